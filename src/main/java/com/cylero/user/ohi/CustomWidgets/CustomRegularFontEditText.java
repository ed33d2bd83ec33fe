/*
 * An edit box that swaps in a font from the app's assets whenever it is built outside the layout
 * editor's preview.
 */
package com.cylero.user.ohi.CustomWidgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * AppCompatEditText drawn in the app's Sansation Regular font (assets/fonts, see Global_Typeface).
 */
public class CustomRegularFontEditText extends AppCompatEditText {

    /**
     * Only the two-argument constructor that layout inflation calls exists, so the widget is made
     * from XML.
     */
    public CustomRegularFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor's preview skips the asset font and keeps the default typeface.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Sansation_Regular.ttf"));
        }
    }
}
