/*
 * Static helpers report SDK and build identifiers, reduce a size to an aspect-ratio string and
 * query the device. The device queries cover APK size, installed packages and whether decoders
 * handle a fixed resolution. The platform code and version string read the config held by
 * NApi.getIns(), and the version string is built once and cached. Package lookup failures become 0
 * or false instead of being thrown.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;
import android.view.View;

import com.quavino.gaming.api.NApi;

import java.io.File;

public class AppUtils3 {

    /**
     * Filled on the first getVersionString call, so a later change to X_VER is not reflected.
     */
    private static String versionString;

    // 最大公约数
    private static int gcd(int a, int b) {
        // Recursive Euclid, for example gcd(1920, 1080) goes to (1080, 840), (840, 240), (240,
        // 120), (120, 0) and returns 120.
        return b == 0 ? a : gcd(b, a % b);
    }

    public static int getPlatformCode() {
        return NApi.getIns().getConfig().PLATFORM_CODE;
    }

    public static int getBuildCode() {
        return 166;
    }

    public static String getSdkVersion() {
        return "2.4.20251117.62e33d9b7";
    }

    public static String getVersionString() {
        if (versionString == null) {
            String sdkVersion = getSdkVersion();
            String xVer = NApi.getIns().getConfig().X_VER;
            versionString = sdkVersion + "(" + xVer + ")";
        }
        return versionString;
    }


    /**
     * Prefers the session's size, then the view's laid-out size, and falls back to 16:9. For
     * example, 1920x1080 divides by gcd 120 to give "16:9", and 1280x736 divides by gcd 32 to give
     * "40:23".
     */
    public static String getAspectRatio(GameSession3 info, View v) {
        if (info != null && info.width > 0 && info.height > 0) {
            int a = gcd(info.width, info.height);
            return "" + info.width / a + ":" + info.height / a;
        }

        // Without this guard a 0x0 view gives gcd 0 and a division by zero, and a single zero side
        // would give a ratio such as "0:1".
        if (v == null || v.getWidth() == 0 || v.getHeight() == 0) {
            return "16:9";
        }

        int a = gcd(v.getWidth(), v.getHeight());
        return "" + v.getWidth() / a + ":" + v.getHeight() / a;
    }

    public static String getApkSize(Context context) {
        long size = 0;
        try {
            ApplicationInfo info;
            PackageManager packageManager = context.getPackageManager();
            info = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                size = new File(info.sourceDir).length();
            }
        } catch (Exception e) {
        }
        // Stays "0" when the lookup throws or yields no info; otherwise it is the byte length of
        // the app's own sourceDir file.
        return String.valueOf(size);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            Logger.errorTrace("_NApi_", e);
            return false;
        }
    }

    public static boolean isAlipayInstalled() {
        return isAppInstalled(AppContext.getContext(), "com.eg.android.AlipayGphone");
    }

    public static boolean isWeChatInstalled() {
        return isAppInstalled(AppContext.getContext(), "com.tencent.mm");
    }

    /**
     * Returns false as soon as any decoder whose type contains avc or hevc cannot do 1280x736 at
     * 60 fps. Types without video capabilities are skipped, so a device with no matching decoder
     * returns true.
     */
    public static boolean supportsHighResDecode() {
        int codeCount = MediaCodecList.getCodecCount();
        for (int i = 0; i < codeCount; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!TextUtils.isEmpty(type)) {
                    if (type.contains("avc") || type.contains("hevc")) {
                        MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                        if (capabilities == null || capabilities.getVideoCapabilities() == null) {
                            continue;
                        }
                        if (!capabilities.getVideoCapabilities().areSizeAndRateSupported(1280, 736, 60)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

}
