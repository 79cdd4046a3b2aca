package com.draletro.play.api;

/** Session status events: code, two values, the report code and a message (ILightPlay.setOnStatusListener). */
public interface OnPlayStatusListener {
    void onPlayStatus(int code, int value1, int value2, int reportCode, String message);
}
