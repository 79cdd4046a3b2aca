/*
 * A request whose operate type is "event", filled from JSON: fromJsonData takes the "event" string
 * and keeps the whole object as eventData.
 */
package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class EventMessage extends OperateRequest {
    public String event;
    public JSONObject eventData;

    public EventMessage(String streamId) {
        super(streamId);
    }

    @Override
    public EventMessage fromJsonData(@Nullable JSONObject json) {
        // Null input leaves the fields unchanged and returns the same instance; a missing "event"
        // key gives the empty string from optString.
        if (json == null) {
            return this;
        } else {
            this.event = json.optString("event");
            this.eventData = json;
            return this;
        }
    }

    @Override
    public String getOperate() {
        return "event";
    }
}
