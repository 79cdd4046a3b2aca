package io.welvilio;

import java.util.ArrayDeque;

/**
 * Remembers when this client sent its latest control events (PacketCreator records each one), so
 * that a control time read back from a frame's SEI can be checked against what was really sent.
 */
public class SeiControlEventHelper {
    private static final int MAX_EVENTS = 256;
    private static final ArrayDeque<Long> sEventTimes = new ArrayDeque<>();

    public static void addControlEventTime(long timeMs) {
        synchronized (sEventTimes) {
            if (sEventTimes.size() == MAX_EVENTS) {
                sEventTimes.removeFirst();
            }
            sEventTimes.addLast(timeMs);
        }
    }

    /** True when timeMs is one of the remembered send times. */
    public static boolean isControlEventTime(long timeMs) {
        synchronized (sEventTimes) {
            return sEventTimes.contains(timeMs);
        }
    }

    public static void clear() {
        synchronized (sEventTimes) {
            sEventTimes.clear();
        }
    }
}
