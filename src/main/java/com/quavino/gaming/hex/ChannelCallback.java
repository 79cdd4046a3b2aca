package com.quavino.gaming.hex;

/** A client handshake: the resource it asks for. */
public interface ChannelCallback {
    String getPattern();
}
