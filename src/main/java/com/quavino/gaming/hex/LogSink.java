package com.quavino.gaming.hex;

/** A logger with debug and error levels. */
public interface LogSink {
    boolean isDebugEnabled();

    void debug(String message);

    void debug(String format, Object arg);

    void debug(String message, Throwable throwable);

    void debug(String format, Object arg1, Object arg2);

    void error(String message);

    void error(String message, Throwable throwable);
}
