package com.quavino.gaming.hex;

/** The business channel with the cloud as NcgLog hands it out: its codec and its sink. */
public interface LogWriter {
    BusinessCodec getCodec();

    MessageChannel getSink();

    /** Sends a message to the cloud. */
    void sendMessage(String json);
}
