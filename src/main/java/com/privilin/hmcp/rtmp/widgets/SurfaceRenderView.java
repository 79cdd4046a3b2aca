package com.privilin.hmcp.rtmp.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.privilin.hmcp.rtc.widgets.RenderMeasure;

import com.privilin.hmcp.listeners.HmFrameCallback;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.privilin.ijk.media.player.IMediaPlayer;

/** RTMP video on a SurfaceView: tells the render callbacks about its surface. */
public class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {
    private final RenderMeasure mMeasure = new RenderMeasure();
    private final CopyOnWriteArrayList<IRenderCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private boolean mCreated;
    private int mWidth;
    private int mHeight;
    private final ISurfaceHolder mSurfaceHolder = new ISurfaceHolder() {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp, SurfaceTexture texture) {
            if (mp != null) {
                mp.setDisplay(getHolder());
            }
        }

        @NonNull
        @Override
        public IRenderView getRenderView() {
            return SurfaceRenderView.this;
        }
    };

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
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
        return true;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        mMeasure.setVideoSize(videoWidth, videoHeight);
        if (videoWidth > 0 && videoHeight > 0) {
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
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
        if (mCreated) {
            callback.onSurfaceCreated(mSurfaceHolder, mWidth, mHeight);
        }
    }

    @Override
    public void removeRenderCallback(@NonNull IRenderCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void setFrameProxy(HmFrameCallback frameCallback) {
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
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        mCreated = true;
        for (IRenderCallback callback : mCallbacks) {
            callback.onSurfaceCreated(mSurfaceHolder, mWidth, mHeight);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        mWidth = width;
        mHeight = height;
        for (IRenderCallback callback : mCallbacks) {
            callback.onSurfaceChanged(mSurfaceHolder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        mCreated = false;
        for (IRenderCallback callback : mCallbacks) {
            callback.onSurfaceDestroyed(mSurfaceHolder);
        }
    }
}
