package com.quavino.gaming.hex;

import org.java_websocket.client.WebSocketClient;

import java.net.URI;

/** The push channel's websocket; PushClient gives it its callbacks. */
public abstract class PushSocketClient extends WebSocketClient {
    public PushSocketClient(URI uri) {
        super(uri);
    }
}
