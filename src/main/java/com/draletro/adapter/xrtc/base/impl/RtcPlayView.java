/*
 * Wraps a SurfaceView as the video renderer. When the view is a SurfaceViewRenderer, init sets it
 * up on the given EGL context and attaches a frame listener. That listener counts rendered frames,
 * notifies the engine, records quality data and dispatches a frame-rendered event to the app.
 * setSurfaceView must come before getVideoSink or init. A view of any other type yields no sink
 * and no setup.
 */
package com.draletro.adapter.xrtc.base.impl;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.draletro.adapter.xrtc.base.PlayerEngine;
import com.draletro.adapter.xrtc.base.VideoRenderer;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.qualityReport.QualityReportManager;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.play.utils.ExecutorHolder;

import io.welvilio.EglBase;
import io.welvilio.EglRenderer;
import io.welvilio.RendererCommon;
import io.welvilio.SurfaceViewRenderer;
import io.welvilio.VideoSink;

public class RtcPlayView implements VideoRenderer {
    private PlayerEngine listener;
    /**
     * Incremented on each renderer frame callback. The executor task reads it when it runs, so the
     * number dispatched can be later than the frame that queued it.
     */
    private int renderCount;
    private SurfaceView view;

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        this.view = surfaceView;
    }

    @Override
    public VideoSink getVideoSink() {
        SurfaceView surfaceView = this.view;
        // Views that do not implement VideoSink give null.
        if (surfaceView == null || !(surfaceView instanceof VideoSink)) {
            return null;
        }
        return (VideoSink) surfaceView;
    }

    @Override
    public void setEngine(PlayerEngine engine) {
        this.listener = engine;
    }

    @Override
    public void init(EglBase eglBase) {
        SurfaceView surfaceView = this.view;
        if (surfaceView != null && (surfaceView instanceof SurfaceViewRenderer)) {
            SurfaceViewRenderer renderer = (SurfaceViewRenderer) surfaceView;
            renderer.init(eglBase.getEglBaseContext(), null);
            // Fills the view while keeping the aspect ratio, with the hardware scaler disabled.
            renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            renderer.setEnableHardwareScaler(false);
            renderer.addFrameListener(new EglRenderer.FrameListener() {
                @Override
                public void onFrame(Bitmap bitmap, final long timestamp) {
                    RtcPlayView videoView = RtcPlayView.this;
                    videoView.renderCount = videoView.renderCount + 1;
                    // The engine is optional; when it is null, only the count, quality data and
                    // app dispatch happen.
                    if (RtcPlayView.this.listener != null) {
                        RtcPlayView.this.listener.onRenderFrame();
                    }
                    QualityReportManager.getInstance().getCollector().onDetailData(0, timestamp);
                    ExecutorHolder.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            APPListenerHelper.getInstance().dispatchFrameRendered(RtcPlayView.this.renderCount, timestamp);
                        }
                    });
                }
            }, 0.0f);
        }
    }

    @Override
    public void release() {
        VIULogger.water(3, "VRTCPlayView", "release");
        SurfaceView surfaceView = this.view;
        // Only a SurfaceViewRenderer is released and dropped; any other view stays referenced.
        if (surfaceView != null && (surfaceView instanceof SurfaceViewRenderer)) {
            ((SurfaceViewRenderer) surfaceView).release();
            this.view = null;
        }
    }
}
