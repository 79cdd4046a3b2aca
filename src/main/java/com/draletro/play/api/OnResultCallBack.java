package com.draletro.play.api;

/** Result of a request about a file of the cloud game: its name, a code (0 ok) and a message. */
public interface OnResultCallBack {
    void onResult(String fileName, int code, String msg);
}
