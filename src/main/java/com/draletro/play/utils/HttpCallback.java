package com.draletro.play.utils;

/** Result of a RetryHttpClient request: the body and the time taken, or an HTTP code (0 for an I/O failure) and message. */
public interface HttpCallback {
    /** Event logger for the call, or null for the default one. */
    HttpResponseData getResponseData();

    void onSuccess(String response, long time);

    void onError(int code, String message);
}
