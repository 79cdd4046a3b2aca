package com.privilin.hmcp.business;

import android.content.Context;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.websocket.WebSocketConnection;
import com.privilin.hmcp.websocket.WebSocketConnectionHandler;
import com.privilin.hmcp.websocket.types.WebSocketOptions;
import org.webrtc.haima.WebSocketSignalClient;

/**
 * 信令 v2 的 websocket：RTC 引擎通过它收发信令，事件交给引擎给的 IWebSocketConnectionEvent
 */
public class RtcWebSocketClient extends WebSocketSignalClient {
    private static final String TAG = "RtcWebSocketClient";
    private final String mServerUrl;
    private final RtcWebSocketConnectOptions mOptions;
    private final IWebSocketConnectionEvent mConnectEvent;
    private final WebSocketConnection mConnection;

    /**
     * 连接选项：连接超时（毫秒）与心跳间隔（秒）
     */
    public static class RtcWebSocketConnectOptions {
        public int connectTimeoutMs = 10000;
        public int pingIntervalSec = 0;
    }

    public RtcWebSocketClient(Context context, String serverUrl, RtcWebSocketConnectOptions options, IWebSocketConnectionEvent connectEvent) {
        mServerUrl = serverUrl;
        mOptions = options == null ? new RtcWebSocketConnectOptions() : options;
        mConnectEvent = connectEvent;
        mConnection = new WebSocketConnection("signal-v2", context);
    }

    @Override
    public void connect() {
        WebSocketOptions options = new WebSocketOptions();
        options.setSocketConnectTimeout(mOptions.connectTimeoutMs);
        options.setAutoPingInterval(mOptions.pingIntervalSec);
        try {
            mConnection.connect(mServerUrl, new WebSocketConnectionHandler() {
                @Override
                public void onOpen() {
                    if (mConnectEvent != null) {
                        mConnectEvent.onOpen();
                    }
                }

                @Override
                public void onMessage(String payload) {
                    if (mConnectEvent != null) {
                        mConnectEvent.onMessage(payload);
                    }
                }

                @Override
                public void onClose(int code, String reason) {
                    if (mConnectEvent != null) {
                        mConnectEvent.onClose(code, reason);
                    }
                }
            }, options);
        } catch (Exception e) {
            LogUtils.e(TAG, "signal v2 connect failed: " + e.getMessage());
            if (mConnectEvent != null) {
                mConnectEvent.onClose(-1, e.getMessage());
            }
        }
    }

    @Override
    public boolean send(String message) {
        return mConnection.sendMessage(message);
    }

    @Override
    public void close() {
        mConnection.cutOff();
    }
}
