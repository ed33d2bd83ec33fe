/*
 * Binds the activity's four annotated view fields by id, taking them from the decor view by
 * default, and clears them on unbind.
 */
package com.cylero.user.ohi.ohiOutStation;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class OutStationPriceListActivity_ViewBinding implements Unbinder {
  private OutStationPriceListActivity target;

  public OutStationPriceListActivity_ViewBinding(OutStationPriceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OutStationPriceListActivity_ViewBinding(OutStationPriceListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view has a different type, with the field name
    // in the message.
    target.txtEstimatedTime = Utils.findRequiredViewAsType(source, R.id.txt_estimated_time, "field 'txtEstimatedTime'", AppCompatTextView.class);
    target.recyclerViewPriceList = Utils.findRequiredViewAsType(source, R.id.recyclerViewPriceList, "field 'recyclerViewPriceList'", RecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", AppCompatImageView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    OutStationPriceListActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.txtEstimatedTime = null;
    target.recyclerViewPriceList = null;
    target.imgBack = null;
    target.btnContinue = null;
  }
}
