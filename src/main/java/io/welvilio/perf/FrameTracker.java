package io.welvilio.perf;

/**
 * Follows one frame through the decoder by its presentation time (us): received, codec input
 * dequeued, decode started, decode finished. Times are in microseconds.
 */
public interface FrameTracker {
    void init();

    void onFrameRev(long ptsUs, long nowUs);

    void onCodecDeque(long ptsUs, long nowUs);

    void onStartDecode(long ptsUs, long nowUs);

    /** Returns the key the later onRender/logTrackInfo calls use. */
    long onFinishDecode(long ptsUs, long nowUs);
}
