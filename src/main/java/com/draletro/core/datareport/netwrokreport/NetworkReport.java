/*
 * Tracks the latest delay and packet-loss figures from stream status events and forwards them to
 * the app's net-status listener. During play it also builds a text log of timestamped snapshots of
 * those figures. A KeyFilter playing event calls scheduleLossLog, which adds a TimeoutManager
 * entry whose callback appends to lossLog. releaseInstance calls stopLossLog, which removes the
 * timeout and posts the log as one report. The running flag keeps schedule and stop paired, and
 * lock guards lossLog between the timeout callback and stopLossLog.
 */
package com.draletro.core.datareport.netwrokreport;

import android.util.Log;

import com.draletro.core.api.NetStatusInfo;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.timeout.TimeoutCallback;
import com.draletro.core.common.timeout.TimeoutConfig;
import com.draletro.core.common.timeout.TimeoutManager;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.KeyFilter;
import com.draletro.core.eventsystem.StreamStatusEvent;
import com.draletro.core.gameFlow.GameFlowState;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.core.utils.TimeUtils2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;

public class NetworkReport {
    /**
     * Written by the StreamStatusEvent handler and read by the timeout callback; the same object
     * is also passed to the listener.
     */
    NetStatusInfo statusInfo = new NetStatusInfo();
    /**
     * 120 * 1000 ms is two minutes; the value is read when scheduleLossLog adds the timeout.
     */
    public long lossTimeoutMs = 120 * 1000;
    private StringBuilder lossLog;
    private final Object lock;
    private AtomicBoolean running;
    private static NetworkReport instance;

    public NetworkReport() {
        lossLog = new StringBuilder();
        lock = new Object();
        running = new AtomicBoolean(false);
    }

    public String getTimeoutKey() {
        // The key derives only from the class name, and addTimeout and removeTimeout must use the
        // same key to act on the same entry.
        return TimeoutConfig.buildKey(getClass().getName() + "LossDelay");
    }

    /**
     * SDK API
     * 创建实例
     */
    public static void createInstance() {
        if (instance == null) {
            VIULogger.water(Log.DEBUG, "NetworkReport", "API-> createInstance");
            instance = new NetworkReport();
            EventBusHelper.getInstance().register(KeyFilter.class, instance);
            EventBusHelper.getInstance().register(StreamStatusEvent.class, instance);
        }
    }

    public static void releaseInstance() {
        if (instance != null) {
            VIULogger.water(Log.DEBUG, "NetworkReport", "API-> releaseInstance");
            EventBusHelper.getInstance().unregister(KeyFilter.class, instance);
            EventBusHelper.getInstance().unregister(StreamStatusEvent.class, instance);
            // Runs before instance is cleared so that any accumulated log is posted.
            instance.stopLossLog();
            instance = null;
        }
    }

    private void scheduleLossLog() {
        // 超时回调中追加一条延迟和丢包率记录
        if (running.compareAndSet(false, true)) {
            TimeoutManager.getInstance().addTimeout(getTimeoutKey(), lossTimeoutMs, -1, new TimeoutCallback() {

                @Override
                public void onTimeout(String uuid, long value) {
                    Date date = new Date(System.currentTimeMillis());
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                    String time = dateFormat.format(date);
                    // Skips the append if stopLossLog has already run before the callback fires.
                    if (running.get()) {
                        synchronized(lock) {
                            // Entries are joined by a single space, each holding the time, delay
                            // in ms and the loss rate.
                            if (lossLog.length() > 0) {
                                lossLog.append(" ");
                            }
                            lossLog.append(time).append(" 延迟: ").append(statusInfo.delay).append("ms").append(" , 丢包率: ").append(statusInfo.packectLossRate).append("%%");
                        }
                    }
                }
            });
        }
    }

    private void stopLossLog() {
        // Only the call that flips running back to false removes the timeout and posts, so a
        // second stop posts nothing.
        if (running.compareAndSet(true, false)) {
            TimeoutManager.getInstance().removeTimeout(getTimeoutKey());
            synchronized (lock) {
                if (lossLog.length() > 0) {
                    ReportQueue.getInstance().postReport(AppReportCode.CODE_DELAY_LOSS_REPORT, TimeUtils2.convert(lossLog.toString()));
                }
            }
        }
    }

    @Subscribe
    public void onEvent(KeyFilter e) {
        if (e.state == GameFlowState.playing) {
            scheduleLossLog();
        }
    }

    /**
     * update Delay & PacketLossRate
     */
    @Subscribe
    public void onEvent(StreamStatusEvent e) {
        // A negative value counts as absent, so each figure is updated independently of the other.
        if (e.packetLossRate >= 0) {
            statusInfo.packectLossRate = e.packetLossRate;
        }

        if (e.delay >= 0) {
            // Delay is capped at 499, so 650 is stored as 499. The listener is notified only when
            // a delay arrives, so a loss-only update reaches it with the next delay.
            statusInfo.delay = Math.min(e.delay, 499);
            APPListenerHelper.getInstance().dispatchOnPlayNetStatusListener(statusInfo);
        }
    }
}
