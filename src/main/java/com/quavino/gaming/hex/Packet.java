/*
 * Holds protocol header fields and an optional payload as plain mutable values with getters and
 * setters; nothing here encodes, decodes or validates them. length and the payload are set
 * separately, so nothing keeps them consistent. The 64-byte buffer is allocated with each
 * instance, is separate from the payload and has no setter.
 */
package com.quavino.gaming.hex;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.Nullable;

public final class Packet {

    /**
     * Returned by getBuffer for callers to fill or read; no method here replaces it.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(64);
    private byte type, channel, flags;
    private short commandId;
    private byte version;
    private int length;
    private long sequence;
    private int status;
    /**
     * Null until set; setPayload stores the reference it is given.
     */
    private @Nullable ByteBuffer payload;

    public final void setPayload(@Nullable ByteBuffer payload) {
        this.payload = payload;
    }

    public final void setChannel(byte channel) {
        this.channel = channel;
    }

    public final byte getChannel() {
        return this.channel;
    }

    public final byte getType() {
        return this.type;
    }

    public final void setType(byte type) {
        this.type = type;
    }

    public final short getCommandId() {
        return this.commandId;
    }

    public final void setCommandId(short commandId) {
        this.commandId = commandId;
    }

    public final byte getVersion() {
        return this.version;
    }

    public final void setVersion(byte version) {
        this.version = version;
    }

    public final void setFlags(byte flags) {
        this.flags = flags;
    }

    public final byte getFlags() {
        return this.flags;
    }

    public final long getSequence() {
        return sequence;
    }

    public final void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getLength() {
        return this.length;
    }

    public final void setLength(int length) {
        this.length = length;
    }


    public final @Nullable ByteBuffer getPayload() {
        return this.payload;
    }

    public final ByteBuffer getBuffer() {
        return this.buffer;
    }
}
