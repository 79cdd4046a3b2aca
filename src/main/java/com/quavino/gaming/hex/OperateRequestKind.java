package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

/** A failure of the session to show the user: the gateway refused a request, or the network broke. */
public class OperateRequestKind extends OperateRequest {
    @NonNull
    public final String message;
    public final int code;

    public OperateRequestKind(@NonNull String message, int code) {
        this("", message, code);
    }

    public OperateRequestKind(String id, @NonNull String message, int code) {
        super(id);
        this.message = message;
        this.code = code;
    }

    @Override
    public String getOperate() {
        return "result";
    }

    @NonNull
    @Override
    public String toString() {
        return "OperateRequestKind{" + code + ", " + message + "}";
    }
}
