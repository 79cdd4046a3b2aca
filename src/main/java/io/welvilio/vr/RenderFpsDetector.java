/*
 * Maps input timestamps to frame numbers in a bounded cache and paces render decisions.
 * queueInputBuffer records each input, isInQueue and getFrameNumber look it up under the same
 * lock, and renderRelease decides for each output frame whether to render.
 */
package io.welvilio.vr;

import android.util.LruCache;

public class RenderFpsDetector {

    /**
     * Holds the 300 most recently used timestamps; evicted ones miss on lookup.
     */
    private final LruCache<Long, Object> mQueueTimeUs = new LruCache<>(300);
    private long mRenderStartMs;
    private int mRealRenderCount;

    public boolean isInQueue(long timeUs) {
        synchronized (mQueueTimeUs) {
            return mQueueTimeUs.get(timeUs) != null;
        }
    }

    /**
     * Paces in batches of 8: the nth render of a batch needs more than 42*n ms since the batch
     * start. The first call has count 0 and 0 ms elapsed, so it renders only if timeUs is below
     * 140.
     */
    public boolean renderRelease(long timeUs) {
        boolean render = false;
        long now = getNowTimeMs();
        if (mRenderStartMs == 0) {
            mRenderStartMs = now;
        }
        if (mRealRenderCount >= 8) {
            mRenderStartMs = now;
            mRealRenderCount = 0;
        }
        long dTime = now - mRenderStartMs;
        //出现画面的话一定要显示
        if (timeUs < 140L) {
            render = true;
        } else {//控制出画速度 一秒24帧
            if (dTime > (42) * mRealRenderCount) {
                render = true;
            }
        }

        if (render) {
            ++mRealRenderCount;
        }
        return render;
    }

    public int getFrameNumber(long timeUs) {
        synchronized (mQueueTimeUs) {
            Object frame = mQueueTimeUs.get(timeUs);
            if (frame != null) {
                return (int) frame;
            }
        }
        // Also returns 0 for a timestamp that was never queued or was evicted.
        return 0;
    }

    public void queueInputBuffer(long timestampUs, int frameNumber) {
        synchronized (mQueueTimeUs) {
            mQueueTimeUs.put(timestampUs, frameNumber);
        }
    }

    private long getNowTimeMs() {
        return System.nanoTime() / 1000000;
    }


}
