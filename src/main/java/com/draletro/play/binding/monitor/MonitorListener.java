package com.draletro.play.binding.monitor;

/** A consumer of the stream monitor: started and stopped with it, and only used while enabled. */
public interface MonitorListener {
    boolean isEnabled();

    void start();

    void stop();
}
