package com.quavino.gaming.hex;

/** A client handshake being built. */
public interface LifecycleCallback extends HeaderProvider {
}
