package com.draletro.play.binding.monitor;

import java.util.ArrayList;
import java.util.List;

/** Records RTT samples while a recording is on (debug), for dumping the session's delay curve. */
public class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();
    private final List<Integer> rttSamples = new ArrayList<>();
    private volatile boolean recording;

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public boolean isRecording() {
        return recording;
    }

    public synchronized void startRecording() {
        rttSamples.clear();
        recording = true;
    }

    public synchronized List<Integer> stopRecording() {
        recording = false;
        return new ArrayList<>(rttSamples);
    }

    public synchronized void addRttSample(int rtt) {
        if (recording) {
            rttSamples.add(rtt);
        }
    }
}
