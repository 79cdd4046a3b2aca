/*
 * Request whose operate name is "answer"; toString renders the object getObject builds from the
 * given SDP string.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

public class SdpAnswerMessage extends OperateRequest {
    private final String sdp;

    public SdpAnswerMessage(String sdp) {
        this.sdp = sdp;
    }

    @Override
    public String getOperate() {
        return "answer";
    }

    @NonNull
    @Override
    public String toString() {
        return getObject("sdp", sdp).toString();
    }
}
