// Stand-in for the vendor streaming library com.btstream: tells the system's game manager the stream state
// (API 33+), as a game does while it loads and plays.
package com.btstream.utils;

import android.app.GameManager;
import android.app.GameState;
import android.content.Context;
import android.os.Build;

public final class UiHelper {
    private UiHelper() {}

    public static void notifyStreamConnecting(Context context) {
        setGameState(context, true);
    }

    public static void notifyStreamConnected(Context context) {
        setGameState(context, false);
    }

    private static void setGameState(Context context, boolean loading) {
        if (context == null || Build.VERSION.SDK_INT < 33) return;
        GameManager gm = context.getSystemService(GameManager.class);
        if (gm != null) gm.setGameState(new GameState(loading, GameState.MODE_GAMEPLAY_INTERRUPTIBLE));
    }
}
