package com.quavino.gaming.hex;

/** The kinds of websocket frames (RFC 6455 opcodes). */
public enum FrameHeader {
    CONTINUOUS, TEXT, BINARY, PING, PONG, CLOSING
}
