package io.welvilio.vr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

/**
 * Moves a frame's release time onto the display's vsync grid: while started it samples vsync times
 * through Choreographer on the main thread, and adjustReleaseTime returns the first vsync at or after
 * the wanted time, less 80% of a refresh period, so the frame is queued in time for that vsync.
 * Without a vsync sample or refresh rate the time is returned unchanged.
 */
public class VideoFrameReleaseHelper implements Choreographer.FrameCallback {
    private static final double VSYNC_OFFSET_FRACTION = 0.8;
    private final long vsyncPeriodNs;
    private volatile long lastVsyncNs;
    private volatile boolean started;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoFrameReleaseHelper(Context context) {
        long period = 0;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm == null ? null : wm.getDefaultDisplay();
            if (display != null && display.getRefreshRate() > 0) {
                period = (long) (1_000_000_000L / display.getRefreshRate());
            }
        }
        vsyncPeriodNs = period;
    }

    public void onStarted() {
        started = true;
        mainHandler.post(() -> Choreographer.getInstance().postFrameCallback(this));
    }

    public void onStopped() {
        started = false;
        mainHandler.post(() -> Choreographer.getInstance().removeFrameCallback(this));
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        lastVsyncNs = frameTimeNanos;
        if (started) {
            Choreographer.getInstance().postFrameCallbackDelayed(this, 500);
        }
    }

    public long adjustReleaseTime(long releaseTimeNs) {
        long vsync = lastVsyncNs;
        if (vsync == 0 || vsyncPeriodNs == 0) {
            return releaseTimeNs;
        }
        long periods = (releaseTimeNs - vsync + vsyncPeriodNs - 1) / vsyncPeriodNs;
        long snapped = vsync + Math.max(0, periods) * vsyncPeriodNs;
        return snapped - (long) (vsyncPeriodNs * VSYNC_OFFSET_FRACTION);
    }
}
