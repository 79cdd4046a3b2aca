package com.quavino.gaming.hex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The {@link EventReporter} of the SDK: events are written to the SDK log, which is uploaded with
 * the log upload. Normal events are kept until flush; urgent ones are written at once.
 */
public class LogEventReporter implements EventReporter {
    private final ArrayList<HashMap<String, Object>> pending = new ArrayList<>();
    private boolean enabled = true;
    private String channel = "";

    private HashMap<String, Object> entry(String name, @Nullable Map<String, ?> extra) {
        HashMap<String, Object> entry = new HashMap<>();
        if (extra != null) {
            entry.putAll(extra);
        }
        entry.put("event", name);
        entry.put("channel", channel);
        entry.put("time", System.currentTimeMillis());
        return entry;
    }

    private synchronized void add(HashMap<String, Object> entry, boolean urgent) {
        if (!enabled) {
            return;
        }
        pending.add(entry);
        if (urgent) {
            flush();
        }
    }

    @Override
    public void trackEvent(@NotNull String event, @Nullable Map<String, ?> params) {
        add(entry(event, params), false);
    }

    @Override
    public void trackEvents(@NotNull String method, @NotNull String... events) {
        for (String event : events) {
            HashMap<String, Object> entry = entry(event, null);
            entry.put("method", method);
            add(entry, false);
        }
    }

    @Override
    public void reportStatus(int status, @Nullable Map<String, ?> extra) {
        add(entry(String.valueOf(status), extra), false);
    }

    @Override
    public void reportEvent(@NotNull Priority priority, @NotNull String event, @Nullable Map<String, ?> extra) {
        add(entry(event, extra), priority == Priority.URGENT);
    }

    @Override
    public synchronized void reportBatch(@NotNull ArrayList<HashMap<String, Object>> events) {
        for (HashMap<String, Object> e : events) {
            add(e, false);
        }
    }

    @Override
    public synchronized void pause() {
        enabled = false;
    }

    @Override
    public synchronized boolean isEnabled() {
        return enabled;
    }

    @Override
    public synchronized void flush() {
        for (HashMap<String, Object> e : pending) {
            Logger.infoTagged("Report", String.valueOf(e));
        }
        pending.clear();
    }

    @Override
    public synchronized void setChannel(@NotNull String channel) {
        this.channel = channel;
    }
}
