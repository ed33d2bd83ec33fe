/*
 * Binds fifteen views of the add-card screen onto fields of AddCardActivity and clears them again,
 * following the Butter Knife pattern. The constructor looks up each view by id inside a source
 * view and casts it to the field's type. Unbind then nulls every one of those fields, so the
 * activity stops referencing its views. A binding must be created after the activity's layout is
 * set, and unbind may run once per binding.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.CustomWidgets.CustomRegularFontEditText;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.ExpandableHeightListView;

public class AddCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call.
   */
  private AddCardActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or the
   * required lookups throw.
   */
  public AddCardActivity_ViewBinding(AddCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException when the id is absent or the view has another type,
   * and the quoted text names the field in that error. No click listeners are attached here, only
   * fields.
   */
  public AddCardActivity_ViewBinding(AddCardActivity target, View source) {
    this.target = target;

    target._layout_add_card = Utils.findRequiredViewAsType(source, R.id.layout_add_card, "field '_layout_add_card'", LinearLayout.class);
    target._txt_new_card = Utils.findRequiredViewAsType(source, R.id.txt_new_card, "field '_txt_new_card'", TextView.class);
    target._txt_save_card = Utils.findRequiredViewAsType(source, R.id.txt_save_card, "field '_txt_save_card'", TextView.class);
    target._edt_card_number = Utils.findRequiredViewAsType(source, R.id.edt_card_number, "field '_edt_card_number'", CustomRegularFontEditText.class);
    target._edt_card_owner = Utils.findRequiredViewAsType(source, R.id.edt_card_owner, "field '_edt_card_owner'", CustomRegularFontEditText.class);
    target._edt_month_year = Utils.findRequiredViewAsType(source, R.id.edt_month_year, "field '_edt_month_year'", CustomRegularFontEditText.class);
    target._edt_card_cvv = Utils.findRequiredViewAsType(source, R.id.edt_card_cvv, "field '_edt_card_cvv'", CustomRegularFontEditText.class);
    target._rgroup_card_type = Utils.findRequiredViewAsType(source, R.id.rgroup_card_type, "field '_rgroup_card_type'", RadioGroup.class);
    target._rbtn_personal_card = Utils.findRequiredViewAsType(source, R.id.rbtn_personal_card, "field '_rbtn_personal_card'", RadioButton.class);
    target._rbtn_work_card = Utils.findRequiredViewAsType(source, R.id.rbtn_work_card, "field '_rbtn_work_card'", RadioButton.class);
    target._btn_save_card = Utils.findRequiredViewAsType(source, R.id.btn_save_card, "field '_btn_save_card'", Button.class);
    target._list_card = Utils.findRequiredViewAsType(source, R.id.list_card, "field '_list_card'", ExpandableHeightListView.class);
    target._layout_header = Utils.findRequiredViewAsType(source, R.id.layout_header, "field '_layout_header'", RelativeLayout.class);
    target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", ImageView.class);
    target._txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field '_txt_header'", TextView.class);
  }

  /**
   * A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks this binding as spent; the local copy is used for the field
    // clearing below.
    this.target = null;

    target._layout_add_card = null;
    target._txt_new_card = null;
    target._txt_save_card = null;
    target._edt_card_number = null;
    target._edt_card_owner = null;
    target._edt_month_year = null;
    target._edt_card_cvv = null;
    target._rgroup_card_type = null;
    target._rbtn_personal_card = null;
    target._rbtn_work_card = null;
    target._btn_save_card = null;
    target._list_card = null;
    target._layout_header = null;
    target._img_back = null;
    target._txt_header = null;
  }
}
