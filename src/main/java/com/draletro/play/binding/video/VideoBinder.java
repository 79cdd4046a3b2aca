package com.draletro.play.binding.video;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;

import com.draletro.adapter.contract.StreamDisplay;
import com.draletro.play.api.LightPlayView;
import com.draletro.player.PlayerControl;

import java.lang.ref.WeakReference;

/**
 * Binds the app's LightPlayView (and its activity) to the player: the player renders into its
 * stream view, which stays hidden until the first frame is shown and can be switched off.
 */
public class VideoBinder {
    private static final VideoBinder INSTANCE = new VideoBinder();
    private WeakReference<LightPlayView> playView = new WeakReference<>(null);
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private volatile boolean enabled = true;

    public static VideoBinder getInstance() {
        return INSTANCE;
    }

    /** The view and activity the game is shown in (ILightPlay.setRenderTarget). */
    public void bind(LightPlayView view, Activity activity) {
        this.playView = new WeakReference<>(view);
        this.activity = new WeakReference<>(activity);
    }

    public LightPlayView getPlayView() {
        return playView.get();
    }

    public Activity getActivity() {
        return activity.get();
    }

    /** The stream view the player renders into, or null. */
    public SurfaceView getRenderer() {
        LightPlayView v = playView.get();
        return v == null ? null : v.getStreamView();
    }

    /** Hands the stream view to the player; it shows once the first frame is displayed. */
    public void initView() {
        SurfaceView renderer = getRenderer();
        if (renderer != null) {
            renderer.setVisibility(View.INVISIBLE);
            PlayerControl.getInstance().attachSurface(renderer);
        }
    }

    /** A fresh start of the player on the same view. */
    public void resetView() {
        initView();
    }

    public void onFrameDisplayed() {
        SurfaceView renderer = getRenderer();
        if (renderer != null && enabled) {
            renderer.setVisibility(View.VISIBLE);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        SurfaceView renderer = getRenderer();
        if (renderer != null) {
            renderer.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void requestVideoLayout() {
        LightPlayView v = playView.get();
        if (v != null) {
            v.requestLayout();
        }
    }

    /** The stream view fits itself to the new orientation. */
    public void onOrientationChanged() {
        SurfaceView renderer = getRenderer();
        if (renderer instanceof StreamDisplay) {
            ((StreamDisplay) renderer).refreshViewPosition();
        }
    }
}
