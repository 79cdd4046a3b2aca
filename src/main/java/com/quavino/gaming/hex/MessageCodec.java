package com.quavino.gaming.hex;

/** Splits messages into chunks small enough for the input channel, and joins received chunks. */
public interface MessageCodec {

    interface Listener {
        /** A whole message, joined from its chunks. */
        void onMessage(String message);

        /** One chunk of a message being sent. */
        void onChunk(String chunk);
    }

    void setListener(Listener listener);

    void receiveChunk(String chunk);

    void sendMessage(String message);
}
