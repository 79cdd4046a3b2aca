package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** Gateway "auth" of a PC session: who plays which game at what size, and the PC's input mode. */
public class AuthRequest extends OperateRequest {
    private final String userId;
    private final String token;
    private final String gameCode;
    private final int width;
    private final int height;
    private final String quality;
    private final String cpu;
    private final String liveTicket;
    private final int mode;
    @Nullable
    public Map<String, Object> extraAuthData;
    @Nullable
    public List<String> disableCodecs;

    public AuthRequest(String userId, String token, String gameCode, int width, int height, String quality,
                       String cpu, String liveTicket, int mode) {
        this.userId = userId;
        this.token = token;
        this.gameCode = gameCode;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.cpu = cpu;
        this.liveTicket = liveTicket;
        this.mode = mode;
    }

    @Override
    public String getOperate() {
        return "auth";
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject envelope = getObject();
        try {
            JSONObject data = new JSONObject()
                    .put("user_id", userId)
                    .put("token", token)
                    .put("game_code", gameCode)
                    .put("w", width)
                    .put("h", height)
                    .put("quality", quality)
                    .put("cpu", cpu)
                    .put("mode", mode);
            if (liveTicket != null && !liveTicket.isEmpty()) {
                data.put("live_ticket", liveTicket);
            }
            if (disableCodecs != null) {
                data.put("disable_codecs", new JSONArray(disableCodecs));
            }
            if (extraAuthData != null) {
                for (Map.Entry<String, Object> e : extraAuthData.entrySet()) {
                    data.put(e.getKey(), e.getValue());
                }
            }
            envelope.put("data", data);
        } catch (JSONException e) {
            Logger.errorTrace("AuthRequest", e);
        }
        return envelope.toString();
    }
}
