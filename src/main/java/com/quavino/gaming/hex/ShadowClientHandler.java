package com.quavino.gaming.hex;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.quavino.gaming.api.handler.IShadowClientHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 管理各 region 的 WebSocket 连接，连接相关操作都在 dispatcher 中执行
 */
public final class ShadowClientHandler implements com.quavino.gaming.api.handler.IShadowClientHandler {

    /**
     * Created lazily by startAll and set to null by shutdown. While it is null, runOnDispatcher
     * drops every task without a trace.
     */
    @Nullable
    private ShadowDispatcher dispatcher;

    private final ShadowDeviceRegistry deviceRegistry = new ShadowDeviceRegistry();
    private final AccountAwareCipher messageCodec = new AccountAwareCipher();


    @Nullable
    private ShadowDelegate delegate;

    /**
     * Volatile because setConnected may run on any thread, while notifyOfflineDevices reads it on
     * the dispatcher.
     */
    private volatile boolean connected = false;

    private AccountAwareCipher getMessageCodec() {
        return messageCodec;
    }


    /**
     * 启动所有 region 的 websocket 连接
     * @param session 当前游戏
     */
    @AnyThread
    public synchronized void startAll(@NonNull GameSession3 session) {
        // Returns before any dispatcher exists, so later calls to broadcast, reconnect and similar
        // do nothing until a startAll that has devices.
        if (session.shadowDevices == null || session.shadowDevices.isEmpty()) {
            Logger.infoTagged("Shadow", "no shadow region, skip startAll");
            return;
        }

        // Reused across repeated startAll calls. The method is synchronized so two callers cannot
        // each create one.
        if (dispatcher == null) {
            dispatcher = new ShadowDispatcher();
        }

        runOnDispatcher(() -> {
            deviceRegistry.update(session);

            if (deviceRegistry.isEmpty()) {
                return;
            }

            final HashMap<String, String> regions = new HashMap<>();
            //noinspection ALL
            for (final String url : deviceRegistry.getUrls()) {
                ShadowDeviceRegistry.Device device = deviceRegistry.get(url);
                if (device == null) {
                    continue;
                }
                // Closes the previous socket for this url so a restart does not leave two
                // connections open to one region.
                if (device.socket != null) {
                    device.socket.close();
                }
                device.socket = ShadowWebSocketClient.create(url, socketListener);
                regions.put(url, device.region);
            }

            AppHub.postToMainThread(() -> {
                // Reads the delegate into a local so that a concurrent setShadowDelegate(null)
                // between the check and the call cannot cause a null dereference.
                final ShadowDelegate current = delegate;
                if (current != null) {
                    current.onConnect(regions);
                }
            });
        });

    }

