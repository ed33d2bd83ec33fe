/*
 * Lets a user who has lost the password ask the server for a reset by entering an email, then
 * passes the returned user id to the code-entry screen. onCreate binds the views, builds the
 * Retrofit ApiInterface and wires two buttons. The submit button runs validateEmail, which puts a
 * styled error on the TextInputLayout and focuses the field when the text is blank or not an
 * address, and calls forgotPassword only when the check passes. forgotPassword checks
 * connectivity, shows the progress dialog inherited from BaseActivity, posts the email and parses
 * the reply in the callback. A positive reply with a payload starts ForgotcodeVerificationActivity
 * and closes this screen.
 */
package com.cylero.user.ohi.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontEditText;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;
import com.cylero.user.ohi.Utils.TypefaceSpan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity {

    /**
     * Created in onCreate from ApiClient, before the submit listener can fire, so forgotPassword
     * can use it.
     */
    ApiInterface apiService;

    @BindView(R.id.tvheader)
    TextView _tvheader;

    @BindView(R.id.btnforgotpwd)
    CustomBoldFontButton _btnforgotpwd;

    @BindView(R.id.imgcancle)
    ImageView _imgcancle;

    @BindView(R.id.edemail)
    CustomRegularFontEditText _edemail;

    @BindView(R.id.emailWrapper)
    TextInputLayout emailWrapper;

    /**
     * Built in onCreate; validateEmail uses it for the error font, so it must exist before the
     * first submit.
     */
    Global_Typeface global_typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Fills the @BindView fields through ForgotPasswordActivity_ViewBinding; it must run after
        // setContentView, and every view access below depends on it.
        ButterKnife.bind(this);

        global_typeface = new Global_Typeface(getApplicationContext());

        _tvheader.setTypeface(global_typeface.Sansation_Bold());

        apiService = ApiClient.getClient().create(ApiInterface.class);

        _btnforgotpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // submitForm returns false when the text is blank or not an address, and the error
                // is already on screen by then, so no request is sent.
                if (submitForm()) {
                    forgotPassword();
                }
            }
        });

        _imgcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The keyboard is hidden before finish so it does not stay open once this screen
              // closes.
              hideKeyboard(ForgotPasswordActivity.this);
                finish();
            }
        });
    }

    private void forgotPassword() {

        // When offline, no request is made and the else branch only shows a toast.
        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
            progressDialog.show();

            // Sends the raw field text, which validateEmail has already required to match
            // EMAIL_ADDRESS in full, so it has no surrounding spaces.
            apiService.user_forgot_password("1",_edemail.getText().toString()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // Closed before any check, so the dialog goes away on every reply; an HTTP
                    // error reply then returns with no message.
                    progressDialog.dismiss();
                    if (!response.isSuccessful()) {
                        return;
                    }
                    Log.e("response",response.body().toString());
                    try {
                        // The Gson body is parsed again as org.json; get throws JSONException for
                        // a missing key, and the catch below only prints it.
                        JSONObject resultobj = new JSONObject(response.body().toString());
                        // Comparing toString() accepts either JSON type: success true or "true"
                        // and status 1 or "1" all pass, while status 0 falls to the else branch
                        // and shows the server message.
                        if (resultobj.get("success").toString().equalsIgnoreCase("true") && resultobj.get("status").toString().equalsIgnoreCase("1")) {

                            toastDialog.ShowToastMessage(resultobj.get("message").toString());



                            JSONArray jsonpayload = resultobj.getJSONArray("payload");
                            // With an empty payload array the toast still appears but the screen
                            // stays open.
                            if (jsonpayload.length() > 0) {

                                // Only the first payload entry is read; its user_id is what the
                                // code screen later forwards along with the entered code.
                                JSONObject Object_payload = jsonpayload.getJSONObject(0);

                                Intent s = new Intent(ForgotPasswordActivity.this, ForgotcodeVerificationActivity.class);
                                s.putExtra("user_id", Object_payload.getString("user_id"));
                                startActivity(s);
                                // finish removes the email form, so going back from the code
                                // screen does not return here.
                                finish();
                            }
                        } else {
                            // optString gives an empty string instead of throwing when "message"
                            // is absent.
                            toastDialog.ShowToastMessage(resultobj.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    // A network failure is only logged, and the user sees the dialog close with no
                    // message.
                    Log.e("error",t.toString());
                }
            });
        } else {
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }
    }

    /**
     * If the view takes focus, the window asks to show the soft keyboard so the user can correct
     * the entry at once.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The email is the only check; further field checks belong here so the submit listener keeps a
     * single gate.
     */
    private boolean submitForm() {

        return validateEmail();
    }

    /**
     * Empty text is rejected before matching, and the pattern must match the whole string, not
     * just a part of it.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Returns true only for non-blank, well-formed text; each failing branch sets its own message
     * and moves focus before returning false.
     */
    private boolean validateEmail() {
        if (_edemail.getText().toString().trim().equals("")) {
            SpannableStringBuilder snackbarText = new SpannableStringBuilder(getString(R.string.st_email_blank));
            Typeface headingFont = global_typeface.Sansation_Regular();
            // The span runs from 0 to the full length, so the whole error message is drawn in the
            // Sansation regular face.
            snackbarText.setSpan(new TypefaceSpan(headingFont), 0, snackbarText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            emailWrapper.setError(snackbarText);
            requestFocus(_edemail);
            return false;
        } else if (!isValidEmail(_edemail.getText().toString())) {
            SpannableStringBuilder snackbarText = new SpannableStringBuilder(getString(R.string.st_email_no_valid));
            Typeface headingFont = global_typeface.Sansation_Regular();
            snackbarText.setSpan(new TypefaceSpan(headingFont), 0, snackbarText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            emailWrapper.setError(snackbarText);
            requestFocus(_edemail);
            return false;
        } else {
            // Clears any earlier error so a corrected entry no longer shows the old message.
            emailWrapper.setErrorEnabled(false);
        }

        return true;
    }
}
