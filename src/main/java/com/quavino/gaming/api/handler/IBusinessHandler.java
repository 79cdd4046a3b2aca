package com.quavino.gaming.api.handler;

/**
 * Free-form messages between the app and the game in the cloud.
 */
public interface IBusinessHandler {

    void sendMessageToCloud(String json);

    void setCallback(IBusinessCallback callback);
}
