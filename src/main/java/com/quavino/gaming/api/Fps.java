package com.quavino.gaming.api;

import androidx.annotation.Nullable;

/** Frame-rate settings of a session: "high" (60 fps) or a number of frames per second. */
public final class Fps {
    public static final String HIGH = "high";

    private Fps() {
    }

    public static boolean isHighFps(@Nullable String fps) {
        return FpsToInt(fps) >= 60;
    }

    /** Frames per second; "high" is 60, anything unreadable 30. */
    public static int FpsToInt(@Nullable String fps) {
        if (HIGH.equals(fps)) {
            return 60;
        }
        try {
            return fps == null ? 30 : Integer.parseInt(fps.trim());
        } catch (NumberFormatException e) {
            return 30;
        }
    }
}
