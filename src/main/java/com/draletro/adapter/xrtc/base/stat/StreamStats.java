package com.draletro.adapter.xrtc.base.stat;

/** One sample of the RTC stream statistics (bits/s, ms, %). */
public class StreamStats {
    public int bandwidth;
    public int bitrate;
    public long bytesReceived;
    public long packetsReceived;
    public int packetLoss;
    public int rtt;
    public int jitter;
    public int frameWidth;
    public int frameHeight;
    public int framesReceived;
    public int framesDecoded;

    /** A sample is usable once video has arrived (a frame size and a received frame). */
    public boolean isValid() {
        return frameWidth > 0 && frameHeight > 0 && framesReceived > 0;
    }
}
