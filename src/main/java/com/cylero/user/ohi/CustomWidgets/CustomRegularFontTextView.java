/*
 * A text view that swaps in a font from the app's assets whenever it is built outside the layout
 * editor's preview.
 */
package com.cylero.user.ohi.CustomWidgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * AppCompatTextView drawn in the app's Sansation Regular font (assets/fonts, see Global_Typeface).
 */
public class CustomRegularFontTextView extends AppCompatTextView {

    /**
     * Only the two-argument constructor that layout inflation calls exists, so the widget is made
     * from XML.
     */
    public CustomRegularFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each instance reads the font asset anew; no shared Typeface is kept between widgets.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Sansation_Regular.ttf"));
        }
    }
}
