package com.privilin.hmcp.rtc.widgets;

import android.view.View;

/**
 * Works out a render view's size from the video size, its sample aspect ratio, its rotation and
 * the aspect-ratio mode of IRenderView (fit inside, fill, wrap, or match the parent).
 */
public class RenderMeasure {
    private int mVideoWidth;
    private int mVideoHeight;
    private int mSarNum;
    private int mSarDen;
    private int mRotation;
    private int mAspectRatio = IRenderView.AR_ASPECT_FIT_PARENT;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public void setVideoSampleAspectRatio(int num, int den) {
        mSarNum = num;
        mSarDen = den;
    }

    public void setVideoRotation(int degree) {
        mRotation = degree;
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }

    /**
     * For example a 1280x720 video in a 1000x1000 parent: fit gives 1000x562, fill 1777x1000.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        boolean turned = mRotation == 90 || mRotation == 270;
        int videoWidth = turned ? mVideoHeight : mVideoWidth;
        int videoHeight = turned ? mVideoWidth : mVideoHeight;
        if (videoWidth <= 0 || videoHeight <= 0 || mAspectRatio == IRenderView.AR_MATCH_PARENT) {
            mMeasuredWidth = View.getDefaultSize(videoWidth, widthMeasureSpec);
            mMeasuredHeight = View.getDefaultSize(videoHeight, heightMeasureSpec);
            return;
        }
        double videoRatio = (double) videoWidth / videoHeight;
        if (mSarNum > 0 && mSarDen > 0) {
            videoRatio = videoRatio * mSarNum / mSarDen;
        }
        if (mAspectRatio == IRenderView.AR_ASPECT_WRAP_CONTENT) {
            mMeasuredWidth = Math.min(videoWidth, specWidth);
            mMeasuredHeight = Math.min(videoHeight, specHeight);
            return;
        }
        boolean widerThanParent = videoRatio > (double) specWidth / Math.max(specHeight, 1);
        boolean fill = mAspectRatio == IRenderView.AR_ASPECT_FILL_PARENT;
        if (widerThanParent != fill) {
            mMeasuredWidth = specWidth;
            mMeasuredHeight = (int) (specWidth / videoRatio);
        } else {
            mMeasuredHeight = specHeight;
            mMeasuredWidth = (int) (specHeight * videoRatio);
        }
    }
}
