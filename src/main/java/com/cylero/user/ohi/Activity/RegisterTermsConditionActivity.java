package com.cylero.user.ohi.Activity;

/**
 * The terms and conditions page of the sign-up (TermsConditionActivity without extras).
 */
public class RegisterTermsConditionActivity extends TermsConditionActivity {
}
