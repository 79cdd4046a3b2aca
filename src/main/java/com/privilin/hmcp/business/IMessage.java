package com.privilin.hmcp.business;

import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.listeners.OnSendMessageListener;

/**
 * 经接入层发给云端应用的消息：未确认的消息定时重发，收到确认后移除
 */
public interface IMessage {
    void sendMessage(String payload, String cid, String uid, MessageType type, OnSendMessageListener listener);

    boolean inputText(String text);

    /**
     * 移除已确认的消息；notify 为 true 时告诉它的回调发送成功
     */
    void removeSendMessage(boolean notify, Message message);

    /**
     * 移除已确认的消息并交回它的回调
     */
    OnSendMessageListener removeSendMessage(Message message);

    void stopRetrySendMessage();
}
