/*
 * Looks up the login screen's nine views by id and stores them into LoginActivity's fields, then
 * sets those fields back to null on unbind. One constructor searches the activity's window decor
 * view and the other searches any given root view. Both must run after the layout is inflated, or
 * the required lookups fail. Once unbound, the instance cannot be reused, because a second unbind
 * throws.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontEditText;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. Unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view holds the content set by setContentView, so this works only after the layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from the source tree or the
    // view is not of the given class. The quoted field name is put into that message.
    target._tvfb = Utils.findRequiredViewAsType(source, R.id.tvfb, "field '_tvfb'", TextView.class);
    target._tvgplus = Utils.findRequiredViewAsType(source, R.id.tvgplus, "field '_tvgplus'", TextView.class);
    target._btnlogin = Utils.findRequiredViewAsType(source, R.id.btnlogin, "field '_btnlogin'", CustomBoldFontButton.class);
    target.passwordWrapper = Utils.findRequiredViewAsType(source, R.id.passwordWrapper, "field 'passwordWrapper'", TextInputLayout.class);
    target.emailWrapper = Utils.findRequiredViewAsType(source, R.id.emailWrapper, "field 'emailWrapper'", TextInputLayout.class);
    target._tvregister = Utils.findRequiredViewAsType(source, R.id.tvregister, "field '_tvregister'", CustomRegularFontTextView.class);
    target._tvfpwd = Utils.findRequiredViewAsType(source, R.id.tvfpwd, "field '_tvfpwd'", CustomRegularFontTextView.class);
    target._edemail = Utils.findRequiredViewAsType(source, R.id.edemail, "field '_edemail'", CustomRegularFontEditText.class);
    target._edpwd = Utils.findRequiredViewAsType(source, R.id.edpwd, "field '_edpwd'", CustomRegularFontEditText.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tvfb = null;
    target._tvgplus = null;
    target._btnlogin = null;
    target.passwordWrapper = null;
    target.emailWrapper = null;
    target._tvregister = null;
    target._tvfpwd = null;
    target._edemail = null;
    target._edpwd = null;
  }
}
