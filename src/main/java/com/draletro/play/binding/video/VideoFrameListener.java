package com.draletro.play.binding.video;

/** Milestones of the video of a stream connection. */
public interface VideoFrameListener {
    enum FrameState {
        FIRST_VIDEO_FRAME_RECEIVED,
        FIRST_VIDEO_FRAME_RENDERED,
        FIRST_VIDEO_FRAME_STOPPED
    }

    void onFrameStateChanged(FrameState state);
}
