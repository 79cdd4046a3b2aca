package com.privilin.hmcp.widgets.inner;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.beans.Battle;
import com.privilin.hmcp.beans.BattleMode;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.HmSysNotify;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.JoinBattle;
import com.privilin.hmcp.beans.ReportScreenUrl;
import com.privilin.hmcp.beans.ReportSysNotifyStatus;
import com.privilin.hmcp.beans.SerializableMap;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.business.BaseManager;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IMessage;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.MessageManager;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.WsMessageManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.dns.DnsManager;
import com.privilin.hmcp.enums.KeyType;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.OnJoinBattleListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.KeyMapUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.websocket.WebSocketConnection;
import java.net.URLEncoder;
import org.hmwebrtc.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base video view that validates join-battle calls, owns the websocket, request and message
 * managers, and turns cloud status messages into callbacks and events.
 */
public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView implements HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, StreamingCallback {

    private static final String TAG;
    protected int curConnectState;
    public static CloudPlayInfo cloudPlayInfo;

    protected int curCloudServiceState;

    protected String mAppName;
    protected String mAppChannel;

    protected int mHPlayTime;
    //userinfo used to request and access
    protected UserInfo mUserInfo;

    protected int mSeiDataSwitch;

    protected SerializableMap mTransmissionDataToSaas;


    protected boolean isChangeStreamType;
    protected SwitchStreamTypeData switchStreamTypeData;

    protected ScreenOrientation screen;

    protected boolean isBackground;

    protected CloudFileManager mCloudFileManager;
    protected String mToken;
    protected TransferHelper mTransferHelper;

    private IWebSocket mWebSocketManager;
    private boolean mIsNotifyConnected;
    private boolean mIsNotifyDisConnected;
    private String mCli;
    private String mLastStatus;
    protected boolean mIsNotifyConnectedWaitOP5;
    private ReportSysNotifyStatus mReportSysNotifyStatus;
    private static String DATA = "data";
    private static String STATUS = "status";

    protected ScreenShotManager mScreenShotManager;

    private BaseWebSocketManager.SimpleInstanceConnectionHandler simpleInstanceWsServerConnectionHandler;

    @Override
    public void specialPlayRequest(Bundle bundle) {
        super.specialPlayRequest(bundle);

        if (bundle == null) {
            return;
        }
        // Only the value 1 enables SEI data; any other value puts false.
        bundle.putBoolean("h264_sei_data_enable", mSeiDataSwitch == 1);

        if (mTransmissionDataToSaas != null) {
            bundle.putSerializable("transmissionDataToSaas", mTransmissionDataToSaas);
        }
    }

    @Override
    public void joinBattle(InternalJoinBattle internalJoinBattle, OnJoinBattleListener listener) {
        LogUtils.d(TAG, "tv_battle->join battle api called");

        if (listener == null) {
            LogUtils.d(TAG, "tv_battle->" + "OnJoinBattleListener is null when api called");
            CountlyUtil.recordEvent("12809", "OnJoinBattleListener is null when api called");
            return;
        }

        if (isBackground) {
            LogUtils.d(TAG, "tv_battle->" + "join battle fail, cause in background when api called");
            CountlyUtil.recordEvent("12809", "join battle fail, cause in background when api called");
            listener.onJoinBattle(false,
                    getResources().getString(R.string.privilin_hmcp_in_background));
            return;
        }

        if (!HmcpManager.getInstance().INIT_SUCCESS) {
            LogUtils.d(TAG, "tv_battle->" + "join battle fail, cause not init when api called");
            CountlyUtil.recordEvent("12809", "join battle fail, cause not init when api called");
            listener.onJoinBattle(false,
                    getResources().getString(R.string.Error_000003));
            return;
        }

        if (internalJoinBattle == null || internalJoinBattle.joinBattle == null) {
            LogUtils.d(TAG, "tv_battle->" + "join battle fail, cause JoinBattle is null when api called");
            CountlyUtil.recordEvent("12809", "join battle fail, cause JoinBattle is null when api called");
            listener.onJoinBattle(false,
                    getResources().getString(R.string.privilin_hmcp_sdk_params_error));
            return;
        }

        if (mUserInfo == null) {
            LogUtils.d(TAG, "tv_battle->" + "join battle fail, cause UserInfo is null when api called");
            CountlyUtil.recordEvent("12809", "join battle fail, cause UserInfo is null when api called");
            listener.onJoinBattle(false,
                    getResources().getString(R.string.privilin_hmcp_sdk_params_error));
            return;
        }


        screen = internalJoinBattle.joinBattle.orientation;
        setOrientationInit(screen);

        mHPlayTime = internalJoinBattle.joinBattle.playTime;
        //打印应用基本信息
        mAppName = internalJoinBattle.joinBattle.packageName;
        mAppChannel = internalJoinBattle.joinBattle.appChannel;
        CountlyUtil.setAppInfo(mAppName, mAppChannel);

        mToken = internalJoinBattle.joinBattle.cToken;

        // A gamePad outside 1 and 2 becomes 2. This changes the caller's JoinBattle object in
        // place before it is copied into Battle.
        if (internalJoinBattle.joinBattle.gamePad != 1 && internalJoinBattle.joinBattle.gamePad != 2) {
            internalJoinBattle.joinBattle.gamePad = 2;
        }

        Battle battle = new Battle();
        battle.gamePad = internalJoinBattle.joinBattle.gamePad;
        battle.mode = 1;

        // The existing mBattleMode is changed in place, with player 2 and battle mode 1.
        BattleMode battleMode = this.mBattleMode;
        battleMode.player = 2;
        battleMode.battle = battle;

        // The managers must exist before resetState and setUserInfo, because mRequestManager is
        // dereferenced right after.
        if (mRequestManager == null) {
            initManager();
        }

        resetState();

        mRequestManager.setUserInfo(mUserInfo);

        boolean hasIpV6InLocal = !TextUtils.isEmpty("") && internalJoinBattle.joinBattle.isIPV6;

        mRequestManager.getJoinBattle(hasIpV6InLocal, internalJoinBattle, listener);
    }

    /**
     * 获取速传数据传输类
     */
    @Override
    public TransferHelper getTransferDelegate() {
        // Returns null when there is no request manager or transfer is not open, even if a helper
        // already exists.
        TransferHelper transferDelegateInternal = null;
        if (mRequestManager != null) {
            if (mRequestManager.getTransferOpen()) {
                transferDelegateInternal = getTransferDelegateInternal();
            }
        }
        return transferDelegateInternal;
    }

    public void stopTransfer() {
        if (getTransferDelegateInternal() != null) {
            getTransferDelegateInternal().disconnectInternal();
        }
    }

    /**
     * The helper is created lazily and is given the websocket manager only at creation. A manager
     * created later by initManager is not passed on.
     */
    public TransferHelper getTransferDelegateInternal() {
        if (mTransferHelper == null) {
            mTransferHelper = new TransferHelper(mAppContext);
            mTransferHelper.setVideoView(this);
            mTransferHelper.setWebSocketManager(getWebSocketManager());
        }
        return mTransferHelper;
    }

    /**
     * The payload must be a JSON object. A missing "data" gives an empty string, which doCli
     * ignores.
     */
    public void doHmSysConfigNotify(String payloadStr) {
        LogUtils.d(TAG, "payloadStr:" + payloadStr);
        if (TextUtils.isEmpty(payloadStr) || !JsonUtil.isJsonObject(payloadStr)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(payloadStr);
            String hmSysConfigNotify = jsonObject.optString("data");
            doCli(BaseWebSocketManager.WebSocketType.TYPE_ACCESS.name(), hmSysConfigNotify);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * access断连,兜底通知disconnected
     */
    public void accessDisconnect() {
        // The fallback only fires when no cli has been recorded. sendSysNotify ignores it if
        // disconnected was already reported.
        if (TextUtils.isEmpty(mCli)) {
            sendSysNotify("disconnected");
        }
    }

    public void doCli(String socketType, String hmSysConfigNotify) {
        LogUtils.d(TAG, "hmSysConfigNotify:" + hmSysConfigNotify);
        if (TextUtils.isEmpty(hmSysConfigNotify)) {
            return;
        }
        HmSysNotify hmSysNotify = JsonUtil.parseObject(hmSysConfigNotify, HmSysNotify.class);
        if (hmSysNotify == null) {
            return;
        }
        // The previous notify for this socket id is read before this message is cached below.
        HmSysNotify lastSysNotify = CacheUtil.get(hmSysNotify.getSocketId(), HmSysNotify.class);
        String hm_sys_config_notify = hmSysNotify.getHm_sys_config_notify();
        String cli = hmSysNotify.getCli();
        // mLastStatus is updated only when the stored and incoming cli are both empty.
        // notifyAfterOP5 replays it later, and this branch does not notify while
        // mIsNotifyConnectedWaitOP5 is set.
        if (TextUtils.equals(mCli, cli) && TextUtils.isEmpty(cli)) {
            mLastStatus = hm_sys_config_notify;
            if (!mIsNotifyConnectedWaitOP5) {
                //设置消息通道类型
                if (MessageType.PAY_TYPE != getMessageType()) {
                    setMessageType(MessageType.PAY_TYPE);
                }
                //通知状态变更
                sendSysNotify(hm_sys_config_notify);
            }
        }
        // An empty cli switches the channel to PAY_TYPE and notifies. sendSysNotify drops a
        // repeated status, so reaching it from both blocks reports only once.
        if (TextUtils.isEmpty(cli)) {
            //设置消息通道类型
            setMessageType(MessageType.PAY_TYPE);
            //通知状态变更
            sendSysNotify(hm_sys_config_notify);
        }
        // mCli is updated only after the comparisons above, and accessDisconnect reads it.
        mCli = cli;
        String key = socketType + "," + hmSysNotify.getSocketId() + "," + hmSysNotify.getHm_sys_config_notify();
        // The entry is cached for 60 s (60 * 1000 ms) under "socketType,socketId,status".
        CacheUtil.put(key, hmSysNotify, 60 * 1000L);
        // A direct disconnected report happens here only for the transfer socket.
        if ("disconnected".equals(hm_sys_config_notify)) {
            if (BaseWebSocketManager.WebSocketType.TYPE_TRANSFER.name().equals(socketType)) {
                //设置消息通道类型
                setMessageType(MessageType.PAY_TYPE);
                //通知状态变更
                sendSysNotify(hm_sys_config_notify);
            }
        } else if ("connected".equals(hm_sys_config_notify)) {
            // A "connected" status never notifies from this point, in either case.
            if (lastSysNotify != null && "disconnected".equals(lastSysNotify.getHm_sys_config_notify())) {
                LogUtils.i(TAG, "receive disconnected before connect,ignore ");
            } else {
                LogUtils.i(TAG, "new Message sdk, wait channel deal");
            }
        }
    }

    /**
     * Edge-triggered reporting: the connected and disconnected flags clear each other, so a
     * repeated status is reported once per transition and any other string is ignored. The
     * listener is only told in debug mode, but the event is always recorded.
     */
    public void sendSysNotify(String status) {
        LogUtils.d(TAG, "status:" + status + ",mIsNotifyConnected:" + mIsNotifyConnected +
                ",mIsNotifyDisConnected:" + mIsNotifyDisConnected);
        if ("connected".equals(status)) {
            if (!mIsNotifyConnected) {
                mIsNotifyConnected = true;
                mIsNotifyDisConnected = false;
                if (BaseConstants.IS_HM_SYS_CONFIG_NOTIFY_DEBUG_MODE) {
                    SendSceneState.hmSysConfigNotify(getContext(), mListener, status, BaseWebSocketManager.WebSocketType.TYPE_ACCESS.name());
                }
                mReportSysNotifyStatus.setCli(mCli);
                CountlyUtil.recordEvent("13333", JsonUtil.toJsonString(mReportSysNotifyStatus));
            }
        } else if ("disconnected".equals(status)) {
            if (!mIsNotifyDisConnected) {
                mIsNotifyDisConnected = true;
                mIsNotifyConnected = false;
                if (BaseConstants.IS_HM_SYS_CONFIG_NOTIFY_DEBUG_MODE) {
                    SendSceneState.hmSysConfigNotify(getContext(), mListener, status, BaseWebSocketManager.WebSocketType.TYPE_ACCESS.name());
                }
                mReportSysNotifyStatus.setCli(mCli);
                CountlyUtil.recordEvent("13332", JsonUtil.toJsonString(mReportSysNotifyStatus));
            }
        }
    }

    /**
     * Only channel value 2 with a remembered "connected" clears the wait flag and replays the
     * status. Any other value leaves the flag set.
     */
    public void notifyAfterOP5(int messageOnCurrentChannel) {
        LogUtils.d(TAG, "apkType:" + messageOnCurrentChannel + ",mIsNotifyConnectedWaitOP5:" + mIsNotifyConnectedWaitOP5);
        if (2 == messageOnCurrentChannel && "connected".equals(mLastStatus)) {
            mIsNotifyConnectedWaitOP5 = false;
            sendSysNotify(mLastStatus);
        }
    }

    @Override
    public void connectTransferServer(String transferServerURL) {
        LogUtils.i(TAG, "==== connect Transfer Server ====");
        // Without a manager or URL the call is silently ignored. The helper is created first so a
        // non-null one is passed.
        if (mWebSocketManager != null && !TextUtils.isEmpty(transferServerURL)) {
            if (mTransferHelper == null) {
                getTransferDelegateInternal();
            }
            mWebSocketManager.connect2Transfer(transferServerURL, mTransferHelper);
        }
    }

    @Override
    public void setTransferBack(boolean isBack) {
        if (mTransferHelper != null) {
            mTransferHelper.setBackground(isBack);
        }
    }

    /**
     * 设置builder监听器
     */
    @Override
    public void setHmcpPlayerListener(HmcpPlayerListener listener) {
        this.mListener = listener;
        if (null != mRequestManager) {
            mRequestManager.setHmcpPlayerListener(mListener);
        }
        // These casts require the concrete WebSocketManager and MessageManager types; any other
        // implementation throws ClassCastException.
        if (null != mWebSocketManager) {
            ((WebSocketManager) mWebSocketManager).setHmcpPlayerListener(mListener);
        }
        if (null != mMessageManager) {
            ((MessageManager) mMessageManager).setHmcpPlayerListener(mListener);
        }
    }


    @Override
    public boolean sendWsMessage(String eventCode, WsMessageType wsMessageType, OnSendWsMessageListener listener) {
        // Sending needs the instance ws server connected and every manager present. Otherwise the
        // stack is recorded, the listener is told, and false is returned.
        if (mWebSocketManager == null || !mWebSocketManager.isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER) || mRequestManager == null || mWsMessageManager == null) {
            CountlyUtil.recordErrorEvent("sendWsMessage() mWsMessageManager == null or wsServer is not connect" + currentStatusInfo() + Log.getStackTraceString(new Throwable()));
            if (listener != null) {
                listener.sendWsMessageFail(getMessage("wsServer is not connect, please retry"));
            }
            return false;
        }
        BaseWsMessage wsMessage = obtainWsMessage(wsMessageType, mRequestManager.getCloudId(), mRequestManager.getAccessKeyId(), eventCode);
        mWsMessageManager.sendWsMessage(wsMessage, wsMessageType, listener);
        return true;
    }

    @Override
    public void sendKeyEvent(KeyType keyType) {
        switch (keyType) {
            case KEY_BACK: {
                // Back is sent as keyDown then keyUp with the same mapped code. Other key types
                // are ignored.
                int keyCode = KeyMapUtil.androidKeyCode2PASSKey(KeyEvent.KEYCODE_BACK);
                sendKeyboardEvent("keyDown", keyCode);
                sendKeyboardEvent("keyUp", keyCode);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public String getCallbackData(int hmcpCallBackCode, String hmcpCallBackDesc) {
        // During a stream type change, codes 1, 3 and 20 yield null unless switchCode is 2.
        // UiMessageSend treats null as empty and drops it.
        if (isChangeStreamType
                && (
                hmcpCallBackCode == 1
                        || hmcpCallBackCode == 3
                        || hmcpCallBackCode == 20)) {
            if (switchStreamTypeData != null) {
                if (switchStreamTypeData.switchCode == 2) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put(STATUS, hmcpCallBackCode);
                        json.put(DATA, hmcpCallBackDesc);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return json.toString();
                }
            }
            return null;
        }
        // For example, code 1 with "ok" gives {"status":1,"data":"ok"}.
        JSONObject json = new JSONObject();
        try {
            json.put(STATUS, hmcpCallBackCode);
            json.put(DATA, hmcpCallBackDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void UiMessageSend(String message) {
        if (TextUtils.isEmpty(message)) return;
        CountlyUtil.recordEvent("13504", message);
        // uiListener takes precedence, and mListener is used only when there is no uiListener.
        if (uiListener == null) {
            if (mListener != null) {
                mListener.HmcpPlayerStatusCallback(message);
            }
        } else {
            uiListener.HmcpPlayerStatus(message);
        }
    }

    @Override
    public void UiMessageSend(int hmcpCallBackCode, String hmcpCallBackDesc) {
        this.UiMessageSend(getCallbackData(hmcpCallBackCode, hmcpCallBackDesc));
    }

    public int getValidSpeed(Bundle bundle) {
        int intValue = 0;
        if (bundle == null) {
            return intValue;
        }
        int value = bundle.getInt("internetSpeed");
        // The speed is clamped to 0..2147400000. A missing key reads as 0, -5 becomes 0, and
        // 2147483647 becomes 2147400000.
        if (value > 2147400000) {
            intValue = 2147400000;
        } else if (value >= 0) {
            intValue = value;
        }
        return intValue;
    }

    /**
     * this is used to init all Param for startplay
     */
    public void resetState() {
        LogUtils.i(TAG, "==resetState===");
        curCloudServiceState = 0;
        CloudStateSend(curCloudServiceState);

        // Connect state 5 survives a reset; every other state returns to 0.
        if (curConnectState != 5) {
            curConnectState = 0;
        }
    }

    public void CloudStateSend(int curCloudServiceState) {
        if (this.uiListener != null) this.uiListener.CloudServiceState(curCloudServiceState);
    }

    /**
     * 断开所有WebSocket连接
     */
    public void disconnectWebSocket() {
        // The access link goes first, then observers are cleared before each channel is
        // disconnected.
        if (null != mRequestManager) {
            mRequestManager.dis2Access();
        }
        if (mWebSocketManager != null) {
            LogUtils.i(TAG, "==disconnectWebSocket===");
            mWebSocketManager.cleanObserver();
            mWebSocketManager.disconnect2Instance();
            mWebSocketManager.disconnect2InstanceWsServer();
            mWebSocketManager.disconnect2Upload();
            mWebSocketManager.disconnect2Download();
            mWebSocketManager.disconnect2Transfer();
        }
    }

    @Override
    @NonNull
    public final IWebSocket getWebSocketManager() {
        if (mWebSocketManager == null) {
            LogUtils.d(TAG, "new WebSocketManager = " + mWebSocketManager);
        }
        return mWebSocketManager;
    }

    /**
     * this is used to init all Manager;
     */
    public void initManager() {
        LogUtils.i(TAG, "====initManager====");
        // The websocket manager is created first because the other managers are built with it.
        if (mWebSocketManager == null) {
            mWebSocketManager = new WebSocketManager(mAppContext);
        }
        if (mRequestManager == null) {
            // An existing request manager is rebound to this view as its listener.
            mRequestManager = HmcpRequestManager.getInstance(mContext, this, mWebSocketManager);
        } else {
            mRequestManager.setHmcpSaasRequestListener(this);
        }
        if (mMessageManager == null) {
            mMessageManager = new MessageManager(mContext, mWebSocketManager);
        }
        if (mWsMessageManager == null) {
            mWsMessageManager = new WsMessageManager(mAppContext, mWebSocketManager);
        }

        if (mListener != null) {
            ((MessageManager) mMessageManager).setHmcpPlayerListener(mListener);
            mRequestManager.setHmcpPlayerListener(mListener);
            ((WebSocketManager) mWebSocketManager).setHmcpPlayerListener(mListener);
        }

        DnsManager.getInstance().setHmRequestManager(mRequestManager);

        initManagerSpecial();
        // mCloudFileManager is read after initManagerSpecial(), so any value set there is the one
        // registered.
        mWebSocketManager.addObserver(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, mCloudFileManager);
    }

    /**
     * 中止manager 所有实例
     */
    public void quitManager() {
        LogUtils.i(TAG, "====quitManager======");
        // Drops cached entries tagged with the access socket type and 5.
        CacheUtil.removeByTag(String.format("%s:%s", BaseWebSocketManager.WebSocketType.TYPE_ACCESS, 5));
        if (null != mScreenShotManager) {
            mScreenShotManager.setConfig(null);
        }
        if (mRequestManager != null) {
            LogUtils.i(TAG, "====quitHmcpRequestManager==");
            mRequestManager.stopCloudService();
            mRequestManager.clearNetText();
        }
        // The message managers stop retrying before the socket they send on is disconnected.
        if (mMessageManager != null) {
            LogUtils.i(TAG, "====quitMessageManager==");
            mMessageManager.stopRetrySendMessage();
            mMessageManager = null;
        }
        if (mWsMessageManager != null) {
            LogUtils.i(TAG, "====quitWsMessageManager==");
            mWsMessageManager.stopRetrySendWsMessage();
            mWsMessageManager = null;
        }
        if (mWebSocketManager != null) {
            LogUtils.i(TAG, "====quitWebSocketManager==");
            mWebSocketManager.disconnect();
            if (mWebSocketManager instanceof WebSocketManager) {
                ((WebSocketManager) mWebSocketManager).resetListeners();
            }
            // cloudPlayInfo is static and shared, so its manager reference is cleared here too.
            if (null != cloudPlayInfo) {
                cloudPlayInfo.setWebSocketManager(null);
            }
            mWebSocketManager = null;
        }
        // The request manager is released last, so the next initManager calls getInstance again.
        if (mRequestManager != null) {
            mRequestManager.resetListeners();
            mRequestManager = null;
        }

    }

    /**
     * 连接到WebSocket服务器
     */
    public void connectWsServer(String url) {
        LogUtils.i(TAG, "====connectWsServer====");
        // If already connected, this returns early and records no event.
        if (getWebSocketManager() != null) {
            if (getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER)) {
                LogUtils.i(TAG, "====start2Play====already connect start play==");
                return;
            }
        }
        // An empty URL is only recorded as an event and no connection is attempted.
        if (TextUtils.isEmpty(url)) {
            CountlyUtil.recordEvent("12400");
        } else {
            // The URL is URL-encoded with the platform default charset before it is reported.
            CountlyUtil.recordEvent("12401", JsonUtil.toJsonString(new ReportScreenUrl(URLEncoder.encode(url))));
            LogUtils.e(WebSocketConnection.TAG, "start connect2InstanceWsServer, screenUrl=" + url);

            if (getWebSocketManager() != null) {
                getWebSocketManager().connect2InstanceWsServer(url, simpleInstanceWsServerConnectionHandler);
            } else {
                LogUtils.e(TAG, "====connectWsServer====getWebSocketManager() = null==");
            }
        }
    }

}
