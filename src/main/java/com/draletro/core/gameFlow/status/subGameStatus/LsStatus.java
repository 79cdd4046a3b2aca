package com.draletro.core.gameFlow.status.subGameStatus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.draletro.adapter.contract.AdapterContract;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.gameFlow.GameFlowState;
import com.draletro.player.PlayerControl;
import com.draletro.player.network.LsNetworkManager;

/**
 * The stream (LS) side of the start: start opens the stream session and follows its milestones
 * (connect started, connected, first frame received and rendered). A failed RTC connection asks
 * the owner for a stream type change (message 2); a connection lost after the first frame asks it
 * to re-enter the game (message 1 with GameFlowState.reEnterGame).
 */
public class LsStatus {
    private static final String TAG = "LsStatus";
    private volatile boolean avcStarted;
    private volatile boolean avcConnected;
    private volatile boolean firstFrameReceived;
    private volatile boolean firstFrameRendered;
    private Handler handler;

    public void setCallback(Handler.Callback callback) {
        handler = callback == null ? null : new Handler(Looper.getMainLooper(), callback);
    }

    private void send(int what, Object obj) {
        Handler h = handler;
        if (h != null) {
            h.sendMessage(Message.obtain(h, what, obj));
        }
    }

    public void start() {
        avcStarted = false;
        avcConnected = false;
        firstFrameReceived = false;
        firstFrameRendered = false;
        PlayerControl.getInstance().setStreamCallback(new LsNetworkManager.StreamCallback() {
            @Override
            public void onStartConnect(long cost) {
                avcStarted = true;
            }

            @Override
            public void onConnectFailed() {
                avcConnected = false;
                if (AdapterContract.getProtocol() == 1) {
                    send(2, null);
                }
            }

            @Override
            public void onConnected() {
                avcConnected = true;
            }

            @Override
            public void onFirstFrameRendered() {
                firstFrameRendered = true;
            }

            @Override
            public void onDisconnected() {
                avcConnected = false;
                if (firstFrameRendered) {
                    send(1, GameFlowState.reEnterGame);
                }
            }

            @Override
            public void onFirstFrameReceived() {
                firstFrameReceived = true;
            }
        });
        VIULogger.water(3, TAG, "start ls");
        PlayerControl.getInstance().startNetworkStats();
    }

    public boolean isAvcStarted() {
        return avcStarted;
    }

    public boolean isAvcConnected() {
        return avcConnected;
    }

    public boolean hasReceivedFirstFrame() {
        return firstFrameReceived;
    }

    public boolean isFirstFrameRendered() {
        return firstFrameRendered;
    }

    public void release() {
        PlayerControl.getInstance().setStreamCallback(null);
        handler = null;
    }
}
