package com.quavino.gaming.hex;

import android.view.Surface;

import androidx.annotation.Nullable;

import org.webrtcncg.EglBase;

/** Where decoded video is drawn (SdkState.setRenderHandler/getRenderTarget), and what hears of frames (SdkState.setLogger/getLogger). */
public final class RenderTargetHolder {

    private RenderTargetHolder() {
    }

    public interface RenderTarget {
        /** Degrees the game's picture is turned by. */
        int getGameRotation();

        /** The surface to decode into; null while there is none. */
        @Nullable
        default Surface getSurface() {
            return null;
        }

        default void onVideoSizeChanged(int width, int height) {
        }

        default void onEglBaseReady(EglBase eglBase) {
        }
    }

    /** No surface: video is decoded nowhere until a view sets itself. */
    public static final class DefaultRenderTarget implements RenderTarget {
        @Override
        public int getGameRotation() {
            return 0;
        }
    }
}
