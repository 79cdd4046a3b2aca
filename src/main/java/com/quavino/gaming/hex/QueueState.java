package com.quavino.gaming.hex;

/**
 * Steps of one start request, reported through {@link GameStartRequest.SessionStatusListener}.
 */
public enum QueueState {
    BANDWIDTH_DETECTING,
    LATENCY_DETECTING,
    PENDING_TICKET,
    QUEUING,
    CLOUD_PC_STARTUP,
    SUCCESS,
    FAIL
}
