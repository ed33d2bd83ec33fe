/*
 * An activity that takes every booking value from its launch Intent's extras. setViews fills the
 * fixed texts and click handlers, then calls showFare. showFare computes amount and paytmDiscount
 * for the chosen seat, resets the subscription discount and asks the server for a new one through
 * setSubscriptionDiscount. UserBooking sends these shared fields as they stand when the button is
 * pressed. The seat methods change stSeat and run showFare again, so the fare and discounts always
 * follow the chosen seat.
 */
package com.cylero.user.ohi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontTextView;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirms a ride booked on NewBookingActivity, BookingActivity or RentCarActivity (their extras):
 * the fare for one or two seats, the Paytm offer when paying by Paytm, the subscription discount
 * the server allows (api/check_subscription_eligible), then api/booking. A booked ride returns
 * result 1994 with MESSAGE "finish", which closes the screens before it.
 */
public class BookingActivityStep2Activity extends BaseActivity {
    @BindView(R.id.txt_estimated_price)
    AppCompatTextView _txt_estimated_price;
    @BindView(R.id.txt_dis_estimated_price)
    AppCompatTextView _txt_dis_estimated_price;
    @BindView(R.id.txt_estimated_time)
    AppCompatTextView _txt_estimated_time;
    @BindView(R.id.txt_set_payment)
    AppCompatTextView _txt_set_payment;
    @BindView(R.id.txt_pickup)
    AppCompatTextView _txt_pickup;
    @BindView(R.id.txt_dropto)
    AppCompatTextView _txt_dropto;
    @BindView(R.id.btnbooking)
    CustomBoldFontButton _btnbooking;
    @BindView(R.id.imgback)
    ImageView _imgback;
    @BindView(R.id.imgfab)
    ImageButton _imgfab;
    @BindView(R.id.lypayment)
    LinearLayout _lypayment;
    @BindView(R.id.lyseat)
    LinearLayout _lyseat;
    @BindView(R.id.relative_seats)
    RelativeLayout _relative_seats;
    @BindView(R.id.linear_seat1)
    LinearLayout _linear_seat1;
    @BindView(R.id.linear_seat2)
    LinearLayout _linear_seat2;
    @BindView(R.id.txt_seat)
    CustomBoldFontTextView _txt_seat;
    @BindView(R.id.txt_seat2price)
    CustomRegularFontTextView _txt_seat2price;
    @BindView(R.id.txt_seat1price)
    CustomRegularFontTextView _txt_seat1price;
    @BindView(R.id.txt_ride_term)
    TextView _txt_ride_term;
    @BindView(R.id.lydropto)
    RelativeLayout lydropto;
    @BindView(R.id.txt_total_amount)
    AppCompatTextView txtTotalAmount;
    @BindView(R.id.txt_paytm_discount)
    AppCompatTextView txtPaytmDiscount;
    @BindView(R.id.txt_paytm_discount_amount)
    AppCompatTextView txtPaytmDiscountAmount;
    @BindView(R.id.txt_paytm_discount_total)
    AppCompatTextView txtPaytmDiscountTotal;
    @BindView(R.id.txt_subscription_discount)
    AppCompatTextView txtSubscriptionDiscount;
    @BindView(R.id.txt_subscription_discount_amount)
    AppCompatTextView txtSubscriptionDiscountAmount;
    @BindView(R.id.txt_final_total)
    AppCompatTextView txtFinalTotal;

