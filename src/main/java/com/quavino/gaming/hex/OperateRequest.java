package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A message of the game's gateway socket: {"op": operation, "id": request id, "data": {...}}.
 * Requests are built by the subclasses; fromJson makes the subclass of a received message.
 */
public abstract class OperateRequest {
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    @NonNull
    protected String id;

    public OperateRequest() {
        this(String.valueOf(ids.incrementAndGet()));
    }

    public OperateRequest(@Nullable String id) {
        this.id = id == null ? "" : id;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public abstract String getOperate();

    /** Reads the message's data; a received message's subclass overrides it. */
    public OperateRequest fromJsonData(@Nullable JSONObject data) {
        return this;
    }

    /** The envelope: operation and id. */
    @NonNull
    protected JSONObject getObject() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("op", getOperate());
            envelope.put("id", id);
        } catch (JSONException e) {
            Logger.errorTrace("OperateRequest", e);
        }
        return envelope;
    }

    /** The envelope with one value in its data. */
    @NonNull
    protected JSONObject getObject(String key, @Nullable Object value) {
        JSONObject envelope = getObject();
        try {
            envelope.put("data", new JSONObject().put(key, value == null ? JSONObject.NULL : value));
        } catch (JSONException e) {
            Logger.errorTrace("OperateRequest", e);
        }
        return envelope;
    }

    @NonNull
    @Override
    public String toString() {
        return getObject().toString();
    }

    /**
     * A received message, or null when it is not JSON or of no known operation. "result" answers a
     * request (by id): a nonzero errcode makes it an OperateRequestKind, else a SocketOpenRequest.
     */
    @Nullable
    public static OperateRequest fromJson(@Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
        String id = json.optString("id");
        JSONObject data = json.optJSONObject("data");
        OperateRequest message;
        switch (json.optString("op")) {
            case "offer":
                message = new OfferRequest(id);
                break;
            case "error":
                message = new ErrorRequest(id);
                break;
            case "event":
                message = new EventMessage(id);
                break;
            case "status":
                message = new StatusRequest(id);
                break;
            case "offline":
                message = new OfflineMessage(id);
                break;
            case "codec":
                message = new CodecConfig(id);
                break;
            case "result":
                int code = data == null ? 0 : data.optInt("errcode", 0);
                message = code == 0 ? new SocketOpenRequest(id)
                        : new OperateRequestKind(id, data.optString("errmsg"), code);
                break;
            default:
                return null;
        }
        return message.fromJsonData(data);
    }
}
