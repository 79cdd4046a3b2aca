package com.controller.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Small helpers of the controller: text cleanup for logs and the screen's full height. */
public class SyUtils {
    /** The text without spaces, tabs and line breaks; "" for null. */
    public static String replaceBlank(String text) {
        return text == null ? "" : text.replaceAll("\\s*|\t|\r|\n", "");
    }

    /** The display's real height in pixels (navigation bar included). */
    public static int getResolutionHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}
