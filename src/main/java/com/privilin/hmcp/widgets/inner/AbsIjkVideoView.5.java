package com.privilin.hmcp.widgets.inner;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportInput;
import com.privilin.hmcp.beans.ReportSysNotifyStatus;
import com.privilin.hmcp.beans.VirtualGamePadCacheBean;
import com.privilin.hmcp.beans.report.ReportVirtualGamePadPayPullResult;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.InputMethodUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.NetworkUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.utils.VolumeUtils;
import com.privilin.hmcp.websocket.WebSocketConnection;
import com.privilin.hmcp.widgets.HmcpHideEditText;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import org.hmwebrtc.SeiDataReportEvent;
import org.webrtc.haima.listeners.HmPermissionCallback;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base video view that handles the instance websocket connection, internal main-thread messages,
 * permission requests, SEI data reports and screenshot callbacks.
 */
public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView implements HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, StreamingCallback {
    private static final String TAG;
    public static boolean IS_X86_GAME;
    public static CloudPlayInfo cloudPlayInfo;
    protected final int SAAS_WS_DELAY = 2;
    public final String KEYBOARD_DOWN_FLAG = "1";
    public final String KEYBOARD_UP_FLAG = "0";
    public boolean isGameStart = false;
    private final float ALLOCATE_BUFFER = 3145728f;
    protected final String KEYBOARD_DOWN = "keyDown";
    protected final String KEYBOARD_UP = "keyUp";
    public final String GAME_PAD_EVENT_TRACKBALL = "gamePadTrackBallL";
    public final String GAME_PAD_EVENT_TRACKBALR = "gamePadTrackBallR";
    public int currentApkType = 0;
    protected int mCurrentInputDevice = 0;
    protected ConcurrentHashMap<Integer, PointCoord> mappingEventMap = new ConcurrentHashMap<>();
    protected PointCoord hmInputOpDirection = null;
    protected float inputOpViewOffset = 0.005f;
    protected float oriInputOpViewX = 0;
    protected float oriInputOpViewY = 0;
    protected float inputOpViewMoveX = 0;
    protected float inputOpViewMoveY = 0;
    protected boolean isShowTime = true;
    protected String mVInputUrl;
    protected String screenUrl;
    protected boolean isOperationStreamUrlPreReceived;
    protected boolean isOperationStreamUrlReceived;
    protected int verticalBackground = -1;
    protected float mInternetSpeed = -1f;
    public int mSelfResolutionId = -1;
    protected String mAppName;
    protected Integer mKeepAliveTimeSec = null;
    protected boolean mIsAllowCompatibleIPV6 = false;
    protected boolean isBackground = false;
    protected boolean isNetworkOk = true;
    protected int currentNetType = -1;
    protected boolean closeStream = true;
    protected int curConnectState = 0;
    protected int curCloudServiceState = 0;
    protected int mCurrentState = 0;
    protected int mPlayerState;
    protected boolean isGetContron = false;
    protected boolean isMasterCid = true;
    protected Handler mHandler;
    protected ConcurrentHashMap<String, String> mapModeEventMap = new ConcurrentHashMap<>();
    protected ConcurrentHashMap<Integer, String> mapFnModeEventMap = new ConcurrentHashMap<>();
    protected ConcurrentHashMap<String, String> downEventMap = new ConcurrentHashMap<>();
    protected ArrayList<Integer> fnList = new ArrayList<>();
    protected HmcpHideEditText mHideView;
    protected HashMap<String, HmPermissionCallback> mPermissionCBs = new HashMap<>();
    /**
     * Holds at most 20 pending permission requests. The fair flag grants waiting threads access in
     * FIFO order.
     */
    protected ArrayBlockingQueue<String> mPermissionQueue = new ArrayBlockingQueue<>(20, true);
    protected GlobalConfig mGlobalConfig = new GlobalConfig();
    protected int mRefreshStokenCount = 0;
    protected int mInstanceReconnectCount = 0;
    protected int mInstanceWsReconnectCount = 0;
    protected int mTransferReconnectCount = 0;
    protected boolean isGetCloudServiceSuccess;
    protected int mSeiDataSwitch = 0;
    protected int mSeiDataReportInterval = 1;
    protected float currentSound = 1.0f;
    protected boolean isRequestImageListTimeout = false;
    protected boolean isAudioMute = false;
    protected boolean isStartIM = false;
    protected boolean SASS_SERVER_MAINTENANCE = false;
    protected boolean morePointIsRun = false;
    protected ScreenOrientation mOrientation;
    protected ScreenOrientation mOrientationOrigin;
    private Map<String, Object> jsonMap = new HashMap<>();
    private static long lastCallTime = 0;
    private long webSocketUrlTimeStamp = -1;
    protected TransferHelper mTransferHelper = null;

    private MessageType mMessageType = MessageType.PAY_TYPE;
    private ReportSysNotifyStatus mReportSysNotifyStatus = new ReportSysNotifyStatus();
    protected boolean isFirstFrameArrived = false;
    protected int connectWsServerCount = 1;
    protected int mWsReconnectCount = 0;
    protected boolean isReconnectStream = false;
    protected boolean isStartPlayCallBack = false;
    public boolean mHasOperatePermission = true;
    protected boolean hasWakeLockPermission = true;
    /**
     * Handles events of the instance websocket: message routing, recording start on connect, and
     * the reconnect decision on disconnect.
     */
    private BaseWebSocketManager.SimpleInstanceConnectionHandler simpleInstanceWsServerConnectionHandler =
            new BaseWebSocketManager.SimpleInstanceConnectionHandler() {

                /**
                 * 未被handleWSMsg处理的消息交给onInputMessageWsServer
                 */
                @Override
                public void onTextMessage(String payload) {
                    LogUtils.d(TAG, "====onInputMessageWsServer7682=====" + payload);
                    CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage("===receive WsMessage===" + payload)));
                    // Messages that handleWSMsg consumes are not passed on to
                    // onInputMessageWsServer.
                    boolean isHandle = handleWSMsg(payload);
                    if (!isHandle) {
                        onInputMessageWsServer(payload);
                    }
                }

                @Override
                public void onFirstDiffClockSuccess(long diffClock) {

                }

                @Override
                public void onHeartBeatSuccess() {

                }

                @Override
                public void onClockDiffChange(long diffClock, int isDelay) {

                }

                @Override
                public void onConnect(boolean isReConnect) {
                    LogUtils.e(WebSocketConnection.TAG, "onConnect connect2InstanceWsServer, screenUrl=" + screenUrl + "isReconnect=" + isReConnect);
                    LogUtils.i(TAG, "====connectWsServer onConnect Success====");
                    CountlyUtil.recordEvent("12402");
                    sendWsMessageRecord("START_RECORD");
                }

                /**
                 * instance掉线
                 */
                @Override
                public void onDisconnect(int code, String reason, boolean byClientRequest) {
                    LogUtils.e(WebSocketConnection.TAG, "==== connectWsServer onDisconnect connect2InstanceWsServer, screenUrl=" + screenUrl + "reason=" + reason + "showPrompt=" + byClientRequest);
                    // Recording stops on every disconnect, before the background check, so it also
                    // stops when no reconnect follows.
                    RecordHelper.getsInstance().stop(true);
                    // In the background the disconnect is neither reported nor followed by a
                    // reconnect.
                    if (isBackground) {
                        return;
                    }
                    // This is empty on the first failure. With a count of 2 it reads "第 2 次重连失败".
                    String code_extra = mInstanceWsReconnectCount > 0 ? String.format(Locale.getDefault(), "第 %s 次重连失败", mInstanceWsReconnectCount) : "";
                    CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(new ReportBaseError(code + "", (reason + "," + code_extra))));
                    if (!NetworkUtil.isNetworkConnected(getContext())) {
                        CountlyUtil.recordEvent("12305");
                        LogUtils.i(TAG, "==== connectWsServer can not reconnect cause no network ====");
                        return;
                    }
                    // 5 is the game-over state: no reconnect then
                    if (SASS_SERVER_MAINTENANCE || mPlayerState == 5 || mCurrentState == 5) {
                        LogUtils.i(TAG, "==== connectWsServer can not reconnect cause 'SASS_SERVER_MAINTENANCE || mPlayerState == STATE_GAME_OVER || mCurrentState == STATE_GAME_OVER' ====");
                        return;
                    }
                    CountlyUtil.recordEvent("12404", JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(mVInputUrl))));
                    // When a stoken refresh is needed, state is reset and the refresh replaces the
                    // direct reconnect.
                    if (isNeedRefreshStoken(1)) {
                        resetState();
                        CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken");
                        disconnectSocketIo(false, true, false);
                        refreshStoken(0, "InstanceWsServer Socket connect lost", false);
                        LogUtils.d(TAG, "refresh token");
                    } else {
                        disconnectSocketIo(false, true, false);
                        // The reconnect count only goes up when the delayed reconnect actually
                        // runs. Without a handler no reconnect happens at all.
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mInstanceWsReconnectCount++;
                                    connectWsServer(screenUrl);
                                }
                            }, 30);
                        }
                    }
                }
            };

    // Internal messages handled on the main thread
    protected Handler mHmcpHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (mPlayerState > 3) {
                        boolean wasNetworkOk = isNetworkOk;
                    }
                    // Case 0 marks the network as usable whatever the player state.
                    isNetworkOk = true;
                    break;
                case 1:
                    release(true);
                    break;
                case 4:
                    reconnection();
                    break;
                case 22:
                    CountlyUtil.recordEvent("13425", "volume change:" + VolumeUtils.getCurrentMediaVolume(mAppContext));
                    break;
                case 222:
                    // A release requested before the cloud service was obtained is dropped.
                    // message.obj must be non-null here, and the player state becomes 4 only after
                    // release returns.
                    if (isGetCloudServiceSuccess) {
                        release(message.obj.toString());
                        mPlayerState = 4;
                    }
                    break;
                case 7:
                    // The view is made visible and focused first. The hidden edit text then takes
                    // focus last, so an open input method keeps its target.
                    setVisibility(VISIBLE);
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    requestFocus();
                    LogUtils.i(TAG, "第一帧到达:判断键盘状态");
                    if (InputMethodUtil.isShowInput()) {
                        mHideView.requestFocus();
                    }
                    break;
                case 8:
                    // message.obj must be a Float for this cast to succeed.
                    setScreenBrightness((Float) message.obj);
                    break;
                case 10:
                    hideScreenShot();
                    break;
                case 11:
                    // Sound comes back only if the caller has not muted audio through
                    // setAudioMute. Video is always turned on.
                    if (!isAudioMute) {
                        turnOnSound();
                    }
                    turnOnVideo();
                    CountlyUtil.recordEvent("13063", "op5 reconnect, turn on video");
                    if (cloudPlayInfo != null) {
                        cloudPlayInfo.isTurnOnVideoSuccess = true;
                    } else {
                        LogUtils.d(TAG, "cloudPlayInfo == null");
                    }
                    isReconnectStream = false;
                    break;
                default:
                    break;
            }
        }
    };

    // On expiry of a virtual game pad pay message, reports a failed result
    private CacheUtil.Listener mCacheListener = new CacheUtil.Listener() {
        @Override
        public void onCacheRemove(String key, Object obj, CacheUtil.Listener.Status status) {
            LogUtils.d(TAG, "key:" + key + ",obj:" + obj);
            // Only entries that expire are reported. Removals with any other status are ignored.
            if (obj != null && CacheUtil.Listener.Status.EXPIRED == status) {
                VirtualGamePadCacheBean bean = (VirtualGamePadCacheBean) obj;
                if (bean.getMessage() != null && bean.getListener() != null
                        && Utils.checkIsVirtualGamePadPullPayMessage(bean.getMessage().payload)) {
                    // The pay id is the third ':'-separated part of the cache key, so "a:b:123"
                    // gives "123". Keys with fewer than three parts give an empty id.
                    String[] keyParts = key.split(":");
                    String payId = keyParts.length >= 3 ? keyParts[2] : "";
                    if (mHandler != null) {
                        // The failure result reaches the listener through mHandler. Without a
                        // handler the listener is not called, but the event is still recorded.
                        mHandler.post(() -> bean.getListener().result(false, payId));
                    }
                    CountlyUtil.recordEvent("14203", JsonUtil.toJsonString(new ReportVirtualGamePadPayPullResult(payId, "wait virtual game_pad return timeout")));
                }
            }
        }
    };

    // Music stream volume changes are reported once they settle for 2 s
    protected BroadcastReceiver volumeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "==volumeChangeReceiver-----");
            // Volume changes are ignored until an app name is set or while the view is in the
            // background.
            if (TextUtils.isEmpty(mAppName)) {
                LogUtils.d(TAG, "==volumeChangeReceiver appName isEmpty -----");
                return;
            }
            if (AbsIjkVideoView.this.isBackground) {
                return;
            }
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())
                    && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == 3) {
                // This debounces volume changes. Each change cancels the pending report and
                // schedules a new one, so a burst of changes yields a single report 2 s after the
                // last change.
                mHmcpHandler.removeMessages(22);
                mHmcpHandler.sendEmptyMessageDelayed(22, 2000L);
            }
        }
    };

    protected float mLastX = 0;
    protected float mLastY = 0;
    protected float mLastZ = 0;
    protected float mLastRZ = 0;
    protected float mLastHatX = 0;
    protected float mLastHatY = 0;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbsIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void setAudioMute(boolean isMute) {
        // The mute flag is stored so that a stream reconnect (case 11) does not turn sound back
        // on.
        isAudioMute = isMute;
        if (isMute) {
            turnOffSound();
        } else {
            turnOnSound();
        }
    }

    @Override
    public boolean inputText(String payload) {

        /**
         * 输入限制在256个字符之内
         */
        if (TextUtils.isEmpty(payload) || payload.length() > 256) {
            LogUtils.i(TAG, "====inputText=====payload is invalid=====" + payload);
            return false;
        }

        long curTime = System.currentTimeMillis();
        // lastCallTime is static, so the one-second throttle is shared by every view instance. A
        // rejected call leaves the timestamp alone: calls at 0 ms, 800 ms and 1000 ms give
        // accepted, rejected, accepted.
        if (curTime - lastCallTime < 1000L) {
            LogUtils.i(TAG, "====inputText=====invalid input=====" + payload);
            return false;
        }

        lastCallTime = curTime;

        // Without a message manager the input is dropped and an error event records the call
        // stack.
        if (mMessageManager != null) {
            LogUtils.i(TAG, "====inputText=====" + payload);
            return mMessageManager.inputText(payload);
        } else {
            CountlyUtil.recordErrorEvent("inputText() mMessageManager == null or payload == null; " + Log.getStackTraceString(new Throwable()));
            return false;
        }
    }

    /**
     * 修改实例到期时间
     */
    @Override
    public void updateInstanceTime(int renewSecond, int renewChoice, OnUpdateInstanceTimeListener updateInstanceTimeListener) {
        // With no listener there is nowhere to report a result, so the call returns silently.
        if (null == updateInstanceTimeListener) {
            LogUtils.e(TAG, "OnUpdateInstanceTimeListener == null");
            return;
        }
        // The remaining checks report failures through the listener, in this order: platform,
        // request manager, cloud id, then the values.
        if (!IS_X86_GAME) {
            LogUtils.e(TAG, "updateInstanceTime only support x86!");
            updateInstanceTimeListener.onUpdateInstanceTimeResult(false, "updateInstanceTime only support x86!");
            return;
        }
        if (null == mRequestManager) {
            updateInstanceTimeListener.onUpdateInstanceTimeResult(false, "RequestManager null cannot updateInstanceTime");
            return;
        }
        String cloudId = mRequestManager.getCloudId();
        if (TextUtils.isEmpty(cloudId)) {
            updateInstanceTimeListener.onUpdateInstanceTimeResult(false, "Cannot getCloudId for updateInstanceTime");
            return;
        }
        if (renewSecond < 0 || renewChoice < 0) {
            LogUtils.e(TAG, "updateInstanceTime parameters is wrong");
            updateInstanceTimeListener.onUpdateInstanceTimeResult(false, "updateInstanceTime parameters is wrong!");
            return;
        }

        // Both values must be non-negative and at least one must be positive. For example, (600,
        // 0) passes and (0, 0) fails.
        if (renewSecond == 0 && renewChoice == 0) {
            LogUtils.e(TAG, "The parameters must have a value greater than 0");
            updateInstanceTimeListener.onUpdateInstanceTimeResult(false, "The parameters must have a value greater than 0");
            return;
        }

        mRequestManager.updateInstanceTimeRequest(cloudId, renewSecond, renewChoice, (success, result) -> {
            if (updateInstanceTimeListener != null) {
                updateInstanceTimeListener.onUpdateInstanceTimeResult(success, result);
            }
        });
    }

    @Override
    public boolean isOnSound() {
        // Sound counts as on for any positive level. turnOffSound sets 0 and turnOnSound sets 1.
        return currentSound > 0;
    }

    public void release(boolean isSendMessage) {
        // Always passes true as the second argument to doRelease.
        doRelease(isSendMessage, true);
    }

    /**
     * 关闭声音
     */
    public void turnOffSound() {
        LogUtils.i(TAG, "===turnOffSound====");
        currentSound = 0.0f;
    }

    /**
     * 打开声音
     */
    @Override
    public void turnOnSound() {
        LogUtils.i(TAG, "===turnOnSound====");
        currentSound = 1.0f;
    }

    public void setOrientationInit(ScreenOrientation screenOrientation) {
        mOrientation = screenOrientation;
        // Both fields start equal. mOrientationOrigin keeps this initial orientation when
        // mOrientation later changes.
        mOrientationOrigin = mOrientation;
    }

    /**
     * 机型在surfaceTypeList中时始终关闭视频渲染
     */
    @Override
    public void setCloseStream(boolean enable) {
        List<String> surfaceTypeList = HmcpManager.getInstance().surfaceTypeList;
        if (surfaceTypeList != null && surfaceTypeList.size() > 0) {
            // On a device model listed in surfaceTypeList the stream is always closed and enable
            // is ignored. A null or empty list uses enable as given.
            if (surfaceTypeList.contains(android.os.Build.MODEL)) {
                closeStream = true;
            } else {
                closeStream = enable;
            }
        } else {
            closeStream = enable;
        }
    }

    public boolean isWaitStreamUrlPre() {
        // True only between receiving the pre stream URL and the final one, and only when the apk
        // type is 1.
        if (isOperationStreamUrlPreReceived && !isOperationStreamUrlReceived && currentApkType == 1) {
            return true;
        } else {
            return false;
        }
    }

    public void markWebSocketUrlTimeStamp() {
        webSocketUrlTimeStamp = System.currentTimeMillis();
    }

    public String getCid() {
        // The cloud id is read from HmcpManager here, not from mRequestManager.
        return HmcpManager.getInstance().getCloudId();
    }

    public String getBid() {
        return CountlyUtil.mAccessKey;
    }

}
