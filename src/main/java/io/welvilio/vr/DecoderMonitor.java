/*
 * Watches a video decoder's input and output rates and reports when the decoder appears stuck.
 * Callers count frames through decodeInput and outputRender and report input-buffer failures
 * through dequeueInputError. Once the first input arrives, a message every second turns the
 * counters into per-second rates held in short sliding windows. Received frames with no decoded
 * output raise a decoder-block event and the ErrorEvent callback, and repeated input-buffer errors
 * within a minute raise another report. In/out rates that stay close notify DecodeAdjustManager.
 * After construction, the windows are only read and written inside mHandlerCallback, while callers
 * bump the frame counters and the callback samples them.
 */
package io.welvilio.vr;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import io.welvilio.VRtcContext;
import io.welvilio.tools.RtcThreadHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DecoderMonitor {

    private static final String TAG = "DecoderMonitor";

    private boolean mIsStarted = false;

    /**
     * Created once by initDecoder; while it is null, no init, period, error or dump message is
     * posted, so only the counters move.
     */
    private RtcThreadHandler.LooperHandler mPeriodHandler;

    private ErrorEvent mErrorEvent;
    /**
     * Both counters only grow; handlePeriodEvent turns their change since the last sample into a
     * rate, and volatile lets the handler read increments made on caller threads.
     */
    private volatile int mFramesReceived;
    private volatile int mFramesDecoded;
    private long mLastStatMs;
    private int mLastErrorCode;

    /**
     * The receive window keeps 6 per-second samples and the decode window 5 (see the constructor),
     * so a block report needs six seconds of incoming frames against five of no output.
     */
    private StatWnd<Integer> mFramesReceiveWnd;
    private StatWnd<Integer> mFramesDecodeWnd;
    /**
     * Wall-clock times of the most recent input-buffer errors, paired index by index with
     * mInputErrorCodeWnd; an error code of 0 empties both.
     */
    private StatWnd<Long> mDequeueErrorWnd;
    private StatWnd<Integer> mInputErrorCodeWnd;

    private int mLastReceived;
    private int mLastDecoded;

    /**
     * Run length of consecutive negative outputRender indexes; any valid index resets it to 0.
     */
    private int mOutputError;

    private int mWidth;

    private boolean mIsLog = false;
    private boolean mIsLogFrame = false;

    private static final int MSG_INIT = 1;
    private static final int MSG_PERIOD = 2;
    private static final int MSG_DECODER_DEQUEUE_ERROR = 3;
    private static final int MSG_DUMP_INFO = 4;


    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    // Takes the current counters and time as the baseline so the first period
                    // sample covers only frames since start; removeMessages keeps at most one
                    // MSG_PERIOD pending.
                    mLastReceived = mFramesReceived;
                    mLastDecoded = mFramesDecoded;
                    mLastStatMs = SystemClock.elapsedRealtime();
                    if (mPeriodHandler != null) {
                        mPeriodHandler.removeMessages(MSG_PERIOD);
                        mPeriodHandler.sendEmptyMessageDelayed(MSG_PERIOD, 1000);
                    }
                    break;
                case MSG_PERIOD:
                    handlePeriodEvent();
                    break;
                case MSG_DECODER_DEQUEUE_ERROR:
                    handleDequeueInputError(msg.arg1);
                    break;
                case MSG_DUMP_INFO:
                    handleDumpDecodeInfo((String) msg.obj);
                    break;
            }
            return true;
        }
    };

    public interface ErrorEvent {
        void onFrameError();
    }

    public DecoderMonitor() {
        VRtcContext.logWrite(TAG, 3, "create DecoderMonitor.");
        mFramesReceiveWnd = new StatWnd<Integer>(6);
        mFramesDecodeWnd = new StatWnd<Integer>(5);
        mDequeueErrorWnd = new StatWnd<Long>(5);
        mInputErrorCodeWnd = new StatWnd<Integer>(5);
    }

    /**
     * Must run before the first decodeInput: MSG_INIT is posted only on the call that sets
     * mIsStarted, and only if the handler already exists. Later calls replace the callback and
     * width but reuse the handler.
     */
    public void initDecoder(int width, int height, ErrorEvent errorEvent) {
        if (mIsLog) {
            VRtcContext.logWrite(TAG, 3, "initDecoder: width=" + width + ", height=" + height);
        }

        mWidth = width;

        mErrorEvent = errorEvent;
        if (mPeriodHandler == null) {
            mPeriodHandler = RtcThreadHandler.loopHandler(new RtcThreadHandler.WeakRefCallback(mHandlerCallback));
        }
    }

    /**
     * Rates use the actual elapsed time, not a fixed second: 45 new frames over 1500 ms gives
     * 1000*45/1500 = 30. A non-positive interval skips the sample but still reposts the period.
     */
    private void handlePeriodEvent() {
        long nowMs = SystemClock.elapsedRealtime();
        int nowReceived = mFramesReceived;
        int nowDecoded = mFramesDecoded;
        long dtMs = nowMs - mLastStatMs;
        if (dtMs > 0) {
            int dReceive = nowReceived - mLastReceived;
            int dDecode = nowDecoded - mLastDecoded;
            int fpsReceive = (int) (1000 * dReceive / dtMs);
            int fpsDecode = (int) (1000 * dDecode / dtMs);

            mFramesReceiveWnd.add(fpsReceive);
            mFramesDecodeWnd.add(fpsDecode);

            mLastReceived = nowReceived;
            mLastDecoded = nowDecoded;
            mLastStatMs = nowMs;

            if (mIsLog) {
                VRtcContext.logWrite(TAG, 3, "receivedFps=" + mFramesReceiveWnd.toString() + ", decodeFps=" + mFramesDecodeWnd.toString() + ", frameReceived=" + nowReceived + ", frameDecoded=" + nowDecoded);
            }

            // True only when all 6 receive samples are above zero and all 5 decode samples are
            // zero or less. Clearing the receive window afterwards means six fresh seconds are
            // needed before the next report, while the decode window is kept.
            if (isNoZero(mFramesReceiveWnd) && isZero(mFramesDecodeWnd)) {
                //continuously wait decoder 5s
                Bundle bundle = new Bundle();
                bundle.putInt("code", 2);
                bundle.putString("framesData", "Rev:" + mFramesReceiveWnd.toString() + ", Dec:" + mFramesDecodeWnd.toString());
                VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_DECODER_BLOCK, bundle);
                if (mErrorEvent != null) {
                    mErrorEvent.onFrameError();
                }

                mFramesReceiveWnd.clear();

                dumpDecodeInfo("decode maybe block..");
            }

            if (isInOutMatch(mFramesReceiveWnd, mFramesDecodeWnd)) {
                DecodeAdjustManager.getInstance()
                        .onDecodeOK();
            }
        }

        // The period keeps itself going by reposting, and only while mIsStarted holds.
        if (mPeriodHandler != null && mIsStarted) {
            mPeriodHandler.removeMessages(MSG_PERIOD);
            mPeriodHandler.sendEmptyMessageDelayed(MSG_PERIOD, 1000);
        }
    }

    /**
     * Rates match when they differ by under 20% of the receive rate. Receive 30 and decode 25
     * differ by 5/30, about 0.17, and match; decode 24 gives exactly 0.2, which fails the strict
     * test. A receive rate of 0 divides to infinity or NaN, which also fails.
     */
    private boolean isInOutMatch(StatWnd<Integer> receiveWnd, StatWnd<Integer> decodeWnd) {
        boolean isMatch;
        // Needs a full decode window and at least as many receive samples. Pairs are aligned on
        // the newest sample of each window.
        isMatch = decodeWnd.getRealSize() == decodeWnd.getLimitSize() &&
                receiveWnd.getRealSize() >= decodeWnd.getRealSize();
        if (isMatch) {
            // any mismatching pair makes the whole window a mismatch
            for (int i = decodeWnd.getRealSize() - 1; i >= 0; i--) {
                Integer decodeFps = decodeWnd.getItem(i);
                // With 6 receive samples and 5 decode samples the offset is 1, so decode index 0
                // pairs with receive index 1 and the oldest receive sample is ignored.
                Integer receiveFps = receiveWnd.getItem(i + receiveWnd.getRealSize() - decodeWnd.getRealSize());
                if (decodeFps == null || receiveFps == null
                        || !(Math.abs(((float) (decodeFps - receiveFps)) / receiveFps) < 0.2f)) {
                    isMatch = false;
                }
            }
        }

        return isMatch;
    }

    /**
     * The first call flips mIsStarted and posts MSG_INIT; every call counts one received frame,
     * key frame or not.
     */
    public void decodeInput(boolean isKey) {
        if (mIsLog && mIsLogFrame) {
            VRtcContext.logWrite(TAG, 3, "decodeInput isKeyFrame=" + isKey);
        }
        if (!mIsStarted) {
            mIsStarted = true;
            if (mPeriodHandler != null) {
                mPeriodHandler.sendEmptyMessage(MSG_INIT);
            }
        }
        ++mFramesReceived;
    }

    /**
     * The error is recorded on the handler thread; a code of 0 resets the error history there
     * instead of counting as an error.
     */
    public void dequeueInputError(int errorCode) {
        if (mIsLog && mIsLogFrame) {
            VRtcContext.logWrite(TAG, 3, "dequeueInputError errorCode=" + errorCode);
        }

        Message message = Message.obtain();
        message.what = MSG_DECODER_DEQUEUE_ERROR;
        message.arg1 = errorCode;

        if (mPeriodHandler != null) {
            mPeriodHandler.sendMessage(message);
        }
    }

    private void handleDequeueInputError(int errorCode) {
        if (errorCode == 0) {
            //clear
            mDequeueErrorWnd.clear();
            mInputErrorCodeWnd.clear();
        } else {
            mDequeueErrorWnd.add(System.currentTimeMillis());
            mInputErrorCodeWnd.add(errorCode);

            // Once 5 errors are held, the oldest and newest times are compared: errors at 0, 10,
            // 20, 30 and 40 s span 40000 ms, under 60000, and report. As the window slides, each
            // further error reports again while the latest five still span under a minute.
            if (mDequeueErrorWnd.getLimitSize() == mDequeueErrorWnd.getRealSize()) {
                Long min = mDequeueErrorWnd.getItem(0);
                Long max = mDequeueErrorWnd.getItem(mDequeueErrorWnd.getLimitSize() - 1);

                if (max - min < 60000L) {
                    // reportDequeueError
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", 1);
                    bundle.putString("errorData", mInputErrorCodeWnd.toString() + mDequeueErrorWnd.toString());
                    bundle.putString("framesData:", "Rev:" + mFramesReceiveWnd.toString() + ", Dec:" + mFramesDecodeWnd.toString());
                    VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_DECODER_BLOCK, bundle);

                    VRtcContext.logWrite(TAG, 6, "WebRTC Decoder Maybe blocked，Code=1, reason=" + mInputErrorCodeWnd.toString());

                    dumpDecodeInfo("maybe block2");
                }
            }
        }
    }

    /**
     * A negative index counts as a failed output; a valid one counts a decoded frame and resets
     * the failure run. A dump is requested at the 10th, 20th and later multiples of ten
     * consecutive failures, and -1 is returned from the 11th on.
     */
    public int outputRender(int index) {
        int errorCode = 0;
        if (index < 0) {
            ++mOutputError;
        } else {
            ++mFramesDecoded;
            if (mIsLog && mIsLogFrame) {
                VRtcContext.logWrite(TAG, 3, "outputRender");
            }
            mOutputError = 0;
        }

        // The non-zero check is needed because 0 % 10 == 0 would otherwise request a dump after
        // every good frame.
        if (mOutputError != 0 && mOutputError % 10 == 0) {
            dumpDecodeInfo("outputError");
        }

        if (mOutputError > 10) {
            errorCode = -1;
        }
        return errorCode;
    }

    public void onTextureFrame() {
        if (mIsLog && mIsLogFrame) {
            VRtcContext.logWrite(TAG, 3, "onTextureFrame");
        }
    }

    public void onDecoderException(Exception e) {

    }

    /**
     * Only detaches the callback; later block detections still report the event, and the handler
     * and any pending messages are left as they are.
     */
    public void release() {
        if (mIsLog) {
            VRtcContext.logWrite(TAG, 3, "release");
        }

        mErrorEvent = null;
    }

    /**
     * Posts instead of formatting directly, so the windows are read inside the handler callback
     * even when outputRender calls this on a decoder thread.
     */
    private void dumpDecodeInfo(String reason) {
        if (mPeriodHandler != null) {
            Message message = Message.obtain();
            message.what = MSG_DUMP_INFO;
            message.obj = reason;
            mPeriodHandler.sendMessage(message);
        }
    }

    private void handleDumpDecodeInfo(String reason) {
        StringBuilder decodeInfo = new StringBuilder();
        decodeInfo
                .append("decodeInfo:")
                .append("reason=").append(reason).append("\n")
                .append("Received=").append(mFramesReceiveWnd.toString()).append("\n")
                .append("Decoded=").append(mFramesDecodeWnd.toString()).append("\n")
                .append("DecodeErrorMs=").append(mDequeueErrorWnd.toString()).append("\n")
                .append("ErrorCode=").append(mInputErrorCodeWnd.toString());

        VRtcContext.logWrite(TAG, 9, "DumpDecodeInfo=>" + decodeInfo);
    }

    /**
     * True only for a full window with no sample above zero; four zeros in a five-slot window
     * return false.
     */
    public static boolean isZero(StatWnd<Integer> wnd) {
        int total = wnd.getLimitSize();
        int count = 0;
        boolean ret = true;
        for (Integer sample : wnd) {
            if (sample > 0) {
                ret = false;
            }
            ++count;
        }
        ret = ret && (total == count);
        return ret;
    }

    /**
     * True only for a full window in which no sample equals zero.
     */
    public static boolean isNoZero(StatWnd<Integer> wnd) {
        int total = wnd.getLimitSize();
        int count = 0;
        boolean ret = true;
        for (Integer sample : wnd) {
            if (sample == 0) {
                ret = false;
            }
            ++count;
        }
        ret = ret && (total == count);
        return ret;
    }

    /**
     * A fixed-capacity FIFO in which index 0 is the oldest sample; adding to a full window drops
     * that sample, so [1,2,3,4,5] plus 6 becomes [2,3,4,5,6].
     */
    public static class StatWnd<E> implements Iterable<E> {
        private int mLimitSize;
        private List<E> mItems;

        public StatWnd(int limitSize) {
            mLimitSize = limitSize;
            mItems = new ArrayList<>();
        }

        public int getLimitSize() {
            return mLimitSize;
        }

        public int getRealSize() {
            return mItems.size();
        }

        public void add(E item) {
            if (mItems.size() == mLimitSize) {
                mItems.remove(0);
            }
            mItems.add(item);
        }

        public void clear() {
            if (!mItems.isEmpty()) {
                mItems.clear();
            }
        }

        public E getItem(int index) {
            return mItems.get(index);
        }

        @Override
        public Iterator<E> iterator() {
            return mItems.iterator();
        }

        @Override
        public String toString() {
            // Renders as, for example, Wnd{items=[30, 29]}, the form used in event bundles and
            // dumps.
            return "Wnd{" +
                    "items=" + mItems +
                    '}';
        }
    }
}
