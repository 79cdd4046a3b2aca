/*
 * Schedules delayed reconnect attempts on its own HandlerThread with a growing delay. Subclasses
 * supply onReconnect, which runs on that thread when a delay expires, and onNetworkChanged2, which
 * network events call. Closes and connect failures call restartReconnect, which replaces any
 * pending attempt. A successful connect subscribes to network events and resets the count.
 * register ends the task: it quits the thread and unsubscribes, after which scheduleReconnect does
 * nothing.
 */
package com.draletro.play.areaping_socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.NetworkEvent;
import com.draletro.core.network.api.NetworkConfig;
import com.draletro.core.network.api.state.NetworkType;

import org.greenrobot.eventbus.Subscribe;

public abstract class ReconnectTask implements Handler.Callback {
    /**
     * Attempts since the last success or network change; the count picks the delay and is reported
     * on a successful reconnect.
     */
    int reconnectCount = 0;
    public String tag = "AreaSocketReconnect";
    private Handler workHandle;
    private boolean reconnectPending = false;
    public ReconnectTask(String id) {
        tag +="_" + id;
        if (workHandle == null) {
            HandlerThread handlerThread = new HandlerThread(this.toString());
            handlerThread.start();
            workHandle = new Handler(handlerThread.getLooper(), this);
        }
    }

    private void releaseWorkHandle() {

        VIULogger.water(9, tag, "releaseWorkHandle: ");

        if (workHandle != null) {
            workHandle.getLooper().quitSafely();
            workHandle = null;
        }
    }

    public void register() {
        releaseWorkHandle();
        EventBusHelper.getInstance().unregister(NetworkEvent.class, this);
    }

    public void onNetworkClosed2(int code) {
        VIULogger.water(9, tag, 0, "API-> onNetworkClosed(),code" + code);
        restartReconnect();//延时重连

    }

    @Subscribe
    public void onEvent(NetworkEvent event) {
        // Only a change to some network resets the count and calls the subclass; losing the
        // network does nothing here.
        if (event.networkType != NetworkType.NETWORK_NONE) {
            VIULogger.water(9, tag, "CB-> onNetworkChanged(),state:" + event.networkType);
            reconnectCount = 0;
            onNetworkChanged2();
        }
    }

    /**
     * The count indexes RECONNECT_PERIODS, clamped to the last entry, and each entry is taken as
     * seconds. Example: with periods {1, 2, 5} and a count of 4, index 2 is used and the delay is
     * 5000 ms.
     */
    public long getReconnectDelay() {
        return NetworkConfig.RECONNECT_PERIODS[reconnectCount < NetworkConfig.RECONNECT_PERIODS.length ?
                reconnectCount : NetworkConfig.RECONNECT_PERIODS.length - 1] * 1000;
    }

    public abstract void onNetworkChanged2();

    public boolean isReconnectPending() {
        return reconnectPending;
    }

    public void onNetworkConnectFail2() {//连接失败时的回调
        VIULogger.water(9, tag, 0, "API-> onNetworkConnectFail()");
        restartReconnect();//延时重连
    }

    public void onNetworkConnected2() {//网络连接上
        VIULogger.water(9, tag, 0, "API-> onNetworkConnected()");
        EventBusHelper.getInstance().register(NetworkEvent.class, this);
        if (reconnectCount > 0) {//重连成功时上报
            ReportQueue.getInstance().postReport(AppReportCode.CODE_INIT_PING_RECONNECT_SUCCESS,
                    "", 0, 0, reconnectCount + "", 0L);
        }
        reconnectCount = 0;
    }

    public synchronized void restartReconnect() {
        //如果当前处于等待重连中
        if (isReconnectPending() && workHandle != null) {
            VIULogger.water(8, tag, 0, "removeMessage MSG_RECONNECT");
            // Message what 1 is the reconnect request; removing it keeps only one attempt pending.
            workHandle.removeMessages(1);
        }
        //开启新的重连
        scheduleReconnect();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // Cleared before onReconnect, so a close or failure during the reconnect schedules the
            // next attempt without removing anything.
            reconnectPending = false;
            //重连建立新的socket连接
            VIULogger.water(9, tag, "requestReconnect");
            onReconnect();
        }
        return true;
    }

    public abstract void onReconnect();

    public synchronized void scheduleReconnect() {
        if (workHandle == null) {
            VIULogger.water(6, tag, "mWorkHandle null,return");
            return;
        }

        // The delay is read before the count goes up, so the first attempt uses the first period;
        // the count then rises for the next one.
        workHandle.sendEmptyMessageDelayed(1, getReconnectDelay());
        VIULogger.water(9, tag, 0, String.format("startReconnectDelayMsg(), count:%d,period:%d", reconnectCount, getReconnectDelay()));
        reconnectPending = true;
        reconnectCount++;
    }
}
