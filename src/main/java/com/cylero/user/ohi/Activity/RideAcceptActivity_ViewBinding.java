/*
 * Connects a RideAcceptActivity to 41 views of its layout and later releases them. A constructor
 * looks up each view by resource id under a source view and writes it into an activity field;
 * unbind, called once after that, drops the activity reference and nulls the same 41 fields. The
 * views are a mix of AppCompat text and image views, LinearLayout and RelativeLayout containers,
 * one CircularImageView from the app's Utils package and two untyped Views. Many ids here, such as
 * txt_ride_status, txt_from_address and img_back, are also bound by
 * RideCompletedActivity_ViewBinding, so both screens expect layouts that share those ids.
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

public class RideAcceptActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity: set by the constructor, nulled by unbind, and used as the marker that
   * unbind has already run.
   */
  private RideAcceptActivity target;

  /**
   * Uses the decor view of the activity's window as the search root, so any view in the window
   * with a matching id qualifies, and the layout must already be attached when this is built.
   */
  public RideAcceptActivity_ViewBinding(RideAcceptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written. Each one throws on a missing id or on a view of another
   * class, naming the field from its quoted text; when one throws, the fields above it stay set
   * and the ones below keep their old values.
   */
  public RideAcceptActivity_ViewBinding(RideAcceptActivity target, View source) {
    this.target = target;

    // The view with id img_profile must be a CircularImageView, not just any image view, or the
    // class check fails.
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
    target._txt_ride_price = Utils.findRequiredViewAsType(source, R.id.txt_ride_price, "field '_txt_ride_price'", AppCompatTextView.class);
    target._txt_ride_distance = Utils.findRequiredViewAsType(source, R.id.txt_ride_distance, "field '_txt_ride_distance'", AppCompatTextView.class);
    target._txt_ride_duration = Utils.findRequiredViewAsType(source, R.id.txt_ride_duration, "field '_txt_ride_duration'", AppCompatTextView.class);
    target._txt_from_address = Utils.findRequiredViewAsType(source, R.id.txt_from_address, "field '_txt_from_address'", AppCompatTextView.class);
    target._txt_to_address = Utils.findRequiredViewAsType(source, R.id.txt_to_address, "field '_txt_to_address'", AppCompatTextView.class);
    target._txt_call = Utils.findRequiredViewAsType(source, R.id.txt_call, "field '_txt_call'", AppCompatTextView.class);
    target._txt_cancel_ride = Utils.findRequiredViewAsType(source, R.id.txt_cancel_ride, "field '_txt_cancel_ride'", AppCompatTextView.class);
    target._txt_support = Utils.findRequiredViewAsType(source, R.id.txt_support, "field '_txt_support'", AppCompatTextView.class);
    // Containers are bound as LinearLayout or RelativeLayout. Changing a container's type in the
    // layout without changing the class here makes its lookup fail.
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
    // view_toll_tip and view_ride_details use findRequiredView, which only checks that the id
    // exists and returns a plain View, so any widget type under those ids is accepted.
    target.view_toll_tip = Utils.findRequiredView(source, R.id.view_toll_tip, "field 'view_toll_tip'");
    target.view_ride_details = Utils.findRequiredView(source, R.id.view_ride_details, "field 'view_ride_details'");
    target._txt_driver_delay_time = Utils.findRequiredViewAsType(source, R.id.txt_driver_delay_time, "field '_txt_driver_delay_time'", AppCompatTextView.class);
    target._layout_driver_name = Utils.findRequiredViewAsType(source, R.id.layout_driver_name, "field '_layout_driver_name'", LinearLayout.class);
    target._layout_driver_call = Utils.findRequiredViewAsType(source, R.id.layout_driver_call, "field '_layout_driver_call'", LinearLayout.class);
    target._layout_driver_vehical_no = Utils.findRequiredViewAsType(source, R.id.layout_driver_vehical_no, "field '_layout_driver_vehical_no'", LinearLayout.class);
    target._txt_ride_toll_price = Utils.findRequiredViewAsType(source, R.id.txt_ride_toll_price, "field '_txt_ride_toll_price'", AppCompatTextView.class);
    target._txt_ride_tip_price = Utils.findRequiredViewAsType(source, R.id.txt_ride_tip_price, "field '_txt_ride_tip_price'", AppCompatTextView.class);
    target._tv_pickup_location = Utils.findRequiredViewAsType(source, R.id.tv_pickup_location, "field '_tv_pickup_location'", AppCompatTextView.class);
    target._tv_drop_location = Utils.findRequiredViewAsType(source, R.id.tv_drop_location, "field '_tv_drop_location'", AppCompatTextView.class);
    target._txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field '_txt_header'", AppCompatTextView.class);
    // img_back is the last lookup. An exception at any earlier line means this field is never
    // assigned.
    target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    RideAcceptActivity target = this.target;
    // unbind may succeed only once; the second call sees the null target and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy above keeps the activity reachable for the nulling that
    // follows.
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order. A field added to
    // one list must be added to the other, or the activity keeps that view after unbind.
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
    target.view_ride_details = null;
    target._txt_driver_delay_time = null;
    target._layout_driver_name = null;
    target._layout_driver_call = null;
    target._layout_driver_vehical_no = null;
    target._txt_ride_toll_price = null;
    target._txt_ride_tip_price = null;
    target._tv_pickup_location = null;
    target._tv_drop_location = null;
    target._txt_header = null;
    // After this line no field set by the constructor still points at a view, so code that reads
    // them later gets null.
    target._img_back = null;
  }
}
