package com.quavino.gaming.hex;

/** The command data channel of a WebRTC session, as its user hears it. */
public final class DataChannelClient {

    private DataChannelClient() {
    }

    public interface Listener {
        void onOpen();

        void onCommand(String command);

        void onClose();
    }
}
