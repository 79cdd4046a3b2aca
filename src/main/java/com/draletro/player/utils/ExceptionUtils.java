package com.draletro.player.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Exception text for logs and reports. */
public class ExceptionUtils {
    /** The exception's stack trace as text, "" for null. */
    public static String getStackTrace(Exception e) {
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
