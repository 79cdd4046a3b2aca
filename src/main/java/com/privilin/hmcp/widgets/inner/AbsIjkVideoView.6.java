package com.privilin.hmcp.widgets.inner;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputEvent;

import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.beans.ClipBoardData;
import com.privilin.hmcp.beans.ClipBoardItemData;
import com.privilin.hmcp.beans.ClipBoardWsMessage;
import com.privilin.hmcp.beans.GPSData;
import com.privilin.hmcp.beans.GPSWsMessage;
import com.privilin.hmcp.beans.IntentWsMessage;
import com.privilin.hmcp.beans.MiscWsMessage;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportEventDataVer;
import com.privilin.hmcp.beans.ResponseWsMessage;
import com.privilin.hmcp.beans.SerializableMap;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.VirtualGamePadInfoData;
import com.privilin.hmcp.beans.VirtualGamePadInfoPayload;
import com.privilin.hmcp.beans.report.ReportVirtualGamePadPayPullResult;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.ConfigureManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.MultiGamePadManager;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.Source;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.utils.VolumeUtils;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.hmwebrtc.HmDataReportToSaasSdk;
import org.hmwebrtc.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView implements HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler,
        StreamingCallback {

    private final static String TAG = AbsIjkVideoView.class.getSimpleName();

    protected boolean isChangeStreamType;
    protected String mToken;
    protected int mAppId;
    protected String mAppName;
    protected String mAppChannel;
    protected int mPriority;
    protected String mUid;
    protected String mExtraId;
    protected int mHPlayTime;

    protected String mArchiveFromBid;
    protected String mArchiveFromUserId;
    protected boolean mArchived;

    protected ScreenOrientation mOrientation;
    protected ScreenOrientation screen;

    protected String mPayStr;
    protected String mProtoData;

    protected int mComponentType;
    protected String mAction;
    protected String mComponentName;
    protected String mUserDeviceInfo;

    protected int mDecodeTimePeriod;
    protected int mFPSPeriod;
    protected int mBandWidthPeriod;
    protected int mBandWidthPeak;
    protected int mBitRate;

    /**
     * This is static, so it is shared by every view. It selects the ProtoBuf path in sendMessage.
     */
    public static boolean IS_X86_GAME;

    protected int mViewResolutionWidth;
    protected int mViewResolutionHeight;

    protected HmDataReportToSaasSdk mSeiReportMgr;
    protected int mSeiDataSwitch;
    protected int mSeiDataReportInterval;

    protected CloudFileManager mCloudFileManager;
    protected Handler mHandler;
    private long mLastOperationTimestamp;
    protected SerializableMap mTransmissionDataToSaas;
    protected UserInfo mUserInfo;
    public JSONObject object;
    protected boolean isShowTime;
    protected int verticalBackground;
    protected float mInternetSpeed;
    public int mSelfResolutionId;

    protected int mNoInputLimitTime;
    /**
     * Boxed so that null can mean "not supplied".
     */
    protected Integer mKeepAliveTimeSec;
    /**
     * Whether to enable IPV6 compatibility mode
     */
    protected boolean mIsAllowCompatibleIPV6;

    protected int mCurrentInputMode;
    /**
     * 云游戏实例 WS(WebSocket)管理，主要用于上报消息(心跳、客户端操作信息等)
     */
    private IWebSocket mWebSocketManager;
    /**
     * Maps a key sequence to the release frame ("...:0") for a key whose last sent state was "1".
     * The entry is removed when any other state is sent for that sequence, so the map holds only
     * keys still down.
     */
    protected ConcurrentHashMap<String,String> downEventMap = new ConcurrentHashMap<>();

    /**
     * Turns an incoming WebSocket text frame into a message bean. The frame's "mid" becomes the
     * bean's mid. Malformed JSON and unknown types return null.
     */
    public BaseWsMessage parseData(String msg) {
        BaseWsMessage wsMessageBean = null;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            final String type = jsonObject.optString("type");
            final String cid = jsonObject.optString("mid");

            // Frames without "data" are responses. Codes 1000 and 0 give a ResponseWsMessage
            // holding only type and mid. Any other code is logged and null is returned.
            if (!jsonObject.has("data")) {
                int code = jsonObject.optInt("code");
                final String messageText = jsonObject.optString("message");

                if (code == 1000 || code == 0) {
                    wsMessageBean = new ResponseWsMessage();
                    wsMessageBean.type = type;
                    wsMessageBean.mid = cid;
                } else {
                    final String msgInfo = " type: " + type + " code: " + code + " message: " + messageText;
                    LogUtils.e(TAG, "==WsMessage==" + msgInfo);
                }
                return wsMessageBean;
            }

            if ("intent".equals(type)) {
                wsMessageBean = new IntentWsMessage();
                wsMessageBean.data = jsonObject.optString("data");
                wsMessageBean.mid = cid;
            } else if ("clipboard".equals(type)) {
                wsMessageBean = new ClipBoardWsMessage();
                // Only clipboard data is parsed into a bean here. Intent and misc keep the raw
                // data string.
                final ClipBoardData clipBoardData = JSON.parseObject(jsonObject.optString("data"), ClipBoardData.class);
                wsMessageBean.data = clipBoardData;
                wsMessageBean.mid = cid;
            } else if (TextUtils.equals("misc", type)) {
                wsMessageBean = new MiscWsMessage();
                wsMessageBean.mid = cid;
                wsMessageBean.data = jsonObject.optString("data");
            } else {
                LogUtils.d(TAG, type + " has not handle");
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, e);
        }
        return wsMessageBean;
    }

    /**
     * Builds an outgoing message. mid is "A" followed by the current time in milliseconds, e.g.
     * "A12345".
     */
    public BaseWsMessage obtainWsMessage(WsMessageType msgType, String cid, String sessionId, String strData) {
        BaseWsMessage wsMessage;
        switch (msgType) {
            case INTENT_TYPE:
                wsMessage = new IntentWsMessage();
                wsMessage.type = "intent";
                wsMessage.data = strData;
                break;
            case GPS_TYPE:
                wsMessage = new GPSWsMessage();
                wsMessage.type = "gps";
                final GPSData gpsDataBean = JSON.parseObject(strData, GPSData.class);
                wsMessage.data = gpsDataBean;
                break;
            case CLIPBOARD_TYPE:
                wsMessage = new ClipBoardWsMessage();
                wsMessage.type = "clipboard";
                final ClipBoardData clipBoardData = JSON.parseObject(strData, ClipBoardData.class);
                wsMessage.data = clipBoardData;
                break;
            case MISC_TYPE:
                wsMessage = new MiscWsMessage();
                wsMessage.type = "misc";
                wsMessage.data = strData;
                break;
            default:
                wsMessage = null;
                break;
        }

        wsMessage.cid = cid;
        wsMessage.bid = sessionId;
        wsMessage.mid = "A" + System.currentTimeMillis();
        return wsMessage;
    }

    /**
     * Does nothing when the bean or its item list is null. The list is put under "data" as its
     * JSON text.
     */
    public void notifyClipBoard(ClipBoardData clipBoardData)
    {
        if(clipBoardData == null) return;
        List<ClipBoardItemData> data = clipBoardData.data;
        if(data == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "clipboard");
            jsonObject.put("data", JsonUtil.toJsonString(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackCloudDeviceStatus(jsonObject.toString());
    }

    /**
     * Upload and download are checked independently. Each hang-up timer is cancelled before its
     * held content is passed on. mCloudFileManager must be set before calling.
     */
    public void checkHangUpTask() {
        LogUtils.d(TAG, "cloud-file: hang up task check");
        if (mCloudFileManager.hasHangUpTask(CloudOperation.UPLOAD)) {
            LogUtils.d(TAG, "cloud-file: has hang up task and ready to upload");
            cancelhangUpTimer(CloudOperation.UPLOAD);
            internalUpload(mCloudFileManager.getHandUpContent(CloudOperation.UPLOAD));
        } else {
            LogUtils.d(TAG, "cloud-file: has not hang up task to upload");
        }


        if (mCloudFileManager.hasHangUpTask(CloudOperation.DOWNLOAD)) {
            LogUtils.d(TAG, "cloud-file: has hang up task and ready to download");
            cancelhangUpTimer(CloudOperation.DOWNLOAD);
            internalDownload(mCloudFileManager.getHandUpContent(CloudOperation.DOWNLOAD));
        } else {
            LogUtils.d(TAG, "cloud-file: has not hang up task to download");
        }
    }

    /**
     * Only a switch value of 1 enables SEI reporting. The reporter instance is fetched once, but
     * it is re-initialised with the current interval on every call.
     */
    public void checkSeiData() {
        boolean isEnableSei = mSeiDataSwitch == 1;
        LogUtils.d(TAG, "sei data-> sei enable " + isEnableSei);
        if (mSeiReportMgr == null) {
            mSeiReportMgr = HmDataReportToSaasSdk.getInstance();
        }
        mSeiReportMgr.initInstance(isEnableSei, mSeiDataReportInterval, this);

    }


    /**
     * 向实例WebSocket发送键盘消息。
     *
     * @param sequence 消息序列ID。
     * @param keyCode  键盘操作码。
     */
    public void sendKeyboardEvent(String sequence, int keyCode) {
        if (mWebSocketManager != null) {
            final String sendtoString = sequence + ":" + keyCode;
            LogUtils.d(TAG, "sendKeyboardEvent---" + sendtoString);
            mWebSocketManager.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, sendtoString);
        }
    }

    /**
     * This overload takes keyCode first and sequence second, unlike the (String, int) overload
     * above. It sends "gamePad:sequence:keyCode". For example, keyCode "1" with sequence "12"
     * sends "gamePad:12:1" and stores the release frame "gamePad:12:0" under "12". Any other
     * keyCode removes the stored entry for that sequence.
     */
    public void sendKeyboardEvent(String keyCode, String sequence) {
        if (mWebSocketManager != null) {
            final String sendtoString = "gamePad" + ":" + sequence + ":" + keyCode;
            LogUtils.d("WebSocketManager", "sendKeyboardEvent---sendtoString==null:" + sendtoString);
            mWebSocketManager.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, sendtoString);

            if ("1".equals(keyCode)) {
                final String upGamePadStr = "gamePad" + ":" + sequence + ":" + "0";
                downEventMap.put(sequence, upGamePadStr);
            } else {
                downEventMap.remove(sequence);
            }
        }
    }

    private boolean isGamePadStrValid(final String gamePadStr) {
        if (TextUtils.isEmpty(gamePadStr)) {
            LogUtils.d(TAG, "get slot failure, don't send input event");
            CountlyUtil.recordErrorEvent("get slot failure, don't send input event");
            return false;
        }
        return true;
    }

    /**
     * Builds the frame prefix for a slot. Slot 3 gives "gamePad3:". Slots up to 1 give "gamePad:",
     * and so do negative slots while multi-gamepad is off. A negative slot with multi-gamepad on
     * gives "", which isGamePadStrValid rejects.
     */
    private String getGamePad(final int slotIndex) {
        String gamePad;
        if (MultiGamePadManager.isMultiGamePadSwitchOn() && slotIndex < 0) {
            gamePad = "";
        } else if (slotIndex <= 1) {
            gamePad = "gamePad" + ":";
        } else {
            gamePad = "gamePad" + slotIndex + ":";
        }
        return gamePad;
    }

    /**
     * Returns the gamepad number for a slot: empty for slots up to 1,
     * or for a negative slot while multi-gamepad mode is on.
     */
    public String getGamePadNumBySlot(int slotIndex) {
        String gamePad;
        if (MultiGamePadManager.isMultiGamePadSwitchOn() && slotIndex < 0) {
            gamePad = "";
        } else if (slotIndex <= 1) {
            gamePad = "";
        } else {
            gamePad = slotIndex + "";
        }
        return gamePad;
    }

    /**
     * With multi-gamepad on and an event given, the prefix comes from the event's slot. Otherwise
     * it comes from the battle player id, so a result of "2" gives "gamePad2:". The stored release
     * frame reuses the same prefix, so the key is released on the same pad.
     */
    public void sendKeyboardEvent(String keyCode, String sequence, String playerId, InputEvent event) {
        if (mWebSocketManager != null) {
            String gamePadStr;
            if (MultiGamePadManager.isMultiGamePadSwitchOn() && event != null) {
                final int slotIndex = MultiGamePadManager.getInstance().getSlotIndex(event);
                gamePadStr = getGamePad(slotIndex);
                // An empty prefix means the slot lookup failed. Nothing is sent and downEventMap
                // is left unchanged.
                if (!isGamePadStrValid(gamePadStr)) {
                    LogUtils.d(TAG, "gamePad is invalid, do nothing");
                    return;
                }
            } else {
                gamePadStr = String.format("gamePad%s:", getGamePadNumInBattle(playerId));
            }
            final String sendtoString =  gamePadStr + sequence + ":" +keyCode;
            LogUtils.d("WebSocketManager", "sendKeyboardEvent---sendtoString==null:" + sendtoString);
            mWebSocketManager.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, sendtoString);

            if ("1".equals(keyCode)) {
                final String upGamePadStr = gamePadStr + sequence + ":" + "0";
                downEventMap.put(sequence, upGamePadStr);
            } else {
                downEventMap.remove(sequence);
            }
        }
    }
    
    public void setmCurrentInputMode(int mCurrentInputMode) {
        this.mCurrentInputMode = mCurrentInputMode;
        LogUtils.d(TAG, "tv_battle->mCurrentInputMode = " + this.mCurrentInputMode);
    }

    /**
     * Ops 46 to 48 are battle operations. A player of 0 from processBattleOperation is reported as
     * an error and no scene message is sent.
     */
    public void handleSaasOperation(int operId, String operExtData) {
        switch (operId) {
            case 46:
            case 47:
            case 48: {
                int player = processBattleOperation(operId, mBattleMode);
                if (player == 0) {
                    final String errorLog = "handle battle op error, cause bad battle play: 0";
                    CountlyUtil.recordErrorEvent(errorLog);
                    LogUtils.e(TAG, "tv_battle->" + errorLog);
                } else {
                    // Player 1 records event "12810". Any other non-zero player records "12813".
                    CountlyUtil.recordEvent(player == 1 ? "12810" : "12813");
                    final String type = getResources().getString(R.string.privilin_hmcp_scene_battle);
                    JSONObject jsonData = new JSONObject();
                    try {
                        jsonData.put("player", player);
                        // Op 48 maps to action 2, and ops 46 and 47 map to action 4.
                        jsonData.put("action", operId == 48 ? 2 : 4);
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "tv_battle->handle op, json data error");
                    }
                    sendSceneChangedMessage(type, jsonData.toString());
                    // Op 46 also releases the session, after the scene-changed message has been
                    // sent.
                    if (operId == 46) {
                        release("master out of battle");
                    }
                }
                break;
            }
            case 71:{
                doOperationGamePadInfo(operExtData);
            }
            default:
                break;
        }
    }

    /**
     * Handled only while the multi-gamepad switch is on. A null payload or null data is logged and
     * reported. A gamepadStatus of 200 means connected, and any other value is passed on as
     * disconnected.
     */
    private void doOperationGamePadInfo(final String operExtData) {
        if (!MultiGamePadManager.isMultiGamePadSwitchOn()) {
            logAndReport("switch is off, don't handle OperationGamePadInfo");
            return;
        }
        final VirtualGamePadInfoPayload gamePadInfoPayload = JSON.parseObject(operExtData, VirtualGamePadInfoPayload.class);
        if (gamePadInfoPayload == null) {
            logAndReport("gamePadInfoPayload is null");
            return;
        }
        VirtualGamePadInfoData data = gamePadInfoPayload.data;
        if (data == null) {
            logAndReport("gamePadInfoPayload.data is null");
            return;
        }
        final boolean connected = data.gamepadStatus == 200;
        callbackGamepadConnect(data.gamepadIndex, connected, data.gamepadType);
    }

    public void logAndReport(String msg){
        LogUtils.e(TAG, msg);
        CountlyUtil.recordErrorEvent(msg);
    }

    @Override
    public boolean isNativeDpadGame() {
        return nativeDpadGame;
    }

    /**
     * A null userInfo throws. The userId is also copied into CountlyUtil.mUID for event reporting.
     */
    @Override
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            throw new RuntimeException(getContext().toString() + " must set userInfo");
        }
        LogUtils.i(TAG, "===setUserInfo====" + userInfo);
        mUid = userInfo.userId;
        CountlyUtil.mUID = mUid;
        this.mUserInfo = userInfo;
    }

    /**
     * Reads session settings from the bundle. A null bundle leaves every field unchanged.
     */
    @Override
    public void play(Bundle bundle) {
        recordLifeCycleEvent("play_bundle");
        parseDebugConfig(bundle);
        SwitchControllerManager.getInstance().reset();
        if (bundle != null) {
            screen = (ScreenOrientation) bundle.getSerializable("orientation");
            LogUtils.i("MiguLoadingView", "mOrientation=" + mOrientation);
        }
        // Once an app name is set, later calls keep the earlier session settings. Only the
        // orientation read above is refreshed.
        if (!TextUtils.isEmpty(mAppName)) {
            return;
        }

        if (bundle != null) {
            handleSpecialBundle(bundle);
            setOrientationInit((ScreenOrientation) bundle.getSerializable("orientation"));
            mHPlayTime = bundle.getInt("playTime");
            mPriority = bundle.getInt("priority");
            mAppId = bundle.getInt("appId");
            mAppName = bundle.getString("appName");
            mAppChannel = bundle.getString("appChannel");
            mArchiveFromBid = bundle.getString("archiveFromBid");
            mArchiveFromUserId = bundle.getString("archiveFromUserId");
            CountlyUtil.setAppInfo(mAppName, mAppChannel);
            mToken = bundle.getString("cToken");
            mExtraId = bundle.getString("extraId");
            mProtoData = bundle.getString("protoData");
            isShowTime = bundle.getBoolean("isShowTime",true);
            CountlyUtil.mLastCloudID = bundle.getString("cid");
            saveAndResetCidCacheData(bundle.getLong("cidCacheInterval", BaseConstants.DEFAULT_CID_CACHE_INTERVAL));
            // These are static, so each play overwrites them for every view.
            BaseConstants.DEMO_TEST_INTERFACE_ID = bundle.getInt("demoTestInterfaceId");
            BaseConstants.DEMO_TEST_INSTANCE_ID = bundle.getInt("demoTesInstanceId");
            HmcpRequestManager.clientISP = bundle.getString("clientISP", "");
            HmcpRequestManager.clientProvince = bundle.getString("clientProvince", "");
            HmcpRequestManager.clientCity = bundle.getString("clientCity", "");

            mComponentType = bundle.getInt("componentType");
            mAction = bundle.getString("action");
            mComponentName = bundle.getString("componentName");
            mUserDeviceInfo = bundle.getString("userDeviceInfo");
            verticalBackground = bundle.getInt("verticalBackground",-1);
            LogUtils.d(TAG,"verticalBackground getInt:"+verticalBackground);
            setBackground();
            // A missing payStr becomes "" rather than null.
            if (bundle.containsKey("payStr")) {
                mPayStr = bundle.getString("payStr");
            }else{
                mPayStr = "";
            }

            // -1 marks an internet speed that was not supplied.
            if (bundle.containsKey("internetSpeed")) {
                mInternetSpeed = getValidSpeed(bundle);
            } else {
                mInternetSpeed = -1f;
            }
            // -1 marks a resolution id that was not supplied.
            if (bundle.containsKey("resolutionId")) {
                mSelfResolutionId = bundle.getInt("resolutionId");
            } else {
                mSelfResolutionId = -1;
            }
            if (bundle.containsKey("bitRate")) {
                mBitRate = bundle.getInt("bitRate");
            } else {
                mBitRate = 0;
            }
            if (bundle.containsKey("archived")) {
                mArchived = bundle.getBoolean("archived");
            } else {
                // Sessions are archived unless the bundle says otherwise.
                mArchived = true;
            }
            mFPSPeriod = bundle.getInt("fpsPeriod");
            mBandWidthPeriod = bundle.getInt("bandWidthPeriod");
            mBandWidthPeak = bundle.getInt("bandWidthPeak");
            mDecodeTimePeriod = bundle.getInt("decodeTimePeriod");

            mViewResolutionWidth = bundle.getInt("viewResolutionWidth", 0);
            mViewResolutionHeight = bundle.getInt("viewResolutionHeight", 0);
            // The absolute-size event is recorded only when both width and height are non-zero.
            if (mViewResolutionWidth != 0 && mViewResolutionHeight != 0) {
                CountlyUtil.recordEvent("13421",
                        "App set absolute size: width=" + mViewResolutionWidth
                                + ", height=" + mViewResolutionHeight);
            }

            mNoInputLimitTime = bundle.getInt("noInputLimitTime");

            // A missing or negative value stays null, so "not supplied" is kept apart from 0.
            if (bundle.containsKey("keepAliveTimeSeconds")) {
                int time = bundle.getInt("keepAliveTimeSeconds", -1);
                mKeepAliveTimeSec = (time < 0) ? null : time;
            } else {
                mKeepAliveTimeSec = null;
            }

            if (!TextUtils.isEmpty("") && BaseConstants.CONFIG_IS_COMPATIBLE_IPV6) {
                mIsAllowCompatibleIPV6 = bundle.getBoolean("allowCompatibleIpv6",false);
            }
            // Defaults to Source.SDK. A key that is present but holds null passes null on.
            Source source = Source.SDK;
            if (bundle.containsKey("audio_record_source")) {
                source = (Source) bundle.getSerializable("audio_record_source");
            }
            RecordHelper.getsInstance().setSource(source);

            try {
                // This is reset first, so a failed cast leaves it null instead of keeping the
                // previous session's map.
                mTransmissionDataToSaas = null;
                if (bundle.containsKey("transmissionDataToSaas")) {
                    mTransmissionDataToSaas = (SerializableMap) bundle.getSerializable("transmissionDataToSaas");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "get transmissionDataToSaas from bundle has Exception", e);
            }

            LogUtils.e(TAG, bundle.toString());
            // When the stream type is changing, play() is called directly, without the loading
            // dialog or the volume event.
            if (isChangeStreamType) {
                play();
            } else {
                UiMessageSend(1, "");
                showVideoDialog();
                CountlyUtil.recordEvent("13425", "play(bundle):" + VolumeUtils.getCurrentMediaVolume(getContext()));
            }
        }
    }

    /**
     * Sends a custom message to the cloud side.
     *
     * @param msg      content to send
     * @param type     message type
     * @param listener callback for the send result
     */
    @Override
    public boolean sendMessage(String msg, final MessageType type, final OnSendMessageListener listener) {
        LogUtils.i(TAG, "====sendMessage=====");
        if (listener == null) {
            LogUtils.i(TAG,"listener is null");
        }

        // x86 games send through ProtoBuf private data. The listener is called on the calling
        // thread, with "" as userId when no user info is set.
        if (IS_X86_GAME) {
            final boolean isSend = sendEvent(ProtoBufUtil.getPrivateData("", mUserInfo == null ? "" : mUserInfo.userId, msg));
            if (listener != null) {
                listener.result(isSend, "");
            }
            return isSend;
        } else {
            // Sending requires the message manager, the socket manager, and a connected access
            // socket.
            boolean send = mMessageManager != null && mWebSocketManager != null
                    && mWebSocketManager.isConnect(BaseWebSocketManager.WebSocketType.TYPE_ACCESS);
            if (MessageType.TYPE_VIRTUAL_GAME_PAD == type) {
                CountlyUtil.recordEvent("14200",JsonUtil.toJsonString(new ReportEventDataVer()));
                // Virtual gamepad messages need the configured value "1". Otherwise the listener
                // gets false and the method returns without sending.
                if (!"1".equals(ConfigureManager.getInstance().getSupportPullUpWXPayForVirtualGamePad())) {
                    LogUtils.e(TAG, "virtual game pad message unsupported");
                    if (mHandler != null) {
                        mHandler.post(() -> {
                            if (listener != null) {
                                listener.result(false, "");
                            } else {
                                LogUtils.i(TAG, "listener is null");
                            }
                        });
                    }
                    CountlyUtil.recordEvent("14204",JsonUtil.toJsonString(new ReportBaseError("","virtual game pad message unsupported")));
                    return send;
                }
            }

            if (send) {
                sendAccessMSG(msg,
                        (mRequestManager != null ? mRequestManager.getCloudId() : ""),
                        mUid,
                        type,
                        listener);
            } else {
                CountlyUtil.recordErrorEvent("sendMessage() mMessageManager == null; " +
                        currentStatusInfo() + Log.getStackTraceString(new Throwable()));
                // The failure callback runs only when both a handler and a listener exist. Event
                // "14203" is recorded only for virtual gamepad pay-pull messages.
                if (mHandler != null && listener != null) {
                    mHandler.post(() -> {
                        listener.result(false, "");
                        if (MessageType.TYPE_VIRTUAL_GAME_PAD == type
                                && Utils.checkIsVirtualGamePadPullPayMessage(msg)) {
                            CountlyUtil.recordEvent("14203",JsonUtil.toJsonString(new ReportVirtualGamePadPayPullResult("","sendMessage() " + currentStatusInfo() +" or access not connected")));
                        }
                    });
                }
            }

            return send;
        }
    }

    @Override
    public long getLastUserOperationTimestamp() {
        LogUtils.i(TAG, "====getLastUserOperationTimestamp=====");
        return mLastOperationTimestamp;
    }

}
