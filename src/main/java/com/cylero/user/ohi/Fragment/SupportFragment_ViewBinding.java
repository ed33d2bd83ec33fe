/*
 * Binds the three support-chat views under a root view into a SupportFragment's fields, and clears
 * them on unbind. Each lookup throws, naming the field, if the id is absent or the view has
 * another type.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.bassaer.chatmessageview.views.MessageView;
import com.cylero.user.ohi.R;

public class SupportFragment_ViewBinding implements Unbinder {
  private SupportFragment target;

  public SupportFragment_ViewBinding(SupportFragment target, View source) {
    this.target = target;

    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", MessageView.class);
    target._edt_send_msg = Utils.findRequiredViewAsType(source, R.id.edt_send_msg, "field '_edt_send_msg'", EditText.class);
    target._img_send = Utils.findRequiredViewAsType(source, R.id.img_send, "field '_img_send'", ImageView.class);
  }

  @Override
  public void unbind() {
    SupportFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
    target._edt_send_msg = null;
    target._img_send = null;
  }
}
