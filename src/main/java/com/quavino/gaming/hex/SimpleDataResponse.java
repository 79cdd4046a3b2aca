/*
 * Push message with no fields of its own; fromJson reads the optional "data" object and returns
 * this instance whether or not it is present.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class SimpleDataResponse extends PushMessage {
    public SimpleDataResponse() {
    }

    @Override
    public PushMessage fromJson(@NonNull JSONObject jsonRoot) {
        JSONObject data = jsonRoot.optJSONObject("data");
        if (data == null) {
            return this;
        }
        String rawData = data.toString();
        return this;
    }
}
