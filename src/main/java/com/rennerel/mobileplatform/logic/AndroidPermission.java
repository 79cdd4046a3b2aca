/*
 * Checks the app's runtime permissions against two fixed lists, one general and one for Bluetooth,
 * and asks the system for every missing one in a single request. Each method tests each entry with
 * ContextCompat.checkSelfPermission and logs the result. It calls
 * ActivityCompat.requestPermissions only when something is missing. The boolean result only says
 * whether a request was started; the user's answer arrives later through the activity's
 * permission-result callback.
 */
package com.rennerel.mobileplatform.logic;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rennerel.base.LogG;

import java.util.ArrayList;

public class AndroidPermission {

    private static String TAG = AndroidPermission.class.getSimpleName();
    /**
     * Both methods pass this request code, so a result callback cannot tell from the code alone
     * which list was asked for.
     */
    public static final int ASK_PERMISSION_CODE_START = 0x2710;

    public static boolean CheckPermission(Activity _actitvity) {
        String[] PERMISSIONS = new String[] {
            Manifest.permission.INTERNET
                    , Manifest.permission.ACCESS_NETWORK_STATE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , "com.android.launcher.permission.INSTALL_SHORTCUT"
                    , Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.WAKE_LOCK
        };

        // needPermission is set when any entry is missing, and aPermission collects just those
        // entries, so permissions already granted are not asked for again.
        boolean needPermission = false;
        ArrayList<String> aPermission = new ArrayList<String>();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            String permission = PERMISSIONS[i];
            if (ContextCompat.checkSelfPermission(_actitvity, permission) != PackageManager.PERMISSION_GRANTED) {
                LogG.v(TAG, "AndroidPermission CheckPermission No Permission " + permission);
                needPermission = true;
                aPermission.add(permission);
            } else {
                LogG.v(TAG, "AndroidPermission CheckPermission Has Permission " + permission);
            }
        }

        if (needPermission) {
            // For example, if only the two storage permissions and fine location are missing, the
            // array holds those three entries and the system shows one prompt for all of them.
            ActivityCompat.requestPermissions(_actitvity, aPermission.toArray(new String[aPermission.size()]), ASK_PERMISSION_CODE_START);
        }

        return needPermission;
    }

    /**
     * Follows the same flow as CheckPermission for the two Bluetooth permissions; true means a
     * request was started, not that access was granted.
     */
    public static boolean CheckBlueToothPermission(Activity _actitvity) {
        String[] PERMISSIONS = new String[] {
            Manifest.permission.BLUETOOTH
                    , Manifest.permission.BLUETOOTH_ADMIN
        };

        boolean needPermission = false;
        ArrayList<String> aPermission = new ArrayList<String>();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            String permission = PERMISSIONS[i];
            if (ContextCompat.checkSelfPermission(_actitvity, permission) != PackageManager.PERMISSION_GRANTED) {
                LogG.v(TAG, "AndroidPermission CheckPermission No Permission " + permission);
                needPermission = true;
                aPermission.add(permission);
            } else {
                LogG.v(TAG, "AndroidPermission CheckPermission Has Permission " + permission);
            }
        }

        if (needPermission) {
            ActivityCompat.requestPermissions(_actitvity, aPermission.toArray(new String[aPermission.size()]), ASK_PERMISSION_CODE_START);
        }

        return needPermission;
    }
}
