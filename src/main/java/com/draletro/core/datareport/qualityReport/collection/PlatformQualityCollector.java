/*
 * Collects streaming quality samples and turns them into a platform quality report at a fixed
 * interval. The record methods add to PeriodCounters, which holds one second of frame, packet and
 * byte counts, or to SessionStats, which holds samples for a whole report window. A one-second
 * trigger folds the counters into SessionStats. A report trigger then hands the finished
 * SessionStats and report object to sendReport and puts fresh ones in their place. Most state is
 * guarded by the instance monitor, and start creates both triggers, so no per-second or report
 * work happens before it.
 */
package com.draletro.core.datareport.qualityReport.collection;

import com.google.gson.Gson;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.entity.QualityReportData_platform;
import com.draletro.core.datareport.qualityReport.QualityReportDataCenter;
import com.draletro.core.datareport.qualityReport.QualityReportSender;
import com.draletro.core.datareport.qualityReport.helper.PeriodTrigger;
import com.draletro.core.datareport.qualityReport.helper.QualityReportBaseInfo;
import com.draletro.core.datareport.qualityReport.helper.TimerCallback;
import com.draletro.core.datareport.qualityReport.math.PingStats;
import com.draletro.core.datareport.qualityReport.math.ValueSampler;
import com.draletro.core.datareport.qualityReport.ForegroundPolicy;
import com.draletro.core.utils.TimeUtils2;
import com.draletro.play.binding.monitor.handle.RttMapper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PlatformQualityCollector {
    static String TAG = "QualityReportCollection_platform";
    boolean started = false;
    /**
     * resetStats replaces this as a whole, so code that needs one consistent window reads the
     * field once into a local, as report and recordOpDelay do.
     */
    SessionStats stats = new SessionStats();
    PeriodTrigger reportTimer;
    PeriodTrigger secondTimer;
    /**
     * Holds counts for the current second only; the one-second trigger swaps in a new instance
     * after each tick, so every field starts each second at 0.
     */
    PeriodCounters periodCounters = new PeriodCounters();
    /**
     * Filled from SessionStats only when its window is sent; report swaps it out together with
     * stats.
     */
    QualityReportData_platform reportData = new QualityReportData_platform();

    /**
     * kilobytes accumulates packetSize * 8 per packet and is divided by 1024 on each tick;
     * bitrate, when non-zero, replaces that computed figure as the second's kbps sample.
     */
    public static class PeriodCounters {
        int frameCount = 0;
        int packetCount = 0;
        int kilobytes = 0;
        int frameCountSnapshot = 0;
        int packetCountSnapshot = 0;
        int bitrate = 0;
    }

    /**
     * Samples for one report window: one per second for fps, fpsReceive, kbps and rtpLoss, one per
     * call for the RTT, frame-interval and op-delay samplers, plus plain counters.
     */
    public static class SessionStats {
        PingStats rtpLoss = new PingStats();
        PingStats kbps = new PingStats();
        PingStats rtt = new PingStats();
        PingStats rtt2 = new PingStats();
        PingStats fps = new PingStats();
        PingStats fpsReceive = new PingStats();
        PingStats frameIntervals = new PingStats();
        ValueSampler opDelay = new ValueSampler();
        /**
         * Stays 0 while the app is in the background, so updatePeriod adds nothing for time spent
         * there; periodMs is the foreground time summed so far.
         */
        long lastUpdateMs = 0;
        long periodMs = 0;
        ForegroundPolicy policy;

        int idrSent = 0;
        int idrReceived = 0;
        int rttSendCount = 0;
        int rttLostCount = 0;
        int rttHighCount = 0;

        public SessionStats() {
            // The policy starts from the state at construction and resolveMode may widen it later;
            // calling updatePeriod here starts the foreground clock, or leaves it at 0 in the
            // background.
            this.policy = DataCenter2.getInstance().getKeyData().isOnBack() ? ForegroundPolicy.BACK_ALWAYS : ForegroundPolicy.FORE_ALWAYS;
            updatePeriod();
        }

        /** Adds the time spent in the foreground since the last update to periodMs. */
        public void updatePeriod() {
            long now = TimeUtils2.currentTimeMillis();
            long lastUpdate = this.lastUpdateMs;
            // Example: lastUpdateMs 10000 and now 12500 add 2500 ms; Math.max stops a clock that
            // stepped backwards from subtracting time.
            if (lastUpdate > 0) {
                this.periodMs += Math.max(0, now - lastUpdate);
                this.lastUpdateMs = TimeUtils2.currentTimeMillis();
                VIULogger.water(2, TAG, "update_period_on_fore: " + this.periodMs);
            }
            this.lastUpdateMs = now;
            // Resetting to 0 in the background makes the next call skip the addition, so the gap
            // until the app returns to the foreground is not counted.
            if (DataCenter2.getInstance().getKeyData().isOnBack()) {
                this.lastUpdateMs = 0;
            }
        }
    }

    public void resetStats() {
        this.reportData = new QualityReportData_platform();
        this.stats = new SessionStats();
    }

    public synchronized void recordRtt(int rttMs) {
        // A non-positive value counts as a lost probe and adds no sample.
        if (rttMs <= 0) {
            this.stats.rttLostCount++;
            return;
        }
        this.stats.rtt.addSample(rttMs);
        // rtt2 holds the same probe after RttMapper.map, so both the raw and the mapped values get
        // an average and a 99th percentile.
        this.stats.rtt2.addSample(RttMapper.map(rttMs));
        // rttHighCount counts probes at or above the configured RTT_MIN_MS.
        if (rttMs >= QualityReportDataCenter.getInstance().getConfigInfo().RTT_MIN_MS) {
            this.stats.rttHighCount++;
        }
    }

    public synchronized void recordTransmission(int packetType, int packetSize, long nowMs) {
        // Example: a packet of size 1500 adds 12000; if it is the only packet in the second, the
        // tick records 12000 / 1024 = 11.
        this.periodCounters.kilobytes += packetSize * 8;
        this.periodCounters.packetCount++;
    }

    public synchronized void recordFrameDelay(int frameSize, long intervalMs) {
        // Each interval becomes one sample for the stall scan in fillReportData, and frameCount
        // feeds the per-second fps sample.
        this.stats.frameIntervals.addSample((int) intervalMs);
        this.periodCounters.frameCount++;
    }

    public synchronized void onRttSent(long nowMs) {
        this.stats.rttSendCount++;
        VIULogger.water(2, TAG, "sendRtt, count:" + this.stats.rttSendCount);
    }

    /** Widens the policy to FORE_AND_BACK once the app has been seen in the other state. */
    public ForegroundPolicy resolveMode(ForegroundPolicy target) {
        boolean background = DataCenter2.getInstance().getKeyData().isOnBack();
        // Example: a window that began as FORE_ALWAYS and sees the app in the background gets
        // FORE_AND_BACK, which then stays for that window; any other value takes the policy of the
        // current state.
        switch (target) {
            case BACK_ALWAYS:
                if (background) {
                    return target;
                }
                target = ForegroundPolicy.FORE_AND_BACK;
                return target;
            case FORE_AND_BACK:
                return target;
            case FORE_ALWAYS:
                if (!background) {
                    return target;
                }
                target = ForegroundPolicy.FORE_AND_BACK;
                return target;
            default:
                if (background) {
                    target = ForegroundPolicy.BACK_ALWAYS;
                    return target;
                }
                target = ForegroundPolicy.FORE_ALWAYS;
                return target;
        }
    }

    public synchronized void report(long windowDurationMs, boolean clearAfter, long reportToken) {
        // Closes the foreground clock before the window is read, then caps it: 65000 ms of
        // foreground time in a 60000 ms window is reported as 60000.
        this.stats.updatePeriod();
        if (this.stats.periodMs > windowDurationMs) {
            this.stats.periodMs = windowDurationMs;
        }
        // The current objects go into locals before resetStats, so new samples land in fresh
        // objects while these are sent, and the new SessionStats picks its policy from the current
        // state.
        QualityReportData_platform data = this.reportData;
        SessionStats session = this.stats;
        resetStats();
        // With clearAfter the send runs on its own thread, outside the lock; otherwise it runs on
        // the caller's thread while the monitor is still held.
        if (clearAfter) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PlatformQualityCollector.this.sendReport(data, session, windowDurationMs, reportToken);
                }
            }, "report platform").start();
        } else {
            sendReport(data, session, windowDurationMs, reportToken);
        }
    }

    public void fillReportData(QualityReportData_platform data, SessionStats session) {
        data.video_idr_send_count = session.idrSent;
        data.video_idr_receive_count = session.idrReceived;
        data.rtp_loss_rank_arg = session.rtpLoss.getAverage();
        data.rtp_loss_rank_99 = session.rtpLoss.getPercentile(Integer.MAX_VALUE, 0.99f);

        data.video_kbps_arg = session.kbps.getAverage();
        data.video_kbps_99 = session.kbps.getPercentile(Integer.MAX_VALUE, 0.99f);
        data.video_op_delay_avg = session.opDelay.average();
        data.video_op_delay_99 = session.opDelay.percentile(0.99f);
        data.rtt_send_count = session.rttSendCount;
        data.rtt_lost_count = session.rttLostCount;
        data.rtt_high_count = session.rttHighCount;
        data.rtt_arg = session.rtt.getAverage();
        data.rtt_99 = session.rtt.getPercentile(Integer.MAX_VALUE, 0.99f);
        data.rtt2_arg = session.rtt2.getAverage();
        data.rtt2_99 = session.rtt2.getPercentile(Integer.MAX_VALUE, 0.99f);
        List<Integer> frameDelays = session.frameIntervals.getSamples();
        synchronized (frameDelays) {
            for (int i = 0; i < frameDelays.size(); i++) {
                int current = frameDelays.get(i);
                // Only indexes from 4 on are checked, and only intervals at least VIDEO_KA_MIN_MS
                // long.
                if (i > 3 && current >= QualityReportDataCenter.getInstance().getConfigInfo().VIDEO_KA_MIN_MS) {
                    // A stall is a long interval of at least twice the mean of the three before it
                    int threshold = (frameDelays.get(i - 1) + frameDelays.get(i - 2) + frameDelays.get(i - 3)) * 2 / 3;
                    // Example: earlier intervals of 30, 40 and 50 give (120 * 2) / 3 = 80, so a
                    // 100 ms interval that also meets the minimum counts as one stall and adds 100
                    // ms to video_ka_time_ms.
                    if (current >= threshold) {
                        data.video_ka_count++;
                        data.video_ka_time_ms += current;
                    }
                }
            }
        }
        // Example: FPS_DROP_MIN_PERCENT 30 passes 0.3 as the drop fraction.
        data.fps_drop_count = session.fps.countDrops(QualityReportDataCenter.getInstance().getConfigInfo().FPS_DROP_MIN_PERCENT / 100.0f);
        // Example: fpsSetting 60 and FPS_LOW_MIN_PERCENT 20 give (int) (60 * 0.8) - 1 = 47 as the
        // threshold.
        data.fps_low_count = session.fps.countAtMost(-1 + (int) (DataCenter2.getInstance().getInputData().fpsSetting * (1.0f - QualityReportDataCenter.getInstance().getConfigInfo().FPS_LOW_MIN_PERCENT / 100.0f)));
        // Both totals are sums of the per-second samples, that is, the frames and packets counted
        // over the window.
        data.fps_total = session.fps.getSum();
        data.fps_receive_total = session.fpsReceive.getSum();
    }

    public void sendReport(QualityReportData_platform data, SessionStats session, long windowDurationMs, long reportToken) {
        fillReportData(data, session);
        JSONObject reportContent = data.composeJSON();
        // The window length and the foreground time are narrowed to int for the base info, and the
        // session's policy goes with them.
        JSONObject json = QualityReportBaseInfo.buildBaseInfoJson(4800000, reportContent, (int) windowDurationMs, reportToken, session.policy, (int) session.periodMs);
        VIULogger.water(3, TAG, "reportContent:" + reportContent.toString());
        String url = QualityReportDataCenter.getInstance().getPlatformUrl();
        VIULogger.water(3, "MultiAreaSocketPing222", "doReport 1 url = " + url + ", data = " + new Gson().toJson(json));
        // Delivery is handed to QualityReportSender, with PLATFORM_SENDER_FAIL_MAXCOUNT as its
        // failure limit.
        QualityReportSender.getInstance().enqueueReport(url, json, false, QualityReportDataCenter.getInstance().getConfigInfo().PLATFORM_SENDER_FAIL_MAXCOUNT);
    }

    public synchronized void clearWindow(boolean includeRtt) {
        // Drops frame-interval and fps samples and advances the foreground clock; counters, RTT
        // samples and the report object stay.
        this.stats.frameIntervals.reset();
        this.stats.fps.reset();
        this.stats.updatePeriod();
    }

    public synchronized void setFrameRate(int fps) {
        // Affects the next kbps sample only: the tick uses a non-zero bitrate in place of the
        // computed figure and then replaces the counters.
        this.periodCounters.bitrate = fps;
    }

    public synchronized void recordVideoIdr(int processId, int idrCount, long nowMs) {
        // Only idrCount values 4 and 5 are counted; any other value leaves both counters
        // unchanged.
        if (idrCount == 4) {
            this.stats.idrSent++;
        } else if (idrCount == 5) {
            this.stats.idrReceived++;
        }
    }

    public void recordOpDelay(long delayMs) {
        // Not synchronized; reading the field once means the null check and addSample act on the
        // same object even if report swaps stats in between.
        SessionStats sessionStats = this.stats;
        if (sessionStats != null) {
            sessionStats.opDelay.addSample(Long.valueOf(delayMs));
        }
    }

    public synchronized void clearAllStats(boolean includeRtt) {
        // Unlike clearWindow, this also clears fpsReceive and leaves the foreground clock alone.
        this.stats.frameIntervals.reset();
        this.stats.fps.reset();
        this.stats.fpsReceive.reset();
    }

    public synchronized boolean isStarted() {
        return this.started;
    }

    public synchronized void start() {
        VIULogger.water(9, TAG, "start");
        this.started = true;
        resetStats();
        this.periodCounters = new PeriodCounters();
        // Both triggers are rebuilt on each start, and the report period comes from
        // PLATFORM_REPORT_FREQ_SEC.
        this.reportTimer = new PeriodTrigger(QualityReportDataCenter.getInstance().getConfigInfo().PLATFORM_REPORT_FREQ_SEC, TimeUnit.SECONDS, true);
        this.secondTimer = new PeriodTrigger(1, TimeUnit.SECONDS, true);
        this.reportTimer.start(new TimerCallback() {
            @Override
            public void onPeriod(long elapsedMs) {
                long now = TimeUtils2.currentTimeMillis();
                long x1000 = QualityReportDataCenter.getInstance().getConfigInfo().PLATFORM_REPORT_FREQ_SEC * 1000;
                // The report token is the current time floored to the period: with a 60-second
                // period and now at 125000 ms it is 120000.
                PlatformQualityCollector.this.report(elapsedMs, true, (now / x1000) * x1000);
            }

            @Override
            public void onStop(long elapsedMs) {
                // A final window of one second or less is dropped; a longer one gets the next
                // boundary as its token, which is 180000 for the same numbers.
                if (elapsedMs > 1000) {
                    long now = TimeUtils2.currentTimeMillis();
                    long x1000 = QualityReportDataCenter.getInstance().getConfigInfo().PLATFORM_REPORT_FREQ_SEC * 1000;
                    PlatformQualityCollector.this.report(elapsedMs, true, ((now / x1000) * x1000) + x1000);
                }
            }
        });
        this.secondTimer.start(new TimerCallback() {
            @Override
            public void onPeriod(long elapsedMs) {
                // Takes the same monitor as the record methods, so the counters cannot change
                // between being read and being replaced.
                synchronized (PlatformQualityCollector.this) {
                PeriodCounters counters = PlatformQualityCollector.this.periodCounters;
                // A new PeriodCounters starts with a snapshot of 0, so this copies the count
                // gathered during the last second.
                if (counters.packetCountSnapshot == 0) {
                    counters.packetCountSnapshot = PlatformQualityCollector.this.periodCounters.packetCount;
                }
                PlatformQualityCollector.this.stats.fpsReceive.addSample(PlatformQualityCollector.this.periodCounters.packetCountSnapshot);
                PeriodCounters frameCounters = PlatformQualityCollector.this.periodCounters;
                if (frameCounters.frameCountSnapshot == 0) {
                    frameCounters.frameCountSnapshot = PlatformQualityCollector.this.periodCounters.frameCount;
                }
                PlatformQualityCollector.this.stats.fps.addSample(PlatformQualityCollector.this.periodCounters.frameCountSnapshot);
                PeriodCounters byteCounters = PlatformQualityCollector.this.periodCounters;
                int kb = byteCounters.kilobytes / 1024;
                byteCounters.kilobytes = kb;
                if (byteCounters.bitrate == 0) {
                    byteCounters.bitrate = kb;
                }
                PlatformQualityCollector.this.stats.kbps.addSample(PlatformQualityCollector.this.periodCounters.bitrate);
                // rtpLoss samples whatever rank the input data holds at the moment of the tick.
                PlatformQualityCollector.this.stats.rtpLoss.addSample(DataCenter2.getInstance().getInputData().rtpLossRank);
                PlatformQualityCollector.this.periodCounters = new PeriodCounters();
                }
            }

            @Override
            public void onStop(long elapsedMs) {
            }
        });
    }

    public synchronized void stop() {
        VIULogger.water(9, TAG, "stop");
        // The triggers exist only after start, so they are stopped only when started.
        if (this.started) {
            this.reportTimer.stop();
            this.secondTimer.stop();
        }
        this.started = false;
    }

    public synchronized void refreshMode() {
        // In the background the frame-interval and fps samples are dropped, and then the policy is
        // widened if the state has changed.
        if (DataCenter2.getInstance().getKeyData().isOnBack()) {
            this.stats.frameIntervals.reset();
            this.stats.fps.reset();
        }
        this.stats.policy = resolveMode(this.stats.policy);
        // The running triggers are asked to check themselves after a mode change; before start
        // they do not exist.
        if (this.started) {
            this.reportTimer.checkAndFire();
            this.secondTimer.checkAndFire();
        }
    }
}
