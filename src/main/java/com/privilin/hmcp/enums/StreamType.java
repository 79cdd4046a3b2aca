package com.privilin.hmcp.enums;

/**
 * 流类型
 */
public enum StreamType {
    RTMP, WEBRTC
}
