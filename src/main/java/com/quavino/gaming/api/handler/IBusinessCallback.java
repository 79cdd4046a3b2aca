package com.quavino.gaming.api.handler;

/**
 * Business messages that arrive from the game in the cloud.
 */
public interface IBusinessCallback {

    void receiveUniMessageFromCloud(String message);
}
