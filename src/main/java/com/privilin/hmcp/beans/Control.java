package com.privilin.hmcp.beans;

import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.Source;

/**
 * 获取他人实例控制权所需的参数
 */
public class Control {
    public String cid;
    public String pinCode;
    public String accessKeyID;
    public boolean isIPV6;
    public String clientISP;
    public String clientProvince;
    public String clientCity;
    public ScreenOrientation orientation;
    public Source source;
}
