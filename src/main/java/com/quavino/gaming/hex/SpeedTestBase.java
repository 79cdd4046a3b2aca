package com.quavino.gaming.hex;

/**
 * Has no members of its own. All behaviour comes from BaseEvent.
 */
public class SpeedTestBase extends BaseEvent {
}
