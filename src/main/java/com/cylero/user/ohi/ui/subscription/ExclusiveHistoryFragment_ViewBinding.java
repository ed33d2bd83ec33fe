/*
 * Binds the history fragment's list view by id and clears it again on unbind.
 */
package com.cylero.user.ohi.ui.subscription;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class ExclusiveHistoryFragment_ViewBinding implements Unbinder {
  private ExclusiveHistoryFragment target;

  public ExclusiveHistoryFragment_ViewBinding(ExclusiveHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view there is not a
    // RecyclerView.
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerView_history, "field 'recyclerViewHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExclusiveHistoryFragment target = this.target;
    // A second unbind throws, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewHistory = null;
  }
}
