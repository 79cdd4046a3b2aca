package com.quavino.gaming.hex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the device's connectivity: each change goes to NetworkHelper's listeners and to the
 * registered {@link NetworkUtils2.Listener}s. Created once, by NetworkHelper.
 */
public final class NetworkWatcher extends BroadcastReceiver {
    private static final List<NetworkUtils2.Listener> listeners = new ArrayList<>();

    /** Registers itself when the SDK is set up; an instance the system makes from the manifest does not. */
    @SuppressWarnings("deprecation")
    public NetworkWatcher() {
        if (AppContext.get() != null) {
            AppContext.get().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void register(@NonNull NetworkUtils2.Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregister(@NonNull NetworkUtils2.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast()) {
            return;
        }
        NetworkHelper.INSTANCE.onNetworkChanged();
        String type = NetworkUtils2.getNetworkType();
        List<NetworkUtils2.Listener> copy;
        synchronized (NetworkWatcher.class) {
            copy = new ArrayList<>(listeners);
        }
        for (NetworkUtils2.Listener l : copy) {
            l.onNetworkChanged(type);
        }
    }
}
