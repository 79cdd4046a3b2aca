/*
 * Hosts a single SurfaceView that fills this layout and serves as the render target for remote
 * video. init builds the view and registers it with SdkState, and release removes and unregisters
 * it. Between those calls, rotation and layout sizes are forwarded to the view. Each incoming
 * frame reports its buffer size to SdkState's render target; RenderSurfaceView handles such a size
 * by posting it to the UI thread, fixing the surface buffer size and requesting a layout.
 * SizeTracker holds the video size, container size and rotation, and computes the measured size
 * from them.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import org.webrtcncg.EglBase;
import org.webrtcncg.VideoFrame;
import org.webrtcncg.VideoSink;

public class RenderContainerView extends FrameLayout implements RenderViewFactory.RtcRenderView, VideoSink {
    private RenderSurfaceView surfaceView;

    public RenderContainerView(Context context) {
        super(context);
    }

    @Override
    public void init(EglBase eglBase) {
        // Clears any view from an earlier init, so repeated calls keep one surface.
        removeAllViews();
        RenderSurfaceView renderSurfaceView = new RenderSurfaceView(getContext());
        // -1 and -1 are MATCH_PARENT for both sides, and 17 is Gravity.CENTER.
        addView(renderSurfaceView, new FrameLayout.LayoutParams(-1, -1, 17));
        // SdkState renders to this surface until release() clears it with null.
        SdkState.setRenderHandler(renderSurfaceView);
        this.surfaceView = renderSurfaceView;
    }

    @Override
    public int getRenderRotateDegrees() {
        RenderSurfaceView renderSurfaceView = this.surfaceView;
        if (renderSurfaceView == null) {
            return 0;
        }
        return renderSurfaceView.getRenderRotateDegrees();
    }

    @Override
    public Point getRenderSize() {
        return null;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        RenderSurfaceView renderSurfaceView = this.surfaceView;
        // So a layout 1080 wide and 2340 tall reaches applyFrameSize as 2340 by 1080, the same as
        // in landscape.
        if (renderSurfaceView != null) {
            // The longer side is always passed as the width.
            renderSurfaceView.applyFrameSize(Math.max(width, height), Math.min(width, height));
        }
    }

    @Override
    public void release() {
        removeAllViews();
        this.surfaceView = null;
        SdkState.setRenderHandler((RenderTargetHolder.RenderTarget) null);
    }

    /** A remote frame: the render target takes its size, and the frame listener (SdkState.getLogger()) hears of it. */
    @Override
    public void onFrame(VideoFrame frame) {
        int width = frame.getBuffer().getWidth();
        int height = frame.getBuffer().getHeight();
        SdkState.getRenderTarget().onVideoSizeChanged(width, height);
        RenderTargetHolder.RenderTarget listener = SdkState.getLogger();
        // A null or other listener type gets no frame callbacks, since instanceof is false for
        // null.
        if (listener instanceof FrameRenderListener) {
            ((FrameRenderListener) listener).onFrameTick();
            ((FrameRenderListener) listener).onFrameRendered(width, height, 0);
        }
    }

    @Override
    public void setRenderRotateDegrees(int degrees) {
        RenderSurfaceView renderSurfaceView = this.surfaceView;
        if (renderSurfaceView != null) {
            renderSurfaceView.setRenderRotateDegrees(degrees);
        }
    }

    public void setTransform(@Nullable Matrix matrix) {
    }

    public static final class RenderSurfaceView extends SurfaceView implements SurfaceHolder.Callback, RenderTargetHolder.RenderTarget {
        private final SizeTracker sizeTracker;

        public RenderSurfaceView(Context context) {
            super(context);
            this.sizeTracker = new SizeTracker();
            setupCallback();
        }

        private void setupCallback() {
            getHolder().addCallback(this);
        }

        @Override
        @AnyThread
        public void onVideoSizeChanged(final int width, final int height) {
            // Zero or negative sizes are dropped before posting, so the tracker never receives
            // them.
            if (width <= 0 || height <= 0) {
                return;
            }
            // post moves the work onto the view's UI thread, which setFixedSize and requestLayout
            // need when frames arrive on another thread.
            post(() -> {
                this.sizeTracker.setVideoSize(width, height);
                // The surface buffer then matches the video, e.g. 1920 by 1080, whatever size the
                // view is laid out at.
                getHolder().setFixedSize(width, height);
                requestLayoutIfAttached();
            });
        }

        public void onSurfaceChanged(Surface surface) {
        }

        public void requestLayoutIfAttached() {
            // Skips the request while detached, e.g. after release has removed the view.
            if (ViewCompat.isAttachedToWindow(this)) {
                requestLayout();
            }
        }

        public void applyFrameSize(int width, int height) {
            // A relayout is posted only when updateContainerSize returns true, so repeated
            // onLayout passes at the same size don't keep requesting layouts.
            if (this.sizeTracker.updateContainerSize(width, height)) {
                post(this::requestLayoutIfAttached);
            }
        }

        @Override
        public int getGameRotation() {
            return this.sizeTracker.getRotateDegrees();
        }

        public int getRenderRotateDegrees() {
            return this.sizeTracker.getRotateDegrees();
        }

        @Override
        @Nullable
        public Surface getSurface() {
            return getHolder().getSurface();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // SizeTracker derives the size from the specs together with its stored video size,
            // container size and rotation.
            Point size = this.sizeTracker.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(size.x, size.y);
        }

        public void setRenderRotateDegrees(int rotateDegrees) {
            // Follows the same pattern: a layout is requested only when setRotateDegrees returns
            // true.
            if (this.sizeTracker.setRotateDegrees(rotateDegrees)) {
                post(this::requestLayoutIfAttached);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            onSurfaceChanged(holder.getSurface());
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            onSurfaceChanged(holder.getSurface());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            onSurfaceChanged((Surface)null);
        }
    }
}
