package com.quavino.gaming.hex;

/** The data of an opened connection's handshake; SessionInfo adds the session's id. */
public interface BaseSession {
}
