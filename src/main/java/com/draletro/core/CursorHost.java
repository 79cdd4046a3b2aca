package com.draletro.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.input.InputManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.SurfaceView;

import com.draletro.core.api.AddressConfig;
import com.draletro.core.api.EScreenMode;
import com.draletro.core.api.ILightPlay;
import com.draletro.core.api.InputEntity;
import com.draletro.core.api.ReportParams;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.log.logger.LogAdapter;
import com.draletro.core.common.download.DownloadCallback;
import com.draletro.core.common.download.DownloadManager2;
import com.draletro.core.common.upload.FileUploader;
import com.draletro.core.common.upload.IUploadListener;
import com.draletro.core.controlstreamer.ControlCallback;
import com.draletro.core.controlstreamer.ControlStreamerHub;
import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.core.datacenter.AppData;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.DeviceType;
import com.draletro.core.datacenter.GlobalData;
import com.draletro.core.datacenter.StreamConfig2;
import com.draletro.core.datacenter.SystemInfo;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportManager2;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.debug.DebugBridge;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.PlayEvent;
import com.draletro.core.gameFlow.GameFlowManager;
import com.draletro.core.gameFlow.status.subGameStatus.UnionStatus;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.core.helper.LightPermissionManager;
import com.draletro.core.helper.SensorHelper;
import com.draletro.core.inner.FileTransferHelper;
import com.draletro.core.inner.LocationHelper;
import com.draletro.core.record.RecordManager;
import com.draletro.play.api.ActionType;
import com.draletro.play.api.AreaSpecInfo;
import com.draletro.play.api.BaseCallBack;
import com.draletro.play.api.ColorSpace;
import com.draletro.play.api.DevType;
import com.draletro.play.api.EDataScene;
import com.draletro.play.api.FileTransferAction;
import com.draletro.play.api.GameAction;
import com.draletro.play.api.GameType;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.NetworkPriority;
import com.draletro.play.api.OnAsyncTaskCallback;
import com.draletro.play.api.OnAudioDataListener;
import com.draletro.play.api.OnAudioListener;
import com.draletro.play.api.OnCatonListener;
import com.draletro.play.api.OnChangeResolutionCallBack;
import com.draletro.play.api.OnCloudTaskListener;
import com.draletro.play.api.OnControlVPadCallBack;
import com.draletro.play.api.OnFileDataCallBack;
import com.draletro.play.api.OnForceQuitListener;
import com.draletro.play.api.OnFrameCaptureCallback;
import com.draletro.play.api.OnFrameInfoListener;
import com.draletro.play.api.OnFrameRenderedListener;
import com.draletro.play.api.OnGameDataListener;
import com.draletro.play.api.OnGamePadDataListener;
import com.draletro.play.api.OnInputControllerListener;
import com.draletro.play.api.OnLocationListener;
import com.draletro.play.api.OnPermissionListener;
import com.draletro.play.api.OnPlayErrorListener;
import com.draletro.play.api.OnPlayNetStatusListener;
import com.draletro.play.api.OnPlayPreparedListener;
import com.draletro.play.api.OnPlayReleasedListener;
import com.draletro.play.api.OnPlayStatusExListener;
import com.draletro.play.api.OnPlayStatusListener;
import com.draletro.play.api.OnPlayStreamDataListener;
import com.draletro.play.api.OnPlayStreamParamsListener;
import com.draletro.play.api.OnRestartGameCallBack;
import com.draletro.play.api.OnResultCallBack;
import com.draletro.play.api.OnScreenshotCallBack;
import com.draletro.play.api.OnSensorListener;
import com.draletro.play.api.OnStatsReportListener;
import com.draletro.play.api.OnUserResouceInfoCallBack;
import com.draletro.play.api.OnVibrateDataListener;
import com.draletro.play.api.OnWebAddressCallBack;
import com.draletro.play.api.PlayBitRate;
import com.draletro.play.api.PlayFrameRate;
import com.draletro.play.api.PlayMode;
import com.draletro.play.api.PlayOrientation;
import com.draletro.play.api.PlayQualityLevel;
import com.draletro.play.api.network.IDownloadLimitListener;
import com.draletro.play.binding.audio.AudioBinding;
import com.draletro.play.binding.input.GamepadController;
import com.draletro.play.binding.input.VibrationHelper;
import com.draletro.play.binding.video.VideoBinder;
import com.draletro.play.config.ErrorCode;
import com.draletro.play.config.NetApi;
import com.draletro.play.utils.AppExecutors;
import com.draletro.play.utils.ExecutorHolder;
import com.draletro.player.PlayerControl;
import com.pb.nano.Zennorio;

import io.welvilio.RtcNetworkPriority;
import io.welvilio.VRtcContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's one ILightPlay (APIFactory.createILightPlay). It keeps the app's settings in the data
 * center, hands listeners to APPListenerHelper, binds the app's view, and starts a session by
 * entering the game flow and posting the start-play request. Input and data for the cloud game go
 * through PlayerControl's input sender once the stream is connected.
 */
public class CursorHost implements ILightPlay {
    private static final String TAG = "CursorHost";
    static final String VERSION = "7.41.901";

    private static volatile CursorHost instance;

    private volatile OnCatonListener catonListener;
    private volatile OnForceQuitListener forceQuitListener;
    private volatile OnPlayPreparedListener preparedListener;
    private volatile OnFrameInfoListener frameInfoListener;
    private volatile OnAudioDataListener audioDataListener;
    private volatile EDataScene audioDataScene = EDataScene.values()[0];
    private volatile IDownloadLimitListener speedAdjustListener;
    private volatile NetworkPriority networkPriority = NetworkPriority.DEFAULT;
    private volatile PlayBitRate bitRate = PlayBitRate.MEDIUM;
    private volatile boolean keyEventHandleInSDK = true;
    private volatile boolean useSdkInputUi;
    private volatile boolean zooming;
    private volatile int realVideoWidth;
    private volatile int realVideoHeight;
    private volatile String keyEventRemapping = "";
    private volatile int hangUpTime;
    private volatile float saturation = 1f;
    private volatile float brightness = 1f;
    private volatile float contrast = 1f;
    private volatile boolean dnsParser114Disabled;
    private volatile int retrievedTime;
    private volatile int maxTotalVPad;
    private volatile int debugSdpError;
    private volatile String chargeId = "";
    private volatile String qrcodeAddress = "";
    private volatile int fileRequestCode = -1;
    private volatile Resources pluginResources;
    private volatile String pluginPackageName;
    private final AtomicInteger vpadGroupIds = new AtomicInteger();
    private final ConcurrentHashMap<Integer, int[]> vpadGroups = new ConcurrentHashMap<>();

