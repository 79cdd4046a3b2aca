package com.privilin.hmcp.utils;

import android.graphics.Bitmap;

import com.privilin.hmcp.listeners.HmFrameCallback;

/**
 * Stands between the render view and the app's frame callback: the render view always gets the
 * same callback object, which hands frames on to whatever callback the app set last.
 */
public class FrameDataProxy {
    private volatile HmFrameCallback mHmFrameCallback;
    private final HmFrameCallback mFrameCallbackImp = new HmFrameCallback() {
        @Override
        public void onFrame(Bitmap frame) {
            HmFrameCallback callback = mHmFrameCallback;
            if (callback != null) {
                callback.onFrame(frame);
            }
        }
    };

    public HmFrameCallback getFrameCallbackImp() {
        return mFrameCallbackImp;
    }

    public void setHmFrameCallback(HmFrameCallback callback) {
        mHmFrameCallback = callback;
    }

    public void reset() {
        mHmFrameCallback = null;
    }
}
