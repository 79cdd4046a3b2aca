package com.draletro.core.gameFlow.status.subGameStatus;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.controlstreamer.ControlCallback;
import com.draletro.core.controlstreamer.ControlStreamerHub;
import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.player.PlayerControl;

/**
 * The session server (GSM) side of the start: it is ready once the control stream is connected
 * and the server has answered (or notified a render). connect sends the handshake on the control
 * stream; a retry sends it again, at most once a second.
 */
public class GsmStatus {
    private static final String TAG = "GsmStatus";
    private volatile boolean ready;
    private long startTime;
    /** A retry resends the handshake at most once per this gap; the flow asks on every 100 ms tick. */
    static final long RETRY_GAP_MS = 1000;
    private long lastHandshakeTime;
    private final ControlCallback callback = new ControlCallback() {
        @Override
        public void onConnected() {
            ready = true;
        }

        @Override
        public void onDisconnected() {
            ready = false;
        }

        @Override
        public void onReadyRender() {
            ready = true;
        }
    };

    public void start() {
        startTime = System.currentTimeMillis();
        DataCenter2.getInstance().getDeviceData().startTime = startTime;
    }

    public void connect(boolean retry) {
        long now = System.currentTimeMillis();
        if (retry && now - lastHandshakeTime < RETRY_GAP_MS) {
            return;
        }
        lastHandshakeTime = now;
        ControlStreamerHub.getInstance().removeListener(callback);
        ControlStreamerHub.getInstance().addListener(callback);
        VIULogger.water(3, TAG, retry ? "reconnect gsm" : "connect gsm");
        PlayerControl.getInstance().getInputSender().sendRawData(PacketCreator.createHandshakePacket());
    }

    public boolean isReady() {
        return ready || DataCenter2.getInstance().getDeviceData().isRenderNotified();
    }

    public void release() {
        ControlStreamerHub.getInstance().removeListener(callback);
        ready = false;
    }
}
