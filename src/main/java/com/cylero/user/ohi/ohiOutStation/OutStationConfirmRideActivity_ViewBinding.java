/*
 * Connects the confirm-ride activity to its window's views. The constructors look up twenty ids
 * under a root view, cast each to the expected class and assign it to a field of the activity;
 * unbind() sets those same fields back to null, and may run only once. The one-argument
 * constructor passes the decor view as the root, so the content view must already be set. Any
 * missing id or mismatched view class makes construction throw.
 */
package com.cylero.user.ohi.ohiOutStation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.R;

public class OutStationConfirmRideActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind(); null marks the binding as already cleared.
     */
    private OutStationConfirmRideActivity target;

    public OutStationConfirmRideActivity_ViewBinding(OutStationConfirmRideActivity target) {
        // Looks up from the decor view, so every id must exist somewhere in the window's current
        // content.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are written directly, so the activity's bound fields cannot be private.
     */
    public OutStationConfirmRideActivity_ViewBinding(OutStationConfirmRideActivity target, View source) {
        this.target = target;

        target.txtEstimatedPrice = Utils.findRequiredViewAsType(source, R.id.txt_estimated_price, "field 'txtEstimatedPrice'", AppCompatTextView.class);
        target.txtDiscountEstimatedPrice = Utils.findRequiredViewAsType(source, R.id.txt_dis_estimated_price, "field 'txtDiscountEstimatedPrice'", AppCompatTextView.class);
        target.txtSetPayment = Utils.findRequiredViewAsType(source, R.id.txt_set_payment, "field 'txtSetPayment'", AppCompatTextView.class);
        target.txtPickupAddress = Utils.findRequiredViewAsType(source, R.id.txt_pickup_address, "field 'txtPickupAddress'", AppCompatTextView.class);
        target.txtDropAddress = Utils.findRequiredViewAsType(source, R.id.txt_drop_address, "field 'txtDropAddress'", AppCompatTextView.class);
        // btnRideBook must be the app's CustomBoldFontButton in the layout. Any other button class
        // fails the cast check and the constructor throws.
        target.btnRideBook = Utils.findRequiredViewAsType(source, R.id.btn_ride_book, "field 'btnRideBook'", CustomBoldFontButton.class);
        // imgBack expects a plain ImageView, and txtRideTNC below a plain TextView. These are
        // looser types than the AppCompat classes used for the other labels, so those ids also
        // accept subclasses.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.fabCurrentLocation = Utils.findRequiredViewAsType(source, R.id.fab_current_location, "field 'fabCurrentLocation'", ImageButton.class);
        target.llPaymentMode = Utils.findRequiredViewAsType(source, R.id.ll_payment_mode, "field 'llPaymentMode'", LinearLayout.class);
        target.llDateTime = Utils.findRequiredViewAsType(source, R.id.ll_date_time, "field 'llDateTime'", LinearLayout.class);
        target.txtDateTime = Utils.findRequiredViewAsType(source, R.id.txt_date_time, "field 'txtDateTime'", AppCompatTextView.class);
        target.txtRideTNC = Utils.findRequiredViewAsType(source, R.id.txt_ride_term, "field 'txtRideTNC'", TextView.class);
        target.rlDropAddress = Utils.findRequiredViewAsType(source, R.id.rl_drop_address, "field 'rlDropAddress'", RelativeLayout.class);
        // txRideAmount and txtSubscriptionDiscountTotal are bound from ids spelled txt_ride_amount
        // and txt_subs_discount_total; match them by id when editing the layout.
        target.txRideAmount = Utils.findRequiredViewAsType(source, R.id.txt_ride_amount, "field 'txRideAmount'", AppCompatTextView.class);
        target.txtPaytmDiscount = Utils.findRequiredViewAsType(source, R.id.txt_paytm_discount, "field 'txtPaytmDiscount'", AppCompatTextView.class);
        target.txtPaytmDiscountAmount = Utils.findRequiredViewAsType(source, R.id.txt_paytm_discount_amount, "field 'txtPaytmDiscountAmount'", AppCompatTextView.class);
        target.txtSubscriptionDiscountTotal = Utils.findRequiredViewAsType(source, R.id.txt_subs_discount_total, "field 'txtSubscriptionDiscountTotal'", AppCompatTextView.class);
        target.txtSubscriptionDiscount = Utils.findRequiredViewAsType(source, R.id.txt_subscription_discount, "field 'txtSubscriptionDiscount'", AppCompatTextView.class);
        target.txtSubscriptionDiscountAmount = Utils.findRequiredViewAsType(source, R.id.txt_subscription_discount_amount, "field 'txtSubscriptionDiscountAmount'", AppCompatTextView.class);
        target.txtFinalTotal = Utils.findRequiredViewAsType(source, R.id.txt_final_total, "field 'txtFinalTotal'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        OutStationConfirmRideActivity target = this.target;
        // Throws on a second call, because the line below leaves null behind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same twenty fields the constructor set. A field added there but not here
        // keeps its view after unbinding.
        target.txtEstimatedPrice = null;
        target.txtDiscountEstimatedPrice = null;
        target.txtSetPayment = null;
        target.txtPickupAddress = null;
        target.txtDropAddress = null;
        target.btnRideBook = null;
        target.imgBack = null;
        target.fabCurrentLocation = null;
        target.llPaymentMode = null;
        target.llDateTime = null;
        target.txtDateTime = null;
        target.txtRideTNC = null;
        target.rlDropAddress = null;
        target.txRideAmount = null;
        target.txtPaytmDiscount = null;
        target.txtPaytmDiscountAmount = null;
        target.txtSubscriptionDiscountTotal = null;
        target.txtSubscriptionDiscount = null;
        target.txtSubscriptionDiscountAmount = null;
        target.txtFinalTotal = null;
    }
}
