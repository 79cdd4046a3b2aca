/*
 * Reads a recharge order push message from JSON, returning itself when a data object is present.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class RechargeOrderParser extends PushMessage {
    @Override
    public RechargeOrderParser fromJson(@NonNull JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        // Returns null when the message has no data object.
        if (data == null) return null;
        data.optString("order_id");
        data.optString("status");
        data.optString("recharge_type", "");
        return this;
    }
}
