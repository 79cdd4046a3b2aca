/*
 * Keeps one WebSocket command channel open. start records the auth config and connects; each new
 * PushSocketClient sends that config as its first message on open. Incoming text is decrypted,
 * parsed into a PushMessage and fanned out to UiCallback listeners on the main thread, to the
 * global scope for some event types, and to PushManager callbacks keyed by request id. Socket
 * state is handled on one HandlerThread through SerialWorker. Any close of the current client
 * while running leads to a reconnect after 10 s, and the five-minute ping also schedules one when
 * it finds the socket closed.
 */
package com.quavino.gaming.hex;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.quavino.gaming.api.IDnsResolver;
import com.quavino.gaming.api.NApi;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;

/**
 * push命令通道
 */
public class PushClient {

    /**
     * Holds the raw decrypted text of the latest LogRequestEvent. It is cleared on each connect
     * and on stop, and start treats an empty value as a reason to reconnect.
     */
    private String authResponse;
    /**
     * 网络链路加密器
     */
    private final AccountAwareCipher encryptor = new AccountAwareCipher();
    /**
     * Guarded by this object's monitor. onMessage copies it under the same lock, so callbacks run
     * on the main thread without holding it.
     */
    private final HashSet<UiCallback> listeners = new HashSet<>();

    public void addListener(UiCallback listener) {
        synchronized (this) {
            listeners.add(listener);
        }
    }

