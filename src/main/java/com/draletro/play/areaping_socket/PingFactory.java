/*
 * Hands out one IpRttSocketPinger per node URL, so every caller asking for the same URL shares the
 * same pinger, with its socket, listener and interval.
 */
package com.draletro.play.areaping_socket;

import android.text.TextUtils;

import com.draletro.core.common.log.VIULogger;
import com.draletro.play.areaping.IpNode;

import java.util.HashMap;
import java.util.Map;

public class PingFactory {

    private static volatile Map<String, IpRttSocketPinger> pings = new HashMap<>();

    private final static Object lock = new Object();

    /**
     * Returns null for an empty URL. The tag is used only when a pinger is created; a later call
     * with another tag gets the existing pinger with its first tag.
     */
    public static IpRttSocketPinger getOrCreatePing(IpNode ipNode, String tag) {
        String url = ipNode.getUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        synchronized (lock) {
            if (pings.containsKey(url)) {
                logPing("existPing url = " + url);
                return pings.get(url);
            } else {
                IpRttSocketPinger ping = new IpRttSocketPinger(ipNode, tag);
                pings.put(url, ping);
                logPing("createPing url = " + url + ", ping = " + ping);
                return ping;
            }
        }
    }

    private static void logPing(String message) {
        VIULogger.water(3, "IPRTTSocketPingFactory", message);
    }


}
