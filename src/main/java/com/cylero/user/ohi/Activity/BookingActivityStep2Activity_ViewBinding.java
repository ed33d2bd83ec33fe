/*
 * Binds the price, payment, route and seat views of BookingActivityStep2Activity onto its fields.
 * It also wires three click targets, the seat toggle and the two seat options, to seatOnclick,
 * onclickseat1 and onclickseat2. Those clickable views are kept in this object's own fields
 * because unbind first nulls the activity's fields and then still needs them to remove the
 * listeners. Construction must follow the activity's setContentView, and unbind may be called
 * once.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontTextView;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

public class BookingActivityStep2Activity_ViewBinding implements Unbinder {
  private BookingActivityStep2Activity target;

  /**
   * Untyped view of lyseat, kept so unbind can detach its click listener; the two fields below do
   * the same for the seat options.
   */
  private View lySeatView;

  private View linearSeat1View;

  private View linearSeat2View;

  /**
   * Uses the window decor view, so every required id must already be in the inflated layout.
   */
  public BookingActivityStep2Activity_ViewBinding(BookingActivityStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public BookingActivityStep2Activity_ViewBinding(final BookingActivityStep2Activity target,
      View source) {
    this.target = target;

    View view;
    // Views without click handlers use findRequiredViewAsType, which looks up and casts in one
    // step.
    target._txt_estimated_price = Utils.findRequiredViewAsType(source, R.id.txt_estimated_price, "field '_txt_estimated_price'", AppCompatTextView.class);
    target._txt_dis_estimated_price = Utils.findRequiredViewAsType(source, R.id.txt_dis_estimated_price, "field '_txt_dis_estimated_price'", AppCompatTextView.class);
    target._txt_estimated_time = Utils.findRequiredViewAsType(source, R.id.txt_estimated_time, "field '_txt_estimated_time'", AppCompatTextView.class);
    target._txt_set_payment = Utils.findRequiredViewAsType(source, R.id.txt_set_payment, "field '_txt_set_payment'", AppCompatTextView.class);
    target._txt_pickup = Utils.findRequiredViewAsType(source, R.id.txt_pickup, "field '_txt_pickup'", AppCompatTextView.class);
    target._txt_dropto = Utils.findRequiredViewAsType(source, R.id.txt_dropto, "field '_txt_dropto'", AppCompatTextView.class);
    target._btnbooking = Utils.findRequiredViewAsType(source, R.id.btnbooking, "field '_btnbooking'", CustomBoldFontButton.class);
    target._imgback = Utils.findRequiredViewAsType(source, R.id.imgback, "field '_imgback'", ImageView.class);
    target._imgfab = Utils.findRequiredViewAsType(source, R.id.imgfab, "field '_imgfab'", ImageButton.class);
    target._lypayment = Utils.findRequiredViewAsType(source, R.id.lypayment, "field '_lypayment'", LinearLayout.class);
    // findRequiredView followed by castView splits the lookup: the untyped view receives the
    // listener and is stored here, while the cast result goes to the typed field. A missing id or
    // wrong type throws IllegalStateException quoting both the field and the method.
    view = Utils.findRequiredView(source, R.id.lyseat, "field '_lyseat' and method 'seatOnclick'");
    target._lyseat = Utils.castView(view, R.id.lyseat, "field '_lyseat'", LinearLayout.class);
    lySeatView = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a fast double tap runs seatOnclick once. The flag is shared by all such listeners, so a
    // seat-option tap arriving before that re-enable is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seatOnclick();
      }
    });
    target._relative_seats = Utils.findRequiredViewAsType(source, R.id.relative_seats, "field '_relative_seats'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_seat1, "field '_linear_seat1' and method 'onclickseat1'");
    target._linear_seat1 = Utils.castView(view, R.id.linear_seat1, "field '_linear_seat1'", LinearLayout.class);
    linearSeat1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickseat1();
      }
    });
    // The second seat option is wired like the first: a debounced click calls onclickseat2.
    view = Utils.findRequiredView(source, R.id.linear_seat2, "field '_linear_seat2' and method 'onclickseat2'");
    target._linear_seat2 = Utils.castView(view, R.id.linear_seat2, "field '_linear_seat2'", LinearLayout.class);
    linearSeat2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickseat2();
      }
    });
    target._txt_seat = Utils.findRequiredViewAsType(source, R.id.txt_seat, "field '_txt_seat'", CustomBoldFontTextView.class);
    target._txt_seat2price = Utils.findRequiredViewAsType(source, R.id.txt_seat2price, "field '_txt_seat2price'", CustomRegularFontTextView.class);
    target._txt_seat1price = Utils.findRequiredViewAsType(source, R.id.txt_seat1price, "field '_txt_seat1price'", CustomRegularFontTextView.class);
    target._txt_ride_term = Utils.findRequiredViewAsType(source, R.id.txt_ride_term, "field '_txt_ride_term'", TextView.class);
    // From here the target fields use camel-case names; the binding is the same required lookup.
    target.lydropto = Utils.findRequiredViewAsType(source, R.id.lydropto, "field 'lydropto'", RelativeLayout.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txt_total_amount, "field 'txtTotalAmount'", AppCompatTextView.class);
    target.txtPaytmDiscount = Utils.findRequiredViewAsType(source, R.id.txt_paytm_discount, "field 'txtPaytmDiscount'", AppCompatTextView.class);
    target.txtPaytmDiscountAmount = Utils.findRequiredViewAsType(source, R.id.txt_paytm_discount_amount, "field 'txtPaytmDiscountAmount'", AppCompatTextView.class);
    target.txtPaytmDiscountTotal = Utils.findRequiredViewAsType(source, R.id.txt_paytm_discount_total, "field 'txtPaytmDiscountTotal'", AppCompatTextView.class);
    target.txtSubscriptionDiscount = Utils.findRequiredViewAsType(source, R.id.txt_subscription_discount, "field 'txtSubscriptionDiscount'", AppCompatTextView.class);
    target.txtSubscriptionDiscountAmount = Utils.findRequiredViewAsType(source, R.id.txt_subscription_discount_amount, "field 'txtSubscriptionDiscountAmount'", AppCompatTextView.class);
    target.txtFinalTotal = Utils.findRequiredViewAsType(source, R.id.txt_final_total, "field 'txtFinalTotal'", AppCompatTextView.class);
  }

  /**
   * Nulls every view field on the activity first, then removes the three click listeners through
   * the references kept here, after which clicks on those views no longer reach the activity.
   */
  @Override
  public void unbind() {
    BookingActivityStep2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._txt_estimated_price = null;
    target._txt_dis_estimated_price = null;
    target._txt_estimated_time = null;
    target._txt_set_payment = null;
    target._txt_pickup = null;
    target._txt_dropto = null;
    target._btnbooking = null;
    target._imgback = null;
    target._imgfab = null;
    target._lypayment = null;
    target._lyseat = null;
    target._relative_seats = null;
    target._linear_seat1 = null;
    target._linear_seat2 = null;
    target._txt_seat = null;
    target._txt_seat2price = null;
    target._txt_seat1price = null;
    target._txt_ride_term = null;
    target.lydropto = null;
    target.txtTotalAmount = null;
    target.txtPaytmDiscount = null;
    target.txtPaytmDiscountAmount = null;
    target.txtPaytmDiscountTotal = null;
    target.txtSubscriptionDiscount = null;
    target.txtSubscriptionDiscountAmount = null;
    target.txtFinalTotal = null;

    // Setting the listener to null releases the anonymous listener and, with it, its captured
    // reference to the activity.
    lySeatView.setOnClickListener(null);
    lySeatView = null;
    linearSeat1View.setOnClickListener(null);
    linearSeat1View = null;
    linearSeat2View.setOnClickListener(null);
    linearSeat2View = null;
  }
}
