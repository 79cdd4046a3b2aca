package com.draletro.play.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.draletro.core.datacenter.GlobalData;
import com.draletro.core.network.api.state.NetworkType;

/** The device's current network, read from ConnectivityManager. */
public class NetWorkUtils {

    /** The network type; NETWORK_NONE without a context or connection. */
    public static NetworkType getNetWorkStateNew(Context context) {
        if (context == null) {
            return NetworkType.NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NetworkType.NETWORK_NONE;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) {
            return NetworkType.NETWORK_NONE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.NETWORK_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.NETWORK_MOBILE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkType.NETWORK_ETHERNET;
        }
        return NetworkType.NETWORK_OTHER;
    }

    /** "wifi", "mobile", "ethernet", "other" or "none". */
    public static String getNetWorkTypeName(Context context) {
        switch (getNetWorkStateNew(context)) {
            case NETWORK_WIFI: return "wifi";
            case NETWORK_MOBILE: return "mobile";
            case NETWORK_ETHERNET: return "ethernet";
            case NETWORK_OTHER: return "other";
            default: return "none";
        }
    }

    /** Whether the app's context sees a connected network. */
    public static boolean isNetworkAvailable() {
        return getNetWorkStateNew(GlobalData.getAppContext()) != NetworkType.NETWORK_NONE;
    }
}
