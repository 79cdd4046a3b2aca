/*
 * Gson model of a game session message that adds game, region, status, timing, input, lock and
 * gateway fields to PushMessage. parse builds an instance from JSON text through
 * JsonParser.fromJsonSafe. fromJson reuses parse while carrying over this object's code, message
 * and extra. getPlayingSeconds and the status checks read the parsed fields.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class GameSession2 extends PushMessage {

    @SerializedName("game_type")
    public String gameType;
    @SerializedName("game_code")
    public String gameCode;
    @SerializedName("region")
    public String region;
    @SerializedName("status")
    public String status;
    /**
     * Starts as the empty string, so it stays empty rather than null when play_id is absent.
     */
    @SerializedName("play_id")
    public String playId = "";
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("region_name")
    public String regionName;

    @SerializedName("input")
    public InputInfo input;

    @SerializedName("lock_detail")
    public DisplayInfo lockDetail;
    @SerializedName("gateway_url")
    public String gatewayUrl;
    @SerializedName("params")
    public GameParams params;

    public static GameSession2 parse(String json) {
        return JsonParser.fromJsonSafe(json, GameSession2.class);
    }

    @NonNull
    @Override
    public GameSession2 fromJson(@NonNull JSONObject jsonObject) {
        // The copied code, message and extra come from the receiver, not from jsonObject.
        GameSession2 r = parse(jsonObject.toString());
        r.code = code;
        r.message = message;
        r.extra = extra;
        return r;
    }

    /**
     * Both times are seconds since the epoch. start_time is preferred over create_time, and 0 is
     * returned when neither is positive. For example, a start_time 90 s before now gives 90; the
     * division truncates, and a time ahead of the device clock gives a negative value.
     */
    public long getPlayingSeconds() {
        long t;
        if (startTime > 0) {
            t = System.currentTimeMillis() - (startTime * 1000);
        } else if (createTime > 0) {
            t = System.currentTimeMillis() - (createTime * 1000);
        } else {
            return 0;
        }

        return t / 1000;
    }

    public boolean isExiting() {
        return "exiting".equals(status);
    }

    public boolean isRunning() {
        return "running".equals(status);
    }

    public static final class InputInfo extends PushMessage {
        @SerializedName("encoder")
        public String encoder;
    }
}