    /**
     * WebSocket 事件监听器
     */
    private final ShadowWebSocketClient.ShadowCallback socketListener = new ShadowWebSocketClient.ShadowCallback() {
        @Override
        public void onOpen(String url, final ShadowWebSocketClient socket) {
            Logger.info("Shadow", "onOpen", url, socket);

            // A url that is no longer registered gets its socket closed instead of a handshake.
            postToDispatcher(() -> {
                final ShadowDeviceRegistry.Device device = deviceRegistry.get(url);

                if (device != null) {
                    final String handshake = device.handshake.toString();
                    socket.send(handshake);
                    Logger.info("Shadow", "send", handshake);
                } else {
                    try {
                        socket.close();
                    } catch (Exception e) {
                        Logger.logThrowable(e);
                    }
                }
            });
        }

        @Override
        public void onMessage(String url, final ShadowWebSocketClient socket, final String message) {
            // Decoding runs on the socket's thread; only the parsing and the registry work move to
            // the dispatcher.
            final String convertMsg = getMessageCodec().convert(message);
            Logger.info("Shadow", "onMessage", convertMsg, message);

            postToDispatcher(() -> {
                final OperateRequest request = OperateRequest.fromJson(convertMsg);
                if (request instanceof ErrorRequest) {
                    final ErrorRequest fatal = (ErrorRequest) request;
                    if (!fatal.isIgnoreAble()) {
                        // Marking the url offline makes its coming onClose skip the automatic
                        // reconnect. The notification is posted as a separate task, so it runs
                        // after this one finishes.
                        deviceRegistry.markOffline(url);
                        dispatcher.post(() -> ShadowClientHandler.this.notifyOfflineDevices());
                        Logger.error("Shadow", "fatal error", fatal.errorCode, fatal.errorMessage);
                    }
                } else if (request instanceof OfflineMessage) {
                    deviceRegistry.markOffline(url);
                    dispatcher.post(() -> ShadowClientHandler.this.notifyOfflineDevices());
                } else if (request instanceof EventMessage) {
                    final EventMessage eventMessage = (EventMessage) request;
                    // Looked up on the dispatcher; region is passed as null if the url has since
                    // left the registry.
                    ShadowDeviceRegistry.Device device = deviceRegistry.get(url);
                    AppHub.postToMainThread(() -> {
                        if (delegate != null) {
                            delegate.onEvent(
                                    url,
                                    device == null ? null : device.region,
                                    eventMessage.event,
                                    eventMessage.eventData
                            );
                        }
                    });
                }
            });
        }

        @Override
        public void onClose(String url, ShadowWebSocketClient socket, int code, String reason, boolean remote) {
            Logger.info("Shadow", "onClose", code, reason, remote, Thread.currentThread().getName());

            postToDispatcher(() -> {
                // Offline urls are never reconnected automatically; they wait for reconnectAll
                // through control.reconnect.
                if (deviceRegistry.isOffline(url)) {
                    Logger.info("Shadow", "onClose", "is offline url,skipping");
                    return;
                }

                final ShadowDeviceRegistry.Device device = deviceRegistry.get(url);

                if (device != null) {
                    AppHub.postToMainThread(() -> {
                        if (delegate != null) {
                            delegate.onDisconnect(url, device.info);
                        }
                    });
                }

                // Scheduled even when the device is missing, because scheduleReconnect checks the
                // registry again when it fires.
                scheduleReconnect(url);
            });
        }

        @Override
        public void onError(String url, ShadowWebSocketClient socket, Exception e) {
            Logger.info("Shadow", "onError", socket, e);
        }
    };

    private final IShadowClientHandler.ShadowControl control = new IShadowClientHandler.ShadowControl() {
        /**
         * 此操作修改 set 中的内容，调用者不要在调用时更改 set
         */
        @AnyThread
        @Override
        public void giveUp(@NonNull Set<String> urls) {
            // The caller's set is cleared later on the dispatcher, so the caller must not read it
            // or change it after this call.
            postToDispatcher(() -> {
                //noinspection ALL
                List<ShadowDeviceRegistry.Device> devices = deviceRegistry.getDevices(urls);
                urls.clear();
                for (ShadowDeviceRegistry.Device device : devices) {
                    if (device.socket != null && device.socket.isOpen()) {
                        try {
                            device.socket.close();
                        } catch (Exception e) {
                            Logger.errorTrace("Shadow", e);
                        }
                    }
                    // A null socket makes broadcast skip this device.
                    device.socket = null;
                }
            });
        }

        @AnyThread
        @Override
        public void reconnect(@NonNull Set<String> urls) {
            postToDispatcher(() -> ShadowClientHandler.this.reconnectAll());
        }
    };

    @WorkerThread
    private void notifyOfflineDevices() {
        Logger.info("Shadow", "notifyRegionOffline", delegate);
        // Offline reports are dropped while the host connection is down, so the delegate is not
        // asked about regions in that case.
        if (!connected) {
            Logger.infoTagged("Shadow", "host connect is disconnect, ignore this notify");
            return;
        }
        // A copy, so the main-thread delegate does not see registry changes made after this point.
        final Set<String> offlineUrls = new HashSet<>(deviceRegistry.getOfflineUrls());
        final List<String> devices = deviceRegistry.getOfflineRegions();
        if (offlineUrls.isEmpty()) {
            Logger.infoTagged("Shadow", "no offline devices, ignore it");
            return;
        }
        AppHub.postToMainThread(() -> {
            final ShadowDelegate current = delegate;
            if (current != null) {
                current.onOffline(offlineUrls, devices, control);
            }
        });
    }

