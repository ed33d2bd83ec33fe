/*
 * Wires the save-card screen's views into a SaveCardFragment. The constructor looks up each view
 * by id under the given root and stores it in the matching fragment field, and unbind sets those
 * fields back to null. unbind works once per binding object.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class SaveCardFragment_ViewBinding implements Unbinder {
  private SaveCardFragment target;

  public SaveCardFragment_ViewBinding(SaveCardFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source or the view has
    // another type. A successful constructor therefore leaves none of these eight fields null.
    target._edt_card_number = Utils.findRequiredViewAsType(source, R.id.edt_card_number, "field '_edt_card_number'", EditText.class);
    target._edt_card_owner = Utils.findRequiredViewAsType(source, R.id.edt_card_owner, "field '_edt_card_owner'", EditText.class);
    target._edt_month_year = Utils.findRequiredViewAsType(source, R.id.edt_month_year, "field '_edt_month_year'", EditText.class);
    target._edt_card_cvv = Utils.findRequiredViewAsType(source, R.id.edt_card_cvv, "field '_edt_card_cvv'", EditText.class);
    target._rgroup_card_type = Utils.findRequiredViewAsType(source, R.id.rgroup_card_type, "field '_rgroup_card_type'", RadioGroup.class);
    target._rbtn_personal_card = Utils.findRequiredViewAsType(source, R.id.rbtn_personal_card, "field '_rbtn_personal_card'", RadioButton.class);
    target._rbtn_work_card = Utils.findRequiredViewAsType(source, R.id.rbtn_work_card, "field '_rbtn_work_card'", RadioButton.class);
    target._btn_save_card = Utils.findRequiredViewAsType(source, R.id.btn_save_card, "field '_btn_save_card'", Button.class);
  }

  @Override
  public void unbind() {
    SaveCardFragment target = this.target;
    // The target reference is cleared before the fields, so a second unbind call fails at once
    // instead of quietly repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._edt_card_number = null;
    target._edt_card_owner = null;
    target._edt_month_year = null;
    target._edt_card_cvv = null;
    target._rgroup_card_type = null;
    target._rbtn_personal_card = null;
    target._rbtn_work_card = null;
    target._btn_save_card = null;
  }
}
