package com.quavino.gaming.hex;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The websocket to the game's gateway. Messages are the JSON text of OperateRequest; an answer
 * carrying a request's id goes to that request's callback, every other message to the listener.
 * A dropped connection is opened again after RECONNECT_MS unless stopped or in the background.
 */
public final class CallbackHolder {
    private static final long RECONNECT_MS = 2000;
    private static final int MAX_RECONNECTS = 5;

    /** The answer to one request. */
    public interface ResultCallback {
        void onResult(OperateRequest message);
    }

    public interface SocketListener {
        @WorkerThread
        void onSocketConnected(CallbackHolder socket);

        @WorkerThread
        void onSocketMessage(CallbackHolder socket, OperateRequest message, String raw);

        /** The connection dropped: input stops until it is back. */
        void disableInput();

        /** The dropped connection is being opened again. */
        @WorkerThread
        void onReconnect();

        /** The connection could not be opened again (MAX_RECONNECTS tries). */
        @WorkerThread
        void onSocketGiveUp();
    }

    private final CallbackRegistry results = new CallbackRegistry();
    /** Texts waiting for the connection. */
    private final List<String> pending = new ArrayList<>();
    private final HandlerThread thread = new HandlerThread("GatewaySocket");
    private final Handler handler;
    @Nullable
    private WebSocketClient client;
    @Nullable
    private String url;
    @Nullable
    private SocketListener listener;
    private volatile boolean stopped;
    private volatile boolean background;
    /** Reconnects since the connection was last open. */
    private int failedReconnects;
    private final Runnable reconnectTask = () -> reconnect(true);

    public CallbackHolder() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void connect(@NonNull String url, @Nullable String encrypt, @NonNull SocketListener listener) {
        this.url = url;
        this.listener = listener;
        this.stopped = false;
        Logger.info("GatewaySocket", "connect", url, encrypt);
        handler.post(this::open);
    }

    private void open() {
        String target = url;
        if (target == null || stopped) {
            return;
        }
        WebSocketClient old = client;
        if (old != null) {
            old.close();
        }
        WebSocketClient c = new WebSocketClient(URI.create(target)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                handler.post(() -> {
                    if (client != this) {
                        return;
                    }
                    failedReconnects = 0;
                    SocketListener l = listener;
                    if (l != null) {
                        l.onSocketConnected(CallbackHolder.this);
                    }
                    flush();
                });
            }

            @Override
            public void onMessage(String message) {
                handler.post(() -> {
                    if (client == this) {
                        dispatch(message);
                    }
                });
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Logger.info("GatewaySocket", "closed", code, reason, remote);
                handler.post(() -> {
                    if (client != this) {
                        return;
                    }
                    SocketListener l = listener;
                    if (l != null) {
                        l.disableInput();
                    }
                    if (stopped || background) {
                        return;
                    }
                    if (++failedReconnects > MAX_RECONNECTS) {
                        if (l != null) {
                            l.onSocketGiveUp();
                        }
                        return;
                    }
                    if (l != null) {
                        l.onReconnect();
                    }
                    handler.removeCallbacks(reconnectTask);
                    handler.postDelayed(reconnectTask, RECONNECT_MS);
                });
            }

            @Override
            public void onError(Exception ex) {
                Logger.info("GatewaySocket", "error", ex);
            }
        };
        client = c;
        c.connect();
    }

    @WorkerThread
    private void dispatch(String raw) {
        OperateRequest message = OperateRequest.fromJson(raw);
        if (message == null) {
            Logger.info("GatewaySocket", "unknown message", raw);
            return;
        }
        if (results.dispatchResult(message)) {
            return;
        }
        SocketListener l = listener;
        if (l != null) {
            l.onSocketMessage(this, message, raw);
        }
    }

    private void flush() {
        WebSocketClient c = client;
        while (c != null && c.isOpen() && !pending.isEmpty()) {
            c.send(pending.remove(0));
        }
    }

    public void send(@NonNull Object message) {
        send(message, true, null);
    }

    /**
     * Sends a message; with waitForConnection it waits for a closed socket to open, else it is
     * dropped then. The callback gets the answer with the request's id.
     */
    public void send(@NonNull Object message, boolean waitForConnection, @Nullable ResultCallback callback) {
        String text = message.toString();
        handler.post(() -> {
            if (callback != null && message instanceof OperateRequest) {
                results.register(((OperateRequest) message).getId(), callback);
            }
            WebSocketClient c = client;
            if (c != null && c.isOpen()) {
                c.send(text);
            } else if (waitForConnection) {
                pending.add(text);
            } else {
                Logger.info("GatewaySocket", "not connected, dropped", text);
            }
        });
    }

    /** Closes the connection; it opens again on reconnect. */
    public void close() {
        handler.post(() -> {
            handler.removeCallbacks(reconnectTask);
            WebSocketClient c = client;
            client = null;
            if (c != null) {
                c.close();
            }
        });
    }

    /** Closes for good: no reconnect until the next connect. */
    public void stop() {
        stopped = true;
        close();
    }

    public void destroy() {
        stop();
        handler.post(() -> {
            results.clearCallbacks();
            pending.clear();
            thread.quitSafely();
        });
    }

    /** Forgets the waiting messages and callbacks. */
    public void reset() {
        handler.post(() -> {
            results.clearCallbacks();
            pending.clear();
        });
    }

    /** Opens the connection again: at once, or only when it is not open. */
    public void reconnect(boolean force) {
        handler.post(() -> {
            WebSocketClient c = client;
            if (force || c == null || !c.isOpen()) {
                stopped = false;
                open();
            }
        });
    }

    /** In the background a dropped connection is not opened again by itself. */
    public void setBackground(boolean background) {
        this.background = background;
    }
}
