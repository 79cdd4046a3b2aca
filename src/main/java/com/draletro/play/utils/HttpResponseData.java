package com.draletro.play.utils;

import okhttp3.EventListener;

/**
 * The okhttp event listener of one request (RetryHttpClient installs it on the call); subclasses
 * such as OkHttpEventLogger record the steps. name says what the request is for; logSteps whether
 * its steps are wanted in the log.
 */
public abstract class HttpResponseData extends EventListener {
    protected final String name;
    protected final boolean logSteps;

    public HttpResponseData(String name, boolean logSteps) {
        this.name = name;
        this.logSteps = logSteps;
    }
}
