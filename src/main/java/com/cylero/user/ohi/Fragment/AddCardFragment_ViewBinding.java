/*
 * Connects AddCardFragment's annotated view fields to its inflated layout and releases them again.
 * The constructor, run by ButterKnife.bind, looks up each id in the given root view and assigns it
 * with a type check. A missing view or one of another type fails with the quoted field name.
 * unbind sets every field to null and may run only once per binding.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.ExpandableHeightListView;

public class AddCardFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which clears it and uses that cleared value to detect a second call.
     */
    private AddCardFragment target;

    public AddCardFragment_ViewBinding(AddCardFragment target, View source) {
        this.target = target;

        // Each id must exist in the view that onCreateView inflates. The quoted string names the
        // field in the error raised otherwise.
        target._layout_add_card = Utils.findRequiredViewAsType(source, R.id.layout_add_card, "field '_layout_add_card'", LinearLayout.class);
        target._txt_new_card = Utils.findRequiredViewAsType(source, R.id.txt_new_card, "field '_txt_new_card'", TextView.class);
        target._txt_save_card = Utils.findRequiredViewAsType(source, R.id.txt_save_card, "field '_txt_save_card'", TextView.class);
        target._edt_card_number = Utils.findRequiredViewAsType(source, R.id.edt_card_number, "field '_edt_card_number'", EditText.class);
        target._edt_card_owner = Utils.findRequiredViewAsType(source, R.id.edt_card_owner, "field '_edt_card_owner'", EditText.class);
        target._edt_month_year = Utils.findRequiredViewAsType(source, R.id.edt_month_year, "field '_edt_month_year'", EditText.class);
        target._edt_card_cvv = Utils.findRequiredViewAsType(source, R.id.edt_card_cvv, "field '_edt_card_cvv'", EditText.class);
        target._rgroup_card_type = Utils.findRequiredViewAsType(source, R.id.rgroup_card_type, "field '_rgroup_card_type'", RadioGroup.class);
        target._rbtn_personal_card = Utils.findRequiredViewAsType(source, R.id.rbtn_personal_card, "field '_rbtn_personal_card'", RadioButton.class);
        target._rbtn_work_card = Utils.findRequiredViewAsType(source, R.id.rbtn_work_card, "field '_rbtn_work_card'", RadioButton.class);
        target._btn_save_card = Utils.findRequiredViewAsType(source, R.id.btn_save_card, "field '_btn_save_card'", Button.class);
        target._list_card = Utils.findRequiredViewAsType(source, R.id.list_card, "field '_list_card'", ExpandableHeightListView.class);
        target._txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field '_txt_no_data'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        AddCardFragment target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so any later listener or callback that
        // touches them fails.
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
        target._txt_no_data = null;
    }
}
