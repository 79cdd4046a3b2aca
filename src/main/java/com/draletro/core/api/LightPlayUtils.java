/*
 * Helpers that read DataCenter2 state. The app data timeoutMode chooses between the default and
 * mode-2 durations in TimeoutConfig, and isFullScreenNeeded combines the timeout mode, the input
 * screen mode and the display aspect ratio.
 */
package com.draletro.core.api;

import android.content.Context;
import android.util.Log;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.timeout.TimeoutConfig;
import com.draletro.core.datacenter.DataCenter2;

public class LightPlayUtils {

    public static boolean isFullScreenNeeded(Context context) {
        // True when the timeout mode is 1 with screen mode FULL, or when the screen mode is
        // SOFT_FIX and the ratio is at least 16/9, about 1.778. For example, 2400x1080 gives 2.22,
        // so true; 1920x1080 equals 16/9, so also true.
        if ((LightPlayUtils.getTimeoutMode() == 1 &&
                DataCenter2.getInstance().getInputData().screenMode == EScreenMode.FULL) || (DataCenter2.getInstance().getInputData().screenMode == EScreenMode.SOFT_FIX &&
                getScreenAspectRatio(context) >= (16.0f / 9.0f))) {
            VIULogger.i( "checkNeedFullScreen", "checkNeedFullScreen true");
            // Sets the flag as a side effect; the false branch leaves any earlier true value in
            // place.
            DataCenter2.getInstance().getInputData().needFullScreen = true;
            return true;
        }
        Log.i("checkNeedFullScreen", "checkNeedFullScreen false");
        return false;
    }

    public static float getScreenAspectRatio(Context context) {
        // Uses width over height in the current orientation, so a portrait display gives a ratio
        // below 1.
        return (float) context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getTimeoutMode() {
        return DataCenter2.getInstance().getAppData().timeoutMode;
    }


    public static long getSecondaryTimeout() {
        // Only mode 2 picks the mode-2 value; mode 1 and every other mode return the default
        // secondary timeout.
        if (DataCenter2.getInstance().getAppData().timeoutMode == 2) {
            return TimeoutConfig.secondaryTimeoutMode2;
        } else if (DataCenter2.getInstance().getAppData().timeoutMode == 1) {
            return TimeoutConfig.secondaryTimeout;
        }
        return TimeoutConfig.secondaryTimeout;
    }

    /**
     * get primary timeout
     *
     */
    public static long getPrimaryTimeout() {
        // Same choice as the secondary timeout: mode 2 uses the mode-2 value, and every other mode
        // uses the default.
        if (DataCenter2.getInstance().getAppData().timeoutMode == 2) {
            return TimeoutConfig.primaryTimeoutMode2;
        } else if (DataCenter2.getInstance().getAppData().timeoutMode == 1) {
            return TimeoutConfig.primaryTimeout;
        }
        return TimeoutConfig.primaryTimeout;
    }
}
