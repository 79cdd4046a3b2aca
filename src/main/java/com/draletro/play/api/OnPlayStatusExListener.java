package com.draletro.play.api;

/** Session status events that carry a parameter text instead of values (ILightPlay.setOnStatusExListener). */
public interface OnPlayStatusExListener {
    void onPlayStatusEx(int code, int reportCode, String params);
}
