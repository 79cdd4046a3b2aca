/*
 * Singleton that gates quality reporting. init marks the system enabled, creates a fresh collector
 * and schedules a config refresh. start then requires both init and the config's system switch
 * before starting all collectors, and it registers a timeout keyed "QualityReportManager" whose
 * callback calls stopAll while a session is started. stop pauses the collectors and clears
 * started; release only clears enabled and calls the data center's release.
 */
package com.draletro.core.datareport.qualityReport;

import android.util.Log;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.timeout.TimeoutCallback;
import com.draletro.core.common.timeout.TimeoutManager;

public class QualityReportManager {
    private static QualityReportManager instance;
    static String logTag = "QualityReportManager";
    boolean enabled = false;
    boolean started = false;
    QualityReportCollector collector = new QualityReportCollector();

    public QualityReportCollector getCollector() {
        return collector;
    }

    public static QualityReportManager getInstance() {
        if (instance == null) {
            synchronized (QualityReportManager.class) {
                if (instance == null) {
                    VIULogger.water(9, logTag, "new QualityReportManager");
                    instance = new QualityReportManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        enabled = true;
        VIULogger.water(9, logTag, "init success, EnabledSystem:" + true);
        // Replacing the collector drops any samples and collector state left from a previous
        // session.
        collector = new QualityReportCollector();
        QualityReportDataCenter.getInstance().updateConfigDelayed();
        QualityReportSender.getInstance().resetFailures();
    }

    public synchronized void start() {
        // The config's permit check runs before the enabled tests, on whatever config the data
        // center holds at that moment.
        QualityReportDataCenter.getInstance().getConfigInfo().checkPermit();
        if (!enabled) {
            VIULogger.water(Log.ERROR, logTag, "start fail, system not init");
            return;
        }

        if (!QualityReportDataCenter.getInstance().getConfigInfo().isEnabledSystem()) {
            VIULogger.water(9, logTag, "start fail, system not enabled");
            return;
        }
        started = true;
        VIULogger.water(9, logTag, "start success");
        collector.startAll();

        TimeoutManager.getInstance().addTimeout("QualityReportManager", 20, -1, new TimeoutCallback() {
            @Override
            public void onTimeout(String key, long time) {
                // The callback checks started again because stop may have run before the timeout
                // fires.
                if (!started) {
                    return;
                }
                collector.stopAll();
            }
        });
    }

    public synchronized void stop() {
        // Calling stop twice, or before start, does nothing.
        if (!started) {
            return;
        }
        started = false;
        VIULogger.water(9, logTag, "stop");
        collector.pauseAll();
    }

    public synchronized void release() {
        QualityReportDataCenter.getInstance().release();
        enabled = false;
    }

}
