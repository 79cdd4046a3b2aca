package com.quavino.gaming.hex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

/** The device's network kind, as the reports name it. */
public final class NetworkUtils2 {

    private NetworkUtils2() {
    }

    /** Told the network kind each time it changes. */
    public interface Listener {
        void onNetworkChanged(@NonNull String networkType);
    }

    /** A listener that logs each change, for the session's log. */
    @NonNull
    public static Listener newListener() {
        return type -> Logger.infoTagged("Network", "network changed: " + type);
    }

    /** "WIFI", "MOBILE", "ETHERNET", "OTHER" or "NONE". */
    @NonNull
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            default:
                return "OTHER";
        }
    }
}
