/*
 * Supplies the video resolution to a listener, either at once when a size is already known or
 * later from a layout pass. Resolution keeps a scaled output size derived from the screen's aspect
 * ratio and maps screen coordinates into it. CachedResolutionHandler remembers the largest
 * landscape layout seen and saves it in SharedPreferences, so later runs can answer immediately.
 * DefaultResolutionHandler reports the latest layout size. Each handler keeps at most one pending
 * listener, which fires once and is then dropped.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.quavino.gaming.api.NApi;

public abstract class ResolutionHandler {
    /**
     * The size fields stay null until computeSize or setScreenSize runs; until then, the scale
     * methods return their input truncated to int.
     */
    public static final class Resolution {
        Point scaledSize = null;
        PointF scaledSizeF = null;
        Point screenSize = null;
        boolean landscape = true;

        /**
         * Map the screen size to output size.
         *
         * @param wh Original float.
         */
        public int scaleWidth(float wh) {
            // scaledSize is stored landscape-shaped, so in portrait its axes are swapped to match
            // the screen axes. For example, with screen 2400x1080 and scaled 1600x720,
            // scaleWidth(1200) = 1200*1600/2400 = 800.
            if (screenSize != null && scaledSize != null) {
                int srcW = landscape ? scaledSize.x : scaledSize.y;
                return (int) (wh * srcW / screenSize.x);
            }
            return (int) wh;
        }

        public int scaleHeight(float wh) {
            if (screenSize != null && scaledSize != null) {
                // Same mapping on the vertical axis; for the example above, scaleHeight(540) =
                // 540*720/1080 = 360.
                int srcH = landscape ? scaledSize.y : scaledSize.x;
                return (int) (wh * srcH / screenSize.y);
            }
            return (int) wh;
        }

        public Point computeSize(int height, int screenWidth, int screenHeight) {
            if (height <= 0) {
                height = 720;
            }
            float useHeight = height;
            // The width keeps the screen's long-to-short ratio in either orientation, so a
            // non-positive height falls back to 720 and 2400x1080 or 1080x2400 with height 720
            // both give 1600x720.
            float useWidth = 1F * Math.max(screenWidth, screenHeight) * useHeight / Math.min(screenWidth, screenHeight);
            scaledSize = new Point((int) useWidth, height);
            scaledSizeF = new PointF(useWidth, useHeight);

            Logger.info("ResolutionHandler", "auth size", scaledSizeF.x, scaledSizeF.y);

            screenSize = new Point(screenWidth, screenHeight);
            landscape = screenWidth > screenHeight;

            return scaledSize;
        }

        /**
         * Updates orientation and screen size only; the scaled size from an earlier computeSize is
         * kept.
         */
        public void setScreenSize(int width, int height) {
            landscape = width > height;
            screenSize = new Point(width, height);
        }

        @Nullable
        public Point getScreenSize() {
            return screenSize;
        }

        @Nullable
        public PointF getScaledSizeF() {
            return scaledSizeF;
        }
    }

    public interface OnResolutionListener {
        void onResolutionChanged(int width, int height);
    }

    public abstract void onResolution(OnResolutionListener listener);

    public abstract Resolution getResolution();

    public abstract void onLayout(int width, int height);

    //region Cached handler
    public final static class CachedResolutionHandler extends ResolutionHandler {
        private int cachedWidth = 0;
        private int cachedHeight = 0;
        @Nullable
        private OnResolutionListener listener;
        /**
         * Delivers the cached size to the pending listener once, then clears it so later layouts
         * do not notify again.
         */
        private final Runnable notifyRunnable = new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onResolutionChanged(cachedWidth, cachedHeight);
                listener = null;
                Logger.debugTagged("ResolutionHandler", "onResolution callback");
            }
        };

        @Nullable
        private Point getCachedSize() {
            // Takes the larger of the cached values and ScreenInfo2's current size, so this step
            // never shrinks the cache.
            cachedWidth = Math.max(cachedWidth, ScreenInfo2.getScreenWidth());
            cachedHeight = Math.max(cachedHeight, ScreenInfo2.getScreenHeight());

            if (cachedWidth > 0 && cachedHeight > 0) {
                return new Point(cachedWidth, cachedHeight);
            }

            // When either dimension is still unknown, both are replaced by the values saved by
            // onLayout under keys w and H.
            SharedPreferences sp = AppContext.getContext().getSharedPreferences("NCGResolutionNeverCutOut", Context.MODE_PRIVATE);
            cachedWidth = sp.getInt("w", 0);
            cachedHeight = sp.getInt("H", 0);

            if (cachedWidth > 0 && cachedHeight > 0) {
                return new Point(cachedWidth, cachedHeight);
            }

            return null;
        }

        @Override
        public final void onResolution(OnResolutionListener listener) {
            // A known size is delivered synchronously. Otherwise the listener is kept, replacing
            // any earlier pending one, until onLayout accepts a landscape size.
            Point cached = getCachedSize();
            if (cached != null) {
                listener.onResolutionChanged(cached.x, cached.y);
                Logger.debug("ResolutionHandler", "onResolution now", cached.x, cached.y);
                return;
            }

            this.listener = listener;
            Logger.debugTagged("ResolutionHandler", "onResolution delay");
        }

        @Override
        public Resolution getResolution() {
            // This handler has no Resolution and returns null, so callers must handle null.
            return null;
        }

        @Override
        public void onLayout(int width, int height) {
            // Forwarded before any filtering, so every layout reaches ScreenInfo2.
            ScreenInfo2.setScreenSize(width, height);

            // Only a larger landscape size updates the cache
            if (width <= 0 || width < height || width <= cachedWidth) {
                // For example, with 1920x1080 cached, a 2400x1080 layout passes, while 1080x2400
                // (portrait) or 1920x1080 (not wider) returns here.
                return;
            }

            width = Math.max(width, cachedWidth);
            if (width == cachedWidth) return;

            cachedWidth = width;
            cachedHeight = Math.max(height, cachedHeight);

            if (listener != null) {
                // Removes any posted copy of the runnable before notifying on the calling thread,
                // so the listener is not called twice.
                AppContext.removeCallback(notifyRunnable);
                notifyRunnable.run();
            }

            // Keeps the saved size in step with the in-memory cache; apply writes it
            // asynchronously.
            AppContext.getContext()
                    .getSharedPreferences("NCGResolutionNeverCutOut", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("w", cachedWidth)
                    .putInt("H", cachedHeight)
                    .apply();

        }
    }
    //endregion

    //region Default Handler
    public final static class DefaultResolutionHandler extends ResolutionHandler {
        /**
         * Created lazily by getResolution under double-checked locking; volatile makes the
         * published instance visible across threads.
         */
        private volatile Resolution resolution = null;
        @Nullable
        private OnResolutionListener listener;

        @Override
        public void onLayout(int width, int height) {
            if (NApi.getIns().IS_DEV)
                Logger.debug("ResolutionHandler", "layout", width, height);
            getResolution().setScreenSize(width, height);
            // Unlike the cached handler, any layout size reaches a pending listener, which is then
            // cleared.
            if (listener == null) return;
            if (getResolution().screenSize != null) {
                if (listener != null) {
                    listener.onResolutionChanged(width, height);
                    listener = null;
                }
            }
        }

        @Override
        public Resolution getResolution() {
            if (resolution != null) return resolution;

            synchronized (this) {
                if (resolution == null) {
                    return resolution = new Resolution();
                }
                return resolution;
            }
        }

        @Override
        public final void onResolution(OnResolutionListener listener) {
            // Delivers the current screen size synchronously if a layout has happened. Otherwise
            // it stores the listener for the next onLayout, replacing any earlier one.
            Point size = getResolution().screenSize;
            if (size != null) {
                listener.onResolutionChanged(size.x, size.y);
                Logger.debug("ResolutionHandler", "onResolution now", size.x, size.y);
            } else {
                this.listener = listener;
                Logger.debugTagged("ResolutionHandler", "onResolution delay");
            }
        }
    }
    //endregion
}
