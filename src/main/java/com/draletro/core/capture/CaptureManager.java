package com.draletro.core.capture;

import com.draletro.core.common.log.VIULogger;

/**
 * The screen capture the cloud game asks for, with its size, bit rate, frame rate and video type.
 * The capture itself needs the app's screen-capture permission; this keeps what was asked and
 * whether it is running.
 */
public class CaptureManager {
    private static final CaptureManager INSTANCE = new CaptureManager();
    private volatile CaptureParams current;

    public static class CaptureParams {
        public int width;
        public int height;
        public int bitrate;
        public int frameRate;
        public int videoType;

        @Override
        public String toString() {
            return width + "x" + height + "@" + frameRate + " " + bitrate + "kbps type " + videoType;
        }
    }

    public static CaptureManager getInstance() {
        return INSTANCE;
    }

    public void startCapture(CaptureParams params) {
        current = params;
        VIULogger.water(VIULogger.LEVEL_API, "CaptureManager", "capture requested: " + params);
    }

    public void stopCapture() {
        current = null;
        VIULogger.water(VIULogger.LEVEL_API, "CaptureManager", "capture stopped");
    }

    public CaptureParams getCurrent() {
        return current;
    }
}
