/*
 * Fires a callback at a fixed period, counted in seconds or minutes, when the caller polls
 * checkAndFire; the trigger has no thread of its own. start stores the callback and, if no
 * schedule exists, sets the first due time to one interval after now, or to one interval after the
 * start of the current period. checkAndFire moves the due time on by one interval each time it
 * fires, and passes the time elapsed since the previous firing. stop reports the time since the
 * last firing to onStop, clears the schedule and drops the callback, so the next start schedules
 * from scratch.
 */
package com.draletro.core.datareport.qualityReport.helper;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.utils.TimeUtils2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 按固定周期（秒或分）触发回调的计时器。
 */
public class PeriodTrigger {
    /**
     * 首次触发是否按边界对齐的
     */
    private final boolean alignToBoundary;
    /**
     * 计时单元（秒、分）
     */
    private final TimeUnit timeUnit;
    /**
     * 计时周期
     */
    private final int period;
    /**
     * 下次触发时间
     */
    private long nextTriggerMs;
    /**
     * 最后一次触发时间
     */
    private long lastTriggerMs;
    /**
     * 是否在进行中
     */
    boolean running = false;
    private TimerCallback callback;
    private String tag;
    private int intervalMs;

    /**
     * intervalMs is computed before the unit check, and any unit other than SECONDS or MINUTES
     * throws. For example, a period of 5 with MINUTES gives 300000 ms.
     */
    public PeriodTrigger(int period, TimeUnit timeUnit, boolean alignToBoundary) {
        this.period = period;
        this.timeUnit = timeUnit;
        this.alignToBoundary = alignToBoundary;
        if (TimeUnit.SECONDS == timeUnit) {
            intervalMs = period * 1000;
        } else if (TimeUnit.MINUTES == timeUnit) {
            intervalMs = period * 1000 * 60;
        }
        if (timeUnit != TimeUnit.SECONDS && timeUnit != TimeUnit.MINUTES) {
            throw new IllegalArgumentException("timeunit must be minute or second");
        }
    }

    /**
     * 停止计时
     */
    public void stop() {
        // Stopping while already stopped returns early, so onStop is reported only once for each
        // run.
        if (!running) {
            return;
        }
        VIULogger.water(2, "PeriodTrigger", "stop");
        running = false;
        nextTriggerMs = 0;
        if (callback != null) {
            // The value is the time since the last firing, or since start if nothing has fired
            // yet.
            callback.onStop(TimeUtils2.currentTimeMillis() - lastTriggerMs);
            callback = null;
        }
    }

    /**
     * 启动计时
     *
     * @param callback 触发回调
     */
    public void start(TimerCallback callback) {
        running = true;
        this.callback = callback;
        long nowMs = System.currentTimeMillis();

        Date date = new Date(nowMs);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS ZZZZ", Locale.getDefault());
        String startTimeString = format.format(date);
        VIULogger.water(3, "PeriodTrigger-" + tag, "START:" + startTimeString);

        // The schedule is set on the first start and again on each start after stop, since stop
        // clears nextTriggerMs.
        if (nextTriggerMs == 0) {
            if (alignToBoundary) {
                // 首次触发按时间边界对齐
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowMs);
                if (TimeUnit.SECONDS == timeUnit) {
                    int second = calendar.get(Calendar.SECOND);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // Example: with a period of 15 and a start at 10:00:37.420, the second is 37,
                    // and 37 - 37 % 15 = 30. The calendar becomes 10:00:30.000, and the first
                    // firing is due at 10:00:45.000.
                    calendar.set(Calendar.SECOND, second - second % period);
                } else if (TimeUnit.MINUTES == timeUnit) {
                    int minute = calendar.get(Calendar.MINUTE);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // Example: with a period of 5 and a start at 10:07:12, the calendar becomes
                    // 10:05:00, and the first firing is due at 10:10:00.
                    calendar.set(Calendar.MINUTE, minute - minute % period);
                }
                // lastTriggerMs is set to the real start time, not the boundary, so the first
                // onPeriod measures time from start.
                lastTriggerMs = nowMs;
                nextTriggerMs = calendar.getTimeInMillis() + intervalMs;
            } else {
                lastTriggerMs = nowMs;
                nextTriggerMs = nowMs + intervalMs;
            }
        }
    }

    /**
     * 设置计时器标识
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 检测是否到达触发时机
     */
    public void checkAndFire() {
        long nowMs = System.currentTimeMillis();
        if (nowMs < nextTriggerMs) {
            return;
        }
        // 推进下次触发时间
        nextTriggerMs = nextTriggerMs + intervalMs;

        // 触发回调
        if (callback != null) {
            // Example: with a start at 37.420 and a poll at 45.010, onPeriod receives 7590.
            callback.onPeriod(nowMs - lastTriggerMs);
        }
        lastTriggerMs = nowMs;
    }
}
