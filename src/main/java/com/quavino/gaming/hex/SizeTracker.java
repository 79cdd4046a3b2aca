package com.quavino.gaming.hex;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;

/**
 * Sizes of a video view: the video's own size, the space the container gives, and the rotation
 * of the picture. The view is measured to the largest size of the video's aspect (as rotated)
 * that fits the space.
 */
final class SizeTracker {
    private int videoWidth;
    private int videoHeight;
    private int containerWidth;
    private int containerHeight;
    private int rotateDegrees;

    synchronized void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /** @return whether the size changed */
    synchronized boolean updateContainerSize(int width, int height) {
        if (width == containerWidth && height == containerHeight) {
            return false;
        }
        containerWidth = width;
        containerHeight = height;
        return true;
    }

    synchronized int getRotateDegrees() {
        return rotateDegrees;
    }

    /** @return whether the rotation changed */
    synchronized boolean setRotateDegrees(int degrees) {
        int normalized = ((degrees % 360) + 360) % 360;
        if (normalized == rotateDegrees) {
            return false;
        }
        rotateDegrees = normalized;
        return true;
    }

    private boolean quarterTurn() {
        return rotateDegrees == 90 || rotateDegrees == 270;
    }

    /** The video's size as shown, i.e. after the rotation. */
    private int shownWidth() {
        return quarterTurn() ? videoHeight : videoWidth;
    }

    private int shownHeight() {
        return quarterTurn() ? videoWidth : videoHeight;
    }

    /** The measured size: the space of the specs, narrowed to the video's aspect. */
    synchronized Point measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int vw = shownWidth(), vh = shownHeight();
        if (vw <= 0 || vh <= 0 || width <= 0 || height <= 0) {
            return new Point(width, height);
        }
        if ((long) width * vh > (long) height * vw) {
            width = (int) ((long) height * vw / vh);
        } else {
            height = (int) ((long) width * vh / vw);
        }
        return new Point(width, height);
    }

    /** The matrix that fits the video into the container, keeping its aspect, centred. */
    synchronized Matrix getTransformMatrix() {
        Matrix matrix = new Matrix();
        int vw = shownWidth(), vh = shownHeight();
        if (vw <= 0 || vh <= 0 || containerWidth <= 0 || containerHeight <= 0) {
            return matrix;
        }
        float cx = containerWidth / 2f, cy = containerHeight / 2f;
        float scale = Math.min(containerWidth / (float) vw, containerHeight / (float) vh);
        // the texture is stretched to the container first; this scales it back to the aspect
        matrix.setScale(videoWidth * scale / containerWidth, videoHeight * scale / containerHeight, cx, cy);
        if (rotateDegrees != 0) {
            matrix.postRotate(rotateDegrees, cx, cy);
        }
        return matrix;
    }
}
