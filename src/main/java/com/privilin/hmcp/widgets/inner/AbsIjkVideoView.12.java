package com.privilin.hmcp.widgets.inner;

import android.text.TextUtils;
import android.view.InputDevice;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.Battle;
import com.privilin.hmcp.beans.BattleMode;
import com.privilin.hmcp.beans.GamePadInfo;
import com.privilin.hmcp.beans.InputDeviceInfo;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.report.ReportExitQueueInBGCancelType;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.MultiGamePadManager;
import com.privilin.hmcp.enums.ExitQueueInBGCancelType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.OnApplySlotListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.pc.HmInputDeviceManager;
import com.privilin.hmcp.proto.GSCLIENT;
import com.privilin.hmcp.utils.ButtonMappingUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.widgets.CountDownTimer;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import org.hmwebrtc.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView implements HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback
        , HmPermissionHandler, StreamingCallback {
    private static final String TAG = "AbsIjkVideoView";

    public static boolean IS_X86_GAME = false;

    protected boolean mEntryQueue;

    protected int mPlayerState;

    protected ExitQueueInBGTimer mExitQueueInBGTimer;

    private IWebSocket mWebSocketManager;

    protected ScreenOrientation mOrientation;

    protected String mAppChannel;

    protected String mAppName;
    protected String encryption;

    protected ConcurrentHashMap<Integer, PointCoord> mappingEventMap;

    protected ButtonMappingUtil buttonMappingUtil;

    protected String mappingVersion;

    protected boolean isMasterCid;

    /**
     * 发送battle game pad start指令
     *
     * @return True:发送OK; False:不满足条件，不触发
     */
    public boolean sendBattleGamePadStart(BattleMode battleMode) {
        // Validation runs in order: player, battle, pad number, socket present, socket connected.
        // Any failure returns false without sending.
        if (battleMode == null) {
            LogUtils.d(TAG, "tv_battle->send battle game pad start fail, cause BattleMode is null");
            return false;
        }

        int player = battleMode.player;
        if (player != 1 && player != 2) {
            LogUtils.d(TAG, "tv_battle->send battle game pad start fail, cause play is not validate: " + battleMode.player);
            return false;
        }

        Battle battle = battleMode.battle;
        if (battle == null) {
            LogUtils.d(TAG, "tv_battle->send battle game pad start fail, cause BattleMode.battle is null");
            return false;
        }

        int gamePad = battle.gamePad;
        if (gamePad != 1 && gamePad != 2) {
            LogUtils.d(TAG, "tv_battle->send battle game pad start fail, cause game pad is not validate: " + battleMode.battle.gamePad);
            return false;
        }

        if (mWebSocketManager == null) {
            LogUtils.d(TAG, "tv_battle->send battle game pad start fail, WebSocketManager is null");
            return false;
        }

        if (!mWebSocketManager.isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE)) {
            LogUtils.d(TAG, "tv_battle->send battle game pad start fail, instance socket is not connect");
            return false;
        }

        // The suffix comes from mBattleMode.battle.gamePad: pad 1 gives "startGamePad:" and pad 2
        // gives "startGamePad2:", sent over the instance socket.
        String startGamePadCmd = String.format("startGamePad%s:", mBattleMode.battle.gamePad == 1 ? "" : String.valueOf(mBattleMode.battle.gamePad));
        mWebSocketManager.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, startGamePadCmd);
        LogUtils.d(TAG, "tv_battle->battle game pad start send");
        return true;
    }

    /**
     * 网络对战时根据对战信息转换gamePadNum
     *
     * @param gamePadNum gamePadNum
     */
    public String getGamePadNumInBattle(String gamePadNum) {
        LogUtils.d(TAG, "tv_battle->convert game pad number, gamePadNum=" + gamePadNum + "; BattleMode=" + mBattleMode);

        // Only "" and "2" are remapped, and only in a network battle (mode 1). There the result
        // follows battle.gamePad: 1 gives "" and 2 gives "2". An invalid pad falls back to the
        // player: player 1 gives "" and anything else gives "2". Any other input, such as "3", is
        // returned unchanged.
        if ("".equals(gamePadNum) || "2".equals(gamePadNum)) {
            if (mBattleMode == null) {
                LogUtils.d(TAG, "tv_battle->convert game pad number, BattleMode is null");
                return gamePadNum;
            }

            Battle battle = mBattleMode.battle;
            if (battle != null && battle.mode == 1) {
                int player = mBattleMode.player;
                if (player != 1 && player != 2) {
                    LogUtils.d(TAG, "tv_battle->convert game pad number, player is not in battle");
                    return gamePadNum;
                }

                int gamePad = battle.gamePad;
                if (gamePad != 1 && gamePad != 2) {
                    LogUtils.d(TAG, "tv_battle->convert game pad number, game pad is not validate: " + mBattleMode.battle.gamePad);
                    return mBattleMode.player == 1 ? "" : "2";
                }

                LogUtils.d(TAG, "tv_battle->after convert game pad number: gamePadNum=" + gamePadNum);
                return mBattleMode.battle.gamePad == 1 ? "" : "2";
            } else {
                LogUtils.d(TAG, "tv_battle->local battle do not convert game pad number");
                return gamePadNum;
            }
        } else {
            return gamePadNum;
        }
    }

    /**
     * 获取扫码传递的gamePad
     */
    private int getGamePadForQRCode(BattleMode battleMode) {
        if (battleMode == null) {
            return -1;
        }
        int player = battleMode.player;
        if (player != 1 && player != 2) {
            return -1;
        }

        Battle battle = battleMode.battle;
        if (battle == null) {
            return -1;
        }

        if (battle.mode != 1) {
            return -1;
        }

        int gamePad = battle.gamePad;
        if (gamePad != 1 && gamePad != 2) {
            return -1;
        }
        return gamePad;
    }

    /**
     * Returns false only while the player is 1 or 2, that is, during a battle.
     */
    public boolean sendGamePadStopWhenDeviceRemovedInBattle() {
        if (mBattleMode == null) {
            return true;
        }
        int player = mBattleMode.player;
        if (player == 1 || player == 2) {
            return false;
        }
        return true;
    }

    /**
     * @return 对战信息为空或当前玩家不是joiner时返回true
     */
    public boolean sendGamePadStopWhenGameReleaseInBattle() {
        if (mBattleMode == null) {
            return true;
        }

        if (mBattleMode.player == 2) {
            return false;
        }

        return true;
    }

    public boolean isBattle() {
        if (mBattleMode == null) {
            return false;
        }
        int player = mBattleMode.player;
        return player == 1 || player == 2;
    }

    /**
     * 初始化十字键映射摇杆的数据
     */
    private boolean initDpadBattleMappingData(String mappingData) {
        if (TextUtils.isEmpty(mappingData)) {
            LogUtils.d(TAG, "tv_battle->init dpad battle mapping data fail, cause contents is empty or null");
            return false;
        }

        // This substring check is a cheap test before full parsing. Data without the key never
        // reaches ButtonMappingUtil.
        if (!mappingData.contains("isDpad2JoypadInBattle")) {
            LogUtils.d(TAG, "tv_battle->init dpad battle mapping data fail, not found isDpad2JoypadInBattle");
            return false;
        }

        buttonMappingUtil = new ButtonMappingUtil();
        buttonMappingUtil.initButtonMappings(mappingData);
        mappingVersion = buttonMappingUtil.getVersion();

        if (TextUtils.isEmpty(mappingVersion)) {
            // On each failure path buttonMappingUtil is replaced with a fresh, uninitialised
            // instance, and the input mode and mappingEventMap are left untouched.
            buttonMappingUtil = new ButtonMappingUtil();
            LogUtils.d(TAG, "tv_battle->init dpad battle mapping data fail, not found version");
            return false;
        }

        if (!buttonMappingUtil.isDpad2JoypadInBattle()) {
            buttonMappingUtil = new ButtonMappingUtil();
            LogUtils.d(TAG, "tv_battle->init dpad battle mapping data fail, cause isDpad2JoypadInBattle is false");
            return false;
        }

        // The input mode switches to 1 only after the version and the dpad flag have both been
        // validated.
        setmCurrentInputMode(1);

        mappingEventMap.clear();

        LogUtils.d(TAG, "tv_battle->init dpad battle mapping data success");

        // The field is reassigned to the map from the parser. The previous map was cleared just
        // above.
        mappingEventMap = buttonMappingUtil.getMappingEventMap();

        return true;
    }

    /**
     * Returns 0 for no action. Ops 46, 47 and 48 are the only ones handled. Op 46 maps to 1 and is
     * rejected for player 1. Ops 47 and 48 map to 2 and are rejected for player 2. Other ops
     * return 0 without logging or reporting.
     */
    private int processBattleOperation(int op, BattleMode battleMode) {
        int battleAction = 0;
        switch (op) {
            case 46:
            case 47:
            case 48:
                break;
            default:
                return 0;
        }

        if (battleMode == null) {
            LogUtils.d(TAG, "tv_battle->handle op, BattleMode is null");
            return 0;
        }

        Battle battle = battleMode.battle;
        if (battle == null) {
            LogUtils.d(TAG, "tv_battle->" + "handle op, BattleMode.battle is null");
            CountlyUtil.recordErrorEvent("handle op, BattleMode.battle is null");
            return 0;
        }

        if (battle != null && battle.mode != 1) {
            String errorMsg = "handle op, battle is not NETWORK_BATTLE: " + battleMode.battle.mode;
            LogUtils.d(TAG, "tv_battle->" + errorMsg);
            CountlyUtil.recordErrorEvent(errorMsg);
            return 0;
        }

        int player = battleMode.player;
        if (player != 1 && player != 2) {
            String errorMsg = "handle op, not battle player: " + battleMode.player;
            LogUtils.d(TAG, "tv_battle->" + errorMsg);
            CountlyUtil.recordErrorEvent(errorMsg);
            return 0;
        }

        if (op == 46 && player == 1) {
            LogUtils.d(TAG, "tv_battle->" + "handle op, receive master out message when player is master");
            CountlyUtil.recordErrorEvent("handle op, receive master out message when player is master");
            return 0;
        }

        if ((player == 2) && (op == 47
                || op == 48)) {
            LogUtils.d(TAG, "tv_battle->" + "handle op, receive joiner out message when player is joiner");
            CountlyUtil.recordErrorEvent("handle op, receive joiner out message when player is joiner");
            return 0;
        }

        switch (op) {
            case 46:
            case 47:
                battleAction = op == 46 ? 1
                        : 2;
                break;
            case 48:
                battleAction = 2;
                break;
            default:
                break;
        }

        return battleAction;
    }

    private boolean isAllowAllocate(int requiredBytes) {
        // 最大内存，如果超出，则会出现OOM
        float maxMemory = Utils.getSysMaxMemory();

        // 剩余可使用内存
        float freeMemory = Utils.getSysFreeMemory();

        // 已申请内存，不一定会全部使用
        float totalMemory = Utils.getSysTotalMemory();

        if (BaseConstants.IS_DEBUG) {
            StringBuffer sb = new StringBuffer();
            sb.append(String.format(Locale.US, "maxMemory: %.2f MB", maxMemory / (1024 * 1024))).append("; ")
                    .append(String.format(Locale.US, "totalMemory: %.2f MB", totalMemory / (1024 * 1024))).append("; ")
                    .append(String.format(Locale.US, "freeMemory: %.2f MB", freeMemory > 0 ? (int) (freeMemory / (1024 * 1024)) : freeMemory)).append("; ")
                    .append(String.format(Locale.US, "needAllocate: %.2f MB", requiredBytes / (1024 * 1024f)));
            LogUtils.d(TAG, "ScreenShot->" + "check memory, " + sb);
        }

        float REMAIN_NECESSARY = 3 * 1024 * 1024;// 保证系统和其他应用

        // Headroom is max minus what the heap already uses (total minus free), and it must exceed
        // the request plus the 3 MB reserve. Example: max 256 MB, total 100 MB, free 20 MB gives
        // 80 MB used and 176 MB headroom, so a 10 MB request (needing over 13 MB) is allowed.
        boolean isAllow = maxMemory - (totalMemory - freeMemory) > requiredBytes + REMAIN_NECESSARY;
        if (!isAllow) {
            StringBuffer sb = new StringBuffer();
            sb.append(String.format(Locale.US, "maxMemory: %.2f MB", maxMemory / (1024 * 1024))).append("; ")
                    .append(String.format(Locale.US, "totalMemory: %.2f MB", totalMemory / (1024 * 1024))).append("; ")
                    .append(String.format(Locale.US, "freeMemory: %.2f MB", freeMemory > 0 ? (int) (freeMemory / (1024 * 1024)) : freeMemory)).append("; ")
                    .append(String.format(Locale.US, "needAllocate: %.2f MB", requiredBytes / (1024 * 1024f)));
            CountlyUtil.recordEvent("12816", sb.toString());
        }
        return isAllow;
    }

    public class ExitQueueInBGTimer extends CountDownTimer {

        public ExitQueueInBGTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // On timeout the state becomes 5 and the queue flag is cleared. The error code gets
            // "-<cid>" appended only when a cid exists.
            mPlayerState = 5;
            mEntryQueue = false;
            com.privilin.hmcp.utils.CountlyUtil.recordEvent("12283");

            String cid = getCid();
            String code = "100099080";
            if (!TextUtils.isEmpty(cid)) {
                code = code + "-" + cid;
            }
            showRetryPrompt("prompt_hmcp_error", code, "queue timeout in bg");
            // Clearing the field means a later cancelExitQueueInBGTimer call finds no timer and
            // reports nothing.
            mExitQueueInBGTimer = null;
        }
    }

    public void startExitQueueInBGTimer() {
        LogUtils.d(TAG, "startExitQueueInBGTimer timeout time:" + BaseConstants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND + ",mEntryQueue:" + mEntryQueue + ",mPlayerState:" + mPlayerState);
        // Starts only if the timeout is positive, the view is queued, and mPlayerState is below 3.
        // Any running timer is cancelled first, so at most one timer runs at a time.
        if (BaseConstants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND > 0 && mEntryQueue && mPlayerState < 3) { // 退到后台未播放状态
            if (mExitQueueInBGTimer != null) {
                mExitQueueInBGTimer.cancel();
            }
            // The tick interval equals the whole duration, so onFinish is what matters. For
            // example, 60 s gives 60000 ms for both values.
            mExitQueueInBGTimer = new ExitQueueInBGTimer(BaseConstants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND * 1000, BaseConstants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND * 1000);
            mExitQueueInBGTimer.start();
            com.privilin.hmcp.utils.CountlyUtil.recordEvent("12281");
        }
    }

    public void cancelExitQueueInBGTimer(ExitQueueInBGCancelType cancelType) {
        LogUtils.d(TAG, "cancelExitQueueInBGTimer exitQueueInBGCancelType:" + cancelType);
        // A cancel is reported only if a timer was actually pending. A null cancelType is reported
        // as the text "null".
        if (mExitQueueInBGTimer != null) {
            mExitQueueInBGTimer.cancel();
            mExitQueueInBGTimer = null;

            ReportExitQueueInBGCancelType reportExitQueueInBGCancelType = new ReportExitQueueInBGCancelType();
            reportExitQueueInBGCancelType.type = cancelType == null ? "null" : cancelType.name();
            com.privilin.hmcp.utils.CountlyUtil.recordEvent("12282",
                    JsonUtil.toJsonString(reportExitQueueInBGCancelType));
        }
    }

    public int parseScreenResolution(String resolution) {
        int result = 0;
        if (TextUtils.isEmpty(resolution)) {
            LogUtils.d(TAG, "parse screen resolution is null");
            return result;
        }
        LogUtils.d(TAG, "parse screen resolution: " + resolution);
        try {
            // Parsed as a float and truncated toward zero, so "1080.7" gives 1080. Empty or
            // unparsable input gives 0.
            result = (int) Float.parseFloat(resolution);
        } catch (NumberFormatException e) {
            LogUtils.d(TAG, "parse screen resolution exception: " + e.getMessage());
        }
        return result;
    }

    @Override
    public String getGamePadUrl() {
        // Returns "" when the multi-gamepad switch is off. IS_X86_GAME is static, so one value is
        // shared by every view and picks the URL form.
        if (!MultiGamePadManager.isMultiGamePadSwitchOn()) {
            logAndReport("multi gamepad mixed switch is off");
            return "";
        }
        if (IS_X86_GAME) {
            return getX86Url();
        } else {
            return getARMUrl();
        }
    }

    private String getX86Url() {
        if (TextUtils.isEmpty(BaseConstants.CONFIG_GAMEPAD_BASE_URL_X86)) {
            logAndReport("url config is not right");
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Query values are appended as they are, without URL encoding. qrCodeCid is added only
        // when this is not the master cid.
        stringBuilder.append("?cid=").append(HmcpManager.getInstance().getCloudId());
        stringBuilder.append("&pinCode=").append(BaseConstants.CONFIG_GAMEPAD_STATIC_PINCODE);
        stringBuilder.append("&pkg=").append(mAppName);
        stringBuilder.append("&appChannel=").append(mAppChannel);
        stringBuilder.append("&accessKeyID=").append(mRequestManager.getAccessKeyId());
        if (!isMasterCid) {
            stringBuilder.append("&qrCodeCid=").append(HmcpManager.getInstance().getCloudId());
        }
        return BaseConstants.CONFIG_GAMEPAD_BASE_URL_X86 + stringBuilder.toString();
    }

    private String getARMUrl() {
        // An empty base URL in the config gives "", the same result as the switch being off.
        if (TextUtils.isEmpty(BaseConstants.CONFIG_GAMEPAD_BASE_URL_ARM)) {
            logAndReport("url config is not right");
            return "";
        }
        String pinCode = this.encryption;
        String jumpUrl = BaseConstants.CONFIG_GAMEPAD_JUMP_URL;
        int orientation = mOrientation.ordinal();
        String accessKeyId = mRequestManager.getAccessKeyId();

        StringBuilder stringBuilder = new StringBuilder();
        // The JSON is built by string concatenation, so none of the values are escaped.
        // Orientation is the enum ordinal, so reordering ScreenOrientation changes the value sent.
        String json = "{\"encryption\":\"" + pinCode + "\",\"jump\":\"" + jumpUrl + "\",\"orientation\":" + orientation + ",\"accessKeyId\":\"" + accessKeyId + "\",\"freePad\":\"true\"}";

        stringBuilder.append(BaseConstants.CONFIG_GAMEPAD_BASE_URL_ARM)
                .append(URLEncoder.encode(json));
        return stringBuilder.toString();
    }

    public void initGamePadDevices() {
        // The initial scan and the live listener both route to the same connect and disconnect
        // handlers.
        HmInputDeviceManager.initGamePadDevices(new HmInputDeviceManager.OnDeviceConnectStatusListener() {
            @Override
            public void deviceConnected(InputDevice deviceInfo, int index) {
                handleDeviceConnected(deviceInfo, index);
            }

            @Override
            public void deviceDisconnected(InputDeviceInfo inputDeviceInfo, int index) {
                LogUtils.e(TAG, "initGamePadDevices deviceDisconnected inputDeviceInfo:" + inputDeviceInfo + ",index:" + index);
                handleDeviceDisConnected(inputDeviceInfo, index);
            }
        });
    }

    public void registGamePadListener() {
        HmInputDeviceManager.registGamePadListener(mAppContext, new HmInputDeviceManager.OnDeviceConnectStatusListener() {
            @Override
            public void deviceConnected(InputDevice deviceInfo, int index) {
                handleDeviceConnected(deviceInfo, index);
            }

            @Override
            public void deviceDisconnected(InputDeviceInfo inputDeviceInfo, int index) {
                LogUtils.e(TAG, "registGamePadListener  deviceDisconnected inputDeviceInfo:" + inputDeviceInfo + ",index:" + index);
                handleDeviceDisConnected(inputDeviceInfo, index);
            }
        });
    }


    /**
     * A null device info is ignored. Otherwise the hot-swap events are sent first and then the
     * slot is released by input device id.
     */
    private void handleDeviceDisConnected(InputDeviceInfo inputDeviceInfo, int index) {
        LogUtils.d(TAG, "handleDeviceDisConnected   inputDeviceInfo=" + inputDeviceInfo + ",index : " + index);
        if (null == inputDeviceInfo) {
            LogUtils.e(TAG, "handleDeviceDisConnected deviceInfo is null do nothing");
            return;
        }
        String vendorId = inputDeviceInfo.getVendorId();
        if (BaseConstants.CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP) {
            if (index == 0) {
                // At index 0, only vendors in the configured list are swapped. Their pad is
                // reported unplugged and a "1118" pad is reported plugged at the same index, so
                // index 0 is never left empty. Other vendors at index 0 send nothing.
                if (BaseConstants.CONFIG_GAMEPAD_PS_VENDOR_IDS.contains(vendorId)) {
                    sendEvent(ProtoBufUtil.getGamepadStatusData(vendorId, index, GSCLIENT.GamepadState.State.UNPLUGGED));
                    sendEvent(ProtoBufUtil.getGamepadStatusData("1118", index, GSCLIENT.GamepadState.State.PLUGGED));
                }
            } else {
                // For any index other than 0, the pad is reported unplugged whatever its vendor.
                sendEvent(ProtoBufUtil.getGamepadStatusData(vendorId, index, GSCLIENT.GamepadState.State.UNPLUGGED));
            }
        }
        if (MultiGamePadManager.isMultiGamePadSwitchOn()) {
            LogUtils.i(TAG, "==slot  deviceDisConnected inputDevice getInputDeviceId:" + inputDeviceInfo.getInputDeviceId() + ",index:" + index);
            releaseSlot(inputDeviceInfo.getInputDeviceId());
        }
    }

    private void applySlot(GamePadInfo gamePadInfo) {
        if (mRequestManager == null) {
            logAndReport("==slot requestManager is null");
            return;
        }
        if (gamePadInfo == null) {
            logAndReport("==slot gamePadInfo is null");
            return;
        }
        String clientIp = "";
        if (gamePadInfo.getIdentifier() != null) {
            // The client id is the identifier's hashCode as decimal text, so it can be negative,
            // for example "-12345". It stays "" when the identifier is null.
            int clientInt = gamePadInfo.getIdentifier().hashCode();
            clientIp = String.valueOf(clientInt);
        }
        // Every ARM game requests as master. An x86 game requests as master only when isMasterCid
        // is set.
        boolean isMaster = isMasterCid || !IS_X86_GAME;
        String finalClientIp = clientIp;
        mRequestManager.applySlotRequest(isMaster, getGamepadType(), finalClientIp, new OnApplySlotListener() {
            @Override
            public void onSuccess(int slotIndex) {
                LogUtils.e(TAG, "==slot slotIndex:" + slotIndex + " deviceId" + gamePadInfo.getInputDeviceId() + " clientId" + finalClientIp);
                callbackGamepadConnect(slotIndex, true, getGamepadType());
                gamePadInfo.setSlotIndex(slotIndex);
                MultiGamePadManager.getInstance().updateDevice(gamePadInfo, slotIndex);
                // Only ARM games start the pad over the socket after a slot is granted. x86 games
                // only get the slot callback and the device update.
                if (!IS_X86_GAME) {
                    MultiGamePadManager.getInstance().startGamePad(mWebSocketManager, slotIndex);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                logAndReport("====applySlot==applySlotRequest=onFail==" + errorMessage);
                callbackGamepadConnectError(errorMessage);
            }
        });
    }

    /**
     * 4 for x86 and 2 for ARM. The same value goes to the slot request and to the connect
     * callback.
     */
    private int getGamepadType() {
        if (IS_X86_GAME) {
            return 4;
        } else {
            return 2;
        }
    }


    private void callbackGamepadConnect(int slot, boolean isConnect, int gamepadType) {
        // A JSONException is only printed, so whatever fields were put before it are still sent
        // with callback 49.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("slot", slot);
            jsonObject.put("connect", isConnect);
            jsonObject.put("gamepadType", gamepadType);
            jsonObject.put("cid", HmcpManager.getInstance().getCloudId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UiMessageSend(getCallbackData(49, jsonObject.toString()));
    }

    /**
     * Slot failures are delivered as callback 50 carrying only the error message.
     */
    private void callbackGamepadConnectError(String errorMessage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UiMessageSend(getCallbackData(50, jsonObject.toString()));
    }


    private void handleDeviceConnected(InputDevice device, int index) {
        if (null == device) {
            LogUtils.e(TAG, "device is null do nothing");
            return;
        }
        String vendorId = HmInputDeviceManager.getVendorId(device);
        LogUtils.e(TAG, "inputDevice deviceConnected index=" + index + " vendorId=" + vendorId + " deviceId=" + device.getId());
        // The plugged event uses the listener's index. A slot is requested separately for each
        // newly connected pad.
        if (BaseConstants.CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP) {
            sendEvent(ProtoBufUtil.getGamepadStatusData(vendorId, index, GSCLIENT.GamepadState.State.PLUGGED));
        }
        if (MultiGamePadManager.isMultiGamePadSwitchOn()) {
            // 为新连接的手柄申请slot
            LogUtils.d(TAG, "==slot deviceConnected inputDevice id:" + device.getId() + ",index:" + index);
            applySlot(new GamePadInfo(device));
        }
    }

}
