/*
 * Measures round-trip time by sending timestamp packets at a set period and matching the
 * timestamps that come back against a table of pending sends. The caller polls tick, which drops
 * pending entries older than the timeout, reporting each through onTimeout, and then sends a new
 * packet once a period has passed. onResponse, called from the protocol stack, works out the
 * delay, records it in the monitor recorder, and reports onRtt or onTimeout only for timestamps
 * that are still pending. start and stop switch running and set or clear the callback; the shared
 * instance comes from getInstance.
 */
package com.draletro.core.datareport.qualityReport.helper;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.timeout.TimeoutConfig;
import com.draletro.core.common.timeout.TimeoutManager;
import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.core.utils.TimeUtils2;
import com.draletro.play.binding.monitor.MonitorHub;
import com.draletro.player.PlayerControl;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 端到端RTT发送器。
 * <p>
 * 1. 周期发送当前时间戳；
 * 2. 收取服务端转发来的时间戳；
 * 3. 记录RTT到上报统计模块。
 */
public class RttSender {
    private static RttSender instance;
    /**
     * Each key is a send time in milliseconds, and its value is the same time.
     */
    private ConcurrentHashMap<Long, Long> pendingSends = new ConcurrentHashMap<>();
    private int timeoutMs;
    private int periodMs;
    private boolean running;
    RttCallback callback;
    private long lastSendMs;

    public static synchronized RttSender getInstance() {

        if (instance == null) {
            instance = new RttSender();
        }

        return instance;
    }

    ///////////////////
    // 对外接口       //
    ///////////////////
    public synchronized void start(int periodMS, int timeoutMS, RttCallback callback) {
        // Calling stop first ends any running session, clearing the old callback and removing the
        // timeout entry before the new settings apply.
        stop();
        this.periodMs = periodMS;
        this.timeoutMs = timeoutMS;
        this.callback = callback;
        running = true;
        VIULogger.water(9, "RTTSender", String.format("start, periodMS:%d ms, timeoutMS:%d ms", periodMS, timeoutMS));
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        callback = null;
        TimeoutManager.getInstance().removeTimeout(TimeoutConfig.buildKey("RTTSender"));
        VIULogger.water(9, "RTTSender", "stop");
    }

    ///////////////////
    // 协议栈回调     //
    ///////////////////
    public synchronized void onResponse(long sendTimestamp, long nowTimestamp, int adjustDelay) {
        if (!running) {
            return;
        }

        // Example: sent at 1000 and received at 1085 gives 85. A nonzero adjustDelay replaces this
        // value, and the log shows the difference between the two.
        int delay = (int) (nowTimestamp - sendTimestamp);
        if (adjustDelay != 0) {
            VIULogger.water(2, "RTTSender", "receive rtt data, adjust delay:" + (delay - adjustDelay));
            delay = adjustDelay;
        }

        // The delay is recorded before the pending check, so even expired responses update the
        // recorder.
        MonitorHub.getInstance().getRecorder().setRtt(delay);

        if (pendingSends.containsKey(sendTimestamp)) {
            // A reply that arrives later than timeoutMs still counts as a timeout, not as an RTT
            // sample.
            if (delay > timeoutMs) {
                if (callback != null) {
                    callback.onTimeout();
                }
                VIULogger.water(2, "RTTSender", "receive rtt data but timeout, delay:" + delay);
            } else {
                if (callback != null) {
                    callback.onRtt(sendTimestamp, delay);
                }
                VIULogger.water(2, "RTTSender", "receive rtt data, delay:" + delay);
            }
            pendingSends.remove(sendTimestamp);
        } else {
            // This branch covers timestamps that tick has already removed for timing out, so they
            // are not reported a second time.
            VIULogger.water(2, "RTTSender", "receive rtt data, but expired, sendMS:" + sendTimestamp + ", delay:" + delay);
        }
    }

    ///////////////////
    // 轮询循环       //
    ///////////////////

    /**
     * 清理超时未回的发送记录，到达发送时机后把时间戳送往协议栈
     */
    public void tick() {
        if (!running) {
            return;
        }

        long nowMs = TimeUtils2.currentTimeMillis();

        synchronized (this) {
            Iterator<Map.Entry<Long, Long>> iterator = pendingSends.entrySet().iterator();
            while (iterator.hasNext()) {
                long sendMS = iterator.next().getKey();
                long delay = nowMs - sendMS;
                // Example: with a timeout of 3000, an entry sent at 1000 and checked at 4100 has a
                // delay of 3100 and is removed.
                if (delay > timeoutMs) {
                    if (callback != null) {
                        callback.onTimeout();
                    }
                    iterator.remove();
                    VIULogger.water(5, "RTTSender", "rtt expired, sendMS:" + sendMS + ", delay:" + delay + ", left pending:" + pendingSends.size());
                }
            }

            // The first tick only sets the baseline, so the first packet goes out one period
            // later. For example, with a period of 1000 and a first tick at 5000, the first send
            // happens on the first tick at 6000 or later.
            if (lastSendMs == 0) {
                lastSendMs = nowMs;
            }
            if (nowMs - lastSendMs >= periodMs) {
                // 构建rtt包并发送
                PlayerControl.getInstance().getInputSender().sendRawData(PacketCreator.createTimestampPacket(nowMs));

                if (callback != null) {
                    callback.onSend(nowMs);
                }
                // The entry is added under the same lock as the sweep, so it is first checked for
                // timeout on a later tick.
                pendingSends.put(nowMs, nowMs);
                lastSendMs = nowMs;
            }
        }
    }

    public interface RttCallback {
        void onTimeout();

        void onSend(long sendTimestamp);

        void onRtt(long sendTimestamp, int delay);
    }
}
