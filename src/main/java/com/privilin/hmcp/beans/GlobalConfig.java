package com.privilin.hmcp.beans;

import java.util.HashMap;

/**
 * 云端下发的全局开关（meta info 中的键值）
 */
public class GlobalConfig {
    public boolean rtcSurfaceRendererScreenShotEnable;
    private boolean pauseCaptureEnable = true;
    private String streamingMonitorEnable = "0";

    public void setConfigs(HashMap<String, String> configs) {
        if (configs == null) {
            return;
        }
        if (configs.containsKey("pause_capture_enable")) {
            pauseCaptureEnable = !"0".equals(configs.get("pause_capture_enable"));
        }
        if (configs.containsKey("streaming_monitor_enable")) {
            streamingMonitorEnable = configs.get("streaming_monitor_enable");
        }
    }

    public boolean getPauseCaptureEnable() {
        return pauseCaptureEnable;
    }

    public String getStreamingMonitorEnable() {
        return streamingMonitorEnable;
    }
}
