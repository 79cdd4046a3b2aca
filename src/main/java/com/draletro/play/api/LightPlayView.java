package com.draletro.play.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draletro.play.ui.StreamView;

/**
 * The view the app puts where the game is shown (ILightPlay.setRenderTarget): a frame holding the
 * stream view, over which overlays such as the on-screen gamepad are laid.
 */
public class LightPlayView extends FrameLayout {
    private final StreamView streamView;

    public LightPlayView(Context context) {
        this(context, null);
    }

    public LightPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        streamView = new StreamView(context);
        addView(streamView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getStreamView() {
        return streamView;
    }
}
