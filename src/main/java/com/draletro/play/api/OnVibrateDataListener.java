package com.draletro.play.api;

/** Vibration requests of the cloud game as JSON. */
public interface OnVibrateDataListener {
    void onVibrateData(String json);
}
