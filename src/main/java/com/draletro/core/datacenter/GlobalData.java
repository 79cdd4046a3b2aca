/*
 * Keeps process-wide static state: the application context, a public device type and a device ID.
 * The ID is read from stored preferences on first use; if none is stored, it is created as a
 * 12-character random string and saved.
 */
package com.draletro.core.datacenter;

import android.content.Context;
import android.text.TextUtils;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.helper.AttributeStore;
import com.draletro.core.utils.TimeUtils2;

public class GlobalData {

    private static String   deviceId;
    public static  int      devType;
    private static Context  appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    // 获取全局唯一设备ID
    public static String getDeviceId() {
        // Fast path without the lock once an ID is cached. The check is repeated inside the block
        // so that two first callers do not both generate an ID.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        synchronized (GlobalData.class) {
            if (TextUtils.isEmpty(deviceId)) {
                String key = "key_deviceId";
                // Lookup and save both use the context from setAppContext, so that must run before
                // the first call.
                deviceId = AttributeStore.getPreference(appContext, key);
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId;
                }

                deviceId = TimeUtils2.randomString(12);
                VIULogger.water(9, "GlobalData", "sDeviceID null create sDeviceID:" + deviceId);
                AttributeStore.putPreference(getAppContext(), key, deviceId);
            }
            return deviceId;
        }
    }

}
