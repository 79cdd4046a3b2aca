/*
 * Builds IpNode values from the device's current dial point or from a listed dial point. It
 * derives the connect URL by appending the device's flow id as a query parameter.
 */
package com.draletro.play.areaping_socket;

import android.text.TextUtils;

import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.entity.AreaAccessInfo;
import com.draletro.core.datacenter.entity.DialPointEntity;
import com.draletro.play.areaping.IpNode;

public class PingUrlHelper {

    public static final IpNode currentAreaPing() {
        DataCenter dataCenter = DataCenter2.getInstance().getDeviceData();
        AreaAccessInfo.BodyBean.DialPoint point = dataCenter.getDialPoint();
        if (point != null) {
            // Besides URL and ISP, the node takes the screen mode and area type from device data.
            // This path does not check the URL; an empty one makes PingFactory return null.
            return new IpNode(point.getRtt_ws_url(), point.getDial_isp(),
                    dataCenter.getScreenMode(),
                    dataCenter.getAreaType());
        }

        return null;
    }

    public static final IpNode areaPingFrom(DialPointEntity.BodyBean.DialPointsBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getRttWsUrl())) {
            IpNode areaPing = new IpNode(
                    bean.getRttWsUrl(),
                    bean.getDialIsp(),
                    bean.getIdc(),
                    bean.getAreaType());

            return areaPing;
        }

        return null;
    }

    /**
     * Example: a node URL u with flow id 42 becomes u?flow_id=42. An empty URL gives null, which
     * connect treats as a reason not to connect.
     */
    public static final String urlOf(IpNode areaPing) {
        if (TextUtils.isEmpty(areaPing.getUrl())) {
            return null;
        }

        return withFlowId(areaPing.getUrl());
    }

    public static final String withFlowId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String finalURl = new StringBuilder(url).append("?flow_id=")
                .append(DataCenter2.getInstance().getDeviceData().getFlowId())
                .toString();
        return finalURl;
    }
}
