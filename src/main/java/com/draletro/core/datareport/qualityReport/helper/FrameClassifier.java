package com.draletro.core.datareport.qualityReport.helper;

/**
 * Classifies frame arrival gaps as janks: a gap more than twice the mean of the three before it is a
 * jank (1) when above 84 ms (about two frames at 24 fps) and a big jank (2) above 125 ms; else 0.
 */
public class FrameClassifier {
    private static final long JANK_MS = 84;
    private static final long BIG_JANK_MS = 125;
    private final long[] recent = new long[3];
    private int count;
    private long last;

    public synchronized int classify(long time) {
        if (last == 0) {
            last = time;
            return 0;
        }
        long gap = time - last;
        last = time;
        int result = 0;
        if (count >= recent.length) {
            long mean = (recent[0] + recent[1] + recent[2]) / 3;
            if (gap > mean * 2) {
                if (gap > BIG_JANK_MS) {
                    result = 2;
                } else if (gap > JANK_MS) {
                    result = 1;
                }
            }
        }
        recent[count % recent.length] = gap;
        count++;
        return result;
    }
}
