package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * A push message whose "data" object the subclass parses (parseJsonData). Also the answers
 * ("result") to the requests sent on the push channel.
 */
public abstract class BaseMessage extends PushMessage {
    /** The message's "data"; empty when it has none. */
    @NonNull
    protected JSONObject data = new JSONObject();

    public abstract void parseJsonData();

    @Override
    public PushMessage fromJson(@NonNull JSONObject json) {
        super.fromJson(json);
        JSONObject d = json.optJSONObject("data");
        data = d == null ? new JSONObject() : d;
        parseJsonData();
        return this;
    }

    /**
     * The answer to a request: an error (ApiResponse) when its data has a nonzero errcode; the
     * user's status (LogRequestEvent, the answer to the channel's auth) when it carries one; else
     * the queue status (the answer to an enqueue).
     */
    public static PushMessage parseResult(@NonNull JSONObject json) {
        JSONObject d = json.optJSONObject("data");
        if (d != null && d.optInt("errcode", 0) != 0) {
            return new ApiResponse().fromJson(json);
        }
        if (d != null && (d.has("games_playing") || d.has("queue_status") || d.has("ticket"))) {
            return new LogRequestEvent().fromJson(json);
        }
        return new DataQueueStatusMessage().fromJson(json);
    }
}