    public void removeListener(UiCallback listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    @UiThread
    public void sendRaw(String text) {
        SerialWorker.post(worker, () -> sendText(text));
    }

    @UiThread
    public void sendRequest(Request2 msg, PushCallback callback) {
        SerialWorker.post(worker, () -> {
            if (callback != null) {
                // Registered before sending, so a reply, which is dispatched later on this same
                // thread, finds its callback.
                messageBus.register(msg.id, callback);
            }

            // On a failed send the caller still gets an answer, a null push on the main thread,
            // and the registration is dropped.
            if (!sendText(msg.toString())) {
                if (callback != null) {
                    AppHub.postToMainThread(() -> callback.onPush(null));
                }

                messageBus.unregister(msg.id);
            }
        });
    }

    /**
     * 客户端钥匙
     */
    @Nullable
    private PushAuthConfig config = null;
    /**
     * stop writes this on the caller thread before its worker task runs, so pending ping and
     * reconnect tasks see the stop at once.
     */
    private volatile boolean running = false;
    /**
     * Prevents stacking reconnects; cleared when reconnectTask runs.
     */
    private volatile boolean reconnectPending = false;
    private String url = null;
    @Nullable
    private PushSocketClient client = null;
    private final PushManager messageBus = new PushManager();

    @UiThread
    public void start(PushAuthConfig config) {
        SerialWorker.post(worker, () -> {
            Logger.infoTaggedFormat("PushImpl", "client is open:%s, lastAuth:%s, mAuthResp:%s",
                    new Object[]{client != null && client.isOpen(), this.config, authResponse});
            // A repeated start with an equal config, an open client and a stored auth response is
            // ignored; any difference reconnects with the new config.
            if (this.config == null || !this.config.equals(config) || client == null || !client.isOpen() || TextUtils.isEmpty(authResponse)) {
                this.config = config;
                encryptor.setKey(NApi.getIns().getAccount().encrypt);
                url = config.getUrl();
                running = true;
                connect();
            } else {
                Logger.infoTagged("PushImpl", "Duplicated request,skipping...");
            }
        });
    }

    @UiThread
    public void stop() {
        running = false;
        SerialWorker.post(worker, () -> {
            if (client != null) {
                client.close();
            }

            client = null;
            config = null;
            authResponse = null;
            // Once this runs, the worker drops every later post, so start on the same instance no
            // longer does anything.
            SerialWorker.shutdown(worker);
        });
    }

    private final SerialWorker worker = new SerialWorker();

    public static final class SerialWorker {
        @NonNull
        private final HandlerThread thread;
        @NonNull
        private final Handler handler;
        private volatile boolean released = false;

        private SerialWorker() {
            thread = new HandlerThread("PushImpl");
            thread.start();
            //Handler 绑定到子线程的 Looper
            handler = new Handler(thread.getLooper());
        }

        private void quitThread() {
            released = true;
            // Pending tasks are discarded before the looper quits.
            handler.removeCallbacksAndMessages(null);
            thread.quit();
        }

        public static void shutdown(SerialWorker worker) {
            worker.quitThread();
        }

        public static void post(SerialWorker worker, Runnable runnable) {
            worker.enqueue(runnable);
        }

        public static void postDelayed(SerialWorker worker, Runnable runnable, int delayMillis) {
            worker.enqueueDelayed(runnable, delayMillis);
        }

        private void enqueue(Runnable runnable) {
            // After shutdown, all posts are silently dropped.
            if (released) {
                return;
            }
            // Posting the same Runnable object again replaces its pending copy, so the shared
            // pingTask and reconnectTask are queued at most once; fresh lambdas are never
            // deduplicated.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }

        private void enqueueDelayed(Runnable runnable, int delayMillis) {
            if (released) {
                return;
            }
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, delayMillis);
        }
    }

    private void connect() {
        Logger.infoTagged("PushImpl", "connect");
        SerialWorker.post(worker, () -> {
            URI tmp;
            try {
                tmp = new URI(url);
            } catch (URISyntaxException e) {
                Logger.errorTrace("PushImpl", e);
                return;
            }
            Logger.info("PushImpl", "close last client:", client);
            // The old client is closed before the new one is made. Its own callbacks then see
            // client != this and end without touching shared state.
            if (client != null && client.isOpen()) {
                client.close();
            }
            // Pending request callbacks and the stored auth response belong to the previous socket
            // and are cleared here.
            messageBus.freeAll();
            authResponse = null;

            client = new PushSocketClient(tmp) {
                private void sendAuth(int delay) {
                    SerialWorker.postDelayed(worker, () -> {
                        try {
                            if (config != null) {
                                send(config.toString());
                            }
                        } catch (Throwable throwable) {
                            onError(new Exception(throwable));
                        }
                    }, delay);
                }

                @Override
                public void onOpen(org.java_websocket.handshake.ServerHandshake serverHandshake) {
                    SerialWorker.post(worker, () -> {
                        // Events from a socket that is no longer current close that socket and are
                        // ignored.
                        if (client != this) {
                            close();
                            return;
                        }

                        Logger.info("PushImpl", "onOpen", config == null ? "empty authorization data" : config.toString(), client);

                        // The auth message is the config's text. It is sent 16 ms later if the
                        // socket reports open, otherwise after 500 ms, and any send error is
                        // routed to onError.
                        sendAuth(isOpen() ? 16 : 500);
                        schedulePing();
                    });
                }

                @Override
                public void onMessage(String message) {
                    SerialWorker.post(worker, () -> {
                        if (client != this) {
                            close();
                            return;
                        }

                        // Incoming text is decrypted with the account key set in start before
                        // parsing; outgoing text goes the other way, through revert in sendText.
                        String fromData = encryptor.convert(message);
                        PushMessage event = PushMessage.from(fromData);

                        if (event instanceof LogRequestEvent) {
                            //储存认证结果
                            authResponse = fromData;
                        }
                        HashSet<UiCallback> tmp;
                        synchronized (PushClient.this) {
                            Logger.info("PushImpl", "onMessage", hashCode(),
                                    PushClient.this.hashCode(),
                                    listeners.size(),
                                    fromData, message);
                            tmp = (HashSet<UiCallback>) listeners.clone();
                        }
                        AppHub.postToMainThread(() -> {
                            for (UiCallback listener : tmp) {
                                listener.onMessage(event, fromData);
                            }

                            if (event instanceof EmptyResponse) {
                                MainThreadScopes.globalScope.post(event);
                            } else if (event instanceof SpeedTestBase) {
                                MainThreadScopes.globalScope.post(event);
                            } else if (event instanceof InputActionMessage) {
                                MainThreadScopes.globalScope.post(event);
                            }
                        });

                        //回调实体
                        messageBus.dispatch(event);
                    });
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    Logger.info("PushImpl", "onClose", code, reason, remote, client);
                    // Only the current client triggers recovery. A replaced or stopped client,
                    // whose field has already changed or been nulled, does nothing.
                    if (client == this) {
                        SerialWorker.post(worker, () -> {
                            messageBus.freeAll();
                            if (running) {
                                scheduleReconnect();
                            }
                        });
                    }
                }

                @Override
                public void onError(Exception ex) {
                    Logger.info("PushImpl", "onError", ex, client);
                    SerialWorker.post(worker, () -> {
                        // Errors on the current client are only logged here; recovery comes from
                        // onClose or the next ping.
                        if (client != this) {
                            close();
                            return;
                        }
                    });
                }
            };
            //设置超时时间
            client.setConnectionLostTimeout(120);
            client.setTcpNoDelay(true);
            IDnsResolver resolver = NApi.getIns().getConfig().DNS_RESOLVER;
            if (null != resolver)
                client.setDnsResolver(new WsDnsResolver(resolver));
            client.connect();
            Logger.infoTagged("PushImpl", "do connect" + client);
        });
    }

    private boolean canConnect() {
        // Reconnecting needs running, a config and a non-empty url. stop clears config, so no
        // reconnect follows it.
        return running && config != null && !TextUtils.isEmpty(url);
    }

    private final Runnable reconnectTask = () -> {
        reconnectPending = false;
        // Skips connecting if the current client has become open again in the meantime.
        if (client == null || !client.isOpen()) {
            if (canConnect()) {
                connect();
            }
        }

        Logger.infoTagged("PushImpl", "real reconnect");
    };

    public void scheduleReconnect() {
        Logger.infoTagged("PushImpl", "pending reconnect");
        if (reconnectPending) {
            return;
        }

        SerialWorker.postDelayed(worker, reconnectTask, 10_000);
        reconnectPending = true;
    }

    private final Runnable pingTask = () -> {
        Logger.info("PushImpl", "ping", client);
        if (!running) {
            return;
        }
        // With no client the ping loop ends; the next socket's onOpen starts it again.
        if (client != null) {
            if (!client.isOpen()) {
                scheduleReconnect();
            } else {
                try {
                    client.sendPing();
                } catch (Throwable t) {
                    Logger.logThrowable(t);
                }
            }
            schedulePing();
        }
    };

    public void schedulePing() {
        SerialWorker.postDelayed(worker, pingTask, 300_000);
    }

    @WorkerThread
    private boolean sendText(String msg) {
        Logger.info("PushImpl", "send", msg);
        if (client == null) {
            return false;
        }
        // Returns false without throwing when there is no client, the client is closing or not
        // open, or send fails; sendRequest uses that result to fail the request.
        if (!client.isClosing() && client.isOpen()) {
            try {
                client.send(encryptor.revert(msg));
                return true;
            } catch (Throwable t) {
                Logger.errorTrace("PushImpl", t);
            }
        }

        return false;
    }

    /**
     * These static accessors return the live private fields, not copies, and calls through them
     * bypass both the worker thread and the listeners lock.
     */
    public static PushAuthConfig getConfig(PushClient pushClient) {
        return pushClient.config;
    }

    public static String setAuthResponse(PushClient pushClient, String authResponse) {
        pushClient.authResponse = authResponse;
        return authResponse;
    }

    public static SerialWorker getWorker(PushClient pushClient) {
        return pushClient.worker;
    }

    public static PushSocketClient getClient(PushClient pushClient) {
        return pushClient.client;
    }

    public static PushManager getMessageBus(PushClient pushClient) {
        return pushClient.messageBus;
    }

    public static boolean isRunning(PushClient pushClient) {
        return pushClient.running;
    }

    public static AccountAwareCipher getEncryptor(PushClient pushClient) {
        return pushClient.encryptor;
    }

    public static HashSet getListeners(PushClient pushClient) {
        return pushClient.listeners;
    }
}
