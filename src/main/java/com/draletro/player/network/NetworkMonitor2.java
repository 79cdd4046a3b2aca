package com.draletro.player.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.GlobalData;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.NetworkEvent;
import com.draletro.core.network.api.state.NetworkType;
import com.draletro.play.utils.NetWorkUtils;

/**
 * Watches the device's connectivity and posts a {@link NetworkEvent} on the event bus each time
 * the network type changes (for example Wi-Fi to mobile, or to none). The first broadcast after
 * {@link #start()} only records the current type.
 */
public class NetworkMonitor2 {
    private static final String TAG = "NetworkMonitor2";

    private Context context;
    private BroadcastReceiver receiver;
    private NetworkType lastType;

    public synchronized void start() {
        if (receiver != null) {
            return;
        }
        context = GlobalData.getAppContext();
        if (context == null) {
            VIULogger.water(5, TAG, "start: no app context");
            return;
        }
        lastType = NetWorkUtils.getNetWorkStateNew(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onConnectivityChanged(NetWorkUtils.getNetWorkStateNew(c));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        VIULogger.water(3, TAG, "start, network: " + lastType);
    }

    /** Posts a NetworkEvent when {@code type} differs from the last seen type. */
    void onConnectivityChanged(NetworkType type) {
        NetworkType previous;
        synchronized (this) {
            previous = lastType;
            if (previous == type) {
                return;
            }
            lastType = type;
        }
        VIULogger.water(3, TAG, "network changed: " + previous + " -> " + type);
        EventBusHelper.getInstance().post(new NetworkEvent(type));
    }

    public synchronized NetworkType getLastType() {
        return lastType;
    }

    public synchronized void stop() {
        if (receiver != null && context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                VIULogger.water(5, TAG, "stop: receiver was not registered");
            }
        }
        receiver = null;
    }
}
