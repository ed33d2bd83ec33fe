/*
 * Finds the eight views of the refer-and-earn screen in its inflated layout, stores them in a
 * ReferEarnFragment's fields, and nulls them again on unbind. The fields set here must match the
 * @BindView fields that ButterKnife.bind fills in that fragment.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylero.user.ohi.R;

public class ReferEarnFragment_ViewBinding implements Unbinder {
  private ReferEarnFragment target;

  /**
   * Each lookup throws IllegalStateException, naming the quoted field, if the id is missing under
   * source or the view has another type. A layout change therefore shows up at bind time.
   */
  public ReferEarnFragment_ViewBinding(ReferEarnFragment target, View source) {
    this.target = target;

    target.imgReferBanner = Utils.findRequiredViewAsType(source, R.id.img_refer_banner, "field 'imgReferBanner'", AppCompatImageView.class);
    target.txtReferTitle = Utils.findRequiredViewAsType(source, R.id.txt_refer_title, "field 'txtReferTitle'", AppCompatTextView.class);
    target.txtReferDetails = Utils.findRequiredViewAsType(source, R.id.txt_refer_details, "field 'txtReferDetails'", AppCompatTextView.class);
    target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'btnInvite'", AppCompatButton.class);
    target.txtTermsCondition = Utils.findRequiredViewAsType(source, R.id.txt_terms_condition, "field 'txtTermsCondition'", AppCompatTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llReferDetails = Utils.findRequiredViewAsType(source, R.id.ll_refer_details, "field 'llReferDetails'", LinearLayout.class);
    target.txtReferCode = Utils.findRequiredViewAsType(source, R.id.txt_refer_code, "field 'txtReferCode'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ReferEarnFragment target = this.target;
    // Nulling this.target before clearing makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields keeps the fragment from holding views of a layout that has been
    // torn down.
    target.imgReferBanner = null;
    target.txtReferTitle = null;
    target.txtReferDetails = null;
    target.btnInvite = null;
    target.txtTermsCondition = null;
    target.progressBar = null;
    target.llReferDetails = null;
    target.txtReferCode = null;
  }
}
