package com.quavino.gaming.hex;

/**
 * The renderer of the session's video as SdkState holds it. The default draws nothing itself and
 * keeps no state; a renderer that keeps per-session state clears it in reset.
 */
public class RenderHandler {

    /** The session ended: per-session render state is dropped. */
    public void reset() {
    }
}
