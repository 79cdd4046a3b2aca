/*
 * Static logging helpers. getLogger picks one of two DefaultLogWriter instances by the
 * useFileLogger flag. log formats any mix of arguments into one string and hands it, under a fixed
 * tag, to the sink installed with setSink. Nothing is emitted while no sink is set.
 */
package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class NcgLog {

    public static final LogWriter consoleLogger;
    public static final LogWriter fileLogger;

    static {
        consoleLogger = new DefaultLogWriter();
        fileLogger = new DefaultLogWriter();
    }

    public static LogWriter getLogger() {
        if (useFileLogger) return fileLogger;
        else return consoleLogger;
    }

    /**
     * Chooses which writer getLogger returns; false by default, so the console writer is used.
     */
    public static boolean useFileLogger = false;

    /**
     * Each argument is followed by " >> ". Strings go in as they are, maps as key=value joined by
     * &, lists and sets joined by |, and anything else by its string form. For example,
     * format("a", List.of(1, 2)) gives "a >> 1|2 >> ".
     */
    public static String format(Object... args) {
        StringBuilder sb = new StringBuilder();

        for (Object arg : args) {
            if (arg instanceof String) {
                sb.append(arg);
            } else if (arg instanceof Map) {
                Map hashMap = (Map) arg;
                Set keySet = hashMap.keySet();
                for (Object key : keySet) {
                    Object value = hashMap.get(key);
                    sb.append(key).append("=").append(value).append("&");
                }
                // Drops the trailing separator, skipped for an empty collection, where it would
                // delete the character before it instead.
                if (!hashMap.isEmpty()) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            } else if (arg instanceof List) {
                List list = (List) arg;
                for (Object item : list) {
                    sb.append(item).append("|");
                }
                if (!list.isEmpty()) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            } else if (arg instanceof Set) {
                Set set = (Set) arg;
                for (Object item : set) {
                    sb.append(item).append("|");
                }
                if (!set.isEmpty()) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            } else {
                if (arg instanceof Throwable) {
                    // A Throwable's cause is printed just before the Throwable itself.
                    sb.append(((Throwable) arg).getCause());
                }
                sb.append(arg);
            }
            sb.append(" >> ");
        }
        return sb.toString();
    }

    @Nullable
    public static LogSink2 sink = null;

    public static void setSink(LogSink2 sink) {
        NcgLog.sink = sink;
    }

    public static void log(Object... args) {
        // The field is read once, so the sink that was checked for null is the one called even if
        // setSink changes it meanwhile.
        LogSink2 current = sink;
        if (current != null) current.log("NCG-CloudMPay", format(args));
    }
}
