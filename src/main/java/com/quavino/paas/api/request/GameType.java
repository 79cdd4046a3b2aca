package com.quavino.paas.api.request;

import android.text.TextUtils;

/**
 * Values of {@link PlayRequest#gameType}. A game code of a cloud PC starts with "cloud_pc" or
 * "share_pc".
 */
public final class GameType {
    public static final String MOBILE = "mobile";
    public static final String PC = "pc";
    public static final String CLOUD_PC = "cloud_pc";

    private GameType() {
    }

    public static boolean isMobileGame(String gameType) {
        return TextUtils.isEmpty(gameType) || MOBILE.equals(gameType);
    }

    public static boolean isPcGame(String gameType) {
        return PC.equals(gameType) || CLOUD_PC.equals(gameType);
    }

    /** Takes a game type or a game code. */
    public static boolean isCloudPc(String typeOrCode) {
        return typeOrCode != null && (CLOUD_PC.equals(typeOrCode) || typeOrCode.startsWith("cloud_pc") || typeOrCode.startsWith("share_pc"));
    }
}
