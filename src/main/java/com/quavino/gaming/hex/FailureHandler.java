package com.quavino.gaming.hex;

/** Takes the raw answer of a failed request in place of the error callback; runs on the worker thread. */
public interface FailureHandler {
    void onFailure(String rawResponse);
}
