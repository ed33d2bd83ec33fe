/*
 * Connects a RideCompletedActivity to 25 views of its layout and later releases them. The
 * constructor fills each activity field with the view found by resource id under a source view,
 * checking its class; unbind, allowed once, then nulls the reference to the activity and all 25
 * fields. Every id here is also bound in RideAcceptActivity_ViewBinding, but this class binds none
 * of that screen's price, cancel, support, message, toll or tip views.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.CircularImageView;

public class RideCompletedActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null in unbind, and that null is what makes a second unbind
   * throw.
   */
  private RideCompletedActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be in its window,
   * or the first required lookup fails.
   */
  public RideCompletedActivity_ViewBinding(RideCompletedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is absent under source or the view has a different class, and
   * the quoted field name goes into that message. Fields assigned before a failing lookup stay
   * set.
   */
  public RideCompletedActivity_ViewBinding(RideCompletedActivity target, View source) {
    this.target = target;

    // img_profile has to be a CircularImageView in the layout; a plain ImageView under this id
    // fails the class check.
    target._img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field '_img_profile'", CircularImageView.class);
    target._img_ride_status = Utils.findRequiredViewAsType(source, R.id.img_ride_status, "field '_img_ride_status'", AppCompatImageView.class);
    target._img_car_type = Utils.findRequiredViewAsType(source, R.id.img_car_type, "field '_img_car_type'", AppCompatImageView.class);
    target._txt_ride_status = Utils.findRequiredViewAsType(source, R.id.txt_ride_status, "field '_txt_ride_status'", AppCompatTextView.class);
    target._txt_ride_date_time = Utils.findRequiredViewAsType(source, R.id.txt_ride_date_time, "field '_txt_ride_date_time'", AppCompatTextView.class);
    target._txt_ride_id = Utils.findRequiredViewAsType(source, R.id.txt_ride_id, "field '_txt_ride_id'", AppCompatTextView.class);
    target._txt_car_type = Utils.findRequiredViewAsType(source, R.id.txt_car_type, "field '_txt_car_type'", AppCompatTextView.class);
    target._txt_driver_name = Utils.findRequiredViewAsType(source, R.id.txt_driver_name, "field '_txt_driver_name'", AppCompatTextView.class);
    target._txt_driver_mobile_no = Utils.findRequiredViewAsType(source, R.id.txt_driver_mobile_no, "field '_txt_driver_mobile_no'", AppCompatTextView.class);
    target._txt_driver_car_number = Utils.findRequiredViewAsType(source, R.id.txt_driver_car_number, "field '_txt_driver_car_number'", AppCompatTextView.class);
    target._txt_ride_distance = Utils.findRequiredViewAsType(source, R.id.txt_ride_distance, "field '_txt_ride_distance'", AppCompatTextView.class);
    target._txt_ride_duration = Utils.findRequiredViewAsType(source, R.id.txt_ride_duration, "field '_txt_ride_duration'", AppCompatTextView.class);
    target._txt_from_address = Utils.findRequiredViewAsType(source, R.id.txt_from_address, "field '_txt_from_address'", AppCompatTextView.class);
    target._txt_to_address = Utils.findRequiredViewAsType(source, R.id.txt_to_address, "field '_txt_to_address'", AppCompatTextView.class);
    // layout_call is bound as a LinearLayout and its icon img_call is bound separately as an
    // AppCompatImageView; each id needs that class in the layout.
    target._layout_call = Utils.findRequiredViewAsType(source, R.id.layout_call, "field '_layout_call'", LinearLayout.class);
    target._img_call = Utils.findRequiredViewAsType(source, R.id.img_call, "field '_img_call'", AppCompatImageView.class);
    target._layout_address = Utils.findRequiredViewAsType(source, R.id.layout_address, "field '_layout_address'", RelativeLayout.class);
    target._layout_driver_name = Utils.findRequiredViewAsType(source, R.id.layout_driver_name, "field '_layout_driver_name'", LinearLayout.class);
    target._layout_driver_call = Utils.findRequiredViewAsType(source, R.id.layout_driver_call, "field '_layout_driver_call'", LinearLayout.class);
    target._layout_driver_vehical_no = Utils.findRequiredViewAsType(source, R.id.layout_driver_vehical_no, "field '_layout_driver_vehical_no'", LinearLayout.class);
    target._tv_pickup_location = Utils.findRequiredViewAsType(source, R.id.tv_pickup_location, "field '_tv_pickup_location'", AppCompatTextView.class);
    target._tv_drop_location = Utils.findRequiredViewAsType(source, R.id.tv_drop_location, "field '_tv_drop_location'", AppCompatTextView.class);
    // txt_call is looked up after the location views. The order only decides which missing or
    // mistyped view is reported first.
    target._txt_call = Utils.findRequiredViewAsType(source, R.id.txt_call, "field '_txt_call'", AppCompatTextView.class);
    target._txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field '_txt_header'", AppCompatTextView.class);
    target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    RideCompletedActivity target = this.target;
    // Throws IllegalStateException on a repeat call, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled; the local variable still holds the activity for the
    // lines below.
    this.target = null;

    // Nulls each of the 25 fields the constructor set, in the same order. A field bound above but
    // missing here would keep its view after unbind.
    target._img_profile = null;
    target._img_ride_status = null;
    target._img_car_type = null;
    target._txt_ride_status = null;
    target._txt_ride_date_time = null;
    target._txt_ride_id = null;
    target._txt_car_type = null;
    target._txt_driver_name = null;
    target._txt_driver_mobile_no = null;
    target._txt_driver_car_number = null;
    target._txt_ride_distance = null;
    target._txt_ride_duration = null;
    target._txt_from_address = null;
    target._txt_to_address = null;
    target._layout_call = null;
    target._img_call = null;
    target._layout_address = null;
    target._layout_driver_name = null;
    target._layout_driver_call = null;
    target._layout_driver_vehical_no = null;
    target._tv_pickup_location = null;
    target._tv_drop_location = null;
    target._txt_call = null;
    target._txt_header = null;
    // Once this runs, the activity no longer holds any of the bound views, and reading these
    // fields gives null.
    target._img_back = null;
  }
}
