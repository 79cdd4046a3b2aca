package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/** Push "input_action": the cloud saw the user's input (count of actions since the last one). */
public class InputActionMessage extends PushMessage {
    private int count;

    @Override
    public PushMessage fromJson(@NonNull JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        count = data == null ? 0 : data.optInt("count");
        return this;
    }

    public int getCount() {
        return count;
    }
}
