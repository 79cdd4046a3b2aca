package com.privilin.hmcp.widgets.inner;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import com.privilin.hmcp.beans.ButtonBarrierConfigBean;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.HmInputMappings;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.RecordCmdResult;
import com.privilin.hmcp.beans.ReportSysNotifyStatus;
import com.privilin.hmcp.beans.SerializableMap;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.business.VideoViewDelayReportManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.CountDownTimerWrapper;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.utils.ButtonMappingUtil;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.FrameDataProxy;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.widgets.CountDownTimer;
import com.privilin.hmcp.widgets.HmcpHideEditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.hmwebrtc.HmDataReportToSaasSdk;
import org.hmwebrtc.SeiDataReportEvent;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionCallback;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Abstract base of the cloud play view. It holds session, queue, input and stream state, and it
 * receives SaaS request, SEI report, screenshot, permission and streaming callbacks.
 */
public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView implements HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback, HmPermissionHandler, StreamingCallback {

    private static final String TAG = AbsIjkVideoView.class.getSimpleName();

    /**
     *  播放状态  空闲
     */
    public static final int STATE_DEFAULT = 0;
    /**
     *  播放状态  开始链接
     */
    public static final int STATE_CONNECT_PREPARED = 1;
    public static final int STATE_CLOUD_SERVICE_PREPARED = 2;

    /**
     * 输入方式选择操作 - 按钮
     */
    public static final int INPUT_DEVICE_OPERATION_TYPE_BUTTON = 1;
    /**
     * 输入方式选择操作 - 虚拟手柄
     */
    public static final int INPUT_DEVICE_OPERATION_TYPE_VIRTUAL_BUTTON = 2;
    /**
     * 输入方式选择操作 - 虚拟触屏
     */
    public static final int INPUT_DEVICE_OPERATION_TYPE_VIRTUAL_TOUCH = 3;

    /**
     * 当前输入方式：无
     */
    public static final int INPUT_DEVICE_NONE = 0;
    /**
     * 当前输入方式：遥控器连接
     */
    public static final int INPUT_DEVICE_REMOTE_CONTROL = 1;
    /**
     * 当前输入方式：键鼠连接
     */
    public static final int INPUT_DEVICE_KEY_MOUSE = 2;
    /**
     * 当前输入方式：手柄连接
     */
    public static final int INPUT_DEVICE_GAMEPAD = 3;
    /**
     * 当前输入方式：虚拟手柄
     */
    public static final int INPUT_DEVICE_VIRTUAL_GAMEPAD = 4;
    /**
     * 当前输入方式：未知
     */
    public static final int INPUT_DEVICE_UNKNOWN = 9;
    /**
     * 手柄按下
     */
    public static final int GAME_PAD_CONNECT = 200;
    /**
     * 手柄断开
     */
    public static final int GAME_PAD_DISCONNECT = 400;
    /**
     * Same value as GAME_PAD_CONNECT, 200.
     */
    private static final int INPUT_STATUS_VIRTUAL_GAMEPAD_CONNECTED = 200;

    public static final String HM_INPUT_OP_TAG = "HmInputOp-->";
    public static final String INTERNET_SPEED = "internetSpeed";
    public static final String RESOLUTION_ID = "resolutionId";
    public static final String STREAM_TYPE = "streamType";

    //返回值说明：0-横屏，1-正屏反向，2-反向横屏，3-竖屏
    //屏幕旋转角度：例如侧拿手机，正屏向右，返回值为1
    public static final int ROM_ORIENTATION_LANDSCAPE = 0;
    public static final int ROM_ORIENTATION_PORTRAIT_NAGTIVE = 1;
    public static final int ROM_ORIENTATION_HANDSTAND = 2;
    public static final int ROM_ORIENTATION_PORTRAIT = 3;
    private static final int DELAY_TIME_TO_REFRESH_STOKEN = 5000;
    /**
     * Static and mutable, so one value is shared by all views in the process.
     */
    public static boolean IS_X86_GAME = false;

    private static final boolean IS_RECORD_LIFE_CYCLE_EVENT = true;

    /**
     * 输入框方式输入长度限制
     */
    private static final int INPUT_TEXT_LENGTH = 256;
    private static final int INPUT_TEXT_CALL_INTERVAL = 1000;

    protected boolean isMasterCid;
    protected String mVInputUrl;
    protected int mInstanceReconnectCount;
    protected int mInstanceWsReconnectCount;
    protected int mRefreshStokenCount;
    //是否进入了排队
    protected boolean mEntryQueue;

    // 保存退出队列定时器引用
    protected ExitQueueInBGTimer mExitQueueInBGTimer;


    protected int mHPlayTime;
    protected int mFPSPeriod;
    protected int mDecodeTimePeriod;
    protected int mBandWidthPeak;
    protected int mBandWidthPeriod;


    protected float mInternetSpeed;

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PREPARED = 2;
    /**
     * Public, unlike the other player states, so it can be checked outside the subclass tree.
     */
    public static final int STATE_PLAYING = 3;
    protected static final int STATE_PAUSED = 4;
    protected static final int STATE_ERROR = -1;

    public static final int FRAME_COVER_OFF = 11;

    /**
     * Shares the value 4 with STATE_PAUSED, so a value can only be read correctly with the field
     * that holds it.
     */
    public static final int STATE_SHOW_PROMPT = 4;
    /**
     * Negative like STATE_ERROR (-1) but distinct from it, so "less than zero" does not single out
     * errors.
     */
    public static final int STATE_QUEUE_CONFIRM = -2;
    public static final int STATE_QUEUING = -3;

    protected String mUid;
    protected String mToken;
    protected String mCloudId;
    protected String mComponentName;
    protected String mExtraId;
    protected int mAppId;
    protected String mAppName;
    private String mCli;
    protected String mAction;
    protected String mPayStr;
    protected int mPlayerState;
    protected Bitmap mLastCapture;
    protected boolean mHasDealChannel;
    protected String mProtoData;
    protected int mComponentType;
    protected int mBitRate;
    public HashMap<String, String> mMetaInfos;
    protected ScreenOrientation mOrientation;
    protected ScreenOrientation mOrientationOrigin;
    protected String mArchiveFromBid;
    protected String mArchiveFromUserId;
    protected boolean mArchived;
    protected String mGsmUrl;
    protected String screenUrl;
    protected int mViewResolutionHeight, mViewResolutionWidth;

    protected StreamingCallback mStreamingCallback;
    protected SerializableMap mTransmissionDataToSaas;
    protected HmInputMappings hmInputMappings;
    protected UserInfo mUserInfo;
    protected RecordCmdResult mRecordResult;
    protected CloudOperationListener mCloudOperationListener;

    protected int mCurrentState;

    protected String mAppChannel;
    protected int mPriority;
    private boolean mIsNotifyDisConnected;
    private boolean mIsNotifyConnected;

    protected int mCurrentInputMode;
    protected int mNoInputLimitTime;
    protected boolean mIsAllowCompatibleIPV6;
    protected boolean isFirstFrameArrived;
    protected boolean isReconnectStream;
    protected Bitmap mScreenShotBitmap;
    protected ScreenShotManager mScreenShotManager;
    protected ScreenShotManager.ScreenShotConfig mScreenShotConfig;
    protected CountDownLatch screenShotCompletionLatch;
    protected OnCloudImageListListener mCloudImageListListener;
    protected boolean isGetCloudServiceSuccess;

    protected boolean isOperationStreamUrlReceived;
    /**
     * Separate from isOperationStreamUrlReceived because OPERATION_STREAM_URL_PRE (62) sends the
     * stream URL before OPERATION_STREAM_URL (5).
     */
    protected boolean isOperationStreamUrlPreReceived;
    //标记当前的输入方式
    protected int mCurrentInputDevice;

    /**
     * 操作类型为：重新开始类型
     */
    public static final int ACTION_DEFAULT_TYPE = 0;
    /**
     * 操作类型为：点击类型
     */
    public static final int ACTION_DOWN_TYPE = 1;
    /**
     * 操作类型为：释放上一个按压着的虚拟手柄类型
     */
    public static final int ACTION_UP_TYPE = 2;
    /**
     * 操作类型为：移动类型
     */
    public static final int ACTION_MOVE_TYPE = 3;

    private static String STATUS = "status";
    private static final String SLOT = "slot";
    private static final String CONNECT = "connect";

    private static final String GAMEPAD_TYPE = "gamepadType";
    private static final String CID = "cid";
    private static String DATA = "data";

    /**
     * The values are 1, 2, 4 and 5, with no 3, so they cannot be used as array indexes or as a
     * count.
     */
    public static final int GAMEPAD_MODE_NONE = 1;
    public static final int GAMEPAD_MODE_MOUSE = 2;
    public static final int GAMEPAD_MODE_MAP = 4;
    public static final int GAMEPAD_MODE_DPAD = 5;

    protected boolean mIsNotifyConnectedWaitOP5;

    public static final int APK_TYPE_POOL_BINTANG = 1;
    public static final int APK_TYPE_POOL_NON_BINTANG = 2;
    public static final int APK_TYPE_NON_POOL = 3;
    /**
     * 0 matches none of the APK_TYPE constants, so it means no type has been set yet.
     */
    public int currentApkType = 0;
    /**
     * 网络连接延迟的时长
     */
    protected final int SAAS_WS_DELAY;
    public final String GAME_PAD_EVENT_TRACKBALL;
    public final String GAME_PAD_EVENT_TRACKBALR;
    public final String KEYBOARD_DOWN_FLAG;
    public final String KEYBOARD_UP_FLAG;
    public boolean isGameStart;

    private final float ALLOCATE_BUFFER;

    protected int mWsReconnectCount;
    protected int mTransferReconnectCount;

    protected boolean isNeedShowSwitchSuccess;

    protected float mLastX, mLastY, mLastZ;
    protected final String KEYBOARD_DOWN;
    protected final String KEYBOARD_UP;

    protected PointCoord hmInputOpDirection;
    protected float inputOpViewOffset;
    protected float oriInputOpViewX;
    protected float oriInputOpViewY;
    protected float inputOpViewMoveX;
    protected float inputOpViewMoveY;
    protected float mLastRZ, mLastHatX, mLastHatY;

    public final static int CLICK_BUTTON_REPLAY = 4;
    public final static int CLICK_BUTTON_NOINPUT = 6;
    public final static int FIRST_FRAME_ARRIVAL = 7;
    /**
     * 硬重启webSocket
     */
    public final static int MSG_HMCP_REPLAY = 0;
    /**
     * 结束游戏
     */
    public final static int MSG_HMCP_STOP = 1;
    /**
     * 刷新stoken webSocket
     */
    public final static int MSG_HMCP_REFRESH_STOKEN = 3;
    /**
     * 设置屏幕亮度
     */
    public final static int MSG_SET_SCREEN_BRIGHTNESS = 0x08;
    /**
     * 显示截图
     */
    public final static int MSG_SHOW_SCREEN_SHOT = 0x09;
    /**
     * 隐藏截图
     */
    public final static int MSG_HIDE_SCREEN_SHOT = 0x0a;

    /**
     * 音量大小发生改变
     */
    public static final int MSG_VOLUME_SEND = 0x16;
    /**
     * 是否静音
     */
    protected boolean isAudioMute;
    /**
     * 音量大小
     */
    protected float currentSound;

    //与服务端所通讯的事件类型
    public final static int OPERATION_INTERVAL_TIME = 1;//事件间隔
    /**
     * Event codes exchanged with the server. They are not contiguous, and the server's numbering
     * must be kept unchanged.
     */
    public final static int OPERATION_KICKED = 2;       //用户被踢
    public final static int OPERATION_HMCP_ERROR = 3;   //消息错误
    public final static int OPERATION_GAME_OVER = 4;    //游戏时间到
    public final static int OPERATION_STREAM_URL = 5;   //媒体流地址
    public final static int OPERATION_QUEUE = 6;    //队列情况
    public final static int OPERATION_REFUSE_QUEUE = 7; // 拒绝排队
    public final static int OPERATION_INSTANCE_CRASH = 8; //游戏进程挂掉
    public final static int OPERATION_WAITING = 9;
    public final static int OPERATION_INSTANCE_INITIATING = 10; //游戏正在初始化
    public final static int OPERATION_REFRESH_STOKEN = 11;
    public final static int OPERATION_SWITCHING_RESOLUTION = 12; //切换分辨率
    public final static int OPERATION_RESUME_SAAS_SERVER = 13; //恢复进程
    public final static int OPERATION_READY_PAUSE_SAAS_SERVER = 14; //暂停进程前做某些事情
    public final static int OPERATION_PAUSE_SAAS_SERVER = 15; //暂停进程
    public final static int OPERATION_PAUSED_SAAS_SERVER = 16; //服务暂停成功
    public final static int OPERATION_GAME_CRASH = 18;  //游戏崩溃
    public final static int OPERATION_GAME_RESTART = 19;//游戏重启
    public final static int OPERATION_OPEN_MORE_SAME_GAME = 21;//提示用户有其他设备打开相同的游戏
    public final static int OPERATION_FORCED_OFFLINE = 22;  //强制下线
    public final static int OPERATION_TOAST_TIMEOUT = 99;   //其他信息提示
    public final static int OPERATION_QUEUING = 1000; //排队中
    /**
     * 55 and 54 are the grant and loss of control; isGetContron follows them.
     */
    public final static int OPERATION_GET_CONTRON = 55; //获得操作权
    public final static int OPERATION_LOST_CONTRON = 54;  //失去操作权
    public final static int OPERATION_NO_INPUT_TIMEOUT = 40;  //长时间无输入超时
    public final static int OPERATION_TOAST_NO_INPUT = 50; //长时间无输入事件提示

    public final static int OPERATION_START_LIVING = 51;
    public final static int OPERATION_STOP_LIVING = 53;
    public final static int OPERATION_PIN_CODE = 52;

    //对战类游戏
    public final static int OPERATION_GAME_TIME_COUNT_DOWN = 35;    //开场倒数
    public final static int OPERATION_GAME_TIME_UPDATE = 36;    //游戏时间更新
    public final static int OPERATION_GAME_TIME_HIGHLIGHT = 37; //游戏高光时刻
    public final static int OPERATION_BATTLE_JOIN_PLAYER_OUT = 47;
    public final static int OPERATION_BATTLE_JOIN_PLAYER_IN = 48;
    public final static int OPERATION_BATTLE_MASTER_PLAYER_OUT = 46;
    public final static int OPERATION_DEBUG_SWITCH = 100; //开启排错模式

    public final static int OPERATION_NET_TRACE_ROUTE = 45;    //网络探测

    public final static int OPERATION_NETWORK_ERROR = 999;  // websocket连接失败


    public final static int OPERATION_GAME_ARCHIVING = 32;  //存档信息

    public final static int OPERATION_VIRTUAL_GAMEPAD_INFO = 71; //virtualGamePadInfo_operation

    public final static int MSG_HMCP_GAMEOVER = 2; // 游戏结束
    protected static final int OPERATION_SYS_NOTIFY = 201;

    public final static int OPERATION_EXCHANGE_CONTROL = 57; //交换操作权

    /**
     * 预先下发的拉流地址
     */
    public final static int OPERATION_STREAM_URL_PRE = 62;

    public final static int OPERATION_STATE_CHANGE_REASON = 58;  //状态改变原因

    /**
     * Just under Integer.MAX_VALUE (2147483647), so it fits an int.
     */
    public final static int MAX_BITRATE = 2147400000;
    public final static int MIN_BITRATE = 0;
    /**
     * -1 marks that no own resolution was chosen; real ids must not use it.
     */
    public final static int NO_SELF_RESOLUTION = -1;
    /**
     * -1 marks that no own speed test result exists.
     */
    public final static int NO_SELF_TEST_SPEED = -1;
    public final static int TIMER_RUN = 222;
    /**
     * Equal to STATE_PLAYBACK_COMPLETED (5); a check against either constant matches both.
     */
    public static final int STATE_GAME_OVER = 5;
    protected static final int STATE_PLAYBACK_COMPLETED = 5;
    protected boolean isGetContron;

    protected FrameDataProxy mFrameDataProxy;
    protected Handler mHandler;
    protected HmcpHideEditText mHideView;

    protected boolean closeStream;
    protected int currentNetType;
    protected boolean isNetworkOk;
    protected boolean isBackground;
    protected ReconnectAccess mReconnectAccess;
    protected int curConnectState;
    protected int curCloudServiceState;
    /**
     * Task ids; they must not collide with WAIT_OPERATION_FIVE.
     */
    protected static final int REFRESH_STOKEN_TASK = 0;
    protected static final int RECONNECT_ACCESS = 1;
    protected static final int TIME_OUT_TASK = 2;
    /**
     * Says which URL a stoken refresh is for: input, screen or transfer.
     */
    protected static final int REFRESH_STOKEN_TYPE_INPUT_URL = 0;
    protected static final int REFRESH_STOKEN_TYPE_SCREEN_URL = 1;
    protected static final int REFRESH_STOKEN_TYPE_TRANSFER_URL = 2;
    protected ScreenOrientation screen;
    protected RefreshStokenTask mRefreshStokenTask;
    public JSONObject object;
    private Map<String, Object> jsonMap;
    /**
     * Static, so the call-interval check using INPUT_TEXT_CALL_INTERVAL is shared by every
     * instance of this view, not kept per view.
     */
    private static long lastCallTime = 0;
    /**
     * Continues the task ids 0, 1 and 2 above; the ids must stay distinct.
     */
    protected static final int WAIT_OPERATION_FIVE = 3;
    protected WaitOperationFive mWaitOperationFive;
    protected SwitchStreamTypeData switchStreamTypeData;
    /**
     * Static, so all views read and write the same instance.
     */
    public static CloudPlayInfo cloudPlayInfo;

    protected Integer mKeepAliveTimeSec;
    protected String screenResolution;
    protected String encryption;
    protected boolean isShowTime;
    protected boolean isStartPlayCallBack;
    protected int connectWsServerCount;

    public int mSelfResolutionId;

    protected CloudFileManager mCloudFileManager;

    protected HmDataReportToSaasSdk mSeiReportMgr;
    protected ISeiListener mSeiListener;
    protected int mSeiDataSwitch;
    protected int mSeiDataReportInterval;
    protected TimeOutTask mTimeOutTask;

    // 获取系统游戏手柄映射版本号
    protected String mappingVersion;
    // 存储系统游戏手柄事件配置字典
    protected ConcurrentHashMap<Integer, PointCoord> mappingEventMap;
    // 系统游戏手柄按键映射
    protected ConcurrentHashMap<String, String> mapModeEventMap;
    // 系统游戏手柄下拉映射
    protected ConcurrentHashMap<Integer, String> mapFnModeEventMap;
    /**
     * Also a ConcurrentHashMap, so null keys and values are rejected.
     */
    protected ConcurrentHashMap<String, String> downEventMap;

    protected ArrayList<Integer> fnList;

    protected boolean SASS_SERVER_MAINTENANCE;

    protected String mUserDeviceInfo;
    public boolean mHasOperatePermission;
    protected boolean hasWakeLockPermission;
    private IWebSocket mWebSocketManager;
    protected boolean isStartIM;
    private BaseWebSocketManager.SimpleInstanceConnectionHandler simpleInstanceWsServerConnectionHandler;
    protected Handler mHmcpHandler;
    private long webSocketUrlTimeStamp;
    private HangUpDownCountDown mHangUpDownCountDown;
    private HangUpUpCountDown mHangUpUpCountDown;
    private String mLastStatus;

    protected TransferHelper mTransferHelper;
    protected BroadcastReceiver volumeChangeReceiver;

    private long mLastOperationTimestamp;
    private MessageType mMessageType;

    protected HashMap<String, HmPermissionCallback> mPermissionCBs;
    /**
     * ArrayBlockingQueue has a fixed capacity set when it is built; adding to a full queue either
     * fails or blocks, depending on the call.
     */
    protected ArrayBlockingQueue<String> mPermissionQueue;

    private ReportSysNotifyStatus mReportSysNotifyStatus;

    protected int verticalBackground;
    protected boolean morePointIsRun;
    private CacheUtil.Listener mCacheListener;
    protected GlobalConfig mGlobalConfig;
    private RequestImageListCountDown mRequestImageListTimer;
    protected boolean isRequestImageListTimeout;

    /**
     * 后台排队超时后退出排队的定时器
     */
    public class ExitQueueInBGTimer extends CountDownTimer {

        /**
         * Both arguments go straight to CountDownTimer: total run time and tick interval.
         */
        public ExitQueueInBGTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // Setting STATE_GAME_OVER first makes WaitOperationFive and ReconnectAccess return
            // early if they fire after this point.
            mPlayerState = STATE_GAME_OVER;
            mEntryQueue = false;
            CountlyUtil.recordEvent("12283");
            // The cid is appended only when it is non-empty, e.g. cid "abc" gives "100099080-abc";
            // with no cid the bare code is shown.
            String prompt_hmcp_error = "100099080";
            String cid = getCid();
            if (!TextUtils.isEmpty(cid)) {
                prompt_hmcp_error = prompt_hmcp_error + "-" + cid;
            }
            showRetryPrompt("prompt_hmcp_error",
                    prompt_hmcp_error, "queue timeout in bg");
            // 定时器时间到后，移除引用
            mExitQueueInBGTimer = null;
        }
    }

    /**
     * 等待操作权的定时器
     */
    public class WaitOperationFive extends CountDownTimer {

        public WaitOperationFive(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {

            // Once the game is over no new cloud service request is made, even though the timer
            // still ran out.
            if (mPlayerState == STATE_GAME_OVER) {
                LogUtils.e(TAG, "=OperationStream===game over no WaitOperationFive ====");
                return;
            }
            // Cloud service is requested again only if control was still not granted when the
            // timer ended; if control arrived in time this does nothing.
            if (!isGetContron) {
                LogUtils.e(TAG, "=OperationStream=WaitOperationFive time out, reapply 211");
                mRequestManager.getReCloudServiceRequestV2();
            }
        }
    }

    /**
     * 重连access的定时器
     */
    public class ReconnectAccess extends CountDownTimer {
        /**
         * Once the countdown ends, onFinish starts one access reconnect.
         */
        public ReconnectAccess(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (mPlayerState == STATE_GAME_OVER) {
                LogUtils.e(TAG, "===game over no ReconnectAccess ====");
                return;
            }
            LogUtils.e(TAG, "===ReconnectAccess  run====");
            // Any state other than 5 is reset to STATE_DEFAULT before reconnecting, so
            // connect2Access starts from the default connect state; 5 is kept as it is.
            if (curConnectState != 5) {
                curConnectState = STATE_DEFAULT;
            }
            // The counter is bumped even when mRequestManager is null, so it counts timer expiries
            // rather than successful connect calls.
            mWsReconnectCount++;
            if (null != mRequestManager) {
                // Passes 1 when the cloud service request already succeeded and 0 otherwise, so
                // the access reconnect knows whether the service stage was reached.
                mRequestManager.connect2Access(isGetCloudServiceSuccess ? 1 : 0, true);
            }

        }
    }

    /**
     * 请求云端镜像列表超时的定时器
     */
    public class RequestImageListCountDown extends CountDownTimerWrapper<String> {

        @Override
        public void onTimeOut(String key) {
            // The flag is set before the listener is called, so code run from onError already sees
            // the timeout.
            isRequestImageListTimeout = true;
            CountlyUtil.recordEvent("12626", "request image list time out");
            LogUtils.e(TAG, "cloud-file: " + "request image list time out");
            if (null != mCloudImageListListener) {
                mCloudImageListListener.onError("request image list time out");
            }
        }
    }

    protected ButtonMappingUtil buttonMappingUtil;
    protected ButtonBarrierConfigBean mButtonBarriersConfig;
    /**
     * volatile so that a manager assigned on one thread is seen by other threads without locking.
     */
    protected volatile VideoViewDelayReportManager videoViewDelayReportManager;
    protected ImageView screenCover;

    // 是否正在切换串流类型
    protected boolean isChangeStreamType;
    protected OnStreamTypeChangeListener mOnStreamTypeChangeListener;
}
