/*
 * Stand-in for the to-do list library's TypefaceUtil: the Avenir font from the app's assets.
 */
package com.yalantis.beamazingtoday.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtil {

    private static Typeface avenir;

    public static Typeface getAvenirTypeface(Context context) {
        if (avenir == null) {
            avenir = Typeface.createFromAsset(context.getAssets(), "fonts/avenir.ttf");
        }
        return avenir;
    }
}
