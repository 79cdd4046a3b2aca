package com.draletro.play.api;

/** Result of a screenshot: PNG bytes, or the reason it failed. */
public interface OnScreenshotCallBack {
    void onSuccess(byte[] png);

    void onFailed(String reason);
}
