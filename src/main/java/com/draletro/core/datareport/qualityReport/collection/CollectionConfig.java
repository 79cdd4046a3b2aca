package com.draletro.core.datareport.qualityReport.collection;

import com.draletro.core.common.log.VIULogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-video sample collection of the quality report: which video streams are watched, and for
 * each of them its packet counts, packet timing, frame times, ping losses and op-delay samples.
 * Samples are kept only while enabled and not paused; stop drops them.
 */
public class CollectionConfig {
    public static final String TAG = "QualityCollection";
    private final List<Integer> videoIds = new ArrayList<>();
    private final Map<Integer, List<Long>> samples = new HashMap<>();
    private final List<Long> frameTimes = new ArrayList<>();
    private int packets;
    private int lostPackets;
    private int pingLosses;
    private long lastPacketTime;
    private boolean enabled = true;
    private boolean paused;

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Switching collection on again starts from empty samples. */
    public synchronized void updateEnabled(boolean enabled) {
        if (enabled && !this.enabled) {
            samples.clear();
        }
        this.enabled = enabled;
    }

    public synchronized void setVideoIds(List<Integer> ids) {
        videoIds.clear();
        if (ids != null) {
            videoIds.addAll(ids);
        }
    }

    public synchronized void updateVideoIds(List<Integer> ids) {
        if (ids != null) {
            for (Integer id : ids) {
                if (!videoIds.contains(id)) {
                    videoIds.add(id);
                }
            }
        }
    }

    public synchronized void removeVideoIds(List<Integer> ids) {
        if (ids != null) {
            videoIds.removeAll(ids);
            for (Integer id : ids) {
                samples.remove(id);
            }
        }
    }

    private boolean collecting() {
        return enabled && !paused;
    }

    public synchronized void recordSample(int videoId, long value) {
        if (collecting() && (videoIds.isEmpty() || videoIds.contains(videoId))) {
            samples.computeIfAbsent(videoId, k -> new ArrayList<>()).add(value);
        }
    }

    public synchronized void clearSample(int videoId) {
        samples.remove(videoId);
    }

    public synchronized void recordFrameTime(long time) {
        if (collecting()) {
            frameTimes.add(time);
        }
    }

    public synchronized void recordPacketCount(int total, int lost) {
        if (collecting()) {
            packets += total;
            lostPackets += lost;
        }
    }

    public synchronized void recordPacketTiming(int frame, int ping, long now) {
        if (collecting()) {
            lastPacketTime = now;
            recordSample(frame, ping);
        }
    }

    public synchronized void recordPingLoss(int id) {
        if (collecting()) {
            pingLosses++;
        }
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }

    public synchronized void stop() {
        if (packets > 0 || pingLosses > 0) {
            VIULogger.water(3, TAG, "packets " + packets + " lost " + lostPackets + " ping losses " + pingLosses
                    + " frames " + frameTimes.size() + " last packet " + lastPacketTime);
        }
        samples.clear();
        frameTimes.clear();
        packets = 0;
        lostPackets = 0;
        pingLosses = 0;
        paused = false;
    }
}
