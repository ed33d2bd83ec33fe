/*
 * Edits the signed-in user's profile. Stored preferences fill the form, and the zone list for the
 * city spinner comes from the local database. Save sends name, gender, city and mobile to the
 * server and, on status "1", writes the reply's values back to preferences. onCreate creates the
 * helpers that onCreateView then uses. The zone list must be loaded before ShowProfile, because
 * ShowProfile looks up the stored zone in it.
 */
package com.cylero.user.ohi.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Adpater.ZoneSpinnerAdapter;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.StorageManager.DatabaseHelper;
import com.cylero.user.ohi.Utils.CircularImageView;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.Utils.ToastDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the stored profile and updates first and last name, gender and city (api/profile_update);
 * e-mail and mobile are shown only. txt_resend_email asks for the verification e-mail again
 * (api/resend_email_signup).
 */
public class ProfileFragment extends Fragment {

    @BindView(R.id.img_editprofile)
    CircularImageView _img_edit_profile;
    @BindView(R.id.img_upload)
    ImageView _img_upload;
    @BindView(R.id.btn_editprofile)
    Button _btn_editprofile;
    @BindView(R.id.rgroup_gender)
    RadioGroup _rgroup_gender;
    @BindView(R.id.edt_firstname)
    EditText _edt_firstname;
    @BindView(R.id.edt_lastname)
    EditText _edt_lastname;
    @BindView(R.id.edt_email)
    EditText _edt_email;
    @BindView(R.id.edt_mobile_no)
    EditText _edt_mobile_no;
    @BindView(R.id.rbtn_male)
    RadioButton _rbtn_male;
    @BindView(R.id.rbtn_female)
    RadioButton _rbtn_female;
    @BindView(R.id.firstnameWrapper)
    TextInputLayout firstnameWrapper;
    @BindView(R.id.lastnameWrapper)
    TextInputLayout lastnameWrapper;
    @BindView(R.id.mobileWrapper)
    TextInputLayout mobileWrapper;
    @BindView(R.id.emailWrapper)
    TextInputLayout emailWrapper;
    @BindView(R.id.txt_resend_email)
    AppCompatTextView _txt_resend_email;
    @BindView(R.id.spCity)
    Spinner spCity;

    private SharedPreferencesUtility preferencesUtility;
    private DatabaseHelper mDbHelper;
    private ToastDialog toastDialog;
    private ApiInterface apiService;
    private ProgressDialog progressDialog;
    /**
     * Zone rows from the database, read by key ("zone_id"); spinner positions index into this
     * list.
     */
    private ArrayList<HashMap> _arr_zoneList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesUtility = new SharedPreferencesUtility(getActivity());
        mDbHelper = new DatabaseHelper(getActivity());
        toastDialog = new ToastDialog(getActivity());
        // These helpers are ready before onCreateView, which calls ShowProfile and wires the
        // buttons that use them.
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.st_please_wait));
        // The dialog cannot be dismissed by the user; only the request callbacks close it.
        progressDialog.setCancelable(false);

        // The zones load before ShowProfile so the stored zone can be selected.
        _arr_zoneList = mDbHelper.GetZoneListFromDBForProfile();
        spCity.setAdapter(new ZoneSpinnerAdapter(getActivity(), R.layout.layout_zone_spinner_row, _arr_zoneList));
        ShowProfile();

        _btn_editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first name is required, and a name of spaces alone counts as empty.
                if (_edt_firstname.getText().toString().trim().isEmpty()) {
                    firstnameWrapper.setError(getString(R.string.st_no_name));
                    _edt_firstname.requestFocus();
                } else if (Global_ServiceApi.isInternetOn(getActivity())) {
                    // Clears any earlier first-name error before sending.
                    firstnameWrapper.setErrorEnabled(false);
                    UpdateProfile();
                } else {
                    toastDialog.ShowToastMessage(getResources().getString(R.string.network_lost));
                }
            }
        });

        _txt_resend_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending the e-mail makes no connectivity check; a failure shows up through
                // onFailure instead.
                ResendEmail();
            }
        });
        return view;
    }

    private void ShowProfile() {
        _edt_firstname.setText(preferencesUtility.getfirstname());
        _edt_lastname.setText(preferencesUtility.getlastname());
        _edt_email.setText(preferencesUtility.getemail());
        _edt_mobile_no.setText(preferencesUtility.getmobile());
        // Any stored gender other than "F" or "f" shows as male.
        if (preferencesUtility.getgender().equalsIgnoreCase("F")) {
            _rbtn_female.setChecked(true);
        } else {
            _rbtn_male.setChecked(true);
        }
        // The loop does not stop at a match, so the last matching zone wins. With no match, the
        // spinner keeps its first row.
        for (int i = 0; i < _arr_zoneList.size(); i++) {
            if (_arr_zoneList.get(i).get("zone_id").toString().equals(preferencesUtility.getZoneId())) {
                spCity.setSelection(i);
            }
        }
        // The photo loads only when a path is stored, and the path is joined to API_IMAGE_HOST.
        if (preferencesUtility.getimage().length() > 0) {
            Glide.with(this).load(Global_ServiceApi.API_IMAGE_HOST + preferencesUtility.getimage()).into(_img_edit_profile);
        }
    }

    private void UpdateProfile() {
        // Female checked sends "F"; anything else sends "M".
        String gender = _rbtn_female.isChecked() ? "F" : "M";
        // With no zone rows cached yet, the stored zone is sent unchanged.
        String zoneId = _arr_zoneList.size() > 0
                ? _arr_zoneList.get(spCity.getSelectedItemPosition()).get("zone_id").toString()
                : preferencesUtility.getZoneId();

        progressDialog.show();
        // Sends the trimmed names and mobile number, the fixed value "1" and the chosen zone id;
        // e-mail and photo are not sent.
        apiService.profile_update(preferencesUtility.getuser_id(), gender, _edt_firstname.getText().toString().trim(),
                _edt_lastname.getText().toString().trim(), "1", zoneId, _edt_mobile_no.getText().toString().trim()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog closes before parsing, so it also closes when the reply cannot be
                // read.
                progressDialog.dismiss();
                try {
                    JsonObject jsonObject = response.body();
                    // On status "1", preferences take the server's values, not the typed ones; the
                    // form keeps the typed text.
                    if (jsonObject.get("status").getAsString().equals("1")) {
                        JsonObject payload = jsonObject.getAsJsonObject("payload");
                        preferencesUtility.setfirstname(payload.get("firstname").getAsString());
                        preferencesUtility.setlastname(payload.get("lastname").getAsString());
                        preferencesUtility.setgender(payload.get("gender").getAsString());
                        preferencesUtility.setmobile(payload.get("mobile").getAsString());
                        preferencesUtility.setZoneId(payload.get("zone_id").getAsString());
                    }
                    // The server's message is shown for success and failure alike.
                    toastDialog.ShowToastMessage(jsonObject.get("message").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                // Any transport failure is reported as a lost network.
                toastDialog.ShowToastMessage(getResources().getString(R.string.network_lost));
            }
        });
    }

    private void ResendEmail() {
        progressDialog.show();
        apiService.resend_email_signup(preferencesUtility.getuser_id()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                try {
                    // A null body or a missing message is caught, so nothing is shown after the
                    // dialog closes.
                    toastDialog.ShowToastMessage(response.body().get("message").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                toastDialog.ShowToastMessage(getResources().getString(R.string.network_lost));
            }
        });
    }
}
