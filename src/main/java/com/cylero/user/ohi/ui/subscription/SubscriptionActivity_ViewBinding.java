/*
 * Connects SubscriptionActivity's viewPager and imgClose fields to the views with matching IDs,
 * and clears them again on unbind.
 */
package com.cylero.user.ohi.ui.subscription;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  private SubscriptionActivity target;

  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionActivity_ViewBinding(SubscriptionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, so a layout
    // change fails right when the binding is made.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SubscriptionActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.imgClose = null;
  }
}
