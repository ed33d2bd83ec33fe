/*
 * Binds and releases the two views of NotificationFragment. The constructor assigns the
 * empty-state layout and the list from the given view, throwing if either is missing or of another
 * type. unbind clears both fields.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target._layout_no_notification = Utils.findRequiredViewAsType(source, R.id.layout_no_notification, "field '_layout_no_notification'", LinearLayout.class);
    target._list_notification = Utils.findRequiredViewAsType(source, R.id.list_notification, "field '_list_notification'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._layout_no_notification = null;
    target._list_notification = null;
  }
}
