package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The ticket in a queue push: the queue is over and the game waits at this gateway.
 */
public class QueueTicket extends PushMessage {
    public String gameCode;
    public String gameType;
    public String gatewayUrl;
    public String region;
    public String regionName;
    public String gameName;
    public String playId;
    public int width;
    public int height;

    @Override
    public QueueTicket fromJson(@NonNull JSONObject json) {
        super.fromJson(json);
        gameCode = json.optString("game_code");
        gameType = json.optString("game_type");
        gatewayUrl = json.optString("gateway_url");
        region = json.optString("region");
        regionName = json.optString("region_name");
        gameName = json.optString("game_name");
        playId = json.optString("play_id");
        width = json.optInt("width");
        height = json.optInt("height");
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "QueueTicket{gameCode=" + gameCode + ", gateway=" + gatewayUrl + ", region=" + region + "}";
    }
}
