/*
 * Gathers per-second RTT, packet-loss and WebRTC samples and posts them once a minute as a summary
 * report. The add methods append to PerSecondData under the instance monitor. A one-second trigger
 * folds that data into the maps and counters of the current SummaryReportEntity, keyed by
 * Statistics.getCurrentSecond(), and then replaces it. A one-minute trigger swaps in a new
 * SummaryReportEntity and posts the old one by HTTP POST on the network executor. stop clears both
 * holders, so add calls are ignored until start builds them again.
 */
package com.draletro.core.datareport.qualityReport.collection;

import android.text.TextUtils;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.qualityReport.QualityReportDataCenter;
import com.draletro.core.datareport.qualityReport.entity.SummaryReportEntity;
import com.draletro.core.datareport.qualityReport.helper.PeriodTrigger;
import com.draletro.core.datareport.qualityReport.helper.QualityReportBaseInfo;
import com.draletro.core.datareport.qualityReport.helper.TimerCallback;
import com.draletro.core.datareport.qualityReport.math.Statistics;
import com.draletro.play.config.NetApi;
import com.draletro.play.utils.AppExecutors;
import com.draletro.play.utils.HttpClientManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class RttLossDelayCollector {
    private PeriodTrigger minuteTimer;
    private PeriodTrigger secondTimer;
    private boolean running = false;
    private boolean useWebrtc = false;
    private boolean sampleEnabled;
    /**
     * Volatile because the minute trigger swaps it without taking the monitor while other threads
     * read it.
     */
    private volatile SummaryReportEntity currentReport;
    /**
     * Replaced on each second tick and set to null by stop; every writer checks it for null first.
     */
    private volatile PerSecondData perSecondData;

    /**
     * One second of raw samples; each list is wrapped by Collections.synchronizedList, so each
     * single add or get is atomic.
     */
    public static class PerSecondData {
        int allPacket;
        int lossPacket;
        int rttValue;
        List<Integer> rttList = Collections.synchronizedList(new ArrayList());
        List<Integer> rttListSecondary = Collections.synchronizedList(new ArrayList());
        List<Integer> webrtcLossRateList = Collections.synchronizedList(new ArrayList());
        List<Integer> webrtcRttList = Collections.synchronizedList(new ArrayList());

        @Override
        public String toString() {
            return "ReportDataVariablePerSec{rtt_list=" + this.rttList + ", rtt_list_acme=" + this.rttListSecondary + ", allPacket=" + this.allPacket + ", lossPacket=" + this.lossPacket + ", webrtc_rtt_list=" + this.webrtcRttList + ", webrtc_loss_rate=" + this.webrtcLossRateList + '}';
        }
    }

    /**
     * The stored value becomes this second's entry in lossRatePerSecondAltMap when secondary RTT
     * is enabled.
     */
    public synchronized void setRttValue(int rttValue) {
        if (this.perSecondData != null) {
            this.perSecondData.rttValue = rttValue;
        }
    }

    public RttLossDelayCollector() {
        this.currentReport = new SummaryReportEntity();
        this.perSecondData = new PerSecondData();
        this.sampleEnabled = true;
        // The report's foreground flag follows useWebrtc, which is still false at this point.
        this.currentReport.setForeground(this.useWebrtc);
    }

    public void recordOpDelay(long delayMs) {
        SummaryReportEntity summaryReportEntity = this.currentReport;
        if (summaryReportEntity != null) {
            // The delay is narrowed to int before it joins the report's delay samples; after stop
            // there is no report and the value is dropped.
            summaryReportEntity.delayStats.addSample((int) delayMs);
        }
    }

    public void setUseWebrtc(boolean webrtc) {
        this.useWebrtc = webrtc;
        SummaryReportEntity report = this.currentReport;
        if (report != null) {
            // Also applies to the report in progress; later reports take the flag from useWebrtc
            // when they are created.
            report.setForeground(webrtc);
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    public void start() {
        VIULogger.water(3, "QualityReportCollection_rtt_loss_op_delay", "start");
        this.running = true;
        // After stop both holders are null, so start builds new ones; a first start reuses the
        // ones made in the constructor.
        if (this.currentReport == null) {
            this.currentReport = new SummaryReportEntity();
            this.currentReport.setForeground(this.useWebrtc);
        }
        if (this.perSecondData == null) {
            this.perSecondData = new PerSecondData();
        }
        this.minuteTimer = new PeriodTrigger(1, TimeUnit.MINUTES, true);
        this.minuteTimer.setTag("rtt");
        this.secondTimer = new PeriodTrigger(1, TimeUnit.SECONDS, true);
        this.secondTimer.start(new TimerCallback() {
            @Override
            public void onPeriod(long triggerTimesSecond) {
                // Every map written during this tick uses this one second index as its key.
                int index = Statistics.getCurrentSecond();
                synchronized (RttLossDelayCollector.this) {
                // With secondary RTT enabled, the secondary list fills rttMap; otherwise the
                // primary list does.
                if (NetApi.getInstance().isSecondaryRttEnabled()) {
                    RttLossDelayCollector.this.currentReport.rttMap.put(Integer.valueOf(index), Integer.valueOf(RttLossDelayCollector.this.maxCapped(RttLossDelayCollector.this.perSecondData.rttListSecondary)));
                } else {
                    RttLossDelayCollector.this.currentReport.rttMap.put(Integer.valueOf(index), Integer.valueOf(RttLossDelayCollector.this.maxCapped(RttLossDelayCollector.this.perSecondData.rttList)));
                }
                // The second's raw packet totals are kept as samples, and below they are also
                // turned into a rate.
                RttLossDelayCollector.this.currentReport.totalPacketCounter.addSample(RttLossDelayCollector.this.perSecondData.allPacket);
                RttLossDelayCollector.this.currentReport.lostPacketCounter.addSample(RttLossDelayCollector.this.perSecondData.lossPacket);
                // An empty WebRTC RTT list becomes 999 and an empty loss list becomes 1000; see
                // the helpers below.
                RttLossDelayCollector.this.currentReport.webrtcRttMap.put(Integer.valueOf(index), Integer.valueOf(RttLossDelayCollector.this.maxOrMissing(RttLossDelayCollector.this.perSecondData.webrtcRttList)));
                RttLossDelayCollector.this.currentReport.webrtcLossRateMap.put(Integer.valueOf(index), Integer.valueOf(RttLossDelayCollector.this.maxTenth(RttLossDelayCollector.this.perSecondData.webrtcLossRateList)));
                if (NetApi.getInstance().isSecondaryRttEnabled()) {
                    RttLossDelayCollector.this.currentReport.lossRatePerSecondAltMap.put(Integer.valueOf(index), Integer.valueOf(RttLossDelayCollector.this.perSecondData.rttValue));
                } else {
                    // Example: 2000 packets with 30 lost give 15 per thousand; with secondary RTT
                    // enabled, this slot holds rttValue instead.
                    RttLossDelayCollector.this.currentReport.lossRatePerSecondMap.put(Integer.valueOf(index), Integer.valueOf(RttLossDelayCollector.this.calcPermille(RttLossDelayCollector.this.perSecondData.allPacket, RttLossDelayCollector.this.perSecondData.lossPacket)));
                }
                StringBuilder sb = new StringBuilder();
                sb.append("size: ");
                sb.append(RttLossDelayCollector.this.currentReport.rttMap.size());
                sb.append(",index:");
                sb.append(index);
                VIULogger.water(3, "QualityReportCollection_rtt_loss_op_delay", sb.toString());
                VIULogger.water(3, "QualityReportCollection_rtt_loss_op_delay", "onTrigger: " + RttLossDelayCollector.this.perSecondData.toString());
                // Starts the holder for the next second; add calls made after this go into it.
                RttLossDelayCollector.this.perSecondData = new PerSecondData();
                }
            }

            @Override
            public void onStop(long remainingSecond) {
            }
        });
        this.minuteTimer.start(new TimerCallback() {
            @Override
            public void onPeriod(long triggerTimesMinute) {
                // The swap is not made under the monitor; the old report is posted while new
                // samples go to the fresh one.
                SummaryReportEntity report = RttLossDelayCollector.this.currentReport;
                RttLossDelayCollector.this.currentReport = new SummaryReportEntity();
                RttLossDelayCollector.this.currentReport.setForeground(RttLossDelayCollector.this.useWebrtc);
                // Regular minute reports are sent with force false.
                RttLossDelayCollector.this.postReport(report, System.currentTimeMillis(), report.getForegroundTime(), false);
            }

            @Override
            public void onStop(long remainingMinute) {
                RttLossDelayCollector rttLossDelayCollector = RttLossDelayCollector.this;
                // Sends whatever has gathered since the last minute, flagged as forced.
                rttLossDelayCollector.postReport(rttLossDelayCollector.currentReport, System.currentTimeMillis(), RttLossDelayCollector.this.currentReport.getForegroundTime(), true);
            }
        });
    }

    public synchronized void addRtt(int rtt) {
        if (this.perSecondData != null) {
            this.perSecondData.rttList.add(Integer.valueOf(rtt));
        }
    }

    public synchronized void addSecondaryRtt(int rtt) {
        if (this.perSecondData != null) {
            this.perSecondData.rttListSecondary.add(Integer.valueOf(rtt));
        }
    }

    public synchronized void recordPackets(int allPacket, int lossPacket) {
        // Synchronized like the add methods; it skips null.
        if (this.perSecondData != null) {
            // Counts add up over the second, so several calls within one tick are summed.
            this.perSecondData.allPacket += allPacket;
            this.perSecondData.lossPacket += lossPacket;
        }
    }

    public synchronized void addWebrtcRtt(int webrtcRtt) {
        if (this.perSecondData != null) {
            this.perSecondData.webrtcRttList.add(Integer.valueOf(webrtcRtt));
        }
    }

    public synchronized void addWebrtcLoss(int webrtcLostRate) {
        if (this.perSecondData != null) {
            this.perSecondData.webrtcLossRateList.add(Integer.valueOf(webrtcLostRate));
        }
    }

    public void setSampleEnabled(boolean sampleEnabled2) {
        this.sampleEnabled = sampleEnabled2;
    }

    /** Lost packets per thousand sent; 0 when nothing was sent. */
    private int calcPermille(int all, int lost) {
        if (all != 0) {
            // Example: 2000 sent and 30 lost give 30000 / 2000 = 15.
            return (lost * 1000) / all;
        }
        return 0;
    }

    public void stop() {
        VIULogger.water(3, "QualityReportCollection_rtt_loss_op_delay", "stop");
        // The triggers exist only after start, so they are stopped only while running.
        if (this.running) {
            this.minuteTimer.stop();
            this.secondTimer.stop();
        }
        this.running = false;
        // Nulling both holders makes every add and set method skip its work until start runs
        // again.
        this.currentReport = null;
        this.perSecondData = null;
    }

    public void resume() {
        // The triggers are asked to check themselves only while running.
        if (this.running) {
            this.secondTimer.checkAndFire();
            this.minuteTimer.checkAndFire();
        }
    }

    /** Largest sample divided by ten; 1000 when there are no samples. */
    private synchronized int maxTenth(List<Integer> list) {
        if (list.size() == 0) {
            return 1000;
        }
        int max = 0;
        for (Integer l : list) {
            if (l != null) {
                max = Math.max(max, l.intValue());
            }
        }
        // Example: samples 35, 120 and null give 120 / 10 = 12.
        return max / 10;
    }

    /** Largest sample, where a null sample resets the running value to 0; 999 when missing or above 999. */
    private synchronized int maxOrMissing(List<Integer> list) {
        int max;
        if (list.size() == 0) {
            return 999;
        }
        // Example: 50, null, 30 gives 50, then 0, then 30, so 30 is returned; a list of only
        // negative values leaves -1, which maps to 999.
        int runningMax = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                max = Math.max(runningMax, list.get(i).intValue());
            } else {
                max = 0;
            }
            runningMax = max;
        }
        if (runningMax == -1 || runningMax > 999) {
            return 999;
        }
        return runningMax;
    }

    /** Largest sample, 0 when there are none and 999 when it is 0 or above 999. */
    private synchronized int maxCapped(List<Integer> list) {
        if (list.size() == 0) {
            return 0;
        }
        int largest = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                largest = Math.max(largest, list.get(i).intValue());
            }
        }
        // Example: 80 and 140 give 140, while only zeros or a value of 1200 give 999; negative and
        // null samples never take largest below 0.
        if (largest == 0 || largest > 999) {
            return 999;
        }
        return largest;
    }

    private void postReport(final SummaryReportEntity data, final long reportTimeMs, final long reportPeriodMs, final boolean reportForce) {
        AppExecutors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the network executor, so the HTTP call blocks neither trigger; without a
                // configured URL the report is dropped.
                final String url = QualityReportDataCenter.getInstance().getFpsUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // refreshLists runs before buildReport, which receives reportForce.
                data.refreshLists();
                JSONObject reportContent = data.buildReport(reportForce);
                // The window is fixed at 60000 ms and the report time is the caller's wall-clock
                // time; a null result means nothing is sent.
                final JSONObject baseInfoJson = QualityReportBaseInfo.buildBaseInfoJson(4800003, reportContent, 60000, reportTimeMs, data.getState(), (int) reportPeriodMs);
                if (baseInfoJson != null) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), baseInfoJson.toString());
                    Request request = new Request.Builder().url(url).post(body).build();
                    // HTTPS URLs use the default client and others use the second client; either
                    // one is rebuilt with 2-second connect and read timeouts.
                    OkHttpClient client = (url.startsWith("https") ? HttpClientManager.getInstance().getDefaultClient() : HttpClientManager.getInstance().getClient()).newBuilder().readTimeout(2, TimeUnit.SECONDS).connectTimeout(2, TimeUnit.SECONDS).build();
                    VIULogger.water(9, "QualityReportCollection_rtt_loss_op_delay", "doReport Url:" + url + ", JSON:" + baseInfoJson);
                    try {
                        // A blocking call on the executor thread; the response is closed whether
                        // or not it succeeded, and an IOException is only printed.
                        Response response = client.newCall(request).execute();
                        VIULogger.water(9, "QualityReportCollection_rtt_loss_op_delay", "doReport success : " + response.isSuccessful());
                        response.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
