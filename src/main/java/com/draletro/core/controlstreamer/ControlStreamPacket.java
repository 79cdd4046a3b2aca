package com.draletro.core.controlstreamer;

/**
 * A quality statistics packet from the stream server: version, command, sequence, time (ms) and
 * valueCount values of valueType (1 byte, 2 short, 4 int, 8 long) in the matching array.
 */
public class ControlStreamPacket {
    public byte version;
    public short cmd;
    public long seq;
    public long msec;
    public byte valueType;
    public short valueCount;
    public byte[] byteValues;
    public short[] shortValues;
    public int[] intValues;
    public long[] longValues;
}
