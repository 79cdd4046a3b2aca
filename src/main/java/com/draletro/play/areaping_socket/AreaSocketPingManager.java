/*
 * Runs one round-trip pinger against the current area's RTT websocket address and feeds each
 * result into the quality-report collector. The pinger is chosen once, in the constructor, from
 * the device's current dial point and is shared through PingFactory. onStart only starts it.
 * onStop stops and drops it and clears the singleton, so the next getInstance builds a fresh
 * manager that looks up the dial point again.
 */
package com.draletro.play.areaping_socket;

import android.os.Handler;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.qualityReport.QualityReportManager;
import com.draletro.play.areaping.IpNode;

public class AreaSocketPingManager {
    private static AreaSocketPingManager instance;
    private IpRttSocketPinger ping;
    private boolean started;

    private Handler handler;

    private AreaSocketPingManager() {
        // With no current dial point, ping stays null, and startPing only logs and returns.
        IpNode areaPing = PingUrlHelper.currentAreaPing();
        if (areaPing != null) {
            this.ping = PingFactory.getOrCreatePing(areaPing, "area_rtt");
        }

        handler = new Handler();
    }

    public static AreaSocketPingManager getInstance() {
        if (instance == null) {
            synchronized (AreaSocketPingManager.class) {
                if (instance == null) {
                    instance = new AreaSocketPingManager();
                }
            }
        }
        return instance;
    }

    private void startPing() {
        VIULogger.water(3, "IPRTTSocketPing222", this + ": --------------start AreaActualSocketSinglePing");
        if (ping == null) {
            VIULogger.water(3, "IPRTTSocketPing222", this + ": --------------start AreaActualSocketSinglePing null, return !");
            return;
        }
        ping.start();

        // Success reports recordPingResult(1, 0) and the rounded RTT. Timeout and error both
        // report (1, 1) with an RTT of 999.
        ping.setListener(new IpRttSocketPinger.PingListener() {

            @Override
            public void onPingSuccess(String tag, long timeToken) {
                VIULogger.water(3, tag, "ping timeToken:" + timeToken);
                QualityReportManager.getInstance().getCollector().recordPingResult(1, 0);
                QualityReportManager.getInstance().getCollector().setAreaRtt(Math.round(timeToken));
            }

            @Override
            public void onPingTimeout(String tag, long timeToken, long timeOut) {
                VIULogger.water(3, tag, "timeToken: " + timeToken + "> timeOut " + timeOut);
                QualityReportManager.getInstance().getCollector().recordPingResult(1, 1);
                QualityReportManager.getInstance().getCollector().setAreaRtt(999);
            }

            @Override
            public void onPingError(String tag, String msg) {
                VIULogger.water(3, tag, "error msg:" + msg);
                QualityReportManager.getInstance().getCollector().recordPingResult(1, 1);
                QualityReportManager.getInstance().getCollector().setAreaRtt(999);
            }
        });
    }

    private void stopPing() {
        if (ping != null) {
            ping.stop();
            ping = null;
        }
    }

    public void onStart() {
        VIULogger.water(3, "AreaActualSocketSinglePing", "onStart..");
        // The started flag keeps repeated onStart calls from starting the pinger twice.
        if (!started) {
            started = true;
            startPing();
        }
    }

    public void onStop() {
        VIULogger.water(3, "AreaActualSocketSinglePing", "onStop..");
        started = false;
        stopPing();
        // Clearing the singleton means a later onStart runs on a new instance, not on this one,
        // whose ping is now null.
        instance = null;
    }
}
