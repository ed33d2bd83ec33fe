/*
 * Registration screen that arrives with name, email and mobile prefilled from intent extras,
 * checks each field as it is typed and again on submit, and then sends one registration call to
 * the server. setContent wires every listener, asks for runtime permissions and starts the zone
 * (city) download that fills the spinner. The spinner's selection, stored in zoneID, and the
 * checkbox state, stored in stAgree, are shared with the register click handler, which refuses to
 * submit until both are set. userRegistration acts on the server's success/status pair: it either
 * saves the profile and opens MainActivity, routes to VerificationActivity, or only shows the
 * server's message.
 */
package com.cylero.user.ohi.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.DBModel.ZoneList_Model;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.TypefaceSpan;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both exits that leave this screen after a server reply set result code 1994 with MESSAGE
 * "finish", so the launching activity can close itself too.
 */
public class TrueCallerRegisterActivity extends BaseActivity {

    @BindView(R.id.edname)
    AppCompatEditText edtName;
    @BindView(R.id.edmobile)
    AppCompatEditText edtMobile;
    @BindView(R.id.edemail)
    AppCompatEditText edtEmail;
    @BindView(R.id.edpwd)
    AppCompatEditText edtPassword;
    @BindView(R.id.edcpwd)
    AppCompatEditText edtConfirmPassword;
    @BindView(R.id.edt_referral_code)
    AppCompatEditText edtReferralCode;
    @BindView(R.id.btnregister)
    CustomBoldFontButton btnRegister;
    @BindView(R.id.imgcancle)
    ImageView imgClose;

    @BindView(R.id.chk_agree_terms_condition)
    AppCompatCheckBox chk_agree_terms_condition;

    @BindView(R.id.nameWrapper)
    TextInputLayout nameWrapper;
    @BindView(R.id.emailWrapper)
    TextInputLayout emailWrapper;
    @BindView(R.id.mobileWrapper)
    TextInputLayout mobileWrapper;
    @BindView(R.id.passwordWrapper)
    TextInputLayout passwordWrapper;
    @BindView(R.id.referralWrapper)
    TextInputLayout ReferralCodeWrapper;
    @BindView(R.id.cpasswordWrapper)
    TextInputLayout confirmPasswordWrapper;

    @BindView(R.id.tvheader)
    TextView tvHeader;

    @BindView(R.id.spinner_zone)
    AppCompatSpinner spinnerZoneList;

    @BindView(R.id.txt_terms)
    CustomRegularFontTextView txt_terms;

    @BindView(R.id.txt_disclaimer)
    CustomRegularFontTextView txt_disclaimer;

    /**
     * Filled only by GetZoneList's callback; it is also the spinner adapter's backing list, so
     * position 0 is the "Select City" placeholder whenever the server returned at least one zone.
     */
    ArrayList<ZoneList_Model> arrZoneList = new ArrayList();
    /**
     * Stays null until the spinner first reports a selection, and the register handler treats null
     * as no city chosen.
     */
    private String zoneID;

