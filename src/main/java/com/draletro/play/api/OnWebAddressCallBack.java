package com.draletro.play.api;

/** An address (URL or connect JSON) for a web page joining the session, or why none could be made. */
public interface OnWebAddressCallBack {
    void onSuccess(String address);

    void onFailed(int code, String msg);
}
