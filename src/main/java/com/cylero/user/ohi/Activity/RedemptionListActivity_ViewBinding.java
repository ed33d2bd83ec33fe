/*
 * Connects a RedemptionListActivity to its list, back image, progress bar and total button by
 * resource id, and nulls those four fields on unbind. Construction throws if any id is missing
 * under the root or has a different widget type.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class RedemptionListActivity_ViewBinding implements Unbinder {
  private RedemptionListActivity target;

  public RedemptionListActivity_ViewBinding(RedemptionListActivity target) {
    // The window's decor view is the default root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RedemptionListActivity_ViewBinding(RedemptionListActivity target, View source) {
    this.target = target;

    // The activity's init configures this RecyclerView right after binding, so it must already be
    // set here.
    target.recyclerViewRedemption = Utils.findRequiredViewAsType(source, R.id.recyclerView_redemption, "field 'recyclerViewRedemption'", RecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.btnTotalEarning = Utils.findRequiredViewAsType(source, R.id.btn_total_earning, "field 'btnTotalEarning'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    RedemptionListActivity target = this.target;
    // Guards against a second unbind, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even this first call marks the bindings as gone.
    this.target = null;

    target.recyclerViewRedemption = null;
    target.imgBack = null;
    target.progressBar = null;
    target.btnTotalEarning = null;
  }
}
