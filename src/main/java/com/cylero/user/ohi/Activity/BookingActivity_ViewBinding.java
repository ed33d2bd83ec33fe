/*
 * Connects the views of a booking screen to the fields of a BookingActivity, and later disconnects
 * them. A constructor looks up each view by its resource id under a root view and stores it
 * straight into the activity's field, so the activity can use those fields only after
 * construction. unbind reverses this by setting each of those fields back to null and dropping the
 * activity, and it may run only once per instance.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

import org.lucasr.twowayview.TwoWayView;

/**
 * Implementing Unbinder lets code hold this object as an Unbinder and clear the bindings without
 * knowing the activity type.
 */
public class BookingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in; it is non-null from construction until unbind, and a null
     * value is how unbind detects a repeated call.
     */
    private BookingActivity target;

    /**
     * Uses the window's decor view as the search root, so this constructor must run after the
     * activity's content view is set, or every lookup finds nothing and throws.
     */
    public BookingActivity_ViewBinding(BookingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup below either returns a view of the stated class or throws IllegalStateException
     * with the quoted field description in its message, so one missing id aborts binding with the
     * earlier fields already assigned.
     */
    public BookingActivity_ViewBinding(BookingActivity target, View source) {
        this.target = target;

        target._imgfab = Utils.findRequiredViewAsType(source, R.id.imgfab, "field '_imgfab'", ImageButton.class);
        target._txt_pickup = Utils.findRequiredViewAsType(source, R.id.txt_pickup, "field '_txt_pickup'", CustomRegularFontTextView.class);
        target._txt_dropto = Utils.findRequiredViewAsType(source, R.id.txt_dropto, "field '_txt_dropto'", CustomRegularFontTextView.class);
        target._btnbooking = Utils.findRequiredViewAsType(source, R.id.btnbooking, "field '_btnbooking'", CustomBoldFontButton.class);
        // The car list is cast to TwoWayView, so the layout must put that widget class, or a
        // subclass, under this id.
        target._lv_carItems = Utils.findRequiredViewAsType(source, R.id.lv_carItems, "field '_lv_carItems'", TwoWayView.class);
        target._lypayment = Utils.findRequiredViewAsType(source, R.id.lypayment, "field '_lypayment'", LinearLayout.class);
        target._lydatetime = Utils.findRequiredViewAsType(source, R.id.lydatetime, "field '_lydatetime'", LinearLayout.class);
        target._imgback = Utils.findRequiredViewAsType(source, R.id.imgback, "field '_imgback'", ImageView.class);
        target._img_pickup_marker = Utils.findRequiredViewAsType(source, R.id.img_pickup_marker, "field '_img_pickup_marker'", ImageView.class);
        target._img_drop_marker = Utils.findRequiredViewAsType(source, R.id.img_drop_marker, "field '_img_drop_marker'", ImageView.class);
        target._img_search_drop_address = Utils.findRequiredViewAsType(source, R.id.img_search_drop_address, "field '_img_search_drop_address'", ImageView.class);
        target._img_search_pickup_address = Utils.findRequiredViewAsType(source, R.id.img_search_pickup_address, "field '_img_search_pickup_address'", ImageView.class);
        target._cardview_est_price = Utils.findRequiredViewAsType(source, R.id.cardview_est_price, "field '_cardview_est_price'", CardView.class);
        target._cardview_noservice = Utils.findRequiredViewAsType(source, R.id.cardview_noservice, "field '_cardview_noservice'", CardView.class);
        target._cardview_taxi = Utils.findRequiredViewAsType(source, R.id.cardview_taxi, "field '_cardview_taxi'", CardView.class);
        target._txt_estimated_price = Utils.findRequiredViewAsType(source, R.id.txt_estimated_price, "field '_txt_estimated_price'", AppCompatTextView.class);
        target._txt_pickup_time = Utils.findRequiredViewAsType(source, R.id.txt_pickup_time, "field '_txt_pickup_time'", AppCompatTextView.class);
        target._txt_set_payment = Utils.findRequiredViewAsType(source, R.id.txt_set_payment, "field '_txt_set_payment'", AppCompatTextView.class);
        target._txt_duration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field '_txt_duration'", AppCompatTextView.class);
        target._txt_estimated_time = Utils.findRequiredViewAsType(source, R.id.txt_estimated_time, "field '_txt_estimated_time'", CustomRegularFontTextView.class);
        // lydropto is checked as a RelativeLayout while the other containers here are
        // LinearLayouts, so changing its tag in the layout breaks the cast.
        target.lydropto = Utils.findRequiredViewAsType(source, R.id.lydropto, "field 'lydropto'", RelativeLayout.class);
    }

    /**
     * Releases the activity's view references so the views can be collected; a second call throws
     * IllegalStateException instead of running again.
     */
    @Override
    public void unbind() {
        BookingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call on this instance hits the check
        // above.
        this.target = null;

        target._imgfab = null;
        target._txt_pickup = null;
        target._txt_dropto = null;
        target._btnbooking = null;
        target._lv_carItems = null;
        target._lypayment = null;
        target._lydatetime = null;
        target._imgback = null;
        target._img_pickup_marker = null;
        target._img_drop_marker = null;
        target._img_search_drop_address = null;
        target._img_search_pickup_address = null;
        target._cardview_est_price = null;
        target._cardview_noservice = null;
        target._cardview_taxi = null;
        target._txt_estimated_price = null;
        target._txt_pickup_time = null;
        target._txt_set_payment = null;
        target._txt_duration = null;
        target._txt_estimated_time = null;
        target.lydropto = null;
    }
}
