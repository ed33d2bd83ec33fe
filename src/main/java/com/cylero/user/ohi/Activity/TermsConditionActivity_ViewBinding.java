/*
 * Connects TermsConditionActivity's AdvancedWebView, back image and header text to views found by
 * id under a root view, by default the window's decor view. Each lookup throws if the view is
 * missing or of another type. unbind nulls the three fields and may run only once.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

import im.delight.android.webview.AdvancedWebView;

public class TermsConditionActivity_ViewBinding implements Unbinder {
  private TermsConditionActivity target;

  public TermsConditionActivity_ViewBinding(TermsConditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TermsConditionActivity_ViewBinding(TermsConditionActivity target, View source) {
    this.target = target;

    target._webview_terms_condition = Utils.findRequiredViewAsType(source, R.id.webview_terms_condition, "field '_webview_terms_condition'", AdvancedWebView.class);
    target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", ImageView.class);
    target._txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field '_txt_header'", TextView.class);
  }

  @Override
  public void unbind() {
    TermsConditionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw IllegalStateException.
    this.target = null;

    target._webview_terms_condition = null;
    target._img_back = null;
    target._txt_header = null;
  }
}
