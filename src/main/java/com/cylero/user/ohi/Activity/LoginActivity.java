/*
 * Signs the user in by password or by a social account, and both paths end the same way. The
 * password path validates both fields in submitForm, then userLogin posts the stored token, the
 * platform, the credentials and the socket id. The social path takes an account array from
 * SocialAccount and posts it to social_login. For either reply, status "1" goes through loginDone,
 * status "2" sends the user on to finish signing up, and any other status shows the server's
 * message. Each path that opens the next screen first sets result 1994 with MESSAGE=finish, then
 * finishes, so the caller can close as well.
 */
package com.cylero.user.ohi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylero.stubs.social.SocialAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontEditText;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in with e-mail or mobile and password (api/login), or with a Facebook or Google account
 * (api/social_login). Started by IntroActivity for result 1994; a signed-in user goes on to
 * MainActivity and the result MESSAGE=finish closes IntroActivity too.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tvfb)
    TextView _tvfb;
    @BindView(R.id.tvgplus)
    TextView _tvgplus;
    @BindView(R.id.btnlogin)
    CustomBoldFontButton _btnlogin;
    @BindView(R.id.passwordWrapper)
    TextInputLayout passwordWrapper;
    @BindView(R.id.emailWrapper)
    TextInputLayout emailWrapper;
    @BindView(R.id.tvregister)
    CustomRegularFontTextView _tvregister;
    @BindView(R.id.tvfpwd)
    CustomRegularFontTextView _tvfpwd;
    @BindView(R.id.edemail)
    CustomRegularFontEditText _edemail;
    @BindView(R.id.edpwd)
    CustomRegularFontEditText _edpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The binding needs the layout inflated by setContentView first.
        ButterKnife.bind(this);

        _btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitForm only checks for blank fields; userLogin does its own connectivity
                // check before calling the server.
                if (submitForm()) {
                    userLogin();
                }
            }
        });

        _tvregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same number, 1994, is used as the request code; onActivityResult below
                // reacts to 1994 as a result code.
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 1994);
            }
        });

        _tvfpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });

        _tvfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialLogin("facebook", "Facebook");
            }
        });

        _tvgplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialLogin("google", "Google");
            }
        });
    }

    private boolean submitForm() {
        // There is no early return, so both fields are checked and both errors can show at once.
        // For example, with both fields blank, both wrappers get an error and the method returns
        // false.
        boolean isValid = true;
        if (_edemail.getText().toString().trim().isEmpty()) {
            emailWrapper.setError("Please enter your e-mail or mobile number");
            isValid = false;
        } else {
            emailWrapper.setErrorEnabled(false);
        }
        if (_edpwd.getText().toString().trim().isEmpty()) {
            passwordWrapper.setError(getString(R.string.st_password_blank));
            isValid = false;
        } else {
            passwordWrapper.setErrorEnabled(false);
        }
        return isValid;
    }

    private void userLogin() {
        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
            progressDialog.show();
            // The e-mail or mobile is sent trimmed and the password exactly as typed; "Android",
            // "1" and mSocket.id() are sent with every login attempt.
            apiService.user_login(preferencesUtility.gettoken(), "Android", _edemail.getText().toString().trim(),
                    _edpwd.getText().toString(), "1", mSocket.id()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    // A non-2xx response only hides the dialog: no message is shown and the screen
                    // stays as it is.
                    if (response.isSuccessful()) {
                        JsonObject jsonObject = response.body();
                        String status = jsonObject.get("status").getAsString();
                        if (status.equalsIgnoreCase("1")) {
                            loginDone(jsonObject.getAsJsonObject("payload"));
                        } else if (status.equalsIgnoreCase("2")) {
                            // Signed up but not verified yet: the server has sent a new code.
                            Intent verify = new Intent(LoginActivity.this, VerificationActivity.class);
                            // Status "2" means the account exists but is not verified. The payload
                            // must carry email, mobile and user_id, which VerificationActivity
                            // receives as extras.
                            JsonObject payload = jsonObject.getAsJsonObject("payload");
                            verify.putExtra("email", payload.get("email").getAsString());
                            verify.putExtra("verify_mobile_no", payload.get("mobile").getAsString());
                            verify.putExtra("user_id", payload.get("user_id").getAsString());
                            // The result is set before finish() so it is delivered to the caller;
                            // the verification screen then replaces this one.
                            finishWithResult();
                            startActivity(verify);
                            finish();
                        } else {
                            toastDialog.ShowToastMessage(jsonObject.get("message").getAsString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    // Network failures are only logged, so the user sees the dialog close with no
                    // message.
                    Log.e("error", t.toString());
                }
            });
        } else {
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }
    }

    /**
     * socialType is the service's name; the account comes from its sign-in (see SocialAccount). A
     * new social user gives a mobile number in MobileNumberActivity.
     */
    private void socialLogin(final String socialType, String serviceName) {
        // As used below, account[0] is the social id, account[1] the name and account[2] the
        // e-mail. A null array means the service cannot sign in here, and no request is made.
        final String[] account = SocialAccount.get(socialType);
        if (account == null) {
            toastDialog.ShowToastMessage(serviceName + " sign-in is not available on this device");
            return;
        }
        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
            progressDialog.show();
            // The server call takes these as e-mail, social id, type and name, which is a
            // different order from the array.
            apiService.social_login(preferencesUtility.gettoken(), "Android", account[2], account[0], socialType,
                    account[1], mSocket.id()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        JsonObject jsonObject = response.body();
                        String status = jsonObject.get("status").getAsString();
                        if (status.equalsIgnoreCase("1")) {
                            loginDone(jsonObject.getAsJsonObject("payload"));
                        } else if (status.equalsIgnoreCase("2")) {
                            // Status "2" here means a new social user: the account details go to
                            // MobileNumberActivity so signup can continue with a mobile number.
                            Intent intent = new Intent(LoginActivity.this, MobileNumberActivity.class);
                            intent.putExtra("email", account[2]);
                            intent.putExtra("social_id", account[0]);
                            intent.putExtra("social_type", socialType);
                            intent.putExtra("name", account[1]);
                            finishWithResult();
                            startActivity(intent);
                            finish();
                        } else {
                            toastDialog.ShowToastMessage(jsonObject.get("message").getAsString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("error", t.toString());
                }
            });
        } else {
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }
    }

    /** Stores the session of payload and opens the home screen. */
    private void loginDone(JsonObject payload) {
        // Every key read here must be present; a missing key makes get return null and getAsString
        // throw before the logged-in flag below is set.
        preferencesUtility.setuser_id(payload.get("user_id").getAsString());
        preferencesUtility.setfirstname(payload.get("firstname").getAsString());
        preferencesUtility.setlastname(payload.get("lastname").getAsString());
        preferencesUtility.setemail(payload.get("email").getAsString());
        preferencesUtility.setgender(payload.get("gender").getAsString());
        preferencesUtility.setmobile(payload.get("mobile").getAsString());
        preferencesUtility.setauth_token(payload.get("auth_token").getAsString());
        preferencesUtility.setimage(payload.get("image").getAsString());
        preferencesUtility.setrefer_code(payload.get("refer_code").getAsString());
        preferencesUtility.setstatus(payload.get("status").getAsString());
        preferencesUtility.setZoneId(payload.get("zone_id").getAsString());
        preferencesUtility.setis_block(payload.get("is_block").getAsString());
        // The logged-in flag is written only after all profile fields have been stored.
        preferencesUtility.setLogedin(true);
        preferencesUtility.setLoginType("true");

        toastDialog.ShowToastMessage(getString(R.string.st_login_success));
        finishWithResult();
        // An is_block value of "1" routes to BlockUserActivity instead of MainActivity; it is the
        // same payload value stored just above.
        startActivity(new Intent(getApplicationContext(), payload.get("is_block").getAsString().equals("1") ? BlockUserActivity.class : MainActivity.class));
        finish();
    }

    /** Tells IntroActivity to close as well. */
    private void finishWithResult() {
        Intent i = new Intent();
        i.putExtra("MESSAGE", "finish");
        // The result code itself is 1994 rather than RESULT_OK, and 1994 is what this class's
        // onActivityResult checks for.
        setResult(1994, i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity signed the user up and went on: close this screen and IntroActivity.
        if (resultCode == 1994) {
            // Passing the result on before finishing lets IntroActivity close too. requestCode is
            // not checked, so a result code of 1994 from any child screen has this effect.
            finishWithResult();
            finish();
        }
    }
}
