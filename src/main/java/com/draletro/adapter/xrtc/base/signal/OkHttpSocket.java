/*
 * Carries signalling text over an OkHttp WebSocket and reports opens, messages, closes and
 * failures to a single SignalCallback. connect creates the socket from a request built once in the
 * constructor. The anonymous listener then moves state to Connected on open and back to Disconnect
 * on close or failure. send writes only while Connected, so messages sent before onOpen or after a
 * close are dropped without notice.
 */
package com.draletro.adapter.xrtc.base.signal;

import com.draletro.adapter.xrtc.base.util.RtcLog;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.network.http.HttpBuilderFactory;
import com.draletro.play.utils.HttpClientManager;
import com.draletro.play.utils.WebSocketEventLogger;

import java.net.URI;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Implementation of signaling channel using {@link okhttp3.WebSocket}.
 */
public class OkHttpSocket implements SignalSocket {
    private final WebSocketListener socketListener;
    private final OkHttpClient httpClient;
    private final Request request;
    private SignalCallback listener;
    private WebSocket socket;
    /**
     * Starts at Disconnect, becomes Connecting in connect and Connected in onOpen; it gates send
     * and stops close notifications from being repeated.
     */
    private ConnectionState state;

    public OkHttpSocket(URI url) {
        state = ConnectionState.Disconnect;
        socketListener = new WebSocketEventLogger("signal wss",
                AppReportCode.CODE_SIGNAL_WSS_STEP) {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                RtcLog.debug("OkHttpSocket", "OkHttpSocket onOpen, response:" + response.code());
                state = ConnectionState.Connected;
                if (listener != null) {
                    listener.onConnected();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (listener != null) {
                    listener.onMessage(text);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames are decoded as UTF-8 and passed through the same onMessage as text
                // frames, so the callback cannot tell them apart.
                String data = bytes.utf8();
                if (listener != null) {
                    listener.onMessage(data);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                // A graceful close can raise both onClosing and onClosed; this state check lets
                // only the first set Disconnect and notify, so onClose reaches the listener once
                // per close.
                if (state != ConnectionState.Disconnect) {
                    state = ConnectionState.Disconnect;
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                if (state != ConnectionState.Disconnect) {
                    state = ConnectionState.Disconnect;
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                StringBuilder sb = new StringBuilder();
                sb.append("Throwable: [t = ").append(t.getMessage()).append("]");
                if (response != null) {
                    sb.append(", response: [code = ").append(response.code()).append(", msg = ").append(response.message()).append("]");
                } else {
                    sb.append(", response is NULL");
                }

                String failureMsg = sb.toString();
                // Unlike the close paths, a failure notifies the listener whenever one is set,
                // whatever the state, and Disconnect is set only after the callback returns.
                if (listener != null) {
                    listener.onFailure(failureMsg);
                }
                state = ConnectionState.Disconnect;
            }
        };

        String urlStr = url.toString();
        HttpClientManager clientManager = HttpClientManager.getInstance();
        if (urlStr.startsWith("wss")) {
            httpClient = clientManager.newSslClientWith(
                    HttpBuilderFactory.create("signal wss", AppReportCode.CODE_SIGNAL_WSS_STEP), null, null);
        } else {
            httpClient = clientManager.getClient();
        }
        request = new Request.Builder().get().url(urlStr).build();
    }

    @Override
    public void disconnect() {
        RtcLog.debug("OkHttpSocket", "OkHttpSocket disconnect.");
        // 1000 is the WebSocket normal-closure code; socket is assigned only in connect, so
        // connect must have run before this is called.
        socket.close(1000, "close..");
    }

    @Override
    public void setListener(SignalCallback listener) {
        this.listener = listener;
    }

    @Override
    public void connect() {
        RtcLog.debug("OkHttpSocket", "OkHttpSocket connect.. ");
        socket = httpClient.newWebSocket(request, socketListener);
        state = ConnectionState.Connecting;
    }

    @Override
    public void send(String message) {
        if (state == ConnectionState.Connected) {
            socket.send(message);
        }
    }
}
