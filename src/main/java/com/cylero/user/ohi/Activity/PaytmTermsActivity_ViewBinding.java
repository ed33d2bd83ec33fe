/*
 * Connects a PaytmTermsActivity to its WebView and back image by id, and nulls both fields once on
 * unbind.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class PaytmTermsActivity_ViewBinding implements Unbinder {
  private PaytmTermsActivity target;

  public PaytmTermsActivity_ViewBinding(PaytmTermsActivity target) {
    // Searches the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  public PaytmTermsActivity_ViewBinding(PaytmTermsActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaytmTermsActivity target = this.target;
    // Allows a single unbind, because the null target marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.img_back = null;
  }
}
