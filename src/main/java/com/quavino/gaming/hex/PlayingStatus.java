package com.quavino.gaming.hex;

import com.quavino.paas.api.request.GameType;

import com.google.gson.annotations.SerializedName;

/** A game the user is playing, as the server reports it, with the gateway to rejoin it at. */
public class PlayingStatus extends SerializableModel {
    @SerializedName("gateway_url")
    public String gatewayUrl;
    @SerializedName("game")
    public Game game;

    public static class Game extends GameSession2 {
        /** The size the game last streamed at, on whichever client. */
        @SerializedName("last_resolution")
        public LastResolution lastResolution;

        public boolean isMobileGame() {
            return GameType.isMobileGame(gameType);
        }
    }

    public static class LastResolution extends SerializableModel {
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
    }
}
