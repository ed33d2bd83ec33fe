/*
 * Connects SuggestionActivity's nine view fields, three text inputs with their TextInputLayout
 * wrappers plus a submit button, back image and header, to views found by id under a root view.
 * unbind sets them all to null again. Each lookup throws if the id is missing or the view is of
 * another type, and the message names the field.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.cylero.user.ohi.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    // With no root given, the activity window's decor view is searched, so this must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionActivity_ViewBinding(SuggestionActivity target, View source) {
    this.target = target;

    target._edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field '_edt_email'", EditText.class);
    target._edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field '_edt_title'", EditText.class);
    target._edt_message = Utils.findRequiredViewAsType(source, R.id.edt_message, "field '_edt_message'", EditText.class);
    target._btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field '_btn_submit'", Button.class);
    target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", ImageView.class);
    target._txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field '_txt_header'", TextView.class);
    target._emailWrapper = Utils.findRequiredViewAsType(source, R.id.emailWrapper, "field '_emailWrapper'", TextInputLayout.class);
    // The field and id both keep the spelling "tilte", so a rename must change both together.
    target._tilteWrapper = Utils.findRequiredViewAsType(source, R.id.tilteWrapper, "field '_tilteWrapper'", TextInputLayout.class);
    target._messageWrapper = Utils.findRequiredViewAsType(source, R.id.messageWrapper, "field '_messageWrapper'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is nulled before the fields, so a repeated unbind hits the check above and
    // throws rather than clearing twice.
    this.target = null;

    target._edt_email = null;
    target._edt_title = null;
    target._edt_message = null;
    target._btn_submit = null;
    target._img_back = null;
    target._txt_header = null;
    target._emailWrapper = null;
    target._tilteWrapper = null;
    target._messageWrapper = null;
  }
}
