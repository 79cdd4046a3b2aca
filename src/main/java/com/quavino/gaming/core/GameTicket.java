package com.quavino.gaming.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.quavino.gaming.api.NApi;
import com.quavino.gaming.hex.Logger;
import com.quavino.gaming.hex.QueueTicket;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The ticket the server gives for a start: where the game runs (gateway, region) and how it is
 * streamed. Read from the ticket answer or from a queue ticket.
 */
public class GameTicket {
    /** Qualities from low to high; a side of the stream for each. */
    private static final List<String> QUALITIES = Arrays.asList("low", "middle", "high", "bluray");
    private static final int[][] SIZES = {{640, 360}, {960, 540}, {1280, 720}, {1920, 1080}};

    @SerializedName("game_code")
    public String gameCode;
    @SerializedName("game_type")
    public String gameType;
    @SerializedName("gateway_url")
    public String gatewayUrl;
    @SerializedName("region")
    public String region;
    @SerializedName("region_name")
    public String regionName;
    /** the cloud device, used as device id */
    @SerializedName("game_name")
    public String gameName;
    @SerializedName("play_id")
    public String playId;
    @SerializedName("width")
    public int ticketWidth;
    @SerializedName("height")
    public int ticketHeight;
    @SerializedName("last_width")
    public int lastWidth;
    @SerializedName("sync_devices")
    public List<String> syncDevices;
    @SerializedName("shadow_devices")
    public HashMap<String, List<String>> shadowDevices;

    /** bytes per second measured before the start */
    public long bandwidth;
    /** index of the region in the speed test results */
    public int preferOperator = -1;
    /** "30" or "high" */
    @Nullable
    public String fps;
    @Nullable
    private String quality;

    /** Takes preferred, lowered to max when it is higher; unknown values are kept as given. */
    public void setQuality(@Nullable String preferred, @Nullable String max) {
        int p = QUALITIES.indexOf(preferred);
        int m = QUALITIES.indexOf(max);
        quality = (p >= 0 && m >= 0 && p > m) ? max : preferred;
    }

    @NonNull
    public String getQuality() {
        return quality == null ? "high" : quality;
    }

    @NonNull
    public String getFps() {
        return fps == null ? "30" : fps;
    }

    private int[] size() {
        int i = QUALITIES.indexOf(getQuality());
        return SIZES[i < 0 ? 2 : i];
    }

    /** The ticket's own size when it has one, else the size of the quality. */
    public int getWidth() {
        return ticketWidth > 0 ? ticketWidth : size()[0];
    }

    public int getHeight() {
        return ticketHeight > 0 ? ticketHeight : size()[1];
    }

    /** Takes where the game runs from a queue ticket. */
    public void copy(@NonNull QueueTicket ticket) {
        gameCode = ticket.gameCode;
        gameType = ticket.gameType;
        gatewayUrl = ticket.gatewayUrl;
        region = ticket.region;
        regionName = ticket.regionName;
        gameName = ticket.gameName;
        playId = ticket.playId;
        ticketWidth = ticket.width;
        ticketHeight = ticket.height;
    }

    public void log() {
        if (NApi.getIns().IS_DEV) {
            Logger.infoTagged("_NApi_", "ticket " + this);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "GameTicket{gameCode=" + gameCode + ", gateway=" + gatewayUrl + ", region=" + region + ", quality="
                + getQuality() + ", fps=" + getFps() + ", " + getWidth() + "x" + getHeight() + "}";
    }
}
