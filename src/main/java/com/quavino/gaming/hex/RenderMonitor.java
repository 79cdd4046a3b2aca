/*
 * Measures render smoothness from frame callbacks on a worker thread and reports the results to a
 * GamingStats listener on the UI thread. onFrameTick times the gap between ticks and sorts each
 * gap into jank buckets. After the first tick of a period, it also counts gaps as little or big
 * lags, whose penalties lower a score that starts at 100. onFrameRendered sums render intervals,
 * posts a one-shot pending task and reports resolution changes on the main thread. reportStats
 * packs the counters into a FrameReport, submits it and sets warmup, so the next tick starts a
 * fresh period.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.quavino.gaming.api.NApi;

import org.json.JSONException;
import org.json.JSONObject;

public
class RenderMonitor extends FrameRenderListener {

    /**
     * Null turns reporting off; set by configure and cleared by clearListeners.
     */
    private  volatile GamingStats statsListener = null;
    @NonNull
    private volatile LagThresholds lagThresholds= new LagThresholds();

    /**
     * True at start and after each report; the next onFrameTick clears it and resets the lag
     * counters instead of scoring that gap.
     */
    private volatile boolean warmup = true;

    /**
     * System.nanoTime of the latest onFrameTick, 0 until the first tick; onFrameRendered and
     * reportStats also measure from it.
     */
    private long lastFrameNanos = 0;
    private long frameTimeSumNanos = 0;
    private int renderCount = 0;
    private  int littleLagCount = 0;
    private  int bigLagCount = 0;
    private  long littleLagTime = 0;
    private  long bigLagTime = 0;
    /**
     * Starts at 100 and gains each lag's negative penalty; it is reported clamped at 0.
     */
    private  int score = 100;

    /**
     * Ticks since the last report; sent as fps_displayed and zeroed by reportStats, not by
     * resetCounters.
     */
    private  int frameCount = 0;
    private  int jankCount = 0;
    private int jank1Count=0;
    private int jank2Count=0;
    private int jank3Count=0;
    private int jank4Count=0;

    private volatile Runnable pendingTask;

    /**
     * A gap above bucket1 counts in jankCount and in exactly one bucket counter; with defaults a
     * 150 ms gap is above 120 and at most 200, so jank2Count rises.
     */
    private void countLog(long lag){
        if (lag>lagThresholds.bucket1Nanos){
            jankCount++;
        }

        if(lag > lagThresholds.bucket1Nanos&& lag <= lagThresholds.bucket2Nanos){
            jank1Count++ ;
        }else if(lag > lagThresholds.bucket2Nanos&& lag <= lagThresholds.bucket3Nanos){
            jank2Count++ ;
        }else if(lag > lagThresholds.bucket3Nanos&& lag <= lagThresholds.bucket4Nanos){
            jank3Count++;
        }else if(lag > lagThresholds.bucket4Nanos){
            jank4Count++;
        }


    }
    /**
     * Clears the lag statistics and render sums for a new period; frameCount, lastFrameNanos and
     * the jank counters keep their values.
     */
    private  void resetCounters(){
        frameTimeSumNanos = 0;
        renderCount = 0;
        littleLagCount = 0;
        bigLagCount = 0;
        littleLagTime = 0;
        bigLagTime = 0;
        score = 100;
    }




    @Override
    public void clearListeners() {
        statsListener = null;
        pendingTask = null;
        resolutionListener = null;

    }
    private int lastWidth = 0;
    private int lastHeight = 0;

    private volatile SizeListener resolutionListener = null;

    @Override
    @WorkerThread
    public void onFrameRendered(int width, int height, int colorSpace) {
        // Measured from the last onFrameTick, not the last render; the sum divided by renderCount
        // becomes render_ms.
        long delta = System.nanoTime() - lastFrameNanos;
        frameTimeSumNanos += delta;
        renderCount++;
        // The task is cleared before posting, so a task set once is posted once rather than on
        // every frame.
        if (pendingTask != null){
            Runnable task = pendingTask;
            if (task != null){
                pendingTask = null;
                AppHub.postToMainThread(task);
            }
        }
        // The stored size starts at 0 by 0, so the first frame with a nonzero size counts as a
        // change.
        if (lastWidth != width || lastHeight != height ) {
            lastHeight = height;
            lastWidth  = width;
            SizeListener listener = this.resolutionListener;
            if (listener != null) {
                AppHub.postToMainThread(() -> listener.onSizeChanged(width,height));
            }
        }
    }

    public void setResolutionListener(SizeListener listener) {
        this.resolutionListener = listener;
    }
    /**
     * Without a listener, reportStats submits nothing; the thresholds apply from the next tick on.
     */
    public final void configure(GamingStats listener, @NonNull LagThresholds thresholds) {
        this.statsListener = listener;
        this.lagThresholds = thresholds;
    }

    public final void setPendingTask(Runnable task) {
        this.pendingTask = task;
    }

    @Override
    @WorkerThread
    public void onFrameTick() {
        frameCount++;
        long curNanos = System.nanoTime();
        long delta = curNanos - lastFrameNanos;
        // On the very first tick lastFrameNanos is still 0, so that gap is not bucketed.
        if (lastFrameNanos > 0) {
            countLog(delta);
        }
        lastFrameNanos = curNanos;

        // The first tick after construction or a report only marks the period start; its gap spans
        // the report and is not scored.
        if (warmup){
            warmup = false;
            resetCounters();
            return;
        }
        // With defaults a 450 ms gap is a big lag (score -50), a 200 ms gap a little lag (-10),
        // and anything under 120 ms neither.
        if (delta >= lagThresholds.bigLagNanos){
            bigLagCount++;
            bigLagTime += delta;
            score += lagThresholds.bigPenaltyScore;

        } else if (delta >= lagThresholds.littleLagNanos){
            littleLagCount++;
            littleLagTime += delta;
            score += lagThresholds.littlePenaltyScore;

        }
    }

    @Override
    @WorkerThread
    public void reportStats() {
        if (statsListener != null) {
            FrameReport report;
            // Warmup still set means no tick since the last report: one big lag of 1000 ms, score
            // 0, render_ms -1 and a frameCount of 0.
            if (warmup) {
                report = new FrameReport(statsListener, -1, 0, 1, 0, 1000, 0, frameCount);
            } else {
                // Nanoseconds become milliseconds before averaging: 500,000,000 ns over 30 renders
                // is 500 / 30 = 16 ms in integer math.
                report = new FrameReport(statsListener,
                        renderCount <= 0 ? -1 : frameTimeSumNanos / 1000000 / renderCount,
                        littleLagCount,
                        bigLagCount,
                        littleLagTime / 1000000,
                        bigLagTime / 1000000,
                        Math.max(score, 0),
                        frameCount );
                if (score < 100) {
                    Logger.info("RenderStatistics :low score occur",renderCount ,littleLagCount,littleLagTime/1000000 ,bigLagCount,bigLagTime/1000000, score);
                }
            }

            // seriousLags needs at least one tick ever and no tick for lagWindowNanos up to now.
            long sinceLastFrameNanos = System.nanoTime() - lastFrameNanos;
            if (NApi.getIns().getCache().isJankReportEnabled()){
                report
                .setSeriousLags(lastFrameNanos > 0 && sinceLastFrameNanos >= lagThresholds.lagWindowNanos)
                .setJankCount(jankCount)
                .setJank1Count(jank1Count)
                .setJank2Count(jank2Count)
                .setJank3Count(jank3Count)
                .setJank4Count(jank4Count);
                // The jank counters are cleared only here, so while jank reporting is off they
                // keep growing across periods.
                jankCount=0;
                jank1Count=0;
                jank2Count=0;
                jank3Count=0;
                jank4Count=0;
            } else {
                report.setSeriousLags(false);
            }

            report.submit();
        }
        // Runs even without a listener, so every call ends the period and the next tick resets the
        // counters.
        frameCount = 0;
        warmup = true;
    }


    /**
     * Durations are in nanoseconds; the penalties are negative amounts added to the score.
     */
    public static class LagThresholds {

        public int littlePenaltyScore = -10;
        public int bigPenaltyScore = -50;
        public int littleLagNanos = 120 * 1000000;
        public int bigLagNanos = 400 * 1000000;
        /**
         * The configured value is in seconds and is scaled to nanoseconds as a long, read once per
         * instance.
         */
        public  long lagWindowNanos = MiniConfig.INSTANCE.getWeakNetSeniorContinueTime() * 1000000000L;
        public int bucket1Nanos = 83 * 1000000;
        public int bucket2Nanos = 120 * 1000000;
        public int bucket3Nanos = 200 * 1000000;
        public int bucket4Nanos = 500 * 1000000;

        public LagThresholds() {
        }

        /**
         * Null or empty text keeps all defaults; unparsable JSON is ignored and keeps whatever was
         * set before the error. Only the two penalties and the little and big thresholds can be
         * configured.
         */
        public LagThresholds(String extraJsonConfig) {

            if (TextUtils.isEmpty(extraJsonConfig)) {
                return;
            }


            try {
                JSONObject json = new JSONObject(extraJsonConfig);
                littlePenaltyScore = json.optInt("little_lags_penalty", littlePenaltyScore);
                bigPenaltyScore = json.optInt("big_lags_penalty", bigPenaltyScore);
                // A missing key falls back to fixed 120 and 400 ms; the product is an int, so it
                // only holds values up to 2147 ms.
                littleLagNanos = 1000000 * json.optInt("little_lags_threshold_ms", 120);
                bigLagNanos = 1000000 * json.optInt("big_lags_threshold_ms", 400);

            } catch (JSONException e) {
            }
        }
    }

    /**
     * A snapshot of one period; only the jank counts and seriousLags change after construction,
     * through chained setters before submit. run pushes every value to the listener on the UI
     * thread.
     */
    public static class FrameReport implements Runnable {
        private final GamingStats listener;
        private final long renderMs;
        private final long littleLagsCount;
        private final long bigLagsCount;
        private final long littleLagsTime;
        private final long bigLagsTime;
        private final long lagsScore;
        private boolean seriousLags = false;
        private final long fpsDisplayed;
        private int jankCount = 0;
        private int jank1Count = 0;
        private int jank2Count = 0;
        private int jank3Count = 0;
        private int jank4Count = 0;
        private FrameReport(GamingStats listener,
                            long renderMs,
                            long littleLagsCount,
                            long bigLagsCount,
                            long littleLagsTime,
                            long bigLagsTime,
                            long lagsScore,
                            long fpsDisplayed) {
            this.listener = listener;
            this.renderMs = renderMs;
            this.littleLagsCount = littleLagsCount;
            this.bigLagsCount = bigLagsCount;
            this.littleLagsTime = littleLagsTime;
            this.bigLagsTime = bigLagsTime;
            this.lagsScore = lagsScore;
            this.fpsDisplayed = fpsDisplayed;
        }

        public FrameReport setJankCount(int jankCount) {
            this.jankCount = jankCount;
            return this;
        }
        public FrameReport setJank1Count(int jank1Count) {
            this.jank1Count = jank1Count;
            return this;
        }
        public FrameReport setJank2Count(int jank2Count) {
            this.jank2Count = jank2Count;
            return this;
        }
        public FrameReport setJank3Count(int jank3Count) {
            this.jank3Count = jank3Count;
            return this;
        }
        public FrameReport setJank4Count(int jank4Count) {
            this.jank4Count = jank4Count;
            return this;
        }
        public FrameReport setSeriousLags(boolean seriousLags) {
            this.seriousLags = seriousLags;
            return this;
        }
        /**
         * Returns an empty string if building the JSON fails, and run then skips the jank stat.
         */
        public String toJankJson(int jankCount,int jank1Count,int jank2Count,int jank3Count,int jank4Count) {
            String json = "";
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("jankCount",jankCount);
                jsonObj.put("jank1Count",jank1Count);
                jsonObj.put("jank2Count",jank2Count);
                jsonObj.put("jank3Count",jank3Count);
                jsonObj.put("jank4Count",jank4Count);
                json = jsonObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        public void submit() {
            AppContext.runOnUiThread(this);
        }

        @UiThread
        @Override
        public void run() {
            if (listener == null) return;

            listener.setStat(GamingStats.StatKey.render_ms, renderMs);
            listener.setStat(GamingStats.StatKey.little_lags_count, littleLagsCount);
            listener.setStat(GamingStats.StatKey.big_lags_count, bigLagsCount);
            listener.setStat(GamingStats.StatKey.little_lags_time, littleLagsTime);
            listener.setStat(GamingStats.StatKey.big_lags_time, bigLagsTime);
            listener.setStat(GamingStats.StatKey.current_lags_score, lagsScore);
            listener.setStat(GamingStats.StatKey.is_serious_lags, seriousLags);
            listener.setStat(GamingStats.StatKey.fps_displayed, fpsDisplayed);
            String json = toJankJson(jankCount,jank1Count,jank2Count,jank3Count,jank4Count);
            if (!TextUtils.isEmpty(json)){
                listener.setStat(GamingStats.StatKey.jank_count, json);
            }

        }
    }
}
