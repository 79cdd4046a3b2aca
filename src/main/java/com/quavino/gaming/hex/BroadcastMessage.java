package com.quavino.gaming.hex;

/** A push message meant for every listener of the bus. */
public class BroadcastMessage extends PushMessage {
}
