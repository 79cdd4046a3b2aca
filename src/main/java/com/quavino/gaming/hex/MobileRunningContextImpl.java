/*
 * Drives one cloud game session on the client. start fixes the stream resolution and opens a
 * gateway socket, onSocketConnected sends the auth message, and the reply listener together with
 * onSocketMessage completes the WebRTC offer/answer exchange and matches the frame rate to what
 * the decoder supports. ICE state changes from the WebRTC client schedule or cancel reconnects,
 * while pause, resume, scheduleDisconnect, releaseSession and destroy wind the session down in
 * stages. Socket and WebRTC callbacks hand UI work to the main-thread handler, which posts events
 * to MainThreadScopes.globalScope. sessionConfig, socket and rtcSession are shared by all these
 * paths, and sessionConfig stays null until start receives a ready session.
 */
package com.quavino.gaming.hex;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.quavino.gaming.api.Fps;
import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.handler.IShadowClientHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileRunningContextImpl
        implements GameSession, RtcController.StateListener, CallbackHolder.SocketListener {

    private final RtcReporter stats = new RtcReporter();
    private final DeviceInputHub device = new DeviceInputHub();
    private final InputRouter inputRouter = new InputRouter();
    /**
     * Runs posted work on the main looper; destroy clears every pending post here, including
     * stopSocketTask and reconnectTask.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Lets the first rendered frame of a session skip the reconnect and Wi-Fi tracking that later
     * reconnections report.
     */
    private boolean firstConnect = true;
    @Nullable
    private GameSession3 sessionConfig;
    @Nullable
    CallbackHolder socket;
    @Nullable
    private WebRtcClient rtcSession;
    private ReleaseTask releaseTask;

    private final QuickOfferHelper quickOfferHelper = new QuickOfferHelper();


    /**
     * scheduleDisconnect posts this with a delay and resume removes it, so returning before the
     * delay keeps the connection open.
     */
    private final Runnable stopSocketTask = () -> {
        if (socket != null)
            socket.close();
        if (rtcSession != null)
            rtcSession.stop();
    };
    private final ResolutionHandler.DefaultResolutionHandler resolutionTracker = new ResolutionHandler.DefaultResolutionHandler();
    private final KeyMappingManager keyMapping = new KeyMappingManager();
    // reconnect task is sent with a delay, so to permit a final can be canceled.
    private final Runnable reconnectTask = () -> {
        // Shows the loading state and stops stats before the socket reconnects; reporting starts
        // again when the socket-open reply or the first frame arrives.
        notifyRunningState(true);
        stats.stopReporting();
        if (socket != null)
            socket.reconnect(true);
    };
    private final DecodeDegradeHandler decodeDegradeHandler = new DecodeDegradeHandler(this);

    /**
     * Builds the handler for the reply to the auth message; fps is the rate that was requested,
     * later compared with sessionConfig.fps. Returns null when no session is configured.
     */
    private CallbackHolder.ResultCallback createSocketListener(final String fps) {
        if (sessionConfig == null)
            return null;
        return message -> {
                Logger.info("MobileRunningContextImpl", "onSocketOpen", message.toString());
            if (message instanceof OperateRequestKind) {
                mainHandler.post(() -> MainThreadScopes.globalScope.post(message));
            }

            // A socket-open reply sets up the session on the main thread: it sends the input
            // config, starts stats, and arms callbacks for the first frame and for the negotiated
            // stream format.
            if (message instanceof SocketOpenRequest) {
                if(!NApi.getIns().getConfig().QUICK_OFFER_MODE){
                    TimeKeeping.mark("gw_connected");
                }
                mainHandler.post(() -> {
                    KeyUtils.sendInputConfig(this);
                    stats.startReporting(sessionConfig, rtcSession);
                    // This task clears the loading state; firstConnect makes its first run return
                    // early, so only later runs track the reconnect and Wi-Fi events, each only
                    // when its configured text is non-empty.
                    stats.runOnRenderThread(() -> {
                        TimeKeeping.mark("rtc_first_frame");
                        notifyRunningState(false);
                        if (this.firstConnect) {
                            this.firstConnect = false;
                            return;
                        }
                        MiniConfig miniConfig = MiniConfig.INSTANCE;
                        String reconnectWording = miniConfig.getReconnectSuccessText();
                        String wifiChangeWording = miniConfig.getWifiConnectSuccessText();
                        if (!reconnectWording.isEmpty()) {
                            if(!LocalPrefs.INSTANCE.isEnabled()){
                                AppContext.getReporter().trackEvent("connect_success_toast", null);
                            }
                        }
                        if (!wifiChangeWording.isEmpty()) {
                            if(NetworkHelper.INSTANCE.isWifiConnected()){
                                AppContext.getReporter().trackEvent("wifi_change_toast", null);
                            }
                        }


                    });
                    ((SocketOpenRequest) message).callback = (width, height, codec, extra) -> {
                        boolean support60fps = isSupported60fps(codec, width, height);
                        Logger.info("MobileRunningContextImpl", "rtc resolution", width, height, codec, support60fps, fps, sessionConfig.fps);
                        if (!fps.equals(sessionConfig.fps)) {
                            // if fps is different with sessionConfig, then switch it
                            String targetFps = "";
                            if (support60fps && !Fps.isHighFps(fps)) {
                                // support 60fps but run in 30fps
                                targetFps = "high";
                                changeFps(targetFps);
                            } else if (!support60fps && Fps.isHighFps(fps)) {
                                // unsupported 60fps but run in 60fps
                                targetFps = "30";
                                changeFps(targetFps);
                            } else {
                                sessionConfig.fps = fps;
                                MainThreadScopes.globalScope.post(new QualityEvents.Changed(sessionConfig.quality, fps));
                            }
                        }
                        decodeDegradeHandler.reportDecodeSuccess(width, height, codec, extra);
                    };
                    stats.setPendingCallback(((SocketOpenRequest) message).callback);
                    reportDeviceInfo(sessionConfig.gameCode);
                    final HashMap<String, Object> params = new HashMap<>();
                    if(getCurrentConfig() != null){
                        params.put("region", getCurrentConfig().region);
                        params.put("region_name", getCurrentConfig().regionName);
                    }
                    AppContext.getReporter().reportStatus(1999, params);

                });
            }
        };
    }

    /**
     * Gives control of the game back to the server: a DELETE on the playing-games entry for the
     * user's own game, otherwise a POST to the live-room release endpoint. On success the callback
     * runs. On error the request is retried once with no callback and the callback runs at once,
     * so a failed retry ends silently instead of looping.
     */
    private void releaseControl(@NonNull GameSession3 gameInfo, @Nullable Runnable callback) {
        this.sessionConfig = gameInfo;
        final ApiCallback<SerializableModel> listener = result -> {
            if (callback != null)
                callback.run();
        };
        final ResultCallback4 errListener = (code, msg, data) -> {
            if (callback != null) {
                releaseControl(gameInfo, null);
                callback.run();
            }
        };

        SimpleHttpRequest<SerializableModel> request = null;
        if(gameInfo.isPlayingMyGame()){
            request = new DeleteRequest<SerializableModel>(NApi.getIns().getConfig().getApi() + "/api/v2/users/@me/games-playing/" + this.sessionConfig.gameCode) {
                {
                    successCallback = listener;
                    errorCallback = errListener;
                }
            };
        }else{
            request = new PostRequest<SerializableModel>(NApi.getIns().getConfig().getApi() + "/api/v2/live-room/@me/op/release_control") {
                {
                    successCallback = listener;
                    errorCallback = errListener;
                }
            };
        }
        request.enqueue();
    }

    /**
     * The model and CPU strings come from SettingsCustomizer.getRaw under the two override keys,
     * with Build.MODEL and the detected CPU model passed as the defaults.
     */
    private boolean isSupported60fps(String codec, int width, int height) {
        boolean support = FpsSupport.check(codec, width, height,
                SettingsCustomizer.getRaw("apk_decoder_model_override", Build.MODEL),
                SettingsCustomizer.getRaw("apk_decoder_cpu_override", CpuInfo.getCpuModel(AppContext.getApplicationContext())));
        Logger.info("MobileRunningContextImpl", "rtc resolution isSupport60fps", width, height, codec, support);
        return support;
    }

    /**
     * Posts a body such as {user_id, game_code, op: change_fps, op_data: {fps: high}};
     * sessionConfig.fps and the quality event change only after the server accepts, and failures
     * are only logged.
     */
    private void changeFps(final String fps) {
        if (this.sessionConfig == null)
            return;
        new PostRequest<SerializableModel>(NApi.getIns().getConfig().api("/api/v2/client_data_transparent_transmission/%s", this.sessionConfig.gameCode)) {
            {
                try {
                    JSONObject meta = new JSONObject();
                    JSONObject fpsState = new JSONObject();
                    fpsState.put("fps", fps);
                    meta.put("user_id", NApi.getIns().getAccount().uid);
                    meta.put("game_code", sessionConfig.gameCode);
                    meta.put("op", "change_fps");
                    meta.put("op_data", fpsState);
                    requestBody = meta.toString();
                } catch (JSONException ignored) {
                }
                successCallback = result -> {
                    Logger.info("MobileRunningContextImpl", "high-fps switch success", fps);
                    sessionConfig.fps = fps;
                    MainThreadScopes.globalScope.post(new QualityEvents.Changed(sessionConfig.quality, sessionConfig.fps));
                };
                errorCallback = (code, msg, e) -> {
                    Logger.errorTagged("MobileRunningContextImpl", "high-fps switch failure, code = " + code + ", msg = " + msg);
                };
            }
        }.enqueue();
    }

    /**
     * PATCHes the CPU info map, the app version and the supported codecs to the playing-games
     * entry, ignoring the result. Example: a codec value containing both h264 and hevc gives
     * codecs [hevc, h264], always in that order; a missing codec entry gives an empty array.
     */
    private void reportDeviceInfo(String gameCode) {
        Map<String, String> cpuInfoMap = CpuInfo.getCpuInfoMap();
        JSONObject deviceInfoJson = new JSONObject(cpuInfoMap);
        JSONObject infoJson = new JSONObject();
        try {
            String appVersion = CpuInfo.getAppVersion();
            deviceInfoJson.put("appVersion", appVersion);
            // userAgent is filled with the same app version string.
            deviceInfoJson.put("userAgent", appVersion);
            JSONArray codecArray = new JSONArray();
            String codecStr = cpuInfoMap.get("codec");
            if (codecStr != null) {
                if (codecStr.contains("hevc")) {
                    codecArray.put("hevc");
                }
                if (codecStr.contains(("h264"))) {
                    codecArray.put("h264");
                }
            }
            deviceInfoJson.put("codecs", codecArray); // support codec
            infoJson.put("device_info", deviceInfoJson);
        } catch (JSONException ignored) {

        }

        String url = NApi.getIns().getConfig().getApi() + "/api/v2/users/@me/games-playing/" + gameCode;
        Logger.debugTagged(url, infoJson.toString());
        new PatchRequest<SerializableModel>(url) {
            {
                requestBody = infoJson.toString();
                errorCallback = (code, message, options) -> {
                };
                successCallback = result -> {
                };
            }
        }.enqueue();
    }


    @Override
    @NonNull
    public InputRouter getInputBridge() {
        return inputRouter;
    }

    @Override
    @NonNull
    public KeyMappingManager newSession() {
        // One per session: the state set before a fetch must still be there when it runs.
        return keyMapping;
    }

    @Override
    public final void scheduleDisconnect(int delay) {
        if (socket != null) {
            socket.setBackground(true);
        }
        mainHandler.removeCallbacks(stopSocketTask);
        mainHandler.postDelayed(stopSocketTask, delay);
    }

    @Override
    @WorkerThread
    public final void onSocketConnected(CallbackHolder cb) {
        mainHandler.post(() -> MainThreadScopes.globalScope.post(new GatewayConnectedEvent()));
        // Input is marked connected before the null check, so this happens even when no session is
        // configured.
        clientHandler.setConnected(true);
        if (sessionConfig == null)
            return;
        String fps;
        if (Fps.isHighFps(sessionConfig.fps)) {
            boolean support60fps = CpuInfo.supports60fps(sessionConfig.width, sessionConfig.height, 60);
            fps = support60fps ? "high" : "30";
            Logger.infoTagged("MobileRunningContextImpl", "double check is support 60fps:" + support60fps);
        } else {
            fps = sessionConfig.fps;
        }
        if (NApi.getIns().getConfig().QUICK_OFFER_MODE && quickOfferHelper.isAvailable()) {
            Logger.infoTagged("MobileRunningContextImpl", "QUICK_OFFER_MODE");
            quickOfferHelper.requestAuth(sessionConfig, fps, auth -> cb.send(auth, false, createSocketListener(fps)));
        } else {
            TimeKeeping.mark("gw_socket_open");
            cb.send(sessionConfig.getMobileAuth(fps, null), false, createSocketListener(fps));
        }
    }

    @Override
    @WorkerThread
    public final void onSocketMessage(CallbackHolder socket, OperateRequest message, String raw) {
        // A valid offer is answered over this same socket once the WebRTC client produces an SDP
        // answer, and its IP and session feed stats. Offers that are invalid or arrive before
        // setRtcSession are dropped.
        if (message instanceof OfferRequest) {
            TimeKeeping.mark("gw_got_offer");
            OfferRequest op = (OfferRequest) message;
            if (op.isValid() && rtcSession != null) {
                rtcSession.handleOffer(op.sdp, op.getOption(), answer -> {
                    TimeKeeping.mark("gw_send_answer");
                    socket.send(new SdpAnswerMessage(answer));
                    Logger.info("MobileRunningContextImpl", "answer", answer);
                });
                stats.setOfferIp(op.getOfferIp());
                stats.setRtcSession(op.getRtcSession());
            }
        } else {
            if (message instanceof ErrorRequest) {
                // An error shuts down the socket and WebRTC on this thread before the UI is told.
                if (this.socket != null)
                    this.socket.close();
                if (rtcSession != null)
                    rtcSession.stop();
                mainHandler.post(() -> MainThreadScopes.globalScope.post(message));
            } else if (message instanceof OperateRequestKind) {
                mainHandler.post(() -> MainThreadScopes.globalScope.post(message));
            } else if (message instanceof EventMessage) {
                mainHandler.post(() -> MainThreadScopes.globalScope.post(message));
            } else if (message instanceof StatusRequest) {
                // Input disconnect and connect statuses switch the loading state on and off, and a
                // reconnect of input resends the input config; other statuses go to the UI
                // unchanged.
                mainHandler.post(() -> {
                    StatusRequest status = (StatusRequest) message;
                    if (status.isInputDisconnect()) {
                        MainThreadScopes.globalScope.post(new DeferredTaskQueue.LoadingStatus(true));
                    } else if (status.isInputConnect()) {
                        MainThreadScopes.globalScope.post(new DeferredTaskQueue.LoadingStatus(false));
                        KeyUtils.sendInputConfig(this);
                    } else {
                        MainThreadScopes.globalScope.post(status);
                    }
                });
            }
        }
    }

    private final ShadowClientHandler clientHandler = new ShadowClientHandler();


    @Override
    @UiThread
    public final void setRtcSession(@NonNull WebRtcClient rtcSession) {
        // Registers this object as the client's state listener and the decode-degrade handler as
        // its decode callback, then applies the current aspect ratio. A scaled size of 16 by 9
        // gives 16.0:9.0, because %s prints floats with their decimals.
        this.rtcSession = rtcSession;
        this.rtcSession.setStateListener(this);
        this.rtcSession.setDecodeCallback(decodeDegradeHandler);
        decodeDegradeHandler.register();
        PointF scaledSize = this.resolutionTracker.getResolution().getScaledSizeF();
        if (scaledSize != null) {
            this.rtcSession.setVideoRatio(String.format("%s:%s", scaledSize.x, scaledSize.y));
        }
    }

    @Override
    @UiThread
    public final void releaseSession(@Nullable Runnable callback) {
        // The callback runs only through releaseControl, so it never runs when there is no
        // session.
        if (socket != null) {
            socket.stop();
        }
        if (rtcSession != null)
            rtcSession.stop();
        if (sessionConfig != null)
            releaseControl(sessionConfig, callback);
    }

    @Override
    public final void sendMessage(@NonNull String cmd, @Nullable CallbackHolder.ResultCallback callback) {
        // Does nothing until start has created the socket.
        if (this.socket == null)
            return;
        this.socket.send(new ActionRequest(cmd), true, callback);
    }

    @Override
    public final void onStateChange(String tag, String state) {
        onStateChange(tag, state, "");
    }

    @Override
    public final void onStateChange(String tag, String state, String msg) {
        // Only IceConnectionState changes are handled. DISCONNECTED schedules reconnectTask after
        // 2 seconds and returns early. Every other state, CONNECTED included, reaches
        // removeCallbacks, so recovering within 2 seconds cancels the pending reconnect. FAILED
        // and INITFAILED reconnect at once.
        Logger.info("MobileRunningContextImpl", "onRTCStatusChange", tag, state, msg);
        if ("IceConnectionState".equals(tag)) {
            if ("CLOSED".equals(state)) {
                mainHandler.post(stats::clearLastSnapshot);
            } else if ("DISCONNECTED".equals(state)) {
             mainHandler.postDelayed(reconnectTask, 2 * 1000);
                return;
            } else if ("FAILED".equals(state)) {
               reconnectTask.run();
            } else if ("INITFAILED".equals(state)) {
                reconnectTask.run();
                final HashMap<String, Object> params = new HashMap<>();
                params.put("errmsg", msg);
                if(getCurrentConfig() != null){
                    params.put("region", getCurrentConfig().region);
                    params.put("region_name", getCurrentConfig().regionName);
                }
                AppContext.getReporter().reportStatus(1006, params);
            }
            if ("CONNECTED".equals(state)) {
                TimeKeeping.mark("rtc_connected");
            }
            mainHandler.removeCallbacks(reconnectTask);
        }
    }

    @Override
    public void setDisableCodecs(List<String> codecs) {
        // Stores the codecs to exclude and restarts the socket session; the call is ignored before
        // start.
        if (sessionConfig == null) return;
        sessionConfig.disableCodecs = codecs;
        restartSession();
    }

    @Override
    public final void onFlagChanged(boolean enabled) {
    }

    @Override
    public final void sendLogMessage(Object... logs) {
        // Joins the arguments with spaces, so ("fps", 60) becomes "fps 60", and sends the result
        // to both the socket and the shadow client after 16 ms. The socket is checked when the
        // post runs, not when it is queued.
        if (logs.length == 0) {
            return;
        }
        final InputCommand command = new InputCommand(
                TextUtils.join(" ", logs)
        );
        mainHandler.postDelayed(() -> {
            if (socket != null) {
                socket.send(command);
            }
            clientHandler.sendMessage(command);
        }, 16);
    }

    @Override
    @UiThread
    public final boolean start(@Nullable GameSession3 gameSession) {
        // Returns false and changes nothing unless the session is ready. Otherwise it stores the
        // session, reuses or creates the socket and chooses a resolution. The listener connects
        // the socket only once a resolution arrives, so onSocketConnected sees the final width and
        // height.
        if (gameSession != null && gameSession.isReady()) {
            this.sessionConfig = gameSession;
            if (NApi.getIns().getConfig().QUICK_OFFER_MODE && rtcSession != null) {
                quickOfferHelper.prepare(rtcSession, gameSession);
            }

            if (socket == null) {
                socket = new CallbackHolder();
            }
            ResolutionHandler.OnResolutionListener resolutionListener = (width, height) -> {
                // Converts the reported size to the stream size through computeSize against the
                // session height, stores it in sessionConfig, connects the socket with this object
                // as listener and starts the shadow client.
                final Point preCalculated = resolutionTracker.getResolution()
                        .computeSize(gameSession.height, width, height);
                // Divisors of zero or less are replaced by 1 in the logged ratios.
                Logger.info("MobileRunningContextImpl", "lastWidth", gameSession.lastWidth, "got size", width, height, width * 1.0 / (height <= 0 ? 1 : height), "resize", preCalculated.x, preCalculated.y, (preCalculated.x * 1d / (preCalculated.y > 0 ? preCalculated.y : 1)));

                PointF scaledSize = resolutionTracker.getResolution().getScaledSizeF();
                if (scaledSize != null && rtcSession != null) {
                    rtcSession.setVideoRatio(String.format("%s:%s", scaledSize.x, scaledSize.y));
                }

                this.sessionConfig.width = preCalculated.x;
                this.sessionConfig.height = preCalculated.y;
                this.socket.connect(sessionConfig.socketUrl, this.sessionConfig.encrypt, MobileRunningContextImpl.this);

                clientHandler.startAll(sessionConfig);
            };
            // Switching from another client connects at once with the earlier width and the
            // session height.
            if (gameSession.isSwitchFromOtherClient()) {
                resolutionListener.onResolutionChanged(gameSession.lastWidth, gameSession.height);
            } else {
                // Positive ticket dimensions win: they connect at once, and the layout callback
                // then only reports a mismatch; otherwise the layout size drives the connection.
                // Example: a 0x0 ticket waits for a layout of 1080x2340, connects with it, and
                // reports the mismatch too.
                boolean useTicket = gameSession.ticketWidth > 0 && gameSession.ticketHeight > 0;
                Logger.info("MobileRunningContextImpl", "ticketResolution=" + gameSession.ticketWidth + "x" + gameSession.ticketHeight, "use=" + useTicket);
                this.getResolutionTracker().onResolution((layoutWidth, layoutHeight) -> {
                    if (!useTicket) {
                        Logger.infoTagged("MobileRunningContextImpl", "use layoutResolution=" + layoutWidth + "x" + layoutHeight);
                        resolutionListener.onResolutionChanged(layoutWidth, layoutHeight);
                    }
                    if (gameSession.ticketWidth != layoutWidth || gameSession.ticketHeight != layoutHeight) {
                        final HashMap<String, Object> param = new HashMap<String, Object>();
                        param.put("ticket_width", gameSession.ticketWidth);
                        param.put("ticket_height", gameSession.ticketHeight);
                        param.put("layout_width", layoutWidth);
                        param.put("layout_height", layoutHeight);
                        AppContext.getReporter().trackEvent("mini_resolution_illegal", param);
                    }
                });
                if (useTicket) {
                    resolutionListener.onResolutionChanged(gameSession.ticketWidth, gameSession.ticketHeight);
                }
            }
            final HashMap<String, Object> params = new HashMap<>();
            String quality = gameSession.quality;
            if (quality != null) {
                params.put("quality", quality);
            }

            AppContext.getReporter().trackEvent("mini_run", params);

            return true;
        }
        return false;
    }

    @Override
    @NonNull
    @UiThread
    public final GamingStats getStatsCollector() {
        return this.stats;
    }

    @Override
    public void onPause() {
    }

    @Override
    @WorkerThread
    public final void onReconnect() {
        notifyRunningState(true);
    }

    @Override
    public final void destroy() {
        // Tears down the shadow client, the socket, WebRTC, every pending main-thread post, stats
        // and the decode handler; the socket is set to null so a later start builds a new one.
        clientHandler.shutdown();
        if (socket != null) {
            socket.destroy();
            socket = null;
        }
        if (rtcSession != null)
            rtcSession.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        stats.stopReporting();
        decodeDegradeHandler.unregister();
    }

    @Override
    @WorkerThread
    public final void onSocketGiveUp() {
        // Runs when the socket stops retrying; on the main thread it stops WebRTC and posts a
        // fixed OperateRequestKind message to the UI.
        Logger.infoTagged("MobileRunningContextImpl", "onSocketGiveUp");
        mainHandler.post(() -> {
            if (rtcSession != null)
                rtcSession.stop();
            MainThreadScopes.globalScope.post(
                    new OperateRequestKind("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u8bf7\u5207\u6362\u7f51\u7edc\u540e\u91cd\u8bd5", 9000)
            );
        });
    }

    @Override
    public void disableInput() {
        clientHandler.setConnected(false);
    }

    @Override
    @NonNull
    public ResolutionHandler getResolutionTracker() {
        return this.resolutionTracker;
    }

    @Override
    @NonNull
    public final DeviceInputHub getDevice() {
        return this.device;
    }

    @Override
    public void pause() {
        // Stops the socket, the shadow client and stats without releasing the session; resume
        // reconnects only the socket.
        if (this.socket != null)
            this.socket.stop();
        this.clientHandler.shutdown();
        this.stats.stopReporting();
    }

    @Override
    public final void resume() {
        // Cancels any stop still pending from scheduleDisconnect before reconnecting.
        if (this.socket != null)
            this.socket.setBackground(false);
        mainHandler.removeCallbacks(this.stopSocketTask);
        if (this.socket != null)
            this.socket.reconnect(false);
    }

    @Override
    public IShadowClientHandler getShadowClientHandler() {
        return clientHandler;
    }

    @Override
    @Nullable
    public final GameSession3 getCurrentConfig() {
        return sessionConfig;
    }

    public void restartSession() {
        // Removes any delayed reconnect first so it cannot fire on top of this reset, then shows
        // loading, stops stats, and resets and reconnects the socket.
        mainHandler.removeCallbacks(reconnectTask);
        notifyRunningState(true);
        stats.stopReporting();
        if (socket != null) {
            socket.reset();
            socket.reconnect(true);
        }
    }

    @Override
    @UiThread
    public final void sendInput(Object... data) {
        // Joins the data the same way as sendLogMessage but sends it at once; the shadow client
        // receives it even when there is no socket.
        if (data.length == 0) {
            return;
        }
        InputCommand msg = new InputCommand(
                TextUtils.join(" ", data)
        );
        if (socket != null) {
            socket.send(msg);
        }
        clientHandler.sendMessage(msg);
    }


    private void notifyRunningState(boolean isLoading) {
        // Posts the loading flag to the UI; when loading ends it restarts stats reporting and
        // cancels any releaseTask.
        mainHandler.post(() -> {
            MainThreadScopes.globalScope.post(new DeferredTaskQueue.LoadingStatus(isLoading));
            if (isLoading == false) {
                stats.startReporting(sessionConfig, rtcSession);
            }
            if (isLoading == false) {
                cancelPendingTask();
            }
        });
    }

    private void cancelPendingTask() {
        if (releaseTask != null) {
            releaseTask.cancel();
            releaseTask = null;
        }
    }
}