    /**
     *
     * @param request request json
     */
    @AnyThread
    public void sendMessage(@NonNull OperateRequest request) {
        if (deviceRegistry.isEmpty()) {
            return;
        }
        final String message = request.toString();
        Logger.info("Shadow", "send", message);
        // Outgoing text goes through revert; incoming text goes through convert in onMessage.
        broadcast(getMessageCodec().revert(message));
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * scheduler关闭后所有的 websocket 连接都会关闭
     */
    @AnyThread
    public void shutdown() {
        // With an empty registry this returns early and the dispatcher is left running.
        if (deviceRegistry.isEmpty()) {
            return;
        }

        // The close tasks are queued before quit, so they still run before the dispatcher stops.
        disconnectAll();

        final ShadowDispatcher current = dispatcher;
        if (current != null) {
            current.post(() -> current.quit());
        }
        // Cleared at once, so calls made after shutdown are dropped instead of being queued behind
        // quit.
        dispatcher = null;
    }


    /**
     * 延迟 3 秒后处理指定 region 的重连
     */
    @AnyThread
    public void scheduleReconnect(@NonNull String deviceId) {
        Logger.info("Shadow", "triggerReconnect", deviceId);

        final ShadowDispatcher current = dispatcher;
        if (current != null) {
            current.postDelayed(() -> {
                // Checked when the task fires, not when it is scheduled, because the url may go
                // offline or be removed during the 3000 ms delay.
                if (deviceRegistry.isOffline(deviceId)) {
                    Logger.info("Shadow", "triggerReconnect isOffline", deviceId);
                    return;
                }

                ShadowDeviceRegistry.Device device = deviceRegistry.get(deviceId);
                if (device == null) {
                    return;
                }

                if (device.socket != null) {
                    device.socket.close();
                }

                device.socket = ShadowWebSocketClient.create(deviceId, socketListener);
            }, 3000L);
        }
    }

    /**
     * 重连所有离线的 websocket
     */
    @AnyThread
    public void reconnectAll() {
        runOnDispatcher(() -> {
            for (String url : deviceRegistry.getOfflineUrls()) {
                ShadowDeviceRegistry.Device device = deviceRegistry.get(url);
                if (device == null) {
                    continue;
                }
                if (device.socket != null) {
                    device.socket.close();
                }

                device.socket = ShadowWebSocketClient.create(url, socketListener);
            }

            // Cleared only after every offline socket has been replaced. Because this runs in a
            // single dispatcher task, no other task sees a partly reconnected state.
            deviceRegistry.clearOffline();
        });
    }

    @AnyThread
    public void broadcast(String message) {
        if (deviceRegistry.isEmpty()) {
            return;
        }
        runOnDispatcher(() -> {
            for (ShadowDeviceRegistry.Device device : deviceRegistry.getAllDevices()) {
                // Only open sockets are used. A failed send is logged and does not stop delivery
                // to the other devices.
                if (device.socket != null && device.socket.isOpen()) {
                    try {
                        device.socket.send(message);
                    } catch (Exception e) {
                        Logger.errorTrace("Shadow", e);
                    }
                }
            }
        });
    }

    @AnyThread
    private void disconnectAll() {
        if (deviceRegistry.isEmpty()) {
            return;
        }
        runOnDispatcher(() -> {
            for (ShadowDeviceRegistry.Device device : deviceRegistry.getAllDevices()) {
                try {
                    device.socket.close();
                } catch (Exception e) {
                    Logger.errorTrace("Shadow", e);
                }
            }
        });
    }

    private void postToDispatcher(Runnable r) {
        runOnDispatcher(r);
    }

    private void runOnDispatcher(Runnable r) {
        final ShadowDispatcher current = dispatcher;
        if (current != null) {
            current.post(r);
        }
    }

    @Override
    public void setShadowDelegate(@Nullable IShadowClientHandler.ShadowDelegate delegate) {
        this.delegate = delegate;
    }
}
