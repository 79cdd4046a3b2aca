package com.rennerel.mobileplatform.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size and scales, read once from the first context asked.
 */
public class DisplayParams {
    private static DisplayParams instance;

    public int screenWidth;
    public int screenHeight;
    public float scale;
    public float fontScale;
    public int densityDpi;

    private DisplayParams(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        scale = dm.density;
        fontScale = dm.scaledDensity;
        densityDpi = dm.densityDpi;
    }

    public static synchronized DisplayParams getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayParams(context);
        }
        return instance;
    }
}
