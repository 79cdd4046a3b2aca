package com.quavino.gaming.hex;

import java.nio.ByteBuffer;

/** A websocket frame: its kind, flags and payload. */
public interface Frame {
    FrameHeader getOpcode();

    boolean isFin();

    boolean isRsv1();

    boolean isRsv2();

    boolean isRsv3();

    ByteBuffer getPayload();
}
