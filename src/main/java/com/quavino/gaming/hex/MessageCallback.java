/*
 * Combines channel and lifecycle callbacks and adds one method for receiving a text message.
 */
package com.quavino.gaming.hex;

/**
 * 消息回调。
 */
public interface MessageCallback extends ChannelCallback, LifecycleCallback {
    void onMessage(String message);
}
