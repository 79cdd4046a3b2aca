package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/** Gateway "status": a change of the game's state, e.g. its input channel (dis)connected. */
public class StatusRequest extends OperateRequest {
    @Nullable
    public String status;

    public StatusRequest(String id) {
        super(id);
    }

    @Override
    public String getOperate() {
        return "status";
    }

    @Override
    public StatusRequest fromJsonData(@Nullable JSONObject data) {
        if (data != null) {
            status = data.optString("status", null);
        }
        return this;
    }

    public boolean isInputDisconnect() {
        return "input_disconnect".equals(status);
    }

    public boolean isInputConnect() {
        return "input_connect".equals(status);
    }
}
