package com.privilin.hmcp.beans;

import org.hmwebrtc.SeiData;

/**
 * 一帧的 SEI 时间数据，带上实例 cid 与用户 uid
 */
public class RtcSeiData {
    private final String frameId;
    private final String preEncoderTimestamp;
    private final String encodedTimestamp;
    private final String preDecoderTimestamp;
    private final String decodedTimestamp;
    private final String cid;
    private final String uid;

    public RtcSeiData(SeiData data, String cid, String uid) {
        this.frameId = String.valueOf(data.frameId);
        this.preEncoderTimestamp = String.valueOf(data.preEncoderTimestamp);
        this.encodedTimestamp = String.valueOf(data.encodedTimestamp);
        this.preDecoderTimestamp = String.valueOf(data.preDecoderTimestamp);
        this.decodedTimestamp = String.valueOf(data.decodedTimestamp);
        this.cid = cid;
        this.uid = uid;
    }

    public String getFrameId() {
        return frameId;
    }

    public String getPreEncoderTimestamp() {
        return preEncoderTimestamp;
    }

    public String getEncodedTimestamp() {
        return encodedTimestamp;
    }

    public String getPreDecoderTimestamp() {
        return preDecoderTimestamp;
    }

    public String getDecodedTimestamp() {
        return decodedTimestamp;
    }

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }
}
