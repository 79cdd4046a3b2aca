package io.welvilio.perf;

import io.welvilio.VRtcContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The process-wide FrameTracker of the direct decoder. It keeps the stage times of the last 120
 * frames and, once a frame is rendered, logs how long each stage took.
 */
public class CodecFrameTracker implements FrameTracker {
    private static final String TAG = "CodecFrameTracker";
    private static final int MAX_FRAMES = 120;
    private static final CodecFrameTracker INSTANCE = new CodecFrameTracker();

    /** revUs, dequeUs, startUs, finishUs, renderUs; 0 while a stage has not happened. */
    private final Map<Long, long[]> frames = new LinkedHashMap<Long, long[]>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, long[]> eldest) {
            return size() > MAX_FRAMES;
        }
    };

    public static CodecFrameTracker getInstance() {
        return INSTANCE;
    }

    private synchronized void mark(long key, int stage, long us) {
        long[] t = frames.get(key);
        if (t == null) {
            t = new long[5];
            frames.put(key, t);
        }
        t[stage] = us;
    }

    @Override
    public synchronized void init() {
        frames.clear();
    }

    @Override
    public void onFrameRev(long ptsUs, long nowUs) {
        mark(ptsUs, 0, nowUs);
    }

    @Override
    public void onCodecDeque(long ptsUs, long nowUs) {
        mark(ptsUs, 1, nowUs);
    }

    @Override
    public void onStartDecode(long ptsUs, long nowUs) {
        mark(ptsUs, 2, nowUs);
    }

    /** The direct decoder may queue under a different pts than it received; that pts is the key. */
    public void onStartDecode(long ptsUs, long nowUs, long queuedPtsUs) {
        mark(ptsUs, 2, nowUs);
        if (queuedPtsUs != ptsUs) {
            mark(queuedPtsUs, 2, nowUs);
        }
    }

    @Override
    public long onFinishDecode(long ptsUs, long nowUs) {
        mark(ptsUs, 3, nowUs);
        return ptsUs;
    }

    public void onRender(long key, long nowUs) {
        mark(key, 4, nowUs);
    }

    /** Stage durations of one frame in ms (-1 for a stage not seen), or null when unknown. */
    public synchronized long[] getStageMs(long key) {
        long[] t = frames.get(key);
        if (t == null) {
            return null;
        }
        long[] out = new long[4];
        for (int i = 0; i < 4; i++) {
            out[i] = t[i] > 0 && t[i + 1] > 0 ? (t[i + 1] - t[i]) / 1000 : -1;
        }
        return out;
    }

    public void logTrackInfo(long key) {
        long[] ms = getStageMs(key);
        if (ms != null) {
            VRtcContext.logWrite(TAG, 3, "pts=" + key + " rev->deque=" + ms[0] + "ms deque->start=" + ms[1]
                    + "ms decode=" + ms[2] + "ms finish->render=" + ms[3] + "ms");
        }
    }
}
