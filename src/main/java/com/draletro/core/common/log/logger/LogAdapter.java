package com.draletro.core.common.log.logger;

/**
 * Receives every line VIULogger writes, for an app that keeps its own log (ILightPlay.setLogAdapter).
 */
public interface LogAdapter {
    void log(int priority, String tag, String message);
}
