/*
 * Connects RentCarActivity's four view fields to views in its layout by ID, and clears them again
 * on unbind.
 */
package com.cylero.user.ohi.Rental;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.ExpandableHeightListView;

public class RentCarActivity_ViewBinding implements Unbinder {
  private RentCarActivity target;

  public RentCarActivity_ViewBinding(RentCarActivity target) {
    // With only the activity given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RentCarActivity_ViewBinding(RentCarActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the ID is missing or
    // the view has another type.
    target.txt_pickup = Utils.findRequiredViewAsType(source, R.id.txt_pickup, "field 'txt_pickup'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.list_rent = Utils.findRequiredViewAsType(source, R.id.list_rent, "field 'list_rent'", ExpandableHeightListView.class);
    target.btncontinue = Utils.findRequiredViewAsType(source, R.id.btncontinue, "field 'btncontinue'", Button.class);
  }

  @Override
  public void unbind() {
    RentCarActivity target = this.target;
    // A second unbind call fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_pickup = null;
    target.img_back = null;
    target.list_rent = null;
    target.btncontinue = null;
  }
}
