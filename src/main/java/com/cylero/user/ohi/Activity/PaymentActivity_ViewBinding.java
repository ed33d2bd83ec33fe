/*
 * Connects a PaymentActivity to the views of its layout and disconnects it again. The constructor
 * looks up each view by resource id under a root view and stores it in the activity's matching
 * field. The root is the window's decor view unless a caller passes one. unbind nulls all of those
 * fields and may run only once on each instance. If a required view is missing or has the wrong
 * type, the lookup throws, and the quoted text names the field in that error.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontEditText;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the bindings as already cleared.
   */
  private PaymentActivity target;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the whole window as the search root, so every id must be somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    target.txt_booking_id = Utils.findRequiredViewAsType(source, R.id.txt_booking_id, "field 'txt_booking_id'", CustomRegularFontTextView.class);
    target.txt_total_km = Utils.findRequiredViewAsType(source, R.id.txt_total_km, "field 'txt_total_km'", CustomRegularFontTextView.class);
    target.txt_total_time = Utils.findRequiredViewAsType(source, R.id.txt_total_time, "field 'txt_total_time'", CustomRegularFontTextView.class);
    // The field txt_toll_pay is filled from the view whose id is txt_total_pay, so a layout change
    // to that id affects this field.
    target.txt_toll_pay = Utils.findRequiredViewAsType(source, R.id.txt_total_pay, "field 'txt_toll_pay'", CustomRegularFontTextView.class);
    target.txt_total_amount = Utils.findRequiredViewAsType(source, R.id.txt_total_amount, "field 'txt_total_amount'", CustomRegularFontTextView.class);
    target.radioGroup_tip = Utils.findRequiredViewAsType(source, R.id.radioGroup_tip, "field 'radioGroup_tip'", RadioGroup.class);
    target.radioGroup_toll = Utils.findRequiredViewAsType(source, R.id.radioGroup_toll, "field 'radioGroup_toll'", RadioGroup.class);
    target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btn_done'", CustomBoldFontButton.class);
    target.img_popup_close = Utils.findRequiredViewAsType(source, R.id.img_popup_close, "field 'img_popup_close'", AppCompatImageView.class);
    target.edt_tip_amount = Utils.findRequiredViewAsType(source, R.id.edt_tip_amount, "field 'edt_tip_amount'", CustomRegularFontEditText.class);
    target._img_cancle = Utils.findRequiredViewAsType(source, R.id.img_cancle, "field '_img_cancle'", ImageView.class);
    target.txt_addtip = Utils.findRequiredViewAsType(source, R.id.txt_addtip, "field 'txt_addtip'", CustomRegularFontTextView.class);
    target.txt_paid_as_toll = Utils.findRequiredViewAsType(source, R.id.txt_paid_as_toll, "field 'txt_paid_as_toll'", CustomRegularFontTextView.class);
    target.txt_ride_notes = Utils.findRequiredViewAsType(source, R.id.txt_ride_notes, "field 'txt_ride_notes'", CustomRegularFontTextView.class);
    // These four are looked up as plain View with no type check, so any widget with these ids
    // fits.
    target._view_01 = Utils.findRequiredView(source, R.id.view_01, "field '_view_01'");
    target._view_02 = Utils.findRequiredView(source, R.id.view_02, "field '_view_02'");
    target._view_03 = Utils.findRequiredView(source, R.id.view_03, "field '_view_03'");
    target._view_04 = Utils.findRequiredView(source, R.id.view_04, "field '_view_04'");
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind on the same instance ends here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call hits the check above.
    this.target = null;

    target.txt_booking_id = null;
    target.txt_total_km = null;
    target.txt_total_time = null;
    target.txt_toll_pay = null;
    target.txt_total_amount = null;
    target.radioGroup_tip = null;
    target.radioGroup_toll = null;
    target.btn_done = null;
    target.img_popup_close = null;
    target.edt_tip_amount = null;
    target._img_cancle = null;
    target.txt_addtip = null;
    target.txt_paid_as_toll = null;
    target.txt_ride_notes = null;
    target._view_01 = null;
    target._view_02 = null;
    target._view_03 = null;
    target._view_04 = null;
  }
}
