/*
 * Binds and releases the three views of OHICreditsFragment: the credit list, the total button and
 * the progress bar. The constructor takes each from the given view and throws if it is missing or
 * of another type; unbind clears them. txtRedemption is not handled here, because the fragment
 * looks it up itself.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class OHICreditsFragment_ViewBinding implements Unbinder {
  private OHICreditsFragment target;

  @UiThread
  public OHICreditsFragment_ViewBinding(OHICreditsFragment target, View source) {
    this.target = target;

    target.recyclerViewCredits = Utils.findRequiredViewAsType(source, R.id.recyclerView_credits, "field 'recyclerViewCredits'", RecyclerView.class);
    target.btnTotalEarning = Utils.findRequiredViewAsType(source, R.id.btn_total_earning, "field 'btnTotalEarning'", AppCompatButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OHICreditsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCredits = null;
    target.btnTotalEarning = null;
    target.progressBar = null;
  }
}
