/*
 * Looks up the subscription details screen's text views, buttons, images and layout by resource id
 * and stores them in the activity's fields, then clears those fields on unbind. The one-argument
 * constructor searches the activity window's decor view, and the two-argument constructor runs the
 * lookups against whatever view it is given. After unbind the object no longer holds the activity,
 * so it can be unbound only once and a second call throws.
 */
package com.cylero.user.ohi.ui.subscription;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class SubscriptionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private SubscriptionDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so each id must appear somewhere in the
   * activity's whole window hierarchy.
   */
  @UiThread
  public SubscriptionDetailsActivity_ViewBinding(SubscriptionDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionDetailsActivity_ViewBinding(SubscriptionDetailsActivity target, View source) {
    this.target = target;

    // Each lookup finds the view under source by id and casts it to the given class. The quoted
    // field text goes into the error ButterKnife raises when the id is missing or the view has
    // another type, so one absent view stops the binding at that line.
    target.txtPlanValidity = Utils.findRequiredViewAsType(source, R.id.txt_plan_validity, "field 'txtPlanValidity'", AppCompatTextView.class);
    target.txtDiscountRide = Utils.findRequiredViewAsType(source, R.id.txt_discount_ride, "field 'txtDiscountRide'", AppCompatTextView.class);
    target.txtMaxDiscountRide = Utils.findRequiredViewAsType(source, R.id.txt_max_discount_ride, "field 'txtMaxDiscountRide'", AppCompatTextView.class);
    target.txtMaxRide = Utils.findRequiredViewAsType(source, R.id.txt_max_ride, "field 'txtMaxRide'", AppCompatTextView.class);
    target.txtOfferAmount = Utils.findRequiredViewAsType(source, R.id.txt_offer_amount, "field 'txtOfferAmount'", AppCompatTextView.class);
    target.txtTermsCondition = Utils.findRequiredViewAsType(source, R.id.txt_terms_condition, "field 'txtTermsCondition'", AppCompatTextView.class);
    target.btnPayPaytm = Utils.findRequiredViewAsType(source, R.id.btn_pay_paytm, "field 'btnPayPaytm'", AppCompatButton.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", AppCompatImageView.class);
    target.imgSubscription = Utils.findRequiredViewAsType(source, R.id.img_subscription, "field 'imgSubscription'", AppCompatImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_subscription_title, "field 'txtTitle'", AppCompatTextView.class);
    target.txtDetails = Utils.findRequiredViewAsType(source, R.id.txt_subscription_details, "field 'txtDetails'", AppCompatTextView.class);
    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txt_service_name, "field 'txtServiceName'", AppCompatTextView.class);
    target.txtCityName = Utils.findRequiredViewAsType(source, R.id.txt_city_name, "field 'txtCityName'", AppCompatTextView.class);
    target.btnReferralPoint = Utils.findRequiredViewAsType(source, R.id.btn_referral_point, "field 'btnReferralPoint'", AppCompatButton.class);
    target.txtActiveOn = Utils.findRequiredViewAsType(source, R.id.txt_active_on, "field 'txtActiveOn'", AppCompatTextView.class);
    target.txtExpiryOn = Utils.findRequiredViewAsType(source, R.id.txt_expiry_on, "field 'txtExpiryOn'", AppCompatTextView.class);
    target.txtPayType = Utils.findRequiredViewAsType(source, R.id.txt_pay_type, "field 'txtPayType'", AppCompatTextView.class);
    target.txtSubScriptionStatus = Utils.findRequiredViewAsType(source, R.id.txt_subscription_status, "field 'txtSubScriptionStatus'", AppCompatTextView.class);
    target.llMoreDetails = Utils.findRequiredViewAsType(source, R.id.ll_more_details, "field 'llMoreDetails'", LinearLayout.class);
  }

  /**
   * Reads and clears target before touching the fields, so a second call finds null and throws
   * instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscriptionDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree, so activity code
    // that runs after unbind must not use these fields without a null check.
    target.txtPlanValidity = null;
    target.txtDiscountRide = null;
    target.txtMaxDiscountRide = null;
    target.txtMaxRide = null;
    target.txtOfferAmount = null;
    target.txtTermsCondition = null;
    target.btnPayPaytm = null;
    target.imgClose = null;
    target.imgSubscription = null;
    target.txtTitle = null;
    target.txtDetails = null;
    target.txtServiceName = null;
    target.txtCityName = null;
    target.btnReferralPoint = null;
    target.txtActiveOn = null;
    target.txtExpiryOn = null;
    target.txtPayType = null;
    target.txtSubScriptionStatus = null;
    target.llMoreDetails = null;
  }
}
