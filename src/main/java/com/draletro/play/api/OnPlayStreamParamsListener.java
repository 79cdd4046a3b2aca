package com.draletro.play.api;

/** Stream quality parameters as a JSON text, reported periodically. */
public interface OnPlayStreamParamsListener {
    void onStreamParams(String params);
}
