/*
 * Binds three TextViews of BlockUserActivity onto its fields and clears them on unbind, following
 * the Butter Knife pattern. Each lookup throws when its id is missing, and a second unbind throws
 * because the stored target is already null.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class BlockUserActivity_ViewBinding implements Unbinder {
  private BlockUserActivity target;

  public BlockUserActivity_ViewBinding(BlockUserActivity target) {
    // Searches the window decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public BlockUserActivity_ViewBinding(BlockUserActivity target, View source) {
    this.target = target;

    target._toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field '_toolbar_title'", TextView.class);
    target._txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field '_txt_msg'", TextView.class);
    target._txt_logout = Utils.findRequiredViewAsType(source, R.id.txt_logout, "field '_txt_logout'", TextView.class);
  }

  @Override
  public void unbind() {
    BlockUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._toolbar_title = null;
    target._txt_msg = null;
    target._txt_logout = null;
  }
}
