package com.draletro.play.api;

/** The user's resources on the service (archives, pads, time) as JSON, or why the request failed. */
public interface OnUserResouceInfoCallBack {
    void onResult(String json);

    void onFailed(int code, String msg);
}
