package com.privilin.hmcp.business;

import android.content.Context;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.websocket.WebSocketConnection;
import com.privilin.hmcp.websocket.WebSocketConnectionHandler;
import com.privilin.hmcp.websocket.types.WebSocketOptions;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;

/**
 * 中转长连接：云端应用与接入方之间的消息。收到的消息交给播放回调；意外断开且不在后台时，
 * 请视频视图刷新令牌后重连
 */
public class TransferHelper {
    private static final String TAG = "TransferHelper";
    private final Context mContext;
    private AbsIjkVideoView mVideoView;
    private IWebSocket mWebSocketManager;
    private WebSocketConnection mConnection;
    private String mWsUri;
    private int mConnectTimeOut;
    private boolean mBackground;
    private boolean mStopByUser;

    public TransferHelper(Context context) {
        mContext = context;
    }

    public void setVideoView(AbsIjkVideoView videoView) {
        mVideoView = videoView;
    }

    public void setWebSocketManager(IWebSocket webSocketManager) {
        mWebSocketManager = webSocketManager;
    }

    public void setWsUri(String uri) {
        mWsUri = uri;
    }

    public void setConnectTimeOut(int timeOutMs) {
        mConnectTimeOut = timeOutMs;
    }

    public void setBackground(boolean background) {
        mBackground = background;
    }

    public boolean isConnected() {
        return mConnection != null && mConnection.isConnected();
    }

    public void connectInternal() {
        if (mWsUri == null) {
            return;
        }
        innerDisconnect();
        mStopByUser = false;
        mConnection = new WebSocketConnection("transfer", mContext);
        WebSocketOptions options = new WebSocketOptions();
        if (mConnectTimeOut > 0) {
            options.setSocketConnectTimeout(mConnectTimeOut);
        }
        try {
            mConnection.connect(mWsUri, new WebSocketConnectionHandler() {
                @Override
                public void onOpen() {
                    LogUtils.i(TAG, "transfer connected " + mWsUri);
                }

                @Override
                public void onMessage(String payload) {
                    HmcpPlayerListener listener = mVideoView == null ? null : mVideoView.getHmcpPlayerListener();
                    if (listener != null) {
                        listener.onMessage(payload);
                    }
                }

                @Override
                public void onClose(int code, String reason) {
                    LogUtils.i(TAG, "transfer closed " + code + " " + reason);
                    if (!mStopByUser && !mBackground && mVideoView != null) {
                        mVideoView.refreshTransferToken(code, reason);
                    }
                }
            }, options);
        } catch (Exception e) {
            LogUtils.e(TAG, "transfer connect failed: " + e.getMessage());
        }
    }

    /**
     * 发送消息（中转通道）
     */
    public boolean enviarMessage(String message) {
        return isConnected() && mConnection.sendMessage(message);
    }

    public void innerDisconnect() {
        mStopByUser = true;
        if (mConnection != null) {
            mConnection.cutOff();
            mConnection = null;
        }
    }

    public void disconnectInternal() {
        if (mWebSocketManager != null) {
            mWebSocketManager.disconnect2Transfer();
        } else {
            innerDisconnect();
        }
    }

    public void release() {
        innerDisconnect();
        mVideoView = null;
        mWebSocketManager = null;
    }
}
