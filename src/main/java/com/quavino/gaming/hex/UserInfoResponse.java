/*
 * fromJson reads user_id, play_id, cid and kick_code (default 0) from an optional "data" object
 * and returns this same instance, with or without that object.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class UserInfoResponse extends PushMessage {

    // The fields of "data" are read but not kept.
    @Override
    public PushMessage fromJson(@NonNull JSONObject json) {
        JSONObject result = json.optJSONObject("data");
        if (result != null) {
            String userId = result.optString("user_id");
            String playId = result.optString("play_id");
            String cid = result.optString("cid");
            int kickCode = result.optInt("kick_code", 0);
        }
        return this;
    }
}
