/*
 * Polls WebRTC video stats on the main thread while a game session is streaming and turns them
 * into reports, UI state and quality decisions. startReporting stores the session, starts a
 * RenderMonitor and calls run. run asks the RtcController for stats, syncs the video aspect ratio,
 * then posts a task that builds a snapshot, queues a report map at most once per 1000 ms of stats
 * time, feeds QualityMonitor and notifies the stats callback and listeners. The task then reposts
 * run after 100 ms or 1000 ms until stopReporting clears running and flushes the queued batch.
 * Render-side sizes arrive through onSizeChanged and stand in for stats that report no frame size.
 */
package com.quavino.gaming.hex;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.Observer;

import com.quavino.gaming.api.Fps;
import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.NStateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RtcReporter implements Runnable, GamingStats, SizeListener {
    private static final String TAG = "RtcReporter";
    /**
     * Manufacturer, device and model joined by commas, sent in every report as "navtive_type".
     */
    private static final String DEVICE_INFO = Build.MANUFACTURER + "," + Build.DEVICE +
            "," + Build.MODEL;
    private final QualityMonitor qualityMonitor = new QualityMonitor();
    /**
     * Extra counters set through setStat, for example by the RenderMonitor. getStat reads them as
     * Long and gives 0 for anything else or for a missing key.
     */
    private final HashMap<StatKey, Object> extras = new HashMap<>();
    /**
     * The last width and height sent to setVideoRatio, kept as strings so an unchanged size is not
     * applied again.
     */
    private String videoHeight = "0";
    private String videoWidth = "0";
    private String deviceTag = "";
    private String uid;
    private String offerIp = "";
    private String playId = "";
    private String rtcSession = "";
    private final NetworkUtils2.Listener networkMonitor = NetworkUtils2.newListener();
    private String merchantCode = null;
    private String platformName = "";
    /**
     * Stats timestamp of the last queued report, in ms. Reports are built only when the current
     * stats are at least 1000 ms past it.
     */
    private double lastReportTime;
    private RenderMonitor benchmark;
    @Nullable
    private IGamingView.OnStatsCallback statsCallback;
    /**
     * Read from the stats callback and from the posted task. A stats request already in flight
     * when stopReporting runs does nothing once this is false.
     */
    private volatile boolean running = false;
    private Observer<GameSession2> videoObserver;
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private RtcController session;
    /** When the reported session started, ms. */
    private long startTime;
    /**
     * Render resolution from onSizeChanged. It stands in for the stats frame size when the stats
     * report none.
     */
    private volatile int width, height;
    /**
     * Becomes true once the stats report an empty frame width while a render width is known. From
     * then on, onSizeChanged and syncResolution apply the render size.
     */
    private volatile boolean resolutionSynced;
    @Nullable
    private GameSession3 playInfo;
    @NonNull
    private ArrayList<HashMap<String, Object>> pendingReports = new ArrayList<>();
    /**
     * Previous snapshot, used as the baseline for rate calculations in buildReportMap. It is null
     * right after startReporting, so the first report is skipped.
     */
    @Nullable
    private StatsSnapshot lastSnapshot = null;
    /**
     * A one-shot request for the decoded resolution. checkResolution fires it once and clears it.
     */
    private volatile ResolutionCallback pendingCallback;
    @NonNull
    private final HashSet<SnapshotListener> resultListeners = new HashSet<>(2);

    public RtcReporter() {
    }

    /**
     * Null entries in the set are skipped.
     */
    private void notifyListeners(StatsSnapshot snapshot) {
        if (!this.resultListeners.isEmpty()) {
            for (SnapshotListener listener : this.resultListeners) {
                if (listener != null) {
                    listener.onSnapshot(snapshot);
                }
            }
        }
    }

    /**
     * Tracks streaks of high RTT and packet loss across report intervals. evaluateSnapshot runs
     * only when a report is queued, so one streak step is about one second of stats time. It also
     * adds up play time in local prefs, and only once that total reaches the configured time does
     * it start the Wi-Fi streak check for the full-speed download tip.
     */
    public final class QualityMonitor {
        private final int lagThreshold = MiniConfig.INSTANCE.getFullSpeedDurationTime();
        private final int wifiLagThreshold = MiniConfig.INSTANCE.getFullSpeedDelayTime();
        private final int wifiLossThreshold = MiniConfig.INSTANCE.getFullSpeedLossSize();
        /**
         * Counts consecutive evaluations with RTT above the weak-toast delay, and resets to 0 on
         * the first one below it.
         */
        private int bigLagStreak;
        private int badNetStreak;
        private int wifiLagStreak;
        private int wifiBadNetStreak;
        private long playStartTime = 0L;
        boolean playTimeReached = false;

        /**
         * Snapshots without ready stats are ignored, so they neither extend nor reset any streak.
         */
        public final void evaluateSnapshot(@Nullable StatsSnapshot snapshot) {
            if (snapshot == null || snapshot.stats == null || !snapshot.stats.isReady()) {
                return;
            }
            final int lagTimeLimit = MiniConfig.INSTANCE.getWeakToastDelayTime();
            final int lagLimit = MiniConfig.INSTANCE.getWeakToastDelay();
            final int lossTimeLimit = MiniConfig.INSTANCE.getWeakToastLossTime();
            final int lossLimit = MiniConfig.INSTANCE.getWeakToastLoss();
            // bigLagStreak：如果不符合则置零，符合则应累加
            bigLagStreak = snapshot.stats.getRttMs() > lagLimit ? bigLagStreak + 1 : 0;
            // badNetStreak：如果不符合则置零，符合则应累加
            badNetStreak = snapshot.stats.getPacketLossRate() > lossLimit ? badNetStreak + 1 : 0;
            // 检查是否已达到阈值条件
            if (bigLagStreak >= lagTimeLimit || badNetStreak >= lossTimeLimit) {
                // When either streak hits its limit, both restart from zero. They are reset again
                // from a task posted through the main handler into the global scope.
                bigLagStreak = 0;
                badNetStreak = 0;
                mainHandler.post(() ->
                        MainThreadScopes.globalScope.post(new RunnableWrapper(() -> {
                            bigLagStreak = 0;
                            badNetStreak = 0;
                        })));
            }
            // Until the stored play time reaches the full-speed open time, each call only adds up
            // play time and returns before the Wi-Fi checks.
            if (!playTimeReached) {
                final int fullSpeedTime = MiniConfig.INSTANCE.getFullSpeedOpenTime();
                int playTimeInSecond = LocalPrefs.INSTANCE.getInt("total_play_time_sec", 0);
                // 玩游戏的实际时间
                if (playStartTime <= 0) {
                    playStartTime = System.currentTimeMillis();
                }
                if (playTimeInSecond >= fullSpeedTime) {// 游戏时长已达标
                    playTimeReached = true;
                } else {// 游戏时长未达标
                    long currentTime = System.currentTimeMillis();// 现在时间
                    long elapsed = currentTime - playStartTime;
                    // Play time is added in 30-second steps. If 45 s have passed since
                    // playStartTime, 30 is added and the clock restarts now, so the remaining 15 s
                    // are not counted.
                    if (elapsed > 30000L) {
                        playTimeInSecond += 30;
                        LocalPrefs.INSTANCE.putInt("total_play_time_sec", playTimeInSecond);
                        playStartTime = currentTime;
                    }
                }
                return;
            }

            // Both Wi-Fi streaks grow only while the network type is "WIFI". Any other type, or a
            // value under the threshold, resets them to 0.
            wifiLagStreak = (snapshot.stats.getRttMs() > wifiLagThreshold) && "WIFI".equals(NetworkUtils2.getNetworkType()) ? wifiLagStreak + 1 : 0;

            wifiBadNetStreak = (snapshot.stats.getPacketLossRate() > wifiLossThreshold) && "WIFI".equals(NetworkUtils2.getNetworkType()) ?
                    wifiBadNetStreak + 1 : 0;

            // Both Wi-Fi streaks are compared with lagThreshold, the full-speed duration setting.
            // The tip also needs the config switches on, the download not complete, and neither
            // prefs flag set.
            final boolean shouldSpeedUp =
                    (wifiLagStreak >= lagThreshold || wifiBadNetStreak >= lagThreshold) &&
                            MiniConfig.INSTANCE.getBoolean("mini", "download_office_switch") && MiniConfig.INSTANCE.isLegacyDisabled() &&
                            !MiniConfig.INSTANCE.getBoolean("mini_store", "is_download_complete") &&
                            !LocalPrefs.INSTANCE.getBoolean("has_show_full_speed_download_tip") &&
                            !LocalPrefs.INSTANCE.getBoolean("has_enter_full_speed_download_mode");
            if (shouldSpeedUp) {
                // Setting this flag makes shouldSpeedUp false on later calls, so the condition is
                // acted on only once per install.
                LocalPrefs.INSTANCE.putBoolean("has_show_full_speed_download_tip", true);
                wifiLagStreak = 0;
                wifiBadNetStreak = 0;
            }
        }
    }

    public final void setPendingCallback(ResolutionCallback callback) {
        this.pendingCallback = callback;
    }

    /**
     * Synchronized with syncResolution so the width, height and resolutionSynced triple is read
     * and written as a unit. The size is applied immediately only after the render size has taken
     * over.
     */
    @Override
    public synchronized void onSizeChanged(int width, int height) {
        Logger.info(TAG, "onResolutionChanged", width, height, resolutionSynced);
        this.width = width;
        this.height = height;
        if (resolutionSynced) {
            applyVideoResolution(String.valueOf(this.width), String.valueOf(this.height));
        }
    }

    public interface SnapshotListener {
        void onSnapshot(ReportItem snapshot);
    }

    public interface ReportItem {
    }

    public interface ResolutionCallback {
        void onResolution(int width, int height, String codecName, String decoderName);
    }

    public final void setOfferIp(String offerIp) {
        this.offerIp = offerIp;
    }

    public void setPlayId(String gameSessionId) {
        this.playId = gameSessionId;
    }

    public final void setRtcSession(String session) {
        this.rtcSession = session;
    }

    /**
     * A null tag is ignored, so the previous tag is kept.
     */
    @Deprecated
    public final void setDeviceTag(String tag) {
        if (tag != null) {
            this.deviceTag = tag;
        }
    }

    public final void clearLastSnapshot() {
        this.lastSnapshot = null;
    }

    /**
     * Hands the runnable to the current RenderMonitor. Before startReporting sets one, the
     * runnable is dropped.
     */
    public final void runOnRenderThread(Runnable runnable) {
        RenderMonitor renderMonitor = benchmark;
        if (renderMonitor != null) {
            renderMonitor.setPendingTask(runnable);
        }
    }

    @Override
    public void setStatsCallback(@Nullable IGamingView.OnStatsCallback callback) {
        this.statsCallback = callback;
    }

    /**
     * Does nothing unless both arguments are present and the session is ready. Each successful
     * call replaces the RenderMonitor and starts a new stats poll with run.
     */
    public final void startReporting(GameSession3 session, @Nullable RtcController sessionObj) {
        if (sessionObj == null || session == null || !session.isReady()) {
            return;
        }
        clearLastSnapshot();
        running = true;
        startTime = System.currentTimeMillis();
        playInfo = session;
        this.session = sessionObj;
        uid = NApi.getIns().getAccount().getUid();
        // Reads MERCHANT_CODE into the field and then turns an empty value into null, so reports
        // leave out "merchant_code".
        merchantCode = TextUtils.isEmpty(merchantCode = NApi.getIns().getConfig().MERCHANT_CODE) ? null : merchantCode;
        platformName = NApi.getIns().getConfig().getPlatformName();
        // Removes the shared observer before adding it again, so calling startReporting twice does
        // not register it twice.
        unregisterObserver();
        if (videoObserver == null) {
            // Created once and reused. It copies the external IP from the session's lock detail
            // into offerIp, or "" when that IP is null.
            videoObserver = info -> {
                if (info != null) {
                    DisplayInfo lockDetail = info.lockDetail;
                    if (lockDetail != null) {
                        offerIp = StringUtils.defaultIfNull(lockDetail.externalIp, "");
                    }
                }
            };
        }
        QueueManager.getInstance().getSessionInfo().observeForever(videoObserver);
        String configSetting = SettingsCustomizer.getRaw("generic_config", "benchmark_config");
        Logger.infoTagged("RenderStatistics", configSetting);
        RenderMonitor monitor = new RenderMonitor();
        monitor.configure(this, new RenderMonitor.LagThresholds(configSetting));
        SdkState.setLogger(monitor);
        // Clears the render size and sync flag so sizes from an earlier session are not applied to
        // the new one.
        resetResolution();
        monitor.setResolutionListener(this);
        benchmark = monitor;
        NetworkWatcher.register(networkMonitor);
        run();
        resolvePlayIdOnce();// 获得游戏会话id
    }

    /**
     * Clears running before removing queued polls, so a stats callback that arrives afterwards
     * neither posts nor processes. Reports still queued are flushed at the end.
     */
    public final void stopReporting() {
        running = false;
        mainHandler.removeCallbacks(this);
        pendingCallback = null;
        unregisterObserver();
        SdkState.getRenderHandler().reset();
        SdkState.setRenderHandler((RenderHandler) null);
        flushReports();
        NetworkWatcher.unregister(networkMonitor);
    }

    private void resetResolution() {
        resolutionSynced = false;
        width = 0;
        height = 0;
    }

    /**
     * When REPORT_SIGMA_NETWORK_STATUS is off, the batch is dropped rather than kept.
     */
    private void flushReports() {
        if (pendingReports.size() > 0) {
            ArrayList<HashMap<String, Object>> toReport = pendingReports;
            pendingReports = new ArrayList<>();
            if (NApi.getIns().getConfig().REPORT_SIGMA_NETWORK_STATUS) {
                AppContext.getReporter().reportBatch(toReport);
            }
        }
    }

    private void unregisterObserver() {
        if (videoObserver != null) {
            QueueManager.getInstance().getSessionInfo().removeObserver(videoObserver);
        }
    }

    /**
     * A single poll. The posted task reposts this runnable itself, because a lambda's this is the
     * enclosing RtcReporter, and that forms the polling loop.
     */
    @Override
    public final void run() {
        RtcController controller = session;
        if (controller == null) {
            return;
        }

        controller.requestStats(stats -> {
            StatsSnapshot snap = new StatsSnapshot(RtcReporter.this);
            snap.setStats(stats);
            Runnable task = () -> {
                if (!running) return;

                // ready is true only when checkResolution wants a faster retry. Then the next poll
                // comes after 100 ms instead of 1000 ms.
                boolean ready = false;
                if (snap.hasStats() && NApi.getIns().getCache().isAvailable()) {
                    ready = checkResolution(snap);
                    // The throttle uses the stats timestamp, not wall time. The first poll has
                    // lastReportTime 0 and passes, but buildReportMap returns null because there
                    // is no lastSnapshot yet.
                    if (snap.stats.getTimestampMs() - lastReportTime >= 1000.0) {
                        HashMap<String, Object> map = snap.buildReportMap(playInfo, lastSnapshot);
                        if (map != null) {
                            pendingReports.add(map);
                        }
                        lastReportTime = snap.stats.getTimestampMs();
                        qualityMonitor.evaluateSnapshot(snap);
                    }
                    lastSnapshot = snap;
                    IGamingView.OnStatsCallback callback = statsCallback;
                    if (callback != null) {
                        callback.onState(snap.toStateData());
                    }
                    notifyListeners(snap);
                    // The batch is sent as soon as it reaches the configured maximum size.
                    // Otherwise it waits for stopReporting.
                    if (pendingReports.size() >= NApi.getIns().getConfig().MAX_SIZE_TO_REPORT) {
                        flushReports();
                    }
                }
                // Removes any queued poll first, so overlapping stats responses still leave only
                // one scheduled poll.
                mainHandler.removeCallbacks(this);
                mainHandler.postDelayed(this, ready ? 100 : 1000);
            };

            // The aspect ratio is synced only for sessions flagged pc, and it runs in the stats
            // callback before the task is posted.
            if (playInfo != null && playInfo.pc) syncResolution(stats);

            if (running) mainHandler.post(task);
        });
    }

    /**
     * Uses the stats frame size until the stats report an empty width while a render width is
     * known. After that it keeps applying the render size.
     */
    private synchronized void syncResolution(VideoStats stats) {
        if (stats == null || !stats.ready) return;

        if (!resolutionSynced) {
            if (width > 0 && isEmptyResolution(stats.frameWidthText)) {
                resolutionSynced = true;
                Logger.infoTagged(TAG, "syncResolution using render");
            }
        }
        if (resolutionSynced) {
            applyVideoResolution(String.valueOf(width), String.valueOf(height));
        } else {
            applyVideoResolution(stats.frameWidthText, stats.frameHeightText);
        }
    }

    /**
     * Returns true only when a callback is waiting and neither the stats nor the render side has a
     * width yet, which asks for a 100 ms retry. Otherwise it reports the stats size, or the render
     * size when the stats width is 0, and clears the one-shot callback.
     */
    private boolean checkResolution(StatsSnapshot snap) {
        if (pendingCallback == null) {
            return false;
        }
        int width = snap.getWidth();
        int height = snap.getHeight();
        // The stats size is replaced only when its width is 0 or less, and then both dimensions
        // come from the render size.
        if (width <= 0 && this.width <= 0) return true;

        if (width <= 0) {
            width = this.width;
            height = this.height;
            Logger.info(TAG, "checkResolution using render resolution", width, height);
        }

        ResolutionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onResolution(width, height, snap.getCodecName(), snap.getDecoderName());
        }
        return false;
    }

    @Override
    public Long getStat(StatKey key) {
        Object obj = extras.get(key);
        return obj instanceof Long ? (Long) obj : 0L;
    }

    @Override
    public void setStat(StatKey key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(StatKey key) {
        return extras.get(key);
    }

    /**
     * Empty, "0" or "-1" values and unchanged sizes are skipped. Otherwise it posts setVideoRatio
     * with "width:height", for example "1920:1080", on the main thread.
     */
    private void applyVideoResolution(String width, String height) {
        if (isEmptyResolution(width) || isEmptyResolution(height)) return;

        if (videoWidth.equals(width) && videoHeight.equals(height)) return;

        videoWidth = width;
        videoHeight = height;

        String resolution = videoWidth + ":" + videoHeight;
        AppHub.postToMainThread(() -> {
            if (session != null) {
                session.setVideoRatio(resolution);
                Logger.info(TAG, "apply video change", resolution);
            }
        });
    }

    /**
     * One stats sample tied to its reporter. Report and state builders read the session info,
     * counters and ids from owner.
     */
    public static final class StatsSnapshot implements ReportItem {
        public final RtcReporter owner;
        public VideoStats stats = new VideoStats();

        public StatsSnapshot(@NonNull RtcReporter owner) {
            this.owner = owner;
        }

        /**
         * In dev builds, info looks like "tag,1920x1080,decoderName" and gets ",dr" appended in
         * direct render mode.
         */
        public NStateData toStateData() {
            NStateData data = new NStateData();
            data.bitrate = stats.getBitrateKbps();
            data.lostRate = stats.getPacketLossRate();
            data.delayMs = stats.getRttMs();
            data.fpsOutput = stats.getFrameRateOutput();

            if (owner.playInfo != null) {
                data.regionName = owner.playInfo.regionName;
            }

            if (NApi.getIns().IS_DEV) {
                data.info = owner.deviceTag + "," + stats.getFrameWidth() +
                        "x" + stats.getFrameHeight() + "," + stats.getCodecImplementationName();
                if (SdkState.getDataSink().renderMode == RenderMode.DIRECT_RENDER) {
                    data.info += ",dr";
                }
            }

            return data;
        }

        @WorkerThread
        public void setStats(@Nullable VideoStats newStats) {
            if (newStats == null) {
                return;
            }
            this.stats = newStats;
        }

        public boolean hasStats() {
            VideoStats stats = this.stats;
            return stats != null && stats.isReady();
        }

        public int getHeight() {
            return stats.getFrameHeight();
        }

        public int getWidth() {
            return stats.getFrameWidth();
        }

        public String getDecoderName() {
            return stats.getCodecImplementationName();
        }

        @UiThread
        public HashMap<String, Object> buildReportMap(@Nullable GameSession3 gameSession, @Nullable StatsSnapshot previous) {
            if (previous == null || !previous.hasStats() || !this.hasStats() || gameSession == null) {
                return null;
            }

            stats.calculateRates(previous.stats);
            HashMap<String, Object> reportMap = new HashMap<>(20);
            long currentTimeMs = System.currentTimeMillis();

            reportMap.put("create_time", currentTimeMs / 1000L);
            reportMap.put("latency", stats.getRttMs());
            reportMap.put("quality", gameSession.quality);
            // The session bandwidth is reported divided by 8.
            reportMap.put("bandwidth", gameSession.bandwidth / 8L);
            reportMap.put("region", gameSession.region);
            reportMap.put("fps_received", stats.getFrameRateReceived());
            reportMap.put("fps_decoded", stats.getFrameRateDecoded());
            reportMap.put("fps_output", stats.getFrameRateOutput());
            reportMap.put("nackCount", stats.getNacksSent());
            reportMap.put("navtive_network", NetworkUtils2.getNetworkType());
            reportMap.put("navtive_type", DEVICE_INFO);
            reportMap.put("navtive_decoder", stats.getCodecImplementationName());
            reportMap.put("game_code", gameSession.gameCode);
            reportMap.put("bitrate", stats.getBitrateKbps());
            reportMap.put("d_bitrate", GamingStats.calculateDownloadSpeed(owner));
            reportMap.put("packet_loss", stats.getPacketLossRate());
            reportMap.put("user_id", owner.uid);
            reportMap.put("air_rtt", GamingStats.consumeAirRtt(owner));
            reportMap.put("cur_delay", stats.getCurrentDelayMs());
            reportMap.put("decode_ms", stats.getDecodeMs());
            reportMap.put("jitter_ms", stats.getJitterBufferMs());
            reportMap.put("render_ms", owner.getStat(StatKey.render_ms));
            reportMap.put("ll_count", owner.getStat(StatKey.little_lags_count));
            reportMap.put("bl_count", owner.getStat(StatKey.big_lags_count));
            reportMap.put("ll_ms", owner.getStat(StatKey.little_lags_time));
            reportMap.put("bl_ms", owner.getStat(StatKey.big_lags_time));
            reportMap.put("cl_score", owner.getStat(StatKey.current_lags_score));
            reportMap.put("offer_ip", owner.offerIp);
            reportMap.put("play_id", owner.playId);
            reportMap.put("platform", owner.platformName);
            // Whole seconds since startReporting.
            reportMap.put("play_time", (currentTimeMs - owner.startTime) / 1000L);
            reportMap.put("fps_displayed", owner.getStat(StatKey.fps_displayed));
            reportMap.put("rtc_session", owner.rtcSession);
            // Divided by 1048576 (2^20) and truncated, so 157286400 becomes 150.
            reportMap.put("app_memory", (int) (CpuInfo.getAppMemory() * 1.0D / 1048576.0D));
            reportMap.put("target_fps", Fps.FpsToInt(gameSession.fps));
            reportMap.put("app_ver", AppUtils3.getSdkVersion());

            GameSession2 sessionInfo = (GameSession2) QueueManager.getInstance().getSessionInfo().getValue();
            if (sessionInfo != null && sessionInfo.params != null) {
                reportMap.put("remote_encoder", sessionInfo.params.getEncoder() !=
                        null ? sessionInfo.params.getEncoder() : "");
            }

            // Jank counts are stored as a JSON string. Missing keys report 0 through optInt, and
            // unparsable JSON leaves all five jank keys out of the map.
            Object jankData = owner.getExtra(StatKey.jank_count);
            if (jankData instanceof String) {
                try {
                    JSONObject jankJson = new JSONObject((String) jankData);
                    reportMap.put("jank", jankJson.optInt("jankCount"));
                    reportMap.put("jank1", jankJson.optInt("jank1Count"));
                    reportMap.put("jank2", jankJson.optInt("jank2Count"));
                    reportMap.put("jank3", jankJson.optInt("jank3Count"));
                    reportMap.put("jank4", jankJson.optInt("jank4Count"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            reportMap.put("video_res", stats.getFrameWidthText() + "x" + stats.getFrameHeightText());
            if (owner.merchantCode != null) {
                reportMap.put("merchant_code", owner.merchantCode);
            }

            return reportMap;
        }

        /**
         * Maps the stats codec name to the lowercase short form given to the resolution callback:
         * H264 to avc, H265 to hevc, VP8 to vp8. Empty or other names give "".
         */
        public String getCodecName() {
            String codec = stats.getCodecName();
            if (TextUtils.isEmpty(codec)) return "";

            switch (codec) {
                case "H264":
                    return "avc";
                case "H265":
                    return "hevc";
                case "VP8":
                    return "vp8";
                default:
                    return "";
            }
        }
    }

    /**
     * Takes the play id from the session when it has one. Otherwise it asks the games-playing API
     * and uses the first entry. An error or empty list leaves playId unchanged.
     */
    private void resolvePlayIdOnce() {
        // First, try to get from session
        GameSession3 session = playInfo;
        if (session != null && !TextUtils.isEmpty(session.playId)) {
            setPlayId(playInfo.playId);
        } else {// Fetch from API
            new ApiRequest<List<GameSession2>>(NApi.getIns().getConfig().api(
                    "/api/v2/users/@me/games-playing")) {
                {
                    this.errorCallback = (code, message, response) -> {
                    };
                    this.successCallback = response -> {
                        if (!response.isEmpty()) {
                            setPlayId(response.get(0).playId);
                        }
                    };
                }
            }.enqueue();
        }
    }

    /**
     * Treats null, empty, "0" and "-1" as no resolution.
     */
    private boolean isEmptyResolution(String res) {
        return TextUtils.isEmpty(res) || "0".equals(res) || "-1".equals(res);
    }
}
