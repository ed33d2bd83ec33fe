/*
 * Connects ForgotPasswordActivity's @BindView fields to their views for ButterKnife and clears
 * them again in unbind. The two-argument constructor looks up each id under a root view and
 * assigns the typed view to the activity field. ButterKnife.bind(this) in the activity creates
 * this binding with the window's decor view as the root, and the one-argument constructor does the
 * same lookup by itself.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontEditText;
import com.cylero.user.ohi.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // The decor view is the root, so setContentView must already have run or the required lookups
    // below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing from
    // the layout or its view is of another type.
    target._tvheader = Utils.findRequiredViewAsType(source, R.id.tvheader, "field '_tvheader'", TextView.class);
    target._btnforgotpwd = Utils.findRequiredViewAsType(source, R.id.btnforgotpwd, "field '_btnforgotpwd'", CustomBoldFontButton.class);
    target._imgcancle = Utils.findRequiredViewAsType(source, R.id.imgcancle, "field '_imgcancle'", ImageView.class);
    target._edemail = Utils.findRequiredViewAsType(source, R.id.edemail, "field '_edemail'", CustomRegularFontEditText.class);
    target.emailWrapper = Utils.findRequiredViewAsType(source, R.id.emailWrapper, "field 'emailWrapper'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on its views; the activity must not use them
    // after unbind.
    target._tvheader = null;
    target._btnforgotpwd = null;
    target._imgcancle = null;
    target._edemail = null;
    target.emailWrapper = null;
  }
}
