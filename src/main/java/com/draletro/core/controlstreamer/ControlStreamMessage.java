package com.draletro.core.controlstreamer;

/** An array message to the stream server (PacketCreator.createArrayPacket): its values between two times. */
public class ControlStreamMessage {
    public byte type;
    public short id;
    public long startTime;
    public long endTime;
    /** Bytes per value: 1, 2, 4 or 8; the matching array holds elementCount values. */
    public byte elementSize;
    public short elementCount;
    public byte[] byteValues;
    public short[] shortValues;
    public int[] intValues;
    public long[] longValues;
}
