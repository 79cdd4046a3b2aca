package com.draletro.play.api;

/** Stream frame rates. */
public enum PlayFrameRate {
    F30(30), F60(60), F120(120);

    private final int fps;

    PlayFrameRate(int fps) {
        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }

    /** The highest rate not above fps; F30 for anything below 60. */
    public static PlayFrameRate fpsToEnum(int fps) {
        if (fps >= 120) {
            return F120;
        }
        return fps >= 60 ? F60 : F30;
    }
}
