/*
 * Connects an OutStationBookingActivity to the views of its layout through ButterKnife's Unbinder
 * contract. A constructor looks up twenty views by resource id under a root view and stores each
 * one in a field of the activity. unbind later sets the same fields back to null. The target
 * reference is shared state: it is set when the object is built and cleared on the first unbind,
 * so a second unbind fails.
 */
package com.cylero.user.ohi.ohiOutStation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

import org.lucasr.twowayview.TwoWayView;

public class OutStationBookingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value marks bindings that have
   * already been cleared.
   */
  private OutStationBookingActivity target;

  /**
   * Uses the window's decor view as the root, so views are found anywhere in the activity's
   * window. The layout must already be inflated, or the first required lookup fails.
   */
  public OutStationBookingActivity_ViewBinding(OutStationBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the activity's fields directly, so they must be visible from this package, that is,
   * not private.
   */
  public OutStationBookingActivity_ViewBinding(OutStationBookingActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A missing
    // view or a wrong type raises an error whose message includes the quoted field description.
    target.imgFabCurrentLocation = Utils.findRequiredViewAsType(source, R.id.imgfab, "field 'imgFabCurrentLocation'", ImageButton.class);
    target.txtPickupLocation = Utils.findRequiredViewAsType(source, R.id.txt_pickup, "field 'txtPickupLocation'", CustomRegularFontTextView.class);
    target.txtDropLocation = Utils.findRequiredViewAsType(source, R.id.txt_dropto, "field 'txtDropLocation'", CustomRegularFontTextView.class);
    target.btnBooking = Utils.findRequiredViewAsType(source, R.id.btnbooking, "field 'btnBooking'", CustomBoldFontButton.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgback, "field 'imgBack'", ImageView.class);
    target.imgPickupMarker = Utils.findRequiredViewAsType(source, R.id.img_pickup_marker, "field 'imgPickupMarker'", ImageView.class);
    target.imgDropMarker = Utils.findRequiredViewAsType(source, R.id.img_drop_marker, "field 'imgDropMarker'", ImageView.class);
    target.imgSearchDropLocation = Utils.findRequiredViewAsType(source, R.id.img_search_drop_address, "field 'imgSearchDropLocation'", ImageView.class);
    target.imgSearchPickupLocation = Utils.findRequiredViewAsType(source, R.id.img_search_pickup_address, "field 'imgSearchPickupLocation'", ImageView.class);
    target.imgSaveDropAddress = Utils.findRequiredViewAsType(source, R.id.img_save_drop_address, "field 'imgSaveDropAddress'", ImageView.class);
    target.imgSavePickupAddress = Utils.findRequiredViewAsType(source, R.id.img_save_pickup_address, "field 'imgSavePickupAddress'", ImageView.class);
    target.imgSavedDropAddress = Utils.findRequiredViewAsType(source, R.id.img_saved_drop_address, "field 'imgSavedDropAddress'", ImageView.class);
    target.imgSavedPickupAddress = Utils.findRequiredViewAsType(source, R.id.img_saved_pickup_address, "field 'imgSavedPickupAddress'", ImageView.class);
    // The car service list is a horizontal TwoWayView rather than a standard ListView, so the
    // activity's field must have that type.
    target.listCarServiceType = Utils.findRequiredViewAsType(source, R.id.lv_carItems, "field 'listCarServiceType'", TwoWayView.class);
    target.txtDurationFromDriver = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDurationFromDriver'", AppCompatTextView.class);
    target.cardViewEstimatePrice = Utils.findRequiredViewAsType(source, R.id.cardview_est_price, "field 'cardViewEstimatePrice'", CardView.class);
    target.cardViewNoService = Utils.findRequiredViewAsType(source, R.id.cardview_noservice, "field 'cardViewNoService'", CardView.class);
    target.txtEstimatedPrice = Utils.findRequiredViewAsType(source, R.id.txt_estimated_price, "field 'txtEstimatedPrice'", AppCompatTextView.class);
    target.txtEstimatedTime = Utils.findRequiredViewAsType(source, R.id.txt_estimated_time, "field 'txtEstimatedTime'", CustomRegularFontTextView.class);
    target.rlDropToLayout = Utils.findRequiredViewAsType(source, R.id.lydropto, "field 'rlDropToLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the reference to a local before clearing the field, so the nulling steps below still
    // reach the activity.
    OutStationBookingActivity target = this.target;
    // Makes unbind single-use: after the first call the field is null, so any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the activity no longer holds its views; any
    // later use of these fields in the activity sees null.
    target.imgFabCurrentLocation = null;
    target.txtPickupLocation = null;
    target.txtDropLocation = null;
    target.btnBooking = null;
    target.imgBack = null;
    target.imgPickupMarker = null;
    target.imgDropMarker = null;
    target.imgSearchDropLocation = null;
    target.imgSearchPickupLocation = null;
    target.imgSaveDropAddress = null;
    target.imgSavePickupAddress = null;
    target.imgSavedDropAddress = null;
    target.imgSavedPickupAddress = null;
    target.listCarServiceType = null;
    target.txtDurationFromDriver = null;
    target.cardViewEstimatePrice = null;
    target.cardViewNoService = null;
    target.txtEstimatedPrice = null;
    target.txtEstimatedTime = null;
    target.rlDropToLayout = null;
  }
}
