package com.draletro.adapter.xrtc.base.util;

/** Numbers out of loosely typed event payloads. */
public class ObjectUtils {
    /** A Number's int value, a numeric String parsed, anything else 0. */
    public static int toInt(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o instanceof String) {
            try {
                return Integer.parseInt(((String) o).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
