/*
 * Connects the view fields of a registration screen to the views in its layout, and disconnects
 * them later. The one-argument constructor passes the window's decor view to the two-argument one,
 * which looks up every field by id from that root. unbind drops the held screen and sets the same
 * fields back to null. It can run only once for each binding.
 */
package com.cylero.user.ohi.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.cylero.user.ohi.CustomWidgets.CustomBoldFontButton;
import com.cylero.user.ohi.CustomWidgets.CustomRegularFontTextView;
import com.cylero.user.ohi.R;

public class TrueCallerRegisterActivity_ViewBinding implements Unbinder {

    /**
     * Holds the screen until unbind; null here marks the binding as already cleared.
     */
    private TrueCallerRegisterActivity target;

    public TrueCallerRegisterActivity_ViewBinding(TrueCallerRegisterActivity target) {
        // The decor view is the window's root, so this works only after setContentView has placed
        // the layout; before that, every lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any root view that contains the layout's ids can be passed as source.
     */
    public TrueCallerRegisterActivity_ViewBinding(TrueCallerRegisterActivity target, View source) {
        this.target = target;

        // Each lookup finds a view by id and casts it to the given class; a missing view or a view
        // of another class makes the call throw, with the quoted field name in the message. The
        // ids do not always read like the field names (imgcancle for imgClose, edpwd for
        // edtPassword), so change an id here and in the layout together.
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvheader, "field 'tvHeader'", TextView.class);
        target.passwordWrapper = Utils.findRequiredViewAsType(source, R.id.passwordWrapper, "field 'passwordWrapper'", TextInputLayout.class);
        target.confirmPasswordWrapper = Utils.findRequiredViewAsType(source, R.id.cpasswordWrapper, "field 'confirmPasswordWrapper'", TextInputLayout.class);
        target.nameWrapper = Utils.findRequiredViewAsType(source, R.id.nameWrapper, "field 'nameWrapper'", TextInputLayout.class);
        target.emailWrapper = Utils.findRequiredViewAsType(source, R.id.emailWrapper, "field 'emailWrapper'", TextInputLayout.class);
        target.mobileWrapper = Utils.findRequiredViewAsType(source, R.id.mobileWrapper, "field 'mobileWrapper'", TextInputLayout.class);
        target.ReferralCodeWrapper = Utils.findRequiredViewAsType(source, R.id.referralWrapper, "field 'ReferralCodeWrapper'", TextInputLayout.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgcancle, "field 'imgClose'", ImageView.class);
        target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnregister, "field 'btnRegister'", CustomBoldFontButton.class);
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edname, "field 'edtName'", AppCompatEditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edemail, "field 'edtEmail'", AppCompatEditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edpwd, "field 'edtPassword'", AppCompatEditText.class);
        target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edcpwd, "field 'edtConfirmPassword'", AppCompatEditText.class);
        target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edmobile, "field 'edtMobile'", AppCompatEditText.class);
        target.edtReferralCode = Utils.findRequiredViewAsType(source, R.id.edt_referral_code, "field 'edtReferralCode'", AppCompatEditText.class);
        target.chk_agree_terms_condition = Utils.findRequiredViewAsType(source, R.id.chk_agree_terms_condition, "field 'chk_agree_terms_condition'", AppCompatCheckBox.class);
        target.txt_terms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'txt_terms'", CustomRegularFontTextView.class);
        target.txt_disclaimer = Utils.findRequiredViewAsType(source, R.id.txt_disclaimer, "field 'txt_disclaimer'", CustomRegularFontTextView.class);
        target.spinnerZoneList = Utils.findRequiredViewAsType(source, R.id.spinner_zone, "field 'spinnerZoneList'", AppCompatSpinner.class);
    }

    @Override
    public void unbind() {
        TrueCallerRegisterActivity target = this.target;
        // A second unbind on the same binding throws here instead of clearing fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first and the local copy is used below, so any later call sees
        // null and stops at the check above.
        this.target = null;

        // Clears exactly the fields set in the constructor; a field bound above needs a matching
        // line here, or the screen keeps holding that view after unbind.
        target.tvHeader = null;
        target.passwordWrapper = null;
        target.confirmPasswordWrapper = null;
        target.nameWrapper = null;
        target.emailWrapper = null;
        target.mobileWrapper = null;
        target.ReferralCodeWrapper = null;
        target.imgClose = null;
        target.btnRegister = null;
        target.edtName = null;
        target.edtEmail = null;
        target.edtPassword = null;
        target.edtConfirmPassword = null;
        target.edtMobile = null;
        target.edtReferralCode = null;
        target.chk_agree_terms_condition = null;
        target.txt_terms = null;
        target.txt_disclaimer = null;
        target.spinnerZoneList = null;
    }
}
