package com.draletro.play.binding.monitor.handle;

/**
 * Maps an RTT (ms) onto the report's RTT grade: the upper bound of its bucket (20, 30, 40, 50, 60,
 * 80, 100, 150, 200, 300, 500 ms), 999 above 500.
 */
public class RttMapper {
    private static final int[] BOUNDS = {20, 30, 40, 50, 60, 80, 100, 150, 200, 300, 500};

    public static int map(int rtt) {
        for (int b : BOUNDS) {
            if (rtt <= b) {
                return b;
            }
        }
        return 999;
    }
}
