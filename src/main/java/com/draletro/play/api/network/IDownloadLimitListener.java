package com.draletro.play.api.network;

/** Told the measured download speed of the stream, so the app can limit its own downloads. */
public interface IDownloadLimitListener {
    void onSpeedChanged(int speedKbps);
}
