package com.draletro.play.api;

/** A generic asynchronous result: a code (0 ok) and a message. */
public interface BaseCallBack {
    void onResult(int code, String msg);
}
