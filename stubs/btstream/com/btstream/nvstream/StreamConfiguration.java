// Stand-in for the vendor streaming library com.btstream: what the client asks the host to stream.
package com.btstream.nvstream;

public class StreamConfiguration {
    int width = 1280, height = 720, refreshRate = 60, bitrate = 10000;

    public static class Builder {
        private final StreamConfiguration config = new StreamConfiguration();

        public Builder setResolution(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public Builder setRefreshRate(int fps) {
            config.refreshRate = fps;
            return this;
        }

        public Builder setBitrate(int kbps) {
            config.bitrate = kbps;
            return this;
        }

        public StreamConfiguration build() {
            return config;
        }
    }
}
