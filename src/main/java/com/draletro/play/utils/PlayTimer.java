package com.draletro.play.utils;

import com.draletro.core.common.log.VIULogger;

/**
 * Times the start of a play session for the log: when the start state began, when the first frame
 * was shown, and notes appended along the way.
 */
public class PlayTimer {
    private static final PlayTimer INSTANCE = new PlayTimer();
    private long statusStartTime;
    private long frameDisplayTime;
    private final StringBuilder notes = new StringBuilder();

    public static PlayTimer getInstance() {
        return INSTANCE;
    }

    public synchronized void setStatusStartTime(long time) {
        statusStartTime = time;
        frameDisplayTime = 0;
        notes.setLength(0);
    }

    /** The first frame was shown; logs the time since the start and the notes. */
    public synchronized void setFrameDisplayTime(long time) {
        if (frameDisplayTime == 0) {
            frameDisplayTime = time;
            VIULogger.water(VIULogger.LEVEL_API, "PlayTimer", "first frame after " + getStartupMs() + "ms " + notes);
        }
    }

    public synchronized long getStartupMs() {
        return frameDisplayTime == 0 || statusStartTime == 0 ? -1 : frameDisplayTime - statusStartTime;
    }

    public synchronized void append(String note) {
        notes.append(note);
    }
}
