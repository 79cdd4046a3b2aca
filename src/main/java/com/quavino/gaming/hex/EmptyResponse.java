package com.quavino.gaming.hex;

/**
 * Adds no fields or parsing of its own to PushMessage.
 */
public class EmptyResponse extends PushMessage {
}
