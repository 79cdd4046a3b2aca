package com.quavino.gaming.api.handler;

/**
 * Input of a gaming view; {@link IMobileInputHandler} or {@link IPcInputHandler} by game type.
 */
public interface IInputHandler {

    /** Sends a control command to the cloud. */
    void ctl(int command);

    /** Sends a raw input message to the cloud. */
    void sendInput(Object... args);
}
