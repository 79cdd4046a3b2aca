package com.quavino.gaming.hex;

/** A handshake being built: its fields can be set. */
public interface ValueSink extends HeaderProvider {
}
