/*
 * Puts an activity into immersive full screen. hideSystemNavigationBar sets sticky immersive flags
 * on the decor view. It adds a listener that reapplies them whenever the fullscreen flag is
 * cleared, and it lets content extend into short-edge display cutouts. cutoutFullScreen only
 * switches the cutout mode and does nothing below Android P.
 */
package com.cynorel.wysdk.paas;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class NavigationBarUtil {

    public static void hideSystemNavigationBar(Activity activity) {
        NavigationBarUtil.hideSystemNavigationBar(activity.getWindow());
        cutoutFullScreen(activity, false);
    }

    public static void cutoutFullScreen(Activity activity, boolean full) {
        // Android P 及以上设置刘海屏显示模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (full) {
                // true keeps content out of the cutout region; false lets it extend into
                // short-edge cutouts.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            } else {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // The changed attributes take effect only once they are set back on the window.
            activity.getWindow().setAttributes(lp);
        }
    }

    private static void hideSystemNavigationBar(Window window) {
        final View decorView = window.getDecorView();
        hideSystemNavigationBarInternal(decorView);
        // 系统栏重新出现时再次隐藏
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // Runs when the fullscreen flag has been cleared, e.g. after the user swipes the bars
            // into view.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                hideSystemNavigationBarInternal(decorView);
            }
        });
    }

    private static void hideSystemNavigationBarInternal(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
