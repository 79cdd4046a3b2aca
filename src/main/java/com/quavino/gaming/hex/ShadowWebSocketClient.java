/*
 * WebSocket client that passes open, close, error and message events, tagged with its URL, to one
 * ShadowCallback until release. create parses the URL, sets the timeout and address reuse, and
 * starts the connection. release clears the open flag and the listener, so events arriving
 * afterwards are dropped.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A Shadow websocket client which forwards its events to a {@link ShadowCallback}.
 */
public final class ShadowWebSocketClient extends WebSocketBase {

    public interface ShadowCallback {

        void onOpen(String tag, ShadowWebSocketClient client);

        void onClose(
            String tag, ShadowWebSocketClient client, int code, String reason,
            boolean remote
        );

        void onError(String tag, ShadowWebSocketClient client, Exception ex);

        void onMessage(String tag, ShadowWebSocketClient client, String json);
    }


    private final String tag;
    /**
     * Volatile so that clearing it in release is seen by other threads that deliver socket events.
     */
    private volatile boolean open = true;
    @Nullable
    private ShadowCallback listener;

    public ShadowWebSocketClient(
        String tag, URI serverUri, @NonNull ShadowCallback listener
    ) {
        super(serverUri);
        this.listener = listener;
        this.tag = tag;
    }

    public static ShadowWebSocketClient create(
        final String url,
        ShadowCallback listener
    ) {
        final URI uri;
        try {
            // An unparsable URL becomes an IllegalArgumentException that includes the URL.
            uri = new URI(url);
        } catch (URISyntaxException ex) {
            throw new IllegalArgumentException("url is invalid:" + url);
        }

        // The URL string doubles as the tag passed to every callback.
        final ShadowWebSocketClient client =
            new ShadowWebSocketClient(url, uri, listener);
        client.setConnectionTimeout(30);
        client.setReuseAddr(true);
        // connect is called only after the timeout and address reuse are set.
        client.connect();

        Logger.info("Shadow", "create", url);
        return client;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (open) {
            // The listener is read into a local once, so release nulling the field between the
            // check and the call cannot cause a NullPointerException; the other events use the
            // same pattern.
            final ShadowCallback callback = listener;
            if (callback != null) {
                callback.onClose(
                    this.tag, this, code, reason, remote
                );
            }
        }
    }

    @Override
    public void onOpen(org.java_websocket.handshake.ServerHandshake serverHandshake) {
        if (open) {
            final ShadowCallback callback = listener;
            if (callback != null) callback.onOpen(tag, this);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (open) {
            final ShadowCallback callback = listener;
            if (callback != null) callback.onError(tag, this, ex);
        }
    }

    @Override
    public void onMessage(String message) {
        if (open) {
            final ShadowCallback callback = listener;
            if (callback != null) callback.onMessage(tag, this, message);
        }
    }

    @Override
    public void release() {
        super.release();
        // Cleared after the base release, so events raised during it can still reach the listener.
        open = false;
        listener = null;
    }
}
