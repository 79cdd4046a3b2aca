package com.draletro.play.binding.monitor;

/**
 * Collects the stream figures reported by the connection (RTT, loss, traffic, operation delay)
 * and turns them into the second's MonitorStats.
 */
public class MonitorRecorder {
    private int rtt;
    private int packetLoss;
    private int bandwidth;
    private int bitrate;
    private int avgBitrate;
    private long bytesReceived;
    private long packetsReceived;
    private long operationDelay;
    private int connectionStatus;
    private long lastUpdateMs;

    public synchronized void setRtt(int rtt) {
        this.rtt = rtt;
        lastUpdateMs = System.currentTimeMillis();
    }

    public synchronized void setRtt(long rtt) {
        setRtt((int) rtt);
    }

    public synchronized void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public synchronized void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public synchronized void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /** Running average: each new sample counts for a quarter. */
    public synchronized void setAvgBitrate(int sample) {
        avgBitrate = avgBitrate == 0 ? sample : (avgBitrate * 3 + sample) / 4;
    }

    public synchronized void setBytesReceived(long bytes) {
        this.bytesReceived = bytes;
    }

    public synchronized void setPacketsReceived(long packets) {
        this.packetsReceived = packets;
    }

    public synchronized void setOperationDelay(long delayMs) {
        this.operationDelay = delayMs;
    }

    public synchronized void setConnectionStatus(int status) {
        this.connectionStatus = status;
    }

    public synchronized int getConnectionStatus() {
        return connectionStatus;
    }

    public synchronized int getPacketLoss() {
        return packetLoss;
    }

    public synchronized int getAvgBitrate() {
        return avgBitrate;
    }

    /** The current figures as a snapshot. */
    public synchronized MonitorStats getStats() {
        MonitorStats s = new MonitorStats();
        s.rtt = rtt;
        s.webRtcRtt = rtt;
        s.lsDelay = rtt / 2f;
        s.baseLatency = operationDelay;
        s.receiveTime = lastUpdateMs;
        return s;
    }
}
