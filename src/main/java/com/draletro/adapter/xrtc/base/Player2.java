package com.draletro.adapter.xrtc.base;

import android.view.SurfaceView;

/** An RTC player: its life cycle, the view it renders into, the codec and the rotation. */
public interface Player2 {
    void init();

    void setRenderView(SurfaceView surfaceView);

    void start();

    void resume();

    void pause();

    void stop();

    void release();

    void setEncodeFormat(boolean enableHevc);

    void rotate(int degrees);
}
