package com.privilin.hmcp.beans;

import com.privilin.hmcp.listeners.OnSendMessageListener;

/**
 * 等待云端应答的虚拟手柄消息及其回调
 */
public class VirtualGamePadCacheBean {
    private Message message;
    private OnSendMessageListener listener;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public OnSendMessageListener getListener() {
        return listener;
    }

    public void setListener(OnSendMessageListener listener) {
        this.listener = listener;
    }
}
