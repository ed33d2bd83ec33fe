// Stand-in for the Truecaller SDK's TrueError.
package com.truecaller.android.sdk;

/**
 * Carries only a type code; TrueSDK uses ERROR_TYPE_NOT_USABLE when truecaller.profile is unset.
 */
public class TrueError {
    static final int ERROR_TYPE_NOT_USABLE = 1;
    private final int type;

    TrueError(int type) {
        this.type = type;
    }

    public int getErrorType() {
        return type;
    }

    public int describeContents() {
        return 0;
    }
}
