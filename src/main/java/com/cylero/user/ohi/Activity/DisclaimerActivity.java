package com.cylero.user.ohi.Activity;

/**
 * The disclaimer page, shown once on the first run (IntroActivity).
 */
public class DisclaimerActivity extends TermsConditionActivity {

    @Override
    String termType() {
        return DISCLAIMER;
    }
}
