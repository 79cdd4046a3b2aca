package com.draletro.play.api;

/** The state of the SDK's gamepad as JSON, after each gamepad input sent. */
public interface OnGamePadDataListener {
    void onGamePadData(String json);
}
