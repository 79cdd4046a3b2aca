package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

/**
 * One running game as the views and input handlers see it: the session (GameSession) that they
 * send input through and read the game's config from, with the input router of its keys and
 * pointer. Made by RuntimeFactory.
 */
public interface GameRuntime extends GameSession {

    /** Routes the keys and pointer of the game's view to this session. */
    @NonNull
    InputRouter getInputBridge();

    /** Clears the previous session before a new one starts. */
    default void reset() {
        releaseSession(null);
    }

    /** Whether the cloud draws the mouse cursor into the video; the local cursor shows otherwise. */
    default void setMouseDraw(boolean serverDraw) {
        MainThreadScopes.globalScope.post(new InputEvents.MouseDrawChange(serverDraw));
    }

    /** Locks the pointer to the game's view (relative mouse) or frees it. */
    default void setPointerCaptured(boolean captured) {
        getInputBridge().setCapture(captured);
    }

    /** Whether touches drive the cloud's mouse rather than touch input. */
    default void setTouchAsMouse(boolean touchAsMouse) {
        MainThreadScopes.globalScope.post(new InputEvents.TouchModeChange(touchAsMouse));
    }

    /** Whether the on-screen virtual pad is in use. */
    default void setVirtualPad(boolean enabled) {
        MainThreadScopes.globalScope.post(new InputEvents.VirtualPadChange(enabled));
    }
}
