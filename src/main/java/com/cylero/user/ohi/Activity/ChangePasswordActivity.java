/*
 * Lets the signed-in user change their password. A button click runs three field checks in order,
 * then a connectivity check. Only when all pass does it send the user id, old password and new
 * password through apiService. Because the checks short-circuit, only the first failing field gets
 * an error and the focus. validatePassword and validateConfirmPassword both report through
 * showError, which styles the message, sets it on the field's wrapper and returns false. When a
 * reply arrives, the server's message is toasted, and the screen closes only when the status is
 * "1".
 */
package com.cylero.user.ohi.Activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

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
 * Changes the password of the signed-in user (api/change_password) after checking the old, new
 * and confirmation fields on the device.
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.edt_old_password)
    AppCompatEditText edt_old_password;
    @BindView(R.id.edt_new_password)
    AppCompatEditText edt_new_password;
    @BindView(R.id.edt_confirm_password)
    AppCompatEditText edt_confirm_password;
    @BindView(R.id.btn_change_password)
    AppCompatButton btn_change_password;
    @BindView(R.id.img_back)
    ImageView _img_back;
    @BindView(R.id.txt_header)
    TextView _txt_header;
    @BindView(R.id.oldpwdWrapper)
    TextInputLayout _oldpwdWrapper;
    @BindView(R.id.newpwdWrapper)
    TextInputLayout _newpwdWrapper;
    @BindView(R.id.confirmpwdWrapper)
    TextInputLayout _confirmpwdWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // ButterKnife.bind looks up the @BindView ids in the layout inflated just above, so it
        // must follow setContentView; the bound fields are null until it runs.
        ButterKnife.bind(this);

        _txt_header.setTypeface(global_typeface.Sansation_Bold());
        btn_change_password.setTypeface(global_typeface.Sansation_Bold());

        _img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && chain stops at the first failure: with a blank old password, the new and
                // confirm fields are not checked, and any error they showed before stays as it
                // was.
                if (validatePassword(_oldpwdWrapper, edt_old_password, false)
                        && validatePassword(_newpwdWrapper, edt_new_password, true)
                        && validateConfirmPassword()) {
                    if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
                        ChangePassword();
                    } else {
                        ShowToast(getResources().getString(R.string.network_lost));
                    }
                }
            }
        });
    }

    private void ChangePassword() {
        // Both onResponse and onFailure dismiss this dialog, so it is hidden whichever way the
        // call ends.
        progressDialog.show();
        apiService.change_password(preferencesUtility.getuser_id(), edt_old_password.getText().toString(),
                edt_new_password.getText().toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                // A missing body or key makes get or getAsString throw (a null body on an HTTP
                // error response, for example). The catch only logs it, so the dialog is gone but
                // no toast appears and the screen stays open.
                try {
                    JsonObject jsonObject = response.body();
                    ShowToast(jsonObject.get("message").getAsString());
                    // The status is compared as text: "1" closes the activity, and any other value
                    // leaves the filled form open for another try.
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
     * Blank fails for every field; a new password also needs at least 6 characters.
     */
    private boolean validatePassword(TextInputLayout wrapper, AppCompatEditText field, boolean checkLength) {
        // The value is trimmed only for these checks, and ChangePassword sends the untrimmed text.
        // For example, "  abc  " trims to "abc" (length 3), so it fails the new-password minimum
        // of 6 even though the raw text has 7 characters.
        String password = field.getText().toString().trim();
        if (password.isEmpty()) {
            return showError(wrapper, field, R.string.st_password_blank);
        } else if (checkLength && password.length() < 6) {
            return showError(wrapper, field, R.string.st_password_minimum);
        }
        // Disabling the error removes any message left on this wrapper by an earlier failed
        // attempt.
        wrapper.setErrorEnabled(false);
        return true;
    }

    private boolean validateConfirmPassword() {
        if (edt_confirm_password.getText().toString().trim().isEmpty()) {
            return showError(_confirmpwdWrapper, edt_confirm_password, R.string.st_password_confirm_blank);
        } else if (!edt_confirm_password.getText().toString().equals(edt_new_password.getText().toString())) {
            return showError(_confirmpwdWrapper, edt_confirm_password, R.string.st_password_no_match);
        }
        _confirmpwdWrapper.setErrorEnabled(false);
        return true;
    }

    private boolean showError(TextInputLayout wrapper, View field, int message) {
        // The span covers the whole message, from 0 to its length, so the error text is drawn in
        // the Sansation regular face.
        SpannableStringBuilder biggerText = new SpannableStringBuilder(getString(message));
        biggerText.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        wrapper.setError(biggerText);
        // Moving focus to the failing field puts the cursor where the user must fix the input.
        field.requestFocus();
        // It always returns false, so callers can return showError(...) directly as their failed
        // result.
        return false;
    }
}
