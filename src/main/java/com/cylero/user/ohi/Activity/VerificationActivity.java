/*
 * Checks a code sent to the user. The entered code goes to otp_verify together with the user_id
 * from the launching intent. A reply with status "1" stores the returned profile and login flags
 * in preferences, then opens the main screen and closes this one. Resending calls otp_resend and
 * disables the resend link for 30 seconds behind a visible countdown. The countdown is cancelled
 * when the user leaves by the back arrow or the back button.
 */
package com.cylero.user.ohi.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.PinEntry.PinEntryView;
import com.cylero.user.ohi.R;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationActivity extends BaseActivity {
    private static final String TAG = "VerificationActivity";
    @BindView(R.id.btn_verify)
    Button _btnVerify;
    @BindView(R.id.btn_resend)
    Button btn_resend;
    @BindView(R.id.edt_pin_entry)
    PinEntryView _edtPinentry;
    @BindView(R.id.img_back)
    ImageView _img_back;
    @BindView(R.id.txt_varification)
    TextView _txt_varification;
    @BindView(R.id.txt_resend_code)
    AppCompatTextView txtResendCode;
    @BindView(R.id.txt_resend_timer)
    AppCompatTextView txtResendTimer;


    private boolean mShouldFallback = true;
    private String mVerifyPhoneNumber;
    private String mEmailID;
    /**
     * The only intent extra sent in requests; both verify and resend use it.
     */
    private String user_id;
    Bundle b_data;
    /**
     * Null until the first resend. The resend link stays disabled while the timer runs, so at most
     * one timer is running at any time.
     */
    CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, since window features cannot
        // change once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_verification);
        ButterKnife.bind(this);
        setContent();
    }

    private void setContent() {
        // setStatusBarColor exists only from Lollipop, and it takes effect only when the window
        // draws the system bar backgrounds, which is why that flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBar));
        }
        _btnVerify.setTypeface(global_typeface.Sansation_Bold());
        // getExtras returns null when the intent has no extras, and the reads below then throw, so
        // this screen must be started with extras that include user_id.
        b_data = getIntent().getExtras();
        mVerifyPhoneNumber = b_data.getString("verify_mobile_no");
        mEmailID = b_data.getString("email");
        user_id = b_data.getString("user_id");

        _txt_varification.setTypeface(global_typeface.Sansation_Bold());

        _btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String stOTP = _edtPinentry.getText().toString();

                // Only emptiness is checked here; any code that is not empty is sent exactly as
                // typed.
                if (!stOTP.isEmpty()) {
                    if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
                        // Both callbacks dismiss the dialog, so it closes on success, on an error
                        // status and on a network failure.
                        progressDialog.show();

                        apiService.otp_verify(user_id, stOTP, "1").enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                Log.e("response", String.valueOf(response.body()));
                                progressDialog.dismiss();
                                // Every successful reply body is passed on, and its status decides success.
                                if (response.isSuccessful()) {
                                    SetVerificationData(response.body().toString());
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                progressDialog.dismiss();
                                Log.e("onFailure", t.toString());
                            }
                        });
                    } else {
                        toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
                    }
                } else {
                    toastDialog.ShowToastMessage(getResources().getString(R.string.verification_validate));
                }
            }
        });

        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        _img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                finish();
            }
        });
        txtResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request and the countdown start together; the countdown also runs when there
                // is no connection and no request was sent.
                resendOTPApiCall();
                reSendOTP();
            }
        });
    }

    private void reSendOTP() {
        txtResendCode.setEnabled(false);
        txtResendTimer.setVisibility(View.VISIBLE);
        // 30000 ms in total, with a tick every 1000 ms; the link is enabled again only in
        // onFinish.
        mCountDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Minutes are fixed at 00 because the count never goes past 30 seconds; for
                // example, 29400 ms left gives 29400 / 1000 = 29, shown as (00:29).
                String time = String.format("(%02d:%02d)", 0, millisUntilFinished / 1000);
                txtResendTimer.setText(time);
            }

            public void onFinish() {
                txtResendCode.setEnabled(true);
                txtResendTimer.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * The reply is not read; only the progress dialog is closed, so nothing tells the user whether
     * the resend worked.
     */
    private void resendOTPApiCall() {
        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
            progressDialog.show();
            apiService.otp_resend(user_id, "1").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } else {
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }
    }

    /**
     * On status "1", copies the payload fields into preferences and then marks the session as
     * logged in; any other status shows the server's message. getString throws on a missing field,
     * which stops the copying partway. Fields already written stay written, but login is never
     * marked and the screen does not change, because the login flags come last.
     */
    private void SetVerificationData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.getString("status").equalsIgnoreCase("1")) {
                JSONObject obj = json.getJSONObject("payload");
                preferencesUtility.setuser_id(obj.getString("user_id"));
                preferencesUtility.setfirstname(obj.getString("firstname"));
                preferencesUtility.setlastname(obj.getString("lastname"));
                preferencesUtility.setemail(obj.getString("email"));
                preferencesUtility.setgender(obj.getString("gender"));
                preferencesUtility.setmobile(obj.getString("mobile"));
                preferencesUtility.setauth_token(obj.getString("auth_token"));
                preferencesUtility.setimage(obj.getString("image"));
                preferencesUtility.setrefer_code(obj.getString("refer_code"));
                preferencesUtility.setstatus(obj.getString("status"));
                // zone_id is read with optString, so a missing zone_id does not stop the login.
                preferencesUtility.setZoneId(obj.optString("zone_id"));
                preferencesUtility.setLogedin(true);
                preferencesUtility.setLoginType("true");

                startActivity(new Intent(VerificationActivity.this, MainActivity.class));
                // Finishing removes this screen from the back stack, so going back from the main
                // screen does not return here.
                finish();

            } else {
                toastDialog.ShowToastMessage(json.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The default handling finishes the activity first; cancelling the timer afterwards stops any
     * further ticks and onFinish from touching this screen's views.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Returns "true" for a trimmed code of exactly four characters, and otherwise a message; for
     * example, " 12 " trims to "12" and gets the invalid-number message.
     */
    private String IsValidate() {

        String stOTP = _edtPinentry.getText().toString();

        if (stOTP.trim().equals("")) {
            return "Enter Otp number";
        } else if (stOTP.trim().length() != 4) {
            return "Enter valid Otp number";
        } else {
            return "true";
        }
    }

}
