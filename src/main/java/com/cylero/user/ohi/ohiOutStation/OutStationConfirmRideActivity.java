/*
 * Shows the final fare of an outstation trip and books it. onCreate reads the booking parameter
 * map from the intent, fills in the addresses and fare, and wires up the controls. The date-time
 * dialog rewrites stPickDate. The payment dialog sets stPaymentType and then asks the server
 * whether a subscription discount applies. The book button posts the trip. ShowTotals is the only
 * method that assigns finalTotal from price, subscriptionDiscount and the payment type, so it runs
 * after each change to them. BookRide sends the last finalTotal and stIsSubscription, and on
 * status "1" opens the booking details screen and finishes with result code 1994.
 */
package com.cylero.user.ohi.ohiOutStation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.Activity.BaseActivity;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Outstation trip, last step: the chosen price (hashMap_BookingParam from the price list), the
 * pickup time, cash or Paytm, the subscription discount the server allows
 * (api/check_subscription_outstation_eligible) and the Paytm offer, then api/booking_outstation.
 * The booked trip opens in OutStationBookingDetailsActivity.
 */
public class OutStationConfirmRideActivity extends BaseActivity {

    @BindView(R.id.txt_estimated_price)
    AppCompatTextView txtEstimatedPrice;
    @BindView(R.id.txt_dis_estimated_price)
    AppCompatTextView txtDiscountEstimatedPrice;
    @BindView(R.id.txt_set_payment)
    AppCompatTextView txtSetPayment;
    @BindView(R.id.txt_pickup_address)
    AppCompatTextView txtPickupAddress;
    @BindView(R.id.txt_drop_address)
    AppCompatTextView txtDropAddress;
    @BindView(R.id.btn_ride_book)
    CustomBoldFontButton btnRideBook;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.fab_current_location)
    ImageButton fabCurrentLocation;
    @BindView(R.id.ll_payment_mode)
    LinearLayout llPaymentMode;
    @BindView(R.id.ll_date_time)
    LinearLayout llDateTime;
    @BindView(R.id.txt_date_time)
    AppCompatTextView txtDateTime;
    @BindView(R.id.txt_ride_term)
    TextView txtRideTNC;
    @BindView(R.id.rl_drop_address)
    RelativeLayout rlDropAddress;
    @BindView(R.id.txt_ride_amount)
    AppCompatTextView txRideAmount;
    @BindView(R.id.txt_paytm_discount)
    AppCompatTextView txtPaytmDiscount;
    @BindView(R.id.txt_paytm_discount_amount)
    AppCompatTextView txtPaytmDiscountAmount;
    @BindView(R.id.txt_subs_discount_total)
    AppCompatTextView txtSubscriptionDiscountTotal;
    @BindView(R.id.txt_subscription_discount)
    AppCompatTextView txtSubscriptionDiscount;
    @BindView(R.id.txt_subscription_discount_amount)
    AppCompatTextView txtSubscriptionDiscountAmount;
    @BindView(R.id.txt_final_total)
    AppCompatTextView txtFinalTotal;

    /**
     * Parameter map from the previous screen. Every key read here (price, pickup, dropto,
     * paytm_offer, max_offer_amount, stPriceID, stServiceID, the pickup and drop coordinates,
     * google_km, google_duration) must be present, because the values are cast or passed to
     * toString() without a null check.
     */
    private HashMap<String, Object> hashMapRideParam;
    /**
     * payment_type: "4" cash, "0" Paytm (as the rental payment dialog sets them); "" until chosen.
     */
    private String stPaymentType = "", stPickDate, stIsSubscription = "0";
    /**
     * Fare in whole rupees, taken from the map's "price" entry, which must be boxed as a Long for
     * the cast in onCreate.
     */
    private long price;
    /**
     * subscriptionDiscount stays 0 unless the eligibility check answers status "1". finalTotal is
     * set only by ShowTotals and is the amount BookRide sends.
     */
    private double subscriptionDiscount = 0, finalTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstation_confirm_ride);
        ButterKnife.bind(this);
        // The map must arrive as a serialized HashMap under "hashMap_BookingParam"; the cast is
        // unchecked.
        hashMapRideParam = (HashMap<String, Object>) getIntent().getSerializableExtra("hashMap_BookingParam");
        // Unboxes through Long, so a price stored as Integer or Double would throw
        // ClassCastException here.
        price = (Long) hashMapRideParam.get("price");
        txtPickupAddress.setText(String.valueOf(hashMapRideParam.get("pickup")));
        txtDropAddress.setText(String.valueOf(hashMapRideParam.get("dropto")));
        txtEstimatedPrice.setText("\u20B9" + price);
        // The pickup time defaults to now, in the yyyy-MM-dd HH:mm:ss form that BookRide sends.
        // Locale.US keeps the digits ASCII.
        stPickDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
        // The first 16 characters keep the text up to the minutes, so the label never shows
        // seconds.
        txtDateTime.setText(stPickDate.substring(0, 16));
        // Runs before any payment is chosen, so the first totals carry no subscription and no
        // offer discount: finalTotal equals price.
        ShowTotals();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDateTimePickerDialog();
            }
        });
        llPaymentMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(OutStationConfirmRideActivity.this)
                        .setTitle("Payment")
                        .setItems(new String[]{"Cash", "Paytm"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 (Cash) maps to payment type "4" and item 1 maps to "0",
                                // the only type for which ShowTotals applies the offer.
                                stPaymentType = which == 0 ? "4" : "0";
                                txtSetPayment.setText(which == 0 ? "Cash" : "Paytm");
                                // Eligibility is checked with the payment type, so each choice
                                // asks the server again; the totals refresh when its answer
                                // arrives.
                                CheckSubscription();
                            }
                        }).show();
            }
        });
        btnRideBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty type means no payment has been picked yet, so booking is refused with a
                // toast.
                if (stPaymentType.equals("")) {
                    toastDialog.ShowToastMessage(getString(R.string.st_select_payment_option));
                } else {
                    BookRide();
                }
            }
        });
    }

    /**
     * Fare less the subscription discount, then less the Paytm offer (paytm_offer percent, at most
     * max_offer_amount) when paying with Paytm.
     */
    private void ShowTotals() {
        // Example: price 1000 and discount 100 give 900. With a 10% offer capped at 50, the offer
        // is min(90, 50) = 50, so finalTotal is 850.
        double afterSubscription = price - subscriptionDiscount;
        double paytmDiscount = 0;
        if (stPaymentType.equals("0")) {
            // Both offer values are parsed from their string form, so the map may hold them as
            // numbers or as text.
            paytmDiscount = Math.min(afterSubscription * Double.parseDouble(hashMapRideParam.get("paytm_offer").toString()) / 100,
                    Double.parseDouble(hashMapRideParam.get("max_offer_amount").toString()));
        }
        // Rounds to whole rupees, e.g. 900 - 45.5 = 854.5 becomes 855. Every later Math.round of
        // finalTotal leaves that value unchanged.
        finalTotal = Math.round(afterSubscription - paytmDiscount);
        txRideAmount.setText("\u20B9" + price);
        txtSubscriptionDiscount.setText(stIsSubscription.equals("1") ? "Subscription discount" : "No subscription discount");
        txtSubscriptionDiscountAmount.setText("- \u20B9" + Math.round(subscriptionDiscount));
        txtSubscriptionDiscountTotal.setText("\u20B9" + Math.round(afterSubscription));
        // The offer label is shown for both payment types; only its amount becomes non-zero, and
        // only for type "0".
        txtPaytmDiscount.setText("Paytm offer (" + hashMapRideParam.get("paytm_offer") + "%)");
        txtPaytmDiscountAmount.setText("- \u20B9" + Math.round(paytmDiscount));
        txtFinalTotal.setText("\u20B9" + Math.round(finalTotal));
        txtDiscountEstimatedPrice.setText("\u20B9" + Math.round(finalTotal));
    }

    /**
     * Posts the price ID, fare and payment type. Status "1" means eligible, with
     * payload.discount_amount as the rupee discount; any other status resets to no subscription.
     */
    private void CheckSubscription() {
        progressDialog.show();
        apiService.check_subscription_outstation_eligible(preferencesUtility.getuser_id(), preferencesUtility.getauth_token(),
                hashMapRideParam.get("stPriceID").toString(), String.valueOf(price), stPaymentType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    boolean eligible = object.getString("status").equals("1");
                    stIsSubscription = eligible ? "1" : "0";
                    subscriptionDiscount = eligible ? object.getJSONObject("payload").getDouble("discount_amount") : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ShowTotals();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the earlier subscription state is kept, but the totals are
                // still redrawn for the newly chosen payment type.
                progressDialog.dismiss();
                ShowTotals();
            }
        });
    }

    /**
     * A two-step dialog: the date picker is shown first, and Next swaps it for the time picker and
     * the Done button.
     */
    private void ShowDateTimePickerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_date_time_picker);
        final View btnNext = dialog.findViewById(R.id.btn_next);
        final View btnDone = dialog.findViewById(R.id.btn_done);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnNext.setVisibility(View.GONE);
                datePicker.setVisibility(View.GONE);
                btnDone.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.VISIBLE);
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are 0-based, hence the +1. Seconds are fixed at 00, so month
                // index 2, day 5, 14:07 gives "-03-05 14:07:00" after the year.
                stPickDate = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:00", datePicker.getYear(), datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                // Changing the time does not recompute the totals or recheck the subscription.
                txtDateTime.setText(stPickDate.substring(0, 16));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the trip with the chosen time, payment type, price ID, the rounded finalTotal and the
     * subscription flag.
     */
    private void BookRide() {
        progressDialog.show();
        // google_km and google_duration must be Doubles and are sent doubled. For example, 120.5
        // becomes 241.0 after roundTwoDecimals, and a duration of 95.4 becomes Math.round(190.8) =
        // 191.
        apiService.booking_outstation(preferencesUtility.getuser_id(), hashMapRideParam.get("stServiceID").toString(), preferencesUtility.getauth_token(),
                hashMapRideParam.get("mPickUpLat").toString(), hashMapRideParam.get("mPickUpLng").toString(), txtPickupAddress.getText().toString(),
                hashMapRideParam.get("mDropLat").toString(), hashMapRideParam.get("mDropLng").toString(), txtDropAddress.getText().toString(),
                stPickDate, stPaymentType, hashMapRideParam.get("stPriceID").toString(),
                String.valueOf(roundTwoDecimals((Double) hashMapRideParam.get("google_km") * 2)),
                String.valueOf(Math.round((Double) hashMapRideParam.get("google_duration") * 2)),
                String.valueOf(Math.round(finalTotal)), stIsSubscription).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    // The server's message is shown whatever the status; only status "1" moves on.
                    toastDialog.ShowToastMessage(object.getString("message"));
                    if (object.getString("status").equals("1")) {
                        startActivity(new Intent(OutStationConfirmRideActivity.this, OutStationBookingDetailsActivity.class)
                                .putExtra("booking_id", object.getJSONObject("payload").getString("booking_id")));
                        setResult(1994, new Intent().putExtra("MESSAGE", "finish")); // the booking screens behind close too
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure leaves the screen open, so the user can press Book again.
                toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
            }
        });
    }
}
