/*
 * Holds analytics events that failed to send and retries them in batches on a timer. Callers add
 * failed events, which are queued only if they carry an eventID that CountlyUtil accepts for
 * caching. startResend then drains the whole queue into one batch each period and hands it to
 * CountlyUtil.httpCountly. The instance is a lazily created singleton, and the queue is
 * concurrent, so adding and draining can happen on different threads.
 */
package com.privilin.hmcp.utils;

import android.text.TextUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CountlyResendFailEventsManager {

    private final String TAG = getClass().getSimpleName();

    /**
     * Milliseconds before the first retry run.
     */
    private final int DELAY_TIME = 1000;

    /**
     * Milliseconds between retry runs.
     */
    private final int PERIOD_TIME = 5000;

    private SendFailEventTimerTask mSendFailEventTimerTask;
    private Timer mResendTimer;

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static CountlyResendFailEventsManager reSendFailEventManager;

    private ConcurrentLinkedQueue<Map> eventQueue;

    private CountlyResendFailEventsManager() {
        eventQueue = new ConcurrentLinkedQueue<>();
    }

    public static CountlyResendFailEventsManager getInstance() {
        if (null == reSendFailEventManager) {
            synchronized (CountlyResendFailEventsManager.class) {
                if (null == reSendFailEventManager) {
                    reSendFailEventManager = new CountlyResendFailEventsManager();
                }
            }
        }
        return reSendFailEventManager;
    }

    /**
     * 缓存失败事件
     */
    public void addEvent(Map<String, String> failParamsMap) {
        // A null map throws here. Events without an eventID, or not marked cacheable, are dropped.
        String eventId = failParamsMap.get("eventID");
        if (!TextUtils.isEmpty(eventId)) {
            if (CountlyUtil.isCacheEvent(eventId)) {
                eventQueue.add(failParamsMap);
                LogUtils.d(TAG, "addEvent()  eventQueue count :" + eventQueue.size() + " eventID" + failParamsMap.get("eventID"));
            }
        }
    }

    public void addEvents(ConcurrentLinkedQueue<Map> events) {
        // Drains the given queue; any event that addEvent rejects is removed from it and lost.
        while (!events.isEmpty()) {
            Map event = events.poll();
            addEvent(event);
        }
    }

    /**
     * 重新发送失败事件
     */
    public void startResend() {
        LogUtils.d(TAG, "startResend()");
        // Cancels any running timer and clears the task, because a TimerTask from a cancelled
        // Timer cannot be scheduled again. This makes the null check below always create a fresh
        // task.
        stopResend();
        mResendTimer = new Timer();
        if (mSendFailEventTimerTask == null) {
            mSendFailEventTimerTask = new SendFailEventTimerTask();
        }
        // 定时重送失败事件
        mResendTimer.schedule(mSendFailEventTimerTask, DELAY_TIME, PERIOD_TIME);
    }

    /**
     * 停止重送任务
     */
    public void stopResend() {
        if (mResendTimer != null) {
            mResendTimer.cancel();
            mResendTimer = null;
            mSendFailEventTimerTask = null;
        }
    }

    public class SendFailEventTimerTask extends TimerTask {
        private SendFailEventTimerTask() {
        }

        @Override
        public void run() {
            // An exception escaping run would end the Timer's thread and stop all later retries.
            try {
                sendFailEvents();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 重送事件
     */
    private void sendFailEvents() {
        try {
            // If the sender is not ready yet, events stay queued for the next run.
            if (CountlyUtil.httpCountly != null) {
                if (null != eventQueue && eventQueue.size() > 0) {
                    ConcurrentLinkedQueue<Map> failEvents = new ConcurrentLinkedQueue<>();
                    Map event;
                    // Moves every queued event into a new batch, so events added during the post
                    // wait for the next run.
                    while ((event = eventQueue.poll()) != null) {
                        failEvents.add(event);
                    }
                    LogUtils.d(TAG, "failEvents count :" + failEvents.size());

                    // Sends the whole batch in one call, together with its count.
                    CountlyUtil.httpCountly.postSendFailedEventData("HMCPAndroidEvent", failEvents, failEvents.size());
                    return;
                }
            }
            // Also reached when httpCountly is null, even while events are queued.
            LogUtils.d(TAG, "not need send eventQueue :" + eventQueue);
        } catch (Exception e) {

        }
    }
}
