package com.draletro.play.api;

/** Raw game data the cloud game sent to the app. */
public interface OnGameDataListener {
    void onGameData(byte[] data);
}
