/*
 * Binds the reward list and its no-data text into a RewardFragment's fields and clears them on
 * unbind. A second unbind throws, because target is nulled first.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class RewardFragment_ViewBinding implements Unbinder {
  private RewardFragment target;

  /**
   * If either id is missing under source, the lookup throws IllegalStateException with the quoted
   * field name.
   */
  public RewardFragment_ViewBinding(RewardFragment target, View source) {
    this.target = target;

    target.listRewards = Utils.findRequiredViewAsType(source, R.id.list_rewards, "field 'listRewards'", RecyclerView.class);
    target._txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field '_txtNoData'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    RewardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRewards = null;
    target._txtNoData = null;
  }
}
