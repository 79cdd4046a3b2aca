package com.draletro.core.controlstreamer;

/** Parses control-stream bytes from the stream server, starting at index. */
public interface PacketParser {
    void parse(byte[] data, int index);
}
