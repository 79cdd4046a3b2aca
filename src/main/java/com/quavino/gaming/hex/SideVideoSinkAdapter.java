/*
 * Passes video frames to a wrapped VideoSinkProxy from one of two entry points, chosen by whether
 * any side-render target is registered. setSideRender and destroy change the target set under the
 * instance lock and recompute a volatile flag. onFrame and renderSide read that flag without
 * locking on every frame. setDelegate only forwards to the wrapped proxy.
 */
package com.quavino.gaming.hex;

import java.util.HashSet;

import org.webrtcncg.VideoFrame;
import org.webrtcncg.VideoSink;

/**
 * 侧面渲染适配器
 * <pre>
 * 存在侧面渲染目标时只转发 renderSide 的帧，否则只转发 onFrame 的帧
 *     1. 侧面渲染模式 (onlySideRender=true)
 *     2. 普通渲染模式 (onlySideRender=false)
 * </pre>
 */
public class SideVideoSinkAdapter extends VideoSinkProxy {

    private final VideoSinkProxy delegate;


    private final HashSet<Object> sideTargets = new HashSet<>(4);
    private volatile boolean onlySideRender;

    public SideVideoSinkAdapter(VideoSinkProxy delegate) {
        this.delegate = delegate;
    }

    /**
     * Targets are kept in a set, so enabling one twice needs a single disable, and onFrame resumes
     * only after the last target is removed.
     */
    public void setSideRender(Object target, boolean enabled) {
        synchronized (this) {
            if (enabled) {
                sideTargets.add(target);
            } else
                sideTargets.remove(target);
            onlySideRender = !sideTargets.isEmpty();
        }
        SdkState.getDataSink().logEvent("SideVideoSinkAdapter", "onlySideRender=" + onlySideRender, enabled,target);
    }

    public void renderSide(VideoFrame frame) {
        if (onlySideRender)
            delegate.onFrame(frame);
    }

    @Override
    public void setDelegate(VideoSink newTarget) {
        delegate.setDelegate(newTarget);
    }

    public void destroy() {
        synchronized (this) {
            sideTargets.clear();
            onlySideRender = false;
        }
        SdkState.getDataSink().logEvent("SideVideoSinkAdapter", "destroy");
    }


    @Override
    public void onFrame(VideoFrame frame) {
        if (onlySideRender)
            return;
        delegate.onFrame(frame);
    }
}
