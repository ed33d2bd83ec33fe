/*
 * Collects an e-mail, a title and a message, checks in that order that each is non-blank, and
 * posts them to api/suggestion when online. The e-mail field is filled from the session but stays
 * editable, and whatever it holds at submit time is what gets sent. When a response parses, the
 * server's message is shown as a toast. Only status "1" closes the screen, so a rejected
 * suggestion keeps the typed text for another try.
 */
package com.cylero.user.ohi.Activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.TypefaceSpan;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a suggestion (api/suggestion) with a title and message under the e-mail of the session.
 */
public class SuggestionActivity extends BaseActivity {

    @BindView(R.id.edt_email)
    EditText _edt_email;
    @BindView(R.id.edt_title)
    EditText _edt_title;
    @BindView(R.id.edt_message)
    EditText _edt_message;
    @BindView(R.id.btn_submit)
    Button _btn_submit;
    @BindView(R.id.img_back)
    ImageView _img_back;
    @BindView(R.id.txt_header)
    TextView _txt_header;
    @BindView(R.id.emailWrapper)
    TextInputLayout _emailWrapper;
    @BindView(R.id.tilteWrapper)
    TextInputLayout _tilteWrapper;
    @BindView(R.id.messageWrapper)
    TextInputLayout _messageWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        ButterKnife.bind(this);

        _txt_header.setTypeface(global_typeface.Sansation_Bold());
        _btn_submit.setTypeface(global_typeface.Sansation_Bold());
        // Only prefills the field. The user can still change the address before sending.
        _edt_email.setText(preferencesUtility.getemail());

        _img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        _btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && chain stops at the first empty field, so only that field's wrapper shows
                // an error and takes focus. For example, with the e-mail filled and the title
                // blank, the title error shows and the message is not checked, so any older error
                // on the message stays visible.
                if (validate(_emailWrapper, _edt_email, getString(R.string.st_email_blank))
                        && validate(_tilteWrapper, _edt_title, "Please enter a title")
                        && validate(_messageWrapper, _edt_message, "Please enter your suggestion")) {
                    // Connectivity is checked only after validation, so an offline user still sees
                    // field errors first.
                    if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
                        SendSuggestion();
                    } else {
                        ShowToast(getResources().getString(R.string.network_lost));
                    }
                }
            }
        });
    }

    private void SendSuggestion() {
        // The dialog is dismissed in both callbacks, so a finished call releases it whether it
        // succeeded or failed.
        progressDialog.show();
        // Values are trimmed before sending, which matches the trimmed emptiness test in validate.
        apiService.suggestion(_edt_email.getText().toString().trim(), _edt_title.getText().toString().trim(),
                _edt_message.getText().toString().trim()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                // A null body or a missing field throws into the catch, which only logs. In that
                // case no toast is shown and the screen stays open.
                try {
                    JsonObject jsonObject = response.body();
                    ShowToast(jsonObject.get("message").getAsString());
                    if (jsonObject.get("status").getAsString().equals("1")) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                ShowToast(getResources().getString(R.string.network_lost));
            }
        });
    }

    /**
     * Whitespace-only text counts as blank because of the trim. The span applies the regular
     * Sansation face to the whole message. On valid input setErrorEnabled(false) clears any
     * earlier error and the space it took.
     */
    private boolean validate(TextInputLayout wrapper, EditText field, String message) {
        if (field.getText().toString().trim().isEmpty()) {
            SpannableStringBuilder biggerText = new SpannableStringBuilder(message);
            biggerText.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            wrapper.setError(biggerText);
            field.requestFocus();
            return false;
        }
        wrapper.setErrorEnabled(false);
        return true;
    }
}
