/*
 * Holds one decode adjustment decision: a reason code, its creation time, and an optional extras
 * bundle carrying request parameters such as sizes and mime types. Several of the codes also serve
 * as adjust_Type values in the extras that DecodeAdjustManager reports.
 */
package io.welvilio.vr;

import android.os.Bundle;

public class DecodeStrategy {
    public final static int REDUCE_RESOLUTION = 1;
    public final static int CHANGE_ENCODE = 3;
    public final static int FALLBACK_SOFTWARE = 4;
    public final static int REDUCE_FPS = 2;
    public final static int RETRY_ONLY = 10;
    public final static int NONE_TODO = 11;
    public final static int RESTORE_MEMO = 12;

    /**
     * Short-side size targeted when a software fallback also asks for a lower resolution.
     */
    public final static int SOFT_DECODE_TARGET_RESOLUTION = 720;

    /**
     * Records the creation time and, when extras exist, writes it formatted under "timestamp",
     * which changes the caller's bundle.
     */
    public DecodeStrategy(int reason, Bundle extra) {
        this.reason = reason;
        this.extra = extra;
        this.timestamp = System.currentTimeMillis();

        if (null != extra) {
            extra.putString("timestamp", Utils.getDate(timestamp));
        }
    }

    public final int reason;
    public final long timestamp;
    public final Bundle extra;

    @Override
    public String toString() {
        return "reason:" + reason + ", reasonText: " + getReasonText() + ", " + Utils.toPrintBundle(extra);
    }

    /**
     * RESTORE_MEMO and any unknown code fall through to "...".
     */
    public String getReasonText() {

        if (reason == REDUCE_RESOLUTION) {
            return "Decrease Resolution";
        } else if (reason == REDUCE_FPS) {
            return "Decrease Fps";
        } else if (reason == CHANGE_ENCODE) {
            return "Change Encode";
        } else if (reason == FALLBACK_SOFTWARE) {
            return "Fallback Software";
        } else if (reason == RETRY_ONLY) {
            return "Retry Only";
        } else if (reason == NONE_TODO) {
            return "Nothing Todo";
        }

        return "...";

    }
}
