package com.privilin.hmcp.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.websocket.exceptions.WebSocketException;
import com.privilin.hmcp.websocket.interfaces.IWebSocketConnectionHandler.HeartBeatState;
import com.privilin.hmcp.websocket.types.WebSocketOptions;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * One websocket (Java-WebSocket client) with a ping/pong heartbeat: every autoPingInterval
 * seconds a ping frame goes out; when autoPingTimeoutCountMax pings in a row get no pong the
 * heartbeat fails and the socket is closed. Events reach the handler on the main thread.
 */
public class WebSocketConnection {
    public static final String TAG = "WebSocketConnection";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mTag;
    private Client mClient;
    private WebSocketConnectionHandler mHandler;
    private WebSocketOptions mOptions;
    private boolean mReconnected;
    private boolean mPingerDebug;
    private int mMissedPongs;
    private long mLastPingTime;
    private long mPingPongCostTime;
    private final Runnable mPinger = new Runnable() {
        @Override
        public void run() {
            sendPing();
        }
    };

    public WebSocketConnection(String tag, Context context) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    /** Whether connect() may be called again on this object after a close. */
    public void setReconnected(boolean reconnected) {
        mReconnected = reconnected;
    }

    public void setPingerDebug(boolean pingerDebug) {
        mPingerDebug = pingerDebug;
    }

    /** Milliseconds between the last ping and its pong. */
    public long getPingPongCostTime() {
        return mPingPongCostTime;
    }

    public boolean isConnected() {
        Client client = mClient;
        return client != null && client.isOpen();
    }

    public void connect(String url, WebSocketConnectionHandler handler, WebSocketOptions options) throws WebSocketException {
        connect(url, null, handler, options, null);
    }

    public synchronized void connect(String url, String[] protocols, WebSocketConnectionHandler handler,
                                     WebSocketOptions options, Map<String, String> headers) throws WebSocketException {
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        if (mClient != null && !mReconnected) {
            throw new WebSocketException("connection was used before");
        }
        URI uri;
        try {
            uri = URI.create(url);
        } catch (Exception e) {
            throw new WebSocketException("bad url " + url, e);
        }
        if (uri.getScheme() == null || !uri.getScheme().startsWith("ws")) {
            throw new WebSocketException("bad url " + url);
        }
        Map<String, String> allHeaders = new HashMap<>();
        if (headers != null) {
            allHeaders.putAll(headers);
        }
        if (protocols != null && protocols.length > 0) {
            allHeaders.put("Sec-WebSocket-Protocol", String.join(",", protocols));
        }
        mHandler = handler;
        mOptions = options != null ? options : new WebSocketOptions();
        mMissedPongs = 0;
        mClient = new Client(uri, allHeaders, mOptions.getSocketConnectTimeout());
        mClient.connect();
    }

    public boolean sendMessage(String message) {
        Client client = mClient;
        if (client == null || !client.isOpen()) {
            return false;
        }
        client.send(message);
        return true;
    }

    public boolean sendMessage(byte[] message, boolean isBinary) {
        Client client = mClient;
        if (client == null || !client.isOpen()) {
            return false;
        }
        if (isBinary) {
            client.send(message);
        } else {
            client.send(new String(message));
        }
        return true;
    }

    /** Closes the socket; the handler gets onClose. */
    public void cutOff() {
        mMainHandler.removeCallbacks(mPinger);
        Client client = mClient;
        if (client != null) {
            client.close();
        }
    }

    private void schedulePing() {
        mMainHandler.removeCallbacks(mPinger);
        if (mOptions != null && mOptions.getAutoPingInterval() > 0) {
            mMainHandler.postDelayed(mPinger, mOptions.getAutoPingInterval() * 1000L);
        }
    }

    private void sendPing() {
        Client client = mClient;
        if (client == null || !client.isOpen()) {
            return;
        }
        if (mMissedPongs >= mOptions.getAutoPingTimeoutCountMax()) {
            heartBeat(HeartBeatState.SEND_PING_FAIL, "no pong for " + mMissedPongs + " pings");
            cutOff();
            return;
        }
        mMissedPongs++;
        mLastPingTime = System.currentTimeMillis();
        try {
            client.sendPing();
            heartBeat(HeartBeatState.SEND_PING_SUCCESS, "ping");
        } catch (Exception e) {
            heartBeat(HeartBeatState.SEND_PING_FAIL, String.valueOf(e.getMessage()));
        }
        schedulePing();
    }

    private void heartBeat(HeartBeatState state, String message) {
        if (mPingerDebug) {
            LogUtils.d(TAG, mTag + " heartbeat " + state + " " + message);
        }
        if (mHandler != null) {
            mHandler.onHeartBeat(state, message);
        }
    }

    private void post(Runnable r) {
        mMainHandler.post(r);
    }

    private class Client extends WebSocketClient {
        Client(URI uri, Map<String, String> headers, int connectTimeout) {
            super(uri, new org.java_websocket.drafts.Draft_6455(), headers, connectTimeout);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            post(() -> {
                if (mHandler != null) {
                    mHandler.onOpen();
                }
                schedulePing();
            });
        }

        @Override
        public void onMessage(String message) {
            post(() -> {
                if (mHandler != null) {
                    mHandler.onMessage(message);
                }
            });
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            byte[] data = new byte[bytes.remaining()];
            bytes.get(data);
            post(() -> {
                if (mHandler != null) {
                    mHandler.onMessage(data, true);
                }
            });
        }

        @Override
        public void onWebsocketPong(org.java_websocket.WebSocket conn, Framedata f) {
            mPingPongCostTime = System.currentTimeMillis() - mLastPingTime;
            mMissedPongs = 0;
            post(() -> {
                heartBeat(HeartBeatState.RECEIVE_PANG_SUCCESS, "pong");
                if (mHandler != null) {
                    mHandler.onPong();
                }
            });
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            post(() -> {
                if (mClient != Client.this) {
                    return;
                }
                mMainHandler.removeCallbacks(mPinger);
                if (mHandler != null) {
                    mHandler.onClose(code, reason);
                }
            });
        }

        @Override
        public void onError(Exception ex) {
            LogUtils.e(TAG, mTag + " error: " + ex);
        }
    }
}
