package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

/** The cloud copied text to its clipboard; posted on MainThreadScopes.globalScope. */
public final class ClipTextEvent {
    @Nullable
    public final String text;

    public ClipTextEvent(@Nullable String text) {
        this.text = text;
    }
}
