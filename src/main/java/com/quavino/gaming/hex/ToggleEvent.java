package com.quavino.gaming.hex;

/** Posted on MainThreadScopes.globalScope when the user toggles the remote stick's drag mode. */
public final class ToggleEvent {
}
