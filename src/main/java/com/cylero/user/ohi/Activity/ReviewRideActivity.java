/*
 * Shows the fare summary at the end of a ride, lets the rider pay it online with an optional tip
 * through the Paytm SDK, and then asks for a driver rating. setContent reads the ride from one of
 * three intent extras into shared fields (booking id, amount, payment type) and decides which
 * payment controls appear. The done button starts PaytmPayment, which asks the backend for a
 * checksummed order, runs the SDK transaction and, depending on the returned status, hands off to
 * GiveTipToDriver or failServiceCall. The post-payment path and the cancel icon both end in the
 * same rating dialog, whose reply goes to onRideRating. The rating dialog's cancel button and the
 * success popup's OK button both broadcast Review_Activity_finish and close the screen.
 */
package com.cylero.user.ohi.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontEditText;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses apiService, preferencesUtility, toastDialog, progressDialog and global_typeface without
 * declaring them, so they come from the BaseActivity hierarchy.
 */
public class ReviewRideActivity extends BaseActivity {

    public static final String TAG = ReviewRideActivity.class.getSimpleName();

    /**
     * Opens the rating dialog directly through GiveRatting, with no payment step.
     */
    @BindView(R.id.img_cancle)
    ImageView _img_cancle;
    /**
     * Closes the screen with finish() alone, without the Review_Activity_finish broadcast that the
     * rating paths send.
     */
    @BindView(R.id.img_popup_close)
    AppCompatImageView img_popup_close;
    @BindView(R.id.txt_booking_id)
    CustomRegularFontTextView txt_booking_id;
    @BindView(R.id.txt_total_amount)
    CustomRegularFontTextView txt_total_amount;
    @BindView(R.id.txt_total_km)
    CustomRegularFontTextView txt_total_km;
    @BindView(R.id.txt_ride_notes)
    CustomRegularFontTextView txt_ride_notes;
    @BindView(R.id.txt_total_time)
    CustomRegularFontTextView txt_total_time;

    @BindView(R.id.txt_paid_as_toll)
    CustomRegularFontTextView txt_paid_as_toll;
    @BindView(R.id.txt_addtip)
    CustomRegularFontTextView txt_addtip;
    /**
     * Bound to the txt_total_pay view, but setContent fills it with the toll_tax value prefixed by
     * the rupee sign.
     */
    @BindView(R.id.txt_total_pay)
    CustomRegularFontTextView txt_toll_pay;

    @BindView(R.id.btn_done)
    CustomBoldFontButton btn_done;

    /**
     * Hidden until the tip "yes" radio is checked. Its text, or "0" when it is empty, is the tip
     * sent to both generate_checksum and ride_stop_tip.
     */
    @BindView(R.id.edt_tip_amount)
    CustomRegularFontEditText edt_tip_amount;

    @BindView(R.id.radioGroup_tip)
    RadioGroup radioGroup_tip;
    @BindView(R.id.radioGroup_toll)
    RadioGroup radioGroup_toll;

    /**
     * The four divider views are hidden in both payment-type branches of setContent.
     */
    @BindView(R.id.view_01)
    View _view_01;
    @BindView(R.id.view_02)
    View _view_02;
    @BindView(R.id.view_03)
    View _view_03;
    @BindView(R.id.view_04)
    View _view_04;

    /**
     * Holds "1" for the toll "yes" radio and "2" for "no". It starts at "1", so the value sent to
     * ride_stop_tip is "1" unless the rider picks "no".
     */
    String IsTollAccept = "1";
    /**
     * Raw JSON string from whichever intent extra setContent found, kept only for parsing.
     */
    String mStopRideDetails;


    /**
     * Starts as "" and is overwritten only by a successful parse. setContent compares it with "4"
     * to choose which controls to show, so any other value, including "", shows the payment
     * controls.
     */
    String payment_type = "";
    /**
     * Null until setContent parses a booking id. Every backend call in this class sends it.
     */
    String stBookingId;
    String stTipToken;

    /**
     * Set inside the Paytm transaction callback and then read by GiveTipToDriver or
     * failServiceCall. The callback must therefore fill these fields before it calls either
     * method.
     */
    String paytm_transaction_id = "";
    String order_id = "";
    String fail_payload = "";
    String success_payload = "";

    String toll_amount;
    /**
     * Stays 0.0 if no amount is parsed, in which case generate_checksum receives "0.0".
     */
    Double amount = 0.0;


