package com.quavino.gaming.hex;

import org.webrtcncg.StatsObserver;
import org.webrtcncg.StatsReport;

/** Hands the stats the peer connection collected at shutdown to the waiting ShutdownCallback. */
final class StatsCallback implements StatsObserver {
    private final ShutdownCallback callback;

    StatsCallback(ShutdownCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(StatsReport[] reports) {
        callback.onShutdown(reports);
    }
}
