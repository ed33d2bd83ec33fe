/*
 * Connects SavedLocationActivity's four view fields to views found by id under a root view, and
 * clears them on unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Each findRequiredViewAsType lookup throws if the id is absent or the view has another
 * type, naming the field in its message.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class SavedLocationActivity_ViewBinding implements Unbinder {
  private SavedLocationActivity target;

  public SavedLocationActivity_ViewBinding(SavedLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SavedLocationActivity_ViewBinding(SavedLocationActivity target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", AppCompatTextView.class);
    target.recyclerViewSavedLocation = Utils.findRequiredViewAsType(source, R.id.recyclerView_SavedLocation, "field 'recyclerViewSavedLocation'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SavedLocationActivity target = this.target;
    // unbind clears the stored target first, so it works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.progressBar = null;
    target.txtNoData = null;
    target.recyclerViewSavedLocation = null;
  }
}
