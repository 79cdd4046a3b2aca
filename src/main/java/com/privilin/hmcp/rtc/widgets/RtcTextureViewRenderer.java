package com.privilin.hmcp.rtc.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;

import com.privilin.hmcp.listeners.HmFrameCallback;

import org.hmwebrtc.TextureViewRenderer;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * RTC video on a TextureView. Touch points map to 0..1 of the view; in portrait the video is
 * turned 90 degrees, so the axes swap.
 */
public class RtcTextureViewRenderer extends TextureViewRenderer implements IRenderView {
    private final RenderMeasure mMeasure = new RenderMeasure();
    private final CopyOnWriteArrayList<IRenderCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private HmFrameCallback mFrameCallback;
    private SurfaceTexture mSurfaceTexture;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private final ISurfaceHolder mSurfaceHolder = new ISurfaceHolder() {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp, SurfaceTexture texture) {
            if (mp != null) {
                SurfaceTexture st = texture != null ? texture : mSurfaceTexture;
                Surface old = mSurface;
                mSurface = st == null ? null : new Surface(st);
                mp.setSurface(mSurface);
                if (old != null) {
                    old.release();
                }
            }
        }

        private Surface mSurface;

        @NonNull
        @Override
        public IRenderView getRenderView() {
            return RtcTextureViewRenderer.this;
        }
    };

    public RtcTextureViewRenderer(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                mSurfaceTexture = surface;
                mSurfaceWidth = width;
                mSurfaceHeight = height;
                for (IRenderCallback callback : mCallbacks) {
                    callback.onSurfaceCreated(mSurfaceHolder, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                mSurfaceWidth = width;
                mSurfaceHeight = height;
                for (IRenderCallback callback : mCallbacks) {
                    callback.onSurfaceChanged(mSurfaceHolder, 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                for (IRenderCallback callback : mCallbacks) {
                    callback.onSurfaceDestroyed(mSurfaceHolder);
                }
                mSurfaceTexture = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
                HmFrameCallback callback = mFrameCallback;
                if (callback != null) {
                    callback.onFrame(getBitmap());
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mMeasure.getMeasuredWidth(), mMeasure.getMeasuredHeight());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        mMeasure.setVideoSize(videoWidth, videoHeight);
        requestLayout();
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        mMeasure.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        mMeasure.setVideoRotation(degree);
        requestLayout();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasure.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void addRenderCallback(@NonNull IRenderCallback callback) {
        mCallbacks.add(callback);
        if (mSurfaceTexture != null) {
            callback.onSurfaceCreated(mSurfaceHolder, mSurfaceWidth, mSurfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(@NonNull IRenderCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void setFrameProxy(HmFrameCallback frameCallback) {
        mFrameCallback = frameCallback;
    }

    @Override
    public float getPortaitX(float x, float y) {
        return getHeight() > 0 ? y / getHeight() : 0f;
    }

    @Override
    public float getPortaitY(float x, float y) {
        return getWidth() > 0 ? 1f - x / getWidth() : 0f;
    }

    @Override
    public float getLandscapeX(float x, float y) {
        return getWidth() > 0 ? x / getWidth() : 0f;
    }

    @Override
    public float getLandscapeY(float x, float y) {
        return getHeight() > 0 ? y / getHeight() : 0f;
    }
}
