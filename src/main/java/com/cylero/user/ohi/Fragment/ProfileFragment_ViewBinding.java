/*
 * Looks up the profile screen's views in an inflated layout, stores them in the fields of a
 * ProfileFragment, and clears those fields again when unbind is called. The constructor does every
 * lookup at once, so the fragment's fields hold views only between construction and unbind. A
 * binder can be unbound once.
 */
package com.cylero.user.ohi.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.CircularImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null in unbind, and that null is how a second
   * unbind is detected.
   */
  private ProfileFragment target;

  /**
   * Each lookup finds the view by id under source and casts it to the named class. ButterKnife's
   * Utils throws IllegalStateException, with the quoted field name in the message, if the id is
   * absent or the view has another type. A layout missing any of these sixteen views therefore
   * fails here instead of leaving a null field.
   */
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target._img_edit_profile = Utils.findRequiredViewAsType(source, R.id.img_editprofile, "field '_img_edit_profile'", CircularImageView.class);
    target._img_upload = Utils.findRequiredViewAsType(source, R.id.img_upload, "field '_img_upload'", ImageView.class);
    target._btn_editprofile = Utils.findRequiredViewAsType(source, R.id.btn_editprofile, "field '_btn_editprofile'", Button.class);
    target._rgroup_gender = Utils.findRequiredViewAsType(source, R.id.rgroup_gender, "field '_rgroup_gender'", RadioGroup.class);
    target._edt_firstname = Utils.findRequiredViewAsType(source, R.id.edt_firstname, "field '_edt_firstname'", EditText.class);
    target._edt_lastname = Utils.findRequiredViewAsType(source, R.id.edt_lastname, "field '_edt_lastname'", EditText.class);
    target._edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field '_edt_email'", EditText.class);
    target._edt_mobile_no = Utils.findRequiredViewAsType(source, R.id.edt_mobile_no, "field '_edt_mobile_no'", EditText.class);
    target._rbtn_male = Utils.findRequiredViewAsType(source, R.id.rbtn_male, "field '_rbtn_male'", RadioButton.class);
    target._rbtn_female = Utils.findRequiredViewAsType(source, R.id.rbtn_female, "field '_rbtn_female'", RadioButton.class);
    // The four TextInputLayout wrappers are separate views from the EditTexts bound above, so each
    // needs its own id in the layout.
    target.firstnameWrapper = Utils.findRequiredViewAsType(source, R.id.firstnameWrapper, "field 'firstnameWrapper'", TextInputLayout.class);
    target.lastnameWrapper = Utils.findRequiredViewAsType(source, R.id.lastnameWrapper, "field 'lastnameWrapper'", TextInputLayout.class);
    target.mobileWrapper = Utils.findRequiredViewAsType(source, R.id.mobileWrapper, "field 'mobileWrapper'", TextInputLayout.class);
    target.emailWrapper = Utils.findRequiredViewAsType(source, R.id.emailWrapper, "field 'emailWrapper'", TextInputLayout.class);
    target._txt_resend_email = Utils.findRequiredViewAsType(source, R.id.txt_resend_email, "field '_txt_resend_email'", AppCompatTextView.class);
    target.spCity = Utils.findRequiredViewAsType(source, R.id.spCity, "field 'spCity'", Spinner.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Copying target to a local and nulling the field before any clearing means a repeated call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field keeps the fragment from holding the old views through these fields
    // after its layout is gone. A field added to the constructor needs a matching line here.
    target._img_edit_profile = null;
    target._img_upload = null;
    target._btn_editprofile = null;
    target._rgroup_gender = null;
    target._edt_firstname = null;
    target._edt_lastname = null;
    target._edt_email = null;
    target._edt_mobile_no = null;
    target._rbtn_male = null;
    target._rbtn_female = null;
    target.firstnameWrapper = null;
    target.lastnameWrapper = null;
    target.mobileWrapper = null;
    target.emailWrapper = null;
    target._txt_resend_email = null;
    target.spCity = null;
  }
}
