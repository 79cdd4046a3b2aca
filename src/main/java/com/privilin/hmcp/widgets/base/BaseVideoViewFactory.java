/*
 * Maps a stream type string to a video view: "WEBRTC" goes to getRtcView, "RTMP" to getRtmpView,
 * and any other value yields null, so subclasses only have to supply the two concrete views.
 */
package com.privilin.hmcp.widgets.base;

import android.content.Context;

import com.privilin.hmcp.listeners.IViewFactory;
import com.privilin.hmcp.widgets.IHmcpVideoView;

/**
 * 描述：VideoView的factory
 * 是否是抽象类：是
 */
public abstract class BaseVideoViewFactory implements IViewFactory {

    @Override
    public IHmcpVideoView getHmcpVideoView(Context context, String streamType) {
        // A switch on a String throws NullPointerException when streamType is null, before any
        // case is checked.
        switch (streamType) {
            case "WEBRTC":
                return getRtcView(context);
            case "RTMP":
                return getRtmpView(context);
            default:
                return null;
        }
    }

    public abstract IHmcpVideoView getRtcView(Context context);

    public abstract IHmcpVideoView getRtmpView(Context context);
}
