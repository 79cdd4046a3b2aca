/*
 * Collects per-frame timing for decode, receive and render events into a FrameCounters bucket.
 * Each second a timer swaps that bucket for a fresh one and folds its counts, byte and packet
 * values and interval max/min/average into per-second maps on a ReportDataEntity. Each minute a
 * second timer swaps out the whole entity and hands the filled one to postReport, which wraps it
 * in base-info JSON and POSTs it on the network I/O executor. Record calls only write while
 * enabled and while the counters exist; stop nulls the entity and counters so later records are
 * dropped. Swapping references instead of clearing lets new records go into the new object while
 * the old one is read.
 */
package com.draletro.core.datareport.qualityReport.collection;

import android.text.TextUtils;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.qualityReport.QualityReportDataCenter;
import com.draletro.core.datareport.qualityReport.entity.ReportDataEntity;
import com.draletro.core.datareport.qualityReport.helper.FrameClassifier;
import com.draletro.core.datareport.qualityReport.helper.PeriodTrigger;
import com.draletro.core.datareport.qualityReport.helper.QualityReportBaseInfo;
import com.draletro.core.datareport.qualityReport.helper.TimerCallback;
import com.draletro.core.datareport.qualityReport.math.DelayTracker;
import com.draletro.core.datareport.qualityReport.math.Statistics;
import com.draletro.play.utils.AppExecutors;
import com.draletro.play.utils.HttpClientManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FpsReporter {
    /**
     * Created in start; pause and stop touch the timers only when started is true, since both are
     * null before the first start.
     */
    private PeriodTrigger secondTimer;
    private PeriodTrigger minuteTimer;
    private boolean started = false;
    /**
     * Last value passed to setForeground; copied onto every new entity so a swapped-in entity
     * keeps the current state.
     */
    private boolean foreground = false;
    /**
     * Gates every record and set call; starts true, so recording works without ever calling
     * setEnabled.
     */
    private boolean enabled = true;
    /**
     * Each classifier keeps its own history, so decode and receive jank are judged apart; a result
     * of 2 counts as big jank and 1 as jank.
     */
    private final FrameClassifier decodeClassifier = new FrameClassifier();
    private final FrameClassifier receiveClassifier = new FrameClassifier();
    /**
     * Replaced by the minute timer and set to null by stop, so users read it into a local or
     * null-check it first.
     */
    private volatile ReportDataEntity fpsEntity = new ReportDataEntity();
    /**
     * Fed receive timestamps and read, then reset, on each one-second tick; it lives outside the
     * swapped bucket.
     */
    private volatile DelayTracker intervalTracker;
    /**
     * The current one-second bucket; volatile so the reference swapped in by the second timer is
     * seen by recording callers.
     */
    private volatile FrameCounters frameCounters;

    /**
     * The entity and counters are built here so record calls made before start are counted; after
     * stop nulls them, start rebuilds them.
     */
    public FpsReporter() {
        fpsEntity.setForeground(foreground);
        frameCounters = new FrameCounters();
        intervalTracker = new DelayTracker();
    }

    /**
     * Runs wholly on the network executor and returns without sending when no FPS URL is
     * configured or the base-info wrapper comes back null. The entity passed in has already been
     * detached, so new records go into its replacement.
     */
    private void postReport(final ReportDataEntity fpsEntity, final long time, final long tick) {
        AppExecutors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                String url = QualityReportDataCenter.getInstance().getFpsUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                fpsEntity.refreshLists();
                JSONObject json = fpsEntity.toJson();
                String logTag = "QualityReport_FPS";
                // Wraps the entity JSON with report id 4800002; the tick is narrowed to int here.
                JSONObject reportJson = QualityReportBaseInfo.buildBaseInfoJson(4800002, json, 60000, time, fpsEntity.getState(), (int)tick);
                if (null == reportJson) {
                    return;
                }

                RequestBody body;
                Request request;
                body = RequestBody.create(MediaType.parse("application/json"), reportJson.toString());
                request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                OkHttpClient mOkHttpClient;
                // https URLs use the default client and others the plain client; either way a
                // derived client with 2-second read and connect timeouts is built per report, so
                // the shared client's settings are left as they were.
                if (url.startsWith("https")) {
                    mOkHttpClient = HttpClientManager.getInstance().getDefaultClient();
                } else {
                    mOkHttpClient = HttpClientManager.getInstance().getClient();
                }
                mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(2, TimeUnit.SECONDS).connectTimeout(2, TimeUnit.SECONDS).build();
                VIULogger.water(9, logTag, "doReport Url:" + url + ", JSON:" + reportJson);
                try {
                    // Blocking call on the executor thread; the response is closed whatever its
                    // status, and an IOException is only printed, so that minute's report is
                    // dropped.
                    Response response = mOkHttpClient.newCall(request).execute();
                    VIULogger.water(9, logTag, "doReport success : " + response.isSuccessful());
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Rebuilds the entity and counters if stop nulled them, then creates new timers over the old
     * references, so each start should be paired with stop.
     */
    public void start() {
        final String logTag = "QualityReport_FPS";
        VIULogger.water(3, logTag, "start");
        started = true;
        if (null == fpsEntity) {
            fpsEntity = new ReportDataEntity();
            fpsEntity.setForeground(foreground);
        }
        if (null == frameCounters) {
            frameCounters = new FrameCounters();
        }
        minuteTimer = new PeriodTrigger(1, TimeUnit.MINUTES, true);
        minuteTimer.setTag("Frame");
        secondTimer = new PeriodTrigger(1, TimeUnit.SECONDS, true);
        secondTimer.start(new TimerCallback() {
            @Override
            public void onPeriod(long time) {
                // Swapping before reading means frames recorded while the maps are filled land in
                // the next second's bucket, not in the one being summarised.
                FrameCounters counters = frameCounters;
                frameCounters = new FrameCounters();
                // Every map written in one tick shares this key, e.g. a tick during second 12
                // writes each map at key 12.
                int second = Statistics.getCurrentSecond();
                fpsEntity.receiveFpsMap.put(second, counters.getDecodeCount());
                fpsEntity.decodedFpsMap.put(second, counters.getRenderCount());
                fpsEntity.renderFpsMap.put(second, counters.getReceiveCount());
                // Read and reset together so the tracker covers the same one-second window as the
                // swapped bucket.
                fpsEntity.presentationFpsMap.put(second, intervalTracker.getValue());
                intervalTracker.reset();
                fpsEntity.videoBitrateMap.put(second, counters.getBytes());
                fpsEntity.audioBitrateMap.put(second, counters.getPackets());

                // A bucket adds an interval only from its second frame of a kind, since its
                // last-time fields start at 0; seconds with fewer than two such frames leave no
                // gap entry at all rather than a zero.
                if (null != counters.getDecodeIntervals() && !counters.getDecodeIntervals().isEmpty()) {
                    fpsEntity.receiveFrameGapMaxMap.put(second, Statistics.maxValue(counters.getDecodeIntervals()));
                    fpsEntity.receiveFrameGapMinMap.put(second, Statistics.minValue(counters.getDecodeIntervals()));
                    fpsEntity.receiveFrameGapAvgMap.put(second, Statistics.average(counters.getDecodeIntervals()));
                }
                if (null != counters.getRenderIntervals() && !counters.getRenderIntervals().isEmpty()) {
                    fpsEntity.decodedFrameGapMaxMap.put(second, Statistics.maxValue(counters.getRenderIntervals()));
                    fpsEntity.decodedFrameGapMinMap.put(second, Statistics.minValue(counters.getRenderIntervals()));
                    fpsEntity.decodedFrameGapAvgMap.put(second, Statistics.average(counters.getRenderIntervals()));
                }
                if (null != counters.getReceiveIntervals() && !counters.getReceiveIntervals().isEmpty()) {
                    fpsEntity.renderFrameGapMaxMap.put(second, Statistics.maxValue(counters.getReceiveIntervals()));
                    fpsEntity.renderFrameGapMinMap.put(second, Statistics.minValue(counters.getReceiveIntervals()));
                    fpsEntity.renderFrameGapAvgMap.put(second, Statistics.average(counters.getReceiveIntervals()));
                }
            }

            @Override
            public void onStop(long ticks) {

            }
        });
        minuteTimer.start(new TimerCallback() {
            @Override
            public void onPeriod(long time) {
                // Same swap as the second timer: a fresh entity carrying the current foreground
                // flag goes live, and the old one is sent with its foreground time as the tick.
                ReportDataEntity temp = fpsEntity;
                fpsEntity = new ReportDataEntity();
                fpsEntity.setForeground(foreground);
                postReport(temp, System.currentTimeMillis(), temp.getForegroundTime());

            }

            @Override
            public void onStop(long ticks) {
                // Sends the live entity as it is, without swapping in a new one.
                postReport(fpsEntity, System.currentTimeMillis(), fpsEntity.getForegroundTime());

            }
        });
    }

    /**
     * Calls checkAndFire on both timers; the started guard matters because the timers do not exist
     * before start.
     */
    public void pause() {
        if (started) {
            secondTimer.checkAndFire();
            minuteTimer.checkAndFire();
        }
    }

    /**
     * Timers are stopped first, then entity and counters are nulled so later record calls fail
     * their null checks and do nothing.
     */
    public void stop() {
        VIULogger.water(3, "QualityReport_FPS", "stop");

        if (started) {
            secondTimer.stop();
            minuteTimer.stop();
        }

        started = false;
        fpsEntity = null;
        frameCounters = null;
    }

    /**
     * Disabling does not clear the bucket; values gathered before it stay and are read at the next
     * tick.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            onTick();
        }
    }

    public void onTick() {
    }

    /**
     * Overwrites rather than adds, so the bucket holds the last value set during the second.
     */
    public void setBytes(int bytes) {
        if (this.enabled && null != frameCounters)
            frameCounters.setBytes(bytes);
    }

    public void setPackets(int packets) {
        if (this.enabled && null != frameCounters)
            frameCounters.setPackets(packets);
    }

    /**
     * Every accepted call is classified for jank before being counted. The interval is the gap to
     * the previous decode in the same bucket, e.g. times 1000 then 1033 add 33; a last time of 0
     * marks the bucket's first frame and adds nothing.
     */
    public void recordDecodeFrame(long time) {
        if (this.enabled && null != frameCounters && null != fpsEntity) {
            int result = decodeClassifier.classify(time);
            if (result == 2) {
                fpsEntity.receiveBigJankCount++;
            } else if (result == 1) {
                fpsEntity.receiveJankCount++;
            }
            frameCounters.incrementDecodeCount();
            if (frameCounters.getLastDecodeTime() != 0) {
                frameCounters.getDecodeIntervals().add((int) (time - frameCounters.getLastDecodeTime()));

            }
            frameCounters.setLastDecodeTime(time);
        }
    }

    /**
     * Like recordDecodeFrame, but a timestamp equal to the previous one is dropped entirely: not
     * classified, counted, tracked or used as an interval. The check only sees the current bucket,
     * whose last time starts at 0.
     */
    public void recordReceiveFrame(long time) {
        if (this.enabled && null != frameCounters && null != fpsEntity) {
            //跳过重复时间戳
            if (frameCounters.getLastReceiveTime() == time) {
                return;
            }
            int result = receiveClassifier.classify(time);
            if (result == 2) {
                fpsEntity.renderBigJankCount++;
            } else if (result == 1) {
                fpsEntity.renderJankCount++;
            }
            frameCounters.incrementReceiveCount();
            intervalTracker.recordTimestamp(time);
            if (frameCounters.getLastReceiveTime() != 0) {
                frameCounters.getReceiveIntervals().add((int) (time - frameCounters.getLastReceiveTime()));
            }
            frameCounters.setLastReceiveTime(time);

        }
    }

    /**
     * Counts and records gaps only, with no jank classification; it needs the counters but not the
     * entity.
     */
    public void recordRenderFrame(long time) {
        if (this.enabled && null != frameCounters) {
            frameCounters.incrementRenderCount();
            if (frameCounters.getLastRenderTime() != 0) {
                frameCounters.getRenderIntervals().add((int) (time - frameCounters.getLastRenderTime()));
            }
            frameCounters.setLastRenderTime(time);

        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * fpsEntity is read once into a local so a stop that nulls it between the check and the call
     * cannot cause a null dereference.
     */
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
        ReportDataEntity entity = this.fpsEntity;
        if (null != entity) {
            entity.setForeground(foreground);
        }
    }

    /**
     * One second of raw counts; a fresh instance per tick does the resetting, so all counts start
     * at 0 and all last-time fields at 0.
     */
    public static class FrameCounters {
        private volatile int decodeCount;
        private volatile int renderCount;
        private volatile int receiveCount;
        private volatile int bytes;
        private volatile int packets;

        /**
         * Synchronized lists, so adds and the tick's reads each take the list's lock.
         */
        private List<Integer> decodeIntervals = Collections.synchronizedList(new ArrayList<Integer>());
        private List<Integer> renderIntervals = Collections.synchronizedList(new ArrayList<Integer>());
        private List<Integer> receiveIntervals = Collections.synchronizedList(new ArrayList<Integer>());

        private volatile long lastDecodeTime = 0;
        private volatile long lastRenderTime = 0;
        private volatile long lastReceiveTime = 0;

        public int getDecodeCount() {
            return this.decodeCount;
        }

        public int getRenderCount() {
            return this.renderCount;
        }

        public int getReceiveCount() {
            return this.receiveCount;
        }

        public int getBytes() {
            return bytes;
        }

        public void setBytes(int bytes) {
            this.bytes = bytes;
        }

        public int getPackets() {
            return packets;
        }

        public void setPackets(int packets) {
            this.packets = packets;
        }

        public List<Integer> getDecodeIntervals() {
            return decodeIntervals;
        }

        public List<Integer> getRenderIntervals() {
            return renderIntervals;
        }

        public List<Integer> getReceiveIntervals() {
            return receiveIntervals;
        }

        public long getLastDecodeTime() {
            return lastDecodeTime;
        }

        public void setLastDecodeTime(long lastDecodeTime) {
            this.lastDecodeTime = lastDecodeTime;
        }

        public long getLastRenderTime() {
            return lastRenderTime;
        }

        public void setLastRenderTime(long lastRenderTime) {
            this.lastRenderTime = lastRenderTime;
        }

        public long getLastReceiveTime() {
            return lastReceiveTime;
        }

        public void setLastReceiveTime(long lastReceiveTime) {
            this.lastReceiveTime = lastReceiveTime;
        }

        /**
         * Returns the value before the increment; callers here ignore it.
         */
        public int incrementDecodeCount() {
            return this.decodeCount++;
        }

        public int incrementRenderCount() {
            return this.renderCount++;
        }

        public int incrementReceiveCount() {
            return this.receiveCount++;
        }
    }
}
