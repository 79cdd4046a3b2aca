/*
 * Parses a push message: it takes "id" from the top level, then the error code and message from
 * the nested "data" object. It returns null when "data" is missing, though id has already been set
 * on this object.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class ApiResponse extends PushMessage {
    public int errCode;
    public String errMsg;

    @Override
    public PushMessage fromJson(@NonNull JSONObject json) {
        this.id = json.optString("id", "");
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return null;
        } else {
            this.errCode = data.optInt("errcode", 0);
            this.errMsg = data.optString("errmsg", "");
            return this;
        }
    }
}
