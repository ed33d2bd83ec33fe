/*
 * Shows one subscription plan from the JSON string in the subscription_details extra and lets the
 * user buy it with Paytm or with referral points. When a subscription_history extra is present, it
 * instead shows payment type, status and active and expiry times, and hides both buy buttons. A
 * Paytm purchase runs as a chain: checkUserSubscription asks the server for signed Paytm
 * parameters, buySubscriptionPaytm starts the payment, and the transaction callback reports the
 * outcome through successServiceCall or failServiceCall. Those two reports read stSubscriptionID,
 * stOrderID and stTxnID, so they depend on buySubscriptionPaytm and the Paytm callback having set
 * them first. The referral path is a single request that sends the plan id.
 */
package com.cylero.user.ohi.ui.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.Activity.BaseActivity;
import com.cylero.user.ohi.Activity.PaytmTermsActivity;
import com.cylero.user.ohi.R;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionDetailsActivity extends BaseActivity {

    @BindView(R.id.img_close)
    AppCompatImageView imgClose;

    @BindView(R.id.img_subscription)
    AppCompatImageView imgSubscription;

    @BindView(R.id.txt_city_name)
    AppCompatTextView txtCityName;

    @BindView(R.id.txt_subscription_title)
    AppCompatTextView txtTitle;

    @BindView(R.id.txt_subscription_details)
    AppCompatTextView txtDetails;

    @BindView(R.id.txt_max_discount_ride)
    AppCompatTextView txtMaxDiscountRide;

    @BindView(R.id.txt_offer_amount)
    AppCompatTextView txtOfferAmount;

    @BindView(R.id.txt_discount_ride)
    AppCompatTextView txtDiscountRide;

    @BindView(R.id.txt_plan_validity)
    AppCompatTextView txtPlanValidity;

    @BindView(R.id.txt_service_name)
    AppCompatTextView txtServiceName;

    @BindView(R.id.txt_max_ride)
    AppCompatTextView txtMaxRide;

    @BindView(R.id.txt_terms_condition)
    AppCompatTextView txtTermsCondition;

    @BindView(R.id.btn_pay_paytm)
    AppCompatButton btnPayPaytm;

    @BindView(R.id.ll_more_details)
    LinearLayout llMoreDetails;

    @BindView(R.id.txt_pay_type)
    AppCompatTextView txtPayType;

    @BindView(R.id.txt_subscription_status)
    AppCompatTextView txtSubScriptionStatus;

    @BindView(R.id.txt_active_on)
    AppCompatTextView txtActiveOn;

    @BindView(R.id.txt_expiry_on)
    AppCompatTextView txtExpiryOn;

    @BindView(R.id.btn_referral_point)
    AppCompatButton btnReferralPoint;

    /**
     * Both are set in buySubscriptionPaytm, from payload.sub_buy_id and paytm_payload.ORDER_ID,
     * and later sent with the success or fail report.
     */
    String stSubscriptionID;
    String stOrderID;
    /**
     * Filled from plan_id in setViews. Both buy paths send it to the server.
     */
    String stPlanId = "";
    /**
     * Stays empty unless a Paytm transaction response carries a TXNID key.
     */
    String stTxnID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_details);
        ButterKnife.bind(this);
        setViews();
    }

    private void setViews() {
        // Every required key below is read with getString. The first missing key throws, and the
        // catch at the end skips everything after it, including all the click listeners, the close
        // icon's among them.
        String stSubscription = getIntent().getStringExtra("subscription_details");
        try {
            JSONObject jsonObjectDetails = new JSONObject(stSubscription);
            txtPlanValidity.setText(jsonObjectDetails.getString("days") + " days");
            txtDiscountRide.setText(jsonObjectDetails.getString("discount_per") + " %");
            txtMaxDiscountRide.setText("Rs. " + (jsonObjectDetails.getString("max_discount")));
            txtMaxRide.setText(jsonObjectDetails.getString("max_ride"));
            txtOfferAmount.setText("Rs. " + jsonObjectDetails.getString("amount"));
            txtTitle.setText(jsonObjectDetails.getString("plan_name"));
            txtDetails.setText(jsonObjectDetails.getString("details"));
            txtServiceName.setText(jsonObjectDetails.getString("service_name"));
            // zone_name is read with optString, so a plan without it leaves the city text empty
            // instead of aborting setup.
            txtCityName.setText(jsonObjectDetails.optString("zone_name"));

            // Read before the listeners are attached, so the referral button always sends the plan
            // shown here.
            stPlanId = jsonObjectDetails.getString("plan_id");

            // The image URL is API_IMAGE_HOST followed by the plan's image path.
            // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded image on disk.
            Glide.with(getApplicationContext())
                    .load(Global_ServiceApi.API_IMAGE_HOST + jsonObjectDetails.getString("image"))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).into(imgSubscription);

            // Only the presence of the extra matters, not its value. The history-only keys below
            // are read with optString, so missing ones give empty strings.
            if (getIntent().hasExtra("subscription_history")) {
                btnPayPaytm.setVisibility(View.GONE);
                llMoreDetails.setVisibility(View.VISIBLE);
                btnReferralPoint.setVisibility(View.GONE);

                // A payment_type that matches none of these cases, including an empty one, leaves
                // whatever text the layout gave txtPayType.
                switch (jsonObjectDetails.optString("payment_type")) {
                    case "0":
                        //Paytm
                        txtPayType.setText("Paytm");
                        break;
                    case "1":
                        //Cash
                        txtPayType.setText("Cash");
                        break;
                    case "2":
                        //Exclusive
                        txtPayType.setText("Exclusive Offer");
                        break;
                    case "3":
                        //Referral Point
                        txtPayType.setText("Referral Points Redeem");
                        break;
                }

                // Anything other than 1 or 2, including a missing status, shows End in grey.
                switch (jsonObjectDetails.optString("status")) {
                    case "1":
                        //Active
                        txtSubScriptionStatus.setText("Active");
                        txtSubScriptionStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                        break;
                    case "2":
                        //Fail
                        txtSubScriptionStatus.setText("Payment Fail");
                        txtSubScriptionStatus.setTextColor(getResources().getColor(R.color.colorRed));
                        break;
                    default:
                        txtSubScriptionStatus.setText("End");
                        txtSubScriptionStatus.setTextColor(getResources().getColor(R.color.colorGrey));
                        break;
                }

                // A date that does not parse gives null from convertDate, and setText then shows
                // an empty field.
                txtActiveOn.setText(convertDate(jsonObjectDetails.optString("active_date")));
                txtExpiryOn.setText(convertDate(jsonObjectDetails.optString("expiry_date")));
            } else {
                btnPayPaytm.setVisibility(View.VISIBLE);
                btnReferralPoint.setVisibility(View.VISIBLE);
                llMoreDetails.setVisibility(View.GONE);
            }

            txtTermsCondition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        Intent intent = new Intent(getApplicationContext(), PaytmTermsActivity.class);
                        // term_and_condition is read on each click. If it is missing, the
                        // exception is swallowed and the tap does nothing.
                        intent.putExtra("subscribe_term_condition", jsonObjectDetails.getString("term_and_condition"));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });

            // Paying does not start Paytm directly. It first asks the server, which returns the
            // order parameters.
            btnPayPaytm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkUserSubscription();
                }
            });

            btnReferralPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userReferralPoints(stPlanId);
                }
            });

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a UTC timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' and returns it as
     * day-month-year with a 12-hour clock and an AM/PM marker in the device's zone and locale. For
     * example, 10:15 UTC becomes 03:45:00 PM on a device set to UTC+5:30. A null input or a
     * mismatched format is caught and gives null.
     */
    private String convertDate(String inputDate) {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date1 = simpleDateFormat.parse(inputDate);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            // The output zone comes from this second formatter, which is created with the device's
            // default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.getDefault());
            return sdf.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs a connection. Without one, nothing is sent and no message is shown. The whole reply is
     * passed on, and buySubscriptionPaytm decides from its status field what to do.
     */
    private void checkUserSubscription() {

        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {

            try {
                progressDialog.show();
                apiService.checkUserSubscription(preferencesUtility.getuser_id(),preferencesUtility.getauth_token(), stPlanId)
                        .enqueue(new Callback<JsonObject>() {

                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                try {

                                    progressDialog.dismiss();

                                    JSONObject s = new JSONObject(response.body().toString());
                                    buySubscriptionPaytm(s);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                progressDialog.dismiss();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    private void buySubscriptionPaytm(JSONObject result) {
        try {
            // If the status is anything but 1, the method ends without starting a payment or
            // telling the user.
            if (result.optString("status").equalsIgnoreCase("1")) {

                JSONObject payload = result.getJSONObject("payload");
                JSONObject paytm_payload = payload.getJSONObject("paytm_payload");
                // Saved in a field because the Paytm callback later reports the outcome under this
                // purchase id.
                stSubscriptionID = payload.getString("sub_buy_id");

                // Values are copied unchanged from the server's paytm_payload. Each getString key
                // is required, and a missing one throws into the outer catch, so no payment
                // starts.
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("MID", paytm_payload.getString("MID"));
                paramMap.put("ORDER_ID", paytm_payload.getString("ORDER_ID"));
                paramMap.put("CUST_ID", paytm_payload.getString("CUST_ID"));
                paramMap.put("INDUSTRY_TYPE_ID", paytm_payload.getString("INDUSTRY_TYPE_ID"));
                paramMap.put("CHANNEL_ID", paytm_payload.getString("CHANNEL_ID"));
                paramMap.put("TXN_AMOUNT", paytm_payload.getString("TXN_AMOUNT"));
                paramMap.put("WEBSITE", paytm_payload.getString("WEBSITE"));
                paramMap.put("CALLBACK_URL", paytm_payload.getString("CALLBACK_URL"));

                // EMAIL and MOBILE_NO are the only optional keys, added only when the server sends
                // them.
                if (paytm_payload.has("EMAIL"))
                    paramMap.put("EMAIL", paytm_payload.getString("EMAIL"));

                if (paytm_payload.has("MOBILE_NO"))
                    paramMap.put("MOBILE_NO", paytm_payload.getString("MOBILE_NO"));

                paramMap.put("CHECKSUMHASH", paytm_payload.getString("CHECKSUMHASH"));

                stOrderID = paytm_payload.getString("ORDER_ID");

                // Uses the Paytm production service, so the transaction is a live payment.
                PaytmPGService Service = PaytmPGService.getProductionService();
                PaytmOrder Order = new PaytmOrder(paramMap);
                Service.initialize(Order, null);
                Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        try {
                            // Only TXN_SUCCESS counts as paid, and every other status goes to the
                            // fail report. A missing STATUS gives null, so equals throws into the
                            // catch below and neither report is sent.
                            if (inResponse.getString("STATUS").equals("TXN_SUCCESS")) {
                                JSONObject jsonObject = new JSONObject();
                                // Every Bundle entry is copied into JSON through JSONObject.wrap.
                                // An entry whose put fails is skipped, so the rest still reach the
                                // server.
                                for (String key : inResponse.keySet()) {
                                    try {
                                        jsonObject.put(key, JSONObject.wrap(inResponse.get(key)));
                                    } catch (JSONException e) {
                                    }
                                }

                                // TXNID is copied only when present. Otherwise stTxnID keeps its
                                // current value.
                                if (inResponse.containsKey("TXNID")) {
                                    stTxnID = inResponse.getString("TXNID").toString();
                                }
                                successServiceCall(jsonObject.toString());
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                for (String key : inResponse.keySet()) {
                                    try {
                                        jsonObject.put(key, JSONObject.wrap(inResponse.get(key)));
                                    } catch (JSONException e) {
                                    }
                                }

                                if (inResponse.containsKey("TXNID")) {
                                    stTxnID = inResponse.getString("TXNID").toString();
                                }
                                // Same copy as the success branch, sent to the fail endpoint
                                // instead.
                                failServiceCall(jsonObject.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // None of these callbacks report to the server. Only onTransactionResponse
                    // leads to a success or fail report.
                    @Override
                    public void networkNotAvailable() {
                        Log.d("LOG", "UI Error Occur.");
                        Toast.makeText(getApplicationContext(), " UI Error Occur. ", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        Log.d("LOG", "clientAuthenticationFailed.");
                        Toast.makeText(getApplicationContext(), " Sever-side Error " + inErrorMessage, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        Log.d("LOG", "UI Error Occur.");
                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                        Log.d("LOG", "onErrorLoadingWebPage.");
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        Log.d("LOG", "onBackPressedCancelTransaction");
                    }

                    @Override
                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                        Log.d("LOG", "Payment_Transaction_Failed " + inResponse);
                        Toast.makeText(getBaseContext(), "Payment Transaction Failed ", Toast.LENGTH_LONG).show();
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user id, auth token, purchase id, raw Paytm response JSON, transaction id and
     * order id. It then shows the server's message and closes the screen. A missing body or
     * message is only printed, and the screen stays open.
     */
    private void successServiceCall(String stPaytmResponse) {
        apiService.paytm_subscription_sucess(preferencesUtility.getuser_id(),preferencesUtility.getauth_token(), stSubscriptionID, stPaytmResponse, stTxnID, stOrderID)
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            ShowToast(jsonObject.getString("message"));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Sends the same six values as successServiceCall to the fail endpoint. It shows the server's
     * message but does not close the screen.
     */
    private void failServiceCall(String stPaytmResponse) {
        apiService.paytm_subscription_fail(preferencesUtility.getuser_id(),preferencesUtility.getauth_token(), stSubscriptionID, stPaytmResponse, stTxnID, stOrderID)
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            ShowToast(jsonObject.getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Buys the plan with referral points in one request. The screen closes after any reply that
     * has a message, whatever its status. A network failure only dismisses the dialog.
     */
    private void userReferralPoints(String planID) {

        if (Global_ServiceApi.isInternetOn(getApplicationContext())) {

            try {
                progressDialog.show();
                apiService.buy_user_subscription_on_referral_point(preferencesUtility.getuser_id(),preferencesUtility.getauth_token(), planID)
                        .enqueue(new Callback<JsonObject>() {

                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                try {

                                    progressDialog.dismiss();

                                    JSONObject myResponse = new JSONObject(response.body().toString());

                                    ShowToast(myResponse.getString("message"));
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                progressDialog.dismiss();
                                t.printStackTrace();
                            }
                        });
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
        }
    }
}
