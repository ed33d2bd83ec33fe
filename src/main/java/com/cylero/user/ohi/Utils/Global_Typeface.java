/*
 * Loads eight font files from the app's assets into static Typeface fields and hands them out
 * through instance getters. Building an instance is what fills the fields, so each later instance
 * reloads all eight files and replaces the shared values. Code that reads the static fields
 * directly sees null until the first instance has been built.
 */
package com.cylero.user.ohi.Utils;

import android.content.Context;
import android.graphics.Typeface;

public class Global_Typeface {
    /**
     * These fields are shared by every caller in the process, and each one holds null until a
     * Global_Typeface has been constructed.
     */
    public static Typeface Sansation_Bold;
    public static Typeface Sansation_Bold_Italic;
    public static Typeface Sansation_Italic;
    public static Typeface Sansation_Light;
    public static Typeface Sansation_Light_Italic;
    public static Typeface Sansation_Regular;
    public static Typeface Roboto_Medium;
    public static Typeface Roboto_Light;

    Context context;

    /**
     * The paths are relative to the assets folder. The context is kept, but here it only serves to
     * reach its AssetManager for each of the eight loads.
     */
    public Global_Typeface(Context context) {
        this.context = context;
        Sansation_Bold = Typeface.createFromAsset(this.context.getAssets(), "fonts/Sansation_Bold.ttf");
        Sansation_Bold_Italic = Typeface.createFromAsset(this.context.getAssets(), "fonts/Sansation_Bold_Italic.ttf");
        Sansation_Italic = Typeface.createFromAsset(this.context.getAssets(), "fonts/Sansation_Italic.ttf");
        Sansation_Light = Typeface.createFromAsset(this.context.getAssets(), "fonts/Sansation_Light.ttf");
        Sansation_Light_Italic = Typeface.createFromAsset(this.context.getAssets(), "fonts/Sansation_Light_Italic.ttf");
        Sansation_Regular = Typeface.createFromAsset(this.context.getAssets(), "fonts/Sansation_Regular.ttf");
        Roboto_Light = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Light.ttf");

        Roboto_Medium = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Medium.ttf");

    }

    /**
     * Each getter returns the shared static value, not a copy, so a later instance's reload
     * changes what it returns.
     */
    public Typeface Sansation_Bold() {
        return Sansation_Bold;
    }

    public Typeface Sansation_Bold_Italic() {
        return Sansation_Bold_Italic;
    }

    public Typeface Sansation_Italic() {
        return Sansation_Italic;
    }

    public Typeface Sansation_Light() {
        return Sansation_Light;
    }

    public Typeface Sansation_Light_Italic() {
        return Sansation_Light_Italic;
    }

    public Typeface Sansation_Regular() {
        return Sansation_Regular;
    }

    public Typeface Roboto_Light() {
        return Roboto_Light;
    }

    public Typeface Roboto_Medium() {
        return Roboto_Medium;
    }

}
