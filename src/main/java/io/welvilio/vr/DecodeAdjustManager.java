/*
 * A process-wide singleton that turns decoder creation failures, decode exceptions and low
 * decode-rate signals into DecodeStrategy decisions and reports them through VRtcContext events.
 * onDecodeInit stores the current mime type, codec and size and starts a new DecodeLifeCycle; the
 * handlers later read these. handleDecodeStrategy decides whether a strategy is reported by
 * tagging its extras with adjust_Type. Only reported strategies enter the history that throttles
 * later reports. Each handler sets mIsTryingAdjust, and the first onDecodeOK afterwards clears it
 * and reports that the adjustment worked.
 */
package io.welvilio.vr;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import io.welvilio.MediaCodecUtils;
import io.welvilio.Size;
import io.welvilio.VRtcContext;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DecodeAdjustManager {
    private static String TAG = "DecodeAdjustManager";
    private volatile boolean mRtcRunning = false;
    /**
     * Set by every adjustment handler; cleared atomically by onDecodeOK so that only one success
     * reports the worked event.
     */
    private final AtomicBoolean mIsTryingAdjust = new AtomicBoolean(false);
    /**
     * Holds only strategies that were actually reported. It is guarded by its own monitor and
     * searched to suppress repeated reports.
     */
    private final LinkedList<DecodeStrategy> mHistoryStrategy = new LinkedList<>();
    /**
     * Low-rate signals since init: the first only retries, and later ones escalate.
     */
    private int mDecodeRateLowTimes;
    /**
     * Creation failures since init: the first asks DecodeLifeCycle, and later ones force software
     * fallback.
     */
    private int mDecoderCreateTimes;
    /**
     * Replaced on each onDecodeInit and null before the first one, so the exception handlers need
     * onDecodeInit to have run.
     */
    private DecodeLifeCycle mCurrentDecode;

    private static DecodeAdjustManager sInstance;

    /**
     * Creates the single instance lazily, using double-checked locking on the class.
     */
    public static DecodeAdjustManager getInstance() {
        if (null == sInstance) {
            synchronized (DecodeAdjustManager.class) {
                if (null == sInstance) {
                    sInstance = new DecodeAdjustManager();
                }
            }
        }
        return sInstance;
    }

    private DecodeAdjustManager() {
    }


    /**
     * Starts a clean session. Unlike release, it also zeroes both counters, so escalation restarts
     * from its first step.
     */
    public void init() {
        VRtcContext.logWrite(TAG, Log.DEBUG, "init.");
        synchronized (mHistoryStrategy) {
            mHistoryStrategy.clear();
        }
        mIsTryingAdjust.set(false);
        mDecoderCreateTimes = 0;
        mDecodeRateLowTimes = 0;
        mRtcRunning = true;
    }

    public void release() {
        VRtcContext.logWrite(TAG, Log.DEBUG, "release.");
        synchronized (mHistoryStrategy) {
            mHistoryStrategy.clear();
        }
        mIsTryingAdjust.set(false);
        mRtcRunning = false;
    }

    /**
     * Snapshot of the previous stream, taken when a landscape stream is followed by a portrait
     * one.
     */
    private DecodeInfoMemento mInfoMemento;
    private String mMimeType;
    private int mVideoWidth;
    private int mVideoHeight;
    private String mCodecName;

    /**
     * Only records state and always returns NONE_TODO with an empty bundle. The orientation checks
     * compare the incoming size with the stored one before overwriting it. Example: stored
     * 1920x1080 followed by init at 1080x1920 saves a memento of 1920x1080 with the old codec and
     * mime. On the first call the stored size is 0x0, so neither check fires.
     */
    public DecodeStrategy onDecodeInit(String mime, String codecName, int videoWidth, int videoHeight) {
        VRtcContext.logWrite(TAG, Log.WARN, "onDecodeInit. mimeType=" + mime + ",codec=" + codecName
                + ", width=" + videoWidth + ", height=" + videoHeight);
        mCurrentDecode = new DecodeLifeCycle();
        mCurrentDecode.onInit(mime, codecName, videoWidth, videoHeight);
        // True when the stored size is portrait and the new one landscape, e.g. 1080x1920 then
        // 1920x1080; it only drives the log below.
        boolean changeRotate = videoWidth > videoHeight && mVideoWidth < mVideoHeight;
        if (mVideoWidth > mVideoHeight && videoWidth < videoHeight) {
            mInfoMemento = new DecodeInfoMemento(mVideoWidth, mVideoHeight, mCodecName, mMimeType);
            VRtcContext.logWrite(TAG, Log.WARN, "Start Memento. info=" + mInfoMemento);
        }
        mMimeType = mime;
        mCodecName = codecName;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        if (changeRotate) {
            VRtcContext.logWrite(TAG, Log.WARN, "Memento from. info=" + mInfoMemento);
        }
        return new DecodeStrategy(DecodeStrategy.NONE_TODO, new Bundle());
    }

    /**
     * 创建Decoder 失败
     */
    public DecodeStrategy onCreateDecoderException(int errorCode, Throwable e) {
        // Incremented before deciding, so the first failure sees 1 and the second sees 2.
        mDecoderCreateTimes +=1;

        DecodeStrategy decodeStrategy;

        mIsTryingAdjust.set(true);
        final String info = Utils.getThrowableMessage(e);
        VRtcContext.logWrite(TAG, Log.WARN, "onCreateDecoderException. exception=" + info);

        // The first failure lets DecodeLifeCycle choose from the codec limits. Repeated failures
        // go straight to FALLBACK_SOFTWARE, with the cause and the message in extras.
        if (mDecoderCreateTimes < 2) {
            decodeStrategy = mCurrentDecode.onDecodeException(errorCode, "onCreateDecoderException", e);
        } else {
            Bundle extra = new Bundle();
            extra.putString("caused", "CreateDecoderException");
            if (null != e) {
                extra.putString("exception",info);
            }
            decodeStrategy = new DecodeStrategy(DecodeStrategy.FALLBACK_SOFTWARE,extra);
        }

        // Only strategies that handleDecodeStrategy actually reported are added to the history.
        if (handleDecodeStrategy(decodeStrategy)) {
            addHistory(decodeStrategy);
        }
        // The detailed report with stack trace and codec dump is sent only when a throwable is
        // given.
        if (null != e) {
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_DECODER_EXCEPTION,
                    "onCreateDecoderException:" + Log.getStackTraceString(e)
                            + ",\nDecodeInfo:" + MediaCodecUtils.codecInfoDump() );
        }

        return decodeStrategy;
    }

    public DecodeStrategy onDecodeException(int errorCode, String desc, Throwable e) {
        VRtcContext.logWrite(TAG, Log.WARN, "onDecodeException. errorCode=" + errorCode + ", exception=" + Utils.getThrowableMessage(e));
        mIsTryingAdjust.set(true);
        DecodeStrategy decodeStrategy = mCurrentDecode.onDecodeException(errorCode, "onDecodeException, " + desc, e);
        // DecodeLifeCycle returns null extras for RETRY_ONLY and for its software fallback, so the
        // cause tag is added only when a bundle exists.
        final Bundle extra = decodeStrategy.extra;
        if (null != extra) {
            extra.putString("caused", "DecodeException");
        }
        if (handleDecodeStrategy(decodeStrategy)) {
            addHistory(decodeStrategy);
        }
        return decodeStrategy;
    }

    public DecodeStrategy onDecodeRateLow() {
        mDecodeRateLowTimes += 1;
        DecodeStrategy decodeStrategy;

        mIsTryingAdjust.set(true);
        VRtcContext.logWrite(TAG, 9, "onDecodeRateLow:" + mDecodeRateLowTimes);
        Bundle extras = new Bundle();
        extras.putInt("onDecodeRateLow", mDecodeRateLowTimes);
        extras.putString("caused", "onDecodeRateLow");

        // The first signal only retries. Later signals try another codec type, then a cut to 720
        // on the short side, then software decoding unless the codec is software-only, and
        // otherwise do nothing.
        if (mDecodeRateLowTimes <= 1) {
            // 1st
            decodeStrategy = new DecodeStrategy(DecodeStrategy.RETRY_ONLY, extras);
        } else {
            // other
            final String codecName = mCodecName;
            boolean onlySoftwareEncoder = MediaCodecUtils.isSoftwareOnly(codecName);
            // Non-empty only when the current mime is not AVC, in which case AVC is proposed.
            String mime = DecodeLifeCycle.findUnusedCodecType(mMimeType);
            if (!TextUtils.isEmpty(mime)) {
                // 1. change encode type
                extras.putString("reqVideoType", mime);
                decodeStrategy = new DecodeStrategy(DecodeStrategy.CHANGE_ENCODE, extras);
            } else {
                // 2. decrease resolution
                int limitMinLen = Math.min(mVideoWidth, mVideoHeight);
                // Example: 2560x1440 has a short side of 1440, which exceeds 720, so scaleAspect
                // gives 1280x720, requested at 30 fps.
                if (limitMinLen > 720) {
                    final Size altSize = DecodeLifeCycle.scaleAspect(mVideoWidth, mVideoHeight, 720);
                    extras.putInt("reqW", altSize.width);
                    extras.putInt("reqH", altSize.height);
                    extras.putInt("reqFps", 30);
                    extras.putInt("curW", mVideoWidth);
                    extras.putInt("curH", mVideoHeight);
                    decodeStrategy = new DecodeStrategy(DecodeStrategy.REDUCE_RESOLUTION, extras);
                } else if (!onlySoftwareEncoder) {
                    // 3. open software decode
                    decodeStrategy = new DecodeStrategy(DecodeStrategy.FALLBACK_SOFTWARE, extras);
                } else {
                    // 4. do nothing
                    decodeStrategy = new DecodeStrategy(DecodeStrategy.NONE_TODO, extras);
                }
            }
        }
        if (handleDecodeStrategy(decodeStrategy)) {
            addHistory(decodeStrategy);
        }
        return decodeStrategy;
    }

    public void onDecodeOK() {
        // compareAndSet lets only the first success after an adjustment report
        // EVENT_ADJUST_WORKED, with the stream info as it stands now.
        if (mIsTryingAdjust.compareAndSet(true, false)) {
            // adjust worked
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_ADJUST_WORKED,
                    "mimeType=" + mMimeType
                            + ", width=" + mVideoWidth
                            + ", height=" + mVideoHeight
                            + ", codecName=" + mCodecName);
        }
    }

    private void addHistory(DecodeStrategy decodeStrategy) {
        synchronized (mHistoryStrategy) {
            mHistoryStrategy.add(decodeStrategy);
        }
    }

    /**
     * Returns true, and sends both events, only when adjust_Type ends up positive in the extras.
     * RETRY_ONLY and NONE_TODO never gain it here. When strategy.extra is null, a local bundle
     * collects the flags, so the reported bundle carries them while the strategy's own extra stays
     * null.
     */
    private boolean handleDecodeStrategy(DecodeStrategy strategy) {
        VRtcContext.logWrite(TAG, 9, "DecodeStrategy. reason=" + strategy.reason + ", extras=" + Utils.toPrintBundle(strategy.extra));
        Bundle extras = strategy.extra;
        if (null == extras) {
            extras = new Bundle();
        }
        if (strategy.reason == DecodeStrategy.REDUCE_RESOLUTION) {
            DecodeStrategy lastStrategy = findLastStrategy();
            if (null != lastStrategy) {
                // A repeated REDUCE_RESOLUTION is reported again only if more than 5000 ms have
                // passed since the last recorded strategy. Example: two requests 3 s apart produce
                // one report.
                if (lastStrategy.reason != strategy.reason
                        || (System.currentTimeMillis() - lastStrategy.timestamp) > 5000) {
                    // notify new adjust strategy
                    extras.putInt("adjust_Type", strategy.reason);
                }
            } else {
                extras.putInt("adjust_Type", strategy.reason);
            }
        } else if (strategy.reason == DecodeStrategy.CHANGE_ENCODE) {
            // 尝试变更编码格式
            boolean found = findStrategyForReason(strategy.reason);
            // CHANGE_ENCODE is announced only the first time; later ones are reported only if
            // adjust_Type was already in the extras.
            if (!found) {
                // 第一次
                extras.putInt("adjust_Type", strategy.reason);
            }
            // A missing reqH reads as -1 and a missing reqW as 0, so bundles without them, such as
            // those from onDecodeRateLow, always get the resolution flag.
            if (mVideoHeight != extras.getInt("reqH", -1)
                    || mVideoWidth != extras.getInt("reqW")) {
                extras.putInt("resolution", 1);
            }

        } else if (strategy.reason == DecodeStrategy.REDUCE_FPS) {
            // 降帧
            boolean found = findStrategyForReason(strategy.reason);
            // REDUCE_FPS is announced only once per history, together with a 30 fps request.
            if (!found) {
                extras.putInt("adjust_Type", strategy.reason);
                extras.putInt("reqFps", 30);
            }
        } else if (strategy.reason == DecodeStrategy.FALLBACK_SOFTWARE) {
            // 降级到软件解码，分辨率过高时同时请求降分辨率
            int limitMinLen = Math.min(mVideoWidth, mVideoHeight);
            // A short side above 720 also asks for a resolution cut, tagged REDUCE_RESOLUTION;
            // e.g. 3840x2160 asks for 1280x720. At 720 or below nothing is tagged, so the fallback
            // is not reported.
            if (limitMinLen > DecodeStrategy.SOFT_DECODE_TARGET_RESOLUTION) {
                final Size altSize = DecodeLifeCycle.scaleAspect(mVideoWidth, mVideoHeight, DecodeStrategy.SOFT_DECODE_TARGET_RESOLUTION);
                extras.putInt("adjust_Type", DecodeStrategy.REDUCE_RESOLUTION);
                extras.putInt("reqW", altSize.width);
                extras.putInt("reqH", altSize.height);

            }


        }

        final int type = extras.getInt("adjust_Type", -1);
        if (type > 0) {
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_DECODE_HANDLE_REPORT, strategy.toString());
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_ADJUST_VEDIOINFO, extras);
            return true;
        }
        return false;

    }

    /**
     * Returns the newest recorded strategy, or null when the history is empty.
     */
    private DecodeStrategy findLastStrategy() {
        synchronized (mHistoryStrategy) {
            try {
                if (!mHistoryStrategy.isEmpty()) {
                    return mHistoryStrategy.getLast();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }

    private boolean findStrategyForReason(int reason) {
        synchronized (mHistoryStrategy) {
            for (DecodeStrategy strategy : mHistoryStrategy) {
                if (strategy.reason == reason) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares a memento with the current stream. A differing size reports a request back to the
     * memento size, and a differing mime reports a codec type change. If only the codec name
     * differs, it returns RESTORE_MEMO carrying that name instead of reporting. In every other
     * case it returns NONE_TODO with null extras.
     */
    private DecodeStrategy handleRotateMemento(DecodeInfoMemento memento) {
        if (memento.videoW != mVideoWidth || memento.videoH != mVideoHeight) {
            Bundle extras = new Bundle();
            extras.putInt("adjust_Type", DecodeStrategy.REDUCE_RESOLUTION);
            extras.putInt("reqW", memento.videoW);
            extras.putInt("reqH", memento.videoH);
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_ADJUST_VEDIOINFO, extras);
        }
        if (!memento.mimeType.equals(mMimeType)) {
            Bundle extras = new Bundle();
            extras.putInt("adjust_Type", DecodeStrategy.CHANGE_ENCODE);
            extras.putString("reqVideoType", memento.mimeType);
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_ADJUST_VEDIOINFO, extras);
        } else if (!memento.codecName.equals(mCodecName)) {
            Bundle extras = new Bundle();
            extras.putInt("adjust_Type", DecodeStrategy.RESTORE_MEMO);
            extras.putString("codecName", memento.codecName);
            return new DecodeStrategy(DecodeStrategy.RESTORE_MEMO,extras);
        }
        return new DecodeStrategy(DecodeStrategy.NONE_TODO, null);
    }

    /**
     * Holds the size, codec name and mime type of an earlier stream in final fields.
     */
    public static class DecodeInfoMemento {
        private final int videoW;
        private final int videoH;
        private final String codecName;
        private final String mimeType;

        public DecodeInfoMemento(int videoW, int videoH, String codecName, String mimeType) {
            this.videoW = videoW;
            this.videoH = videoH;
            this.codecName = codecName;
            this.mimeType = mimeType;
        }

        @Override
        public String toString() {
            return "DecodeInfoMemento{" +
                    "videoW=" + videoW +
                    ", videoH=" + videoH +
                    ", codecName='" + codecName + '\'' +
                    ", mimeType='" + mimeType + '\'' +
                    '}';
        }
    }
}
