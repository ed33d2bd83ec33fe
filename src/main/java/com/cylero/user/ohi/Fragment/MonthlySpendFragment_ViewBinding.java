/*
 * Binds and releases the six text views of MonthlySpendFragment. The constructor looks up each id
 * in the given view and assigns it to the matching field, throwing if a view is missing or of
 * another type. unbind clears the fields again.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class MonthlySpendFragment_ViewBinding implements Unbinder {
  private MonthlySpendFragment target;

  @UiThread
  public MonthlySpendFragment_ViewBinding(MonthlySpendFragment target, View source) {
    this.target = target;

    target._txt_trip_count = Utils.findRequiredViewAsType(source, R.id.txt_trip_count, "field '_txt_trip_count'", TextView.class);
    target._txt_cash_ride = Utils.findRequiredViewAsType(source, R.id.txt_cash_ride, "field '_txt_cash_ride'", TextView.class);
    target._txt_paytm_ride = Utils.findRequiredViewAsType(source, R.id.txt_paytm_ride, "field '_txt_paytm_ride'", TextView.class);
    target._txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field '_txt_total'", TextView.class);
    target._txt_terms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field '_txt_terms'", TextView.class);
    target._txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field '_txt_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlySpendFragment target = this.target;
    // unbind can succeed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails even though this one
    // completes.
    this.target = null;

    target._txt_trip_count = null;
    target._txt_cash_ride = null;
    target._txt_paytm_ride = null;
    target._txt_total = null;
    target._txt_terms = null;
    target._txt_date = null;
  }
}
