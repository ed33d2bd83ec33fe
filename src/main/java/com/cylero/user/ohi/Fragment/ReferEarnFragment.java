/*
 * Shows the refer-and-earn screen. It binds its views, shows the stored mobile number as the
 * referral code, and, when the device is online, asks the server for the current referral plan. A
 * successful reply fills the title, description and banner, and stores the terms text and referral
 * points in fields. The invite button and terms link read those fields only when tapped, so what
 * they send depends on whether the reply has arrived yet. Setup is split: onCreateView inflates
 * and binds, and onActivityCreated builds the helpers that init and the network call need.
 */
package com.cylero.user.ohi.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Activity.PaytmTermsActivity;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.StorageManager.DatabaseHelper;
import com.cylero.user.ohi.Utils.NetworkStatus;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.cylero.user.ohi.Utils.ToastDialog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferEarnFragment extends Fragment {

    @BindView(R.id.txt_refer_title)
    AppCompatTextView txtReferTitle;
    @BindView(R.id.txt_refer_details)
    AppCompatTextView txtReferDetails;
    @BindView(R.id.img_refer_banner)
    AppCompatImageView imgReferBanner;
    @BindView(R.id.btn_invite)
    AppCompatButton btnInvite;
    @BindView(R.id.txt_terms_condition)
    AppCompatTextView txtTermsCondition;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ll_refer_details)
    LinearLayout llReferDetails;

    private ToastDialog toastDialog;

    ApiInterface apiService;
    private SharedPreferencesUtility sharedPreferencesUtility;
    /**
     * Terms text from the last successful plan reply. It stays null until then and is passed on as
     * is.
     */
    private String stTermCondition;
    @BindView(R.id.txt_refer_code)
    AppCompatTextView txtReferCode;
    /**
     * Referral points from the plan reply. The empty default makes the invite button share the
     * short text without a code. A reply lacking use_referral_point also leaves it empty, since
     * optString returns an empty string for an absent key.
     */
    private String referralPoint = "";
    ProgressDialog progressDialog;
    DatabaseHelper mHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewLayout = inflater.inflate(R.layout.fragment_refer_earn, container, false);
        // The @BindView fields hold views only after this call, which is why onActivityCreated can
        // use them.
        ButterKnife.bind(this, viewLayout);

        return viewLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These helpers are created here because each needs getActivity(). init and
        // getReferPlanDetails use all of them.
        apiService = ApiClient.getClient().create(ApiInterface.class);
        toastDialog = new ToastDialog(getActivity());
        sharedPreferencesUtility = new SharedPreferencesUtility(getActivity());

        mHelper = new DatabaseHelper(getActivity());

        // The stored mobile number serves as the referral code; the same value is put into the
        // invite text.
        txtReferCode.setText(sharedPreferencesUtility.getmobile());

        init();
    }

    private void init() {

        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String shareBody = "";
                // With no point value loaded, the share text leaves out the code and credits. With
                // one, for example referralPoint "50" and mobile "12345", it reads "...via my
                // referral code 12345  and get 50  Credits on sign up...".
                if (referralPoint.equalsIgnoreCase("")) {
                    shareBody = "RideNow Refer & Earn \n";
                    shareBody = shareBody + " Followed by app link : https://play.google.com/store/apps/details?id=com.cylero.user.ohi  ";
                } else {

                    shareBody = "" + "RideNow Refer & Earn \nInstall RideNow app via my referral code " + sharedPreferencesUtility.getmobile() + " ";
                    shareBody = shareBody + " and get " + referralPoint + " ";
                    shareBody = shareBody + " Credits on sign up. Credits can be used to avail free rides. T&C apply. ";
                    shareBody = shareBody + " Followed by app link : https://play.google.com/store/apps/details?id=com.cylero.user.ohi  ";
                }
                // ACTION_SEND with text/plain, wrapped in a chooser, lets the user pick any app
                // that takes shared text, and shows the picker every time.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Refer & Earn"));
            }
        });

        txtTermsCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intPaymentTerms = new Intent(getActivity(), PaytmTermsActivity.class);
                // The receiving screen must read the terms under the same key, refer_condition.
                intPaymentTerms.putExtra("refer_condition", stTermCondition);
                startActivity(intPaymentTerms);
            }
        });

        // Offline, no request is made, so the fields keep their defaults and the invite button
        // shares the short text.
        if (NetworkStatus.getConnectivityStatus(getActivity())) {
            getReferPlanDetails();
        }
    }

    private void getReferPlanDetails() {
        try {

            // The bar is shown before the call and hidden on each callback path: empty body, parse
            // exception and failure.
            progressBar.setVisibility(View.VISIBLE);
            // enqueue runs the request in the background, and on Android Retrofit delivers the
            // callbacks on the main thread, so the views can be changed directly there.
            Call<JsonObject> responseCall = apiService.referral_plan_list(sharedPreferencesUtility.getuser_id(), sharedPreferencesUtility.getauth_token());
            responseCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    try {
                        progressBar.setVisibility(View.GONE);
                        // An error status has no body.
                        if (response.body() == null) {
                            toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
                            return;
                        }

                        String jsonResponse = response.body().toString();
                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        // Both status "1" and success "true" are needed. Any other reply hides the
                        // details block and shows the server's message. A reply missing those keys
                        // yields empty strings and takes the else branch instead of throwing.
                        if (jsonObject.optString("status").equalsIgnoreCase("1") && jsonObject.optString("success").equalsIgnoreCase("true")) {
                            llReferDetails.setVisibility(View.VISIBLE);
                            // getJSONObject throws if payload is absent or not an object, which
                            // lands in the catch below.
                            JSONObject jsonObjPayload = jsonObject.getJSONObject("payload");

                            txtReferTitle.setText(jsonObjPayload.optString("plan_name"));
                            txtReferDetails.setText(jsonObjPayload.optString("plan_description"));
                            stTermCondition = jsonObjPayload.optString("term_and_condition");
                            referralPoint = jsonObjPayload.optString("use_referral_point");

                            // The image value is a path appended to API_IMAGE_HOST. Glide loads it
                            // in the background and sets it on the banner.
                            Glide.with(getActivity())
                                    .load(Global_ServiceApi.API_IMAGE_HOST + jsonObjPayload.optString("image"))
                                    .into(imgReferBanner);
                        } else {
                            llReferDetails.setVisibility(View.GONE);
                            toastDialog.ShowToastMessage(jsonObject.optString("message"));
                        }
                    } catch (Exception e) {
                        Log.e("Exception", e.toString());
                        progressBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    progressBar.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            // Only exceptions raised while starting the call reach this catch; errors inside the
            // callbacks are caught there.
            e.printStackTrace();
        }
    }
}
