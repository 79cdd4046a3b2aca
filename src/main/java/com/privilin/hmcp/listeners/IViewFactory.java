package com.privilin.hmcp.listeners;

import android.content.Context;
import com.privilin.hmcp.widgets.IHmcpVideoView;

/**
 * 按流类型创建实际播放视图
 */
public interface IViewFactory {
    IHmcpVideoView getHmcpVideoView(Context context, String viewType);
}
