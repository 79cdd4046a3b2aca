package com.controller.utils;

import android.content.Context;

/** Converts dp to pixels with the context's display density, rounded. */
public class ScreenUtils {
    public static int dp2px(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
