// Stand-in for the vendor logging library "com.tencent.ncgmars.xlog" (no registry serves it).
// Only the members the client calls. Lines below the level are dropped; the rest go to the installed LogImp.
package com.tencent.ncgmars.xlog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderFlush();

        void appenderClose();
    }

    private static volatile LogImp imp;
    private static volatile int level = LEVEL_VERBOSE;
    private static volatile boolean console;

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    public static void setLevel(int newLevel, boolean jni) {
        level = newLevel;
    }

    public static void setConsoleLogOpen(boolean open) {
        console = open;
    }

    private static void write(int lv, String tag, String msg) {
        if (lv < level) {
            return;
        }
        if (console) {
            android.util.Log.println(android.util.Log.VERBOSE + lv, tag, msg == null ? "" : msg);
        }
        LogImp i = imp;
        if (i != null) {
            i.log(lv, tag, msg == null ? "" : msg);
        }
    }

    public static void v(String tag, String msg) { write(LEVEL_VERBOSE, tag, msg); }

    public static void d(String tag, String msg) { write(LEVEL_DEBUG, tag, msg); }

    public static void i(String tag, String msg) { write(LEVEL_INFO, tag, msg); }

    public static void w(String tag, String msg) { write(LEVEL_WARNING, tag, msg); }

    public static void e(String tag, String msg) { write(LEVEL_ERROR, tag, msg); }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String head = format == null ? "" : (args == null || args.length == 0 ? format : String.format(format, args));
        write(LEVEL_ERROR, tag, head + "  " + getStackTraceString(tr));
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        tr.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static void appenderFlush() {
        LogImp i = imp;
        if (i != null) {
            i.appenderFlush();
        }
    }

    /** Writes the buffered lines to the files; the stand-in's appender writes through, so sync or not is the same. */
    public static void appenderFlushSync(boolean sync) {
        appenderFlush();
    }

    public static void appenderClose() {
        LogImp i = imp;
        if (i != null) {
            i.appenderClose();
        }
    }
}
