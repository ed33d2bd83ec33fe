/*
 * Shows the fare summary of a finished ride, takes the rider's tip and toll choice, pays through
 * the Paytm gateway SDK and then collects a rating. setContent parses the "payment_details" intent
 * extra into fields that every later server call reuses, above all the booking id and the amount.
 * The Done button starts the chain: PaytmPayment, then GiveTipToDriver on gateway success or
 * failServiceCall on gateway failure. When ride_stop_tip returns status "1" a rating dialog opens,
 * and its submit goes through ride_rating to onRideRating; the rating icon shown for payment type
 * "4" opens the same dialog directly through GiveRatting. Exits from the rating flow send a local
 * "Review_Activity_finish" broadcast before finishing.
 */
package com.cylero.user.ohi.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * apiService, preferencesUtility, progressDialog, toastDialog, global_typeface and
 * roundTwoDecimals are not declared here and come from the BaseActivity hierarchy.
 */
public class PaymentActivity extends BaseActivity {

    public static final String TAG = PaymentActivity.class.getSimpleName();
    @BindView(R.id.txt_booking_id)
    CustomRegularFontTextView txt_booking_id;

    @BindView(R.id.img_popup_close)
    AppCompatImageView img_popup_close;

    @BindView(R.id.txt_total_amount)
    CustomRegularFontTextView txt_total_amount;

    @BindView(R.id.txt_total_km)
    CustomRegularFontTextView txt_total_km;

    @BindView(R.id.txt_total_time)
    CustomRegularFontTextView txt_total_time;

    /**
     * Bound to R.id.txt_total_pay, but setContent fills it with the toll tax.
     */
    @BindView(R.id.txt_total_pay)
    CustomRegularFontTextView txt_toll_pay;

    @BindView(R.id.txt_ride_notes)
    CustomRegularFontTextView txt_ride_notes;

    @BindView(R.id.txt_addtip)
    CustomRegularFontTextView txt_addtip;

    @BindView(R.id.txt_paid_as_toll)
    CustomRegularFontTextView txt_paid_as_toll;

    @BindView(R.id.radioGroup_toll)
    RadioGroup radioGroup_toll;

    @BindView(R.id.radioGroup_tip)
    RadioGroup radioGroup_tip;

    @BindView(R.id.img_cancle)
    ImageView _img_cancle;

    @BindView(R.id.view_01)
    View _view_01;

    @BindView(R.id.view_02)
    View _view_02;

    @BindView(R.id.view_03)
    View _view_03;

    @BindView(R.id.view_04)
    View _view_04;

    @BindView(R.id.edt_tip_amount)
    CustomRegularFontEditText edt_tip_amount;

    @BindView(R.id.btn_done)
    CustomBoldFontButton btn_done;

    /**
     * Raw JSON text of the "payment_details" extra; it stays null when the extra is absent.
     */
    String mStopRideDetails;

    /**
     * Sent to ride_stop_tip as the toll choice: "1" for the yes radio and "2" for the no radio. It
     * starts as "1", so that value is sent if the rider never touches the toll group.
     */
    String IsTollAccept = "1";
    /**
     * stBookingId stays null until the payment details parse, and it goes into the checksum, fail,
     * tip and rating requests alike.
     */
    String stBookingId, toll_amount, stTipToken;
    /**
     * Filled from the gateway result bundle and shared by the success and failure paths; each
     * stays "" until a transaction result arrives.
     */
    String paytm_transaction_id = "";
    String order_id = "";
    /**
     * JSON copies of the whole gateway result bundle; only one of the two is written per
     * transaction result.
     */
    String fail_payload = "";
    String success_payload = "";
    /**
     * Holds the rounded fare; its Double.toString form is what generate_checksum receives, so
     * 245.5 is sent as "245.5".
     */
    Double amount = 0.0d;

    String MID, ORDER_ID, CUST_ID, INDUSTRY_TYPE_ID, CHANNEL_ID, TXN_AMOUNT, WEBSITE,
            CALLBACK_URL, CHECKSUMHASH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind has to run after setContentView, because the @BindView ids are looked
        // up in the layout inflated here.
        setContentView(R.layout.activity_review_ride);
        ButterKnife.bind(this);

