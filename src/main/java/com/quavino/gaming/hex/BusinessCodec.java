package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

/**
 * The business channel's codec: a message to the cloud is cut into chunks (onEncode, each sent as
 * input), chunks from the cloud are joined into messages (onDecode).
 */
public final class BusinessCodec {

    public interface Listener {
        void onDecode(String json);

        void onEncode(String chunk);
    }

    @Nullable
    private Listener listener;
    private ChunkedMessageCodec codec = newCodec();

    private ChunkedMessageCodec newCodec() {
        ChunkedMessageCodec c = new ChunkedMessageCodec();
        c.setListener(new MessageCodec.Listener() {
            @Override
            public void onMessage(String message) {
                Listener l = listener;
                if (l != null) {
                    l.onDecode(message);
                }
            }

            @Override
            public void onChunk(String chunk) {
                Listener l = listener;
                if (l != null) {
                    l.onEncode(chunk);
                }
            }
        });
        return c;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /** Drops a half-received message. */
    public void reset() {
        codec = newCodec();
    }

    /** Ends the channel: nothing more is delivered. */
    public void release() {
        listener = null;
        reset();
    }

    public void decode(String chunk) {
        codec.receiveChunk(chunk);
    }

    public void encode(String json) {
        codec.sendMessage(json);
    }
}
