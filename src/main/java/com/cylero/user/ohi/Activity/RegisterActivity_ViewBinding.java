/*
 * Connects RegisterActivity's view fields to the views in its inflated layout and later releases
 * them. One constructor looks up every view by resource id under a root view and stores each in a
 * field of the activity. unbind() clears those fields and the stored reference, so it must follow
 * construction and can run only once. Until unbind() runs, the binder and the activity share the
 * view references.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null so that a second unbind()
   * call fails.
   */
  private RegisterActivity target;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout. The
   * content view must already be set, or the required lookups fail.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches only under source. A view whose id is missing, or whose class differs
   * from the one given, makes the call throw. The quoted string names the field in that error.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // The order of the lookups does not matter, because each one is independent and only writes
    // its own field.
    target._tvheader = Utils.findRequiredViewAsType(source, R.id.tvheader, "field '_tvheader'", TextView.class);
    target._rbtnmale = Utils.findRequiredViewAsType(source, R.id.rbtnmale, "field '_rbtnmale'", RadioButton.class);
    target._rbtnfemale = Utils.findRequiredViewAsType(source, R.id.rbtnfemale, "field '_rbtnfemale'", RadioButton.class);
    target.passwordWrapper = Utils.findRequiredViewAsType(source, R.id.passwordWrapper, "field 'passwordWrapper'", TextInputLayout.class);
    target.cpasswordWrapper = Utils.findRequiredViewAsType(source, R.id.cpasswordWrapper, "field 'cpasswordWrapper'", TextInputLayout.class);
    target.nameWrapper = Utils.findRequiredViewAsType(source, R.id.nameWrapper, "field 'nameWrapper'", TextInputLayout.class);
    target.emailWrapper = Utils.findRequiredViewAsType(source, R.id.emailWrapper, "field 'emailWrapper'", TextInputLayout.class);
    target.mobileWrapper = Utils.findRequiredViewAsType(source, R.id.mobileWrapper, "field 'mobileWrapper'", TextInputLayout.class);
    // The resource id decides which view is found, not the field name. Here id wrapper_promo_code
    // fills promoCodeWrapper.
    target.promoCodeWrapper = Utils.findRequiredViewAsType(source, R.id.wrapper_promo_code, "field 'promoCodeWrapper'", TextInputLayout.class);
    target.ReferralCodeWrapper = Utils.findRequiredViewAsType(source, R.id.referralWrapper, "field 'ReferralCodeWrapper'", TextInputLayout.class);
    target._imgcancle = Utils.findRequiredViewAsType(source, R.id.imgcancle, "field '_imgcancle'", ImageView.class);
    target._btnregister = Utils.findRequiredViewAsType(source, R.id.btnregister, "field '_btnregister'", CustomBoldFontButton.class);
    target._edname = Utils.findRequiredViewAsType(source, R.id.edname, "field '_edname'", AppCompatEditText.class);
    target._edemail = Utils.findRequiredViewAsType(source, R.id.edemail, "field '_edemail'", AppCompatEditText.class);
    target._edpwd = Utils.findRequiredViewAsType(source, R.id.edpwd, "field '_edpwd'", AppCompatEditText.class);
    target._edcpwd = Utils.findRequiredViewAsType(source, R.id.edcpwd, "field '_edcpwd'", AppCompatEditText.class);
    target._edmobile = Utils.findRequiredViewAsType(source, R.id.edmobile, "field '_edmobile'", AppCompatEditText.class);
    target.edtPromoCode = Utils.findRequiredViewAsType(source, R.id.edt_promo_code, "field 'edtPromoCode'", AppCompatEditText.class);
    target.edtReferralCode = Utils.findRequiredViewAsType(source, R.id.edt_referral_code, "field 'edtReferralCode'", AppCompatEditText.class);
    target.chk_agree_terms_condition = Utils.findRequiredViewAsType(source, R.id.chk_agree_terms_condition, "field 'chk_agree_terms_condition'", AppCompatCheckBox.class);
    target.txt_terms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'txt_terms'", CustomRegularFontTextView.class);
    target.txt_disclaimer = Utils.findRequiredViewAsType(source, R.id.txt_disclaimer, "field 'txt_disclaimer'", CustomRegularFontTextView.class);
    target.btnRedeem = Utils.findRequiredViewAsType(source, R.id.btn_redeem, "field 'btnRedeem'", AppCompatButton.class);
    // If any earlier lookup throws, this and later fields stay unset, and no binder is returned to
    // unbind.
    target.spinnerZoneList = Utils.findRequiredViewAsType(source, R.id.spinner_zone, "field 'spinnerZoneList'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local before the field is nulled. This leaves a later call with
    // a null field, so it reaches the exception below.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding its views after unbind. This must
    // cover the same fields that the constructor set.
    target._tvheader = null;
    target._rbtnmale = null;
    target._rbtnfemale = null;
    target.passwordWrapper = null;
    target.cpasswordWrapper = null;
    target.nameWrapper = null;
    target.emailWrapper = null;
    target.mobileWrapper = null;
    target.promoCodeWrapper = null;
    target.ReferralCodeWrapper = null;
    target._imgcancle = null;
    target._btnregister = null;
    target._edname = null;
    target._edemail = null;
    target._edpwd = null;
    target._edcpwd = null;
    target._edmobile = null;
    target.edtPromoCode = null;
    target.edtReferralCode = null;
    target.chk_agree_terms_condition = null;
    target.txt_terms = null;
    target.txt_disclaimer = null;
    target.btnRedeem = null;
    target.spinnerZoneList = null;
  }
}
