package com.privilin.hmcp.widgets.inner;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import org.hmwebrtc.SeiDataReportEvent;
import org.webrtc.haima.listeners.HmPermissionCallback;
import org.webrtc.haima.listeners.HmPermissionHandler;

@SuppressLint("HandlerLeak")
public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView implements HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler, StreamingCallback {

    private static final String TAG = AbsIjkVideoView.class.getSimpleName();

    /**
     * This field is static, so one value is shared by all instances. It may be null, which the
     * handler checks for.
     */
    public static CloudPlayInfo cloudPlayInfo;

    protected String screenUrl;
    public boolean isGameStart = false;
    protected int mCurrentInputDevice = 0;
    protected Integer mKeepAliveTimeSec = null;
    protected boolean mIsAllowCompatibleIPV6 = false;
    protected boolean isNetworkOk = true;
    protected boolean isGetContron = false;
    private ReportSysNotifyStatus mReportSysNotifyStatus = new ReportSysNotifyStatus();
    protected boolean isFirstFrameArrived = false;
    /**
     * The WebSocket connect count starts at 1, not 0.
     */
    protected int connectWsServerCount = 1;
    protected int mWsReconnectCount = 0;
    protected boolean isReconnectStream = false;
    protected boolean isStartPlayCallBack = false;
    public boolean mHasOperatePermission = true;
    protected boolean hasWakeLockPermission = true;

    /**
     * This handler runs on the main looper, so every case may touch the view. It dispatches on the
     * message codes sent to it.
     */
    protected Handler mHmcpHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mPlayerState > 3) {
                        if (!isNetworkOk) {
                        }
                    }
                    // The network is marked usable whatever the player state is.
                    isNetworkOk = true;
                    break;
                case 1:
                    release(true);
                    break;
                case 4:
                    // 处理SOCKET连接问题
                    reconnection();
                    break;
                case 11:
                    // The sound channel is reopened only if the user has not muted it. Video is
                    // always turned back on.
                    if (!isAudioMute) {
                        // 打开声音通道
                        turnOnSound();
                    }
                    turnOnVideo();
                    CountlyUtil.recordEvent("13063", "op5 reconnect, turn on video");
                    if (cloudPlayInfo != null) {
                        cloudPlayInfo.isTurnOnVideoSuccess = true;
                    } else {
                        LogUtils.d(TAG, "cloudPlayInfo == null");
                    }
                    // The reconnect flag is cleared only after both streams have been requested
                    // again.
                    isReconnectStream = false;
                    break;
                case 8:
                    // msg.obj must be a boxed Float. Any other value fails the cast or the
                    // unboxing.
                    setScreenBrightness((float) msg.obj);
                    break;
                case 7:
                    setVisibility(VISIBLE);
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    requestFocus();
                    LogUtils.i(TAG, "第一帧到达:判断键盘状态");
                    // If the soft keyboard is showing, focus moves to the hidden edit view so
                    // typed input keeps reaching it.
                    if (InputMethodUtil.isShowInput()) {
                        mHideView.requestFocus();
                    }
                    break;
                case 10:
                    hideScreenShot();
                    break;
                case 222:
                    // This is acted on only after authentication succeeded. msg.obj must be
                    // non-null here because toString is called on it. The state becomes 4 after
                    // the release.
                    if (isGetCloudServiceSuccess) {
                        release(msg.obj.toString());
                        mPlayerState = 4;
                    }
                    break;
                case 22:
                    CountlyUtil.recordEvent("13425","volume change:" + VolumeUtils.getCurrentMediaVolume(mAppContext));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A callback fires only for entries that expired, hold both a message and a listener, and
     * carry a virtual gamepad pay-pull payload. Removals for any other reason are ignored.
     */
    private CacheUtil.Listener mCacheListener = new CacheUtil.Listener() {
        @Override
        public void onCacheRemove(String key, Object object, CacheUtil.Listener.Status status) {
            LogUtils.d(TAG, "key:" + key + ",obj:" + object);
            if (object == null) {
                return;
            }
            if (CacheUtil.Listener.Status.EXPIRED != status) {
                return;
            }
            VirtualGamePadCacheBean cacheBean = (VirtualGamePadCacheBean) object;
            if (cacheBean.getMessage() == null || cacheBean.getListener() == null) {
                return;
            }

            if (!Utils.checkIsVirtualGamePadPullPayMessage(cacheBean.getMessage().payload)) {
                return;
            }
            String action_seq = "";
            // The sequence is the third colon-separated field of the key. For example "x:y:42"
            // gives "42". With fewer than three fields it stays empty.
            String[] arr = key.split(":");
            if (arr.length >= 3) {
                action_seq = arr[2];
            }
            // Without mHandler the listener gets no result, but the timeout event is still
            // recorded.
            if (mHandler != null) {
                // This copy exists because action_seq is reassigned and cannot be captured by the
                // lambda.
                String seq = action_seq;
                mHandler.post(() -> cacheBean.getListener().result(false, seq));
            }

            CountlyUtil.recordEvent("14203", JsonUtil.toJsonString(new ReportVirtualGamePadPayPullResult(action_seq, "wait virtual game_pad return timeout")));
        }
    };

    protected BroadcastReceiver volumeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "==volumeChangeReceiver-----");
            // Volume changes are ignored until an app name is set and while the view is in the
            // background.
            if (TextUtils.isEmpty(mAppName)) {
                LogUtils.d(TAG, "==volumeChangeReceiver appName isEmpty -----");
                return;
            }
            if (isBackground) {
                return;
            }
            // Only changes to the music stream count. The pending report is cancelled and queued
            // again, so a burst of changes yields one report 2000 ms after the last one.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())
                    && (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC)) {
                mHmcpHandler.removeMessages(22);
                mHmcpHandler.sendEmptyMessageDelayed(22, 2000);
            }
        }
    };

    public final String GAME_PAD_EVENT_TRACKBALL = "gamePadTrackBallL";
    public final String GAME_PAD_EVENT_TRACKBALR = "gamePadTrackBallR";

    protected float mLastX = 0f;
    protected float mLastY = 0f;
    protected float mLastZ = 0f;
    protected float mLastRZ = 0f;
    protected float mLastHatX = 0f;
    protected float mLastHatY = 0f;

    private BaseWebSocketManager.SimpleInstanceConnectionHandler simpleInstanceWsServerConnectionHandler = new BaseWebSocketManager.SimpleInstanceConnectionHandler() {
        @Override
        public void onTextMessage(String payload) {
            LogUtils.d(TAG, "====onInputMessageWsServer7682=====" + payload);
            CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage("===receive WsMessage===" + payload)));
            // Messages that handleWSMsg reports as handled are not passed on to
            // onInputMessageWsServer.
            if (handleWSMsg(payload))
                return;
            onInputMessageWsServer(payload);
        }

        @Override
        public void onClockDiffChange(long clockDiff, int forceUpdateCount) {

        }

        @Override
        public void onConnect(boolean isReconnected) {
            LogUtils.e(WebSocketConnection.TAG, "onConnect connect2InstanceWsServer, screenUrl=" + screenUrl + "isReconnect=" + isReconnected);
            // 每个WsServer的收发通道连接成功
            LogUtils.i(AbsIjkVideoView.TAG, "====connectWsServer onConnect Success====");

            CountlyUtil.recordEvent("12402");
            //连接成功
            sendWsMessageRecord("START_RECORD");
        }

        // Recording is stopped before the background check, so every disconnect ends it.
        // Reconnection is skipped when in the background, when there is no network, or when the
        // server is in maintenance or either state is 5.
        @Override
        public void onDisconnect(int code, String reason, boolean accordingToApp) {
            LogUtils.e(WebSocketConnection.TAG, "==== connectWsServer onDisconnect connect2InstanceWsServer, screenUrl=" + AbsIjkVideoView.this.screenUrl + "reason=" + reason + "showPrompt=" + accordingToApp);
            RecordHelper.getsInstance().stop(true);
            // 每个WsServer的收发通道连接断开
            if (isBackground) {
                return;
            }
            String reconnectCountTips = "";
            // The retry count is added to the report only after at least one retry has run.
            if (mInstanceWsReconnectCount > 0) {
                reconnectCountTips = String.format(Locale.getDefault(), "第 %s 次重连失败", mInstanceWsReconnectCount);
            }
            CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(new ReportBaseError(code + "", reason + "," + reconnectCountTips)));
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                CountlyUtil.recordEvent("12305");
                LogUtils.i(AbsIjkVideoView.TAG, "==== connectWsServer can not reconnect cause no network ====");
                return;
            }
            if (SASS_SERVER_MAINTENANCE || mPlayerState == 5 || mCurrentState == 5) {
                LogUtils.i(AbsIjkVideoView.TAG, "==== connectWsServer can not reconnect cause 'SASS_SERVER_MAINTENANCE || mPlayerState == STATE_GAME_OVER || mCurrentState == STATE_GAME_OVER' ====");
                return;
            }
            CountlyUtil.recordEvent("12404", JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(mVInputUrl))));
            // When the stoken needs refreshing, the socket is dropped and the token is refreshed.
            // Otherwise a fresh connect to screenUrl is scheduled 30 ms later.
            if (isNeedRefreshStoken(1)) {
                resetState();
                CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken");
                disconnectSocketIo(false, true, false);
                refreshStoken(0, "InstanceWsServer Socket connect lost", false);
                LogUtils.d(TAG, "refresh token");
            } else {
                disconnectSocketIo(false, true, false);
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The counter rises only when a retry actually runs, so a later
                            // failure message reports how many retries were made so far.
                            mInstanceWsReconnectCount++;
                            connectWsServer(screenUrl);
                        }
                    }, 3 * 10);
                }
            }
        }

        @Override
        public void onHeartBeatSuccess() {
        }

        @Override
        public void onFirstDiffClockSuccess(long clockDiff) {

        }
    };

    protected final int SAAS_WS_DELAY = 2;

    protected boolean closeStream = true;//是否释放视频流

    //输入
    protected Handler mHandler;
    /**
     * Concurrent maps let input events be written and read from different threads without external
     * locking.
     */
    protected ConcurrentHashMap<Integer, PointCoord> mappingEventMap = new ConcurrentHashMap<>();
    protected PointCoord hmInputOpDirection = null;//输入方向操作所属View

    //输入指令类信息
    protected float inputOpViewOffset = 0.005f;
    protected float oriInputOpViewX = 0f;//左虚拟摇杆
    protected float oriInputOpViewY = 0f;//左虚拟摇杆
    protected float inputOpViewMoveX = 0f;
    protected float inputOpViewMoveY = 0f;

    //输入键盘信息
    protected HmcpHideEditText mHideView;
    protected final String KEYBOARD_DOWN = "keyDown";
    protected final String KEYBOARD_UP = "keyUp";
    public final String KEYBOARD_DOWN_FLAG = "1";
    public final String KEYBOARD_UP_FLAG = "0";
    // 是否开始显示时间
    protected boolean isShowTime = true;
    protected String mAppName;
    protected int verticalBackground = -1;
    public int mSelfResolutionId = -1;
    protected boolean isBackground;

    /**
     * 1024 × 1024 × 3 = 3,145,728, held as a float.
     */
    private final float ALLOCATE_BUFFER = 1024f * 1024f * 3f;

    private Map<String, Object> jsonMap = new HashMap<>();
    private long webSocketUrlTimeStamp = -1;

    protected TransferHelper mTransferHelper = null;

    /**
     * 播放器状态
     */
    protected int mPlayerState;//播放器当前状态

    /**
     * websocket
     */
    protected String mVInputUrl;

    private MessageType mMessageType = MessageType.PAY_TYPE;

    protected int curCloudServiceState;//游戏状态、是否排队
    protected boolean isGetCloudServiceSuccess;//鉴权是否成功
    protected int currentNetType = -1;

    protected int mCurrentState;//播放状态、排队倒计时准备完成

    protected ConcurrentHashMap<String, String> mapModeEventMap = new ConcurrentHashMap<>();
    protected ConcurrentHashMap<Integer, String> mapFnModeEventMap = new ConcurrentHashMap<>();
    protected ConcurrentHashMap<String, String> downEventMap = new ConcurrentHashMap<>();
    protected ArrayList<Integer> fnList = new ArrayList<>();

    protected HashMap<String, HmPermissionCallback> mPermissionCBs = new HashMap<>();
    /**
     * The permission queue holds at most 20 entries with fair FIFO access for blocked threads.
     * Further inserts fail or block once it is full.
     */
    protected ArrayBlockingQueue<String> mPermissionQueue = new ArrayBlockingQueue<>(20, true);
    protected GlobalConfig mGlobalConfig = new GlobalConfig();

    protected boolean isMasterCid = true;

    protected int mRefreshStokenCount = 0;//刷新鉴权次数
    protected int mInstanceReconnectCount = 0;

    protected int mInstanceWsReconnectCount = 0;//画面和控制信息的重连

    protected int mTransferReconnectCount = 0;//传图重连次数
    protected int mSeiDataSwitch = 0;//seidata开关
    protected int mSeiDataReportInterval = 1;//seidata间隔

    protected float currentSound = 1;

    protected boolean isRequestImageListTimeout = false;//是否请求传图都超时
    protected boolean isAudioMute = false;//是否将声音静音
    protected boolean isStartIM = false;//声音、视频流是否判断接收成功
    protected boolean SASS_SERVER_MAINTENANCE = false;
    protected boolean morePointIsRun = false;
    protected float mInternetSpeed = -1;

    protected int curConnectState = 0;

    /**
     * Field initializers of this class have run by the time init is called, so the handlers and
     * maps above are already set.
     */
    public AbsIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
