/*
 * Text view that replaces its typeface with the bold Sansation font whenever it is built from XML.
 */
package com.cylero.user.ohi.CustomWidgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * AppCompatTextView drawn in the app's Sansation Bold font (assets/fonts, see Global_Typeface).
 */
public class CustomBoldFontTextView extends AppCompatTextView {

    public CustomBoldFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Edit mode, the layout editor preview, skips loading the font asset.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Sansation_Bold.ttf"));
        }
    }
}
