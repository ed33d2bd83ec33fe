/*
 * Binds the ride list and its no-data label into a RideHistoryFragment's fields and clears them on
 * unbind, which throws if called a second time.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.CustomWidgets.CustomBoldFontTextView;
import com.cylero.user.ohi.R;

public class RideHistoryFragment_ViewBinding implements Unbinder {
  private RideHistoryFragment target;

  public RideHistoryFragment_ViewBinding(RideHistoryFragment target, View source) {
    this.target = target;

    target._listview_my_rides = Utils.findRequiredViewAsType(source, R.id.list_my_rides, "field '_listview_my_rides'", ListView.class);
    // The label must be a CustomBoldFontTextView in the layout. Any other view type with this id
    // fails the cast check and throws IllegalStateException.
    target._txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field '_txt_no_data'", CustomBoldFontTextView.class);
  }

  @Override
  public void unbind() {
    RideHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._listview_my_rides = null;
    target._txt_no_data = null;
  }
}
