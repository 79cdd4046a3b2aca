package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

/** The gateway accepted a request (a "result" without error), first of all the session's auth. */
public class SocketOpenRequest extends OperateRequest {
    /** Told the video's size once it is known; set by whoever waits for it. */
    @Nullable
    public RtcReporter.ResolutionCallback callback;

    public SocketOpenRequest(String id) {
        super(id);
    }

    @Override
    public String getOperate() {
        return "result";
    }
}
