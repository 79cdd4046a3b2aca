package com.draletro.adapter.xrtc.base;

import android.view.SurfaceView;

import io.welvilio.EglBase;
import io.welvilio.VideoSink;

/** Where the RTC engine draws: a surface view, its sink, and its EGL set-up and release. */
public interface VideoRenderer {
    void setSurfaceView(SurfaceView surfaceView);

    VideoSink getVideoSink();

    void setEngine(PlayerEngine engine);

    void init(EglBase eglBase);

    void release();
}
