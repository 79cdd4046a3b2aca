package com.draletro.play.api;

/** Stream resolution levels, named by their height. */
public enum PlayQualityLevel {
    P360(360), P480(480), P720(720), P1080(1080), P1440(1440), P4K(2160);

    private final int height;

    PlayQualityLevel(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /** The level whose height is exactly height, or null. */
    public static PlayQualityLevel fromHeight(int height) {
        for (PlayQualityLevel level : values()) {
            if (level.height == height) {
                return level;
            }
        }
        return null;
    }
}
