/*
 * Binds the web view, back image and header text of RegisterTermsConditionActivity to fields by
 * resource id, and clears them in unbind(). unbind() can succeed only once per binder.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

import im.delight.android.webview.AdvancedWebView;

public class RegisterTermsConditionActivity_ViewBinding implements Unbinder {
  private RegisterTermsConditionActivity target;

  public RegisterTermsConditionActivity_ViewBinding(RegisterTermsConditionActivity target) {
    // Searches the activity's whole decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterTermsConditionActivity_ViewBinding(RegisterTermsConditionActivity target,
      View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not the expected class.
    target._webview_terms_condition = Utils.findRequiredViewAsType(source, R.id.webview_terms_condition, "field '_webview_terms_condition'", AdvancedWebView.class);
    target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", ImageView.class);
    target._txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field '_txt_header'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterTermsConditionActivity target = this.target;
    // A repeated unbind() throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._webview_terms_condition = null;
    target._img_back = null;
    target._txt_header = null;
  }
}
