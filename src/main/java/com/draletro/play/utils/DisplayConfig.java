package com.draletro.play.utils;

import android.graphics.Bitmap;

import com.draletro.play.api.OnScreenshotCallBack;

import java.io.ByteArrayOutputStream;

/** A pending screenshot of the rendered stream: the next rendered frame is handed to the callback as PNG. */
public class DisplayConfig {
    private static final DisplayConfig INSTANCE = new DisplayConfig();
    private volatile OnScreenshotCallBack pending;

    public static DisplayConfig getInstance() {
        return INSTANCE;
    }

    public void requestScreenshot(OnScreenshotCallBack callBack) {
        pending = callBack;
    }

    public boolean isScreenshotRequested() {
        return pending != null;
    }

    public void onScreenshot(Bitmap bitmap) {
        OnScreenshotCallBack cb = pending;
        pending = null;
        if (cb == null) {
            return;
        }
        if (bitmap == null) {
            cb.onFailed("no frame");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        cb.onSuccess(out.toByteArray());
    }
}
