/*
 * A PONG control frame, optionally carrying another frame's payload.
 */
package com.quavino.gaming.hex;

public class PongPacket extends ControlFrame {
    public PongPacket() {
        super(FrameHeader.PONG);
    }

    public PongPacket(Frame message) {
        super(FrameHeader.PONG);
        setPayload(message.getPayload());
    }
}
