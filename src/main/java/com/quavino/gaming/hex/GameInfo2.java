/*
 * Push message describing a game session, filled from JSON keys named by @SerializedName; fromJson
 * turns the JSONObject back into a string and parses it with JsonParser. The helpers derive flags
 * from those fields. For example, a session counts as a starting cloud or shared PC only when
 * starting is true and either the game code is a cloud PC type or the tags contain "sharepc".
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.quavino.paas.api.request.GameType;

import java.util.ArrayList;

import org.json.JSONObject;

public class GameInfo2 extends PushMessage {
    @SerializedName("game_code")
    public String gameCode;

    @SerializedName("starting")
    public boolean starting = false;

    @SerializedName("user_type")
    public String userType;

    @SerializedName("ranking")
    public int ranking = 0;

    @SerializedName("ranking_time")
    public int rankingTime = 0;

    @SerializedName("tags")
    @Nullable
    public ArrayList<String> tags;

    @SerializedName("region_name")
    public String regionName;

    public boolean isVip() {
        return "vip".equals(userType);
    }

    public boolean isSharePc() {
        // Null tags count as not shared.
        return tags != null && tags.contains("sharepc");
    }

    public boolean isCloudPc() {
        return GameType.isCloudPc(gameCode);
    }

    public static GameInfo2 parse(String value) {
        return JsonParser.fromJsonSafe(value, GameInfo2.class);
    }

    @Override
    public GameInfo2 fromJson(@NonNull JSONObject json) {
        return GameInfo2.parse(json.toString());
    }

    public boolean isCloudOrSharePcStarting() {
        return this.starting && (isCloudPc() || isSharePc());
    }
}
