package com.quavino.gaming.hex;

/**
 * An event with no fields beyond those inherited from BaseEvent.
 */
public final class BareGameSession extends BaseEvent {
}
