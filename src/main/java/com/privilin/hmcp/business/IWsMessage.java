package com.privilin.hmcp.business;

import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;

/**
 * 发给实例 websocket 服务的消息：等待应答，超时重发
 */
public interface IWsMessage {
    void sendWsMessage(BaseWsMessage message, WsMessageType type, OnSendWsMessageListener listener);

    /**
     * 收到应答后移除消息；notify 为 false 时不再回调
     */
    void removeSendWsMessage(boolean notify, String mid);

    /**
     * 收到应答后停止该消息的超时计时
     */
    void cancelCountDownTimer(boolean notify, String mid);

    /**
     * 回应云端发来的消息
     */
    void notifyResponse(String cid, String sessionId, String mid, String message, String type);

    void stopRetrySendWsMessage();
}
