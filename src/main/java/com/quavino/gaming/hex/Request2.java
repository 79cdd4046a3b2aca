package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

/** A request on the push channel: {"id", "op", "data"}; its answer ("result") carries the same id. */
public abstract class Request2 {
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    @NonNull
    public final String id;
    @NonNull
    public final String op;

    protected Request2(@NonNull String op) {
        this.op = op;
        this.id = String.valueOf(ids.incrementAndGet());
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("op", op);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
