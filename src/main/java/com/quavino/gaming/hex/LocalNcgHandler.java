/*
 * Handles pay results and uni responses by logging them and then sending each as a JSON object to
 * NcgLog's logger sink. Both pay methods share reportPayResult and differ only in the "m" value,
 * "onPayAli" or "onPayH5".
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LocalNcgHandler implements NcgHandler {

    public final MessageChannel messageChannel = new MessageChannel(true);

    @Override
    public MessageChannel getMessageChannel() {
        return this.messageChannel;
    }

    /**
     * Builds the object with keys m, code, desc and raw, where raw may be null.
     */
    private void reportPayResult(
        String m, int code, @NonNull String msg, @Nullable String raw
    ) {
        NcgLog.log("LocalNCGHandleImpl", "onPayResult", m, code, msg);
        final Map<String, Object> data = new HashMap<>();
        data.put("m", m);
        data.put("code", code);
        data.put("desc", msg);
        data.put("raw", raw);
        final JSONObject jsonObject = new JSONObject(data);
        NcgLog.getLogger().getSink().send(jsonObject);
    }

    @Override
    public void sendPayResult(int code, @NonNull String desc, @Nullable String raw) {
        reportPayResult("onPayAli", code, desc, raw);
    }

    @Override
    public void onReceiveUniResp(String response) {
        // The response is sent under "p1", with "m" set to the method name.
        NcgLog.log("LocalNCGHandleImpl", "onReceiveUniResp", response);
        final Map<String, String> data = new HashMap<>();
        data.put("m", "onReceiveUniResp");
        data.put("p1", response);
        final JSONObject jsonObject = new JSONObject(data);
        NcgLog.getLogger().getSink().send(jsonObject);
    }

    @Override
    public void sendH5PayResult(
        int code,
        @NonNull String desc,
        @Nullable String raw
    ) {
        reportPayResult("onPayH5", code, desc, raw);
    }
}
