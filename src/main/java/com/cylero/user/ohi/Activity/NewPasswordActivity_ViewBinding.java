/*
 * Attaches the new-password screen's views to NewPasswordActivity and detaches them on unbind.
 * These are two password fields with their TextInputLayout wrappers, the change button, the back
 * image and the header. The lookups happen once in the constructor against the supplied root.
 * Unbind clears the seven fields and refuses to run twice.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.cylero.user.ohi.R;

public class NewPasswordActivity_ViewBinding implements Unbinder {
  private NewPasswordActivity target;

  public NewPasswordActivity_ViewBinding(NewPasswordActivity target) {
    // The decor view is the root, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewPasswordActivity_ViewBinding(NewPasswordActivity target, View source) {
    this.target = target;

    // The edit texts are bound as AppCompatEditText and their wrappers separately as
    // TextInputLayout, so both kinds must exist under these ids in the layout.
    target.edt_new_password = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edt_new_password'", AppCompatEditText.class);
    target.edt_confirm_password = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'edt_confirm_password'", AppCompatEditText.class);
    target.btn_change_password = Utils.findRequiredViewAsType(source, R.id.btn_change_password, "field 'btn_change_password'", AppCompatButton.class);
    target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", ImageView.class);
    target._txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field '_txt_header'", TextView.class);
    target._newpwdWrapper = Utils.findRequiredViewAsType(source, R.id.newpwdWrapper, "field '_newpwdWrapper'", TextInputLayout.class);
    target._confirmpwdWrapper = Utils.findRequiredViewAsType(source, R.id.confirmpwdWrapper, "field '_confirmpwdWrapper'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    NewPasswordActivity target = this.target;
    // A nulled target shows that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_new_password = null;
    target.edt_confirm_password = null;
    target.btn_change_password = null;
    target._img_back = null;
    target._txt_header = null;
    target._newpwdWrapper = null;
    target._confirmpwdWrapper = null;
  }
}
