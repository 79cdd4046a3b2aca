package com.draletro.core.input;

/**
 * Maps touches on the stream view to the stream's coordinates and sends them: the view size set by
 * updateViewSize scales view points onto the stream resolution.
 */
public class TouchDispatcher {
    private volatile int viewWidth;
    private volatile int viewHeight;

    public void updateViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /** A view x (pixels) on a stream of streamWidth pixels; 0 before the view size is known. */
    public int toStreamX(float x, int streamWidth) {
        return viewWidth <= 0 ? 0 : Math.round(x * streamWidth / viewWidth);
    }

    public int toStreamY(float y, int streamHeight) {
        return viewHeight <= 0 ? 0 : Math.round(y * streamHeight / viewHeight);
    }
}
