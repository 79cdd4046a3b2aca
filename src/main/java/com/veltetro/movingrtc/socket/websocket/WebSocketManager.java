package com.veltetro.movingrtc.socket.websocket;

import com.veltetro.movingrtc.interfaces.dispatcher.ISocketReceiveMessage;
import com.veltetro.movingrtc.interfaces.dispatcher.ISocketReceiveState;
import com.veltetro.movingrtc.socket.websocket.config.WebSocketConfig;
import com.veltetro.movingrtc.utils.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The session websocket over okhttp: connects to WebSocketConfig.webSocketUrl (with its headers
 * and timeouts, which TYMoving stores in milliseconds), hands text and binary frames to the message listeners, and reports the socket's
 * life to the state listener: a first open is onConnectSuccess, an open after reconnect() is
 * onReconnectionSuccess, a failed first connect is onConnectFailed, losing an open socket is
 * onReconnect (the caller drives the retries), and a close is onClose.
 */
public class WebSocketManager {

    private static final String TAG = "WebSocketManager";
    private static final int NORMAL_CLOSURE = 1000;

    private WebSocketConfig config;
    private ISocketReceiveState stateListener;
    private final List<ISocketReceiveMessage> movingListeners = new CopyOnWriteArrayList<>();
    private OkHttpClient client;
    private WebSocket webSocket;
    private volatile boolean connected;
    private boolean connecting;
    private boolean reconnecting;
    private boolean closedByUser;
    private int reconnectCount;

    public synchronized void init(WebSocketConfig config, ISocketReceiveState stateListener) {
        this.config = config;
        this.stateListener = stateListener;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTime(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTime(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getWriteTime(), TimeUnit.MILLISECONDS)
                .pingInterval(config.getConnectionLostTimeout(), TimeUnit.SECONDS)
                .sslSocketFactory(HttpTool.getSSLSocketFactory(), HttpTool.x509TrustManager);
        client = builder.build();
    }

    public void addMovingListener(ISocketReceiveMessage listener) {
        if (listener != null && !movingListeners.contains(listener)) {
            movingListeners.add(listener);
        }
    }

    public synchronized void connect() {
        if (client == null || config == null || config.getWebSocketUrl() == null) {
            LogUtil.e(TAG, "connect: not initialised");
            return;
        }
        if (connected || connecting) {
            return;
        }
        closedByUser = false;
        connecting = true;
        Request.Builder request = new Request.Builder().url(config.getWebSocketUrl());
        Map<String, String> headers = config.getHttpHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        webSocket = client.newWebSocket(request.build(), new Listener());
    }

    /**
     * One more attempt on a lost socket; the state listener hears onReconnection(attempt).
     */
    public void reconnect() {
        ISocketReceiveState listener;
        int count;
        synchronized (this) {
            if (connected || connecting || client == null) {
                return;
            }
            reconnecting = true;
            count = ++reconnectCount;
            listener = stateListener;
        }
        if (listener != null) {
            listener.onReconnection(count);
        }
        connect();
    }

    public boolean isConnect() {
        return connected;
    }

    public boolean sendMessage(String message) {
        WebSocket ws = webSocket;
        return message != null && connected && ws != null && ws.send(message);
    }

    public boolean sendMessage(ByteString message) {
        WebSocket ws = webSocket;
        return message != null && connected && ws != null && ws.send(message);
    }

    public void close() {
        WebSocket ws;
        synchronized (this) {
            closedByUser = true;
            ws = webSocket;
        }
        if (ws != null && !ws.close(NORMAL_CLOSURE, "close")) {
            ws.cancel();
        }
    }

    public synchronized void destroy() {
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
        connected = false;
        connecting = false;
        movingListeners.clear();
        stateListener = null;
        if (client != null) {
            client.dispatcher().executorService().shutdown();
            client = null;
        }
    }

    private final class Listener extends WebSocketListener {
        private boolean current(WebSocket ws) {
            return ws == webSocket;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            ISocketReceiveState listener;
            boolean again;
            synchronized (WebSocketManager.this) {
                if (!current(ws)) {
                    return;
                }
                connecting = false;
                connected = true;
                again = reconnecting;
                reconnecting = false;
                reconnectCount = 0;
                listener = stateListener;
            }
            if (listener == null) {
                return;
            }
            if (again) {
                listener.onReconnectionSuccess();
            } else {
                listener.onConnectSuccess();
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            for (ISocketReceiveMessage listener : movingListeners) {
                listener.onMessage(text);
            }
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            for (ISocketReceiveMessage listener : movingListeners) {
                listener.onMessage(bytes);
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(NORMAL_CLOSURE, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            ISocketReceiveState listener;
            boolean lost;
            synchronized (WebSocketManager.this) {
                if (!current(ws)) {
                    return;
                }
                lost = connected && !closedByUser;
                connected = false;
                connecting = false;
                listener = stateListener;
            }
            if (listener != null) {
                listener.onClose();
                if (lost) {
                    listener.onReconnect();
                }
            }
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            ISocketReceiveState listener;
            boolean wasOpen;
            boolean again;
            synchronized (WebSocketManager.this) {
                if (!current(ws)) {
                    return;
                }
                wasOpen = connected;
                again = reconnecting;
                connected = false;
                connecting = false;
                listener = stateListener;
            }
            LogUtil.e(TAG, "websocket failure: " + t);
            if (listener == null || closedByUser) {
                return;
            }
            if (wasOpen) {
                listener.onReconnect();
            } else if (!again) {
                listener.onConnectFailed(t.getMessage());
            }
        }
    }
}
