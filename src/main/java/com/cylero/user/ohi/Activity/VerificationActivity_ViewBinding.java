/*
 * Binds the verification screen's seven views, including the pin entry field, to the activity's
 * fields. Each view is found by id under the root view and checked for type as it is looked up,
 * and unbind nulls every one. Without an explicit root, the window's decor view is searched, so
 * binding must happen after setContentView.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.PinEntry.PinEntryView;
import com.cylero.user.ohi.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  /**
   * Set while the views are bound; unbind clears it and uses the null value to reject a second
   * call.
   */
  private VerificationActivity target;

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    target._btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field '_btnVerify'", Button.class);
    target.btn_resend = Utils.findRequiredViewAsType(source, R.id.btn_resend, "field 'btn_resend'", Button.class);
    // The pin entry field is bound by its own type, so a layout that uses another view class under
    // this id fails at bind time.
    target._edtPinentry = Utils.findRequiredViewAsType(source, R.id.edt_pin_entry, "field '_edtPinentry'", PinEntryView.class);
    target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", ImageView.class);
    target._txt_varification = Utils.findRequiredViewAsType(source, R.id.txt_varification, "field '_txt_varification'", TextView.class);
    target.txtResendCode = Utils.findRequiredViewAsType(source, R.id.txt_resend_code, "field 'txtResendCode'", AppCompatTextView.class);
    target.txtResendTimer = Utils.findRequiredViewAsType(source, R.id.txt_resend_timer, "field 'txtResendTimer'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    // Calling unbind twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target._btnVerify = null;
    target.btn_resend = null;
    target._edtPinentry = null;
    target._img_back = null;
    target._txt_varification = null;
    target.txtResendCode = null;
    target.txtResendTimer = null;
  }
}
