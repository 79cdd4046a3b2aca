package com.quavino.gaming.hex;

/** Takes the raw answer of a request in place of parsing; runs on the worker thread. */
public interface ResultCallback {
    void onResult(String result);
}
