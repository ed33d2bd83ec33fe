/*
 * Binds eleven views of a referral screen into a ReferralFragment's fields and releases them on
 * unbind. The views are name, email and promo-code inputs, invite and redeem buttons, and reward
 * and invite-code texts. All lookups happen in the constructor, and unbind is allowed once.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class ReferralFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null, the binder counts as spent.
   */
  private ReferralFragment target;

  /**
   * A view missing under source, or of another type, makes the lookup throw IllegalStateException
   * with the quoted field name. The whole binding then fails at construction instead of leaving
   * some fields null.
   */
  public ReferralFragment_ViewBinding(ReferralFragment target, View source) {
    this.target = target;

    target._txt_d_ref_invite_message = Utils.findRequiredViewAsType(source, R.id.txt_d_ref_invite_message, "field '_txt_d_ref_invite_message'", TextView.class);
    target._edt_frnd_name = Utils.findRequiredViewAsType(source, R.id.edt_frnd_name, "field '_edt_frnd_name'", AppCompatEditText.class);
    target._edt_frnd_email = Utils.findRequiredViewAsType(source, R.id.edt_frnd_email, "field '_edt_frnd_email'", AppCompatEditText.class);
    target._edt_promo_code = Utils.findRequiredViewAsType(source, R.id.edt_promo_code, "field '_edt_promo_code'", AppCompatEditText.class);
    // btn_invite is also an id in the refer-and-earn layout. Each binder searches only its own
    // source view, so the shared id does not clash.
    target._btn_invite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field '_btn_invite'", AppCompatButton.class);
    target._btn_redeem = Utils.findRequiredViewAsType(source, R.id.btn_redeem, "field '_btn_redeem'", AppCompatButton.class);
    target._txt_invite_code = Utils.findRequiredViewAsType(source, R.id.txt_invite_code, "field '_txt_invite_code'", TextView.class);
    target._txt_reward_amount = Utils.findRequiredViewAsType(source, R.id.txt_reward_amount, "field '_txt_reward_amount'", TextView.class);
    target._txt_reward = Utils.findRequiredViewAsType(source, R.id.txt_reward, "field '_txt_reward'", TextView.class);
    target._tv_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field '_tv_invite_code'", TextView.class);
    target._txt_message_1 = Utils.findRequiredViewAsType(source, R.id.txt_message_1, "field '_txt_message_1'", TextView.class);
  }

  @Override
  public void unbind() {
    ReferralFragment target = this.target;
    // Once target is null, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added above needs a matching
    // line.
    target._txt_d_ref_invite_message = null;
    target._edt_frnd_name = null;
    target._edt_frnd_email = null;
    target._edt_promo_code = null;
    target._btn_invite = null;
    target._btn_redeem = null;
    target._txt_invite_code = null;
    target._txt_reward_amount = null;
    target._txt_reward = null;
    target._tv_invite_code = null;
    target._txt_message_1 = null;
  }
}
