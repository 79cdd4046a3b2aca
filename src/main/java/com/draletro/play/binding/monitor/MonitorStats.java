package com.draletro.play.binding.monitor;

/** One second's snapshot of the stream: latencies (ms), rates (fps, kbps) and frame-gap figures. */
public class MonitorStats {
    public int rtt;
    public float webRtcRtt;
    public float lsDelay;
    public float baseLatency;
    public float bufferTime;
    public long receiveTime;
    public float recvFps;
    public float receiveFps;
    public float decodeFps;
    public float renderFps;
    public float decodeLatencyAve;
    public float decodeLatencyMax;
    public float decodeRenderAve;
    public float decodeRenderMax;
    public int lagged;
    public int laggedCount;
    public int noFrameCount;
    // Frame-gap figures (text) StreamParamsReporter fills in before reporting.
    public String audioCapture = "";
    public String videoCapture = "";
    public String audioEncode = "";
    public String videoEncode = "";
    public String bweBitrate = "";
    public String bandwidthUsage = "";
}
