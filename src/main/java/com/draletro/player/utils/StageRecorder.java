package com.draletro.player.utils;

import com.draletro.core.common.log.VIULogger;

import java.util.LinkedHashMap;
import java.util.Map;

/** The connection stages of the stream and how long each took (ms), in order, for the start log. */
public class StageRecorder {
    private static final StageRecorder INSTANCE = new StageRecorder();
    private final Map<String, Long> stages = new LinkedHashMap<>();

    public static StageRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void recordStage(String stageName, long startTime) {
        long took = System.currentTimeMillis() - startTime;
        stages.put(stageName, took);
        VIULogger.water(3, "StageRecorder", stageName + " took " + took + "ms");
    }

    public synchronized Map<String, Long> getStages() {
        return new LinkedHashMap<>(stages);
    }

    public synchronized void clear() {
        stages.clear();
    }
}
