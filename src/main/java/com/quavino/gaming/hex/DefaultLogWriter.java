package com.quavino.gaming.hex;

/** A business channel whose messages go to the cloud through its codec. */
public class DefaultLogWriter implements LogWriter {
    private final BusinessCodec codec = new BusinessCodec();
    private final MessageChannel sink = new MessageChannel(true);

    @Override
    public BusinessCodec getCodec() {
        return codec;
    }

    @Override
    public MessageChannel getSink() {
        return sink;
    }

    @Override
    public void sendMessage(String json) {
        codec.encode(json);
    }
}
