/*
 * Immutable holder of queue position, expected wait in minutes and region name, as passed to
 * IStartGameCallback.onQueuing.
 */
package com.quavino.paas.api;

public class QueueInfo {
    public final int rankNumber;
    public final int rankQueueMinute;
    public final String regionName;
    public QueueInfo(int rank, int minutes, String regionName) {
        this.rankNumber = rank;
        this.rankQueueMinute = minutes;
        this.regionName = regionName;
    }
}
