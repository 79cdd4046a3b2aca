package com.privilin.hmcp.widgets.inner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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

/**
 * Abstract base view that receives SaaS request results, SEI data reports, screenshot callbacks,
 * permission requests and streaming events. The constructor calls init(context) right after super.
 */
public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView implements HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, StreamingCallback {
    private static final String TAG;
    //1 代表键盘被打开
    public final String KEYBOARD_DOWN_FLAG = "1";
    //0 代表键盘被合起
    public final String KEYBOARD_UP_FLAG = "0";
    public boolean isGameStart = false;
    protected ConcurrentHashMap<Integer, PointCoord> mappingEventMap = new ConcurrentHashMap<>();
    protected final String KEYBOARD_DOWN = "keyDown";
    protected final String KEYBOARD_UP = "keyUp";
    protected boolean isShowTime = true;
    protected int verticalBackground = -1;
    public int mSelfResolutionId = -1;
    protected boolean mIsAllowCompatibleIPV6 = false;
    protected int mRefreshStokenCount = 0;
    protected int mInstanceReconnectCount = 0;
    protected int mInstanceWsReconnectCount = 0;
    protected int mTransferReconnectCount = 0;
    public boolean mHasOperatePermission = true;
    protected boolean hasWakeLockPermission = true;

    private BaseWebSocketManager.SimpleInstanceConnectionHandler simpleInstanceWsServerConnectionHandler = new BaseWebSocketManager.SimpleInstanceConnectionHandler() {
        @Override
        public void onTextMessage(String aPayload) {
            // A message consumed by handleWSMsg stops here. Anything else is passed on to
            // onInputMessageWsServer.
            LogUtils.d(TAG, "====onInputMessageWsServer7682=====" + aPayload);
            CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage("===receive WsMessage===" + aPayload)));
            if (handleWSMsg(aPayload)) {
                return;
            }
            onInputMessageWsServer(aPayload);
        }

        @Override
        public void onClockDiffChange(long newClockDiff, int Offset) {

        }

        @Override
        public void onFirstDiffClockSuccess(long clockDiff) {

        }

        @Override
        public void onHeartBeatSuccess() {

        }

        @Override
        public void onConnect(boolean isReconnect) {
            LogUtils.e(WebSocketConnection.TAG, "onConnect connect2InstanceWsServer, screenUrl=" + screenUrl + "isReconnect=" + isReconnect);
            LogUtils.i(TAG, "====connectWsServer onConnect Success====");
            CountlyUtil.recordEvent("12402");
            //启动录屏
            sendWsMessageRecord("START_RECORD");
        }

        @Override
        public void onDisconnect(int code, String reason, boolean showPrompt) {
            LogUtils.e(WebSocketConnection.TAG, "==== connectWsServer onDisconnect connect2InstanceWsServer, screenUrl=" + screenUrl + "reason=" + reason + "showPrompt=" + showPrompt);
            // Recording is stopped before the background check, so it stops on every disconnect,
            // even in the background.
            RecordHelper.getsInstance().stop(true);
            // In the background a disconnect is neither reported nor retried.
            if (isBackground) {
                return;
            }
            // Empty on the first failure. After that it carries the reconnect count into the
            // reported message.
            String tipLog = mInstanceWsReconnectCount > 0 ? String.format(Locale.getDefault(), "\u7b2c %s \u6b21\u91cd\u8fde\u5931\u8d25", mInstanceWsReconnectCount) : "";
            int reportCode = code;
            String reportMessage = reason + "," + tipLog;
            CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(new ReportBaseError("" + reportCode, reportMessage)));
            // Without network, no reconnect is scheduled. Only event 12305 is recorded.
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                CountlyUtil.recordEvent("12305");
                LogUtils.i(TAG, "==== connectWsServer can not reconnect cause no network ====");
                return;
            }
            // Reconnecting is given up while the service is under maintenance, or when either
            // state field is 5.
            if (SASS_SERVER_MAINTENANCE || mPlayerState == 5 || mCurrentState == 5) {
                LogUtils.i(TAG, "==== connectWsServer can not reconnect cause 'SASS_SERVER_MAINTENANCE || mPlayerState == STATE_GAME_OVER || mCurrentState == STATE_GAME_OVER' ====");
                return;
            }
            CountlyUtil.recordEvent("12404", JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(mVInputUrl))));
            // When a stoken refresh is needed, state is reset and the token is refreshed instead
            // of reconnecting to screenUrl directly.
            if (isNeedRefreshStoken(1)) {
                resetState();
                CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken");
                disconnectSocketIo(false, true, false);
                refreshStoken(0, "InstanceWsServer Socket connect lost", false);
                LogUtils.d(TAG, "refresh token");
            } else {
                disconnectSocketIo(false, true, false);
                if (mHandler != null) {
                    // The retry runs 30 ms later, and the counter is raised only when it actually
                    // runs. With no mHandler, no retry happens.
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

    /**
     * 主线程消息处理
     */
    protected Handler mHmcpHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mPlayerState > 3 && isNetworkOk) {

                    }
                    isNetworkOk = true;
                    break;
                case 1:
                    release(true);
                    break;
                case 4:
                    reconnection();
                    break;
                case 7:
                    setVisibility(View.VISIBLE);
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    // The view takes focus on the first frame. If the input method is showing, the
                    // hidden edit text takes focus back so typing keeps working.
                    requestFocus();
                    LogUtils.i(TAG, "\u7b2c\u4e00\u5e27\u5230\u8fbe:\u5224\u65ad\u952e\u76d8\u72b6\u6001");
                    if (InputMethodUtil.isShowInput()) {
                        mHideView.requestFocus();
                    }
                    break;
                case 8:
                    // The sender must put a Float in obj. A null or another type throws here.
                    float mBrightness = (float) msg.obj;
                    setScreenBrightness(mBrightness);
                    break;
                case 11:
                    // Sound is restored only if the user had not muted everything. Video is always
                    // turned back on.
                    if (!isAudioMute) {
                        turnOnSound();
                    }
                    turnOnVideo();
                    CountlyUtil.recordEvent("13063", "op5 reconnect, turn on video");
                    if (null != cloudPlayInfo) {
                        cloudPlayInfo.isTurnOnVideoSuccess = true;
                    } else {
                        LogUtils.d(TAG,"cloudPlayInfo == null");
                    }
                    isReconnectStream = false;
                    break;
                case 10:
                    hideScreenShot();
                    break;
                case 222:
                    // Release only happens after the cloud service was obtained. msg.obj must not
                    // be null, since toString is called on it.
                    if (isGetCloudServiceSuccess) {
                        release(msg.obj.toString());
                        mPlayerState = 4;
                    }
                    break;
                case 22:
                    // Reached only through the debounce in volumeChangeReceiver, so a burst of
                    // volume changes is reported once.
                    CountlyUtil.recordEvent("13425", "volume change:" + VolumeUtils.getCurrentMediaVolume(mAppContext));
                    break;
            }

        }
    };

    /**
     * Static, so it is shared by every instance of this view. The handler null-checks it before
     * use.
     */
    public static CloudPlayInfo cloudPlayInfo;
    protected boolean isMasterCid = true;
    protected float oriInputOpViewX = 0;
    protected float oriInputOpViewY = 0;
    protected float inputOpViewMoveX = 0;
    protected float inputOpViewMoveY = 0;
    protected float currentSound = 1.0f;

    protected Handler mHandler;
    protected HmcpHideEditText mHideView;
    protected boolean isRequestImageListTimeout = false;
    /**
     * 是否全部静音
     */
    protected boolean isAudioMute = false;
    /**
     * 视频输入流地址
     */
    protected String mVInputUrl;
    /**
     * 是否启动IM
     */
    protected boolean isStartIM = false;

    /**
     * app名称
     */
    protected String mAppName;

    /**
     * 当前状态
     */
    protected int mPlayerState;
    /**
     * SaaS 服务维护中，为 true 时不重连
     */
    protected boolean SASS_SERVER_MAINTENANCE = false;

    protected boolean isGetCloudServiceSuccess;

    protected String screenUrl;

    protected boolean morePointIsRun = false;

    protected ConcurrentHashMap<String, String> mapModeEventMap = new ConcurrentHashMap<>();


    private Map<String, Object> jsonMap = new HashMap<>();

    /**
     * 3 * 1024 * 1024 = 3,145,728, held as a float.
     */
    private final float ALLOCATE_BUFFER = 3 * 1024 * 1024f;


    private long webSocketUrlTimeStamp = -1L;


    protected TransferHelper mTransferHelper = null;

    private MessageType mMessageType = MessageType.PAY_TYPE;

    private ReportSysNotifyStatus mReportSysNotifyStatus = new ReportSysNotifyStatus();

    protected boolean isFirstFrameArrived = false;
    protected int connectWsServerCount = 1;
    /**
     * web socket重连的次数
     */
    protected int mWsReconnectCount = 0;

    protected boolean isReconnectStream = false;
    /**
     * 是否已回调出startPlay
     */
    protected boolean isStartPlayCallBack = false;

    protected float mInternetSpeed = -1;
    protected Integer mKeepAliveTimeSec = null;

    /**
     * 当前网络类型
     */
    protected int currentNetType = -1;
    protected int mCurrentState = 0;

    protected boolean closeStream = true;

    protected final int SAAS_WS_DELAY = 2;

    protected int curConnectState = 0;
    protected int curCloudServiceState = 0;

    protected HashMap<String, HmPermissionCallback> mPermissionCBs = new HashMap<>();

    /**
     * Holds at most 20 entries. Fair mode hands blocked producers and consumers their turn in FIFO
     * order.
     */
    protected ArrayBlockingQueue<String> mPermissionQueue = new ArrayBlockingQueue<>(20, true);

    protected GlobalConfig mGlobalConfig = new GlobalConfig();

    protected boolean isBackground = false;

    protected boolean isNetworkOk = true;

    protected BroadcastReceiver volumeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "==volumeChangeReceiver-----");
            // Volume changes are ignored until an app name is set.
            if (TextUtils.isEmpty(mAppName)) {
                LogUtils.d(TAG, "==volumeChangeReceiver appName isEmpty -----");
                return;
            }
            //如果不是前台进程，不处理
            if (isBackground) {
                return;
            }

            // Only media-stream volume changes count. Removing any pending message 22 before
            // sending a new one means the report fires 2000 ms after the last change in a burst.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
                mHmcpHandler.removeMessages(22);
                mHmcpHandler.sendEmptyMessageDelayed(22, 2000);
            }
        }
    };

    protected ArrayList<Integer> fnList = new ArrayList();
    protected ConcurrentHashMap<Integer, String> mapFnModeEventMap = new ConcurrentHashMap<>();


    protected int mCurrentInputDevice = 0;

    protected PointCoord hmInputOpDirection = null;

    protected float inputOpViewOffset = 0.005f;

    protected int mSeiDataSwitch = 0;
    protected int mSeiDataReportInterval = 1;


    protected boolean isGetContron = false;

    protected ConcurrentHashMap<String, String> downEventMap = new ConcurrentHashMap<>();

    private CacheUtil.Listener mCacheListener = new CacheUtil.Listener() {
        @Override
        public void onCacheRemove(String id, Object result, Status status) {
            LogUtils.d(TAG, "key:" + id + ",obj:" + result);
            if (result != null) {
                // Only entries that expired trigger a failed result. Other removals are ignored.
                if (CacheUtil.Listener.Status.EXPIRED == status) {
                    // Every value in this cache is assumed to be a VirtualGamePadCacheBean.
                    VirtualGamePadCacheBean bean = (VirtualGamePadCacheBean) result;
                    if (bean.getMessage() != null && bean.getListener() != null && Utils.checkIsVirtualGamePadPullPayMessage(bean.getMessage().payload)) {
                        // The order is the third colon-separated part of the key, for example
                        // "a:b:c" gives "c". With fewer than three parts it is "".
                        String order = id.split(":").length >= 3 ? id.split(":")[2] : "";
                        if (mHandler != null) {
                            // The listener runs on mHandler's thread. With no mHandler, the
                            // listener gets no result, but the timeout event is still recorded.
                            mHandler.post(() -> bean.getListener().result(false, order));
                        }
                        CountlyUtil.recordEvent("14203", JsonUtil.toJsonString(new ReportVirtualGamePadPayPullResult(order, "wait virtual game_pad return timeout")));
                    }
                }
            }
        }
    };

    protected float mLastX = 0, mLastY = 0, mLastZ = 0, mLastRZ = 0,
            mLastHatX = 0, mLastHatY = 0;

    /**
     * 手柄事件
     */
    public final String GAME_PAD_EVENT_TRACKBALL = "gamePadTrackBallL";
    public final String GAME_PAD_EVENT_TRACKBALR = "gamePadTrackBallR";

    public AbsIjkVideoView(Context context) {
        super(context);
        init(context);
    }

}
