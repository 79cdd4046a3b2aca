package com.draletro.play.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/** Runtime-permission checks. */
public class PermissionUtils {
    public static int checkSelfPermission(Context context, String permission) {
        if (context == null) {
            return PackageManager.PERMISSION_DENIED;
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * True when a permission is refused and the system would not show the request again
     * (no rationale to show for a permission that is not granted).
     */
    public static boolean isDeniedNoAsk(Activity activity, String[] permissions) {
        if (activity == null || permissions == null) {
            return false;
        }
        for (String p : permissions) {
            if (checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(p)) {
                return true;
            }
        }
        return false;
    }
}
