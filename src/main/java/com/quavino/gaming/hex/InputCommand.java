/*
 * An "input" operation request whose string form is the object getObject builds from the cmd
 * value.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

public class InputCommand extends OperateRequest {

    private final String cmd;

    public InputCommand(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String getOperate() {
        return "input";
    }

    @Override
    @NonNull
    public String toString() {
        return getObject("cmd", cmd).toString();
    }
}
