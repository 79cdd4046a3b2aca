package com.quavino.gaming.hex;

/**
 * Has no members of its own. All behaviour comes from PushMessage.
 */
public class SpeedTestBase extends PushMessage {
}
