package com.privilin.hmcp.widgets;

import android.content.Context;
import com.privilin.hmcp.listeners.IViewFactory;
import com.privilin.hmcp.rtc.widgets.RtcVideoView;
import com.privilin.hmcp.rtmp.widgets.RtmpVideoView;

/**
 * 按流类型创建播放视图："RTMP" 为 RtmpVideoView，其它（"WEBRTC"）为 RtcVideoView
 */
public class ViewFactoryImp implements IViewFactory {
    @Override
    public IHmcpVideoView getHmcpVideoView(Context context, String viewType) {
        if ("RTMP".equals(viewType)) {
            return new RtmpVideoView(context);
        }
        return new RtcVideoView(context);
    }
}
