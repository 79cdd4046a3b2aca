/*
 * Holds one sample of incoming video statistics parsed from WebRTC StatsReport arrays, plus rates
 * derived against an earlier sample. parseReports fills fields from the video ssrc report and the
 * RTT of the active candidate pair, then marks the sample ready. calculateRates compares this
 * ready sample with a ready earlier one to set the packet loss percentage and bitrate. Missing
 * numbers stay -1 or 0, and missing text stays empty.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import org.webrtcncg.StatsReport;

public class VideoStats {
    public long timestampMs = 0;
    public int frameRateReceived = -1;
    public int frameRateDecoded = -1;
    public int frameRateOutput = -1;
    public long bytesReceived = -1;
    public long packetsLost = -1;
    public long packetsReceived = -1;
    public long nacksSent = -1;
    public String codecImplementationName = "";
    public String codecName = "";
    public String frameHeightText = "";
    public String frameWidthText = "";
    public int currentDelayMs = 0;
    public int decodeMs = 0;
    public int jitterBufferMs = 0;
    public long rttMs = -1;
    public long packetLossRate = 0L;
    public double bitrateKbps = 0.0;
    public boolean ready = false;

    /**
     * Returns -1 for null, empty or non-integer text whatever defaultValue is, so getFrameWidth on
     * empty text gives -1.
     */
    private int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) return -1;
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Unlike the int version, this honours defaultValue.
     */
    private long parseLongOrDefault(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public double getBitrateKbps() {
        return bitrateKbps;
    }

    /**
     * Both samples must be parsed; otherwise this returns unchanged, keeping the earlier
     * packetLossRate and bitrateKbps. Counter drops clamp to 0.
     */
    public VideoStats calculateRates(@Nullable VideoStats prev) {
        if (prev == null || !prev.ready || !this.ready) {
            return this;
        }
        // Example: lost 100 to 105 and received 900 to 990 gives loss 5, expected 90 + 5 = 95, and
        // a rate of 500 / 95 = 5 in integer math.
        long packetLoss = Math.max(this.packetsLost - prev.packetsLost, 0);
        long packetReceived = Math.max(this.packetsReceived - prev.packetsReceived, 0) + packetLoss;
        // loss in percent of all expected packets
        this.packetLossRate = packetReceived == 0 ? 0 : 100 * packetLoss / packetReceived;
        // The timestamp delta is divided by 1000.0, keeping fractions. A zero gap leaves
        // bitrateKbps at its previous value.
        double timeDeltaSec = (this.timestampMs - prev.timestampMs) / 1000.0;
        if (timeDeltaSec == 0) {
            return this;
        }
        // Floating-point math before the final / 100.0. For example, 1,310,720 bytes
        // over a delta of 1 gives * 800 = 1,048,576,000, then / 1024 / 1024 = 1000, then / 100.0 =
        // 10.0.
        this.bitrateKbps = ((this.bytesReceived - prev.bytesReceived) * 800 / timeDeltaSec) / 1024 / 1024 / 100.0;
        return this;
    }

    @WorkerThread
    public VideoStats parseReports(StatsReport[] reports) {
        if (reports == null || reports.length == 0) {
            return this;
        }
        for (StatsReport report : reports) {
            // Reports without values are skipped.
            if (report.d == null || report.d.length == 0) {
                continue;
            }
            // Values are collected first and stored only for a video stream that has
            // bytesReceived, so other ssrc reports change nothing.
            if ("ssrc".equals(report.b)) {
                boolean videoReceiverStats = false;
                boolean hasVideoBytesReceived = false;
                String frameRateReceived = null;
                String frameRateDecoded = null;
                String frameRateOutput = null;
                String bytesReceived = null;
                String packetsLost = null;
                String packetsReceived = null;
                String nacksSent = null;
                String codecImplementationName = null;
                String codecName = "";
                String frameHeightText = "";
                String frameWidthText = "";
                String currentDelayMs = null;
                String decodeMs = null;
                String jitterBufferMs = null;
                for (StatsReport.Value value : report.d) {
                    if ("mediaType".equals(value.a) && "video".equals(value.b)) {
                        videoReceiverStats = true;
                    } else if ("googFrameRateReceived".equals(value.a)) {
                        frameRateReceived = value.b;
                    } else if ("googFrameRateDecoded".equals(value.a)) {
                        frameRateDecoded = value.b;
                    } else if ("googFrameRateOutput".equals(value.a)) {
                        frameRateOutput = value.b;
                    } else if ("bytesReceived".equals(value.a)) {
                        bytesReceived = value.b;
                        hasVideoBytesReceived = true;
                    } else if ("packetsLost".equals(value.a)) {
                        packetsLost = value.b;
                    } else if ("packetsReceived".equals(value.a)) {
                        packetsReceived = value.b;
                    } else if ("googNacksSent".equals(value.a)) {
                        nacksSent = value.b;
                    } else if ("codecImplementationName".equals(value.a)) {
                        codecImplementationName = value.b;
                    } else if ("googCodecName".equals(value.a)) {
                        // Null becomes empty so the text fields never hold null.
                        codecName = value.b == null ? "" : value.b;
                    } else if ("googFrameHeightReceived".equals(value.a)) {
                        frameHeightText = value.b == null ? "" : value.b;
                    } else if ("googFrameWidthReceived".equals(value.a)) {
                        frameWidthText = value.b == null ? "" : value.b;
                    } else if ("googCurrentDelayMs".equals(value.a)) {
                        currentDelayMs = value.b;
                    } else if ("googDecodeMs".equals(value.a)) {
                        decodeMs = value.b;
                    } else if ("googJitterBufferMs".equals(value.a)) {
                        jitterBufferMs = value.b;
                    }
                }
                if (videoReceiverStats && hasVideoBytesReceived) {
                    // The report timestamp, cast from a double; calculateRates treats it as
                    // milliseconds.
                    this.timestampMs = (long) report.c;
                    this.frameRateReceived = parseIntOrDefault(frameRateReceived, -1);
                    this.frameRateDecoded = parseIntOrDefault(frameRateDecoded, -1);
                    this.frameRateOutput = parseIntOrDefault(frameRateOutput, -1);
                    this.bytesReceived = parseLongOrDefault(bytesReceived, -1);
                    this.packetsLost = parseLongOrDefault(packetsLost, -1);
                    this.packetsReceived = parseLongOrDefault(packetsReceived, -1);
                    this.nacksSent = parseLongOrDefault(nacksSent, -1);
                    this.codecImplementationName = codecImplementationName == null ? "" : codecImplementationName;
                    this.codecName = codecName;
                    this.frameWidthText = frameWidthText;
                    this.frameHeightText = frameHeightText;
                    this.currentDelayMs = parseIntOrDefault(currentDelayMs, -1);
                    this.decodeMs = parseIntOrDefault(decodeMs, -1);
                    this.jitterBufferMs = parseIntOrDefault(jitterBufferMs, -1);
                }
            } else if ("googCandidatePair".equals(report.b)) {
                // RTT is taken only from the pair marked active; the loop stops once both values
                // are seen.
                boolean isActiveConnection = false;
                String rttMs = null;
                for (StatsReport.Value value : report.d) {
                    if ("googActiveConnection".equals(value.a) && "true".equals(value.b)) {
                        isActiveConnection = true;
                    } else if ("googRtt".equals(value.a)) {
                        rttMs = value.b;
                    }
                    if (isActiveConnection && rttMs != null) {
                        break;
                    }
                }
                if (isActiveConnection && rttMs != null) {
                    this.rttMs = parseLongOrDefault(rttMs, -1);
                }
            } else if ("VideoBwe".equals(report.b)) {
                for (StatsReport.Value value : report.d) {
                    if ("ncgRtcpRtt".equals(value.a)) {
                        parseLongOrDefault(value.b, -1);
                        break;
                    }
                }
            }
        }
        // Set whenever input was non-empty, even if no report matched, so fields may keep defaults
        // or values from an earlier parse.
        this.ready = true;
        return this;
    }

    public long getRttMs() {
        return rttMs;
    }

    public int getFrameRateDecoded() {
        return frameRateDecoded;
    }

    public int getFrameRateOutput() {
        return frameRateOutput;
    }

    public int getFrameRateReceived() {
        return frameRateReceived;
    }

    /**
     * -1 when the height text is empty or not an integer, as parseIntOrDefault ignores its
     * default.
     */
    public int getFrameHeight() {
        return parseIntOrDefault(frameHeightText, 0);
    }

    public int getFrameWidth() {
        return parseIntOrDefault(frameWidthText, 0);
    }

    public String getCodecName() {
        return codecName;
    }

    public int getCurrentDelayMs() {
        return currentDelayMs;
    }

    public int getDecodeMs() {
        return decodeMs;
    }

    public String getFrameHeightText() {
        return frameHeightText;
    }

    public String getFrameWidthText() {
        return frameWidthText;
    }

    public int getJitterBufferMs() {
        return jitterBufferMs;
    }

    /**
     * A whole-number percentage, set only by calculateRates.
     */
    public long getPacketLossRate() {
        return packetLossRate;
    }

    public long getNacksSent() {
        return nacksSent;
    }

    public String getCodecImplementationName() {
        return codecImplementationName;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    public boolean isReady() {
        return ready;
    }
}
