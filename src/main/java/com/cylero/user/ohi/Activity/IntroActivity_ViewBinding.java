/*
 * Fills IntroActivity's six view fields: the constructor finds each id in a source view and casts
 * it to the field's type. unbind sets the same six fields back to null. The one-argument
 * constructor uses the window's decor view as the source, so it only works once the activity's
 * layout has been set.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.R;

/**
 * Fills and clears the bound views of IntroActivity. It throws on a missing id or a wrong view
 * type.
 */
public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    // The third argument only labels the field in the exception message thrown when the id is
    // absent or the view has another type.
    target._btnlogin = Utils.findRequiredViewAsType(source, R.id.btnlogin, "field '_btnlogin'", CustomBoldFontButton.class);
    target._btnregister = Utils.findRequiredViewAsType(source, R.id.btnregister, "field '_btnregister'", CustomBoldFontButton.class);
    target._welcommsg = Utils.findRequiredViewAsType(source, R.id.welcommsg, "field '_welcommsg'", TextView.class);
    target._tvdesc = Utils.findRequiredViewAsType(source, R.id.tvdesc, "field '_tvdesc'", TextView.class);
    target.btnTrueCaller = Utils.findRequiredViewAsType(source, R.id.btn_truecaller, "field 'btnTrueCaller'", AppCompatButton.class);
    target.rlTrueCaller = Utils.findRequiredViewAsType(source, R.id.rl_truecaller, "field 'rlTrueCaller'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binder as used, which is what makes a second
    // unbind call throw.
    this.target = null;

    target._btnlogin = null;
    target._btnregister = null;
    target._welcommsg = null;
    target._tvdesc = null;
    target.btnTrueCaller = null;
    target.rlTrueCaller = null;
  }
}
