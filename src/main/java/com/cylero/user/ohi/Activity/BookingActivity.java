/*
 * A subclass whose only job is to copy its own view fields into the parent's fields before the
 * parent's setup runs.
 */
package com.cylero.user.ohi.Activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

import org.lucasr.twowayview.TwoWayView;

/**
 * The older form of the booking map, on the same layout: its binding knows every view but the
 * four saved-address icons. It hands its views to NewBookingActivity, which does the job.
 */
public class BookingActivity extends NewBookingActivity {
    ImageButton _imgfab;
    CustomRegularFontTextView _txt_pickup, _txt_dropto, _txt_estimated_time;
    CustomBoldFontButton _btnbooking;
    TwoWayView _lv_carItems;
    LinearLayout _lypayment, _lydatetime;
    ImageView _imgback, _img_pickup_marker, _img_drop_marker, _img_search_drop_address, _img_search_pickup_address;
    CardView _cardview_est_price, _cardview_noservice, _cardview_taxi;
    AppCompatTextView _txt_estimated_price, _txt_pickup_time, _txt_set_payment, _txt_duration;
    RelativeLayout lydropto;

    /**
     * Every parent field is assigned before super.setViews() runs, so the parent's setup never
     * sees them unset.
     */
    @Override
    void setViews() {
        imgFabCurrentLocation = _imgfab;
        txtPickupLocation = _txt_pickup;
        txtDropLocation = _txt_dropto;
        btnBooking = _btnbooking;
        listCarServiceType = _lv_carItems;
        llPayment = _lypayment;
        llDateTime = _lydatetime;
        imgBack = _imgback;
        imgPickupMarker = _img_pickup_marker;
        imgDropMarker = _img_drop_marker;
        imgSearchDropLocation = _img_search_drop_address;
        imgSearchPickupLocation = _img_search_pickup_address;
        cardViewEstimatePrice = _cardview_est_price;
        cardViewNoService = _cardview_noservice;
        cardViewTaxi = _cardview_taxi;
        txtEstimatedPrice = _txt_estimated_price;
        txtPickupTime = _txt_pickup_time;
        txtSetPayment = _txt_set_payment;
        txtDurationFromDriver = _txt_duration;
        txtEstimatedTime = _txt_estimated_time;
        rlDropToLayout = lydropto;
        // The four saved-address icons are not among this class's fields, so they are looked up by
        // id in the shared layout.
        imgSaveDropAddress = findViewById(R.id.img_save_drop_address);
        imgSavePickupAddress = findViewById(R.id.img_save_pickup_address);
        imgSavedDropAddress = findViewById(R.id.img_saved_drop_address);
        imgSavedPickupAddress = findViewById(R.id.img_saved_pickup_address);
        // This call must stay last: the parent's setViews uses the fields filled above.
        super.setViews();
    }
}
