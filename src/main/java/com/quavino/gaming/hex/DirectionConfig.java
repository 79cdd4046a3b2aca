package com.quavino.gaming.hex;

/** Part of a key-mapping profile (InputProfileConfig) that this client keeps but does not read. */
public final class DirectionConfig extends SerializableModel {
}
