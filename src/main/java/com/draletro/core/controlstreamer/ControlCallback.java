package com.draletro.core.controlstreamer;

/** Events of the control stream: connection state, server codes and the render/end/rotate notices. */
public abstract class ControlCallback {
    public void onConnected() {
    }

    public void onDisconnected() {
    }

    public void onClosed() {
    }

    public void onCode(int code) {
    }

    /** The session server is ready to render (control message 0x21). */
    public void onReadyRender() {
    }

    /** The game's own frames are ready (0x23). */
    public void onReadyRender2() {
    }

    /** The server ended the stream (0x22). */
    public void onEndStream() {
    }

    /** The server rotated the screen. */
    public void onScreenRotate(byte rotation) {
    }
}
