/*
 * Second step of password recovery: reads the user id sent by ForgotPasswordActivity, lets the
 * user type the received code into a PinEntryView and forwards both values to NewPasswordActivity.
 * onCreate asks for a window without a title, sets the layout and binds the views, then setContent
 * colours the status bar, applies fonts, reads the extra and wires the verify and back buttons.
 * The typeface helper and the toast dialog are inherited from BaseActivity.
 */
package com.cylero.user.ohi.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylero.user.ohi.PinEntry.PinEntryView;
import com.cylero.user.ohi.R;

import org.json.JSONObject;

public class ForgotcodeVerificationActivity extends BaseActivity {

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

    /**
     * The intent extras, which carry the "user_id" put there by ForgotPasswordActivity.
     */
    Bundle b_data;
    /**
     * Passed unchanged to NewPasswordActivity together with the entered code.
     */
    private String user_id;

    private boolean mShouldFallback = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features that are
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_verification);
        ButterKnife.bind(this);
        setContent();


    }

    private void setContent() {

        // Status bar colouring exists from Lollipop (API 21), so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Without this flag the window does not draw the status bar background, and
            // setStatusBarColor would show no change.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().setStatusBarColor(getResources().getColor(R.color.colorBar));
        }

        _btnVerify.setTypeface(global_typeface.Sansation_Bold());

        b_data = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this screen has to be started
        // with the user_id extra.
        user_id = b_data.getString("user_id");

        _txt_varification.setTypeface(global_typeface.Sansation_Bold());
        findViewById(R.id.txt_resend_code).setVisibility(View.GONE); // the layout's resend link is VerificationActivity's

        _btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any non-empty entry is accepted; its length is not checked before it is
                // forwarded.
                String pinvalue=_edtPinentry.getText().toString();

                if (!pinvalue.isEmpty())
                {
                    // The server checks the code when the new password is sent.
                    Intent s = new Intent(ForgotcodeVerificationActivity.this, NewPasswordActivity.class);
                    s.putExtra("forgot_code", pinvalue);
                    s.putExtra("user_id", user_id);
                    startActivity(s);
                    // finish takes this screen off the back stack, so leaving NewPasswordActivity
                    // does not come back to code entry.
                    finish();
                }
                else {
                    // An empty entry only shows a toast, and the screen stays open for another
                    // try.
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
                // Nothing has been sent from this screen, so closing it leaves no server state to
                // undo.
                finish();
            }
        });

    }


private void SetVerificationData(String payload) {

        try {

            JSONObject object = new JSONObject(payload);

            if (object.getString("status").equalsIgnoreCase("1")) {
                JSONObject jsonObject = object.getJSONObject("payload");
                preferencesUtility.setuser_id(jsonObject.getString("user_id"));
                preferencesUtility.setfirstname(jsonObject.getString("firstname"));
                preferencesUtility.setlastname(jsonObject.getString("lastname"));
                preferencesUtility.setemail(jsonObject.getString("email"));
                preferencesUtility.setgender(jsonObject.getString("gender"));
                preferencesUtility.setmobile(jsonObject.getString("mobile"));
                preferencesUtility.setauth_token(jsonObject.getString("auth_token"));
                preferencesUtility.setimage(jsonObject.getString("image"));
                preferencesUtility.setrefer_code(jsonObject.getString("refer_code"));
                preferencesUtility.setstatus(jsonObject.getString("status"));
                preferencesUtility.setLogedin(true);
                preferencesUtility.setLoginType("true");

                startActivity(new Intent(ForgotcodeVerificationActivity.this, MainActivity.class));
                finish();

            } else {
                toastDialog.ShowToastMessage(object.getString("message"));
            }
        } catch (Exception ex) {
        ex.printStackTrace();
        }


    }


    private String IsValidate() {

        String edt_otp_value = _edtPinentry.getText().toString();

        if (edt_otp_value.trim().equals("")) {
            return "Enter Otp number";

        } else if (edt_otp_value.trim().length() != 4) {
            return "Enter valid Otp number";

        } else {
            return "true";
        }
    }
}
