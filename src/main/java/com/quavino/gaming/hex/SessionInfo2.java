package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Push "upload_log": the server asks for this device's log of a time range, with the token to
 * upload the files with.
 */
public class SessionInfo2 extends PushMessage {
    public String userId;
    /** ms */
    public long startTime;
    /** ms */
    public long endTime;
    public String token;

    @Override
    public PushMessage fromJson(@NonNull JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            userId = data.optString("user_id", null);
            startTime = data.optLong("begin_time");
            endTime = data.optLong("end_time");
            token = data.optString("token", null);
        }
        return this;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(token) && endTime >= startTime;
    }
}
