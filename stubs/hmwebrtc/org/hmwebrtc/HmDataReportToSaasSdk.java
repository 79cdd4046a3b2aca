// Stand-in for the vendor WebRTC build's org.hmwebrtc: hands the SEI timing data of rendered
// frames to one listener, batched by the report interval. The stand-in renders no video, so it
// reports what the renderers give it through report().
package org.hmwebrtc;

import java.util.ArrayList;
import java.util.List;

public class HmDataReportToSaasSdk {
    private static final HmDataReportToSaasSdk INSTANCE = new HmDataReportToSaasSdk();
    private boolean mEnabled;
    private int mIntervalMs;
    private SeiDataReportEvent mListener;
    private final List<SeiData> mPending = new ArrayList<>();
    private long mLastReport;

    public static HmDataReportToSaasSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void initInstance(boolean enable, int intervalMs, SeiDataReportEvent listener) {
        mEnabled = enable && listener != null;
        mIntervalMs = intervalMs;
        mListener = listener;
        mPending.clear();
        mLastReport = 0;
    }

    /** Called for each rendered frame's SEI; batches reach the listener once per interval. */
    public void report(SeiData data) {
        List<SeiData> batch = null;
        SeiDataReportEvent listener;
        synchronized (this) {
            if (!mEnabled) {
                return;
            }
            mPending.add(data);
            long now = System.currentTimeMillis();
            listener = mListener;
            if (now - mLastReport >= mIntervalMs) {
                batch = new ArrayList<>(mPending);
                mPending.clear();
                mLastReport = now;
            }
        }
        if (batch != null) {
            listener.onFrameSeiDataReportCallback(batch);
        }
    }
}
