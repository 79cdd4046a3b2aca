/*
 * Measures render stalls over a play session. A KeyFilter playing event starts collection; each
 * RenderFrameEvent timestamp becomes an interval from the previous frame, kept in frameIntervals.
 * recordFrame applies the stall rule as frames arrive so that dispatchCaton fires live. At
 * releaseInstance, reportStuck replays the same rule over all stored intervals, publishes the
 * totals in static fields and posts a text report. The static fields stay at -1 until a collecting
 * session is reported.
 */
package com.draletro.core.datareport.netwrokreport;

import android.util.Log;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.KeyFilter;
import com.draletro.core.eventsystem.RenderFrameEvent;
import com.draletro.core.gameFlow.GameFlowState;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class RenderStuckReport {
    /**
     * Static results, readable without the instance; -1 means no report has been computed since
     * the last reset.
     */
    public volatile static float stuckRatio = -1f;
    public volatile static float stuckRatePer10Min = -1f;
    public volatile static int stuckCount = -1;
    public volatile static int stuckTotalMs = -1;
    public volatile static int renderFrames = -1;
    public volatile static int renderTotalMs = -1;
    public volatile static long gameDurationMs = -1;

    private volatile boolean collecting;
    /**
     * Reset to 0 by initCollect, so the first interval is measured from 0 and kept only if that
     * timestamp falls within 1..500.
     */
    private volatile long lastFrameTime;
    private volatile List<Integer> frameIntervals = Collections.synchronizedList(new ArrayList<Integer>());
    // milli-second
    private volatile long startTime = 0;
    private static RenderStuckReport instance;

    public RenderStuckReport () {
        collecting = false;
    }

    /**
     * SDK API
     * 创建实例
     */
    public static void createInstance() {
        if (instance == null) {
            VIULogger.water(Log.DEBUG, "RenderStuckReport", "API-> createInstance");
            instance = new RenderStuckReport();
            EventBusHelper.getInstance().register(KeyFilter.class, instance);
            EventBusHelper.getInstance().register(RenderFrameEvent.class, instance);
        }
    }

    @Subscribe
    public void onEvent(KeyFilter e) {
        if (e.state == GameFlowState.playing) {
            initCollect();
        }
    }

    private void recordFrame(long time) {
        int interval = (int) (time - lastFrameTime);
        // Intervals outside 1..500 are dropped, but lastFrameTime still advances, so the next
        // interval is measured from this frame and a long gap is not counted as a stall.
        if (interval > 0 && interval <= 500) {
            frameIntervals.add(interval);
            // The same stall rule as reportStuck, applied as frames come, so the app's caton
            // listener hears of each stall when it happens.
            int n = frameIntervals.size();
            // Example: after intervals 16 and 17, a 90 is a stall because 90 > 33 and 90 > 84; a
            // 40 is not, because it fails the 84 bound. At least two earlier intervals are needed.
            if (n > 2 && interval > frameIntervals.get(n - 2) + frameIntervals.get(n - 3) && interval > 84) {
                com.draletro.core.CursorHost.getInstance().dispatchCaton(interval);
            }
        }
        lastFrameTime = time;
    }

    /**
     * Rounds up to whole 10-minute units: 25 minutes is 1 500 000 ms, which gives 2 with a
     * remainder, so the result is 3.
     */
    private static int minutesCeil(long durationMs) {
        int d = (int) durationMs;
        int min = d / (10 * 60 * 1000);
        if (d % (10 * 60 * 1000) != 0) min += 1;
        return min;
    }

    private void initCollect() {
        if (!collecting) {
            collecting = true;
            lastFrameTime = 0;
            // Clears the previous session's published results when a new session starts.
            resetStats();
            startTime = System.currentTimeMillis();
            // 清空之前的帧数据
            frameIntervals = Collections.synchronizedList(new ArrayList<Integer>());
            Log.d("RenderStuckReport", "initCollect: " + formatTime(startTime));
        }
    }

    public static void releaseInstance() {
        if (instance != null) {
            VIULogger.water(Log.DEBUG, "RenderStuckReport", "API-> releaseInstance");
            // If no session is collecting, reportStuck does nothing and the stats stay at -1;
            // otherwise reportStuck overwrites them.
            resetStats();
            // Reported before unregistering, while instance is still set.
            instance.reportStuck();
            EventBusHelper.getInstance().unregister(KeyFilter.class, instance);
            EventBusHelper.getInstance().unregister(RenderFrameEvent.class, instance);
            instance = null;
        }
    }

    public static void resetStats() {
        stuckRatio = -1f;
        stuckRatePer10Min = -1f;
        stuckCount = -1;
        stuckTotalMs = -1;
        renderFrames = -1;
        renderTotalMs = -1;
        gameDurationMs = -1;
    }

    /**
     * 卡顿采样结束后计算公式:
     * 卡顿时长占比=卡顿总耗时/渲染总耗时
     * 平均卡顿次数 = 卡顿次数/(平均卡顿次数采样时长，以10分钟为单位,整除向上取正)
     * 渲染卡顿判断依据：
     * frame[i] > frame[i-1] + frame[i-2] && frame[i] > 84
     */
    private void reportStuck() {
        if (collecting) {
            collecting = false;
            long endTime = System.currentTimeMillis();
            // milli-second
            long durationMs = endTime - startTime;
            // Despite its name, this holds a count of 10-minute units, not minutes.
            int minutes = minutesCeil(durationMs);

            int renderFrames = frameIntervals.size();
            // milli-second
            int renderTotalMs = 0;
            // milli-second
            int stuckTotalMs = 0;
            int stuckCount = 0;
            for (int i = 0; i < frameIntervals.size(); i++) {
                int frame = frameIntervals.get(i);
                renderTotalMs += frame;
                // The first two intervals can never be stalls, because they lack two predecessors.
                if (i > 1 && frame > frameIntervals.get(i-1) + frameIntervals.get(i-2) && frame > 84) {
                    stuckCount++;
                    stuckTotalMs += frame;
                }
            }

            // Example: 10 000 ms of rendering with stalls of 90 and 120 ms gives a ratio of 210/10
            // 000 = 0.021; six stalls over 25 minutes (3 units) give 2.0 per 10 minutes.
            float stuckRatio = renderTotalMs == 0 ? 0f : (float)stuckTotalMs / (float)renderTotalMs;
            float stuckRatePer10Min = (float) stuckCount / (float) minutes;
            // The locals shadow the static fields, so the class-qualified names are needed to
            // publish them.
            RenderStuckReport.stuckRatio = stuckRatio;
            RenderStuckReport.stuckRatePer10Min = stuckRatePer10Min;
            RenderStuckReport.stuckCount = stuckCount;
            RenderStuckReport.stuckTotalMs = stuckTotalMs;
            RenderStuckReport.renderFrames = renderFrames;
            RenderStuckReport.renderTotalMs = renderTotalMs;
            RenderStuckReport.gameDurationMs = durationMs;

            // The last argument is the time spent between endTime and building this report.
            String content = String.format("渲染卡顿数据上报: 卡顿时长占比%1$.5f, 平均卡顿次数%2$.2f次/10分钟 (卡顿%3$d次, 卡顿总耗时%4$dms. 渲染总数%5$d帧, 渲染总耗时%6$dms. 游戏开始时间%7$s, 游戏结束时间%8$s. " +
                            "游戏持续%9$dms, %10$d秒, 向上取整为%11$d个10分钟. 上报耗时%12$dms)",
                    stuckRatio, stuckRatePer10Min, stuckCount, stuckTotalMs, renderFrames, renderTotalMs, formatTime(startTime), formatTime(endTime), durationMs, durationMs/1000, minutes,
                    System.currentTimeMillis() - endTime);
            ReportQueue.getInstance().postReport(AppReportCode.CODE_RENDER_STUCK_REPORT, content);
        }
    }

    @Subscribe
    public void onEvent(RenderFrameEvent e) {
        if (collecting) {
            recordFrame(e.timestamp);
        }
    }

    private static String formatTime(long time) {
        Date date = new Date(time);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINESE);
        return dateFormat.format(date);
    }
}
