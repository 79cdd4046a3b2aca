package com.draletro.play.api;

/** Result of an asynchronous request to the service (session timeout get/set): a JSON body, or a code and message. */
public interface OnAsyncTaskCallback {
    void onSuccess(String result);

    void onFailed(int code, String msg);
}
