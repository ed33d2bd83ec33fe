/*
 * Fetches the user's subscription plans from the server and shows them as pages of a ViewPager.
 * onCreate binds the views, wires the close icon and starts one asynchronous request. The callback
 * turns each plan in the payload array into a SubscriptionModel, collects them in
 * arrSubscriptions, and only then builds the adapter. A subscribe tap on a page opens
 * SubscriptionDetailsActivity with that plan's JSON. A null body, a parse error, an empty list or
 * a status other than 1 shows a toast and closes this screen.
 */
package com.cylero.user.ohi.ui.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Activity.BaseActivity;
import com.cylero.user.ohi.Adpater.SubscriptionListAdapter;
import com.cylero.user.ohi.PojoModel.SubscriptionModel;
import com.cylero.user.ohi.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.img_close)
    AppCompatImageView imgClose;

    /**
     * Filled only inside the success callback and handed whole to the adapter. It is never
     * cleared, which holds because getSubscriptionList runs once per activity, from onCreate
     * through setViews.
     */
    private ArrayList<SubscriptionModel> arrSubscriptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because setViews uses imgClose at once and the
        // callback later uses viewPager.
        setViews();
    }

    private void setViews() {

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getSubscriptionList();
    }

    private void getSubscriptionList() {

        // Without a connection no request is sent and no message is shown, so the screen stays
        // open with an empty pager.
        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {

            try {
                // progressDialog, apiService, preferencesUtility and toastDialog are inherited
                // from BaseActivity. Each path out of the request below dismisses the dialog
                // before doing anything else.
                progressDialog.show();
                apiService.subscriptionPlanList(preferencesUtility.getuser_id(),"1")
                        .enqueue(new Callback<JsonObject>() {

                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                try {

                                    progressDialog.dismiss();
                                    // Retrofit gives a null body for a non-success HTTP code, so
                                    // that case and an empty reply both end here.
                                    if (response.body() == null) {
                                        toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
                                        finish();
                                        return;
                                    }

                                    JSONObject s = new JSONObject(response.body().toString());
                                    // optString yields an empty string for a missing status, so a
                                    // reply without one takes the same branch as any status other
                                    // than 1.
                                    if (s.optString("status").equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = s.getJSONArray("payload");
                                        // An empty payload array is treated like a failed status,
                                        // so the user never sees a pager with zero pages.
                                        if (jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject payloadObject = jsonArray.getJSONObject(i);
                                                SubscriptionModel subscriptionModel = new SubscriptionModel();
                                                // Every key is read with getString, so one plan
                                                // lacking a key throws. The catch below then tells
                                                // the user and closes the screen.
                                                subscriptionModel.setPlan_id(payloadObject.getString("plan_id"));
                                                subscriptionModel.setPlan_name(payloadObject.getString("plan_name"));
                                                subscriptionModel.setDetails(payloadObject.getString("details"));
                                                subscriptionModel.setPlan_days(payloadObject.getString("days"));
                                                subscriptionModel.setAmount(payloadObject.getString("amount"));
                                                subscriptionModel.setIs_offer(payloadObject.getString("is_offer"));
                                                subscriptionModel.setMax_ride(payloadObject.getString("max_ride"));
                                                subscriptionModel.setMax_discount(payloadObject.getString("max_discount"));
                                                subscriptionModel.setDiscount_per(payloadObject.getString("discount_per"));
                                                subscriptionModel.setPlan_image(payloadObject.getString("image"));
                                                subscriptionModel.setTerm_and_condition(payloadObject.getString("term_and_condition"));
                                                subscriptionModel.setStart_date(payloadObject.getString("start_date"));
                                                subscriptionModel.setEnd_date(payloadObject.getString("end_date"));
                                                subscriptionModel.setIs_buy(payloadObject.getString("is_buy"));
                                                subscriptionModel.setService_name(payloadObject.getString("service_name"));
                                                // The raw plan JSON is kept next to the parsed
                                                // fields. The details screen re-parses a JSON string
                                                // from its subscription_details extra and reads
                                                // keys, such as zone_name, that are not copied into
                                                // the model.
                                                subscriptionModel.setSubscriptionDetails(payloadObject.toString());
                                                arrSubscriptions.add(subscriptionModel);
                                            }

                                            // The adapter is created only after every plan parsed.
                                            // If any plan throws, no adapter is set and the catch
                                            // closes the screen.
                                            SubscriptionListAdapter subscriptionListAdapter = new SubscriptionListAdapter(SubscriptionActivity.this, 6.0F, arrSubscriptions, new SubscriptionListAdapter.BtnClickListener() {
                                                @Override
                                                public void onBtnSubscribeClick(int position, String subscriptionDetails, String isOffer, String isBuy) {
                                                    // Only the plan JSON is forwarded. isOffer and
                                                    // isBuy are not passed on.
                                                    Intent intent = new Intent(SubscriptionActivity.this, SubscriptionDetailsActivity.class);
                                                    intent.putExtra("subscription_details", subscriptionDetails);
                                                    startActivity(intent);
                                                }
                                            }, new SubscriptionListAdapter.BtnOKClickListener() {
                                                @Override
                                                public void onBtnOKClick(String action) {
                                                    // The adapter's OK action closes the list screen
                                                    // whatever action string it passes.
                                                    finish();
                                                }
                                            });
                                            viewPager.setAdapter(subscriptionListAdapter);
                                        } else {
                                            toastDialog.ShowToastMessage("Currently no any subscription plan list!");
                                            finish();
                                        }
                                    } else {
                                        toastDialog.ShowToastMessage("Currently no any subscription plan list!");
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // On a network failure the dialog is dismissed and the screen
                                // stays open with no adapter.
                                progressDialog.dismiss();
                            }
                        });
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
        }
    }
}
