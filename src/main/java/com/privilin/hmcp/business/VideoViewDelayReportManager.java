package com.privilin.hmcp.business;

import android.os.Handler;
import android.os.Looper;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.rtc.widgets.beans.RtcVideoDelayInfo;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;

/**
 * 播放中按间隔取视频延时并上报；开启推流监控时，连续几次帧率为 0 即告诉 StreamingCallback 画面卡住
 */
public class VideoViewDelayReportManager {
    private static final int FREEZE_SAMPLES = 3;
    private final AbsIjkVideoView mVideoView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private StreamingCallback mStreamingCallback;
    private boolean mMonitorEnable;
    private long mIntervalMs;
    private int mZeroFpsCount;
    private volatile VideoDelayInfo mLastDelayInfo;

    public VideoViewDelayReportManager(AbsIjkVideoView videoView) {
        mVideoView = videoView;
    }

    public void setStreamingCallback(StreamingCallback callback) {
        mStreamingCallback = callback;
    }

    public void setStreamingMonitorEnable(String enable) {
        mMonitorEnable = "1".equals(enable);
    }

    /**
     * 间隔（秒）不大于 0 时不定时采集，只记录送来的延时
     */
    public void startCollectionReport(int intervalSeconds) {
        stopCollectionReport();
        if (intervalSeconds <= 0) {
            return;
        }
        mIntervalMs = intervalSeconds * 1000L;
        mHandler.postDelayed(mCollectTask, mIntervalMs);
    }

    public void stopCollectionReport() {
        mHandler.removeCallbacks(mCollectTask);
        mZeroFpsCount = 0;
    }

    public VideoDelayInfo getReportDelayInfo() {
        return mLastDelayInfo;
    }

    public void sendDelayInfo(RtcVideoDelayInfo info) {
        record(info);
    }

    private void record(VideoDelayInfo info) {
        if (info == null) {
            return;
        }
        mLastDelayInfo = info;
        CountlyUtil.recordEvent("12802", JsonUtil.toJsonString(info));
        if (!mMonitorEnable) {
            return;
        }
        mZeroFpsCount = info.frameRate == 0 ? mZeroFpsCount + 1 : 0;
        if (mZeroFpsCount == FREEZE_SAMPLES && mStreamingCallback != null) {
            mStreamingCallback.onFreeze();
        }
    }

    private final Runnable mCollectTask = new Runnable() {
        @Override
        public void run() {
            record(mVideoView.getClockDiffVideoLatencyInfo());
            mHandler.postDelayed(this, mIntervalMs);
        }
    };
}
