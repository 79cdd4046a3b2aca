package com.privilin.hmcp.beans;

/**
 * 流地址消息（op 4.5、5）等的负载
 */
public class PlayStreamPayloadData {
    public String streamType;
    public String inputUrl;
    public String screenUrl;
    public String videoUrl;
    public String audioUrl;
    public String gsmUrl;
    public String signalV2Url;
    public WebRtcInfo webRtcInfo;
    public ResolutionInfo resolutionInfo;
    public String resolution;
    public String idcId;
    public String idcName;
    public String sdkDisplayInfo;
    public int supportLiving;
    public String encryption;
    public boolean reconnectStream;
    public boolean finishByServer;
    public String finishTip;
    public String ahead;
    public String countDown;
    public String formatter;
    public String tip;
    public String playingTime;
    public boolean restore;
    public String masterId;
    public String pin;
}
