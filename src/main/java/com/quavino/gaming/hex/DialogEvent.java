package com.quavino.gaming.hex;

/** A message of the session to show the user in a dialog; posted on MainThreadScopes.globalScope. */
public final class DialogEvent {
    private final String message;

    public DialogEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
