/*
 * Finds the mobile-number field and the Done text view in the inflated layout and assigns them to
 * MobileNumberActivity. Unbind clears both, and a second unbind throws IllegalStateException.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.CustomWidgets.CustomRegularFontEditText;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

public class MobileNumberActivity_ViewBinding implements Unbinder {
  private MobileNumberActivity target;

  public MobileNumberActivity_ViewBinding(MobileNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileNumberActivity_ViewBinding(MobileNumberActivity target, View source) {
    this.target = target;

    // This throws if either id is missing or its view is of another class, so the activity never
    // receives a null or miscast view from here.
    target._edt_mobile_no = Utils.findRequiredViewAsType(source, R.id.edt_mobile_no, "field '_edt_mobile_no'", CustomRegularFontEditText.class);
    target._txt_done = Utils.findRequiredViewAsType(source, R.id.txt_done, "field '_txt_done'", CustomRegularFontTextView.class);
  }

  @Override
  public void unbind() {
    MobileNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._edt_mobile_no = null;
    target._txt_done = null;
  }
}
