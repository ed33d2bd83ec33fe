/*
 * Binds three text views and two images of OfferDetailActivity by id from a root view, and clears
 * those five fields on unbind. Unbinding twice throws.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class OfferDetailActivity_ViewBinding implements Unbinder {
  private OfferDetailActivity target;

  public OfferDetailActivity_ViewBinding(OfferDetailActivity target) {
    // This requires the activity's layout to be set, because the lookups search its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OfferDetailActivity_ViewBinding(OfferDetailActivity target, View source) {
    this.target = target;

    // A missing id, or a view not assignable to the given class, throws IllegalStateException with
    // the quoted field name in the message.
    target.txt_city_name = Utils.findRequiredViewAsType(source, R.id.txt_city_name, "field 'txt_city_name'", TextView.class);
    target.txt_offer = Utils.findRequiredViewAsType(source, R.id.txt_offer, "field 'txt_offer'", TextView.class);
    target.txt_offer_details = Utils.findRequiredViewAsType(source, R.id.txt_offer_details, "field 'txt_offer_details'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_offer = Utils.findRequiredViewAsType(source, R.id.img_offer, "field 'img_offer'", ImageView.class);
  }

  @Override
  public void unbind() {
    OfferDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the holder first makes any later unbind fail the check above.
    this.target = null;

    target.txt_city_name = null;
    target.txt_offer = null;
    target.txt_offer_details = null;
    target.img_back = null;
    target.img_offer = null;
  }
}
