package com.privilin.hmcp.rtc.widgets;

import android.graphics.SurfaceTexture;
import android.view.View;

import androidx.annotation.NonNull;

import com.privilin.hmcp.listeners.HmFrameCallback;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * A view that shows the video of the play view (RTC renderers and the RTMP player's surface or
 * texture view), and maps touch points on it to 0..1 of the video.
 */
public interface IRenderView {
    int AR_ASPECT_FIT_PARENT = 0;
    int AR_ASPECT_FILL_PARENT = 1;
    int AR_ASPECT_WRAP_CONTENT = 2;
    int AR_MATCH_PARENT = 3;

    View getView();

    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(@NonNull IRenderCallback callback);

    void removeRenderCallback(@NonNull IRenderCallback callback);

    /** Frames drawn are also handed to this callback (null stops it). */
    void setFrameProxy(HmFrameCallback frameCallback);

    float getPortaitX(float x, float y);

    float getPortaitY(float x, float y);

    float getLandscapeX(float x, float y);

    float getLandscapeY(float x, float y);

    interface ISurfaceHolder {
        void bindToMediaPlayer(IMediaPlayer mp, SurfaceTexture texture);

        @NonNull
        IRenderView getRenderView();
    }

    interface IRenderCallback {
        void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }
}
