package com.quavino.gaming.hex;

/** A numbered event of the video pipeline (e.g. a decoder failure), posted on MainThreadScopes.globalScope. */
public final class RtcMessageEvent {
    private final int code;
    private final String message;

    public RtcMessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "RtcMessageEvent{" + code + ", " + message + "}";
    }
}