    String MID, CUST_ID, TXN_AMOUNT, CHANNEL_ID,
            INDUSTRY_TYPE_ID, WEBSITE, CALLBACK_URL, CHECKSUMHASH, ORDER_ID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_ride);
        // Binding must come after setContentView and before setContent, because the @BindView
        // fields are null until bound and setContent uses them at once.
        ButterKnife.bind(this);
        setContent();
    }



    /**
     * THIS METHOD USED FOR SET CONTENT
     */

    private void setContent() {

        // Only the two known radio ids change IsTollAccept. Any other checked id leaves the
        // previous value in place.
        radioGroup_toll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.checked_toll_yes) {
                    IsTollAccept = "1";
                } else if (checkedId == R.id.checked_toll_no) {
                    IsTollAccept = "2";
                }
            }
        });


        // The tip field starts hidden and is also hidden again in both payment-type branches
        // below, so it appears only after the tip "yes" radio is checked.
        edt_tip_amount.setVisibility(View.GONE);
        radioGroup_tip.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.checked_tip_yes) {
                    edt_tip_amount.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.checked_tip_no) {
                    edt_tip_amount.setVisibility(View.GONE);
                    // Clearing the text matters: PaytmPayment and GiveTipToDriver read an empty
                    // field as a tip of "0", so a tip typed before switching to "no" is not sent.
                    edt_tip_amount.setText("");
                }
            }
        });

        btn_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the tip field is shown it must be non-empty before payment starts. When it
                // is hidden, payment starts at once with a tip of "0".
                if (edt_tip_amount.getVisibility() == View.VISIBLE) {
                    if (edt_tip_amount.getText().toString().equalsIgnoreCase("")) {
                        toastDialog.ShowToastMessage(getResources().getString(R.string.st_enter_tip_amount));
                    } else {
                        PaytmPayment();
                    }
                } else {
                    PaytmPayment();

                }

            }
        });

        // This path skips payment and goes straight to the rating dialog.
        _img_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiveRatting();
            }
        });


        img_popup_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The extras are checked in a fixed order and only the first one present is used. With
        // none present, stBookingId stays null and payment_type stays "", so the payment controls
        // are shown.
        if (getIntent().hasExtra("payment_details")) {
            mStopRideDetails = getIntent().getStringExtra("payment_details");

            Log.e("payment_details", mStopRideDetails);

            try {
                // Any missing key or non-numeric value throws, and the catch ignores it. Fields
                // set before the failing key keep their new values and later ones keep their
                // defaults; for example, a missing payment_type leaves it "" and the payment
                // controls visible.
                JSONObject obj = new JSONObject(mStopRideDetails);
                Log.e("payment_details", obj.toString());
                stBookingId = obj.getString("booking_id");
                txt_booking_id.setText("#" + stBookingId);
                // The label shows a whole-rupee figure through Math.round, while the amount field
                // keeps the value from roundTwoDecimals. For example, "245.6" displays as "₹246".
                txt_total_amount.setText("\u20B9" + Math.round(Double.parseDouble(obj.getString("amount").toString()))  );
                amount = roundTwoDecimals(Double.parseDouble(obj.getString("amount")));
                txt_total_km.setText(roundTwoDecimals(Double.parseDouble(obj.getString("total_distance"))) + " km");
                txt_total_time.setText(obj.getString("duration") + " min");
                txt_toll_pay.setText("\u20B9" + obj.getString("toll_tax"));
                toll_amount = obj.getString("toll_tax");

                Log.e("check", obj.getString("payment_type"));

                payment_type = obj.getString("payment_type");

            } catch (Exception e) {
            }

        } else if (getIntent().hasExtra("ride_stop_details")) {
            mStopRideDetails = getIntent().getStringExtra("ride_stop_details");

            try {
                JSONObject rideStopObj = new JSONObject(mStopRideDetails);
                Log.e("rideStopPayload", rideStopObj.toString());
                // This extra wraps the ride in an envelope. Only status "1" is read, and any other
                // status leaves every field at its default.
                if (rideStopObj.getString("status").equalsIgnoreCase("1")) {
                    // Only the first element of the payload array is used. An empty array throws
                    // and is caught below.
                    JSONObject obj = rideStopObj.getJSONArray("payload").getJSONObject(0);
                    stBookingId = obj.getString("booking_id");
                    txt_booking_id.setText("#" + stBookingId);
                    txt_total_amount.setText("\u20B9"+Math.round(Double.parseDouble(obj.getString("amount").toString())) );
                    amount = roundTwoDecimals(Double.parseDouble(obj.getString("amount")));
                    txt_total_km.setText(roundTwoDecimals(Double.parseDouble(obj.getString("total_distance"))) + " km");
                    txt_total_time.setText(obj.getString("duration") + " min");
                    txt_toll_pay.setText("\u20B9" + obj.getString("toll_tax"));
                    toll_amount = obj.getString("toll_tax");
                    Log.e("check", obj.getString("payment_type"));
                    payment_type = obj.getString("payment_type");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (getIntent().hasExtra("panding_payment")) {
            mStopRideDetails = getIntent().getStringExtra("panding_payment");

            try {
                // This extra is a bare JSON array rather than an envelope. An empty array leaves
                // every field unchanged.
                JSONArray obj = new JSONArray(mStopRideDetails);
                Log.e("panding_payment", obj.toString());
                if (obj.length() > 0) {
                    JSONObject jsonObj = obj.getJSONObject(0);
                    stBookingId = jsonObj.getString("booking_id");
                    txt_booking_id.setText("#" + stBookingId);
                    txt_total_amount.setText("\u20B9" + Math.round(Double.parseDouble(jsonObj.getString("amount").toString()))  );
                    amount = roundTwoDecimals(Double.parseDouble(jsonObj.getString("amount")));
                    txt_total_km.setText(roundTwoDecimals(Double.parseDouble(jsonObj.getString("total_distance"))) + " km");
                    txt_total_time.setText(jsonObj.getString("duration") + " min");
                    txt_toll_pay.setText("\u20B9" + jsonObj.getString("toll_tax"));
                    toll_amount = jsonObj.getString("toll_tax");
                    // Forcing payment_type to "" means a pending payment always takes the non-"4"
                    // branch below, so the tip, toll and done controls are shown.
                    payment_type = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }




        // Cash (payment type "4") hides the tip, toll and done controls; any other type shows
        // the tip and toll choices and the done button that starts the Paytm payment.
        if (payment_type.equals("4")) {
            _view_01.setVisibility(View.GONE);
            _view_02.setVisibility(View.GONE);
            _view_03.setVisibility(View.GONE);
            _view_04.setVisibility(View.GONE);
            txt_addtip.setVisibility(View.GONE);
            edt_tip_amount.setVisibility(View.GONE);
            txt_paid_as_toll.setVisibility(View.GONE);
            btn_done.setVisibility(View.GONE);
            txt_ride_notes.setVisibility(View.GONE);
            radioGroup_tip.setVisibility(View.GONE);
            radioGroup_toll.setVisibility(View.GONE);
        } else {
            // The dividers, tip label, toll label and notes are hidden here too, so the two
            // branches differ only in btn_done and the two radio groups.
            _view_01.setVisibility(View.GONE);
            _view_02.setVisibility(View.GONE);
            _view_03.setVisibility(View.GONE);
            _view_04.setVisibility(View.GONE);

            txt_addtip.setVisibility(View.GONE);
            edt_tip_amount.setVisibility(View.GONE);
            txt_paid_as_toll.setVisibility(View.GONE);
            btn_done.setVisibility(View.VISIBLE);
            txt_ride_notes.setVisibility(View.GONE);
            radioGroup_tip.setVisibility(View.VISIBLE);
            edt_tip_amount.setVisibility(View.GONE);
            radioGroup_toll.setVisibility(View.VISIBLE);

        }
    }



    /**
     * THIS METHOD USED FOR PAYTM PAYMANT
     */

    private void PaytmPayment() {
        Log.e("PaytmPayment", "called");

        // An empty tip field becomes "0". For example, with the tip field cleared, the call sends
        // booking id, user id, "245.6" and "0".
        String amount_tip = edt_tip_amount.getText().toString().equalsIgnoreCase("") ? "0" : edt_tip_amount.getText().toString();

        // The amount sent is the Double's toString form, such as "245.6" or "0.0", and not the
        // rounded rupee figure shown on screen.
        apiService.generate_checksum(stBookingId, preferencesUtility.getuser_id(), amount.toString(), amount_tip)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        Log.e("generate_checksum", String.valueOf(response.body()));


                        try {
                            // A null body becomes the string "null", which JSONObject rejects with
                            // a JSONException that is caught below. Neither that case nor a status
                            // other than "1" shows the rider anything.
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            if (jsonObject.getString("status").equalsIgnoreCase("1")) {

                                JSONObject payload_Object = jsonObject.getJSONObject("payload");


                                HashMap<String, String> paramMap = new HashMap<String, String>();
                                // The backend payload keys are copied into the order map
                                // unchanged. If any of these required keys is missing, getString
                                // throws and the payment sheet is never started.
                                paramMap.put("MID", payload_Object.getString("MID"));
                                paramMap.put("ORDER_ID", payload_Object.getString("ORDER_ID"));
                                paramMap.put("CUST_ID", payload_Object.getString("CUST_ID"));
                                paramMap.put("INDUSTRY_TYPE_ID", payload_Object.getString("INDUSTRY_TYPE_ID"));
                                paramMap.put("CHANNEL_ID", payload_Object.getString("CHANNEL_ID"));
                                paramMap.put("TXN_AMOUNT", payload_Object.getString("TXN_AMOUNT"));
                                paramMap.put("WEBSITE", payload_Object.getString("WEBSITE"));
                                paramMap.put("CALLBACK_URL", payload_Object.getString("CALLBACK_URL"));


                                // EMAIL and MOBILE_NO are optional and are added only when the
                                // backend sends them.
                                if (payload_Object.has("EMAIL")) {
                                    paramMap.put("EMAIL", payload_Object.getString("EMAIL"));
                                }

                                if (payload_Object.has("MOBILE_NO")) {
                                    paramMap.put("MOBILE_NO", payload_Object.getString("MOBILE_NO"));
                                }


                                // CHECKSUMHASH comes from the same backend reply as the other
                                // parameters and is passed through as-is.
                                paramMap.put("CHECKSUMHASH", payload_Object.getString("CHECKSUMHASH"));


                                // The order has to be passed to initialize before
                                // startPaymentTransaction is called. The service used here is the
                                // SDK's production service.
                                PaytmPGService Service = PaytmPGService.getProductionService();
                                PaytmOrder Order = new PaytmOrder(paramMap);
                                Service.initialize(Order, null);
                                Service.startPaymentTransaction(ReviewRideActivity.this, true, true, new PaytmPaymentTransactionCallback() {
                                    @Override
                                    public void onTransactionResponse(Bundle res) {
                                        try {
                                            Log.e("LOG", "Payment Transaction : " + res);
                                            Log.e("LOG", "Payment Transaction : " + res.getString("STATUS"));

                                            // Only the exact string "TXN_SUCCESS" counts as
                                            // success. Every other STATUS value goes to the
                                            // failure branch and failServiceCall.
                                            if (res.getString("STATUS").equals("TXN_SUCCESS")) {
                                                final JSONObject obj = new JSONObject();
                                                // Every entry of the result bundle is copied into
                                                // JSON for the backend. An entry that JSONObject
                                                // rejects is skipped, and the rest are still sent.
                                                for (final String key : res.keySet()) {
                                                    try {
                                                        obj.put(key, JSONObject.wrap(res.get(key)));
                                                    } catch (final JSONException e) {

                                                    }
                                                }
                                                Log.e("JSon_data", obj.toString());
                                                success_payload = obj.toString();

                                                // TXNID is optional. Without it,
                                                // paytm_transaction_id keeps its previous value,
                                                // which is "" on the first attempt.
                                                if (res.containsKey("TXNID")) {
                                                    paytm_transaction_id = res.getString("TXNID").toString();
                                                }


                                                // Bundle.getString returns null for an absent
                                                // ORDERID, and the toString call then throws. The
                                                // outer catch stops that error, so GiveTipToDriver
                                                // is not called.
                                                order_id = res.getString("ORDERID").toString();
                                                // success_payload, the transaction id and order_id
                                                // are all set above this call, because
                                                // GiveTipToDriver reads them from the fields.
                                                GiveTipToDriver();


                                            } else {
                                                final JSONObject obj = new JSONObject();
                                                for (final String key : res.keySet()) {
                                                    try {
                                                        obj.put(key, JSONObject.wrap(res.get(key)));
                                                    } catch (final JSONException e) {

                                                    }
                                                }
                                                Log.e("JSon_data", obj.toString());
                                                fail_payload = obj.toString();

                                                if (res.containsKey("TXNID")) {
                                                    paytm_transaction_id = res.getString("TXNID").toString();
                                                }
                                                order_id = res.getString("ORDERID").toString();
                                                // Reports the failed transaction to the backend,
                                                // using the fail_payload and ids set just above.
                                                failServiceCall();

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // None of these SDK error callbacks calls failServiceCall.
                                    // Only networkNotAvailable, clientAuthenticationFailed and
                                    // onTransactionCancel show the rider a toast, and the others
                                    // only log.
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


                        } catch (JSONException e) {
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
     * THIS METHOD USED FOR FAIL PAYMENT CALL SERVICE
     */

    private void failServiceCall() {
        // Sends the booking id, the failed transaction's JSON and its ids. The reply is only
        // logged, and the screen stays open so the rider can tap done again.
        apiService.paytm_payment_fail(stBookingId, fail_payload, paytm_transaction_id, order_id)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        Log.e("paytm_payment_fail", String.valueOf(response.body()));


                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }


    /**
     * Only forwards to the superclass; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * THIS METHOD USED FOR GIVE TIP TO DRIVER
     */

    private void GiveTipToDriver() {
        try {
            // This local amount is the tip and shadows the fare field of the same name. It is
            // re-read from the field, so an empty field again becomes "0".
            String amount = edt_tip_amount.getText().toString().equalsIgnoreCase("") ? "0" : edt_tip_amount.getText().toString();
            // Every outcome below dismisses this progress dialog: a success, a non-"1" status, an
            // exception or a network failure.
            progressDialog.show();
            // Passes the transaction id, toll choice, success JSON and order id captured in the
            // Paytm callback, so this must run only after those fields are set.
            apiService.ride_stop_tip(stBookingId, preferencesUtility.getuser_id(),
                    amount, paytm_transaction_id, IsTollAccept, success_payload, order_id)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                            try {

                                // A null body makes toString throw before the dismiss on the next
                                // lines. The catch then dismisses the dialog and shows the
                                // payment-not-recorded message.
                                String data = response.body().toString();
                                Log.e("ride_stop_tip", data);
                                progressDialog.dismiss();
                                JSONObject obj = new JSONObject(data);
                                // With any status other than "1", the progress dialog is already
                                // gone and nothing else is shown, so the rider stays on this
                                // screen.
                                if (obj.getString("status").equalsIgnoreCase("1")) {
                                    toastDialog.ShowToastMessage(obj.getString("message"));
                                    // Builds the same rating dialog as GiveRatting. Because it is
                                    // not cancelable, only its submit and cancel buttons close it.
                                    final Dialog dialog = new Dialog(ReviewRideActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_ratting);
                                    dialog.setTitle("");
                                    dialog.setCancelable(false);

                                    final CustomBoldFontButton btn_submt = (CustomBoldFontButton) dialog.findViewById(R.id.btn_submit);
                                    final CustomBoldFontButton btn_cancel = (CustomBoldFontButton) dialog.findViewById(R.id.btn_cancel);
                                    final CustomRegularFontEditText edt_vale_review = (CustomRegularFontEditText) dialog.findViewById(R.id.edt_vale_review);
                                    final AppCompatRatingBar ratingBar = (AppCompatRatingBar) dialog.findViewById(R.id.rating_vale);
                                    // The rating starts at five stars, so submitting without
                                    // touching the bar sends that default.
                                    ratingBar.setRating(5);
                                    btn_submt.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String string_review = edt_vale_review.getText().toString().equalsIgnoreCase("") ? "" : edt_vale_review.getText().toString();
                                            try {
                                                // The rating is sent as the bar's progress value in
                                                // string form, together with the literal "1" and the
                                                // review text, which may be empty.
                                                apiService.ride_rating(preferencesUtility.getuser_id(), stBookingId, "1",
                                                        ratingBar.getProgress() + "", string_review)
                                                        .enqueue(new Callback<JsonObject>() {
                                                            @Override
                                                            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                                                                onRideRating(String.valueOf(response.body()));
                                                            }

                                                            @Override
                                                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                                            }
                                                        });
                                                // The dialog closes right after the request is
                                                // queued, without waiting for the reply. If the
                                                // request fails, onFailure does nothing and the
                                                // rider stays on this screen with no message.
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    btn_cancel.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Broadcasts Review_Activity_finish through
                                            // LocalBroadcastManager before this screen closes.
                                            Intent success = new Intent("Review_Activity_finish");
                                            LocalBroadcastManager.getInstance(ReviewRideActivity.this).sendBroadcast(success);
                                            finish();
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                    dialog.show();
                                }
                            } catch (Exception e) {
                                progressDialog.dismiss();
                                toastDialog.ShowToastMessage(getResources().getString(R.string.st_payment_not_recorded));
                                Log.e("Exception", e.toString());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A network failure leaves the payment unrecorded on the backend even
                            // though the transaction itself already succeeded, and the rider is
                            // told so.
                            progressDialog.dismiss();
                            toastDialog.ShowToastMessage(getResources().getString(R.string.st_payment_not_recorded));
                            Log.e("onFailure", String.valueOf(t.getMessage()));

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * THIS METHOD USED FOR GIVE RATING TO DRIVER
     */

    private void GiveRatting() {
        // Builds the same non-cancelable rating dialog that GiveTipToDriver shows after a recorded
        // payment, but this one is reached from the cancel icon with no payment.
        final Dialog dialog = new Dialog(ReviewRideActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ratting);
        dialog.setTitle("");
        dialog.setCancelable(false);

        final CustomBoldFontButton btn_submt = (CustomBoldFontButton) dialog.findViewById(R.id.btn_submit);
        final CustomBoldFontButton btn_cancel = (CustomBoldFontButton) dialog.findViewById(R.id.btn_cancel);
        final CustomRegularFontEditText edt_vale_review = (CustomRegularFontEditText) dialog.findViewById(R.id.edt_vale_review);
        final AppCompatRatingBar ratingBar = (AppCompatRatingBar) dialog.findViewById(R.id.rating_vale);
        ratingBar.setRating(5);
        btn_submt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String string_review = edt_vale_review.getText().toString().equalsIgnoreCase("") ? "" : edt_vale_review.getText().toString();
                try {
                    // Sends the same rating request as the post-payment dialog: the bar's progress
                    // value, the literal "1" and the review text.
                    apiService.ride_rating(preferencesUtility.getuser_id(), stBookingId, "1",
                            ratingBar.getProgress() + "", string_review)
                            .enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                                    onRideRating(String.valueOf(response.body()));
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                }
                            });
                    // Dismissing right after the request is queued means a failed request closes
                    // the dialog and leaves the screen open with no message.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cancel button in GiveTipToDriver's dialog, this one dismisses before
                // broadcasting. Both paths then finish the screen.
                dialog.dismiss();
                Intent success = new Intent("Review_Activity_finish");
                LocalBroadcastManager.getInstance(ReviewRideActivity.this).sendBroadcast(success);
                finish();
            }
        });
        dialog.show();

    }

    /**
     * THIS METHOD USED FOR RATING TO DRIVER
     */

    private void onRideRating(String data) {

        Log.e("onRideRating", data);
        try {
            // A null reply body arrives here as the string "null", which fails to parse and is
            // caught, so no popup is shown.
            JSONObject obj = new JSONObject(data);
            // Only status "1" shows the confirmation popup. Any other status does nothing, and the
            // screen stays open.
            if (obj.getString("status").equalsIgnoreCase("1")) {
                toastDialog.ShowToastMessage(obj.getString("message"));
                final Dialog dialog = new Dialog(ReviewRideActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_popup);
                dialog.setTitle("");
                dialog.setCancelable(false);

                final TextView txt_popup_header = (TextView) dialog.findViewById(R.id.txt_popup_header);
                final TextView txt_popup_message = (TextView) dialog.findViewById(R.id.txt_popup_message);
                final TextView txt_ok = (TextView) dialog.findViewById(R.id.btn_ok);


                // The header text is fixed, and the message body repeats the server's message that
                // the toast above already showed.
                txt_popup_header.setText("Ride Rating");
                txt_popup_message.setText(obj.getString("message"));
                txt_popup_header.setTypeface(global_typeface.Sansation_Bold());
                txt_popup_message.setTypeface(global_typeface.Sansation_Regular());
                txt_ok.setTypeface(global_typeface.Sansation_Regular());

                txt_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Dismissing the popup is the last step of a successful rating: it
                        // broadcasts Review_Activity_finish and then finishes this screen.
                        Intent success = new Intent("Review_Activity_finish");
                        LocalBroadcastManager.getInstance(ReviewRideActivity.this).sendBroadcast(success);
                        finish();
                    }
                });
                dialog.show();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty body means the back key never closes this screen. The only exits are the close
     * icon, the rating dialog's cancel button and the rating popup's OK button.
     */
    @Override
    public void onBackPressed() {

    }

}
