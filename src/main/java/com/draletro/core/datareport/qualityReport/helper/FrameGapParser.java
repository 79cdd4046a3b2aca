package com.draletro.core.datareport.qualityReport.helper;

import com.draletro.core.datareport.qualityReport.entity.FrameGapStats;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's frame-gap statistics array into FrameGapStats entries: every six values are one
 * entry (max, min, sum, avg, first time, last time); a trailing partial group is dropped.
 */
public class FrameGapParser {
    private static final int GROUP = 6;

    private static List<FrameGapStats> build(int length, long[] v) {
        List<FrameGapStats> out = new ArrayList<>();
        for (int i = 0; i + GROUP <= length; i += GROUP) {
            FrameGapStats s = new FrameGapStats();
            s.setMaxGap(v[i]);
            s.setMinGap(v[i + 1]);
            s.setSumGap(v[i + 2]);
            s.setAvgGap(v[i + 3]);
            s.setFirstTime(v[i + 4]);
            s.setLastTime(v[i + 5]);
            out.add(s);
        }
        return out;
    }

    public static List<FrameGapStats> buildFromBytes(short length, byte[] values) {
        long[] v = new long[length];
        for (int i = 0; i < length; i++) v[i] = values[i] & 0xFF;
        return build(length, v);
    }

    public static List<FrameGapStats> buildFromShorts(short length, short[] values) {
        long[] v = new long[length];
        for (int i = 0; i < length; i++) v[i] = values[i] & 0xFFFF;
        return build(length, v);
    }

    public static List<FrameGapStats> buildFromInts(short length, int[] values) {
        long[] v = new long[length];
        for (int i = 0; i < length; i++) v[i] = values[i];
        return build(length, v);
    }

    public static List<FrameGapStats> buildFromLongs(short length, long[] values) {
        return build(length, values);
    }
}
