package com.cylero.user.ohi.PinEntry;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry box for a verification code; getText() holds the digits typed so far.
 */
public class PinEntryView extends AppCompatEditText {

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
