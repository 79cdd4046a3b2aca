/*
 * Supplies default HTTP settings for a client to override: five-second connect and read timeouts,
 * a fixed channel, an empty URL prefix, Gson for JSON, and null for the resolver, SSL converter,
 * cookie, app key and headers. withPrefix and formatWithPrefix both build on getPrefix, so
 * overriding it changes every URL built through them. handleError passes each failure to the
 * optional global callback and always returns false.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.core.HostResolver;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class HttpConfig {
    public int getConnectTimeout() {
        // Milliseconds: 5 * 1000 = 5000, the same as the read timeout.
        return 5 * 1000;
    }

    public int getReadTimeout() {
        return 5 * 1000;
    }

    @Nullable
    public HostResolver getHostResolver() {
        return null;
    }

    @Nullable
    public StringConverter getSslConfig() {
        return null;
    }

    /** Sent as the Cookie header when not empty. */
    @Nullable
    public String getCookie() {
        return null;
    }

    public String getChannel() {
        return "examplevendor";
    }

    @Nullable
    public String getAppKey() {
        return null;
    }

    @Nullable
    public Map<String, String> getHeaders() {
        // The default logs an error on every call, so a subclass that never overrides getHeaders
        // shows up in the log.
        Logger.error("not init, please double check 'HttpConfig' !!");
        return null;
    }

    @Nullable
    public <T> T fromJson(String json, Type type) {
        // A new Gson per call; malformed JSON makes Gson throw rather than return null.
        return new Gson().fromJson(json, type);
    }

    public String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    @NonNull
    public String getPrefix() {
        return "";
    }

    public String withPrefix(String url) {
        return getPrefix() + url;
    }

    public String formatWithPrefix(String format, Object... args) {
        // The prefix is joined before formatting, so a % inside the prefix is read as a format
        // specifier.
        return String.format(getPrefix() + format, args);
    }

    @Nullable
    private ResultCallback4 globalErrorCallback;

    /** Told every failed request, before its own error callback (on the worker thread). */
    public void setGlobalErrorCallback(@Nullable ResultCallback4 callback) {
        globalErrorCallback = callback;
    }

    /** true: the error was handled here for every request. */
    public boolean handleError(int code, String msg, @Nullable JSONObject payload, String requestDump, SimpleHttpRequest source) {
        // Read into a local so a concurrent setGlobalErrorCallback cannot null it between the
        // check and the call.
        ResultCallback4 callback = globalErrorCallback;
        if (callback != null) {
            callback.onResult(code, msg, payload);
        }
        // Returns false even when the callback ran, so the request's own error handling still
        // proceeds.
        return false;
    }
}
