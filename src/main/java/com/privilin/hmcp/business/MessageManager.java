package com.privilin.hmcp.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 接入层消息：{"mid","type","code","ack","payload"}。应用消息 type 1、虚拟手柄 type 5、文字输入 type 3；
 * 发出的消息等待 ack 为 1 的确认，每 RETRY_INTERVAL_MS 重发一次，最多 MAX_RETRY 次后告诉回调失败。
 * TRANSFER 类型的消息走中转长连接。
 */
public class MessageManager implements IMessage {
    private static final String TAG = "MessageManager";
    public static final int TYPE_APP = 1;
    public static final int TYPE_INPUT_TEXT = 3;
    public static final int TYPE_VIRTUAL_GAME_PAD = 5;
    private static final long RETRY_INTERVAL_MS = 3000L;
    private static final int MAX_RETRY = 3;

    private final IWebSocket mWebSocket;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Pending> mPending = new ConcurrentHashMap<>();
    private final AtomicLong mSeq = new AtomicLong();
    private HmcpPlayerListener mListener;

    private static class Pending {
        final Message message;
        final BaseWebSocketManager.WebSocketType socket;
        final OnSendMessageListener listener;
        int retries;

        Pending(Message message, BaseWebSocketManager.WebSocketType socket, OnSendMessageListener listener) {
            this.message = message;
            this.socket = socket;
            this.listener = listener;
        }
    }

    public MessageManager(Context context, IWebSocket webSocket) {
        mWebSocket = webSocket;
    }

    public void setHmcpPlayerListener(HmcpPlayerListener listener) {
        mListener = listener;
    }

    private Message newMessage(int type, String payload) {
        Message message = new Message();
        message.mid = "M" + System.currentTimeMillis() + "-" + mSeq.incrementAndGet();
        message.type = type;
        message.ack = 0;
        message.payload = payload;
        return message;
    }

    @Override
    public void sendMessage(String payload, String cid, String uid, MessageType type, OnSendMessageListener listener) {
        int messageType = type == MessageType.TYPE_VIRTUAL_GAME_PAD ? TYPE_VIRTUAL_GAME_PAD : TYPE_APP;
        BaseWebSocketManager.WebSocketType socket = type == MessageType.TRANSFER
                ? BaseWebSocketManager.WebSocketType.TYPE_TRANSFER : BaseWebSocketManager.WebSocketType.TYPE_ACCESS;
        Message message = newMessage(messageType, payload);
        Pending pending = new Pending(message, socket, listener);
        mPending.put(message.mid, pending);
        send(pending);
    }

    @Override
    public boolean inputText(String text) {
        if (mWebSocket == null || !mWebSocket.isConnect(BaseWebSocketManager.WebSocketType.TYPE_ACCESS)) {
            return false;
        }
        mWebSocket.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_ACCESS,
                JsonUtil.toJsonString(newMessage(TYPE_INPUT_TEXT, text)));
        return true;
    }

    private void send(final Pending pending) {
        if (mWebSocket != null) {
            mWebSocket.sendTextMessage(pending.socket, JsonUtil.toJsonString(pending.message));
        }
        mHandler.postDelayed(() -> retry(pending), RETRY_INTERVAL_MS);
    }

    private void retry(Pending pending) {
        if (mPending.get(pending.message.mid) != pending) {
            return;
        }
        if (++pending.retries > MAX_RETRY) {
            mPending.remove(pending.message.mid);
            LogUtils.e(TAG, "message " + pending.message.mid + " not acknowledged");
            if (pending.listener != null) {
                pending.listener.result(false, pending.message.mid);
            }
            return;
        }
        send(pending);
    }

    @Override
    public void removeSendMessage(boolean notify, Message message) {
        OnSendMessageListener listener = removeSendMessage(message);
        if (notify && listener != null) {
            listener.result(true, message.mid);
        }
    }

    @Override
    public OnSendMessageListener removeSendMessage(Message message) {
        if (message == null || message.mid == null) {
            return null;
        }
        Pending pending = mPending.remove(message.mid);
        return pending == null ? null : pending.listener;
    }

    @Override
    public void stopRetrySendMessage() {
        mHandler.removeCallbacksAndMessages(null);
        for (Iterator<Pending> it = mPending.values().iterator(); it.hasNext(); ) {
            Pending pending = it.next();
            it.remove();
            if (pending.listener != null) {
                pending.listener.result(false, pending.message.mid);
            }
        }
    }
}
