package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

/** Gateway "action": a command of the app to the game's session, sent as given. */
public class ActionRequest extends OperateRequest {
    private final String cmd;

    public ActionRequest(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String getOperate() {
        return "action";
    }

    @NonNull
    @Override
    public String toString() {
        return getObject("cmd", cmd).toString();
    }
}
