package com.privilin.hmcp.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import com.privilin.hmcp.rtc.widgets.IRenderView;

/**
 * 截取当前视频画面：TextureView 直接取图，SurfaceView 用 PixelCopy
 */
public class ScreenShotManager {
    private static final String TAG = "ScreenShotManager";
    private static ScreenShotManager sInstance;
    private ScreenShotConfig mConfig;
    private HandlerThread mCopyThread;

    public interface IScreenShotCallback {
        void onScreenShot(Bitmap bitmap);

        void onScreenShotFailed(String errorMsg);
    }

    /**
     * 截图配置：当前流类型与渲染视图
     */
    public static class ScreenShotConfig {
        private String streamType;
        private IRenderView renderView;

        public ScreenShotConfig setStreamType(String streamType) {
            this.streamType = streamType;
            return this;
        }

        public ScreenShotConfig setRtcRender(IRenderView renderView) {
            this.renderView = renderView;
            return this;
        }

        public ScreenShotConfig setRtmpRender(IRenderView renderView) {
            this.renderView = renderView;
            return this;
        }

        public String getStreamType() {
            return streamType;
        }
    }

    public static synchronized ScreenShotManager getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenShotManager();
        }
        return sInstance;
    }

    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.mConfig = null;
            if (sInstance.mCopyThread != null) {
                sInstance.mCopyThread.quitSafely();
                sInstance.mCopyThread = null;
            }
        }
        sInstance = null;
    }

    public void setConfig(ScreenShotConfig config) {
        mConfig = config;
    }

    public void screenShot(IScreenShotCallback callback) {
        if (mConfig == null || mConfig.renderView == null) {
            callback.onScreenShotFailed("no render view");
            return;
        }
        View view = mConfig.renderView.getView();
        if (view instanceof TextureView) {
            Bitmap bitmap = ((TextureView) view).getBitmap();
            if (bitmap == null) {
                callback.onScreenShotFailed("texture not ready");
            } else {
                callback.onScreenShot(bitmap);
            }
            return;
        }
        if (view instanceof SurfaceView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SurfaceView surfaceView = (SurfaceView) view;
            if (surfaceView.getWidth() <= 0 || surfaceView.getHeight() <= 0) {
                callback.onScreenShotFailed("surface has no size");
                return;
            }
            final Bitmap bitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
            if (mCopyThread == null) {
                mCopyThread = new HandlerThread("hmcp-screenshot");
                mCopyThread.start();
            }
            try {
                PixelCopy.request(surfaceView, bitmap, result -> {
                    if (result == PixelCopy.SUCCESS) {
                        callback.onScreenShot(bitmap);
                    } else {
                        callback.onScreenShotFailed("pixel copy failed: " + result);
                    }
                }, new Handler(mCopyThread.getLooper()));
            } catch (IllegalArgumentException e) {
                callback.onScreenShotFailed(e.getMessage());
            }
            return;
        }
        callback.onScreenShotFailed("render view " + view + " can not be captured");
    }
}
