package com.ta.compat.appops;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/** The platform's app-ops service, as AppOpsFacade's delegate calls it. */
public final class PlatformAppOps {
    private PlatformAppOps() {
    }

    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static int checkOp(Context context, String op, String packageName) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(op, Process.myUid(), packageName);
    }
}
