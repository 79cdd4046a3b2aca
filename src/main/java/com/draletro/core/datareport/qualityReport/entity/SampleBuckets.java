package com.draletro.core.datareport.qualityReport.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A value histogram (value -> count) as a sorted list of buckets for the report JSON. */
public class SampleBuckets {
    /** Values low..high seen count times; a single value has low == high. */
    public static class Bucket {
        public final int low;
        public final int high;
        public final int count;

        public Bucket(int low, int high, int count) {
            this.low = low;
            this.high = high;
            this.count = count;
        }
    }

    /** One bucket per value, in ascending order; null or empty gives an empty list. */
    public static List<Bucket> toBuckets(Map<Integer, Integer> histogram) {
        List<Bucket> out = new ArrayList<>();
        if (histogram == null) {
            return out;
        }
        for (Map.Entry<Integer, Integer> e : new TreeMap<>(histogram).entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                out.add(new Bucket(e.getKey(), e.getKey(), e.getValue()));
            }
        }
        return out;
    }
}
