// Stand-in for the Truecaller SDK's TrueProfile: the fields the app reads.
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName, lastName, phoneNumber, email;
}