        // Listeners are attached before the details are parsed, so they are in place even when
        // parsing throws part way.
        setContent();
    }

    private void setContent() {

        // Only the toll field changes here; the choice takes effect when GiveTipToDriver sends it.
        radioGroup_toll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
                if (radioId == R.id.checked_toll_yes) {
                    IsTollAccept = "1";
                } else if (radioId == R.id.checked_toll_no) {
                    IsTollAccept = "2";
                }
            }
        });

        // The tip field starts hidden. btn_done treats a visible field as a promise of a tip, so
        // it must stay hidden until "yes" is picked.
        edt_tip_amount.setVisibility(View.GONE);
        radioGroup_tip.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
                if (radioId == R.id.checked_tip_yes) {
                    edt_tip_amount.setVisibility(View.VISIBLE);
                } else if (radioId == R.id.checked_tip_no) {
                    // Clearing the text as well as hiding the field means a tip typed before "no"
                    // is picked turns into "0" in PaytmPayment and GiveTipToDriver.
                    edt_tip_amount.setVisibility(View.GONE);
                    edt_tip_amount.setText("");
                }
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible but empty tip field blocks payment with a toast. A hidden field, or
                // one with any text, goes straight to PaytmPayment; the text is not checked to be
                // a number here.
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

        // This icon stays visible only in the payment type "4" layout, where it is the one way
        // into the rating dialog.
        _img_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiveRatting();
            }
        });

        // Closes the screen without the "Review_Activity_finish" broadcast that the rating exits
        // send.
        img_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Log.e("payment_details", "called");
        // Without the extra nothing is parsed: stBookingId stays null and amount stays 0.0, yet
        // Done still calls PaytmPayment with those values.
        if (getIntent().hasExtra("payment_details")) {
            mStopRideDetails = getIntent().getStringExtra("payment_details");
            Log.e("payment_details", mStopRideDetails);
            try {
                JSONObject jobjDetails = new JSONObject(mStopRideDetails);
                Log.e("payment_details", jobjDetails.toString());
                stBookingId = jobjDetails.getString("booking_id");

                txt_booking_id.setText("#" + stBookingId);
                // Shown in whole rupees through Math.round, while the next line keeps the
                // unrounded fare for payment; an "amount" of "245.5" displays as "₹246".
                txt_total_amount.setText("₹" + Math.round(Double.parseDouble(jobjDetails.getString("amount"))));
                amount = roundTwoDecimals(Double.parseDouble(jobjDetails.getString("amount")));
                // The distance goes through roundTwoDecimals and is printed in Double.toString
                // form with " km" appended.
                txt_total_km.setText(roundTwoDecimals(Double.parseDouble(jobjDetails.getString("total_distance"))) + " km");
                txt_total_time.setText(jobjDetails.getString("duration") + " min");
                txt_toll_pay.setText("₹" + jobjDetails.getString("toll_tax"));
                toll_amount = jobjDetails.getString("toll_tax");
                Log.e("check", jobjDetails.getString("payment_type"));
                // For payment type "4" the tip, toll and Done controls are all hidden, leaving
                // only the rating icon. Every other type hides that icon and its label and shows
                // both radio groups and Done.
                if (jobjDetails.getString("payment_type").equals("4")) {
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
                    _img_cancle.setVisibility(View.GONE);
                    findViewById(R.id.txt_rate_ride).setVisibility(View.GONE); // the icon's label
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
                    // The tip field is hidden again here, so it appears only after the rider picks
                    // "yes" in the tip group.
                    edt_tip_amount.setVisibility(View.GONE);
                    radioGroup_toll.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server for signed gateway parameters for this booking, amount and tip, then starts
     * a Paytm transaction with them. Its gateway callback sends control to GiveTipToDriver on
     * "TXN_SUCCESS" and to failServiceCall on any other status.
     */
    private void PaytmPayment() {

        // An empty tip field becomes "0", the same rule GiveTipToDriver applies, so both requests
        // carry the same tip.
        String tipAmount = edt_tip_amount.getText().toString().equalsIgnoreCase("") ? "0" : edt_tip_amount.getText().toString();

        apiService.generate_checksum(
                stBookingId,
                preferencesUtility.getuser_id(),
                amount.toString(),
                tipAmount).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("generate_checksum", String.valueOf(response.body()));

                try {
                    JSONObject object = new JSONObject(String.valueOf(response.body()));

                    // With any status other than "1" nothing happens and nothing is shown; a
                    // missing "status" or "payload" key ends in the JSONException catch below.
                    if (object.getString("status").equalsIgnoreCase("1")) {
                        JSONObject payloadObject = object.getJSONObject("payload");

                        // Each required key is copied by name from the server payload, so a
                        // missing one throws JSONException and the transaction never starts.
                        HashMap<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("MID", payloadObject.getString("MID"));
                        paramMap.put("ORDER_ID", payloadObject.getString("ORDER_ID"));
                        paramMap.put("CUST_ID", payloadObject.getString("CUST_ID"));
                        paramMap.put("INDUSTRY_TYPE_ID", payloadObject.getString("INDUSTRY_TYPE_ID"));
                        paramMap.put("CHANNEL_ID", payloadObject.getString("CHANNEL_ID"));
                        paramMap.put("TXN_AMOUNT", payloadObject.getString("TXN_AMOUNT"));
                        paramMap.put("WEBSITE", payloadObject.getString("WEBSITE"));
                        paramMap.put("CALLBACK_URL", payloadObject.getString("CALLBACK_URL"));

                        // EMAIL and MOBILE_NO are optional, and each is added only when the server
                        // sends it.
                        if (payloadObject.has("EMAIL")) {
                            paramMap.put("EMAIL", payloadObject.getString("EMAIL"));
                        }

                        if (payloadObject.has("MOBILE_NO")) {
                            paramMap.put("MOBILE_NO", payloadObject.getString("MOBILE_NO"));
                        }

                        // The client computes none of these values; the checksum and the fields
                        // above are passed on exactly as the server returned them.
                        paramMap.put("CHECKSUMHASH", payloadObject.getString("CHECKSUMHASH"));

                        PaytmOrder order = new PaytmOrder(paramMap);

                        // This uses the production gateway environment, so real money moves on
                        // success.
                        PaytmPGService Service = PaytmPGService.getProductionService();

                        Service.initialize(order, null);
                        Service.startPaymentTransaction(PaymentActivity.this,
                                true, true, new PaytmPaymentTransactionCallback() {
                                    @Override
                                    public void onTransactionResponse(Bundle bundle) {

                                        try {

                                            Log.e("LOG", "Payment Transaction : " + bundle);
                                            Log.e("LOG", "Payment Transaction : " + bundle.getString("STATUS"));

                                            // A result bundle without "STATUS" throws here, is
                                            // caught below, and leads to neither follow-up
                                            // request.
                                            if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
                                                JSONObject json = new JSONObject();
                                                // Each bundle entry is wrapped into the JSON
                                                // separately. A key whose put throws is skipped, so
                                                // the other entries are still kept.
                                                Set<String> keys = bundle.keySet();
                                                for (String key : keys) {
                                                    try {
                                                        json.put(key, JSONObject.wrap(bundle.get(key)));
                                                    } catch (JSONException e) {
                                                    }
                                                }
                                                Log.e("JSon_data", json.toString());
                                                success_payload = json.toString();

                                                // "TXNID" is optional. When it is absent,
                                                // paytm_transaction_id keeps its earlier value,
                                                // which is "" on the first attempt.
                                                if (bundle.containsKey("TXNID")) {
                                                    paytm_transaction_id = bundle.getString("TXNID").toString();
                                                }
                                                // "ORDERID" is required: if it is absent, getString
                                                // returns null, toString throws, the catch below
                                                // swallows the exception, and GiveTipToDriver is not
                                                // called.
                                                order_id = bundle.getString("ORDERID").toString();

                                                GiveTipToDriver();
                                            } else {
                                                // The failure branch builds its payload the same way
                                                // as the success branch, but stores it in
                                                // fail_payload and reports it through
                                                // failServiceCall.
                                                JSONObject json = new JSONObject();
                                                Set<String> keys = bundle.keySet();
                                                for (String key : keys) {
                                                    try {
                                                        json.put(key, JSONObject.wrap(bundle.get(key)));
                                                    } catch (JSONException e) {
                                                    }
                                                }
                                                Log.e("JSon_data", json.toString());
                                                fail_payload = json.toString();

                                                if (bundle.containsKey("TXNID")) {
                                                    paytm_transaction_id = bundle.getString("TXNID").toString();
                                                }
                                                order_id = bundle.getString("ORDERID").toString();

                                                failServiceCall();
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }

                                    // This callback and the error callbacks below only log, and
                                    // some also show a toast. Nothing is reported to the server
                                    // and the screen stays as it was, so Done can be pressed
                                    // again.
                                    @Override
                                    public void networkNotAvailable() {

                                        Log.d("LOG", "UI Error Occur.");
                                        Toast.makeText(getApplicationContext(), " UI Error Occur. ", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void clientAuthenticationFailed(String s) {
                                        Log.d("LOG", "clientAuthenticationFailed.");
                                        Toast.makeText(getApplicationContext(), " Sever-side Error " + s, Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void someUIErrorOccurred(String s) {

                                        Log.d("LOG", "UI Error Occur.");
                                    }

                                    @Override
                                    public void onErrorLoadingWebPage(int i, String s, String s1) {
                                        Log.d("LOG", "onErrorLoadingWebPage.");
                                    }

                                    @Override
                                    public void onBackPressedCancelTransaction() {
                                        Log.d("LOG", "onBackPressedCancelTransaction");
                                    }

                                    // A cancelled transaction only shows a toast; failServiceCall
                                    // is not called on this path.
                                    @Override
                                    public void onTransactionCancel(String s, Bundle bundle) {

                                        Log.d("LOG", "Payment_Transaction_Failed " + bundle);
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

            }
        });
    }

    /**
     * Reports a non-success gateway result with the booking id, the failure payload and the ids
     * taken from the bundle. The response is only logged, and the screen stays open.
     */
    private void failServiceCall() {
        apiService.paytm_payment_fail(
                stBookingId,
                fail_payload,
                paytm_transaction_id,
                order_id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("paytm_payment_fail", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Records a successful payment with the tip and toll choice. On status "1" it opens the rating
     * dialog; when the request fails, the user is told that the payment was not recorded. The
     * progress dialog is dismissed on every path through onResponse and onFailure.
     */
    private void GiveTipToDriver() {
        try {
            // The tip is read from the field again at this moment, with empty text turned into "0"
            // just as in PaytmPayment.
            String tipAmount = edt_tip_amount.getText().toString().equalsIgnoreCase("") ? "0" : edt_tip_amount.getText().toString();
            // The dialog is shown before the request is queued; every outcome of the callback
            // below dismisses it, as the method comment states.
            progressDialog.show();
            apiService.ride_stop_tip(
                    stBookingId,
                    preferencesUtility.getuser_id(),
                    tipAmount,
                    paytm_transaction_id,
                    IsTollAccept,
                    success_payload,
                    order_id
                    ).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        String jsonData = response.body().toString();
                        Log.e("ride_stop_tip", jsonData);
                        progressDialog.dismiss();
                        JSONObject jobjMain = new JSONObject(jsonData);
                        // Any status other than "1" leaves the screen open with no message, after
                        // the progress dialog has been dismissed.
                        if (jobjMain.getString("status").equalsIgnoreCase("1")) {

                            toastDialog.ShowToastMessage(jobjMain.getString("message"));

                            //Give Ratting
                            final Dialog dialog = new Dialog(PaymentActivity.this);
                            // The rating dialog is built the same way as in GiveRatting. Because
                            // it is not cancelable, only its submit or cancel button closes it.
                            dialog.setContentView(R.layout.dialog_ratting);
                            dialog.setTitle("");
                            dialog.setCancelable(false);

                            CustomBoldFontButton btn_submit = (CustomBoldFontButton) dialog.findViewById(R.id.btn_submit);
                            CustomBoldFontButton btn_cancel = (CustomBoldFontButton) dialog.findViewById(R.id.btn_cancel);
                            final CustomRegularFontEditText edt_vale_review = (CustomRegularFontEditText) dialog.findViewById(R.id.edt_vale_review);
                            final AppCompatRatingBar rating_vale = (AppCompatRatingBar) dialog.findViewById(R.id.rating_vale);

                            btn_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (edt_vale_review.getText().toString().equalsIgnoreCase("")) {
                                        toastDialog.ShowToastMessage(getResources().getString(R.string.st_enter_comment));
                                    } else {
                                        try {
                                            // The rating is sent as the bar's integer progress in
                                            // string form, together with the literal "1" and the
                                            // review text.
                                            apiService.ride_rating(
                                                    preferencesUtility.getuser_id(),
                                                    stBookingId,
                                                    "1",
                                                    rating_vale.getProgress() + "",
                                                    edt_vale_review.getText().toString()
                                                    ).enqueue(new Callback<JsonObject>() {
                                                @Override
                                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                                    onRideRating(String.valueOf(response.body()));
                                                }

                                                @Override
                                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                                }
                                            });
                                            // The dialog closes as soon as the request is queued,
                                            // before any reply; onRideRating shows the result
                                            // later.
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancel here sends the broadcast and finishes even though no
                                    // rating was given.
                                    Intent intent = new Intent("Review_Activity_finish");
                                    LocalBroadcastManager.getInstance(PaymentActivity.this).sendBroadcast(intent);
                                    finish();
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();

                        }
                    } catch (Exception ex) {
                        progressDialog.dismiss();
                        toastDialog.ShowToastMessage(getResources().getString(R.string.st_payment_not_recorded));
                        Log.e("Exception", ex.toString());
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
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
     * Opens the rating dialog without any payment and is reached only from the rating icon. Submit
     * needs a non-empty comment, sends ride_rating and closes the dialog at once, leaving the
     * reply to onRideRating. Cancel closes the dialog, sends the "Review_Activity_finish"
     * broadcast and finishes.
     */
    private void GiveRatting() {
        final Dialog dialog = new Dialog(PaymentActivity.this);
        dialog.setContentView(R.layout.dialog_ratting);
        dialog.setTitle("");
        dialog.setCancelable(false);

        CustomBoldFontButton btn_submit = (CustomBoldFontButton) dialog.findViewById(R.id.btn_submit);
        CustomBoldFontButton btn_cancel = (CustomBoldFontButton) dialog.findViewById(R.id.btn_cancel);
        final CustomRegularFontEditText edt_vale_review = (CustomRegularFontEditText) dialog.findViewById(R.id.edt_vale_review);
        final AppCompatRatingBar rating_vale = (AppCompatRatingBar) dialog.findViewById(R.id.rating_vale);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_vale_review.getText().toString().equalsIgnoreCase("")) {
                    toastDialog.ShowToastMessage(getResources().getString(R.string.st_enter_comment));
                } else {
                    try {
                        apiService.ride_rating(
                                preferencesUtility.getuser_id(),
                                stBookingId,
                                "1",
                                rating_vale.getProgress() + "",
                                edt_vale_review.getText().toString()
                                ).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                onRideRating(String.valueOf(response.body()));
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                            }
                        });
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The broadcast goes through LocalBroadcastManager, so only receivers in this app
                // process that are registered for "Review_Activity_finish" get it.
                dialog.dismiss();
                Intent intent = new Intent("Review_Activity_finish");
                LocalBroadcastManager.getInstance(PaymentActivity.this).sendBroadcast(intent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Parses the ride_rating reply. A null body arrives as the text "null", fails to parse, and is
     * swallowed by the catch, so nothing is shown. Only status "1" produces the toast and the
     * confirmation popup.
     */
    private void onRideRating(String jsonResponse) {
        Log.e("onRideRating", jsonResponse);
        try {
            JSONObject jobjMain = new JSONObject(jsonResponse);
            if (jobjMain.getString("status").equalsIgnoreCase("1")) {

                toastDialog.ShowToastMessage(jobjMain.getString("message"));

                final Dialog dialog = new Dialog(PaymentActivity.this);
                dialog.setContentView(R.layout.layout_dialog_popup);
                dialog.setTitle("");
                dialog.setCancelable(false);

                TextView txt_popup_header = (TextView) dialog.findViewById(R.id.txt_popup_header);
                TextView txt_popup_message = (TextView) dialog.findViewById(R.id.txt_popup_message);
                TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);

                txt_popup_header.setText("Ride Rating");
                // The popup repeats the server's message that the toast above has already shown.
                txt_popup_message.setText(jobjMain.getString("message"));

                txt_popup_header.setTypeface(global_typeface.Sansation_Bold());
                txt_popup_message.setTypeface(global_typeface.Sansation_Regular());
                btn_ok.setTypeface(global_typeface.Sansation_Regular());

                // OK is the only way out of this non-cancelable popup. It sends the same finish
                // broadcast as the other rating exits and closes the screen.
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent("Review_Activity_finish");
                        LocalBroadcastManager.getInstance(PaymentActivity.this).sendBroadcast(intent);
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
     * Back closes the screen directly, skipping the "Review_Activity_finish" broadcast that the
     * rating exits send.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
