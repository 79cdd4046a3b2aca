package com.draletro.play.api;

/** Told once the session is prepared and the stream can be started. */
public interface OnPlayPreparedListener {
    void onPrepared();
}
