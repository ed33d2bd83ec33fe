/*
 * Connects a ReviewRideActivity to 18 views of its layout and later releases them. A constructor
 * looks up each view by resource id under a source view and stores it straight into a field of the
 * activity, so those fields are usable only after a constructor has run. unbind must follow
 * construction and may run at most once; it drops the reference to the activity and sets the same
 * 18 fields back to null.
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

public class ReviewRideActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; it is null after unbind, and that null is how a second
   * unbind is detected.
   */
  private ReviewRideActivity target;

  /**
   * Searches the whole window through its decor view, so the layout must already be in the window
   * when this runs, or the first lookup fails.
   */
  public ReviewRideActivity_ViewBinding(ReviewRideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if no view with the id exists under source or if the
   * view is not of the given class, and the quoted text names the field in that error. If a lookup
   * throws, the fields assigned above it stay set.
   */
  public ReviewRideActivity_ViewBinding(ReviewRideActivity target, View source) {
    this.target = target;

    target.txt_booking_id = Utils.findRequiredViewAsType(source, R.id.txt_booking_id, "field 'txt_booking_id'", CustomRegularFontTextView.class);
    target.txt_total_km = Utils.findRequiredViewAsType(source, R.id.txt_total_km, "field 'txt_total_km'", CustomRegularFontTextView.class);
    target.txt_total_time = Utils.findRequiredViewAsType(source, R.id.txt_total_time, "field 'txt_total_time'", CustomRegularFontTextView.class);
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
    // These four use findRequiredView, which only checks that the id exists and keeps the plain
    // View type, so any widget under these ids is accepted.
    target._view_01 = Utils.findRequiredView(source, R.id.view_01, "field '_view_01'");
    target._view_02 = Utils.findRequiredView(source, R.id.view_02, "field '_view_02'");
    target._view_03 = Utils.findRequiredView(source, R.id.view_03, "field '_view_03'");
    target._view_04 = Utils.findRequiredView(source, R.id.view_04, "field '_view_04'");
  }

  @Override
  public void unbind() {
    ReviewRideActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above; the local copy keeps
    // the activity reachable for the nulling below.
    this.target = null;

    // Nulling each field means the activity no longer holds its views after unbind; code that
    // reads these fields afterwards gets null.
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
