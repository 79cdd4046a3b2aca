package com.quavino.gaming.hex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** What the reports and the launch tell the server about this device. */
public final class CpuInfo {

    private CpuInfo() {
    }

    /** The cpu model: the hardware line of /proc/cpuinfo, else Build.HARDWARE. */
    @NonNull
    public static String getCpuModel(@Nullable Context context) {
        String hardware = getCpuInfoMap().get("Hardware");
        return hardware != null && !hardware.isEmpty() ? hardware : Build.HARDWARE;
    }

    @NonNull
    public static String getCpuName(@Nullable Context context) {
        return getCpuModel(context);
    }

    @NonNull
    public static String getCpuInfo(@Nullable Context context) {
        return getCpuModel(context) + "/" + Runtime.getRuntime().availableProcessors();
    }

    /** The "key: value" lines of /proc/cpuinfo (empty where it can't be read). */
    @NonNull
    public static Map<String, String> getCpuInfoMap() {
        Map<String, String> map = new HashMap<>();
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = r.readLine()) != null) {
                int i = line.indexOf(':');
                if (i > 0) {
                    map.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
                }
            }
        } catch (Throwable e) {
            Logger.info("CpuInfo", "no cpuinfo", e);
        }
        return map;
    }

    @NonNull
    public static String getAppVersion() {
        try {
            Context context = AppContext.getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    @NonNull
    public static String getUserAgent() {
        return String.format(Locale.US, "%s/%s (Android %s; %s %s)", AppUtils3.getSdkVersion(), getAppVersion(),
                Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL);
    }

    /** Bytes of memory this app uses. */
    public static long getAppMemory() {
        Runtime rt = Runtime.getRuntime();
        return rt.totalMemory() - rt.freeMemory();
    }

    @NonNull
    public static String getDeviceType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static int getDpi(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    @NonNull
    public static String getResolution(@NonNull Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels) + "x" + Math.min(dm.widthPixels, dm.heightPixels);
    }

    @NonNull
    public static String getSystemId(@NonNull Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The hardware video encoders' mime types. */
    @NonNull
    public static List<String> getEncoders(@Nullable Context context) {
        List<String> list = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    if (type.startsWith("video/") && !list.contains(type)) {
                        list.add(type);
                    }
                }
            }
        }
        return list;
    }

    /** The video decoders this device has: "hevc,h264", "h264", or "". */
    @NonNull
    public static String getApkDecoder() {
        return getApkDecoder(null);
    }

    /**
     * As getApkDecoder(), leaving out those disabled (AuthRequest2.supportedCodecs, which getRealCodec also takes out
     * of the codec; "h265" there names hevc).
     */
    @NonNull
    public static String getApkDecoder(@Nullable List<String> disabled) {
        boolean hevc = false, h264 = false;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    hevc |= "video/hevc".equals(type);
                    h264 |= "video/avc".equals(type);
                }
            }
        }
        List<String> list = new ArrayList<>();
        if (hevc && (disabled == null || !(disabled.contains("hevc") || disabled.contains("h265")))) {
            list.add("hevc");
        }
        if (h264 && (disabled == null || !disabled.contains("h264"))) {
            list.add("h264");
        }
        return android.text.TextUtils.join(",", list);
    }

    /** Whether the device's decoders can play width x height at fps. */
    public static boolean supports60fps(int width, int height, int fps) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equals(type)) {
                    try {
                        MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                        if (caps != null && caps.areSizeAndRateSupported(width, height, fps)) {
                            return true;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return false;
    }

}
