package com.quavino.gaming.hex;

import org.java_websocket.client.WebSocketClient;

import java.net.URI;

/** A websocket client of the SDK's servers. */
public abstract class WebSocketBase extends WebSocketClient {

    protected WebSocketBase(URI serverUri) {
        super(serverUri);
    }

    /** Closes the connection; a subclass also lets go of what it holds. */
    public void release() {
        close();
    }

    /** Seconds without an answer to a ping before the connection counts as lost and closes. */
    public void setConnectionTimeout(int seconds) {
        setConnectionLostTimeout(seconds);
    }
}
