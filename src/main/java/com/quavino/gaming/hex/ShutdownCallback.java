package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

import org.webrtcncg.StatsReport;

/** Told when a WebRTC session has stopped, with its last stats (null when there were none). */
public interface ShutdownCallback {
    void onShutdown(@Nullable StatsReport[] finalStats);
}
