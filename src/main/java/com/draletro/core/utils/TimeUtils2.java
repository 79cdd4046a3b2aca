package com.draletro.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Small helpers the SDK shares: the clock, URL encoding, random strings, host lookup, device text. */
public class TimeUtils2 {
    private static final String ALPHANUM = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** URL-encodes s as UTF-8; null becomes "". */
    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    /** A random string of length letters and digits. */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUM.charAt(RANDOM.nextInt(ALPHANUM.length())));
        }
        return sb.toString();
    }

    /** A fresh nonce for a signed request: 16 random letters and digits. */
    public static String createNonce() {
        return randomString(16);
    }

    /** Resolves "%%" escapes in a log text built for String.format into plain "%". */
    public static String convert(String text) {
        return text == null ? null : text.replace("%%", "%");
    }

    /** The host's addresses, or an empty array when it does not resolve within timeoutMs. */
    public static String[] resolveHost(String host, long timeoutMs) {
        if (host == null || host.isEmpty()) {
            return new String[0];
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<InetAddress[]> f = executor.submit(() -> InetAddress.getAllByName(host));
            InetAddress[] all = f.get(timeoutMs, TimeUnit.MILLISECONDS);
            String[] out = new String[all.length];
            for (int i = 0; i < all.length; i++) {
                out[i] = all[i].getHostAddress();
            }
            return out;
        } catch (Exception e) {
            return new String[0];
        } finally {
            executor.shutdownNow();
        }
    }

    /** The device's Android id, or "" when it cannot be read. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** "brand model (screen WxH@density)". */
    public static String getDeviceInfo(Context context) {
        DisplayMetrics dm = context != null ? context.getResources().getDisplayMetrics() : getDisplayMetrics();
        return Build.BRAND + " " + Build.MODEL + " (" + dm.widthPixels + "x" + dm.heightPixels + "@" + dm.densityDpi + ")";
    }

    /** "Android 14 (API 34)". */
    public static String getSystemInfo() {
        return String.format(Locale.US, "Android %s (API %d)", getSystemVersion(), Build.VERSION.SDK_INT);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
