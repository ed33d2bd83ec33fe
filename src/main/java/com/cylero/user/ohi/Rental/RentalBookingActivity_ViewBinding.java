/*
 * Connects twenty-five view fields of RentalBookingActivity to views in its layout by resource ID,
 * and clears them again on unbind. The two-argument constructor does every lookup at once, so each
 * ID must be present in the view tree it is given. unbind releases the views and may run only once
 * per binding. The fields are assigned here directly, so they cannot be private on the activity.
 */
package com.cylero.user.ohi.Rental;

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

public class RentalBookingActivity_ViewBinding implements Unbinder {
  private RentalBookingActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public RentalBookingActivity_ViewBinding(RentalBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the ID, casts the result to the named type and stores it on
   * target. The quoted string appears only in the exception raised when the view is missing or of
   * another type.
   */
  public RentalBookingActivity_ViewBinding(RentalBookingActivity target, View source) {
    this.target = target;

    // Resource IDs do not follow the field names: imgfab feeds imgFabLocation and lypayment feeds
    // llPayments. Renaming a field here therefore does not change which layout view it receives.
    target.imgFabLocation = Utils.findRequiredViewAsType(source, R.id.imgfab, "field 'imgFabLocation'", ImageButton.class);
    target.txtPickupAddress = Utils.findRequiredViewAsType(source, R.id.txt_pickup, "field 'txtPickupAddress'", CustomRegularFontTextView.class);
    target.txtDropAddress = Utils.findRequiredViewAsType(source, R.id.txt_dropto, "field 'txtDropAddress'", CustomRegularFontTextView.class);
    target._btnbooking = Utils.findRequiredViewAsType(source, R.id.btnbooking, "field '_btnbooking'", CustomBoldFontButton.class);
    // The car list is a TwoWayView from org.lucasr.twowayview, so the layout must declare that
    // class at lv_carItems.
    target.listCarItems = Utils.findRequiredViewAsType(source, R.id.lv_carItems, "field 'listCarItems'", TwoWayView.class);
    target.llPayments = Utils.findRequiredViewAsType(source, R.id.lypayment, "field 'llPayments'", LinearLayout.class);
    target.llDateTime = Utils.findRequiredViewAsType(source, R.id.lydatetime, "field 'llDateTime'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgback, "field 'imgBack'", ImageView.class);
    target.imgPickupMarker = Utils.findRequiredViewAsType(source, R.id.img_pickup_marker, "field 'imgPickupMarker'", ImageView.class);
    target.imgDropMarker = Utils.findRequiredViewAsType(source, R.id.img_drop_marker, "field 'imgDropMarker'", ImageView.class);
    // All three CardView IDs, for estimated price, no service and taxi, must exist in the layout.
    target.cardViewEstPrice = Utils.findRequiredViewAsType(source, R.id.cardview_est_price, "field 'cardViewEstPrice'", CardView.class);
    target.cardViewNoService = Utils.findRequiredViewAsType(source, R.id.cardview_noservice, "field 'cardViewNoService'", CardView.class);
    target.cardViewTaxi = Utils.findRequiredViewAsType(source, R.id.cardview_taxi, "field 'cardViewTaxi'", CardView.class);
    // These four texts must be AppCompatTextView or a subclass. The pickup, drop and
    // estimated-time texts must be CustomRegularFontTextView.
    target.txtEstimatedPrice = Utils.findRequiredViewAsType(source, R.id.txt_estimated_price, "field 'txtEstimatedPrice'", AppCompatTextView.class);
    target.txtPickupTime = Utils.findRequiredViewAsType(source, R.id.txt_pickup_time, "field 'txtPickupTime'", AppCompatTextView.class);
    target.txtSetPayment = Utils.findRequiredViewAsType(source, R.id.txt_set_payment, "field 'txtSetPayment'", AppCompatTextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", AppCompatTextView.class);
    target.txtEstimatedTime = Utils.findRequiredViewAsType(source, R.id.txt_estimated_time, "field 'txtEstimatedTime'", CustomRegularFontTextView.class);
    // lydropto must be a RelativeLayout, unlike lypayment and lydatetime, which are LinearLayout.
    target.rlDropToLayout = Utils.findRequiredViewAsType(source, R.id.lydropto, "field 'rlDropToLayout'", RelativeLayout.class);
    // Six icons, a search, save and saved image for each of drop and pickup, each under its own
    // ID.
    target.imgSearchDropAddress = Utils.findRequiredViewAsType(source, R.id.img_search_drop_address, "field 'imgSearchDropAddress'", ImageView.class);
    target.imgSearchPickupAddress = Utils.findRequiredViewAsType(source, R.id.img_search_pickup_address, "field 'imgSearchPickupAddress'", ImageView.class);
    target.imgSaveDropAddress = Utils.findRequiredViewAsType(source, R.id.img_save_drop_address, "field 'imgSaveDropAddress'", ImageView.class);
    target.imgSavePickupAddress = Utils.findRequiredViewAsType(source, R.id.img_save_pickup_address, "field 'imgSavePickupAddress'", ImageView.class);
    target.imgSavedDropAddress = Utils.findRequiredViewAsType(source, R.id.img_saved_drop_address, "field 'imgSavedDropAddress'", ImageView.class);
    target.imgSavedPickupAddress = Utils.findRequiredViewAsType(source, R.id.img_saved_pickup_address, "field 'imgSavedPickupAddress'", ImageView.class);
  }

  @Override
  public void unbind() {
    RentalBookingActivity target = this.target;
    // The first call clears target, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; any code using them after
    // unbind sees null.
    target.imgFabLocation = null;
    target.txtPickupAddress = null;
    target.txtDropAddress = null;
    target._btnbooking = null;
    target.listCarItems = null;
    target.llPayments = null;
    target.llDateTime = null;
    target.imgBack = null;
    target.imgPickupMarker = null;
    target.imgDropMarker = null;
    target.cardViewEstPrice = null;
    target.cardViewNoService = null;
    target.cardViewTaxi = null;
    target.txtEstimatedPrice = null;
    target.txtPickupTime = null;
    target.txtSetPayment = null;
    target.txtDuration = null;
    target.txtEstimatedTime = null;
    target.rlDropToLayout = null;
    target.imgSearchDropAddress = null;
    target.imgSearchPickupAddress = null;
    target.imgSaveDropAddress = null;
    target.imgSavePickupAddress = null;
    target.imgSavedDropAddress = null;
    target.imgSavedPickupAddress = null;
  }
}
