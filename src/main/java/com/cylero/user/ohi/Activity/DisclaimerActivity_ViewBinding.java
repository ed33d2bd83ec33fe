/*
 * Binds a web view, a back image and a header text into the fields of a DisclaimerActivity and
 * clears them on unbind.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

import im.delight.android.webview.AdvancedWebView;

public class DisclaimerActivity_ViewBinding implements Unbinder {
    private DisclaimerActivity target;

    public DisclaimerActivity_ViewBinding(DisclaimerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DisclaimerActivity_ViewBinding(DisclaimerActivity target, View source) {
        this.target = target;

        // The web view must be an AdvancedWebView or a subclass; a plain WebView under this id
        // makes the cast check throw IllegalStateException.
        target._webview_terms_condition = Utils.findRequiredViewAsType(source, R.id.webview_terms_condition, "field '_webview_terms_condition'", AdvancedWebView.class);
        target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", ImageView.class);
        target._txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field '_txt_header'", TextView.class);
    }

    /**
     * Throws on a second call; it only nulls the three fields and makes no calls on the views
     * themselves.
     */
    @Override
    public void unbind() {
        DisclaimerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target._webview_terms_condition = null;
        target._img_back = null;
        target._txt_header = null;
    }
}
