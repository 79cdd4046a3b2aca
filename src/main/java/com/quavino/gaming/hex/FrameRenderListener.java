package com.quavino.gaming.hex;

import androidx.annotation.WorkerThread;

/**
 * A render target that follows the frames drawn (e.g. to measure lags) rather than drawing them.
 * It turns nothing.
 */
public abstract class FrameRenderListener implements RenderTargetHolder.RenderTarget {

    @Override
    public int getGameRotation() {
        return 0;
    }

    /** A frame of that size was drawn. */
    @WorkerThread
    public void onFrameRendered(int width, int height, int colorSpace) {
    }

    /** The display is about to draw a frame. */
    @WorkerThread
    public void onFrameTick() {
    }

    /** Reports what was measured since the last report. */
    @WorkerThread
    public void reportStats() {
    }

    public void clearListeners() {
    }
}
