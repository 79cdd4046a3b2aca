package com.quavino.gaming.hex;

/** Posted on MainThreadScopes.globalScope when the gateway socket (re)connects: input state starts afresh. */
public final class GatewayConnectedEvent {
}
