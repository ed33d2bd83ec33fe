/*
 * Binds the header text, message text and OK button of a popup-style activity into its fields and
 * clears them on unbind.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class DialogActivity_ViewBinding implements Unbinder {
    private DialogActivity target;

    public DialogActivity_ViewBinding(DialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException naming the field if its id is missing or holds
     * another class; the one-argument constructor searches the decor view, so the content view
     * must be set first.
     */
    public DialogActivity_ViewBinding(DialogActivity target, View source) {
        this.target = target;

        target.txt_popup_header = Utils.findRequiredViewAsType(source, R.id.txt_popup_header, "field 'txt_popup_header'", TextView.class);
        target.txt_popup_message = Utils.findRequiredViewAsType(source, R.id.txt_popup_message, "field 'txt_popup_message'", TextView.class);
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
    }

    /**
     * Throws on a second call, since target is nulled before the three fields.
     */
    @Override
    public void unbind() {
        DialogActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txt_popup_header = null;
        target.txt_popup_message = null;
        target.btn_ok = null;
    }
}
