package com.quavino.gaming.hex;

/**
 * Adds no fields or parsing of its own to BaseEvent.
 */
public class EmptyResponse extends BaseEvent {
}
