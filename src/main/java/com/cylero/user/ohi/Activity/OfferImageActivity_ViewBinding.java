/*
 * Binds the WebView and back image of OfferImageActivity from a root view and clears both
 * references on unbind, which may be called only once.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class OfferImageActivity_ViewBinding implements Unbinder {
  private OfferImageActivity target;

  public OfferImageActivity_ViewBinding(OfferImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfferImageActivity_ViewBinding(OfferImageActivity target, View source) {
    this.target = target;

    // The view under R.id.webView must be a WebView or a subclass, otherwise construction throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    OfferImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.img_back = null;
  }
}
