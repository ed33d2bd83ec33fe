/*
 * Binds the terms text view and the back image of MonthlySpendingTermsActivity from a root view,
 * and nulls them on unbind, which may run only once.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class MonthlySpendingTermsActivity_ViewBinding implements Unbinder {
  private MonthlySpendingTermsActivity target;

  public MonthlySpendingTermsActivity_ViewBinding(MonthlySpendingTermsActivity target) {
    // The window's decor view is used as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MonthlySpendingTermsActivity_ViewBinding(MonthlySpendingTermsActivity target, View source) {
    this.target = target;

    target._txt_terms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field '_txt_terms'", TextView.class);
    target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    MonthlySpendingTermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, both of the activity's view fields are null and must not be used.
    target._txt_terms = null;
    target._img_back = null;
  }
}
