package com.privilin.hmcp.websocket.exceptions;

/** A websocket that cannot be opened (bad address, already connecting). */
public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
