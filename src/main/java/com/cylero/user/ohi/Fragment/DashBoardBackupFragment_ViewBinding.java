/*
 * Binds views of a dashboard layout to fields of a DashBoardBackupFragment and releases them
 * later. The constructor looks up each view by its resource id in the given root and writes it
 * straight into the fragment's fields, so those fields must be reachable from this package. unbind
 * clears the same fields. Create one binding per inflated view and call unbind once, after which
 * the binding holds no fragment.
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

public class DashBoardBackupFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private DashBoardBackupFragment target;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException naming the quoted
   * field when source lacks the id, so binding stops at the first id missing from the layout.
   */
  public DashBoardBackupFragment_ViewBinding(DashBoardBackupFragment target, View source) {
    this.target = target;

    // The typed lookup also casts the found view and throws IllegalStateException if it is another
    // class, so these three ids must be ExpandableHeightListView in the layout.
    target._list_user_booking_history_0 = Utils.findRequiredViewAsType(source, R.id.list_user_booking_history_0, "field '_list_user_booking_history_0'", ExpandableHeightListView.class);
    target._list_user_booking_history_1 = Utils.findRequiredViewAsType(source, R.id.list_user_booking_history_1, "field '_list_user_booking_history_1'", ExpandableHeightListView.class);
    target._list_user_booking_history_2 = Utils.findRequiredViewAsType(source, R.id.list_user_booking_history_2, "field '_list_user_booking_history_2'", ExpandableHeightListView.class);
    target._scrollview_list = Utils.findRequiredViewAsType(source, R.id.scrollview_list, "field '_scrollview_list'", ScrollView.class);
    target._txt_Separator_running = Utils.findRequiredViewAsType(source, R.id.textSeparator_running, "field '_txt_Separator_running'", TextView.class);
    target._txt_Separator_next = Utils.findRequiredViewAsType(source, R.id.textSeparator_next, "field '_txt_Separator_next'", TextView.class);
    target._txt_Separator_schedule = Utils.findRequiredViewAsType(source, R.id.textSeparator_schedule, "field '_txt_Separator_schedule'", TextView.class);
    // The seven numbered views are bound as plain View, so a view of any type with these ids
    // passes the lookup.
    target._view101 = Utils.findRequiredView(source, R.id.view101, "field '_view101'");
    target._view102 = Utils.findRequiredView(source, R.id.view102, "field '_view102'");
    target._view103 = Utils.findRequiredView(source, R.id.view103, "field '_view103'");
    target._view104 = Utils.findRequiredView(source, R.id.view104, "field '_view104'");
    target._view105 = Utils.findRequiredView(source, R.id.view105, "field '_view105'");
    target._view106 = Utils.findRequiredView(source, R.id.view106, "field '_view106'");
    target._view107 = Utils.findRequiredView(source, R.id.view107, "field '_view107'");
    target._btn_ride_later = Utils.findRequiredViewAsType(source, R.id.btn_ride_later, "field '_btn_ride_later'", AppCompatButton.class);
    target._btn_ride_now = Utils.findRequiredViewAsType(source, R.id.btn_ride_now, "field '_btn_ride_now'", AppCompatButton.class);
    target._imgfab = Utils.findRequiredViewAsType(source, R.id.imgfab, "field '_imgfab'", ImageButton.class);
    target.btnRegularRide = Utils.findRequiredViewAsType(source, R.id.btn_regular_ride, "field 'btnRegularRide'", TextView.class);
    target.btnRentalRide = Utils.findRequiredViewAsType(source, R.id.btn_rental_ride, "field 'btnRentalRide'", TextView.class);
    target.btnOutStationRide = Utils.findRequiredViewAsType(source, R.id.btn_outstation_ride, "field 'btnOutStationRide'", TextView.class);
    target._layout_ride = Utils.findRequiredViewAsType(source, R.id.layout_ride, "field '_layout_ride'", LinearLayout.class);
    // The pager, its card and the indicator are only looked up here; this class does not connect
    // the indicator to the pager.
    target.viewPagerOffer = Utils.findRequiredViewAsType(source, R.id.viewpager_offer, "field 'viewPagerOffer'", ViewPager.class);
    target.cardViewOffer = Utils.findRequiredViewAsType(source, R.id.cardView_offer, "field 'cardViewOffer'", CardView.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
  }

  /**
   * Drops the fragment's references to the bound views so they do not keep the old view tree
   * reachable after that view is gone.
   */
  @Override
  public void unbind() {
    DashBoardBackupFragment target = this.target;
    // A second call finds target already null and throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy still reaches the fragment for the nulling below, while the cleared field
    // already marks this binding as spent.
    this.target = null;

    target._list_user_booking_history_0 = null;
    target._list_user_booking_history_1 = null;
    target._list_user_booking_history_2 = null;
    target._scrollview_list = null;
    target._txt_Separator_running = null;
    target._txt_Separator_next = null;
    target._txt_Separator_schedule = null;
    target._view101 = null;
    target._view102 = null;
    target._view103 = null;
    target._view104 = null;
    target._view105 = null;
    target._view106 = null;
    target._view107 = null;
    target._btn_ride_later = null;
    target._btn_ride_now = null;
    target._imgfab = null;
    target.btnRegularRide = null;
    target.btnRentalRide = null;
    target.btnOutStationRide = null;
    target._layout_ride = null;
    target.viewPagerOffer = null;
    target.cardViewOffer = null;
    target.viewPagerIndicator = null;
  }
}
