package com.quavino.gaming.hex;

/** A command of the game server to the client's input views; posted on MainThreadScopes.globalScope. */
public final class ServerInputData {
    private final String cmd;

    public ServerInputData(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }
}
