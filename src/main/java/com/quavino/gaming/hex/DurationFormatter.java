/*
 * Turns a duration in seconds into a Chinese hours-and-minutes string, rounding up to whole
 * minutes.
 */
package com.quavino.gaming.hex;

import org.jetbrains.annotations.NotNull;

public final class DurationFormatter {
    public static final DurationFormatter INSTANCE = new DurationFormatter();

    static {
        new DateFormatter("yyyy.MM.dd HH:mm");
    }

    private DurationFormatter() {
    }

    @NotNull
    public final String formatDuration(long duration) {
        // Minutes are rounded up before splitting: 3599 s gives ceil(59.98)=60 min, so hours=1 and
        // minutes=0, and the result is "1小时" with no minute part.
        double dm = (float) duration / 60;
        int ceilTimeMinute = (int) Math.ceil(dm);
        double dh = ceilTimeMinute / 60f;
        int textTimeH = (int) Math.floor(dh);
        int textTimeMin = ceilTimeMinute - 60 * textTimeH;

        if (duration < 60) {
            return duration == 0 ? "0分钟" : "小于一分钟";
        }

        StringBuilder timeStr = new StringBuilder((textTimeH > 0 ? (String.valueOf(textTimeH)) + "小时" : ""));
        timeStr.append(textTimeMin > 0 ? (String.valueOf(textTimeMin)) + "分钟" : "");
        return timeStr.toString();
    }
}
