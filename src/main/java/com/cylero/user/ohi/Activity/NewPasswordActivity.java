/*
 * Sets a new password in the last step of password recovery. onCreate reads the recovery code and
 * user id from the intent. The button first runs submitForm, which checks both fields and puts any
 * error on the matching wrapper; only when that passes does changePassword send the id, code and
 * new password. On a successful HTTP response the server's message is shown as a toast, and the
 * screen closes only when the status is "1". Without a connection nothing is sent and a toast says
 * so.
 */
package com.cylero.user.ohi.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of the forgotten password: sets a new password for the extras user_id and forgot_code
 * (api/forgot_new_password), then goes back to the login screen.
 */
public class NewPasswordActivity extends BaseActivity {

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
    @BindView(R.id.newpwdWrapper)
    TextInputLayout _newpwdWrapper;
    @BindView(R.id.confirmpwdWrapper)
    TextInputLayout _confirmpwdWrapper;

    /**
     * Both come from intent extras and are sent unchanged with the new password; each is null if
     * the caller did not supply it.
     */
    private String forgot_code, user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        ButterKnife.bind(this);

        forgot_code = getIntent().getStringExtra("forgot_code");
        user_id = getIntent().getStringExtra("user_id");
        _txt_header.setTypeface(global_typeface.Sansation_Bold());

        _img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, so an invalid form never reaches the network.
                if (submitForm()) {
                    changePassword();
                }
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure, so only one error shows at a time,
     * and a field's error is cleared only after that field passes. A blank or whitespace-only
     * password fails first. Next, fewer than six characters after trimming fails: " abc12 " trims
     * to five characters and is rejected. Last, the confirm field must equal the untrimmed
     * password exactly.
     */
    private boolean submitForm() {
        String password = edt_new_password.getText().toString();
        if (password.trim().isEmpty()) {
            _newpwdWrapper.setError(getString(R.string.st_password_blank));
            return false;
        } else if (password.trim().length() < 6) {
            _newpwdWrapper.setError(getString(R.string.st_password_minimum));
            return false;
        }
        _newpwdWrapper.setErrorEnabled(false);
        // The comparison is exact and untrimmed, so "secret1" and "secret1 " do not match.
        if (!edt_confirm_password.getText().toString().equals(password)) {
            _confirmpwdWrapper.setError(getString(R.string.st_password_no_match));
            return false;
        }
        _confirmpwdWrapper.setErrorEnabled(false);
        return true;
    }

    private void changePassword() {
        // When offline, no request is made and only a toast appears.
        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
            progressDialog.show();
            // The untrimmed text is sent, the same text submitForm compared.
            apiService.forgot_new_password(user_id, forgot_code, edt_new_password.getText().toString()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    // A non-2xx response does nothing beyond closing the progress dialog.
                    if (response.isSuccessful()) {
                        JsonObject jsonObject = response.body();
                        toastDialog.ShowToastMessage(jsonObject.get("message").getAsString());
                        // The status is compared as text. Only "1" closes the screen; any other
                        // status leaves the user here with the server's message, free to try
                        // again.
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure is only logged, and the user sees no message.
                    progressDialog.dismiss();
                    Log.e("error", t.toString());
                }
            });
        } else {
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }
    }
}
