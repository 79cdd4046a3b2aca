package io.welvilio.perf;

import io.welvilio.VRtcContext;

/**
 * Decode performance of the texture decoder: decode time per frame and the time from the codec's
 * output release to the texture frame coming back. Every 300 frames the averages are logged.
 */
public class PerfMonitor {
    private static final String TAG = "PerfMonitor";
    private static final int LOG_EVERY = 300;
    private static final java.util.Map<Long, Long> sReleasedNs = new java.util.concurrent.ConcurrentHashMap<>();
    private static long sFrames;
    private static long sDecodeMsSum;
    private static long sTextureNsSum;
    private static long sTextureFrames;

    /** decodeStartMs and nowMs are elapsedRealtime values. */
    public static synchronized void onDecodeFinished(long presentationTimeUs, long nowMs, long decodeStartMs) {
        sFrames++;
        sDecodeMsSum += nowMs - decodeStartMs;
        if (sFrames % LOG_EVERY == 0) {
            VRtcContext.logWrite(TAG, 4, "frames=" + sFrames + " avgDecodeMs=" + getAverageDecodeMs()
                    + " avgTextureMs=" + getAverageTextureMs());
        }
    }

    public static void releaseOutputBuffer(boolean render, long presentationTimeNs) {
        if (render) {
            sReleasedNs.put(presentationTimeNs, System.nanoTime());
        }
    }

    public static synchronized void onDecodedFrameCallback(long presentationTimeNs) {
        Long released = sReleasedNs.remove(presentationTimeNs);
        if (released != null) {
            sTextureFrames++;
            sTextureNsSum += System.nanoTime() - released;
        }
    }

    public static synchronized long getAverageDecodeMs() {
        return sFrames == 0 ? 0 : sDecodeMsSum / sFrames;
    }

    public static synchronized long getAverageTextureMs() {
        return sTextureFrames == 0 ? 0 : sTextureNsSum / sTextureFrames / 1_000_000;
    }
}
