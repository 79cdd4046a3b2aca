package com.quavino.gaming.hex;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.Nullable;

import com.quavino.gaming.api.handler.IVideoHandler;

/**
 * The video of a gaming view: tells the app's callback the picture's size and quality, and asks
 * the session for another quality.
 */
public class VideoHandler implements IVideoHandler {

    /** Posted when the stream's picture changes size. */
    public static final class VideoChangeEvent {
        public final int width;
        public final int height;

        public VideoChangeEvent(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    @Nullable
    private Callback callback;
    @Nullable
    private View view;
    @Nullable
    private GameSession session;

    public void bind(@Nullable View view, @Nullable GameSession session) {
        this.view = view;
        this.session = session;
    }

    @Override
    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    /** Asks the game's session for the quality ("high", "low", ...). */
    @Override
    public void setQuality(String config) {
        GameSession s = session;
        if (s != null) {
            s.sendMessage(new SetQualityOperation(config).toString(), null);
        }
    }

    /** The picture's size in pixels. */
    public void setVideo(int width, int height) {
        Callback cb = callback;
        if (cb != null) {
            cb.onConfigureChanged(view != null && view.getWidth() < view.getHeight() ? 1 : 0, new PointF(width, height));
        }
    }

    /** The quality and frame rate the session now streams at. */
    public void setVideo(@Nullable String quality, @Nullable String fps) {
        Callback cb = callback;
        if (cb != null) {
            cb.onChange("quality", quality + "," + fps);
        }
    }
}
