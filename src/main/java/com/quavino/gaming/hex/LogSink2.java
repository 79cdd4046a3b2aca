package com.quavino.gaming.hex;

/** Where NcgLog's lines go. */
public interface LogSink2 {
    void log(String tag, String msg);
}
