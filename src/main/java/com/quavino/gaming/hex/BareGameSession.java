package com.quavino.gaming.hex;

/**
 * An event with no fields beyond those inherited from PushMessage.
 */
public final class BareGameSession extends PushMessage {
}
