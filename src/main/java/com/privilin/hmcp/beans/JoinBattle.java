package com.privilin.hmcp.beans;

import com.privilin.hmcp.enums.ScreenOrientation;

/**
 * 加入对战所需的参数
 */
public class JoinBattle implements java.io.Serializable {
    public ScreenOrientation orientation;
    public int playTime;
    public String packageName;
    public String appChannel;
    public String cToken;
    public int gamePad;
    public boolean isIPV6;
    public String cid;
    public int streamingType;
}
