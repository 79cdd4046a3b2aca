package com.quavino.gaming.hex;

/** Gateway "offline": the shadow server of this connection went offline. */
public class OfflineMessage extends OperateRequest {
    public OfflineMessage(String id) {
        super(id);
    }

    @Override
    public String getOperate() {
        return "offline";
    }
}
