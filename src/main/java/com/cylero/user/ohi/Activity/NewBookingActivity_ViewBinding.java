/*
 * Wires the booking screen's 25 views into NewBookingActivity's fields by resource id, and nulls
 * the same 25 fields on unbind. Those views are location texts, marker and address icons, the
 * service-type list, estimate cards and the payment and date rows. Construction either fills every
 * field or throws on the first missing or wrongly typed view, so the activity can assume all of
 * them are set between bind and unbind. Several field names differ from their ids, so the id on
 * each line is what ties that field to the layout.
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

public class NewBookingActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind. Null afterwards marks the bindings as
   * cleared.
   */
  private NewBookingActivity target;

  public NewBookingActivity_ViewBinding(NewBookingActivity target) {
    // Because the decor view is the root, the activity must have set its layout first.
    this(target, target.getWindow().getDecorView());
  }

  public NewBookingActivity_ViewBinding(NewBookingActivity target, View source) {
    this.target = target;

    // The id imgfab fills imgFabCurrentLocation. Renaming either the id or the field means editing
    // this line and its matching line in unbind.
    target.imgFabCurrentLocation = Utils.findRequiredViewAsType(source, R.id.imgfab, "field 'imgFabCurrentLocation'", ImageButton.class);
    target.txtPickupLocation = Utils.findRequiredViewAsType(source, R.id.txt_pickup, "field 'txtPickupLocation'", CustomRegularFontTextView.class);
    target.txtDropLocation = Utils.findRequiredViewAsType(source, R.id.txt_dropto, "field 'txtDropLocation'", CustomRegularFontTextView.class);
    target.btnBooking = Utils.findRequiredViewAsType(source, R.id.btnbooking, "field 'btnBooking'", CustomBoldFontButton.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgback, "field 'imgBack'", ImageView.class);
    target.imgPickupMarker = Utils.findRequiredViewAsType(source, R.id.img_pickup_marker, "field 'imgPickupMarker'", ImageView.class);
    target.imgDropMarker = Utils.findRequiredViewAsType(source, R.id.img_drop_marker, "field 'imgDropMarker'", ImageView.class);
    target.imgSaveDropAddress = Utils.findRequiredViewAsType(source, R.id.img_save_drop_address, "field 'imgSaveDropAddress'", ImageView.class);
    target.imgSavePickupAddress = Utils.findRequiredViewAsType(source, R.id.img_save_pickup_address, "field 'imgSavePickupAddress'", ImageView.class);
    target.imgSearchDropLocation = Utils.findRequiredViewAsType(source, R.id.img_search_drop_address, "field 'imgSearchDropLocation'", ImageView.class);
    target.imgSearchPickupLocation = Utils.findRequiredViewAsType(source, R.id.img_search_pickup_address, "field 'imgSearchPickupLocation'", ImageView.class);
    target.imgSavedDropAddress = Utils.findRequiredViewAsType(source, R.id.img_saved_drop_address, "field 'imgSavedDropAddress'", ImageView.class);
    target.imgSavedPickupAddress = Utils.findRequiredViewAsType(source, R.id.img_saved_pickup_address, "field 'imgSavedPickupAddress'", ImageView.class);
    // The service list is a TwoWayView. The layout's lv_carItems element must be that class or a
    // subclass, or the type check throws.
    target.listCarServiceType = Utils.findRequiredViewAsType(source, R.id.lv_carItems, "field 'listCarServiceType'", TwoWayView.class);
    // Some text fields are checked as AppCompatTextView and others as CustomRegularFontTextView.
    // Each lookup checks against the class named on its own line.
    target.txtDurationFromDriver = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDurationFromDriver'", AppCompatTextView.class);
    target.cardViewEstimatePrice = Utils.findRequiredViewAsType(source, R.id.cardview_est_price, "field 'cardViewEstimatePrice'", CardView.class);
    target.cardViewNoService = Utils.findRequiredViewAsType(source, R.id.cardview_noservice, "field 'cardViewNoService'", CardView.class);
    target.cardViewTaxi = Utils.findRequiredViewAsType(source, R.id.cardview_taxi, "field 'cardViewTaxi'", CardView.class);
    target.llPayment = Utils.findRequiredViewAsType(source, R.id.lypayment, "field 'llPayment'", LinearLayout.class);
    target.llDateTime = Utils.findRequiredViewAsType(source, R.id.lydatetime, "field 'llDateTime'", LinearLayout.class);
    target.txtEstimatedPrice = Utils.findRequiredViewAsType(source, R.id.txt_estimated_price, "field 'txtEstimatedPrice'", AppCompatTextView.class);
    target.txtPickupTime = Utils.findRequiredViewAsType(source, R.id.txt_pickup_time, "field 'txtPickupTime'", AppCompatTextView.class);
    target.txtSetPayment = Utils.findRequiredViewAsType(source, R.id.txt_set_payment, "field 'txtSetPayment'", AppCompatTextView.class);
    target.txtEstimatedTime = Utils.findRequiredViewAsType(source, R.id.txt_estimated_time, "field 'txtEstimatedTime'", CustomRegularFontTextView.class);
    // lydropto is bound as a RelativeLayout, while lypayment and lydatetime above are
    // LinearLayouts. If lydropto became a LinearLayout in the layout, construction would throw
    // here.
    target.rlDropToLayout = Utils.findRequiredViewAsType(source, R.id.lydropto, "field 'rlDropToLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewBookingActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here in the same order, so a field added
    // above needs a matching line here.
    target.imgFabCurrentLocation = null;
    target.txtPickupLocation = null;
    target.txtDropLocation = null;
    target.btnBooking = null;
    target.imgBack = null;
    target.imgPickupMarker = null;
    target.imgDropMarker = null;
    target.imgSaveDropAddress = null;
    target.imgSavePickupAddress = null;
    target.imgSearchDropLocation = null;
    target.imgSearchPickupLocation = null;
    target.imgSavedDropAddress = null;
    target.imgSavedPickupAddress = null;
    target.listCarServiceType = null;
    target.txtDurationFromDriver = null;
    target.cardViewEstimatePrice = null;
    target.cardViewNoService = null;
    target.cardViewTaxi = null;
    target.llPayment = null;
    target.llDateTime = null;
    target.txtEstimatedPrice = null;
    target.txtPickupTime = null;
    target.txtSetPayment = null;
    target.txtEstimatedTime = null;
    target.rlDropToLayout = null;
  }
}
