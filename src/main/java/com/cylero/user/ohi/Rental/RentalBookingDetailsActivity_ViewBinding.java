/*
 * Connects the rental booking details screen to its layout. The constructor looks up each view by
 * id under a root view, stores it in a field of the activity, and attaches the single click
 * handler, which forwards taps on the total-person row to the activity's persononclick. unbind
 * undoes this: it nulls each field the constructor set and detaches that handler, so the activity
 * no longer holds views after teardown. Every lookup is required, so the constructor must run once
 * the layout is in place, and unbind may succeed only once per binding.
 */
package com.cylero.user.ohi.Rental;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.CircularImageView;

public class RentalBookingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null is what the double-unbind
   * check tests.
   */
  private RentalBookingDetailsActivity target;

  /**
   * Kept apart from the activity's own field so that unbind can still remove the click listener
   * after it has nulled the activity's fields.
   */
  private View lyTotalPersonView;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the activity's window
   * can be found. The content view must already be set, or the first required lookup throws.
   */
  public RentalBookingDetailsActivity_ViewBinding(RentalBookingDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. target is final so the anonymous click listener
   * below can capture it.
   */
  public RentalBookingDetailsActivity_ViewBinding(final RentalBookingDetailsActivity target,
      View source) {
    this.target = target;

    // Temporary used only for the total-person row, because that row needs both a typed field and
    // a listener on the same view.
    View view;
    // Each findRequiredViewAsType finds the view by id under source and casts it to the given
    // class. It throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type. One bad id therefore aborts the whole constructor, and the fields
    // after it stay unset.
    target._img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field '_img_profile'", CircularImageView.class);
    target._img_ride_status = Utils.findRequiredViewAsType(source, R.id.img_ride_status, "field '_img_ride_status'", AppCompatImageView.class);
    target._img_car_type = Utils.findRequiredViewAsType(source, R.id.img_car_type, "field '_img_car_type'", AppCompatImageView.class);
    target._txt_ride_status = Utils.findRequiredViewAsType(source, R.id.txt_ride_status, "field '_txt_ride_status'", AppCompatTextView.class);
    target._txt_code = Utils.findRequiredViewAsType(source, R.id.txt_code, "field '_txt_code'", AppCompatTextView.class);
    target._txt_ride_date_time = Utils.findRequiredViewAsType(source, R.id.txt_ride_date_time, "field '_txt_ride_date_time'", AppCompatTextView.class);
    target._txt_ride_id = Utils.findRequiredViewAsType(source, R.id.txt_ride_id, "field '_txt_ride_id'", AppCompatTextView.class);
    target._txt_car_type = Utils.findRequiredViewAsType(source, R.id.txt_car_type, "field '_txt_car_type'", AppCompatTextView.class);
    target._txt_driver_name = Utils.findRequiredViewAsType(source, R.id.txt_driver_name, "field '_txt_driver_name'", AppCompatTextView.class);
    target._txt_driver_mobile_no = Utils.findRequiredViewAsType(source, R.id.txt_driver_mobile_no, "field '_txt_driver_mobile_no'", AppCompatTextView.class);
    target._txt_driver_car_number = Utils.findRequiredViewAsType(source, R.id.txt_driver_car_number, "field '_txt_driver_car_number'", AppCompatTextView.class);
    target._txt_ride_price = Utils.findRequiredViewAsType(source, R.id.txt_ride_price, "field '_txt_ride_price'", AppCompatTextView.class);
    target._txt_ride_distance = Utils.findRequiredViewAsType(source, R.id.txt_ride_distance, "field '_txt_ride_distance'", AppCompatTextView.class);
    target._txt_ride_duration = Utils.findRequiredViewAsType(source, R.id.txt_ride_duration, "field '_txt_ride_duration'", AppCompatTextView.class);
    target._txt_from_address = Utils.findRequiredViewAsType(source, R.id.txt_from_address, "field '_txt_from_address'", AppCompatTextView.class);
    target._txt_to_address = Utils.findRequiredViewAsType(source, R.id.txt_to_address, "field '_txt_to_address'", AppCompatTextView.class);
    target._txt_call = Utils.findRequiredViewAsType(source, R.id.txt_call, "field '_txt_call'", AppCompatTextView.class);
    target._txt_cancel_ride = Utils.findRequiredViewAsType(source, R.id.txt_cancel_ride, "field '_txt_cancel_ride'", AppCompatTextView.class);
    target._txt_support = Utils.findRequiredViewAsType(source, R.id.txt_support, "field '_txt_support'", AppCompatTextView.class);
    target._layout_cancel_ride = Utils.findRequiredViewAsType(source, R.id.layout_cancel_ride, "field '_layout_cancel_ride'", LinearLayout.class);
    target._layout_call = Utils.findRequiredViewAsType(source, R.id.layout_call, "field '_layout_call'", LinearLayout.class);
    target._layout_support = Utils.findRequiredViewAsType(source, R.id.layout_support, "field '_layout_support'", LinearLayout.class);
    target._img_call = Utils.findRequiredViewAsType(source, R.id.img_call, "field '_img_call'", AppCompatImageView.class);
    target._img_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field '_img_cancel'", AppCompatImageView.class);
    target._img_support = Utils.findRequiredViewAsType(source, R.id.img_support, "field '_img_support'", AppCompatImageView.class);
    target._txt_ride_message = Utils.findRequiredViewAsType(source, R.id.txt_ride_message, "field '_txt_ride_message'", AppCompatTextView.class);
    target._layout_address = Utils.findRequiredViewAsType(source, R.id.layout_address, "field '_layout_address'", RelativeLayout.class);
    target._layout_driver_info = Utils.findRequiredViewAsType(source, R.id.layout_driver_info, "field '_layout_driver_info'", RelativeLayout.class);
    target._layout_ride_time_details = Utils.findRequiredViewAsType(source, R.id.layout_ride_time_details, "field '_layout_ride_time_details'", RelativeLayout.class);
    target._layout_ride_price = Utils.findRequiredViewAsType(source, R.id.layout_ride_price, "field '_layout_ride_price'", RelativeLayout.class);
    // Plain findRequiredView performs no cast, so it only checks that a view with this id exists.
    target.view_toll_tip = Utils.findRequiredView(source, R.id.view_toll_tip, "field 'view_toll_tip'");
    target._layout_driver_name = Utils.findRequiredViewAsType(source, R.id.layout_driver_name, "field '_layout_driver_name'", LinearLayout.class);
    target._layout_driver_call = Utils.findRequiredViewAsType(source, R.id.layout_driver_call, "field '_layout_driver_call'", LinearLayout.class);
    target._layout_driver_vehical_no = Utils.findRequiredViewAsType(source, R.id.layout_driver_vehical_no, "field '_layout_driver_vehical_no'", LinearLayout.class);
    target._txt_ride_toll_price = Utils.findRequiredViewAsType(source, R.id.txt_ride_toll_price, "field '_txt_ride_toll_price'", AppCompatTextView.class);
    target._txt_ride_tip_price = Utils.findRequiredViewAsType(source, R.id.txt_ride_tip_price, "field '_txt_ride_tip_price'", AppCompatTextView.class);
    target._tv_pickup_location = Utils.findRequiredViewAsType(source, R.id.tv_pickup_location, "field '_tv_pickup_location'", AppCompatTextView.class);
    target._tv_drop_location = Utils.findRequiredViewAsType(source, R.id.tv_drop_location, "field '_tv_drop_location'", AppCompatTextView.class);
    target._txt_driver_delay_time = Utils.findRequiredViewAsType(source, R.id.txt_driver_delay_time, "field '_txt_driver_delay_time'", AppCompatTextView.class);
    target._txt_payment_type = Utils.findRequiredViewAsType(source, R.id.txt_payment_type, "field '_txt_payment_type'", AppCompatTextView.class);
    target.view_ride_details = Utils.findRequiredView(source, R.id.view_ride_details, "field 'view_ride_details'");
    target._imgfab_share = Utils.findRequiredViewAsType(source, R.id.imgfab_share, "field '_imgfab_share'", ImageButton.class);
    target._img_help = Utils.findRequiredViewAsType(source, R.id.img_help, "field '_img_help'", ImageButton.class);
    target._imgfab = Utils.findRequiredViewAsType(source, R.id.imgfab, "field '_imgfab'", ImageButton.class);
    target._img_refresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field '_img_refresh'", ImageButton.class);
    target._txt_car_brand = Utils.findRequiredViewAsType(source, R.id.txt_car_brand, "field '_txt_car_brand'", AppCompatTextView.class);
    target._txt_car_model = Utils.findRequiredViewAsType(source, R.id.txt_car_model, "field '_txt_car_model'", AppCompatTextView.class);
    target._txt_car_color = Utils.findRequiredViewAsType(source, R.id.txt_car_color, "field '_txt_car_color'", AppCompatTextView.class);
    target._txt_total_person = Utils.findRequiredViewAsType(source, R.id.txt_total_person, "field '_txt_total_person'", AppCompatTextView.class);
    target._layout_person = Utils.findRequiredViewAsType(source, R.id.layout_person, "field '_layout_person'", LinearLayout.class);
    // The description names both the field and the handler method, so an error for a missing id
    // points at both users of the view.
    view = Utils.findRequiredView(source, R.id.ly_total_person, "field 'ly_total_person' and method 'persononclick'");
    // castView applies the same RelativeLayout type check that findRequiredViewAsType applies to
    // the other fields. It runs on the view already found, so the view is not looked up a second
    // time.
    target.ly_total_person = Utils.castView(view, R.id.ly_total_person, "field 'ly_total_person'", RelativeLayout.class);
    // Saving the view here is what lets unbind reach it again without going through the activity.
    lyTotalPersonView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been released
    // on the main thread. A quick double tap therefore calls persononclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not this.target. Only the listener
        // removal in unbind stops calls to the activity after teardown.
        target.persononclick();
      }
    });
    // Lookups continue after the listener is attached. If any id from here on is missing, the
    // constructor throws with the total-person row already wired to the activity.
    target.layout_waiting_payment = Utils.findRequiredViewAsType(source, R.id.layout_waiting_payment, "field 'layout_waiting_payment'", RelativeLayout.class);
    target.txt_pay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'txt_pay'", CustomRegularFontTextView.class);
    target._txt_person = Utils.findRequiredViewAsType(source, R.id.txt_person, "field '_txt_person'", AppCompatTextView.class);
    target._txt_refund_initiated = Utils.findRequiredViewAsType(source, R.id.txt_refund_initiated, "field '_txt_refund_initiated'", AppCompatTextView.class);
    target._txt_refund_pending = Utils.findRequiredViewAsType(source, R.id.txt_refund_pending, "field '_txt_refund_pending'", AppCompatTextView.class);
    target._txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field '_txt_price'", AppCompatTextView.class);
    target._txt_price_t_n_c = Utils.findRequiredViewAsType(source, R.id.txt_price_t_n_c, "field '_txt_price_t_n_c'", AppCompatTextView.class);
    target._layout_to_address = Utils.findRequiredViewAsType(source, R.id.layout_to_address, "field '_layout_to_address'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the field clearing below, even though
    // this.target is nulled first.
    RentalBookingDetailsActivity target = this.target;
    // A second unbind, or an unbind after a failed clear, throws here instead of touching nulled
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as unbound even if a later step fails.
    this.target = null;

    // Nulling each view field releases the activity's hold on the view tree. The activity can then
    // outlive its views without keeping them in memory.
    target._img_profile = null;
    target._img_ride_status = null;
    target._img_car_type = null;
    target._txt_ride_status = null;
    target._txt_code = null;
    target._txt_ride_date_time = null;
    target._txt_ride_id = null;
    target._txt_car_type = null;
    target._txt_driver_name = null;
    target._txt_driver_mobile_no = null;
    target._txt_driver_car_number = null;
    target._txt_ride_price = null;
    target._txt_ride_distance = null;
    target._txt_ride_duration = null;
    target._txt_from_address = null;
    target._txt_to_address = null;
    target._txt_call = null;
    target._txt_cancel_ride = null;
    target._txt_support = null;
    target._layout_cancel_ride = null;
    target._layout_call = null;
    target._layout_support = null;
    target._img_call = null;
    target._img_cancel = null;
    target._img_support = null;
    target._txt_ride_message = null;
    target._layout_address = null;
    target._layout_driver_info = null;
    target._layout_ride_time_details = null;
    target._layout_ride_price = null;
    target.view_toll_tip = null;
    target._layout_driver_name = null;
    target._layout_driver_call = null;
    target._layout_driver_vehical_no = null;
    target._txt_ride_toll_price = null;
    target._txt_ride_tip_price = null;
    target._tv_pickup_location = null;
    target._tv_drop_location = null;
    target._txt_driver_delay_time = null;
    target._txt_payment_type = null;
    target.view_ride_details = null;
    target._imgfab_share = null;
    target._img_help = null;
    target._imgfab = null;
    target._img_refresh = null;
    target._txt_car_brand = null;
    target._txt_car_model = null;
    target._txt_car_color = null;
    target._txt_total_person = null;
    target._layout_person = null;
    target.ly_total_person = null;
    target.layout_waiting_payment = null;
    target.txt_pay = null;
    target._txt_person = null;
    target._txt_refund_initiated = null;
    target._txt_refund_pending = null;
    target._txt_price = null;
    target._txt_price_t_n_c = null;
    target._layout_to_address = null;

    // Removing the listener drops the only reference from the view back to target. This stays
    // valid after the fields above are nulled because lyTotalPersonView is this binding's own
    // reference, not the activity's.
    lyTotalPersonView.setOnClickListener(null);
    // Dropping the binding's own reference lets the row view be collected along with the rest of
    // the window. A repeated unbind never reaches this line because of the check at the top.
    lyTotalPersonView = null;
  }
}
