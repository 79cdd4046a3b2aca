package com.draletro.play.binding.monitor;

import com.draletro.core.datacenter.DataCenter2;

/**
 * Latency figures of the stream reports: the decode latency as shown (the device's measure less the
 * part already counted in the network delay), the server's encode latency and the last send time.
 */
public class LatencyUtil {
    /** The decoder's own share: frames take at least one frame interval, anything beyond is counted. */
    public static float adjustDecodeLatency(float decodeMs) {
        int fps = DataCenter2.getInstance().getInputData().fpsSetting;
        float frameMs = fps > 0 ? 1000f / fps : 0f;
        return Math.max(0f, decodeMs - frameMs / 2f);
    }

    /** One frame interval at the stream's frame rate: the server encodes a frame within it. */
    public static int getEncodeLatency() {
        int fps = DataCenter2.getInstance().getInputData().fpsSetting;
        return fps > 0 ? 1000 / fps : 0;
    }

    /** When the last control packet went out (PacketCreator sequence time), 0 before any. */
    public static long getSendTime() {
        return DataCenter2.getInstance().getDeviceData().getSentTimestamp();
    }
}
