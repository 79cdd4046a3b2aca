package com.privilin.hmcp.rtc.widgets.beans;

import com.privilin.hmcp.beans.CloudPlayInfo;

/**
 * RTC 播放的各阶段状态
 */
public class RtcCloudPlayInfo extends CloudPlayInfo {
}
