/*
 * Shows a user's referral redemption history. onCreate binds the views, sets up the list and sends
 * one request with the stored user id and auth token. The response JSON is parsed into
 * RedemptionModel rows and handed to a RedemptionHistoryAdapter, and the total points are written
 * on a button. A progress bar is visible only while the request is pending. Failure cases end in a
 * toast or are only logged.
 */
package com.cylero.user.ohi.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Adpater.RedemptionHistoryAdapter;
import com.cylero.user.ohi.PojoModel.RedemptionModel;
import com.cylero.user.ohi.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedemptionListActivity extends BaseActivity {

    @BindView(R.id.recyclerView_redemption)
    RecyclerView recyclerViewRedemption;
    @BindView(R.id.img_back)
    AppCompatImageView imgBack;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btn_total_earning)
    AppCompatButton btnTotalEarning;
    /**
     * Rows parsed from the response. They are added to, never removed, and the request runs once
     * per onCreate.
     */
    private ArrayList<RedemptionModel> arrRedemptionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_list);
        // Must follow setContentView, because binding searches the inflated layout, and init uses
        // these fields straight away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        recyclerViewRedemption.setItemAnimator(new DefaultItemAnimator());
        recyclerViewRedemption.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewRedemption.setLayoutManager(mLayoutManager);
        setViews();
    }

    private void setViews() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the load after the back button is wired, so the user can leave while it is
        // pending.
        getRedemptionList();
    }

    private void getRedemptionList() {
        // With no connection, no request is made and only a toast is shown.
        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {
            progressBar.setVisibility(View.VISIBLE);
            try {
                // apiService, preferencesUtility and toastDialog are fields inherited from
                // BaseActivity.
                Call<JsonObject> call = apiService.referral_redemption(preferencesUtility.getuser_id(), preferencesUtility.getauth_token());
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Hidden before the status check, so both branches leave the bar hidden.
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            setRedemptionListData(response.body().toString());
                        } else {
                            toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network failure only hides the bar and shows the user no message.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                progressBar.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            toastDialog.ShowToastMessage(getString(R.string.st_internet_not_available));
        }
    }

    private void setRedemptionListData(String value) {
        try {
            JSONObject jsonPayload = new JSONObject(value);
            // Both flags are string compares that ignore case, so "status":"1" with
            // "success":"TRUE" passes. A missing key gives "" and goes to the message toast.
            if (jsonPayload.optString("status").equalsIgnoreCase("1") && jsonPayload.optString("success").equalsIgnoreCase("true")) {
                JSONObject jsonObjPayload = jsonPayload.getJSONObject("payload");
                // This local shadows the field. The loop reads from it and adds to
                // this.arrRedemptionList.
                JSONArray arrRedemptionList = jsonObjPayload.getJSONArray("redemption_list");
                if (arrRedemptionList.length() > 0) {
                    for (int i = 0; i < arrRedemptionList.length(); i++) {
                        JSONObject jsonObject1 = arrRedemptionList.getJSONObject(i);
                        RedemptionModel redemptionModel = new RedemptionModel();
                        redemptionModel.setWalletId(jsonObject1.optString("wallet_id"));
                        // The "point" value is stored as the redeem amount, and "date" as the
                        // expiry time.
                        redemptionModel.setRedeemAmount(jsonObject1.optString("point"));
                        redemptionModel.setExpiryTime(jsonObject1.optString("date"));
                        redemptionModel.setIsExpired(jsonObject1.optString("is_expired"));
                        redemptionModel.setInitiateDate(jsonObject1.optString("initiate_date"));
                        redemptionModel.setPlanName(jsonObject1.optString("plan_name"));
                        redemptionModel.setZoneName(jsonObject1.optString("zone_name"));
                        this.arrRedemptionList.add(redemptionModel);
                    }
                    // The row button callback does nothing, so taps on it have no effect.
                    RedemptionHistoryAdapter redemptionHistoryAdapter = new RedemptionHistoryAdapter(this, this.arrRedemptionList, new RedemptionHistoryAdapter.BtnClickListener() {

                        @Override
                        public void onBtnClick(int position) {

                        }
                    });
                    recyclerViewRedemption.setAdapter(redemptionHistoryAdapter);
                } else {
                    toastDialog.ShowToastMessage("No Records Found!");
                }
                // Runs even when the list is empty. For example, a value of "120" shows "120
                // Points", and a missing key shows " Points".
                btnTotalEarning.setText(jsonObjPayload.optString("redeemed_expired_point") + " Points");
            } else {
                toastDialog.ShowToastMessage(jsonPayload.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
