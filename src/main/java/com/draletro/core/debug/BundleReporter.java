package com.draletro.core.debug;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.AppData;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.play.api.OnForceQuitListener;

/**
 * Launch identity given through the debug bridge as a bundle: it becomes the session's user, game,
 * flow and access identity, as a normal launch would set them.
 */
class BundleReporter {
    static void report(String uuid, int gid, String flowId, String appId, String bizId, String accessKey,
                       String accessKeySecret) {
        report(uuid, gid, flowId, appId, bizId, accessKey, accessKeySecret, null);
    }

    static void report(String uuid, int gid, String flowId, String appId, String bizId, String accessKey,
                       String accessKeySecret, OnForceQuitListener forceQuitListener) {
        AppData app = DataCenter2.getInstance().getAppData();
        app.uuid = uuid == null ? "" : uuid;
        app.appId = appId;
        app.bizId = bizId;
        app.accessKey = accessKey;
        app.accessKeySecret = accessKeySecret;
        DataCenter2.getInstance().getDeviceData().setGameId(gid);
        DataCenter2.getInstance().getDeviceData().setFlowId(flowId);
        VIULogger.water(VIULogger.LEVEL_API, "DebugBridge", "debug launch uuid=" + uuid + " gid=" + gid + " flow=" + flowId
                + " app=" + appId + (forceQuitListener != null ? " (force-quit listener set)" : ""));
    }
}
