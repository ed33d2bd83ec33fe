/*
 * Looks up the password-change screen's views under a root view, stores them in a
 * ChangePasswordActivity's fields, and clears them on unbind, which may run only once.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as already cleared.
     */
    private ChangePasswordActivity target;

    /**
     * Must run after the content view is set, since it searches the window's decor view.
     */
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is absent or
        // holds a different widget class.
        target.edt_old_password = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field 'edt_old_password'", AppCompatEditText.class);
        target.edt_new_password = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edt_new_password'", AppCompatEditText.class);
        target.edt_confirm_password = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'edt_confirm_password'", AppCompatEditText.class);
        target.btn_change_password = Utils.findRequiredViewAsType(source, R.id.btn_change_password, "field 'btn_change_password'", AppCompatButton.class);
        target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", ImageView.class);
        target._txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field '_txt_header'", TextView.class);
        // The wrapper layouts are bound apart from the edit texts inside them, giving the activity
        // both the TextInputLayout and the AppCompatEditText for each of the three passwords.
        target._oldpwdWrapper = Utils.findRequiredViewAsType(source, R.id.oldpwdWrapper, "field '_oldpwdWrapper'", TextInputLayout.class);
        target._newpwdWrapper = Utils.findRequiredViewAsType(source, R.id.newpwdWrapper, "field '_newpwdWrapper'", TextInputLayout.class);
        target._confirmpwdWrapper = Utils.findRequiredViewAsType(source, R.id.confirmpwdWrapper, "field '_confirmpwdWrapper'", TextInputLayout.class);
    }

    /**
     * A second call throws, because target is nulled before the fields are.
     */
    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.edt_old_password = null;
        target.edt_new_password = null;
        target.edt_confirm_password = null;
        target.btn_change_password = null;
        target._img_back = null;
        target._txt_header = null;
        target._oldpwdWrapper = null;
        target._newpwdWrapper = null;
        target._confirmpwdWrapper = null;
    }
}
