/*
 * Runs the sign-up screen. It binds the form views, checks each field again after every edit, and
 * loads a city list from the server into a spinner. When the register button passes validation, it
 * posts the registration and, based on the response status, stores the user and opens the main
 * screen or opens the verification screen. State is shared through fields: zoneID is set by the
 * spinner, stAgree by the checkbox, and gender is read from the radio buttons only when
 * submitting. setContent must run after ButterKnife.bind, and it creates apiService before
 * GetZoneList and the register click use it.
 */
package com.cylero.user.ohi.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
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
 * Uses global_typeface, progressDialog, preferencesUtility, toastDialog, mSocket, ShowToast and
 * hideKeyboard without declaring them, so they come from BaseActivity or its ancestors.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Stays null until setContent builds it, and both network calls in this screen go through it.
     */
    ApiInterface apiService;
    @BindView(R.id.btnregister)
    CustomBoldFontButton _btnregister;
    @BindView(R.id.imgcancle)
    ImageView _imgcancle;
    @BindView(R.id.edname)
    AppCompatEditText _edname;
    @BindView(R.id.edemail)
    AppCompatEditText _edemail;
    @BindView(R.id.edmobile)
    AppCompatEditText _edmobile;
    @BindView(R.id.edpwd)
    AppCompatEditText _edpwd;
    @BindView(R.id.edcpwd)
    AppCompatEditText _edcpwd;
    @BindView(R.id.rbtnmale)
    RadioButton _rbtnmale;
    @BindView(R.id.rbtnfemale)
    RadioButton _rbtnfemale;
    @BindView(R.id.nameWrapper)
    TextInputLayout nameWrapper;
    @BindView(R.id.emailWrapper)
    TextInputLayout emailWrapper;
    @BindView(R.id.mobileWrapper)
    TextInputLayout mobileWrapper;
    @BindView(R.id.passwordWrapper)
    TextInputLayout passwordWrapper;
    @BindView(R.id.cpasswordWrapper)
    TextInputLayout cpasswordWrapper;
    @BindView(R.id.tvheader)
    TextView _tvheader;
    @BindView(R.id.chk_agree_terms_condition)
    AppCompatCheckBox chk_agree_terms_condition;
    @BindView(R.id.btn_redeem)
    AppCompatButton btnRedeem;
    @BindView(R.id.edt_promo_code)
    AppCompatEditText edtPromoCode;
    @BindView(R.id.txt_terms)
    CustomRegularFontTextView txt_terms;
    @BindView(R.id.txt_disclaimer)
    CustomRegularFontTextView txt_disclaimer;
    @BindView(R.id.edt_referral_code)
    AppCompatEditText edtReferralCode;
    @BindView(R.id.wrapper_promo_code)
    TextInputLayout promoCodeWrapper;
    @BindView(R.id.referralWrapper)
    TextInputLayout ReferralCodeWrapper;
    @BindView(R.id.spinner_zone)
    AppCompatSpinner spinnerZoneList;

    /**
     * Filled only inside userRegistration: "M" when the male button is checked, otherwise "F", so
     * a form with neither button checked is sent as "F".
     */
    private String gender = "";
    /**
     * Empty until the checkbox is first toggled, then "true" or "false"; the register click treats
     * "" and "false" alike as not agreed.
     */
    private String stAgree = "";
    /**
     * Null until the spinner reports a selection, and "0" while the placeholder row is selected;
     * both block registration.
     */
    private String zoneID;

    /**
     * Index 0 is the "Select City" placeholder and the server zones follow; entries are appended
     * on each successful load and the list is never cleared.
     */
    ArrayList<ZoneList_Model> arrZoneList = new ArrayList<ZoneList_Model>();

    // Storage Permissions
    public static final int REQUEST_STORAGE_PERMISSION = 5001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must come before setContent, which dereferences every bound view.
        ButterKnife.bind(this);
        setContent();
    }

    // method for setting fields
    private void setContent() {

        // setting typefaces
        _tvheader.setTypeface(global_typeface.Sansation_Bold());
        _rbtnfemale.setTypeface(global_typeface.Sansation_Regular());
        _rbtnmale.setTypeface(global_typeface.Sansation_Regular());
        chk_agree_terms_condition.setTypeface(global_typeface.Sansation_Regular());
        // Each watcher reruns the matching validator after every edit, so an error appears or
        // clears while the user types.
        _edname.addTextChangedListener(new MyTextWatcher(_edname));
        _edemail.addTextChangedListener(new MyTextWatcher(_edemail));
        _edpwd.addTextChangedListener(new MyTextWatcher(_edpwd));
        _edcpwd.addTextChangedListener(new MyTextWatcher(_edcpwd));
        _edmobile.addTextChangedListener(new MyTextWatcher(_edmobile));
        edtPromoCode.addTextChangedListener(new MyTextWatcher(edtPromoCode));

        // setting typefaces
        passwordWrapper.setTypeface(global_typeface.Sansation_Regular());
        cpasswordWrapper.setTypeface(global_typeface.Sansation_Regular());

        // cancel registration
        _imgcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(RegisterActivity.this);
                finish();
            }
        });

        // Records the checkbox state as a string that the register click reads later.
        chk_agree_terms_condition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    stAgree = "true";
                } else {
                    stAgree = "false";
                }
            }
        });

        // Html.fromHtml turns the u tags into underlined spans so the links look clickable.
        txt_terms.setText(Html.fromHtml("I agree to the <u>terms and conditions</u> including the"));
        txt_disclaimer.setText(Html.fromHtml("<u>Disclaimer</u>"));

        // Both links open the same screen and differ only in the "link" extra, "terms" or
        // "disclaimer".
        txt_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(RegisterActivity.this, TermsConditionActivity.class);
                in.putExtra("link", "terms");
                startActivity(in);
            }
        });

        txt_disclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(RegisterActivity.this, TermsConditionActivity.class);
                in.putExtra("link", "disclaimer");
                startActivity(in);
            }
        });

        // Built here because GetZoneList, called at the end of this method, and the register click
        // both need it.
        apiService = ApiClient.getClient().create(ApiInterface.class);

        // on register validate the fields and register the user
        _btnregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitForm runs the five field validators first; then the city, the terms flag
                // and connectivity are checked in that order, and only the first failure among
                // these is toasted.
                if (submitForm()) {

                    // Example: with the placeholder row selected, zoneID is "0" and the city toast
                    // appears even if every field is valid.
                    if (zoneID == null || zoneID.equalsIgnoreCase("0")) {
                        ShowToast("Please select your City");
                    } else {
                        if (stAgree.equalsIgnoreCase("") || stAgree.equalsIgnoreCase("false")) {
                            ShowToast("Please select Terms & Condition");
                        } else {
                            if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
                                userRegistration();
                            } else {
                                ShowToast(getResources().getString(R.string.network_lost));
                            }
                        }
                    }


                }

            }
        });

        btnRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares case-insensitively against a fixed code and only shows a toast; the
                // promo text is not passed to userRegistration, which sends the referral field
                // instead.
                if (edtPromoCode.getText().toString().equalsIgnoreCase("OHI100")) {

                    ShowToast("You got instant discount upto Rs. 100 on all your rides till 31st December, 2018 on payment via Paytm");
                } else {
                    ShowToast("Invalid PromoCode!");
                }
            }
        });

        // Starts disabled; the watcher below enables it once the promo field holds any text.
        btnRedeem.setEnabled(false);


        // Typing one character enables Redeem and clearing the field disables it again.
        edtPromoCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    btnRedeem.setEnabled(true);
                } else {
                    btnRedeem.setEnabled(false);
                }
            }
        });



        spinnerZoneList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((AppCompatTextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                // Returns the ZoneList_Model from the adapter, so choosing the placeholder sets
                // zoneID to "0".
                ZoneList_Model result = (ZoneList_Model) parent.getSelectedItem();
                zoneID = result.getZone_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        try {
            // Reads the app's versionCode only so it can be logged.
            int verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            Log.e("*****Version", "Code****" + verCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        // Asks for the runtime permissions each time the screen is created; the answer arrives in
        // onRequestPermissionsResult.
        requestPermission();

        // Asynchronous: until the response arrives, the spinner is empty and zoneID stays null, so
        // pressing register only shows the city toast.
        GetZoneList();
    }

    /**
     * Sends the form to the server and routes on the "success" and "status" strings in the JSON
     * reply.
     */
    private void userRegistration() {

        if (_rbtnmale.isChecked()) {
            gender = "M";
        } else {
            gender = "F";
        }

        // Checks connectivity again, so calling this from anywhere else still falls back to the
        // no-internet message.
        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
            progressDialog.show();
            // Arguments are positional and must follow ApiInterface.user_register's parameter
            // order: name, an empty string, email, gender, mobile, password, "1", the stored
            // token, "Android", referral code, socket id and zoneID.
            apiService.user_register(_edname.getText().toString(), "", _edemail.getText().toString(), gender, _edmobile.getText().toString(),
                    _edpwd.getText().toString(), "1", preferencesUtility.gettoken(), "Android", edtReferralCode.getText().toString(), mSocket.id(),zoneID).enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    // For a non-2xx reply, the dialog is dismissed and nothing else is shown.
                    if (response.isSuccessful()) {

                        JsonObject jobj = response.body();
                        // Only success "true" together with status "1" logs the user in at once.
                        if (jobj.get("success").getAsString().equalsIgnoreCase("true") &&
                                jobj.get("status").getAsString().equalsIgnoreCase("1")) {
                            JsonObject jobjpayload = jobj.getAsJsonObject("payload");

                            // The payload must carry every key read here, because each value is
                            // read with get(...).getAsString().
                            preferencesUtility.setuser_id(jobjpayload.get("user_id").getAsString());
                            preferencesUtility.setfirstname(jobjpayload.get("firstname").getAsString());
                            preferencesUtility.setemail(jobjpayload.get("email").getAsString());
                            preferencesUtility.setgender(jobjpayload.get("gender").getAsString());
                            preferencesUtility.setmobile(jobjpayload.get("mobile").getAsString());
                            preferencesUtility.setauth_token(jobjpayload.get("auth_token").getAsString());
                            preferencesUtility.setimage(jobjpayload.get("image").getAsString());
                            preferencesUtility.setrefer_code(jobjpayload.get("refer_code").getAsString());
                            preferencesUtility.setstatus(jobjpayload.get("status").getAsString());
                            preferencesUtility.setZoneId(jobjpayload.get("zone_id").getAsString());
                            preferencesUtility.setLogedin(true);
                            preferencesUtility.setLoginType("true");
                            toastDialog.ShowToastMessage(getResources().getString(R.string.st_register_success));
                            // finish the current activity to go to home activity
                            Intent in = new Intent();
                            in.putExtra("MESSAGE", "finish");
                            setResult(1994, in);

                            Intent homeActivity = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(homeActivity);
                            finish();
                        } else {
                            // Tested before status "2". For example, status "2" with success
                            // "false" shows the already-registered message, not the verification
                            // route.
                            if (jobj.get("status").getAsString().equalsIgnoreCase("0") || jobj.get("success").getAsString().equalsIgnoreCase("false")) {
                                toastDialog.ShowToastMessage(getString(R.string.st_already_register));
                            } else {
                                // Status "2" with success "true" goes to VerificationActivity with
                                // the typed email and mobile plus the user_id from the payload.
                                if (jobj.get("status").getAsString().equalsIgnoreCase("2")) {
                                    toastDialog.ShowToastMessage(getResources().getString(R.string.st_register_success));
                                    // finish the current activity to go to verification activity
                                    Intent in = new Intent();
                                    in.putExtra("MESSAGE", "finish");
                                    setResult(1994, in);

                                    Intent verificatioActivity = new Intent(RegisterActivity.this, VerificationActivity.class);

                                    JsonObject jobjpayload = jobj.getAsJsonObject("payload");

                                    Bundle b = new Bundle();
                                    b.putString("email", _edemail.getText().toString());
                                    b.putString("verify_mobile_no", _edmobile.getText().toString());
                                    b.putString("user_id", jobjpayload.get("user_id").getAsString());
                                    verificatioActivity.putExtras(b);
                                    startActivity(verificatioActivity);
                                    finish();
                                } else {
                                    // Any other status shows the server's "Message" field as it
                                    // is.
                                    toastDialog.ShowToastMessage(jobj.get("Message").getAsString());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    t.printStackTrace();
                    ShowToast(getResources().getString(R.string.network_lost));

                }
            });
        } else {
            // Reached only when connectivity is gone by the time this method runs.
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }
    }


    /**
     * Requests focus on the view and shows the soft keyboard
     */
    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Validation of name field
     */
    private boolean validateName() {
        // Trimming first means a name made only of spaces counts as empty.
        if (_edname.getText().toString().trim().isEmpty()) {
            SpannableStringBuilder biggerText = new SpannableStringBuilder(getString(R.string.st_no_name));
            // The span covers the whole message, from 0 to its length, so the error text uses the
            // regular typeface.
            biggerText.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            nameWrapper.setError(biggerText);
            requestFocus(_edname);
            return false;
        } else {
            // Disabling the error both clears the message and removes the space reserved for it.
            nameWrapper.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Validation of email field
     */
    private boolean validateEmail() {
        // An empty or spaces-only email gets the blank-field message before the format check runs.
        if (_edemail.getText().toString().trim().equals("")) {
            SpannableStringBuilder biggerText = new SpannableStringBuilder(getString(R.string.st_email_blank));
            biggerText.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            emailWrapper.setError(biggerText);
            requestFocus(_edemail);
            return false;
        } else {
            if (!isValidEmail(_edemail.getText().toString())) {
                SpannableStringBuilder biggerText = new SpannableStringBuilder(getString(R.string.st_email_no_valid));
                biggerText.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                emailWrapper.setError(biggerText);
                requestFocus(_edemail);
                return false;
            } else {
                emailWrapper.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * Validation of mobile number field
     */
    private boolean validateMobile() {
        if (_edmobile.getText().toString().trim().equals("")) {
            SpannableStringBuilder biggerText = new SpannableStringBuilder(getString(R.string.st_no_mobile));
            biggerText.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mobileWrapper.setError(biggerText);
            requestFocus(_edmobile);
            return false;
        } else {
            // Exactly 10 characters after trimming, with no digit check here; for example, "98765
            // 43210" has 11 characters and is rejected.
            if (_edmobile.getText().toString().trim().length() != 10) {
                SpannableStringBuilder biggerText = new SpannableStringBuilder(getString(R.string.st_no_valid_mobile));
                biggerText.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mobileWrapper.setError(biggerText);
                requestFocus(_edmobile);
                return false;
            } else {
                mobileWrapper.setErrorEnabled(false);
            }
        }

        return true;
    }

    /**
     * Validation of password field
     */
    private boolean validatePassword() {
        if (_edpwd.getText().toString().trim().isEmpty()) {
            SpannableStringBuilder biggerText = new SpannableStringBuilder(getString(R.string.st_password_blank));
            biggerText.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            passwordWrapper.setError(biggerText);
            requestFocus(_edpwd);
            return false;
        } else {
            // Length is counted after trimming; for example, "  abc  " trims to 3 characters and
            // is rejected even though 7 were typed.
            if (_edpwd.getText().toString().trim().length() < 6) {
                SpannableStringBuilder biggerText = new SpannableStringBuilder(getString(R.string.st_password_minimum));
                biggerText.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                passwordWrapper.setError(biggerText);
                requestFocus(_edpwd);
                return false;
            } else {
                passwordWrapper.setErrorEnabled(false);
            }

        }

        return true;
    }

    /**
     * Validation of confirm password field
     */
    private boolean validateConfirmPassword() {
        if (_edcpwd.getText().toString().trim().isEmpty()) {
            SpannableStringBuilder biggerText = new SpannableStringBuilder(getString(R.string.st_password_confirm_blank));
            biggerText.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            cpasswordWrapper.setError(biggerText);
            requestFocus(_edcpwd);
            return false;
        } else {
            // Compares untrimmed text case-sensitively, so "abc123 " and "abc123" do not match.
            if (!_edcpwd.getText().toString().equals(_edpwd.getText().toString())) {
                SpannableStringBuilder biggerText = new SpannableStringBuilder(getString(R.string.st_password_no_match));
                biggerText.setSpan(new TypefaceSpan(global_typeface.Sansation_Regular()), 0, biggerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                cpasswordWrapper.setError(biggerText);
                requestFocus(_edcpwd);
                return false;
            } else {
                cpasswordWrapper.setErrorEnabled(false);
            }

        }

        return true;
    }

    private boolean validateterms() {
        // Logs the current agreement flag under the tag "stAgree"; submitForm does not call this
        // method.
        Log.e("stAgree", stAgree);

        if (stAgree.equalsIgnoreCase("") && stAgree.equalsIgnoreCase("false")) {
            ShowToast("Please select Terms & Condition");
            return false;

        }

        return true;
    }

    /**
     * Validation of email
     */
    private static boolean isValidEmail(String email) {
        // TextUtils.isEmpty also covers null before the platform email pattern is applied.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    /**
     * class for watch over the fields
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

        public void afterTextChanged(Editable editable) {
            // Ids with no case, such as the promo code field, trigger no validation.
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
     * Validates all registration fields
     */
    private boolean submitForm() {
        // Every validator runs with no early exit, so all field errors show at once. Each failure
        // requests focus, so the last failing field in the order name, email, password, confirm,
        // mobile keeps it; empty name plus a short mobile leaves focus on mobile.
        boolean isValid = true;
        if (!validateName()) {
            isValid = false;
        }
        if (!validateEmail()) {
            isValid = false;
        }
        if (!validatePassword()) {
            isValid = false;
        }
        if (!validateConfirmPassword()) {
            isValid = false;
        }
        if (!validateMobile()) {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Loads zones into arrZoneList and attaches them to the spinner; the progress dialog is
     * dismissed in every path.
     */
    private void GetZoneList() {
        try {
            apiService.getZoneList().enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        JsonObject jobject = response.body();
                        if (jobject.get("success").getAsString().equalsIgnoreCase("true")) {
                            if (jobject.get("status").getAsString().equalsIgnoreCase("1")) {
                                JsonArray jarrayZoneList = jobject.get("payload").getAsJsonArray();

                                // The placeholder is added only when the server sends at least one
                                // zone, so an empty payload leaves the spinner with no rows.
                                if (jarrayZoneList.size() > 0) {

                                    // Its id "0" is the value the register click treats as no city
                                    // chosen.
                                    ZoneList_Model default_zone = new ZoneList_Model();
                                    default_zone.setZone_id("0");
                                    default_zone.setZone_name("Select City");
                                    arrZoneList.add(default_zone);

                                    for (int k = 0; k < jarrayZoneList.size(); k++) {
                                        JsonObject jobjTemp = jarrayZoneList.get(k).getAsJsonObject();
                                        ZoneList_Model data = new ZoneList_Model();
                                        data.setZone_id(jobjTemp.get("zone_id").getAsString());
                                        data.setZone_name(jobjTemp.get("zone_name").getAsString());
                                        arrZoneList.add(data);
                                    }
                                }


                                // ArrayAdapter shows each item's toString() in the
                                // spinner_items_zone row, which must be a TextView layout.
                                ArrayAdapter<ZoneList_Model> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_items_zone, arrZoneList);
                                spinnerZoneList.setAdapter(adapter);
                            }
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, which matches the first permission in the array, fine
        // location; denying it closes the screen. An empty result array leaves the screen open.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
    }

    private void requestPermission() {
        // Runtime permission prompts exist from Android M onward; on older versions nothing is
        // requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CALL_PHONE", "android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};

            requestPermissions(perms, REQUEST_STORAGE_PERMISSION);
        }
    }
}
