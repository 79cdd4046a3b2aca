/*
 * Starts another installed app by package name, after confirming through PackageManager that the
 * package is installed.
 */
package com.rennerel.mobileplatform.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class RennerelAppUtil {

    public static void launchApp(Context context,String packageName){
        PackageManager pm =context.getPackageManager();
        if(checkPackInfo(context,packageName)){
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            // A package with no launcher activity gives a null intent, and then nothing is
            // started.
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    public static boolean checkPackInfo(Context context,String packname) {
        PackageInfo packageInfo = null;
        // Null or empty names return false without a query; a NameNotFoundException below also
        // leaves packageInfo null and returns false.
        if (packname == null || packname.isEmpty()) {
            return false;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 未安装
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
