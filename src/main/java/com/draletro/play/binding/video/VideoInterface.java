package com.draletro.play.binding.video;

import android.view.SurfaceView;

/** The player's view side: the surface it renders into. */
public interface VideoInterface {
    void attachSurface(SurfaceView surfaceView);
}
