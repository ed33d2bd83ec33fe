/*
 * Finds the history fragment's RecyclerView under the given view and stores it in the fragment's
 * field, and unbind sets that field back to null. unbind clears its own reference first, so
 * calling it a second time throws IllegalStateException.
 */
package com.cylero.user.ohi.ui.subscription;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class SubscriptionHistoryFragment_ViewBinding implements Unbinder {
  private SubscriptionHistoryFragment target;

  @UiThread
  public SubscriptionHistoryFragment_ViewBinding(SubscriptionHistoryFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a RecyclerView.
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerView_history, "field 'recyclerViewHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewHistory = null;
  }
}
