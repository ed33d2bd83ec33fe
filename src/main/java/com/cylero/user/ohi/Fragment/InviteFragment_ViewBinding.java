/*
 * Binds the five invite views into InviteFragment's fields and clears them again on unbind.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class InviteFragment_ViewBinding implements Unbinder {
  private InviteFragment target;

  /**
   * Each id must exist in source as the stated class, or ButterKnife throws IllegalStateException
   * naming the field.
   */
  public InviteFragment_ViewBinding(InviteFragment target, View source) {
    this.target = target;

    target._btn_invite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field '_btn_invite'", Button.class);
    target._txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field '_txt_title'", TextView.class);
    target._txt_details = Utils.findRequiredViewAsType(source, R.id.txt_details, "field '_txt_details'", TextView.class);
    target._txt_note = Utils.findRequiredViewAsType(source, R.id.txt_note, "field '_txt_note'", TextView.class);
    target._img_offer = Utils.findRequiredViewAsType(source, R.id.img_offer, "field '_img_offer'", ImageView.class);
  }

  /**
   * Releases the views so the fragment stops referencing a destroyed layout.
   */
  @Override
  public void unbind() {
    InviteFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._btn_invite = null;
    target._txt_title = null;
    target._txt_details = null;
    target._txt_note = null;
    target._img_offer = null;
  }
}
