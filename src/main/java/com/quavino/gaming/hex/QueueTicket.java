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
    public QueueTicket fromJson(@NonNull JSONObject o) {
        super.fromJson(o);
        gameCode = o.optString("game_code");
        gameType = o.optString("game_type");
        gatewayUrl = o.optString("gateway_url");
        region = o.optString("region");
        regionName = o.optString("region_name");
        gameName = o.optString("game_name");
        playId = o.optString("play_id");
        width = o.optInt("width");
        height = o.optInt("height");
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "QueueTicket{gameCode=" + gameCode + ", gateway=" + gatewayUrl + ", region=" + region + "}";
    }
}
