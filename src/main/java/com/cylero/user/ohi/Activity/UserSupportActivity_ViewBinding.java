/*
 * Binds the support screen's seven views to the activity's fields by id. Each view is looked up
 * under the given root view and checked against the field's type as it is found. unbind nulls the
 * same fields again. The one-argument constructor uses the window's decor view as the root, so the
 * activity's content must already be set when binding happens.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.bassaer.chatmessageview.views.MessageView;
import com.cylero.user.ohi.R;

public class UserSupportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; unbind uses null here to tell that it already ran.
   */
  private UserSupportActivity target;

  @UiThread
  public UserSupportActivity_ViewBinding(UserSupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSupportActivity_ViewBinding(UserSupportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time with the field name in its message if the id is
    // missing or the view has another type, rather than leaving the field null.
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", MessageView.class);
    target._edt_send_msg = Utils.findRequiredViewAsType(source, R.id.edt_send_msg, "field '_edt_send_msg'", EditText.class);
    target._img_send = Utils.findRequiredViewAsType(source, R.id.img_send, "field '_img_send'", ImageView.class);
    target._layout_header = Utils.findRequiredViewAsType(source, R.id.layout_header, "field '_layout_header'", RelativeLayout.class);
    target._img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field '_img_back'", AppCompatImageView.class);
    target._txt_support = Utils.findRequiredViewAsType(source, R.id.txt_support, "field '_txt_support'", AppCompatTextView.class);
    target._txt_msg_clear = Utils.findRequiredViewAsType(source, R.id.txt_msg_clear, "field '_txt_msg_clear'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    UserSupportActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer references its views once it is unbound.
    target.messageView = null;
    target._edt_send_msg = null;
    target._img_send = null;
    target._layout_header = null;
    target._img_back = null;
    target._txt_support = null;
    target._txt_msg_clear = null;
  }
}
