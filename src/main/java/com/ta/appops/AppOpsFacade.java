/*
 * Routes app-op lookups through one static implementation, the delegate, which forwards each call
 * to PlatformAppOps.
 */
package com.ta.appops;

import android.content.Context;

final class AppOpsFacade {
    private static final AppOpsFallback impl = new com.ta.appops.AppOpsFacade.AppOpsDelegate();

    public static String permissionToOp(String permission) {
        return impl.permissionToOp(permission);
    }

    public static int checkOp(Context context, String op, String packageName) {
        return impl.checkOp(context, op, packageName);
    }

    public static class AppOpsDelegate extends AppOpsFallback {
        /**
         * Private constructors limit creation to code inside AppOpsFacade.
         */
        private AppOpsDelegate() {
            super();
        }

        @Override
        public String permissionToOp(String permission) {
            return com.ta.compat.appops.PlatformAppOps.permissionToOp(permission);
        }

        @Override
        public int checkOp(Context context, String op, String packageName) {
            return com.ta.compat.appops.PlatformAppOps.checkOp(context, op, packageName);
        }
    }

    /**
     * Base behaviour gives no op name for any permission and a checkOp result of 1; AppOpsDelegate
     * overrides both methods, so impl never reaches these bodies.
     */
    public static class AppOpsFallback {
        private AppOpsFallback() {
        }

        public String permissionToOp(String permission) {
            return null;
        }

        public int checkOp(Context context, String op, String packageName) {
            return 1;
        }
    }
}
