/*
 * Binds the back arrow and the route list to the route screen and sends the arrow's clicks to the
 * activity's imageback method. The arrow view is also kept in a field, so unbind can detach its
 * click listener as well as clearing the activity's fields.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.ExpandableHeightListView;

public class YourRouteActivity_ViewBinding implements Unbinder {
  private YourRouteActivity target;

  private View imgBackView;

  @UiThread
  public YourRouteActivity_ViewBinding(YourRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YourRouteActivity_ViewBinding(final YourRouteActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the same instance is both stored in the field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field '_img_back' and method 'imageback'");
    target._img_back = Utils.castView(view, R.id.img_back, "field '_img_back'", AppCompatImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores clicks that follow each other too quickly, so a fast
    // double tap calls imageback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageback();
      }
    });
    target._list_route = Utils.findRequiredViewAsType(source, R.id.list_route, "field '_list_route'", ExpandableHeightListView.class);
  }

  @Override
  public void unbind() {
    YourRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._img_back = null;
    target._list_route = null;

    // Removing the listener stops a late click from reaching an activity whose fields are already
    // cleared.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