    /**
     * stSeat is "1" or "2" and decides which price extra is read. stPaymentStatus comes from the
     * extras: "4" is cash and "0" is the online option. isSubscription stays "0" until the server
     * grants a discount.
     */
    private String stSeat = "1", stPaymentStatus, isSubscription = "0";
    /**
     * All amounts are whole rupees after rounding. The total shown is amount minus paytmDiscount
     * minus subscriptionDiscount.
     */
    private long amount, paytmDiscount, subscriptionDiscount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_step2);
        ButterKnife.bind(this);
        setViews();
    }

    private void setViews() {
        Intent intent = getIntent();
        stPaymentStatus = intent.getStringExtra("stPaymentStatus");
        _txt_pickup.setText(intent.getStringExtra("pickup"));
        _txt_dropto.setText(intent.getStringExtra("dropto"));
        // A rental has no drop, and only a shared ride ("is_taxi" 2) sells a second seat.
        lydropto.setVisibility(isEmpty(intent.getStringExtra("dropto")) ? View.GONE : View.VISIBLE);
        _lyseat.setVisibility("2".equals(intent.getStringExtra("isTexiService")) && !isEmpty(intent.getStringExtra("2seatprice")) ? View.VISIBLE : View.GONE);
        // A missing duration gives an empty label rather than the text "null (hh:mm)".
        _txt_estimated_time.setText(isEmpty(intent.getStringExtra("est_duration")) ? "" : intent.getStringExtra("est_duration") + " (hh:mm)");
        _txt_seat1price.setText("₹" + intent.getStringExtra("price"));
        _txt_seat2price.setText("₹" + intent.getStringExtra("2seatprice"));
        // Any payment status other than "4" or "0" leaves the label empty.
        _txt_set_payment.setText("4".equals(stPaymentStatus) ? "Cash payment" : "0".equals(stPaymentStatus) ? "Paytm" : "");
        // Only the first zone row is used, and the terms text is set only when that row has
        // paytm_term_html.
        ArrayList<HashMap> arrZone = mHelper.GetGSTTax(intent.getStringExtra("stZoneID"));
        if (arrZone.size() > 0 && arrZone.get(0).get("paytm_term_html") != null) {
            _txt_ride_term.setText(Html.fromHtml(arrZone.get(0).get("paytm_term_html").toString()));
        }
        _imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        _btnbooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBooking();
            }
        });
        // The fare is shown once at start for the default seat "1".
        showFare();
    }

    /**
     * Only null or "" count as empty; a string of spaces does not.
     */
    private static boolean isEmpty(String st) {
        return st == null || st.equals("");
    }

    void seatOnclick() {
        _relative_seats.setVisibility(_relative_seats.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onclickseat1() {
        stSeat = "1";
        _relative_seats.setVisibility(View.GONE);
        showFare();
    }

    void onclickseat2() {
        stSeat = "2";
        _relative_seats.setVisibility(View.GONE);
        showFare();
    }

    /**
     * Paying by Paytm takes paytm_offer percent off, up to max_offer_amount; the subscription
     * discount comes from the server on top.
     */
    private void showFare() {
        Intent intent = getIntent();
        _txt_seat.setText(stSeat);
        // The price extra is rounded to whole rupees. For example, "149.5" becomes 150.
        amount = Math.round(Double.parseDouble(intent.getStringExtra(stSeat.equals("2") ? "2seatprice" : "price")));
        paytmDiscount = 0;
        // The offer applies only to payment status "0" with a non-empty paytm_offer, and
        // max_offer_amount must then be present too. For example, amount 200, offer "10" and max
        // "15" give min(20, 15) = 15, so the discount is 15; offer "5" would give 10.
        if ("0".equals(stPaymentStatus) && !isEmpty(intent.getStringExtra("paytm_offer"))) {
            paytmDiscount = Math.round(Math.min(amount * Double.parseDouble(intent.getStringExtra("paytm_offer")) / 100,
                    Double.parseDouble(intent.getStringExtra("max_offer_amount"))));
        }
        ((View) txtPaytmDiscount.getParent()).setVisibility(paytmDiscount > 0 ? View.VISIBLE : View.GONE);
        // The terms are visible only for payment status "0".
        _txt_ride_term.setVisibility("0".equals(stPaymentStatus) ? View.VISIBLE : View.GONE);
        txtTotalAmount.setText("₹" + amount);
        txtPaytmDiscount.setText("Paytm offer (" + intent.getStringExtra("paytm_offer") + "%)");
        txtPaytmDiscountAmount.setText("- ₹" + paytmDiscount);
        txtPaytmDiscountTotal.setText("₹" + (amount - paytmDiscount));
        _txt_estimated_price.setText("₹" + amount);
        // The subscription discount is reset before each request, so a discount from an earlier
        // seat is not shown while waiting, or if the server declines or fails.
        setSubscriptionDiscount(0, "0", "");
        // The amount and the offer discount go to the server, which works out the subscription
        // discount on top of them.
        apiService.check_subscription_eligible(preferencesUtility.getuser_id(), preferencesUtility.getauth_token(), intent.getStringExtra("stPriceID"),
                String.valueOf(amount), String.valueOf(paytmDiscount)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    // optString returns "" when status is missing, so only an explicit "1" applies
                    // a discount. Anything else, or a failure, keeps the zero set above.
                    if (object.optString("status").equalsIgnoreCase("1")) {
                        JSONObject payload = object.getJSONObject("payload");
                        // The discount is rounded. For example, 12.4 becomes 12, and with amount
                        // 200 and offer 15 the final total is 200 - 15 - 12 = 173.
                        setSubscriptionDiscount(Math.round(payload.getDouble("discount_amount")), "1", payload.optString("plan_name"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    private void setSubscriptionDiscount(long discount, String is_subscription, String planName) {
        subscriptionDiscount = discount;
        isSubscription = is_subscription;
        ((View) txtSubscriptionDiscount.getParent()).setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
        txtSubscriptionDiscount.setText("Subscription " + planName);
        txtSubscriptionDiscountAmount.setText("- ₹" + discount);
        // Both totals are derived from the current amount and paytmDiscount fields, so this method
        // must run after showFare has set them.
        txtFinalTotal.setText("₹" + (amount - paytmDiscount - discount));
        _txt_dis_estimated_price.setText("₹" + (amount - paytmDiscount - discount));
    }

    private void UserBooking() {
        // Without a payment status from the extras, no request is made.
        if (isEmpty(stPaymentStatus)) {
            toastDialog.ShowToastMessage(getResources().getString(R.string.st_select_payment_option));
            return;
        }
        Intent intent = getIntent();
        progressDialog.show();
        // The amount is sent before discounts, and both discounts go as one sum, together with the
        // seat count and the isSubscription flag.
        apiService.user_booking(preferencesUtility.getuser_id(), intent.getStringExtra("stServiceID"), intent.getStringExtra("stPriceID"),
                intent.getStringExtra("mPickUpLat"), intent.getStringExtra("mPickUpLng"), intent.getStringExtra("pickup"),
                intent.getStringExtra("mDropLat"), intent.getStringExtra("mDropLng"), intent.getStringExtra("dropto"), intent.getStringExtra("pick_date"),
                stPaymentStatus, intent.getStringExtra("stRideType"), intent.getStringExtra("stCardID"), stSeat, intent.getStringExtra("est_total_distance"),
                intent.getStringExtra("est_duration"), String.valueOf(amount), String.valueOf(paytmDiscount + subscriptionDiscount), isSubscription)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            toastDialog.ShowToastMessage(object.optString("message"));
                            // Only status "1" closes the screen with the result. Any other status
                            // keeps the screen open after the message toast.
                            if (object.optString("status").equalsIgnoreCase("1")) {
                                setResult(1994, new Intent().putExtra("MESSAGE", "finish"));
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressDialog.dismiss();
                        toastDialog.ShowToastMessage("Sorry, something went wrong. Please try again.");
                    }
                });
    }
}
