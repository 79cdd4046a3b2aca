package com.privilin.hmcp.beans;

/**
 * RTC 信令地址、coturn 地址与房间号
 */
public class WebRtcInfo {
    public String signalUrl;
    public String coTurnUrl;
    public String roomId;
}
