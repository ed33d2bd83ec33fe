/*
 * Collects a mobile number, posts it with the email, social id, social type and name passed in the
 * intent, and on success saves the returned profile and opens MainActivity. onCreate inflates the
 * layout and binds the two views, then setContent reads the extras and installs the Done handler.
 * The handler validates the field, checks connectivity and sends the request. The callback then
 * either stores the session and leaves the screen, or clears the field and shows the server's
 * message.
 */
package com.cylero.user.ohi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontEditText;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileNumberActivity extends BaseActivity {

    @BindView(R.id.edt_mobile_no)
    CustomRegularFontEditText _edt_mobile_no;

    @BindView(R.id.txt_done)
    CustomRegularFontTextView _txt_done;

    Bundle b_data;

    private String email,social_id,social_type,name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number);
        // This must follow setContentView, since binding searches the inflated layout. setContent
        // relies on both views being non-null.
        ButterKnife.bind(this);
        setContent();
    }

    private void setContent() {

        // The launching intent has to carry an extras bundle. Any of the four keys read below that
        // is missing yields null, which is sent as is.
        b_data = getIntent().getExtras();
        email = b_data.getString("email");
        social_id = b_data.getString("social_id");
        social_type = b_data.getString("social_type");
        name = b_data.getString("name");
        // The token is read once and captured by the click handler, so every submit from this
        // screen sends the same token.
        final String device_token =  FirebaseInstanceId.getInstance().getToken();

        _txt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The emptiness test uses the raw text, so input of only spaces passes it. Such
                // input is rejected by the trimmed length check instead: three spaces trim to
                // length 0.
                if(_edt_mobile_no.getText().toString().equals("")){
                    toastDialog.ShowToastMessage(getResources().getString(R.string.st_no_mobile));
                }
                else if(_edt_mobile_no.getText().toString().trim().length()!=10){
                    toastDialog.ShowToastMessage(getResources().getString(R.string.st_no_valid_mobile));
                }
                else{
                    // Without connectivity, no request is made and only a toast is shown.
                    if(Global_ServiceApi.isInternetOn(getApplicationContext())){
                        apiService.social_new_user(device_token,"Android",email,social_id,
                                social_type,name,_edt_mobile_no.getText().toString(),mSocket.id()).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                // The body carries the auth token, so only the HTTP code is logged
                                Log.e("new_user_login_Response",String.valueOf(response.code()));
                                // Retrofit returns a null body for non-2xx responses. Such a
                                // response is ignored with no message.
                                JsonObject jsonObject = response.body();
                                if (jsonObject == null) {
                                    return;
                                }
                                // Status "1" means success. Every payload key read below must be
                                // present and non-null, or that read throws.
                                if(jsonObject.get("status").getAsString().equalsIgnoreCase("1")){

                                    JsonObject payload = jsonObject.getAsJsonObject("payload");

                                    preferencesUtility.setuser_id(payload.get("user_id").getAsString());
                                    preferencesUtility.setfirstname(payload.get("firstname").getAsString());
                                    preferencesUtility.setlastname(payload.get("lastname").getAsString());
                                    preferencesUtility.setemail(payload.get("email").getAsString());
                                    preferencesUtility.setgender(payload.get("gender").getAsString());
                                    preferencesUtility.setmobile(payload.get("mobile").getAsString());
                                    preferencesUtility.setauth_token(payload.get("auth_token").getAsString());
                                    preferencesUtility.setimage(payload.get("image").getAsString());
                                    preferencesUtility.setrefer_code(payload.get("refer_code").getAsString());
                                    preferencesUtility.setis_block(payload.get("is_block").getAsString());
                                    preferencesUtility.setstatus(payload.get("status").getAsString());

                                    // The login flag is set only after all the profile fields are
                                    // stored.
                                    preferencesUtility.setLogedin(true);
                                    preferencesUtility.setLoginType("true");

                                    toastDialog.ShowToastMessage(getResources().getString(R.string.st_login_success));

                                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                                    startActivity(intent);
                                    // finish removes this screen, so pressing back from
                                    // MainActivity does not return here.
                                    finish();
                                }
                                else if(jsonObject.get("status").getAsString().equalsIgnoreCase("0")){
                                    _edt_mobile_no.setText("");
                                    _edt_mobile_no.setError(jsonObject.get("message").getAsString());
                                        toastDialog.ShowToastMessage("Please re enter Mobile Number");
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // Transport failures such as a timeout or no reply land here
                                // rather than in onResponse.
                                toastDialog.ShowToastMessage(getResources().getString(R.string.network_lost));
                            }
                        });
                    }
                    else{
                        toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
                    }

                }

            }
        });



    }
}
