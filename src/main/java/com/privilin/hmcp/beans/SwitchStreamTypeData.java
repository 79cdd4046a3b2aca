package com.privilin.hmcp.beans;

import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;

/**
 * 切换流类型（RTC 与 RTMP 之间）时交给新视图的数据
 */
public class SwitchStreamTypeData {
    public String mCloudId;
    public StreamType streamType;
    public int apkType;
    public PlayStreamPayloadData playData;
    public String resolutionId;
    public int switchCode;
    public String extParam;
    public BattleMode battleMode;
    public CloudPlayInfo cloudPlayInfo;
    public OnSwitchStreamTypeListener mOnSwitchStreamTypeListener;

    public StreamType getStreamType() {
        return streamType;
    }
}
