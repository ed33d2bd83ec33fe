/*
 * Entry screen that offers login, registration and Truecaller sign-in. onCreate binds the views
 * and wires login and register to start their screens with request code 1994. It may also launch
 * DisclaimerActivity, registers this activity for OneSignal subscription changes and initialises
 * the Truecaller SDK, showing its button only when the SDK is usable. A shared profile arrives in
 * sdkCallback, which calls checkTrueCallerLogin; that request either stores the session in
 * preferences and opens MainActivity, or hands name, email and mobile to
 * TrueCallerRegisterActivity. onActivityResult closes this screen when a child returns result code
 * 1994 with MESSAGE "finish", and passes every other result to the Truecaller SDK.
 */
package com.cylero.user.ohi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.Global_Typeface;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TrueSDK;
import com.truecaller.android.sdk.TrueSdkScope;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroActivity extends BaseActivity implements OSSubscriptionObserver {

    @BindView(R.id.btnlogin)
    CustomBoldFontButton _btnlogin;

    @BindView(R.id.btnregister)
    CustomBoldFontButton _btnregister;

    @BindView(R.id.welcommsg)
    TextView _welcommsg;

    @BindView(R.id.tvdesc)
    TextView _tvdesc;

    /**
     * Assigned in onCreate after the click listeners are set, and used only to style the two text
     * views.
     */
    Global_Typeface global_typeface;

    @BindView(R.id.btn_truecaller)
    AppCompatButton btnTrueCaller;

    @BindView(R.id.rl_truecaller)
    RelativeLayout rlTrueCaller;

    private String mTruecallerRequestNonce = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro);

        ButterKnife.bind(this);

        _btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent s= new Intent(getApplicationContext(), LoginActivity.class);
                // onActivityResult tests the result code, not this request code, so a child closes
                // the intro only by returning result 1994 with a MESSAGE extra of "finish".
                startActivityForResult(s,1994);
            }
        });

        _btnregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent s = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivityForResult(s,1994);
            }
        });

        global_typeface = new Global_Typeface(getApplicationContext());

        _welcommsg.setTypeface(global_typeface.Roboto_Medium());
        _tvdesc.setTypeface(global_typeface.Roboto_Light());

       try {
           // DisclaimerActivity is started only when both checks come back false; any exception
           // from the preference calls is printed so the intro still loads.
           if (!preferencesUtility.CheckPreferences("is_disclaimer"))
           {
           if (preferencesUtility.getDisclaimer()==false)
           {
               Intent d = new Intent(this, DisclaimerActivity.class);
               d.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(d);
               // The flag is written right after the screen is started, not when the user leaves
               // the disclaimer.
               preferencesUtility.setDisclaimer(true);
           }
           }
       }catch (Exception e){
           e.printStackTrace();
       }



        // Registers this activity for onOSSubscriptionChanged, which stores the push user id later
        // sent as the token in the Truecaller login request.
        OneSignal.addSubscriptionObserver(this);

        setViews();

        // setViews runs first, so the button already has its listener; initTrueCaller then decides
        // whether its container is shown.
        initTrueCaller();

    }

    private void setViews() {
        //truecaller
        btnTrueCaller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUserProfile needs the TrueSDK.init done in initTrueCaller; its outcome comes
                // back through onActivityResult forwarding into sdkCallback.
                TrueSDK trueSDK = TrueSDK.getInstance();
                trueSDK.getUserProfile(IntroActivity.this);
            }
        });
    }

    private void initTrueCaller() {
        // sdkCallback is a field that is set before onCreate runs, so it is not null here even
        // though it is declared further down.
        TrueSdkScope trueSdkScope = new TrueSdkScope.Builder(this, sdkCallback)
                .consentMode(4)
                .consentTitleOption(2)
                .footerType(1)
                .build();
        TrueSDK.init(trueSdkScope);

        // When the SDK is not usable the container is hidden, so the Truecaller flow cannot be
        // started from this screen.
        if(TrueSDK.getInstance().isUsable()){
            Log.e("TAG_CHECK_APP","Installed");
            rlTrueCaller.setVisibility(View.VISIBLE);
        }else{
            Log.e("TAG_CHECK_APP","Not Installed");
            rlTrueCaller.setVisibility(View.GONE);
        }
    }

    private final ITrueCallback sdkCallback = new ITrueCallback() {
        @Override
        public void onSuccessProfileShared(TrueProfile trueProfile) {

            String mobileNo = trueProfile.phoneNumber;
            String firstName = "";
            String lastName = "";
            String emailId = "";
            // Missing parts become "", so a profile with only a first name gives a joined name
            // ending in one space, and an empty email is sent as "".
            if(trueProfile.firstName != null){
                firstName = trueProfile.firstName;
            }
            if(trueProfile.lastName != null){
                lastName = trueProfile.lastName;
            }
            if(trueProfile.email != null){
                emailId = trueProfile.email;
            }

            // When offline, the shared profile is dropped without any message.
            if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
                checkTrueCallerLogin(emailId, firstName+" "+lastName, mobileNo);
            }
        }

        @Override
        public void onFailureProfileShared(TrueError trueError) {
            // Failures are only logged, and the user stays on the intro screen.
            Log.e("TAG_ERROR",trueError.getErrorType() + " == " + trueError.describeContents());
        }

        @Override
        public void onOtpRequired() {

        }

    };

    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
        // Only a change from unsubscribed to subscribed writes the token; other state changes
        // leave the stored value as it is.
        if (!stateChanges.getFrom().getSubscribed() && stateChanges.getTo().getSubscribed()) {
            preferencesUtility.settoken(stateChanges.getTo().getUserId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whenever the result code is 1994, data must carry a MESSAGE extra; any value other than
        // "finish" leaves the intro open.
        if(resultCode==1994){
          data.getStringExtra("MESSAGE");
          if (data.getStringExtra("MESSAGE").equals("finish")){
              finish();
          }
        }else{
            try{
                // All other results, including the Truecaller consent screen's, go to the SDK, and
                // any exception it throws is ignored.
                TrueSDK.getInstance().onActivityResultObtained(this, resultCode, data);
            }catch (Exception e){

            }
        }
    }

    private void checkTrueCallerLogin(String emailId, String name, String mobileNo) {
        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {

            progressDialog.show();
            // apiService, mSocket and preferencesUtility come from BaseActivity; the stored push
            // token and the socket id are sent along with the profile fields.
            apiService.user_truecaller_login(name, emailId, mobileNo,
                    "1", "Android", preferencesUtility.gettoken(), mSocket.id())
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            // Closed first on every reply; a reply that is not successful then
                            // shows nothing.
                            progressDialog.dismiss();

                            try {
                                if (response.isSuccessful()) {

                                    JsonObject jsonObject = response.body();

                                    // Status "1" stores the session, "2" sends the Truecaller
                                    // details on to registration, and any other status shows the
                                    // server's message.
                                    if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                                        JsonObject jsonObject_payload = jsonObject.getAsJsonObject("payload");

                                        // getAsString on an absent key throws, and the catch below
                                        // ends the branch there, before any navigation.
                                        preferencesUtility.setuser_id(jsonObject_payload.get("user_id").getAsString());
                                        preferencesUtility.setfirstname(jsonObject_payload.get("firstname").getAsString());
                                        preferencesUtility.setemail(jsonObject_payload.get("email").getAsString());
                                        preferencesUtility.setgender(jsonObject_payload.get("gender").getAsString());
                                        preferencesUtility.setmobile(jsonObject_payload.get("mobile").getAsString());
                                        preferencesUtility.setauth_token(jsonObject_payload.get("auth_token").getAsString());
                                        preferencesUtility.setimage(jsonObject_payload.get("image").getAsString());
                                        preferencesUtility.setrefer_code(jsonObject_payload.get("refer_code").getAsString());
                                        preferencesUtility.setstatus(jsonObject_payload.get("status").getAsString());
                                        preferencesUtility.setZoneId(jsonObject_payload.get("zone_id").getAsString());
                                        preferencesUtility.setLogedin(true);
                                        preferencesUtility.setLoginType("true");


                                        toastDialog.ShowToastMessage(getResources().getString(R.string.st_login_success));

                                        Intent i = new Intent();
                                        i.putExtra("MESSAGE", "finish");
                                        // Gives whatever started this activity the same result
                                        // 1994 with MESSAGE "finish" that onActivityResult here
                                        // reacts to.
                                        setResult(1994, i);

                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(intent);
                                        // finish keeps back navigation from MainActivity from
                                        // returning to the intro screen.
                                        finish();
                                    }else if (jsonObject.get("status").getAsString().equalsIgnoreCase("2")) {
                                        Intent intent = new Intent(IntroActivity.this, TrueCallerRegisterActivity.class);
                                        intent.putExtra("username", name);
                                        intent.putExtra("email", emailId);
                                        intent.putExtra("mobile_number", mobileNo);
                                        startActivity(intent);
                                        // The registration screen takes this screen's place on the
                                        // back stack.
                                        finish();
                                    } else {
                                        toastDialog.ShowToastMessage(jsonObject.get("message").getAsString());
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors are only printed, after the dialog has already
                                // closed.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A network failure closes the dialog and is only logged.
                            progressDialog.dismiss();
                            Log.e("error", t.toString());
                        }
                    });
        } else {
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }
    }

}
