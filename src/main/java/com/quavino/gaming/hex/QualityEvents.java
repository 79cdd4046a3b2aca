package com.quavino.gaming.hex;

/** Events of the stream's quality, posted on MainThreadScopes.globalScope. */
public final class QualityEvents {

    private QualityEvents() {
    }

    /** The session now streams at this quality and frame rate. */
    public static final class Changed {
        public final String quality;
        public final String fps;

        public Changed(String quality, String fps) {
            this.quality = quality;
            this.fps = fps;
        }
    }
}
