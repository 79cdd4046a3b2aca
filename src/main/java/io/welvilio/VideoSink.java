package io.welvilio;

/** Takes decoded frames. The frame is only valid during the call unless the sink retains it. */
public interface VideoSink {
    void onFrame(VideoFrame frame);
}
