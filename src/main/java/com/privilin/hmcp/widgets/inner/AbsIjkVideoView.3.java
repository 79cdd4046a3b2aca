package com.privilin.hmcp.widgets.inner;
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

public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView implements HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, StreamingCallback {
    private static final String TAG;
    /**
     * 登录sass,websocket 延时
     */
    protected final int SAAS_WS_DELAY = 2;
    /**
     * Static, so one value is shared by every instance of this view.
     */
    public static CloudPlayInfo cloudPlayInfo;
    protected String screenUrl;
    protected String mAppName;
    public final String KEYBOARD_DOWN_FLAG = "1"; //当前按键被按下
    public final String KEYBOARD_UP_FLAG = "0"; //当前按键被松开
    public boolean isGameStart = false;
    protected int mCurrentInputDevice = 0;

    protected Handler mHandler;
    protected boolean isGetCloudServiceSuccess;
    protected HmcpHideEditText mHideView;
    /**
     * 3 * 1024 * 1024 = 3,145,728, held as a float.
     */
    private final float ALLOCATE_BUFFER = 3 * 1024 * 1024;
    protected ConcurrentHashMap<Integer, PointCoord> mappingEventMap = new ConcurrentHashMap<>();


    protected PointCoord hmInputOpDirection = null;
    protected float inputOpViewOffset = 0.005f;
    protected float oriInputOpViewX = 0;
    protected float oriInputOpViewY = 0;
    protected float inputOpViewMoveX = 0;
    protected float inputOpViewMoveY = 0;

    protected final String KEYBOARD_DOWN = "keyDown";
    protected final String KEYBOARD_UP = "keyUp";

    protected boolean isShowTime = true;
    protected int verticalBackground = -1;
    protected int mPlayerState;
    protected float mInternetSpeed = -1;
    public int mSelfResolutionId = -1;
    private long webSocketUrlTimeStamp = -1L;
    protected Integer mKeepAliveTimeSec = null;

    protected boolean mIsAllowCompatibleIPV6 = false;               //用户开启是否兼容IPV6模式


    protected boolean isBackground = false;
    protected boolean isNetworkOk = true;
    protected int currentNetType = -1;
    protected boolean closeStream = true;
    /**
     * 云服务连接状态初始化为0
     */
    protected int curConnectState = 0;

    protected int curCloudServiceState = 0;
    protected int mCurrentState = 0;
    protected String mVInputUrl;
    protected boolean isGetContron = false;
    protected boolean isMasterCid = true;
    /**
     * 虚拟手机按键和其他按键映射的map
     */
    protected ConcurrentHashMap<String, String> mapModeEventMap = new ConcurrentHashMap<>();
    protected ConcurrentHashMap<Integer, String> mapFnModeEventMap = new ConcurrentHashMap<>();
    protected ConcurrentHashMap<String, String> downEventMap = new ConcurrentHashMap<>();
    protected ArrayList<Integer> fnList = new ArrayList<>();
    protected HashMap<String, HmPermissionCallback> mPermissionCBs = new HashMap<>();
    /**
     * Holds at most 20 entries, with fair ordering for waiting threads.
     */
    protected ArrayBlockingQueue<String> mPermissionQueue = new ArrayBlockingQueue<>(20, true);
    protected GlobalConfig mGlobalConfig = new GlobalConfig();
    protected int mRefreshStokenCount = 0;
    protected int mInstanceReconnectCount = 0;
    protected int mInstanceWsReconnectCount = 0;
    protected int mTransferReconnectCount = 0;
    protected int mSeiDataSwitch = 0; //秒上报SEI开关
    protected int mSeiDataReportInterval = 1;//卡顿上报阈值
    protected float currentSound = 1;  //当前声音
    protected boolean isRequestImageListTimeout = false;
    protected boolean isAudioMute = false;

    protected boolean isStartIM = false;

    protected boolean SASS_SERVER_MAINTENANCE = false;

    protected boolean morePointIsRun = false;

    private Map<String, Object> jsonMap = new HashMap<>();

    protected TransferHelper mTransferHelper = null;
    private MessageType mMessageType = MessageType.PAY_TYPE;

    private ReportSysNotifyStatus mReportSysNotifyStatus = new ReportSysNotifyStatus();
    protected boolean isFirstFrameArrived = false;

    protected int connectWsServerCount = 1;
    protected int mWsReconnectCount = 0;

    //当前是否在重连云流拉流阶段
    protected boolean isReconnectStream = false;
    //是否已经回调startPlayCallBack
    protected boolean isStartPlayCallBack = false;

    public boolean mHasOperatePermission = true;
    protected boolean hasWakeLockPermission = true;

    //写简单的连接监听
    private BaseWebSocketManager.SimpleInstanceConnectionHandler simpleInstanceWsServerConnectionHandler =
            new BaseWebSocketManager.SimpleInstanceConnectionHandler() {

                @Override
                public void onFirstDiffClockSuccess(long value) {

                }

                @Override
                public void onClockDiffChange(long diffTime, int type) {

                }

                @Override
                public void onHeartBeatSuccess() {
                }

                @Override
                public void onTextMessage(String str) {
                    LogUtils.d(TAG, "====onInputMessageWsServer7682=====" + str);
                    CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage("===receive WsMessage===" + str)));
                    // A true result means the message was consumed and is not passed on to
                    // onInputMessageWsServer.
                    if (handleWSMsg(str)) {
                        return;
                    }
                    onInputMessageWsServer(str);
                }

                @Override
                public void onConnect(boolean isReconnect) {
                    LogUtils.e(WebSocketConnection.TAG, "onConnect connect2InstanceWsServer, screenUrl=" + screenUrl + "isReconnect=" + isReconnect);
                    LogUtils.i(TAG, "====connectWsServer onConnect Success====");
                    CountlyUtil.recordEvent("12402");
                    sendWsMessageRecord("START_RECORD");
                }

                @Override
                public void onDisconnect(int code, String reason, boolean willReconnect) {
                    LogUtils.e(WebSocketConnection.TAG, "==== connectWsServer onDisconnect connect2InstanceWsServer, screenUrl=" + screenUrl + "reason=" + reason + "showPrompt=" + willReconnect);
                    RecordHelper.getsInstance().stop(true);
                    if (isBackground) {
                        // 在后台情况下不用重试
                        return;
                    }
                    String reconnectTip = "";
                    // The first disconnect has a count of 0 and reports an empty tip.
                    if (mInstanceWsReconnectCount > 0) {
                        reconnectTip = String.format(Locale.getDefault(), "第 %s 次重连失败", mInstanceWsReconnectCount);
                    }

                    CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(new ReportBaseError("" + code, reason + "," + reconnectTip)));
                    if (!NetworkUtil.isNetworkConnected(getContext())) {
                        CountlyUtil.recordEvent("12305");
                        LogUtils.i(TAG, "==== connectWsServer can not reconnect cause no network ====");
                        return;
                    }
                    if (SASS_SERVER_MAINTENANCE || mPlayerState == 5 || mCurrentState == 5) {

                        LogUtils.i(TAG, "==== connectWsServer can not reconnect cause 'SASS_SERVER_MAINTENANCE || mPlayerState == STATE_GAME_OVER || mCurrentState == STATE_GAME_OVER' ====");
                        return;
                    }
                    CountlyUtil.recordEvent("12404", JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(mVInputUrl))));
                    // When a stoken refresh is needed, the state is reset and the stoken refreshed
                    // instead of reconnecting; the return keeps a second reconnect from also being
                    // scheduled.
                    if (isNeedRefreshStoken(1)) {
                        resetState();
                        CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken");
                        disconnectSocketIo(false, true, false);
                        refreshStoken(0, ("InstanceWsServer Socket connect lost"), false);
                        LogUtils.d(TAG, "refresh token");
                        return;
                    }

                    disconnectSocketIo(false, true, false);

                    // With no mHandler, no reconnect is scheduled and the socket stays closed.
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The counter is raised before connecting, so if this attempt
                                // fails the next disconnect report reads "第 1 次重连失败" for the first
                                // retry.
                                mInstanceWsReconnectCount++;
                                connectWsServer(screenUrl);
                            }
                        }, 30);
                    }
                }
            };

    /**
     * Bound to the main looper so the view calls in these cases (visibility, focus, brightness)
     * run on the UI thread.
     */
    protected Handler mHmcpHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mPlayerState > 3) {
                        boolean networkOk = isNetworkOk;
                    }
                    isNetworkOk = true;
                    break;
                case 1:
                    release(true);
                    break;
                case 4:
                    reconnection();
                    break;
                case 8:
                    // msg.obj must be a Float here; the cast unboxes it, so null or another type
                    // throws.
                    setScreenBrightness((float) msg.obj);
                    break;
                case 222:
                    // Release happens only after the cloud service was obtained; msg.obj must then
                    // be non-null because toString() is called on it.
                    if (isGetCloudServiceSuccess) {
                        release(msg.obj.toString());
                        mPlayerState = 4;
                    }
                    break;
                case 10:
                    hideScreenShot();
                    break;
                case 7:
                    setVisibility(VISIBLE);
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    requestFocus();
                    LogUtils.i(TAG, "第一帧到达:判断键盘状态");
                    // The view has just taken focus, so the hidden edit text takes it back while
                    // the input method is showing, letting typed keys keep reaching it.
                    if (InputMethodUtil.isShowInput()) {
                        mHideView.requestFocus();
                    }
                    break;
                case 11:
                    // Sound is restored only when the user had not muted it; video is always
                    // turned back on.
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
                    // Clearing this marks the end of the stream reconnect phase.
                    isReconnectStream = false;
                    break;
                case 22:
                    CountlyUtil.recordEvent("13425", "volume change:" + VolumeUtils.getCurrentMediaVolume(mAppContext));
                    break;
                default:
                    break;
            }


        }
    };
    private CacheUtil.Listener mCacheListener = new CacheUtil.Listener() {
        @Override
        public void onCacheRemove(final String key, Object object, Status status) {
            LogUtils.d(TAG, "key:" + key + ",obj:" + object);
            // Only expired entries count as a timeout; a removal for any other status is ignored.
            if (object != null && CacheUtil.Listener.Status.EXPIRED == status) {
                VirtualGamePadCacheBean cacheBean = (VirtualGamePadCacheBean) object;
                if (cacheBean.getMessage() != null && cacheBean.getListener() != null && Utils.checkIsVirtualGamePadPullPayMessage(cacheBean.getMessage().payload)) {
                    // The app name is the third ':'-separated part of the key, so "a:b:game" gives
                    // "game"; keys with fewer parts give an empty name.
                    String[] strings = key.split(":");
                    String appName = "";
                    if (strings.length >= 3) {
                        appName = strings[2];
                    }
                    if (mHandler != null) {
                        final String finalAppName = appName;
                        // The listener is told false on mHandler's thread; if mHandler is null it
                        // is never told, but the timeout is still reported below.
                        mHandler.post(() -> cacheBean.getListener().result(false, finalAppName));
                    }
                    CountlyUtil.recordEvent("14203", JsonUtil.toJsonString(new ReportVirtualGamePadPayPullResult
                            (appName, "wait virtual game_pad return timeout")));
                }
            }

        }
    };
    protected BroadcastReceiver volumeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "==volumeChangeReceiver-----");
            if (TextUtils.isEmpty(mAppName)) {
                LogUtils.d(TAG, "==volumeChangeReceiver appName isEmpty -----");
                return;
            }
            if (isBackground) {
                return;
            }

            // The default of -1 means a broadcast without a stream type never matches
            // STREAM_MUSIC.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())
                    && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
                // This debounces volume changes. Each change drops the pending report and restarts
                // a 2000 ms delay, so a burst of key presses records one event with the final
                // volume.
                mHmcpHandler.removeMessages(22);
                mHmcpHandler.sendEmptyMessageDelayed(22, 2000);

            }
        }
    };

    public final String GAME_PAD_EVENT_TRACKBALL = "gamePadTrackBallL";
    public final String GAME_PAD_EVENT_TRACKBALR = "gamePadTrackBallR";
    protected float mLastX = 0;
    protected float mLastY = 0;
    protected float mLastZ = 0;
    protected float mLastRZ = 0;
    protected float mLastHatX = 0;
    protected float mLastHatY = 0;

    /**
     * init runs after the superclass constructor, so the fields initialised above are already set
     * when it runs.
     */
    public AbsIjkVideoView(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

}
