package com.draletro.play.api;

import io.welvilio.VideoFrame;

/** Decoded frames handed to the app (EDataScene after decode); the listener must release the buffer. */
public interface OnPlayStreamDataListener {
    void onDecodedFrameData(VideoFrame.I420Buffer buffer, int width, int height, int keyFrame, int rotation, long timestampMs);
}
