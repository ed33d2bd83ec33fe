/*
 * Assigns the five @BindView fields of ForgotcodeVerificationActivity for ButterKnife and sets
 * them back to null in unbind. The two-argument constructor looks up each id under the given root
 * view. The one-argument form uses the window's decor view as that root.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.PinEntry.PinEntryView;
import com.cylero.user.ohi.R;

public class ForgotcodeVerificationActivity_ViewBinding implements Unbinder {
  private ForgotcodeVerificationActivity target;

  public ForgotcodeVerificationActivity_ViewBinding(ForgotcodeVerificationActivity target) {
    // The content view must already be set, since every lookup below is required and throws when
    // its view is missing.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotcodeVerificationActivity_ViewBinding(ForgotcodeVerificationActivity target,
      View source) {
    this.target = target;

    target._btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field '_btnVerify'", Button.class);
    target.btn_resend = Utils.findRequiredViewAsType(source, R.id.btn_resend, "field 'btn_resend'", Button.class);
    // Throws if edt_pin_entry is missing or is not a PinEntryView, so the layout and this field's
    // type must change together.
    target._edtPinentry = Utils.findRequiredViewAsType(source, R.id.edt_pin_entry, "field '_edtPinentry'", PinEntryView.class);
    target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", ImageView.class);
    target._txt_varification = Utils.findRequiredViewAsType(source, R.id.txt_varification, "field '_txt_varification'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotcodeVerificationActivity target = this.target;
    // Calling unbind twice throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._btnVerify = null;
    target.btn_resend = null;
    target._edtPinentry = null;
    target._img_back = null;
    target._txt_varification = null;
  }
}
