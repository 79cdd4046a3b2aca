package com.quavino.gaming.hex;

/** Process-wide switches of the client's safety checks. */
public final class ConfigFlags {

    private ConfigFlags() {
    }

    public static boolean isSslCheckEnabled() {
        return true;
    }

    /** A permission that the host grants by itself, so it is not asked for: none here. */
    public static boolean isPermissionBypassed(String permission) {
        return false;
    }
}
