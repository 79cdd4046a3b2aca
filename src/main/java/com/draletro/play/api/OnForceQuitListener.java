package com.draletro.play.api;

/** Told when the session was ended by the service or another device; the app should leave the game. */
public interface OnForceQuitListener {
    void onForceQuit(int code, String msg);
}
