/*
 * Pings the other areas' RTT websocket endpoints one at a time and records each result in the
 * quality-report collector as the multi-area RTT. onStart turns the dial points into a queue of
 * shared pingers, skipping the one whose URL matches the device's current dial point, then starts
 * the head of the queue. nextPing, called from outside, stops the running pinger and starts the
 * next. Once the queue is empty, nothing more runs.
 */
package com.draletro.play.areaping_socket;

import android.text.TextUtils;
import android.util.Log;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.qualityReport.QualityReportManager;
import com.draletro.core.datacenter.entity.AreaAccessInfo;
import com.draletro.core.datacenter.entity.DialPointEntity;
import com.draletro.play.areaping.IpNode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MultiAreaPingManager {
    private static MultiAreaPingManager instance;
    /**
     * Pingers still waiting to run; nextPing pops them from the front.
     */
    private LinkedList<IpRttSocketPinger> pendingPings;
    private IpRttSocketPinger currentPing;
    private boolean started;

    private MultiAreaPingManager() {

    }

    /**
     * Example: with dial points A, B and C, and the current area on B's URL, the result holds
     * pingers for A and C in that order. Points with an empty URL are dropped because areaPingFrom
     * returns null for them. A pinger reused from PingFactory gets its interval set to 500 ms,
     * which also changes it for every other holder of that pinger.
     */
    private LinkedList<IpRttSocketPinger> convertPings(List<DialPointEntity.BodyBean.DialPointsBean> dialPoints) {
        Log.d("devuser123", "MultiAreaSocketPing convert dialPoints = " + (dialPoints==null?"-1":dialPoints.size()));
        String currentUrl = getCurrentUrl();
        LinkedList<IpRttSocketPinger> pings = new LinkedList<>();
        for (int i = 0; i < dialPoints.size(); ++i) {
            DialPointEntity.BodyBean.DialPointsBean pointsBean = dialPoints.get(i);
            VIULogger.water(3, "MultiAreaSocketPing", i + ": url = " + pointsBean.getRttWsUrl());

            if (TextUtils.equals(currentUrl, pointsBean.getRttWsUrl())) {
                continue;
            }

            IpNode areaPing = PingUrlHelper.areaPingFrom(pointsBean);
            if (areaPing != null) {
                IpRttSocketPinger ping = PingFactory.getOrCreatePing(areaPing, "muti_area_rtt");
                ping.setPingInterval(500);
                pings.add(ping);
            }
        }

        return pings;
    }

    /**
     * Returns null when no dial point is set. TextUtils.equals(null, x) is true only for a null x,
     * so in that case only points with a null URL are skipped.
     */
    private static String getCurrentUrl() {
        AreaAccessInfo.BodyBean.DialPoint point = DataCenter2.getInstance().getDeviceData().getDialPoint();
        if (point != null) {
            return point.getRtt_ws_url();
        }

        return null;
    }

    /**
     * Returns the input itself when it is null or empty. Otherwise it returns a new list without
     * the points whose URL equals the current one, keeping their order.
     */
    public static List<DialPointEntity.BodyBean.DialPointsBean> filterCurrent(List<DialPointEntity.BodyBean.DialPointsBean> dialPoints) {
        if (dialPoints == null || dialPoints.isEmpty()) {
            return dialPoints;
        }

        List<DialPointEntity.BodyBean.DialPointsBean> others = new ArrayList<DialPointEntity.BodyBean.DialPointsBean>();

        int size = dialPoints.size();
        String currentUrl = getCurrentUrl();
        for (int i = 0; i < size; ++i) {
            DialPointEntity.BodyBean.DialPointsBean pointsBean = dialPoints.get(i);
            if (!(TextUtils.equals(currentUrl, pointsBean.getRttWsUrl()))) {
                others.add(pointsBean);
            }
        }

        return others;
    }

    public static MultiAreaPingManager getInstance() {
        if (instance == null) {
            synchronized (MultiAreaPingManager.class) {
                if (instance == null) {
                    instance = new MultiAreaPingManager();
                }
            }
        }
        return instance;
    }

    public void onStart(List<DialPointEntity.BodyBean.DialPointsBean> dialPoints) {
        // The queue is replaced on every call, even when already started; a later nextPing then
        // works from the new list, while a running pinger keeps running.
        this.pendingPings = convertPings(dialPoints);
        VIULogger.water(3, "MultiAreaSocketPing", "onStart..");
        if (!started) {
            started = true;
            nextPing();
        }
    }

    public void nextPing() {
        stopCurrent();
        // pendingPings is set only by onStart, so nextPing must not be called before it.
        if (pendingPings.size() == 0) {
            return;
        }

        IpRttSocketPinger ping = pendingPings.pop();
        startIpPings(ping);
    }

    private void stopCurrent() {
        if (currentPing != null) {
            currentPing.stop();
        }
    }

    public void onStop() {
        VIULogger.water(3, "MultiAreaSocketPing", "onStop..");
        started = false;
        stopCurrent();
    }

    public IpRttSocketPinger getCurrentPing() {
        return currentPing;
    }

    private void startIpPings(IpRttSocketPinger ping) {
        // Unlike AreaSocketPingManager, only setMultiAreaRtt is called here; no ping outcome is
        // recorded.
        currentPing = ping;

        VIULogger.water(9, "MultiAreaSocketPing", "startIpPings, ping: " + ping.getIpNode().getUrl());
        ping.start();

        ping.setListener(new IpRttSocketPinger.PingListener() {

            @Override
            public void onPingSuccess(String tag, long timeToken) {
                VIULogger.water(3, tag, "ping timeToken:" + timeToken);
                QualityReportManager.getInstance().getCollector().setMultiAreaRtt(Math.round(timeToken));
            }

            @Override
            public void onPingTimeout(String tag, long timeToken, long timeOut) {
                VIULogger.water(3, tag, "timeToken: " + timeToken + "> timeOut " + timeOut);
                QualityReportManager.getInstance().getCollector().setMultiAreaRtt(999);
            }

            @Override
            public void onPingError(String tag, String msg) {
                VIULogger.water(3, tag, "error msg:" + msg);
                QualityReportManager.getInstance().getCollector().setMultiAreaRtt(999);
            }
        });

    }

}
