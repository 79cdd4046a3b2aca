package com.draletro.adapter.xrtc.base;

import android.view.SurfaceView;

import com.draletro.adapter.xrtc.base.impl.RtcPlayView;

/** The engine under a Player2: it connects the stream for sourceId and renders it. */
public interface PlayerEngine {
    void init(String sourceId, PlayerContext context);

    void setRenderView(RtcPlayView renderer, SurfaceView surfaceView);

    void start();

    void resume();

    void pause();

    void stop();

    void release();

    void setEncodeFormat(boolean enableHevc);

    void rotate(int degrees);

    /** A frame was rendered by the renderer. */
    void onRenderFrame();
}