    /** The session server ending the stream (control message 0x22) ends the session for the app. */
    private final ControlCallback endStreamWatcher = new ControlCallback() {
        @Override
        public void onEndStream() {
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    dispatchForceQuit(AppReportCode.CODE_GSM_NOTIFY_CONTROL_END_STREAM.errCode(),
                            "the session was ended by the server");
                }
            });
        }
    };

    public static CursorHost getInstance() {
        if (instance == null) {
            synchronized (CursorHost.class) {
                if (instance == null) {
                    instance = new CursorHost();
                }
            }
        }
        return instance;
    }

    public static ILightPlay getLightPlay() {
        return getInstance();
    }

    private static AppData app() {
        return DataCenter2.getInstance().getAppData();
    }

    private static DataCenter dev() {
        return DataCenter2.getInstance().getDeviceData();
    }

    private static StreamConfig2 cfg() {
        return DataCenter2.getInstance().getInputData();
    }

    private static SystemInfo sys() {
        return DataCenter2.getInstance().getKeyData();
    }

    private static void api(String msg) {
        VIULogger.water(VIULogger.LEVEL_API, TAG, "API-> " + msg);
    }

    private static int parseInt(String s, int fallback) {
        if (TextUtils.isEmpty(s)) {
            return fallback;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void send(byte[] packet) {
        if (packet != null) {
            PlayerControl.getInstance().getInputSender().sendRawData(packet);
        }
    }

    // ---- init ----

    /** Context, device info and logging; shared by all init forms. */
    private void baseInit(Context context, boolean isDev) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        GlobalData.setAppContext(appContext);
        VRtcContext.setContext(appContext);
        sys().init(appContext);
        sys().setEnableDebug(isDev);
        dev().setInited(true);
        VIULogger.refreshParams();
    }

    @Override
    public void init(Context context, String actType, String gameId, String sessionId, String data, String devMode, boolean isDev) {
        api("init actType=" + actType + " gameId=" + gameId + " devMode=" + devMode + " isDev=" + isDev);
        baseInit(context, isDev);
        app().bizId = actType;
        dev().setGameId(parseInt(gameId, 0));
        app().setSessionId(sessionId);
        app().setLsLaunchExternalParams(data == null ? "" : data);
        setDevModeInt(parseInt(devMode, DeviceType.PHONE_DEV_TYPE.getDevMode()));
    }

    @Override
    public void init(Context context, String sdkType, String sdkAppId, String auth, String userId, String userIdType,
                     String openId, boolean isDev) {
        api("init sdkType=" + sdkType + " appId=" + sdkAppId + " userId=" + userId + " isDev=" + isDev);
        baseInit(context, isDev);
        app().init(context, sdkAppId, auth, sdkType, null, 0, null, userId, "", true, "", null, openId);
        sys().setAppId(sdkAppId);
        sys().setIdentityType(parseInt(userIdType, 0));
        app().setAppUserId(userId);
    }

    @Override
    public void initSDK(Context context, String appId, String chargeId, String uuid) {
        api("initSDK appId=" + appId + " uuid=" + uuid);
        baseInit(context, false);
        this.chargeId = chargeId == null ? "" : chargeId;
        app().init(context, appId, "", "", null, 0, null, uuid, "", true, "", null, null);
        sys().setAppId(appId);
    }

    /**
     * Bundle keys: appId, chargeId, uuid, accessKey, accessKeySecret, bizId, appToken, isDev
     * (boolean) and gameId (int).
     */
    @Override
    public void initSDK(Context context, Bundle params) {
        Bundle b = params == null ? new Bundle() : params;
        api("initSDK bundle=" + b.keySet());
        baseInit(context, b.getBoolean("isDev", false));
        this.chargeId = b.getString("chargeId", "");
        app().init(context, b.getString("appId", ""), b.getString("accessKey", ""), b.getString("bizId", ""), null, 0, null,
                b.getString("uuid", ""), b.getString("appToken", ""), true, b.getString("accessKeySecret", ""),
                b.getString("udid"), b.getString("oaid"));
        sys().setAppId(b.getString("appId", ""));
        if (b.containsKey("gameId")) {
            dev().setGameId(b.getInt("gameId"));
        }
    }

    @Override
    public void initAuth(Context context, String act_type, String app_id, String app_key, String user_id, long ts,
                         String sign, String nonce, String data, boolean isDev) {
        api("initAuth app=" + app_id + " user=" + user_id + " ts=" + ts);
        baseInit(context, isDev);
        app().init(context, app_id, app_key, act_type, sign, ts, nonce, user_id, "", true, "", null, null);
        sys().setAppId(app_id);
        app().setLsLaunchExternalParams(data == null ? "" : data);
    }

    @Override
    public void initSDKWithTicket(Context context, String sdkAppId, String chargeId, String uuid, String ticket, long stamp) {
        api("initSDKWithTicket appId=" + sdkAppId + " uuid=" + uuid + " stamp=" + stamp);
        initSDK(context, sdkAppId, chargeId, uuid);
        app().ticket = ticket;
        app().ticketStamp = stamp;
    }

    @Override
    public void updateBaseInfo(JSONObject info, BaseCallBack mBaseCallBack) {
        api("updateBaseInfo " + info);
        if (info == null) {
            if (mBaseCallBack != null) {
                mBaseCallBack.onResult(-1, "info is null");
            }
            return;
        }
        app().setBaseInfo(info);
        PlayerControl.getInstance().setBaseCallBack(mBaseCallBack);
        if (mBaseCallBack != null) {
            mBaseCallBack.onResult(0, "ok");
        }
    }

    @Override
    public void uninit() {
        api("uninit");
        release();
        clearDirectAddress();
        dev().setInited(false);
        DataCenter2.getInstance().resetAll();
    }

    // ---- listeners ----

    @Override
    public void setOnInputControllerListener(OnInputControllerListener listener) {
        APPListenerHelper.getInstance().setOnInputControllerListener(listener);
    }

    @Override
    public void setOnStatusListener(OnPlayStatusListener listener) {
        APPListenerHelper.getInstance().setOnStatusListener(listener);
    }

    @Override
    public void setOnStatusExListener(OnPlayStatusExListener listener) {
        APPListenerHelper.getInstance().setOnStatusExListener(listener);
    }

    @Override
    public void setOnNetStatusListener(OnPlayNetStatusListener listener) {
        APPListenerHelper.getInstance().setOnNetStatusListener(listener);
    }

    @Override
    public void setOnCatonListener(OnCatonListener listener) {
        catonListener = listener;
    }

    /** Tells the app's caton listener that no frame was shown for stallMs. */
    public void dispatchCaton(long stallMs) {
        OnCatonListener l = catonListener;
        if (l != null) {
            l.onCaton(stallMs);
        }
    }

    @Override
    public void setOnForceQuitListener(OnForceQuitListener listener) {
        forceQuitListener = listener;
        DebugBridge.setForceQuitListener(listener);
    }

    /** Ends the session and tells the app it was forced to quit. */
    public void dispatchForceQuit(int code, String msg) {
        OnForceQuitListener l = forceQuitListener;
        release();
        if (l != null) {
            l.onForceQuit(code, msg);
        }
    }

    @Override
    public void setOnErrorListener(OnPlayErrorListener listener) {
        APPListenerHelper.getInstance().setOnErrorListener(listener);
    }

    @Override
    public void setOnPreparedListener(OnPlayPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnReleasedListener(OnPlayReleasedListener listener) {
        APPListenerHelper.getInstance().setOnReleasedListener(listener);
    }

    @Override
    public void setOnStatsReportListener(OnStatsReportListener listener) {
        APPListenerHelper.getInstance().setOnStatsReportListener(listener);
    }

    @Override
    public void setOnFrameInfoListener(OnFrameInfoListener listener) {
        frameInfoListener = listener;
    }

    /** The video size or rate changed; remembered for getRealVideoSize and told to the app. */
    public void dispatchFrameInfo(int width, int height, int fps) {
        realVideoWidth = width;
        realVideoHeight = height;
        OnFrameInfoListener l = frameInfoListener;
        if (l != null) {
            l.onFrameInfo(width, height, fps);
        }
    }

    @Override
    public void setOnStreamDataListener(OnPlayStreamDataListener listener) {
        APPListenerHelper.getInstance().setStreamDataListener(listener);
    }

    @Override
    public void setOnStreamDataListener(OnPlayStreamDataListener listener, EDataScene scene) {
        APPListenerHelper.getInstance().setStreamDataListener(listener);
        cfg().setVideoDataScene(scene);
    }

    @Override
    public void setOnVibrateDataListener(OnVibrateDataListener listener) {
        APPListenerHelper.getInstance().setOnVibrateDataListener(listener);
    }

    @Override
    public void setOnSensorListener(OnSensorListener listener) {
        SensorHelper.getInstance().setOnSensorListener(listener);
    }

    @Override
    public void setOnStreamParamsListener(OnPlayStreamParamsListener listener) {
        APPListenerHelper.getInstance().setOnStreamParamsListener(listener);
    }

    @Override
    public void setOnFrameRenderedListener(OnFrameRenderedListener listener) {
        APPListenerHelper.getInstance().setOnFrameRenderedListener(listener);
    }

    @Override
    public void setOnAudioDataListener(OnAudioDataListener listener, EDataScene scene) {
        audioDataListener = listener;
        audioDataScene = scene;
        cfg().setAudioDataScene(scene);
    }

    /** PCM of the stream for the app, when it asked for audio data. */
    public void dispatchAudioData(byte[] pcm, int sampleRate, int channels) {
        OnAudioDataListener l = audioDataListener;
        if (l != null) {
            l.onAudioData(pcm, sampleRate, channels);
        }
    }

    @Override
    public void setOnGamePadDataBackListener(OnGamePadDataListener gamePadDataListener) {
        APPListenerHelper.getInstance().setOnGamePadDataListener(gamePadDataListener);
    }

    @Override
    public void setOnCloudTaskListener(OnCloudTaskListener listener) {
        APPListenerHelper.getInstance().addOnCloudTaskListener(listener);
    }

    @Override
    public void setSpeedAdjustListener(IDownloadLimitListener listener) {
        speedAdjustListener = listener;
    }

    /** The measured stream speed, for the app's download limiter. */
    public void dispatchSpeed(int speedKbps) {
        IDownloadLimitListener l = speedAdjustListener;
        if (l != null) {
            l.onSpeedChanged(speedKbps);
        }
    }

    @Override
    public void setGameDataListener(OnGameDataListener listener) {
        APPListenerHelper.getInstance().setGameDataListener(listener);
    }

    @Override
    public void setOnPermissionCallback(OnPermissionListener onPermissionCallback) {
        LightPermissionManager.setOnPermissionListener(onPermissionCallback);
    }

    @Override
    public void setFileTransferAction(FileTransferAction fileTransferAction) {
        APPListenerHelper.getInstance().setFileTransferAction(fileTransferAction);
    }

    @Override
    public void removeListeners() {
        api("removeListeners");
        APPListenerHelper.getInstance().removeListeners();
        catonListener = null;
        forceQuitListener = null;
        preparedListener = null;
        frameInfoListener = null;
        audioDataListener = null;
        speedAdjustListener = null;
        SensorHelper.getInstance().setOnSensorListener(null);
        DebugBridge.setForceQuitListener(null);
    }

    @Override
    public void setLogAdapter(LogAdapter logAdapter) {
        VIULogger.setLogAdapter(logAdapter);
    }

    // ---- stream settings ----

    @Override
    public void setPreferHEVC(boolean usePreferHEVC) {
        api("setPreferHEVC " + usePreferHEVC);
        app().setH265(usePreferHEVC);
        dev().setH265Enabled(usePreferHEVC);
    }

    @Override
    public void forceH265(boolean isUseH265) {
        setPreferHEVC(isUseH265);
    }

    @Override
    public void tryH264(boolean isTrySend264) {
        app().setTryH264(isTrySend264);
    }

    @Override
    public boolean isH265() {
        return app().isH265;
    }

    @Override
    public void setNetworkPriority(NetworkPriority priority) {
        api("setNetworkPriority " + priority);
        networkPriority = priority == null ? NetworkPriority.DEFAULT : priority;
        VRtcContext.setNetworkPriority(RtcNetworkPriority.valueOf(networkPriority.name()));
    }

    @Override
    public NetworkPriority getNetworkPriority() {
        return networkPriority;
    }

    @Override
    public void setStreamProtocol(int protocol) {
        app().setStreamProtocol(protocol);
    }

    @Override
    public void setStreamParams(PlayQualityLevel quality, PlayFrameRate frameRate, PlayBitRate bitRate, int protocol) {
        api("setStreamParams " + quality + " " + frameRate + " " + bitRate + " " + protocol);
        setQuality(quality);
        setFrameRate(frameRate);
        setBitRateEnum(bitRate);
        setStreamProtocol(protocol);
    }

    @Override
    public PlayQualityLevel getQuality() {
        return cfg().qualityLevel != null ? cfg().qualityLevel : app().qualityLevel;
    }

    @Override
    public void setQuality(PlayQualityLevel quality) {
        if (quality == null) {
            return;
        }
        app().qualityLevel = quality;
        cfg().setQualityLevel(quality);
    }

    @Override
    public void setFrameRate(PlayFrameRate frameRate) {
        if (frameRate == null) {
            return;
        }
        cfg().setFrameRate(frameRate);
        dev().setFrameRate(frameRate.getFps());
    }

    @Override
    public PlayFrameRate getFrameRate() {
        return cfg().frameRate != null ? cfg().frameRate : PlayFrameRate.F60;
    }

    @Override
    public void setBitRateEnum(PlayBitRate bitRate) {
        if (bitRate == null) {
            return;
        }
        this.bitRate = bitRate;
        cfg().setBitRate(bitRate);
    }

    @Override
    public PlayBitRate getBitRate() {
        return bitRate;
    }

    @Override
    public int getBitRateKbps() {
        return cfg().bitrateKbps;
    }

    @Override
    public void setBitRateKbps(int kbps) {
        cfg().setBitrateKbps(kbps);
    }

    @Override
    public void setBitRateLevel(int level) {
        cfg().setBitRateLevel(level);
    }

    @Override
    public ColorSpace getColorSpace() {
        return cfg().videoCodec;
    }

    @Override
    public void enableVfr(boolean open) {
        app().setEnableVfr(open);
    }

    @Override
    public void setOrientation(PlayOrientation orientation) {
        api("setOrientation " + orientation);
        app().orientation = orientation;
        cfg().setOrientation(orientation);
        cfg().setHasCallSetOrientation(true);
    }

    @Override
    public void setScreenMode(EScreenMode mode) {
        cfg().setScreenMode(mode);
    }

    @Override
    public void setFullScreenMode(boolean fullScreenMode) {
        cfg().needFullScreen = fullScreenMode;
        cfg().fullScreen = fullScreenMode;
        VideoBinder.getInstance().requestVideoLayout();
    }

    @Override
    public boolean isFullScreen() {
        return cfg().fullScreen;
    }

    @Override
    public void fullLandScape(boolean fullLandScape) {
        app().setFullLandScape(fullLandScape);
        VideoBinder.getInstance().requestVideoLayout();
    }

    @Override
    public boolean isFullLandScape() {
        return app().fullLandScape;
    }

    @Override
    public void setNativeFullScreen(boolean nativeFullScreen) {
        app().setNativeFullScreen(nativeFullScreen);
    }

    @Override
    public void setCutoutSize(int top, int left) {
        cfg().setCutoutHeight(top);
        cfg().setCutoutWidth(left);
        VideoBinder.getInstance().requestVideoLayout();
    }

    @Override
    public int[] getRealVideoSize() {
        int w = realVideoWidth > 0 ? realVideoWidth : cfg().videoWidth;
        int h = realVideoHeight > 0 ? realVideoHeight : cfg().videoHeight;
        return new int[]{w, h};
    }

    @Override
    public void setSaturationRatio(float ratio) {
        saturation = ratio;
    }

    @Override
    public void setBrightnessRatio(float ratio) {
        brightness = ratio;
    }

    @Override
    public void setContrastRatio(float ratio) {
        contrast = ratio;
    }

    /** Saturation, brightness and contrast ratios set by the app (1 = unchanged). */
    public float[] getPictureRatios() {
        return new float[]{saturation, brightness, contrast};
    }

    @Override
    public void setIpV6Priority(boolean ipV6Priority) {
        app().setIpV6Priority(ipV6Priority);
    }

    @Override
    public boolean isLsUseIpV6() {
        return dev().isLsIpv6InUse();
    }

    @Override
    public void disableDnsParser114(boolean disable) {
        dnsParser114Disabled = disable;
    }

    public boolean isDnsParser114Disabled() {
        return dnsParser114Disabled;
    }

    @Override
    public void setDirectDownloadMode(boolean directDownloadMode) {
        app().setDefaultFlag(directDownloadMode);
    }

    @Override
    public void disableDecodeFlow() {
        app().setDisableDecodeFlow(true);
    }

    @Override
    public boolean isSupport4K(String gameId) {
        SystemInfo s = sys();
        // 4K needs a device whose HEVC decoder could be pre-created.
        return s.preCreateStatus == 1 && app().isH265;
    }

    // ---- view and session ----

    @Override
    public void setRenderTarget(LightPlayView target, Activity activity) {
        api("setRenderTarget " + target + " " + activity);
        VideoBinder.getInstance().bind(target, activity);
        // A connected physical gamepad hides the on-screen one (see the gamepad bridge).
        sys().setExistInputDevices(GamepadController.getInstance().getDeviceState());
        if (activity != null && GlobalData.getAppContext() == null) {
            GlobalData.setAppContext(activity.getApplicationContext());
        }
    }

    @Override
    public void setResource(Resources resources, String resourceName) {
        api("setResource " + resourceName);
        pluginResources = resources;
        pluginPackageName = resourceName;
    }

    /** Resources of the plugin package the app loads the SDK from (setResource), or null. */
    public Resources getPluginResources() {
        return pluginResources;
    }

    public String getPluginPackageName() {
        return pluginPackageName;
    }

    @Override
    public void startRender(LightPlayView surfaceView, Activity activity) {
        setRenderTarget(surfaceView, activity);
        VideoBinder.getInstance().initView();
        PlayerControl.getInstance().startStream();
    }

    /** Treats url as the address of the session server and tells the app it is prepared. */
    @Override
    public void prepare(String url) {
        api("prepare " + url);
        dev().setServerAddress(url);
        OnPlayPreparedListener l = preparedListener;
        if (l != null) {
            l.onPrepared();
        }
    }

    /** mode is a PlayMode name (CutScreen, Assist, Against, Watch, Meeting); unknown names keep the mode. */
    @Override
    public void prepare(String url, String mode) {
        if (!TextUtils.isEmpty(mode)) {
            for (PlayMode m : PlayMode.values()) {
                if (m.name().equalsIgnoreCase(mode)) {
                    setJoinMethod(m);
                }
            }
        }
        prepare(url);
    }

    @Override
    public void prepareForParams(String act_id, String act_key, String auth) {
        api("prepareForParams " + act_id);
        app().bizId = act_id;
        app().accessKey = act_key == null ? "" : act_key;
        app().setAppToken(auth);
    }

    @Override
    public void prepareForParams(String act_id, Bundle params) {
        Bundle b = params == null ? new Bundle() : params;
        prepareForParams(act_id, b.getString("actKey", ""), b.getString("auth", ""));
        if (b.containsKey("gameId")) {
            dev().setGameId(b.getInt("gameId"));
        }
        if (b.containsKey("uuid")) {
            app().uuid = b.getString("uuid", "");
        }
    }

    /** processedParams is the app's launch JSON; iv is kept as the request nonce. */
    @Override
    public void prepareForParams(String act_id, byte[] iv, byte[] processedParams) {
        app().bizId = act_id;
        if (iv != null) {
            app().nonce = android.util.Base64.encodeToString(iv, android.util.Base64.NO_WRAP);
        }
        if (processedParams != null) {
            app().setLsLaunchExternalParams(new String(processedParams, StandardCharsets.UTF_8));
        }
    }

    /** Enters the game flow and asks it to start: it then starts the session server and the stream. */
    @Override
    public void startPlay() {
        api("startPlay");
        // A session started normally finds its stream server through the service, not through the
        // address of an earlier direct connection.
        if (dev().isDirectMode()) {
            clearDirectAddress();
        }
        beginSession();
    }

    private static void clearDirectAddress() {
        dev().setDirectIpAddress("");
        dev().setDirectPort(0);
        dev().setLsHostIp(null);
    }

    private void beginSession() {
        if (VideoBinder.getInstance().getPlayView() == null) {
            VIULogger.water(6, TAG, "startPlay without a render target");
            APPListenerHelper.getInstance().dispatchOnPlayErrorListener(-1, 0, "no render target, call setRenderTarget first");
            return;
        }
        // Each session gets its stream parameters from the chosen quality and rate, a new AES key
        // and a new session id.
        cfg().init();
        ControlStreamerHub hub = ControlStreamerHub.getInstance();
        hub.removeListener(endStreamWatcher);
        hub.addListener(endStreamWatcher);
        GameFlowManager.getInstance().start();
        EventBusHelper.getInstance().post(new PlayEvent(PlayEvent.Action.STARTPLAY));
    }

    @Override
    public void startPlay(LightPlayView surfaceView, Activity activity) {
        setRenderTarget(surfaceView, activity);
        startPlay();
    }

    /** Debug entry: launch params, game id, view and activity in one call. */
    public void start(String launchParams, int gameId, LightPlayView view, Activity activity) {
        api("start gameId=" + gameId);
        dev().setGameId(gameId);
        if (launchParams != null) {
            app().setLsLaunchExternalParams(launchParams);
        }
        startPlay(view, activity);
    }

    /** args is the stream server as host:port (the port defaults to the input port). */
    @Override
    public void startDirectConnect(String args) {
        api("startDirectConnect " + args);
        if (TextUtils.isEmpty(args)) {
            APPListenerHelper.getInstance().dispatchOnPlayErrorListener(-1, 0, "empty direct address");
            return;
        }
        String host = args.trim();
        int port = 0;
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(':') == colon) {
            port = parseInt(host.substring(colon + 1), 0);
            host = host.substring(0, colon);
        }
        dev().setDirectIpAddress(host);
        // The stream connection dials the LS host; in direct mode that is the app's address.
        dev().setLsHostIp(host);
        dev().setDirectPort(port);
        beginSession();
    }

    @Override
    public void startDirectConnect(String args, LightPlayView surfaceView, Activity activity) {
        setRenderTarget(surfaceView, activity);
        startDirectConnect(args);
    }

    @Override
    public boolean isPlaying() {
        return GameFlowManager.getInstance().isPlaying();
    }

    @Override
    public void stopZoom() {
        zooming = false;
        VideoBinder.getInstance().requestVideoLayout();
    }

    @Override
    public void startZoom() {
        zooming = true;
        VideoBinder.getInstance().requestVideoLayout();
    }

    public boolean isZooming() {
        return zooming;
    }

    @Override
    public void onResume() {
        api("onResume");
        sys().setOnBack(false);
        VRtcContext.setForeground(true);
        if (PlayerControl.hasInstance()) {
            PlayerControl.getInstance().resumeRender();
            PlayerControl.getInstance().setActive(true);
        }
    }

    @Override
    public void onStop() {
        api("onStop");
        sys().setOnBack(true);
        VRtcContext.setForeground(false);
        if (PlayerControl.hasInstance()) {
            PlayerControl.getInstance().stopRender();
        }
    }

    @Override
    public void pauseStream() {
        if (PlayerControl.hasInstance()) {
            PlayerControl.getInstance().pause();
        }
        DataCenter2.getInstance().getAudioSettings().setPaused(true);
    }

    @Override
    public void resumeStream() {
        if (PlayerControl.hasInstance()) {
            PlayerControl.getInstance().resumeRender();
        }
    }

    @Override
    public void recoverStream() {
        if (PlayerControl.hasInstance()) {
            PlayerControl.getInstance().setActive(true);
        }
    }

    @Override
    public void setActiveState() {
        dev().setLastActiveTime(System.currentTimeMillis());
    }

    @Override
    public void release() {
        api("release");
        ControlStreamerHub.getInstance().removeListener(endStreamWatcher);
        GameFlowManager.getInstance().stop();
        UnionStatus.release();
        if (PlayerControl.hasInstance()) {
            PlayerControl.getInstance().destroyStream();
            PlayerControl.getInstance().closeNetwork();
        }
        PlayerControl.release();
        SensorHelper.getInstance().unregisterAll();
        LocationHelper.getInstance().stop();
        ReportQueue.getInstance().flushDeferred();
    }

    @Override
    public void onConfigurationChanged(OnChangeResolutionCallBack onChangeResolutionCallBack) {
        VideoBinder.getInstance().onOrientationChanged();
        if (PlayerControl.hasInstance()) {
            StreamConfig2 c = cfg();
            PlayerControl.getInstance().changeResolution(c.width, c.height, c.fpsSetting, onChangeResolutionCallBack);
        }
    }

    @Override
    public SurfaceView getStreamView() {
        return VideoBinder.getInstance().getRenderer();
    }

    @Override
    public void hideParentView(boolean hide) {
        app().setHideParentView(hide);
        LightPlayView v = VideoBinder.getInstance().getPlayView();
        if (v != null && v.getParent() instanceof android.view.View) {
            ((android.view.View) v.getParent()).setVisibility(hide ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
        }
    }

    @Override
    public String getVersion() {
        return TextUtils.isEmpty(sys().sdkVersion) ? VERSION : sys().sdkVersion;
    }

    // ---- cursor and input ----

    /** Shows or hides the cloud game's cursor and tells the stream server. */
    @Override
    public void showCursor(boolean show) {
        api("showCursor " + show);
        sys().setShowCursor(show);
        send(PacketCreator.createCursorPacket(show ? 1 : 0));
    }

    @Override
    public boolean isShowCursor() {
        return sys().isShowCursor();
    }

    @Override
    public void sendGameData(byte[] command) {
        if (command != null) {
            PlayerControl.getInstance().getInputSender().sendGameData2(command);
        }
    }

    @Override
    public void sendInputCoverData(String coverData) {
        if (coverData != null) {
            send(PacketCreator.createStringPacket(coverData));
        }
    }

    @Override
    public void sendDataToClipBoard(String clipboardText) {
        if (clipboardText != null) {
            send(PacketCreator.createZeroModeTextPacket(clipboardText.getBytes(StandardCharsets.UTF_8)));
        }
    }

    @Override
    public void setKeyBroadPasteData(String text, String pasteButtonText) {
        app().setPasteData(text, pasteButtonText);
    }

    @Override
    public void sendPasteData(String text) {
        if (!TextUtils.isEmpty(text)) {
            send(PacketCreator.createTextPacket(text.getBytes(StandardCharsets.UTF_8)));
        }
    }

    @Override
    public void disableAllInputCmd(boolean disable) {
        app().setDisableAllInputCmd(disable);
        if (PlayerControl.hasInstance()) {
            PlayerControl.getInstance().updateStreamState();
        }
    }

    @Override
    public boolean isDisableAllInputCmd() {
        return app().disableAllInputCmd;
    }

    @Override
    public void interceptFirstCmdAndConsume(boolean interceptFirstCmd) {
        app().setInterceptCmdAndConsume(interceptFirstCmd);
        app().setFirstKeyCallbackPending(interceptFirstCmd);
    }

    @Override
    public boolean isInterceptFirstCmd() {
        return app().isInterceptCmdAndConsume();
    }

    @Override
    public void setKeyEventRemapping(String keyEventRemapping) {
        this.keyEventRemapping = keyEventRemapping == null ? "" : keyEventRemapping;
    }

    public String getKeyEventRemapping() {
        return keyEventRemapping;
    }

    @Override
    public void setKeyEventHandleInSDK(boolean keyEventHandleInSDK) {
        this.keyEventHandleInSDK = keyEventHandleInSDK;
    }

    public boolean isKeyEventHandleInSDK() {
        return keyEventHandleInSDK;
    }

    @Override
    public void useSDKInputUi(boolean isUseSdkInputUi) {
        useSdkInputUi = isUseSdkInputUi;
        app().setEnableSdkIme(isUseSdkInputUi);
    }

    @Override
    public void openFloatViewInput(boolean openFloatViewInput) {
        app().setOpenFloatViewInput(openFloatViewInput);
    }

    @Override
    public void enableNativeIME(boolean enableNativeIME) {
        app().setEnableNativeIme(enableNativeIME);
    }

    @Override
    public boolean isNativeIME() {
        return app().isEnableNativeIme();
    }

    @Override
    public void setMouseRelativeMode(boolean flag) {
        app().setRelativeMode(flag);
    }

    @Override
    public boolean isMouseRelativeMode() {
        return app().relativeMode;
    }

    @Override
    public void hideSystemMouse(boolean hide) {
        app().setSystemMouseHide(hide);
    }

    @Override
    public void openUsbDriverService() {
        app().setOpenUsbDriverService(true);
    }

    @Override
    public void disableInputMouseAndKeyBoard(boolean disable) {
        app().setDisableInputDevices(disable);
    }

    @Override
    public boolean isDisableInputMouseAndKeyBoard() {
        return app().disableInputDevices;
    }

    @Override
    public void setPhysicalInputDeviceDisable(boolean disable) {
        app().setDisableInputDevices(disable);
    }

    @Override
    public void openGamePadMouseMode(boolean isOpen) {
        app().setOpenGamePadMouseMode(isOpen);
    }

    @Override
    public boolean isGamePadMouseModeOpen() {
        return app().isOpenGamePadMouseMode();
    }

    /** Asks the stream server which input type the game uses; the answer comes as a control message. */
    @Override
    public void queryInputType() {
        send(PacketCreator.createModePacket());
    }

    /** Gamepads, keyboards and mice attached to the device, each with the virtual pad it drives. */
    @Override
    public List<InputEntity> getAllInputDeviceInfo() {
        List<InputEntity> out = new ArrayList<>();
        Context c = GlobalData.getAppContext();
        if (c == null) {
            return out;
        }
        InputManager im = (InputManager) c.getSystemService(Context.INPUT_SERVICE);
        if (im == null) {
            return out;
        }
        List<Zennorio.PadInfo> pads = dev().getPadInfos();
        for (int id : im.getInputDeviceIds()) {
            InputDevice d = im.getInputDevice(id);
            if (d == null || d.isVirtual()) {
                continue;
            }
            InputEntity e = InputEntity.from(d);
            if (e.type == InputEntity.TYPE_OTHER) {
                continue;
            }
            if (pads != null) {
                for (Zennorio.PadInfo p : pads) {
                    if (p != null && p.dpadId == e.deviceId) {
                        e.vPadId = (int) p.vpadId;
                    }
                }
            }
            out.add(e);
        }
        return out;
    }

    @Override
    public void setGameVibrate(boolean vibrate) {
        VibrationHelper.getInstance().setEnabled(vibrate);
    }

    @Override
    public void setVibrate(boolean vibrate) {
        VibrationHelper.getInstance().setEnabled(vibrate);
    }

    @Override
    public boolean isVibrateOpend() {
        return VibrationHelper.getInstance().isEnabled();
    }

    @Override
    public boolean isGameVibrateOpend() {
        return VibrationHelper.getInstance().isEnabled();
    }

    @Override
    public Vibrator getVibrator() {
        Context c = GlobalData.getAppContext();
        return c == null ? null : (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
    }

    // ---- web pads and virtual pads ----

    private static String vpadCert() {
        return dev().vPadCert == null ? "" : dev().vPadCert;
    }

    private static int defaultVPad() {
        List<Zennorio.PadInfo> pads = dev().getPadInfos();
        return pads == null ? 1 : dev().findDefaultVPadId(pads);
    }

    /** The session's pad list comes from the stream server; without it there is no pad to join. */
    private static boolean hasPads() {
        List<Zennorio.PadInfo> pads = dev().getPadInfos();
        return pads != null && !pads.isEmpty();
    }

    private static boolean canBuildAddress(OnWebAddressCallBack cb) {
        if (!hasPads()) {
            if (cb != null) {
                cb.onFailed(-1, "no virtual pads in this session yet");
            }
            return false;
        }
        return true;
    }

    @Override
    public void getWebAddressAsync(boolean isLandScape, boolean autoClose, final OnWebAddressCallBack cb) {
        if (!canBuildAddress(cb)) {
            return;
        }
        final String url = dev().buildJoystickUrl(defaultVPad(), vpadCert(), false)
                + "&land=" + (isLandScape ? 1 : 0) + "&autoClose=" + (autoClose ? 1 : 0);
        qrcodeAddress = url;
        if (cb != null) {
            cb.onSuccess(url);
        }
    }

    @Override
    public void getSomatosensoryWebAddressParamsAsync(boolean isLandScape, boolean autoClose, OnWebAddressCallBack cb) {
        if (!canBuildAddress(cb)) {
            return;
        }
        if (cb != null) {
            cb.onSuccess(dev().buildConnectJsonWithEnv(defaultVPad(), vpadCert()));
        }
    }

    @Override
    public void getWebTouchAddressAsync(boolean isLandScapeStream, boolean hideControlVPad, OnWebAddressCallBack cb) {
        if (!canBuildAddress(cb)) {
            return;
        }
        String url = dev().buildJoystickUrlWithTouch(defaultVPad(), vpadCert(), false)
                + "&land=" + (isLandScapeStream ? 1 : 0) + "&hideVPad=" + (hideControlVPad ? 1 : 0);
        if (cb != null) {
            cb.onSuccess(url);
        }
    }

    @Override
    public void getMiniProgramParamsAsync(boolean isLandScape, OnWebAddressCallBack cb) {
        if (!canBuildAddress(cb)) {
            return;
        }
        if (cb != null) {
            cb.onSuccess(dev().buildJoystickUrl(defaultVPad(), vpadCert(), true));
        }
    }

    @Override
    public String getWebGamePadAddress() {
        if (!hasPads()) {
            return "";
        }
        return dev().buildJoystickUrl(defaultVPad(), vpadCert(), false);
    }

    @Override
    public String getQrcodeAddress() {
        return qrcodeAddress;
    }

    @Override
    public void releaseGamePadAsync(InputEntity inputEntity, OnWebAddressCallBack cb) {
        if (inputEntity == null || inputEntity.vPadId <= 0) {
            if (cb != null) {
                cb.onFailed(-1, "device has no virtual pad");
            }
            return;
        }
        List<Zennorio.PadInfo> pads = dev().getPadInfos();
        if (pads != null) {
            for (Zennorio.PadInfo p : pads) {
                if (p != null && p.vpadId == inputEntity.vPadId) {
                    p.dpadId = 0;
                }
            }
        }
        int released = inputEntity.vPadId;
        inputEntity.vPadId = 0;
        if (cb != null) {
            cb.onSuccess(String.valueOf(released));
        }
    }

    /** Allocates a group of free virtual pads (those no device drives), at most maxTotalVPad of them. */
    @Override
    public void allocateControlVPad(OnControlVPadCallBack cb, int maxTotalVPad) {
        this.maxTotalVPad = maxTotalVPad;
        List<Integer> free = new ArrayList<>();
        List<Zennorio.PadInfo> pads = dev().getPadInfos();
        if (pads != null) {
            for (Zennorio.PadInfo p : pads) {
                if (p != null && p.dpadId == 0 && !isInAnyGroup((int) p.vpadId) && free.size() < maxTotalVPad) {
                    free.add((int) p.vpadId);
                }
            }
        }
        if (free.isEmpty()) {
            if (cb != null) {
                cb.onFailed(-1, "no free virtual pad");
            }
            return;
        }
        int[] ids = new int[free.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = free.get(i);
        }
        int groupId = vpadGroupIds.incrementAndGet();
        vpadGroups.put(groupId, ids);
        if (cb != null) {
            cb.onSuccess(groupId, ids);
        }
    }

    private boolean isInAnyGroup(int vpadId) {
        for (int[] ids : vpadGroups.values()) {
            for (int id : ids) {
                if (id == vpadId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void releaseControlVPad(OnControlVPadCallBack cb, int controlVPadGroupId) {
        int[] ids = vpadGroups.remove(controlVPadGroupId);
        if (cb == null) {
            return;
        }
        if (ids == null) {
            cb.onFailed(-1, "unknown group " + controlVPadGroupId);
        } else {
            cb.onSuccess(controlVPadGroupId, ids);
        }
    }

    /** Releases every group, then allocates anew; timeOut bounds nothing locally and is logged. */
    @Override
    public void manageRecycleControlVPad(OnControlVPadCallBack cb, int maxTotalVPad, long timeOut) {
        api("manageRecycleControlVPad max=" + maxTotalVPad + " timeout=" + timeOut);
        vpadGroups.clear();
        allocateControlVPad(cb, maxTotalVPad);
    }

    @Override
    public int getMaxTotalVPad() {
        return maxTotalVPad;
    }

    @Override
    public void setNoFreeVPad(boolean noFreeVPad) {
        app().setNoFreeVPad(noFreeVPad);
    }

    // ---- files, screenshots and recording ----

    private static String fileHost() {
        return dev().getDirectIpAddress();
    }

    @Override
    public void fileExplorer(int REQUEST_CODE_VFILE) {
        Activity a = VideoBinder.getInstance().getActivity();
        if (a == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fileRequestCode = REQUEST_CODE_VFILE;
        a.startActivityForResult(intent, REQUEST_CODE_VFILE);
    }

    /** A file chosen in fileExplorer is uploaded to the cloud game's file folder. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != fileRequestCode || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final android.net.Uri uri = data.getData();
        final Context c = GlobalData.getAppContext();
        if (c == null) {
            return;
        }
        // The chosen document is copied into the cache (content URIs have no file path), then uploaded.
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                String name = uri.getLastPathSegment() == null ? "upload" : new File(uri.getLastPathSegment()).getName();
                File dir = new File(c.getCacheDir(), "lightplay_upload");
                File copy = new File(dir, name);
                try {
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new java.io.IOException("cannot create " + dir);
                    }
                    try (java.io.InputStream in = c.getContentResolver().openInputStream(uri);
                         java.io.OutputStream out = new java.io.FileOutputStream(copy)) {
                        if (in == null) {
                            throw new java.io.IOException("cannot open " + uri);
                        }
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                } catch (java.io.IOException e) {
                    VIULogger.water(6, TAG, "upload copy failed: " + e.getMessage());
                    return;
                }
                String url = FileTransferHelper.buildPutFileUrl(fileHost(), dev().getDirectPort(), dev().getFlowId(), 1);
                FileUploader.create().setUrl(url).setSourcePath(copy.getAbsolutePath()).setCleanupOnSuccess(true).execute2();
            }
        });
    }

    @Override
    public void getAllUserResourceInfo(OnUserResouceInfoCallBack cb) {
        if (cb == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", app().uuid);
            json.put("gameId", dev().getGameId());
            json.put("archiveId", app().getArchiveId());
            json.put("archiveName", app().getArchiveName());
            json.put("wallPaperId", app().getWallPaperId());
            json.put("vPadCount", dev().getPadInfos() == null ? 0 : dev().getPadInfos().size());
        } catch (JSONException e) {
            cb.onFailed(-1, e.getMessage());
            return;
        }
        cb.onResult(json.toString());
    }

    @Override
    public void setUserPolicy(int userPolicy) {
        app().setUserPolicy(userPolicy);
    }

    @Override
    public void sendGameActionData(GameAction action, String data) {
        if (action == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("action", action.code);
            json.put("name", action.name);
            json.put("data", data == null ? "" : data);
        } catch (JSONException e) {
            return;
        }
        sendGameData(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** object is a file path (String or File) for a picture upload; the app is told of the action. */
    @Override
    public void sendFileData(ActionType action, Object object) {
        String path = object instanceof File ? ((File) object).getAbsolutePath() : object == null ? null : object.toString();
        if (path == null) {
            return;
        }
        String url = FileTransferHelper.buildPutFileUrl(fileHost(), dev().getDirectPort(), dev().getFlowId(), 2);
        FileUploader.create().setUrl(url).setSourcePath(path).executeAsync();
        APPListenerHelper.getInstance().dispatchFileTransferAction(action, path);
    }

    /** Downloads remoteDirectory/fileName from the cloud game and hands its bytes to the callback. */
    @Override
    public void getFileData(String remoteDirectory, final String fileName, final OnFileDataCallBack cb) {
        Context c = GlobalData.getAppContext();
        if (c == null || cb == null) {
            return;
        }
        final File folder = new File(c.getCacheDir(), "lightplay_files");
        String name = TextUtils.isEmpty(remoteDirectory) ? fileName : remoteDirectory + "/" + fileName;
        String url = FileTransferHelper.buildGetFileUrl(fileHost(), dev().getDirectPort(), dev().getFlowId(), name, 1);
        DownloadManager2.create().setUrl(url).setFolder(folder.getAbsolutePath()).setFileName(fileName).setOverwrite(true)
                .setCallback(new DownloadCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            byte[] bytes = java.nio.file.Files.readAllBytes(new File(folder, fileName).toPath());
                            cb.onFileData(fileName, bytes);
                        } catch (java.io.IOException e) {
                            cb.onFailed(fileName, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        cb.onFailed(fileName, msg);
                    }
                }).start();
    }

    @Override
    public void getScreenShotFile(String url, String imageId, OnResultCallBack onResultCallBack) {
        PlayerControl.getInstance().setResultCallBack(imageId, url, onResultCallBack);
    }

    @Override
    public String getUploadImageUrl() {
        return FileTransferHelper.buildPutFileUrl(fileHost(), dev().getDirectPort(), dev().getFlowId(), 2);
    }

    @Override
    public String getDownloadImageUrlWithFile(String fileName) {
        return FileTransferHelper.buildGetFileUrl(fileHost(), dev().getDirectPort(), dev().getFlowId(), fileName, 2);
    }

    @Override
    public void saveFile(String path, int saveType) {
        FileTransferHelper.dispatchTask(saveType == 2 ? 6 : 2, path, saveType);
    }

    @Override
    public void startLocalScreenshot(OnScreenshotCallBack onScreenshotCallBack) {
        PlayerControl.getInstance().captureScreenshot(onScreenshotCallBack);
    }

    @Override
    public void startScreenshot(OnScreenshotCallBack onScreenshotCallBack) {
        PlayerControl.getInstance().requestRemoteScreenshot(onScreenshotCallBack);
    }

    @Override
    public void captureFrame(final OnFrameCaptureCallback callback) {
        if (callback == null) {
            return;
        }
        PlayerControl.getInstance().captureScreenshot(new OnScreenshotCallBack() {
            @Override
            public void onSuccess(byte[] png) {
                Bitmap bmp = png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
                if (bmp == null) {
                    callback.onFailed("decode failed");
                } else {
                    callback.onCaptured(bmp);
                }
            }

            @Override
            public void onFailed(String reason) {
                callback.onFailed(reason);
            }
        });
    }

    @Override
    public void startAudioRecord(boolean enable, OnAudioListener listener) {
        RecordManager rm = RecordManager.getInstance();
        rm.setAudioEnabled(enable);
        if (enable) {
            rm.start(false);
        } else {
            rm.stop();
        }
        if (listener != null) {
            listener.onAudioRecordState(rm.isRecording());
        }
    }

    @Override
    public boolean setCloudYUVData(int bufferId, int size, int frameId) {
        if (bufferId < 0 || size <= 0) {
            return false;
        }
        send(PacketCreator.createYuvDataPacket(bufferId, size, frameId));
        return true;
    }

    @Override
    public void uploadLocalLog(IUploadListener uploadListener) {
        String path = sys().logPath;
        if (TextUtils.isEmpty(path)) {
            if (uploadListener != null) {
                uploadListener.onUploadFailed("no log path, call setLogPath first");
            }
            return;
        }
        FileUploader.create().setUrl(NetApi.getInstance().getLogUrl()).setSourcePath(path)
                .setCompressMode(FileUploader.CompressMode.COMPRESS_ZIP).setListener(uploadListener).executeAsync();
    }

    @Override
    public void setLogPath(String logPath) {
        sys().setLogPath(logPath);
    }

    @Override
    public String getGameDataLogAddress() {
        return app().getGameDataLogAddress();
    }

    // ---- sensors, location, audio, permissions ----

    @Override
    public void openSensor(int sensorType, int samplingPeriod) {
        Context c = GlobalData.getAppContext();
        if (c != null) {
            SensorHelper.getInstance().init(c);
        }
        SensorHelper.getInstance().registerSensor(sensorType, samplingPeriod);
    }

    @Override
    public void closeSensor(int sensorType) {
        SensorHelper.getInstance().unregisterSensor(sensorType);
    }

    @Override
    public void getLocation(OnLocationListener onLocationListener) {
        Context c = GlobalData.getAppContext();
        if (c != null) {
            LocationHelper.getInstance().init(c);
        }
        LocationHelper.getInstance().start(onLocationListener);
    }

    @Override
    /**
     * Answers on the main thread with status 2099, the same status as the cloud game's own volume
     * notification: the last volume it reported, else the one the app set.
     */
    public void getVolumeAsync() {
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                APPListenerHelper.getInstance().dispatchOnPlayStatusListener(ErrorCode.STATUS_RECEIVE_VOLUME_NOTIFY, app().volume, 0, 0, "音量回调通知");
            }
        });
    }

    @Override
    public void setVolume(int vol) {
        app().setVolume(Math.max(0, Math.min(100, vol)));
        AudioBinding.getInstance().updateMuteState();
    }

    @Override
    public void setAudioMute(boolean muted) {
        DataCenter2.getInstance().getAudioSettings().setMuted(muted);
        AudioBinding.getInstance().updateMuteState();
    }

    @Override
    public void enableAutoRequestPermission(boolean autoRequestPermission) {
        app().setAutoRequestPermission(autoRequestPermission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LightPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // ---- identity, room and report settings ----

    @Override
    public void setJoinMethod(final PlayMode joinMethod) {
        app().setJoinMode(joinMethod);
    }

    @Override
    public void setSupportPlayMode(List<PlayMode> modes) {
        app().setSupportMode(modes);
    }

    @Override
    public void setGameParams(GameType gameType, String gameParams) {
        app().addExtraParam(gameType, gameParams);
    }

    @Override
    public String getUuId() {
        return app().uuid;
    }

    @Override
    public Bundle getClientAreaInfo() {
        Bundle b = new Bundle();
        AppData a = app();
        b.putString("isp", a.clientIsp);
        b.putString("country", a.clientCountry);
        b.putString("province", a.clientProvince);
        b.putString("city", a.clientCity);
        b.putInt("areaType", dev().getAreaType());
        return b;
    }

    @Override
    public void updateToken(String token) {
        app().setAppToken(token);
    }

    @Override
    public void setAppToken(String token) {
        app().setAppToken(token);
    }

    @Override
    public Object debug_get(String key) {
        return DebugBridge.getValue(key);
    }

    @Override
    public boolean debug_set(String key, Object value, Object value2, Object value3, Object value4) {
        return DebugBridge.setValue(key, value, value2, value3, value4);
    }

    @Override
    public void setDebugSdpError(int errorType) {
        debugSdpError = errorType;
    }

    public int getDebugSdpError() {
        return debugSdpError;
    }

    @Override
    public void setAreaType(int area) {
        dev().setAreaType(area);
    }

    @Override
    public void setAreaType(int areaType, List<AreaSpecInfo> modes) {
        dev().setAreaType(areaType);
        dev().setAreaApplyMode(areaType, modes);
    }

    @Override
    public String getFlowId() {
        return dev().getFlowId();
    }

    @Override
    public void resetHangUpTime(int hangUpTime) {
        this.hangUpTime = hangUpTime;
        dev().setIdleDuration(hangUpTime);
    }

    @Override
    public DeviceType getDevMode() {
        return app().getDeviceTypeMode();
    }

    @Override
    public void setDevMode(DeviceType mClientType) {
        app().setDeviceTypeMode(mClientType);
    }

    @Override
    public void setDevModeInt(int devMode) {
        for (DeviceType t : DeviceType.values()) {
            if (t.getDevMode() == devMode) {
                app().setDeviceTypeMode(t);
                return;
            }
        }
        app().setDeviceTypeMode(DeviceType.PHONE_DEV_NULL);
    }

    @Override
    public void setDevType(DevType mDevType) {
        app().setDevType(mDevType);
    }

    @Override
    public void setSessionId(String sessionId) {
        app().setSessionId(sessionId);
    }

    @Override
    public void setRoom(int room) {
        dev().roomId = room;
    }

    @Override
    public String getEngineServerIp() {
        return dev().getLsHostIp();
    }

    @Override
    public void setGameType(int gameType) {
        app().setGameType(gameType);
    }

    @Override
    public void setArchiveId(long archiveId) {
        app().setArchiveId(archiveId);
    }

    @Override
    public void setArchiveName(String archiveName) {
        app().setArchiveName(archiveName);
    }

    @Override
    public void setTargetUuid(long target_uuid) {
        app().setTargetUuid(target_uuid);
    }

    @Override
    public void setWallPaperID(long wallpaper_id) {
        app().setWallPaperId(wallpaper_id);
    }

    @Override
    public void setEntryUuid(long entryUuId) {
        app().setEntryUuid(entryUuId);
    }

    @Override
    public int getRetrievedTime() {
        return retrievedTime;
    }

    /** Play time the service granted for this session, in seconds. */
    public void setRetrievedTime(int seconds) {
        retrievedTime = seconds;
    }

    @Override
    /** Sends an error the app met to the report server, as report code and error code errCode. */
    public void reportErrcode(final int errCode) {
        api("reportErrcode " + errCode);
        final long now = System.currentTimeMillis();
        ExecutorHolder.HandlerThreadExecutor executor = ExecutorHolder.getExecutor();
        executor.start();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ReportManager2.getInstance().sendReport(errCode, "error reported by app", errCode, "", now);
            }
        });
    }

    @Override
    public void setReportExtraParams(ReportParams reportParams) {
        app().setReportParams(reportParams == null ? new ReportParams() : reportParams);
    }

    @Override
    public void setAddressConfig(AddressConfig addressConfig) {
        if (addressConfig == null) {
            return;
        }
        String url = addressConfig.getUnionUrl();
        if (url != null) {
            NetApi.getInstance().setUnionUrl(url, addressConfig.https);
            NetApi.getInstance().setUnionHost(url);
            if (addressConfig.unionPort > 0) {
                NetApi.getInstance().setUnionPort(addressConfig.unionPort);
            }
        }
        if (!TextUtils.isEmpty(addressConfig.apiHost)) {
            NetApi.getInstance().setApiHost(addressConfig.apiHost);
        }
    }

    @Override
    public void setMeetingId(String meetingId) {
        app().setMeetingId(meetingId);
    }

    @Override
    public String getChargeId() {
        return chargeId;
    }

    @Override
    public void getSessionTimeout(String sessionId, OnAsyncTaskCallback cb) {
        if (cb == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            json.put("timeoutMode", app().timeoutMode);
            json.put("hangUpTime", hangUpTime);
        } catch (JSONException e) {
            cb.onFailed(-1, e.getMessage());
            return;
        }
        cb.onSuccess(json.toString());
    }

    @Override
    public void setSessionTimeout(int timeoutState, int userState, int localState, OnAsyncTaskCallback cb) {
        app().timeoutMode = timeoutState;
        if (cb != null) {
            cb.onSuccess("{\"timeoutState\":" + timeoutState + ",\"userState\":" + userState + ",\"localState\":" + localState + "}");
        }
    }

    @Override
    public void restartGame(OnRestartGameCallBack onRestartGameCallBack) {
        api("restartGame");
        PlayerControl pc = PlayerControl.getInstance();
        pc.setRestartGameCallBack(onRestartGameCallBack);
        pc.restart();
    }
}
