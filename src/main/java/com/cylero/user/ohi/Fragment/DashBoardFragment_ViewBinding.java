/*
 * Fills a DashBoardFragment's view fields from its inflated layout and clears them again on
 * unbind. Each field is assigned directly by resource id, so the fragment's fields must be visible
 * to this package and must match the types cast here. Build it once per view and unbind it once
 * when that view is destroyed.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.ExpandableHeightListView;

public class DashBoardFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, which lets a repeated unbind be caught.
   */
  private DashBoardFragment target;

  /**
   * All lookups are required: a missing id in source makes ButterKnife throw IllegalStateException
   * with the quoted field description, and the fields after it stay unassigned.
   */
  public DashBoardFragment_ViewBinding(DashBoardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType casts to the given class and throws IllegalStateException on a type
    // mismatch, so the three history lists must be ExpandableHeightListView.
    target.listUserBookingHistory0 = Utils.findRequiredViewAsType(source, R.id.list_user_booking_history_0, "field 'listUserBookingHistory0'", ExpandableHeightListView.class);
    target.listUserBookingHistory1 = Utils.findRequiredViewAsType(source, R.id.list_user_booking_history_1, "field 'listUserBookingHistory1'", ExpandableHeightListView.class);
    target.listUserBookingHistory2 = Utils.findRequiredViewAsType(source, R.id.list_user_booking_history_2, "field 'listUserBookingHistory2'", ExpandableHeightListView.class);
    target.scrollViewList = Utils.findRequiredViewAsType(source, R.id.scrollview_list, "field 'scrollViewList'", ScrollView.class);
    target.txtSeparatorRunning = Utils.findRequiredViewAsType(source, R.id.textSeparator_running, "field 'txtSeparatorRunning'", TextView.class);
    target.txtSeparatorNext = Utils.findRequiredViewAsType(source, R.id.textSeparator_next, "field 'txtSeparatorNext'", TextView.class);
    target.txtSeparatorSchedule = Utils.findRequiredViewAsType(source, R.id.textSeparator_schedule, "field 'txtSeparatorSchedule'", TextView.class);
    // These views are bound without a cast, so their declared layout type does not matter.
    target.view101 = Utils.findRequiredView(source, R.id.view101, "field 'view101'");
    target.view102 = Utils.findRequiredView(source, R.id.view102, "field 'view102'");
    target.view103 = Utils.findRequiredView(source, R.id.view103, "field 'view103'");
    target.view104 = Utils.findRequiredView(source, R.id.view104, "field 'view104'");
    target.view105 = Utils.findRequiredView(source, R.id.view105, "field 'view105'");
    target.view106 = Utils.findRequiredView(source, R.id.view106, "field 'view106'");
    target.view107 = Utils.findRequiredView(source, R.id.view107, "field 'view107'");
    target.btnRideLater = Utils.findRequiredViewAsType(source, R.id.btn_ride_later, "field 'btnRideLater'", AppCompatButton.class);
    target.btnRideNow = Utils.findRequiredViewAsType(source, R.id.btn_ride_now, "field 'btnRideNow'", AppCompatButton.class);
    target.imgFab = Utils.findRequiredViewAsType(source, R.id.imgfab, "field 'imgFab'", ImageButton.class);
    target.btnRegularRide = Utils.findRequiredViewAsType(source, R.id.btn_regular_ride, "field 'btnRegularRide'", TextView.class);
    target.btnRentalRide = Utils.findRequiredViewAsType(source, R.id.btn_rental_ride, "field 'btnRentalRide'", TextView.class);
    target.btnOutStationRide = Utils.findRequiredViewAsType(source, R.id.btn_outstation_ride, "field 'btnOutStationRide'", TextView.class);
    target.layoutRide = Utils.findRequiredViewAsType(source, R.id.layout_ride, "field 'layoutRide'", LinearLayout.class);
    // The offer pager, its card and its indicator are only looked up here; this class does not
    // connect them to each other.
    target.viewPagerOffer = Utils.findRequiredViewAsType(source, R.id.viewpager_offer, "field 'viewPagerOffer'", ViewPager.class);
    target.cardViewOffer = Utils.findRequiredViewAsType(source, R.id.cardView_offer, "field 'cardViewOffer'", CardView.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    // The exclusive-offer container is a required LinearLayout, so a layout without
    // ll_ExclusiveOffer fails to bind.
    target.llExclusiveOffer = Utils.findRequiredViewAsType(source, R.id.ll_ExclusiveOffer, "field 'llExclusiveOffer'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the fragment no longer references views of a layout that has been
   * torn down.
   */
  @Override
  public void unbind() {
    DashBoardFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binding as spent while the local copy is still used
    // below.
    this.target = null;

    target.listUserBookingHistory0 = null;
    target.listUserBookingHistory1 = null;
    target.listUserBookingHistory2 = null;
    target.scrollViewList = null;
    target.txtSeparatorRunning = null;
    target.txtSeparatorNext = null;
    target.txtSeparatorSchedule = null;
    target.view101 = null;
    target.view102 = null;
    target.view103 = null;
    target.view104 = null;
    target.view105 = null;
    target.view106 = null;
    target.view107 = null;
    target.btnRideLater = null;
    target.btnRideNow = null;
    target.imgFab = null;
    target.btnRegularRide = null;
    target.btnRentalRide = null;
    target.btnOutStationRide = null;
    target.layoutRide = null;
    target.viewPagerOffer = null;
    target.cardViewOffer = null;
    target.viewPagerIndicator = null;
    target.llExclusiveOffer = null;
  }
}
