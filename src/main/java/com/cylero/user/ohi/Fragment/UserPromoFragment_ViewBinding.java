/*
 * Looks up the promo code field and the submit button under the given root view and stores them in
 * a UserPromoFragment. A lookup fails, naming the field, if either view is missing or has another
 * type. unbind nulls both fields and throws if called a second time.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class UserPromoFragment_ViewBinding implements Unbinder {
  private UserPromoFragment target;

  public UserPromoFragment_ViewBinding(UserPromoFragment target, View source) {
    this.target = target;

    target.edtCarNumber = Utils.findRequiredViewAsType(source, R.id.edt_car_number, "field 'edtCarNumber'", AppCompatEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    UserPromoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCarNumber = null;
    target.btnSubmit = null;
  }
}
