/*
 * Holds one session's launch settings that the host app supplies to the cloud-play layer:
 * credentials and signature, user and target ids, play modes, stream and codec choices, input and
 * display flags, and report data. `init` must run first. It copies the identity fields, fills the
 * play-mode bit table and picks the starting game type and stream protocol from `NetApi`. Setters
 * then change single settings, most of them logging through `VIULogger` and masking tokens.
 * Getters such as `getStreamProtocol`, `getDeviceTypeMode`, `getSupportModeValue` and
 * `getJoinModeValue` work out their values from several fields at read time. `reset` clears only
 * the per-launch fields, so one instance is reused across sessions.
 */
package com.draletro.core.datacenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.draletro.adapter.contract.AdapterContract;
import com.draletro.core.api.ReportParams;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.entity.ScanCodeEntity;
import com.draletro.play.api.DevType;
import com.draletro.play.api.GameType;
import com.draletro.play.api.PlayMode;
import com.draletro.play.api.PlayOrientation;
import com.draletro.play.api.PlayQualityLevel;
import com.draletro.play.config.NetApi;
import com.pb.nano.Zennorio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppData{
    public Context appContext;            //上下文
    public String appId = "";
    public String accessKey = "";

    public String sign;
    /**
     * 时间戳
     */
    public long timeStamp;

    /**
     * 随机数
     */
    public String nonce;
    /**
     * 业务ID
     */
    public String bizId;

    public String accessKeySecret = "";

    public String areaToken = "";
    public String beLaunchExternalParams = "";

    public String appToken = "";

    public String appUniqueToken = "";

    public ProtocolVersion protocolVersion = ProtocolVersion.v1;

    public boolean ipV6Priority;
    public boolean isPhone;
    public List<Zennorio.ExtraParam> extraParams;
    /**
     * Default allocation tag 2; `reset` puts it back to 2 rather than 0, so a later launch starts
     * from the same value as a fresh object.
     */
    public int allocateResourceType = 2;

    private long archiveId;
    public String appUserId;
    public String deviceModel;
    public String sessionId;


    /**
     * Numeric copy of `uuid`, set only when `init` can parse the string. If parsing fails it keeps
     * its previous value, which is 0 on a new object.
     */
    public long nUuid;
    public String uuid = "";
    public String launchExternalParams = "";
    /**
     * Starts true and is changed only through `setDefaultFlag`; `reset` does not touch it.
     */
    private boolean defaultFlag = true;
    private JSONObject baseInfo;
    public List<PlayMode> supportModes = new ArrayList<>();           // 支持的游戏模式
    public boolean openUsbDriverService;                             //是否启动usb当地服务
    private PlayMode joinMode;                                // 选择的游戏模式
    /**
     * Maps each play mode to its own bit (1, 2, 4, 8, 16) so supported modes can be OR-ed into one
     * mask. It is empty until `init` calls `initPlayModeData`.
     */
    private Map<PlayMode, Integer> playModeData = new HashMap<>();
    /**
     * Target user id that was set through `setTargetUuid`; it is kept apart from `entryUuid` and
     * from the caller's own `nUuid`.
     */
    private long targetUuid;
    public long entryUuid;
    public int authVer = 1;                       //认证版本
    public String ticket;
    public String ticketNonce;
    public long ticketStamp;
    public boolean relativeMode;                        // 相对模式
    private boolean callOnNewInterface;                  // 是否使用新接口获取数据
    private int roomLevel;
    public int roomPriority;

    public PlayQualityLevel qualityLevel = PlayQualityLevel.P720; //设置的链接画质
    public String gameDataLogAddress;
    public boolean fullLandScape; //默认竖屏  true:横屏  false：竖屏
    public boolean disableShortcutKeys;
    public boolean immersiveMode;
    public boolean reservedFlag;
    public boolean disableInputDevices;

    public ReportParams reportParams = new ReportParams();
    /**
     * 1 by default; `init` sets it to 2 when `NetApi` reports the Ktx protocol, and `setGameType`
     * may override it later.
     */
    public int gameType = 1;

    private int queueLevel;

    /**
     * Locally chosen protocol. `getStreamProtocol` uses it only when `beStreamProtocol` is 0, and
     * treats a value of 0 or less as 1.
     */
    private int streamProtocol;
    private boolean enableNativeIme;

    private boolean enableSdkIme;

    public boolean isH265;//默认不开启h265编码.
    public boolean tryH264;
    private boolean enableVfr;

    public String customInfo;

    private String meetingId;
    public long wallPaperId;

    public String archiveName;

    private boolean nativeFullScreenFlag; //默认false

    private int userPolicy;

    //屏蔽所有操作指令发送
    public boolean disableAllInputCmd;

    public ScanCodeEntity scanCodeEntity;

    private boolean openFloatViewInput;

    //横竖屏
    public PlayOrientation orientation = PlayOrientation.PORTRAIT;

    //声音
    public int volume = 100;
    private int rSetId;
    private long unusedTimestamp;
    private String extraData;
    private String extraInfo;
    public boolean noFreeVPad;
    // Text and button label of the keyboard's paste button (ILightPlay.setKeyBroadPasteData).
    private String pasteData;
    private String pasteButtonText;
    // The app wants one status callback for the first key while input is intercepted.
    private boolean firstKeyCallbackPending;
    // How the gamepad and controls behave (debug bridge): handle mode 0..2, control mode 0/1.
    private int handleMode;
    private int controlMode;
    private String debugParam;
    public boolean debugOverride;
    // The stream's video may be switched off for debugging.
    private boolean streamEnabled = true;
    // Timeout mode of the stream start: 2 selects the longer timeouts (TimeoutConfig).
    public int timeoutMode;
    // Stream settings (JSON) the player is set up with (PlayPreferences).
    public String playConfig = "";
    // Where the player is, for the quality reports: network operator, country, province, city.
    public String clientIsp = "";
    public String clientCountry = "";
    public String clientProvince = "";
    public String clientCity = "";
    // The data centre the session runs in.
    private String idc = "";
    // Launch parameters of the operator channel: report address and the user's phone and code.
    public final LaunchParams launchParams = new LaunchParams();

    /**
     * Each field starts as an empty string, and `set` turns any null argument into an empty
     * string, so the getters never return null.
     */
    public static class LaunchParams {
        private String reportUrl = "";
        private String phone = "";
        private String user_code = "";

        public String getReportUrl() {
            return reportUrl;
        }

        public String getPhone() {
            return phone;
        }

        public String getUser_code() {
            return user_code;
        }

        /**
         * All three values are replaced together; any one passed as null is stored as "".
         */
        public void set(String reportUrl, String phone, String userCode) {
            this.reportUrl = reportUrl == null ? "" : reportUrl;
            this.phone = phone == null ? "" : phone;
            this.user_code = userCode == null ? "" : userCode;
        }
    }

    // The web joystick page is opened from an H5 (web) host; sent as isH5 with the joystick links.
    public boolean h5Flag;
    // Whether the pad list given by the server has been shown to the player since it last changed.
    private boolean padInfoReady;

    public boolean openGamePadMouseMode;

    private boolean systemMouseHide;

    private boolean interceptCmdAndConsume;       // 是否拦截指令事件
    private boolean interceptCmdFlag;              // 默认false 是否设置了拦截指令事件属性

    /**
     * `PHONE_DEV_NULL` means "not chosen". In that case `getDeviceTypeMode` derives phone or TV
     * from `isPhone` instead of returning this field.
     */
    private DeviceType deviceTypeMode = DeviceType.PHONE_DEV_NULL; //默认未设置
    //是否允许自动申请权限
    private boolean isAutoRequestPermission;

    private boolean disableDecodeFlow;
    private boolean streamChanged;

    public boolean hideParentView;

    private boolean signWithTicket;

    // 踢人人id
    private int kickedUuid;

    private boolean customFlag;

    public String udid;
    public String oaid;
    public String reservedInfo;
    public String reservedParam;
    public String reservedValue;
    public String reservedText;
    public String reservedData;


    private String deviceId;
    private int rtcRenderType;

    /**
     * Protocol that overrides the local choice. When it is nonzero, `getStreamProtocol` returns it
     * in place of `streamProtocol`, unless the adapter check forces 2.
     */
    private int beStreamProtocol;


    /**
     * Only read by `toString`, where it is printed under the label `signType`.
     */
    public enum ProtocolVersion {
        v1, v31, v32
    }

    /**
     * The bits must match the ones hard-coded in `getJoinModeValue`, so that a join mode and a
     * supported-mode mask use the same encoding.
     */
    private void initPlayModeData() {
        this.playModeData.put(PlayMode.CutScreen, 1);
        this.playModeData.put(PlayMode.Assist, 2);
        this.playModeData.put(PlayMode.Against, 4);
        this.playModeData.put(PlayMode.Watch, 8);
        this.playModeData.put(PlayMode.Meeting, 16);
    }

    public int getUserPolicy() {
        return userPolicy;
    }

    public long getWallPaperId() {
        return wallPaperId;
    }

    public boolean isAutoRequestPermission() {
        return isAutoRequestPermission;
    }

    public boolean isInterceptCmdFlag() {
        return interceptCmdFlag;
    }

    public boolean isCallOnNewInterface() {
        return callOnNewInterface;
    }

    public boolean isDisableDecodeFlow() {
        return disableDecodeFlow;
    }

    public boolean isCustomFlag() {
        return customFlag;
    }

    public boolean isEnableNativeIme() {
        return enableNativeIme;
    }

    public boolean isEnableSdkIme() {
        return enableSdkIme;
    }

    public boolean isInterceptCmdAndConsume() {
        return interceptCmdAndConsume;
    }

    /**
     * False while no join mode has been set, because `joinMode` starts null.
     */
    public boolean isWatchMode() {
        return this.joinMode == PlayMode.Watch;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    public boolean isNativeFullScreen() {
        return nativeFullScreenFlag;
    }

    public boolean isNoFreeVPad() {
        return noFreeVPad;
    }

    /**
     * True only when neither a supported mode nor a join mode has been given. For example, an
     * empty `supportModes` and a null `joinMode` give 0 and 0, so the result is true.
     */
    public boolean isNoTunnelMode() {
        return getSupportModeValue() == 0 && getJoinModeValue() == 0;
    }

    public boolean isOpenFloatViewInput() {
        return openFloatViewInput;
    }

    public boolean isOpenGamePadMouseMode() {
        return openGamePadMouseMode;
    }

    public boolean isSignWithTicket() {
        return signWithTicket;
    }

    public boolean isStreamChanged() {
        return streamChanged;
    }

    public boolean isSystemMouseHide() {
        return systemMouseHide;
    }

    public boolean isTryH264() {
        return tryH264;
    }

    /**
     * Clears only the per-launch data: tokens, external params, extras, the USB and decode flags,
     * and the custom flag. Identity fields from `init`, such as `appId`, the keys and `uuid`, are
     * kept for the next launch, and so are most display and input settings.
     */
    public void reset() {
        appToken = "";
        appUniqueToken = "";
        // Set to null rather than emptied; `addExtraParam` recreates the list when it finds null.
        extraParams = null;
        openUsbDriverService = false;
        areaToken = "";
        beLaunchExternalParams = "";
        launchExternalParams = "";
        // Brought back to the field's own default of 2, not to 0.
        allocateResourceType = 2;
        disableDecodeFlow = false;
        extraData = null;
        extraInfo = null;
        customFlag = false;

    }

    public void setAllocateResourceType(int tag) {
        VIULogger.water(9, "DataCenter", "API-> setAllocateResourceType=" + tag);
        allocateResourceType = tag;
    }

    public void setArchiveId(long archiveId) {
        VIULogger.water(9, "DataCenter", "API-> setArchiveId=" + archiveId);
        this.archiveId = archiveId;
    }

    /**
     * Does nothing when given null, so it can be called before a context exists.
     */
    public void applyOrientation(Context context) {
        if (context == null) {
            return;
        }

        //横竖屏判定
        Configuration configuration = context.getResources().getConfiguration(); // 获取设置的配置信息
        // `fullLandScape` and `orientation` come from the same configuration value, which keeps
        // them consistent. A landscape device gives true and LANDSCAPE; every other value gives
        // false and PORTRAIT.
        this.setFullLandScape(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
        orientation = configuration.orientation
                == Configuration.ORIENTATION_LANDSCAPE ? PlayOrientation.LANDSCAPE : PlayOrientation.PORTRAIT;
        VIULogger.water(9, "AppData", "App orientation: " + (orientation.ordinal() == 0 ? "LANDSCAPE" : "PORTRAIT"));
    }

    /**
     * Must run before the other methods that rely on its work. It is the only place that fills
     * `playModeData` and creates `extraParams`, and it sets `appContext`. `context` must not be
     * null, because `getApplicationContext` is called on it.
     */
    public void init(
            Context context,
            String appId,
            String accessKey,
            String bizId,
            String sign,
            long timeStamp,
            String nonce,
            String uuid,
            String appToken,
            boolean isPhone,
            String accessKeySecret,
            String udid,
            String oaid
    ) {
        // Keeps the application context rather than the passed one; `applyOrientation` below is
        // still given the passed context.
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.accessKey = accessKey;
        this.bizId = bizId;
        this.uuid = uuid;
        this.appToken = appToken;
        this.isPhone = isPhone;
        this.udid = udid;
        this.oaid = oaid;
        this.accessKeySecret = accessKeySecret;

        this.sign = sign;
        this.timeStamp = timeStamp;
        this.nonce = nonce;

        // A non-numeric or null `uuid` throws `NumberFormatException`, which is swallowed, so
        // `nUuid` stays at its old value.
        try {
            this.nUuid = Long.parseLong(uuid);
        } catch (NumberFormatException ignored) {
        }

        // Replaces any earlier list, so extra params added before `init` are dropped.
        this.extraParams = new ArrayList<>();
        this.deviceModel = Build.BRAND + " " + Build.MODEL;

        // Calling this on a second `init` only overwrites the same five keys, so it can run more
        // than once.
        initPlayModeData();

        // Game type and stream protocol move together here. Ktx gives `gameType` 2 and
        // `streamProtocol` 2; otherwise both are 1.
        boolean isKtxProtocol = NetApi.getInstance().isKtxProtocol();
        int gameType = isKtxProtocol ? 2 : 1;
        this.gameType = gameType;
        this.streamProtocol = gameType == 2 ? 2 : 1;

        // Runs last, so the orientation follows the context at `init` time. Its `setFullLandScape`
        // call logs that change like an API call.
        applyOrientation(context);
    }

    public void setReportParams(ReportParams params) {
        this.reportParams = params;
    }

    public void setScanCodeEntity(ScanCodeEntity entity) {
        this.scanCodeEntity = entity;
    }

    public void setDeviceTypeMode(DeviceType mode) {
        this.deviceTypeMode = mode;
    }

    /**
     * `devType` must not be null. Anything other than `PHONE` sets `isPhone` to false, and
     * `getDeviceModelType` and `getDeviceTypeMode` then report TV.
     */
    public void setDevType(DevType devType) {
        VIULogger.water(9, "DataCenter", "API-> setDevType = " + devType);
        isPhone = devType.equals(DevType.PHONE);
    }


    /**
     * Converts the game type to a numeric business id and adds one entry to `extraParams` with
     * version 1. For example, LEGEND with "{}" adds bizId 2 and bizParam "{}". Any type not listed
     * maps to 0. Each call appends an entry, so calling twice with the same type gives two
     * entries.
     */
    public void addExtraParam(GameType gameType, String extraParamsJson) {
        int bizId;
        switch (gameType) {
            case STEAM:
                bizId = 1;
                break;
            case LEGEND:
                bizId = 2;
                break;
            case CLOUD_NATIVE_GAME:
                bizId = 3;
                break;
            case PASS_THROUGH:
                bizId = 4;
                break;
            default:
                bizId = 0;
                break;
        }

        Zennorio.ExtraParam extraParam = new Zennorio.ExtraParam();
        extraParam.bizId = bizId;
        extraParam.bizParam = extraParamsJson;
        extraParam.bizVersion = 1;
        // Needed because `reset` nulls the list, and this method may be called before `init`.
        if (extraParams == null) {
            extraParams = new ArrayList<>();
        }
        extraParams.add(extraParam);
    }

    /**
     * The parameter name hides the enum type, which is why the comparison below spells out the
     * full class name.
     */
    public void setJoinMode(PlayMode PlayMode) {
        VIULogger.water(9, "DataCenter", "API-> setJoinMode=" + PlayMode);
        this.joinMode = PlayMode;
        // Watch mode switches off all input commands. Switching to another mode later does not
        // turn them back on; that takes an explicit `setDisableAllInputCmd(false)`.
        if (PlayMode == com.draletro.play.api.PlayMode.Watch) {
            setDisableAllInputCmd(true);
        }
    }

    public void setAppToken(String appToken) {
        // Logs only whether a token is present, never its value.
        VIULogger.water(9, "DataCenter", "API-> setAppToken=" + (appToken == null ? "null" : "***"));
        this.appToken = appToken;
    }

    /**
     * Stores the ticket, its nonce and its stamp together with two switches: `newInterface` feeds
     * `isCallOnNewInterface`, and `signType` feeds `isSignWithTicket`.
     */
    public void setTicket(String
                                  ticket,
                          String nonce,
                          long stamp,
                          boolean newInterface,
                          boolean signType) {
        this.ticket = ticket;
        this.ticketNonce = nonce;
        this.ticketStamp = stamp;
        this.callOnNewInterface = newInterface;
        this.signWithTicket = signType;
    }

    public void setSupportMode(List<PlayMode> modes) {
        this.supportModes = modes;
        VIULogger.water(9, "DataCenter", "API-> setSupportMode=" + modes.toString());
    }

    public void setBaseInfo(JSONObject baseInfo) {
        VIULogger.water(9, "DataCenter", "API-> setBaseInfo" + baseInfo);
        this.baseInfo = baseInfo;
    }

    public void setEnableNativeIme(boolean enableNativeIme) {
        VIULogger.water(9, "DataCenter", "API-> enableNativeIME=" + enableNativeIme);
        this.enableNativeIme = enableNativeIme;
    }

    public String getAppUserId() {
        return appUserId;
    }


    public void setBeStreamProtocol(int beStreamProtocol) {
        VIULogger.water(9, "DataCenter", "API-> setBeStreamProtocol=" + beStreamProtocol);
        this.beStreamProtocol = beStreamProtocol;
    }

    public void setEntryUuid(long entryUuid) {
        VIULogger.water(9, "DataCenter", "API-> setEntryUuid=" + entryUuid);
        this.entryUuid = entryUuid;
    }

    public void setAppUniqueToken(String appUniqueToken) {
        VIULogger.water(9, "DataCenter", "API-> setAppUniqueToken=" + (appUniqueToken == null ? "null" : "***"));
        this.appUniqueToken = appUniqueToken;
    }

    public void setEnableSdkIme(boolean enableSdkIme) {
        VIULogger.water(9, "DataCenter", "API-> enableNativeIME=" + enableSdkIme);
        this.enableSdkIme = enableSdkIme;
    }

    public long getArchiveId() {
        return archiveId;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setTargetUuid(long targetUuid) {
        VIULogger.water(9, "DataCenter", "API-> setTargetUuid=" + targetUuid);
        this.targetUuid = targetUuid;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setAutoRequestPermission(boolean autoRequestPermission) {
        isAutoRequestPermission = autoRequestPermission;
    }

    public String getArchiveName() {
        return archiveName;
    }

    public void setKickedUuid(int kuuid) {
        VIULogger.water(9, "DataCenter", "API-> setKickedUuid= " + kuuid);
        this.kickedUuid = kuuid;
    }

    public void setWallPaperId(long wallPaperId) {
        VIULogger.water(9, "DataCenter", "API-> setWall_paper_id=" + wallPaperId);
        this.wallPaperId = wallPaperId;
    }

    public void setArchiveName(String archiveName) {
        VIULogger.water(9, "DataCenter", "API-> setArchiveName=" + archiveName);
        this.archiveName = archiveName;
    }

    public void setInterceptCmdFlag(boolean interceptCmdFlag) {
        VIULogger.water(9, "DataCenter", "API-> setInterceptCmdAndConsume= " + interceptCmdAndConsume);
        this.interceptCmdFlag = interceptCmdFlag;
    }

    public JSONObject getBaseInfo() {
        return baseInfo;
    }

    public void setRoomLevel(int roomLevel) {
        this.roomLevel = roomLevel;
    }

    public void setAreaToken(String areaToken) {
        VIULogger.water(9, "DataCenter", "API-> setAreaToken=" + (areaToken == null ? "null" : "***"));
        this.areaToken = areaToken;
    }

    public void setDisableAllInputCmd(boolean disableAllInputCmd) {
        VIULogger.water(9, "DataCenter", "API-> setDisableAllInputCmd=" + disableAllInputCmd);
        this.disableAllInputCmd = disableAllInputCmd;
    }

    public int getBeStreamProtocol() {
        return beStreamProtocol;
    }

    public void setQueueLevel(int queueLevel) {
        VIULogger.water(9, "DataCenter", "API-> setQueueLevel= " + queueLevel);
        this.queueLevel = queueLevel;
    }

    public void setBeLaunchExternalParams(String beLaunchExternalParams) {
        VIULogger.water(9, "DataCenter", "API-> setBELaunchExternalParmas=" + beLaunchExternalParams);
        this.beLaunchExternalParams = beLaunchExternalParams;
    }

    public void setDisableDecodeFlow(boolean disableDecodeFlow) {
        VIULogger.water(9, "DataCenter", "API-> setDisableDecodeFlow=" + disableDecodeFlow);
        this.disableDecodeFlow = disableDecodeFlow;
    }

    /**
     * Reads `isPhone` from the `AppData` held by the `DataCenter2` singleton, not from this
     * object. A true value gives "android-phone" and false gives "android-tv".
     */
    public String getDeviceModelType() {
        return DataCenter2.getInstance().getAppData().isPhone ? "android-phone" : "android-tv";
    }

    public void setRSetId(int rSetId) {
        VIULogger.water(9, "DataCenter", "API-> setRSetID= " + rSetId);
        this.rSetId = rSetId;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setCustomFlag(boolean customFlag) {
        this.customFlag = customFlag;
    }

    /**
     * Returns an explicit choice when one was made. Otherwise it falls back to `isPhone`: with
     * nothing set and `isPhone` true it gives `PHONE_DEV_TYPE`, and with `isPhone` false it gives
     * `TV_DEV_TYPE`.
     */
    public DeviceType getDeviceTypeMode() {
        return deviceTypeMode == DeviceType.PHONE_DEV_NULL ?
                (isPhone ? DeviceType.PHONE_DEV_TYPE : DeviceType.TV_DEV_TYPE)
                : deviceTypeMode;
    }

    public void setRoomPriority(int priority) {
        VIULogger.water(9, "DataCenter", "API-> setRoomPriority=" + priority);
        this.roomPriority = priority;
    }

    public void setGameDataLogAddress(String gameDataLogAddress) {
        this.gameDataLogAddress = gameDataLogAddress;
    }

    public void setDisableInputDevices(boolean disableInputDevices) {
        VIULogger.water(9, "DataCenter", "API-> setDisableInputDevices=" + disableInputDevices);
        this.disableInputDevices = disableInputDevices;
    }

    /**
     * Comes from `GlobalData`, not from this class's `deviceId` field.
     */
    public String getDeviceInfo() {
        return GlobalData.getDeviceId();
    }

    public void setRtcRenderType(int rtcRenderType) {
        VIULogger.water(9, "DataCenter", "API-> setRtcRenderType=" + rtcRenderType);
        this.rtcRenderType = rtcRenderType;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setEnableVfr(boolean enableVfr) {
        VIULogger.water(9, "DataCenter", "API-> setEnableVfr=" + enableVfr);
        this.enableVfr = enableVfr;
    }

    public void setStreamProtocol(int streamProtocol) {
        VIULogger.water(9, "DataCenter", "API-> setStreamProtocol=" + streamProtocol);
        this.streamProtocol = streamProtocol;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setFullLandScape(boolean fullLandScape) {
        VIULogger.water(9, "DataCenter", "API-> setFullLandScape=" + fullLandScape);
        this.fullLandScape = fullLandScape;
    }

    public boolean isEnableVfr() {
        return enableVfr;
    }

    public long getEntryUuid() {
        return entryUuid;
    }

    public void setUserPolicy(int userPolicy) {
        VIULogger.water(9, "DataCenter", "API-> setUserPolicy=" + userPolicy);
        this.userPolicy = userPolicy;
    }

    public void setLsLaunchExternalParams(String launchExternalParams) {
        VIULogger.water(9, "DataCenter", "API-> setLSLaunchExternalParmas=" + launchExternalParams);
        this.launchExternalParams = launchExternalParams;
    }

    public void setH265(boolean h265) {
        VIULogger.water(9, "DataCenter", "API-> AppData->setH265=" + h265);
        isH265 = h265;
    }

    public String getGameDataLogAddress() {
        return gameDataLogAddress;
    }

    public void setVolume(int volume) {
        VIULogger.water(9, "DataCenter", "API-> setVolume= " + volume);
        this.volume = volume;
    }

    public void setMeetingId(String meetingId) {
        VIULogger.water(9, "DataCenter", "API-> setMeetingId= " + meetingId);
        this.meetingId = meetingId;
    }

    public void setHideParentView(boolean hideParentView) {
        VIULogger.water(9, "DataCenter", "API-> setHideParentView=" + hideParentView);
        this.hideParentView = hideParentView;
    }

    public int getGameType() {
        return gameType;
    }

    public void setSessionId(String sessionId) {
        VIULogger.water(9, "DataCenter", "API-> setSessionId=" + sessionId);
        this.sessionId = sessionId;
    }

    /**
     * Setting either value also marks `interceptCmdFlag` as true, so `isInterceptCmdFlag` tells
     * whether interception was set at all, apart from what it was set to.
     */
    public void setInterceptCmdAndConsume(boolean interceptCmdAndConsume) {
        VIULogger.water(9, "DataCenter", "API-> setInterceptCmdAndConsume= " + interceptCmdAndConsume);

        this.interceptCmdAndConsume = interceptCmdAndConsume;
        setInterceptCmdFlag(true);
    }

    /**
     * Returns the single bit for the current join mode, using the same bits as `playModeData`.
     * Null or any other mode gives 0; for example, Against gives 4.
     */
    public int getJoinModeValue() {
        if (joinMode == null) {
            return 0;
        }
        int playModeValue = 0;
        if (joinMode == com.draletro.play.api.PlayMode.CutScreen) {
            playModeValue = 1;
        } else if (joinMode == com.draletro.play.api.PlayMode.Assist) {
            playModeValue = 2;
        } else if (joinMode == com.draletro.play.api.PlayMode.Against) {
            playModeValue = 4;
        } else if (joinMode == com.draletro.play.api.PlayMode.Watch) {
            playModeValue = 8;
        } else if (joinMode == com.draletro.play.api.PlayMode.Meeting) {
            playModeValue = 16;
        }
        return playModeValue;
    }

    public void setIpV6Priority(boolean priority) {
        VIULogger.water(9, "DataCenter", "API-> setIpV6Priority=" + priority);
        this.ipV6Priority = priority;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setNativeFullScreen(boolean nativeFullScreen) {
        VIULogger.water(9, "DataCenter", "API-> setNativeFullScreen=" + nativeFullScreen);
        this.nativeFullScreenFlag = nativeFullScreen;
    }

    public int getKickedUuid() {
        return kickedUuid;
    }

    public void setNoFreeVPad(boolean noFreeVPad) {
        VIULogger.water(9, "DataCenter", "API-> noFreeVPad=" + noFreeVPad);
        this.noFreeVPad = noFreeVPad;
    }

    public long getArchiveIdValue() {

        return archiveId;
    }

    public void setOpenFloatViewInput(boolean openFloatViewInput) {
        VIULogger.water(9, "DataCenter", "API-> setOpenFloatViewInput" + openFloatViewInput);
        this.openFloatViewInput = openFloatViewInput;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setOpenGamePadMouseMode(boolean openGamePadMouseMode) {
        VIULogger.water(9, "DataCenter", "API-> setOpenGamePadMouseMode=" + openGamePadMouseMode);
        this.openGamePadMouseMode = openGamePadMouseMode;
    }

    /**
     * ORs together the bits of every supported mode. For example, [Assist, Watch] gives 2 | 8 =
     * 10, and a null or empty list gives 0. The lookup expects `init` to have filled
     * `playModeData` and each listed mode to be one of the five mapped there.
     */
    public int getSupportModeValue() {
        int modeSupportValue = 0;
        if (supportModes == null || supportModes.size() == 0) {
            return modeSupportValue;
        }

        for (int i = 0; i < supportModes.size(); i++) {
            // The bit comes back boxed from the map and is unboxed for the OR, so the mode must be
            // a key in `playModeData`.
            modeSupportValue |= playModeData.get(supportModes.get(i));
        }
        return modeSupportValue;
    }

    public void setOpenUsbDriverService(boolean openUsbDriverService) {
        VIULogger.water(9, "DataCenter", "API-> setOpenUsbDriverService=" + openUsbDriverService);
        this.openUsbDriverService = openUsbDriverService;
    }

    /**
     * Prints `areaToken`, `sign`, `accessKeySecret` and `ticket` only as "***" or "null", so the
     * string can go to logs. `appToken` is not included.
     */
    @Override
    public String toString() {
        return "AppData{" +
                "uuID='" + uuid + '\'' +
                ", nUUID=" + nUuid +
                ", appUserId='" + appUserId + '\'' +
                ", appID='" + appId + '\'' +
                ", areaToken='" + (areaToken == null ? "null" : "***") + '\'' +
                ", appContext=" + appContext +
                ", accessKey='" + accessKey + '\'' +
                ", sign='" + (sign == null ? "null" : "***") + '\'' +
                ", timeStamp=" + timeStamp +
                ", nonce='" + nonce + '\'' +
                ", bizId='" + bizId + '\'' +
                ", accessKeySecret='" + (accessKeySecret == null ? "null" : "***") + '\'' +
                ", isPhone=" + isPhone +
                ", strBELaunchExternalParmas='" + beLaunchExternalParams + '\'' +
                ", ticket='" + (ticket == null ? "null" : "***") + '\'' +
                ", ticketNonce='" + ticketNonce + '\'' +
                ", ticketStamp=" + ticketStamp +
                ", authVer=" + authVer +
                ", mPlayModes=" + supportModes +
                ", joinMode=" + joinMode +
                ", playModeData=" + playModeData +
                ", targetUuid=" + targetUuid +
                ", meetingId='" + meetingId + '\'' +
                ", disableAllInputCmd=" + disableAllInputCmd +
                ", isH265=" + isH265 +
                ", entryUuid=" + entryUuid +
                ", wall_paper_id=" + wallPaperId +
                ", archiveName='" + archiveName + '\'' +
                ", hideParentView=" + hideParentView +
                ", mGameType=" + gameType +
                ", mQueueLevel=" + queueLevel +
                ", isNativeFullScreen=" + nativeFullScreenFlag +
                ", isEnableNativeIME=" + enableNativeIme +
                ", isEnableSDKIME=" + enableSdkIme +
                ", interceptCmdAndConsume=" + interceptCmdAndConsume +
                ", disableDecodeFlow=" + disableDecodeFlow +
                ", mIsStreamChanged=" + streamChanged +
                ", deviceId='" + deviceId + '\'' +
                ", udid='" + udid + '\'' +
                ", oaid='" + oaid + '\'' +
                ", isAutoRequestPermission=" + isAutoRequestPermission +
                ", callOnNewInterface=" + callOnNewInterface +
                ", signWithTicket=" + signWithTicket +
                ", signType=" + protocolVersion +
                ", tryH264=" + tryH264 +
                ", gameDataLogAddress=" + gameDataLogAddress +
                '}';
    }

    public int getQueueLevel() {
        return queueLevel;
    }

    public void setRelativeMode(boolean relativeMode) {
        // Assigns and logs only when the value actually changes, so repeated cursor updates with
        // the same state leave no log lines.
        if (this.relativeMode != relativeMode) {
            VIULogger.water(4, "DataCenter", "receive cursor changed\uff0cisHideLocal :" + relativeMode);
            VIULogger.water(9, "DataCenter", "API-> setRelativeMode=" + relativeMode);
            this.relativeMode = relativeMode;
        }
    }

    public int getRSetId() {
        return this.rSetId;
    }

    public void setStreamChanged(boolean streamChanged) {
        this.streamChanged = streamChanged;
    }

    public int getRtcRenderType() {
        return rtcRenderType;
    }

    public void setSystemMouseHide(boolean systemMouseHide) {
        VIULogger.water(9, "DataCenter", "API-> setSystemMouseHide= " + systemMouseHide);
        this.systemMouseHide = systemMouseHide;
    }

    public ScanCodeEntity getScanCodeEntity() {
        return scanCodeEntity;
    }

    public void setTryH264(boolean tryH264) {
        VIULogger.water(9, "DataCenter", "API-> setTryH264=" + tryH264);
        this.tryH264 = tryH264;
    }

    /**
     * Picks the protocol in order: a nonzero `beStreamProtocol` first, then a positive
     * `streamProtocol`, then 1. For example, 0 and 0 give 1, and 0 and 2 give 2.
     */
    public int getStreamProtocol() {
        int streamProtocol = beStreamProtocol != 0 ? beStreamProtocol
                : (this.streamProtocol > 0 ? this.streamProtocol : 1);
        // When the adapter is not supported, the result is forced to 2 whatever was chosen above.
        if (!AdapterContract.isSupported()) {
            streamProtocol = 2;
        }
        return streamProtocol;
    }

    public long getTargetUuid() {
        return this.targetUuid;
    }

    public void setPadInfoReady(boolean padInfoReady) {
        this.padInfoReady = padInfoReady;
    }

    public boolean isPadInfoReady() {
        return padInfoReady;
    }

    public void setPasteData(String text, String buttonText) {
        // Logs only the text length, never the pasted text; null counts as length 0.
        VIULogger.water(9, "DataCenter", "API-> setPasteData: length=" + (text == null ? 0 : text.length()));
        this.pasteData = text;
        this.pasteButtonText = buttonText;
    }

    public String getPasteData() {
        return pasteData;
    }

    public String getPasteButtonText() {
        return pasteButtonText;
    }

    public boolean isFirstKeyCallbackPending() {
        return firstKeyCallbackPending;
    }

    public void setFirstKeyCallbackPending(boolean pending) {
        this.firstKeyCallbackPending = pending;
    }

    public void setHandleMode(int handleMode) {
        VIULogger.water(9, "DataCenter", "API-> setHandleMode=" + handleMode);
        this.handleMode = handleMode;
    }

    public int getHandleMode() {
        return handleMode;
    }

    public void setControlMode(int controlMode) {
        VIULogger.water(9, "DataCenter", "API-> setControlMode=" + controlMode);
        this.controlMode = controlMode;
    }

    public int getControlMode() {
        return controlMode;
    }

    public void setDebugParam(String debugParam) {
        this.debugParam = debugParam;
    }

    public void updateStreamEnabled(boolean enabled) {
        this.streamEnabled = enabled;
    }

    public boolean isStreamEnabled() {
        return streamEnabled;
    }

    public String getIdc() {
        return idc;
    }

    public void setIdc(String idc) {
        // Null is stored as "", so `getIdc` never returns null.
        this.idc = idc == null ? "" : idc;
    }
}
