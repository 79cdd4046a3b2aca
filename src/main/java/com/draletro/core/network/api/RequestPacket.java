package com.draletro.core.network.api;

import com.draletro.core.network.callback.ResponseListener;

/** A request waiting for its answer: ids, the bytes sent, its timing and who hears the answer. */
public class RequestPacket {
    public String requestId = "";
    public int cmdId;
    /** The response command expected (set to the one received). */
    public int rspCmdId;
    public byte[] data;
    public ResponseListener listener;
    public boolean resendEnabled = true;
    public int timeoutMs = 10_000;
    public long createTime = System.currentTimeMillis();
    public long lastSendTime = createTime;
    public long finishTime;

    /** ms from creation to the answer (or to now while waiting). */
    public long elapsedMs() {
        return (finishTime > 0 ? finishTime : System.currentTimeMillis()) - createTime;
    }

    /** ms from the last send to the answer, -1 while waiting. */
    public long responseDelayMs() {
        return finishTime > 0 ? finishTime - lastSendTime : -1;
    }
}
