package com.privilin.hmcp.rtmp.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.privilin.hmcp.rtc.widgets.RenderMeasure;

import com.privilin.hmcp.listeners.HmFrameCallback;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * RTMP video on a TextureView: tells the render callbacks about its surface texture, and binds
 * a player to it.
 */
public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
    private final RenderMeasure mMeasure = new RenderMeasure();
    private final CopyOnWriteArrayList<IRenderCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private SurfaceTexture mSurfaceTexture;
    private int mWidth;
    private int mHeight;
    private HmFrameCallback mFrameCallback;
    private Surface mSurface;
    private final ISurfaceHolder mSurfaceHolder = new ISurfaceHolder() {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp, SurfaceTexture texture) {
            if (mp == null) {
                return;
            }
            SurfaceTexture st = texture != null ? texture : mSurfaceTexture;
            Surface old = mSurface;
            mSurface = st == null ? null : new Surface(st);
            mp.setSurface(mSurface);
            if (old != null) {
                old.release();
            }
        }

        @NonNull
        @Override
        public IRenderView getRenderView() {
            return TextureRenderView.this;
        }
    };

    public TextureRenderView(Context context, IjkVideoView videoView) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public ISurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Turned by 90 or 270 degrees, the view's width lies along the parent's height.
        boolean turned = getRotation() == 90 || getRotation() == 270;
        mMeasure.measure(turned ? heightMeasureSpec : widthMeasureSpec, turned ? widthMeasureSpec : heightMeasureSpec);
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
        // The view itself turns, so it is measured unturned against the parent's turned bounds.
        setRotation(degree);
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
            callback.onSurfaceCreated(mSurfaceHolder, mWidth, mHeight);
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

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        mSurfaceTexture = surface;
        mWidth = width;
        mHeight = height;
        for (IRenderCallback callback : mCallbacks) {
            callback.onSurfaceCreated(mSurfaceHolder, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        mWidth = width;
        mHeight = height;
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
}