    /**
     * Created in setContent before GetZoneList runs, because both network methods call through it.
     */
    ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truecaller_register);
        // Binding must happen before setContent, since every field setContent touches is injected
        // here.
        ButterKnife.bind(this);
        setContent();
    }

    /**
     * Holds "" until the checkbox is first toggled, then "true" or "false"; the register handler
     * blocks on both "" and "false".
     */
    private String stAgree = "";

    private void setContent() {

        tvHeader.setTypeface(global_typeface.Sansation_Bold());
        // Each watcher revalidates its own field after every edit, so an error appears or clears
        // as the user types; the referral field gets no watcher and is never validated.
        edtName.addTextChangedListener(new MyTextWatcher(edtName));
        edtMobile.addTextChangedListener(new MyTextWatcher(edtMobile));
        edtEmail.addTextChangedListener(new MyTextWatcher(edtEmail));
        edtPassword.addTextChangedListener(new MyTextWatcher(edtPassword));
        edtConfirmPassword.addTextChangedListener(new MyTextWatcher(edtConfirmPassword));
        passwordWrapper.setTypeface(global_typeface.Sansation_Regular());
        confirmPasswordWrapper.setTypeface(global_typeface.Sansation_Regular());

        chk_agree_terms_condition.setTypeface(global_typeface.Sansation_Regular());
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(TrueCallerRegisterActivity.this);
                finish();
            }
        });

        // The checkbox state is copied into stAgree, which the register handler reads rather than
        // querying the checkbox.
        chk_agree_terms_condition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    stAgree = "true";
                }else {
                    stAgree = "false";
                }
            }
        });

        txt_terms.setText(Html.fromHtml("I agree to the <u>terms and conditions</u> including the"));
        txt_disclaimer.setText(Html.fromHtml("<u>Disclaimer</u>"));


        // Both links open the same activity, and the "link" extra ("terms" or "disclaimer") tells
        // it which page to show.
        txt_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrueCallerRegisterActivity.this, TermsConditionActivity.class);
                intent.putExtra("link","terms");
                startActivity(intent);
            }
        });

        txt_disclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrueCallerRegisterActivity.this, TermsConditionActivity.class);
                intent.putExtra("link","disclaimer");
                startActivity(intent);
            }
        });

        apiService = ApiClient.getClient().create(ApiInterface.class);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are read before validation, but they are only used once submitForm
                // passes, so they match what was checked.
                String name = edtName.getText().toString();
                String email = edtEmail.getText().toString();
                String mobile = edtMobile.getText().toString();
                // City and terms checks run only after all five field validators pass, so at most
                // one toast shows per tap.
                if (submitForm()) {
                    // Zone id "0" is the "Select City" entry that GetZoneList puts first, and
                    // zoneID is null until the spinner reports a selection: both mean no city.
                    if (zoneID == null || zoneID.equalsIgnoreCase("0")){
                        ShowToast("Please select your City");
                    }
                    else if(stAgree.equalsIgnoreCase("") || stAgree.equalsIgnoreCase("false")){
                        ShowToast("Please select Terms & Condition");
                    }
                    else {
                        // Connectivity is checked here and again inside userRegistration; each
                        // path shows a different string resource when offline.
                        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
                            userRegistration(name, email, mobile);
                        } else {
                            ShowToast(getResources().getString(R.string.network_lost));
                        }
                    }
                }
            }
        });

        spinnerZoneList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((AppCompatTextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                ZoneList_Model groupClass = (ZoneList_Model) adapterView.getSelectedItem();
                // Selecting the placeholder sets zoneID to "0", which the register handler rejects
                // just as it rejects null.
                zoneID = groupClass.getZone_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // These extras come from the launching screen; a missing extra leaves the field empty, and
        // the watchers added above validate the prefilled text immediately.
        edtName.setText(getIntent().getStringExtra("username"));
        edtEmail.setText(getIntent().getStringExtra("email"));
        edtMobile.setText(getIntent().getStringExtra("mobile_number"));

        int version = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Permissions are requested on every launch; the answer arrives in
        // onRequestPermissionsResult while the zone request runs.
        requestPermission();

        //getting Zone List value
        GetZoneList();
    }

    /**
     * Sends the form with constant values "1" and "Android", plus the stored token, the socket id,
     * the chosen zoneID and the referral code, which may be empty.
     */
    private void userRegistration(String fullName, String email, String mobile) {

        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
            progressDialog.show();
            // The password is read from the field here instead of being passed in, so it must not
            // change between validation and this call.
            Call<JsonObject> call = apiService.user_truecaller_new_login(
                    fullName, email, mobile, "1", edtPassword.getText().toString(), "Android", preferencesUtility.gettoken(), mSocket.id(), zoneID, edtReferralCode.getText().toString());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        JsonObject jsonObject = response.body();
                        // Branches are tested in order. For example, success "false" with status
                        // "2" is caught by the second branch and only shows a toast, and a status
                        // other than 0, 1 or 2 with success "true" falls to the last branch.
                        if (jsonObject.get("success").getAsString().equalsIgnoreCase("true") && jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            JsonObject payload = jsonObject.getAsJsonObject("payload");
                            // Every listed payload key is read with getAsString, so the success
                            // path relies on the server sending all of them with non-null values.
                            preferencesUtility.setuser_id(payload.get("user_id").getAsString());
                            preferencesUtility.setfirstname(payload.get("firstname").getAsString());
                            preferencesUtility.setemail(payload.get("email").getAsString());
                            preferencesUtility.setgender(payload.get("gender").getAsString());
                            preferencesUtility.setmobile(payload.get("mobile").getAsString());
                            preferencesUtility.setauth_token(payload.get("auth_token").getAsString());
                            preferencesUtility.setimage(payload.get("image").getAsString());
                            preferencesUtility.setrefer_code(payload.get("refer_code").getAsString());
                            preferencesUtility.setstatus(payload.get("status").getAsString());
                            preferencesUtility.setZoneId(payload.get("zone_id").getAsString());
                            // The logged-in flag and login type are stored last, after all profile
                            // fields, just before the screen switches to MainActivity.
                            preferencesUtility.setLogedin(true);
                            preferencesUtility.setLoginType("true");
                            toastDialog.ShowToastMessage(jsonObject.get("message").getAsString());

                            // The result is set before finish so the caller receives it when this
                            // screen closes.
                            Intent intent = new Intent();
                            intent.putExtra("MESSAGE", "finish");
                            setResult(1994, intent);

                            Intent intent_detail = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent_detail);
                            finish();

                        } else if (jsonObject.get("status").getAsString().equalsIgnoreCase("0") || jsonObject.get("success").getAsString().equalsIgnoreCase("false")) {
                            toastDialog.ShowToastMessage(jsonObject.get("message").getAsString());
                        } else if (jsonObject.get("status").getAsString().equalsIgnoreCase("2")) {
                            toastDialog.ShowToastMessage(jsonObject.get("message").getAsString());

                            Intent intent = new Intent();
                            intent.putExtra("MESSAGE", "finish");
                            setResult(1994, intent);

                            Intent verify_intent = new Intent(TrueCallerRegisterActivity.this, VerificationActivity.class);
                            JsonObject payload = jsonObject.getAsJsonObject("payload");
                            Bundle bundle = new Bundle();
                            bundle.putString("email", edtEmail.getText().toString());
                            bundle.putString("verify_mobile_no", edtMobile.getText().toString());
                            bundle.putString("user_id", payload.get("user_id").getAsString());
                            verify_intent.putExtras(bundle);
                            startActivity(verify_intent);
                            finish();
                        } else {
                            // Unrecognised status values still show the server's message but leave
                            // the user on this screen.
                            toastDialog.ShowToastMessage(jsonObject.get("message").getAsString());

                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure only dismisses the dialog and logs the exception; the
                    // user gets no message and can tap register again.
                    progressDialog.dismiss();
                    t.printStackTrace();
                }
            });
        } else {
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }
    }

    //Get Zone List
    private void GetZoneList() {
        try {
            Call<JsonObject> call_zone = apiService.getZoneList();
            call_zone.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Any reply, successful or not, dismisses the progress dialog first, so it is
                    // never left showing on an error reply.
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        JsonObject jsonObjectResult = response.body();
                        if (jsonObjectResult.get("success").getAsString().equalsIgnoreCase("true") && jsonObjectResult.get("status").getAsString().equalsIgnoreCase("1")) {
                            JsonArray jsonArray = jsonObjectResult.get("payload").getAsJsonArray();
                            // The "Select City" placeholder with id "0" is added only when real
                            // zones exist, ahead of them, so it becomes the spinner's default
                            // selection.
                            if (jsonArray.size() > 0) {
                                ZoneList_Model zoneModel;
                                zoneModel = new ZoneList_Model();
                                zoneModel.setZone_id("0");
                                zoneModel.setZone_name("Select City");
                                arrZoneList.add(zoneModel);

                                // Zones keep the server's order; with three zones returned, the
                                // list holds four entries and the placeholder sits at index 0.
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    JsonObject jsonZone = jsonArray.get(j).getAsJsonObject();
                                    zoneModel = new ZoneList_Model();
                                    zoneModel.setZone_id(jsonZone.get("zone_id").getAsString());
                                    zoneModel.setZone_name(jsonZone.get("zone_name").getAsString());
                                    arrZoneList.add(zoneModel);
                                }
                            }
                            // Each entry's text comes from the spinner_items_zone layout bound to
                            // the model objects; this adapter replaces any earlier one.
                            ArrayAdapter<ZoneList_Model> adapter = new ArrayAdapter<ZoneList_Model>(getApplicationContext(), R.layout.spinner_items_zone, arrZoneList);
                            spinnerZoneList.setAdapter(adapter);
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("error", t.toString());
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Forces the soft keyboard open only when the view actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Whitespace-only names fail because the text is trimmed before the emptiness test; on success
     * the wrapper's error area is turned off entirely.
     */
    private boolean validateName() {
        if (edtName.getText().toString().trim().isEmpty()) {
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.st_no_name));
            // Every validator wraps its message in a span over the full text so the error shows in
            // the app's regular typeface.
            ssbuilder.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, ssbuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            nameWrapper.setError(ssbuilder);
            requestFocus(edtName);
            return false;
        } else {
            nameWrapper.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Blank input gets the "blank" message and malformed input the "not valid" message. The format
     * check uses the untrimmed text, so a valid address with a trailing space fails as not valid.
     */
    private boolean validateEmail() {
        if (edtEmail.getText().toString().trim().equals("")) {
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.st_email_blank));
            ssbuilder.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, ssbuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            emailWrapper.setError(ssbuilder);
            requestFocus(edtEmail);
            return false;
        } else if (!isValidEmail(edtEmail.getText().toString())) {
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.st_email_no_valid));
            ssbuilder.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, ssbuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            emailWrapper.setError(ssbuilder);
            requestFocus(edtEmail);
            return false;
        } else {
            emailWrapper.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The trimmed value must be exactly 13 characters: a plus sign followed by 12 digits passes,
     * while a bare 10‑digit number fails with the invalid-mobile message.
     */
    private boolean validateMobile() {
        if (edtMobile.getText().toString().trim().equals("")) {
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.st_no_mobile));
            ssbuilder.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, ssbuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mobileWrapper.setError(ssbuilder);
            requestFocus(edtMobile);
            return false;
        } else if (edtMobile.getText().toString().trim().length() != 13) {
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.st_no_valid_mobile));
            ssbuilder.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, ssbuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mobileWrapper.setError(ssbuilder);
            requestFocus(edtMobile);
            return false;
        } else {
            mobileWrapper.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Length is counted after trimming, so "abc12" (5) fails and "abc123" (6) passes; "  abc12  "
     * still fails even though the raw text is longer.
     */
    private boolean validatePassword() {
        if (edtPassword.getText().toString().trim().isEmpty()) {
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.st_password_blank));
            ssbuilder.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, ssbuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            passwordWrapper.setError(ssbuilder);
            requestFocus(edtPassword);
            return false;
        } else if (edtPassword.getText().toString().trim().length() < 6) {
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.st_password_minimum));
            ssbuilder.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, ssbuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            passwordWrapper.setError(ssbuilder);
            requestFocus(edtPassword);
            return false;
        } else {
            passwordWrapper.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Emptiness is judged on trimmed text, but the match compares the raw strings, so "secret1 "
     * and "secret1" count as different.
     */
    private boolean validateConfirmPassword() {
        if (edtConfirmPassword.getText().toString().trim().isEmpty()) {
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.st_password_confirm_blank));
            ssbuilder.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, ssbuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            confirmPasswordWrapper.setError(ssbuilder);
            requestFocus(edtConfirmPassword);
            return false;
        } else if (!edtConfirmPassword.getText().toString().equals(edtPassword.getText().toString())) {
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.st_password_no_match));
            ssbuilder.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, ssbuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            confirmPasswordWrapper.setError(ssbuilder);
            requestFocus(edtConfirmPassword);
            return false;
        } else {
            confirmPasswordWrapper.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateterms() {
        Log.e("stAgree" , stAgree);
        if (stAgree.equalsIgnoreCase("") && stAgree.equalsIgnoreCase("false")) {
            ShowToast("Please select Terms & Condition");
            return false;
        }
        return true;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Each validator runs separately rather than in a short-circuit chain, so every invalid field
     * shows its error in one pass. Focus ends on the last failing field in this order (mobile is
     * checked last).
     */
    private boolean submitForm() {
        boolean verifyName = validateName();
        boolean verifyEmail = validateEmail();
        boolean verifyPassword = validatePassword();
        boolean verifyConfirmPassword = validateConfirmPassword();
        boolean verifyMobile = validateMobile();

        return verifyName && verifyEmail && verifyPassword &&
                verifyConfirmPassword && verifyMobile;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
            }
        }
    }

    /**
     * One watcher class serves every validated field and picks the validator from the id of the
     * view it was built with.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Revalidating after each change also makes the field take focus when it is invalid,
         * through requestFocus inside the validator.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.edname:
                    validateName();
                    break;
                case R.id.edemail:
                    validateEmail();
                    break;
                case R.id.edmobile:
                    validateMobile();
                    break;
                case R.id.edpwd:
                    validatePassword();
                    break;
                case R.id.edcpwd:
                    validateConfirmPassword();
                    break;
            }
        }
    }

    /**
     * A single request code covers all five permissions asked for in requestPermission.
     */
    public final static int REQUEST_STORAGE_PERMISSION = 5001;

    /**
     * Runtime requests exist only from API 23 (M) onward; on older versions the manifest grants
     * apply and no callback arrives.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, REQUEST_STORAGE_PERMISSION);
        }
    }
}
