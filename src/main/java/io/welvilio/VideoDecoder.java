package io.welvilio;

/** A video decoder: init, decode frames, pause/resume rendering, release. */
public interface VideoDecoder {
    class Settings {
        public final int numberOfCores;
        public final int width;
        public final int height;

        public Settings(int numberOfCores, int width, int height) {
            this.numberOfCores = numberOfCores;
            this.width = width;
            this.height = height;
        }
    }

    class DecodeInfo {
        public final boolean isMissingFrames;
        public final long renderTimeMs;

        public DecodeInfo(boolean isMissingFrames, long renderTimeMs) {
            this.isMissingFrames = isMissingFrames;
            this.renderTimeMs = renderTimeMs;
        }
    }

    interface Callback {
        /** frame is null when the decoder rendered straight to its surface. */
        void onDecodedFrame(VideoFrame frame, Integer decodeTimeMs, Integer qp);
    }

    /** Decoder life-cycle notifications. */
    interface Event {
    }

    VideoCodecStatus initDecode(Settings settings, Callback callback);

    VideoCodecStatus release();

    VideoCodecStatus decode(EncodedImage frame, DecodeInfo info);

    void pause();

    void startRender();

    String getImplementationName();
}
