package com.cylero.user.ohi.CustomWidgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * AppCompatButton drawn in the app's Sansation Bold font (assets/fonts, see Global_Typeface).
 */
public class CustomBoldFontButton extends AppCompatButton {

    public CustomBoldFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Sansation_Bold.ttf"));
        }
    }
}
