/*
 * Connects the six view fields of the chat screen to views in its layout by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so it needs the
 * layout to be set first. A missing view, or a view of another class, makes construction throw.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.bassaer.chatmessageview.views.MessageView;
import com.cylero.user.ohi.R;

public class UserDriverSupportActivity_ViewBinding implements Unbinder {

    private UserDriverSupportActivity target;

    public UserDriverSupportActivity_ViewBinding(UserDriverSupportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserDriverSupportActivity_ViewBinding(UserDriverSupportActivity target, View source) {
        this.target = target;

        // Each id matches its field name without the leading underscore; rename both in step with
        // the layout.
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", MessageView.class);
        target._edt_send_msg = Utils.findRequiredViewAsType(source, R.id.edt_send_msg, "field '_edt_send_msg'", EditText.class);
        target._img_send = Utils.findRequiredViewAsType(source, R.id.img_send, "field '_img_send'", ImageView.class);
        target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", ImageView.class);
        target._txt_support = Utils.findRequiredViewAsType(source, R.id.txt_support, "field '_txt_support'", TextView.class);
        target._txt_msg_clear = Utils.findRequiredViewAsType(source, R.id.txt_msg_clear, "field '_txt_msg_clear'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        UserDriverSupportActivity target = this.target;
        // unbind works only once; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same six fields the constructor set.
        target.messageView = null;
        target._edt_send_msg = null;
        target._img_send = null;
        target._img_back = null;
        target._txt_support = null;
        target._txt_msg_clear = null;
    }
}
