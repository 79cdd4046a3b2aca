package com.privilin.hmcp.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实例 websocket 服务上的消息：发出后等待应答，RETRY_INTERVAL_MS 内没有应答就重发，
 * 重发 MAX_RETRY 次后告诉回调失败
 */
public class WsMessageManager implements IWsMessage {
    private static final String TAG = "WsMessageManager";
    private static final long RETRY_INTERVAL_MS = 5000L;
    private static final int MAX_RETRY = 2;

    private final IWebSocket mWebSocket;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Pending> mPending = new ConcurrentHashMap<>();

    private class Pending implements Runnable {
        final BaseWsMessage message;
        final OnSendWsMessageListener listener;
        int retries;

        Pending(BaseWsMessage message, OnSendWsMessageListener listener) {
            this.message = message;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (mPending.get(message.mid) != this) {
                return;
            }
            if (++retries > MAX_RETRY) {
                mPending.remove(message.mid);
                LogUtils.e(TAG, "ws message " + message.mid + " not answered");
                if (listener != null) {
                    listener.sendWsMessageFail("ws message " + message.type + " timeout");
                }
                return;
            }
            send(this);
        }
    }

    public WsMessageManager(Context context, IWebSocket webSocket) {
        mWebSocket = webSocket;
    }

    @Override
    public void sendWsMessage(BaseWsMessage message, WsMessageType type, OnSendWsMessageListener listener) {
        if (message == null) {
            if (listener != null) {
                listener.sendWsMessageFail("unsupported message type " + type);
            }
            return;
        }
        Pending pending = new Pending(message, listener);
        mPending.put(message.mid, pending);
        send(pending);
    }

    private void send(Pending pending) {
        if (mWebSocket != null) {
            mWebSocket.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, JsonUtil.toJsonString(pending.message));
        }
        mHandler.postDelayed(pending, RETRY_INTERVAL_MS);
    }

    @Override
    public void removeSendWsMessage(boolean notify, String mid) {
        Pending pending = mid == null ? null : mPending.remove(mid);
        if (pending != null) {
            mHandler.removeCallbacks(pending);
        }
    }

    @Override
    public void cancelCountDownTimer(boolean notify, String mid) {
        removeSendWsMessage(notify, mid);
    }

    @Override
    public void notifyResponse(String cid, String sessionId, String mid, String message, String type) {
        JSONObject response = new JSONObject();
        response.put("mid", mid);
        response.put("cid", cid);
        response.put("bid", sessionId);
        response.put("type", type);
        response.put("code", 0);
        response.put("message", message);
        if (mWebSocket != null) {
            mWebSocket.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, response.toJSONString());
        }
    }

    @Override
    public void stopRetrySendWsMessage() {
        mHandler.removeCallbacksAndMessages(null);
        mPending.clear();
    }
}
