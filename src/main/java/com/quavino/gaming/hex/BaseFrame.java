package com.quavino.gaming.hex;

import java.nio.ByteBuffer;

/** A frame with its kind fixed at creation; final, no RSV bits and an empty payload until set. */
public abstract class BaseFrame implements Frame {
    private final FrameHeader opcode;
    private ByteBuffer payload = ByteBuffer.allocate(0);
    private boolean fin = true;
    private boolean rsv1;
    private boolean rsv2;
    private boolean rsv3;

    protected BaseFrame(FrameHeader opcode) {
        this.opcode = opcode;
    }

    /** Throws when the frame breaks the protocol. */
    public abstract void validate() throws ProtocolException;

    @Override
    public FrameHeader getOpcode() {
        return opcode;
    }

    @Override
    public boolean isFin() {
        return fin;
    }

    @Override
    public boolean isRsv1() {
        return rsv1;
    }

    @Override
    public boolean isRsv2() {
        return rsv2;
    }

    @Override
    public boolean isRsv3() {
        return rsv3;
    }

    @Override
    public ByteBuffer getPayload() {
        return payload;
    }

    public void setPayload(ByteBuffer payload) {
        this.payload = payload == null ? ByteBuffer.allocate(0) : payload;
    }

    public void setFin(boolean fin) {
        this.fin = fin;
    }
}
