package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class SimpleDataResponse extends BaseEvent {
    public SimpleDataResponse() {
    }

    @Override
    public BaseEvent fromJson(@NonNull JSONObject jsonRoot) {
        JSONObject data = jsonRoot.optJSONObject("data");
        if (data == null) {
            return this;
        }
        String rawData = data.toString();
        return this;
    }
}
