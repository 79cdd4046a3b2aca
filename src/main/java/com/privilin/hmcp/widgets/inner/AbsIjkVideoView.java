/*
 * Abstract base view for one streamed cloud-game session. play(Bundle) or joinBattle loads the
 * session fields, and initManager builds the socket, request, message and ws-message managers that
 * quitManager tears down. The request manager reports back through this object's listener methods.
 * Key, gamepad, stick and hat input reach the instance socket as colon-separated text, and the
 * release text for pressed keys is kept in downEventMap. Reconnects, token refreshes, cloud-save
 * hang-ups and queue timeouts run on timers gated by mPlayerState, curConnectState and
 * isBackground, and results reach the app as {"status","data"} JSON through UiMessageSend.
 */
package com.privilin.hmcp.widgets.inner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.BaseMessageBean;
import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.beans.Battle;
import com.privilin.hmcp.beans.BattleMode;
import com.privilin.hmcp.beans.ButtonBarrierConfigBean;
import com.privilin.hmcp.beans.ClipBoardData;
import com.privilin.hmcp.beans.ClipBoardItemData;
import com.privilin.hmcp.beans.ClipBoardWsMessage;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.CommonPayload;
import com.privilin.hmcp.beans.Control;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.beans.GPSData;
import com.privilin.hmcp.beans.GPSWsMessage;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.GamePadInfo;
import com.privilin.hmcp.beans.GetSwitchStreamTypeResult;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.HmInputMappingContent;
import com.privilin.hmcp.beans.HmInputMappings;
import com.privilin.hmcp.beans.HmInputOp;
import com.privilin.hmcp.beans.HmSysNotify;
import com.privilin.hmcp.beans.InputDeviceInfo;
import com.privilin.hmcp.beans.IntentWsMessage;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.JoinBattle;
import com.privilin.hmcp.beans.MiscWsMessage;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.RecordCmdResult;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportEventDataVer;
import com.privilin.hmcp.beans.ReportInput;
import com.privilin.hmcp.beans.ReportSaasWSMessage;
import com.privilin.hmcp.beans.ReportScreenUrl;
import com.privilin.hmcp.beans.ReportSysNotifyStatus;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.ResponseWsMessage;
import com.privilin.hmcp.beans.RtcSeiData;
import com.privilin.hmcp.beans.SerializableMap;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.VirtualGamePadCacheBean;
import com.privilin.hmcp.beans.VirtualGamePadInfoData;
import com.privilin.hmcp.beans.VirtualGamePadInfoPayload;
import com.privilin.hmcp.beans.VirtualGamePadPullPayResult;
import com.privilin.hmcp.beans.WsUploadDownloadBean;
import com.privilin.hmcp.beans.report.ReportExitQueueInBGCancelType;
import com.privilin.hmcp.beans.report.ReportStreamTypeCall;
import com.privilin.hmcp.beans.report.ReportVirtualGamePadPayPullResult;
import com.privilin.hmcp.business.BaseManager;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.ConfigureManager;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IMessage;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.MessageManager;
import com.privilin.hmcp.business.MultiGamePadManager;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.business.VideoViewDelayReportManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.WsMessageManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.CountDownTimerWrapper;
import com.privilin.hmcp.cloud.DownloadTask;
import com.privilin.hmcp.cloud.IUpDownloadListener;
import com.privilin.hmcp.dns.DnsManager;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus;
import com.privilin.hmcp.enums.ExitQueueInBGCancelType;
import com.privilin.hmcp.enums.KeyType;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.Source;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.enums.SwitchStreamTypeError;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.AudioRecordSourceCallback;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmInputOpListener;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.OnApplySlotListener;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnGetSwitchStreamTypeResultListener;
import com.privilin.hmcp.listeners.OnJoinBattleListener;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnReleaseSlotListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import com.privilin.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.pc.HmInputDeviceManager;
import com.privilin.hmcp.proto.GSCLIENT;
import com.privilin.hmcp.rtc.widgets.IRenderView;
import com.privilin.hmcp.utils.ButtonMappingUtil;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.CountDownUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.DataUtils;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.FrameDataProxy;
import com.privilin.hmcp.utils.GameActionUtil;
import com.privilin.hmcp.utils.ImageUtil;
import com.privilin.hmcp.utils.InputMethodUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.KeyMapUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.NetworkUtil;
import com.privilin.hmcp.utils.PermissionUtil;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StatusCallbackUtil;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.utils.VolumeUtils;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.websocket.WebSocketConnection;
import com.privilin.hmcp.widgets.CountDownTimer;
import com.privilin.hmcp.widgets.HmcpHideEditText;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.hmwebrtc.HmDataReportToSaasSdk;
import org.hmwebrtc.SeiData;
import org.hmwebrtc.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.audio.HmAudioManager;
import org.webrtc.haima.listeners.HmPermissionCallback;
import org.webrtc.haima.listeners.HmPermissionHandler;


/**
 * Registers itself in several roles. initManager hands this object to HmcpRequestManager as its
 * request listener, checkSeiData hands it to the SEI report manager, internalScreenShot to
 * ScreenShotManager, and startReportClockDiffLatency to the delay report manager as its
 * StreamingCallback.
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
    /**
     * Value of curCloudServiceState once loadSwitchStreamTypeData has adopted a switched stream.
     * resetState returns it to STATE_DEFAULT and reports that to uiListener.
     */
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
     * Payload status that forwardMessageToApplication treats as a virtual gamepad connection.
     * While multi-gamepad mode is on, statuses 200 and 400 are dropped there instead.
     */
    private static final int INPUT_STATUS_VIRTUAL_GAMEPAD_CONNECTED = 200;

    public static final String HM_INPUT_OP_TAG = "HmInputOp-->";
    /**
     * Same text as the keys play() reads from its bundle, although play() writes those keys as
     * literals rather than through these constants.
     */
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
     * Static, so one value is shared by every instance, and init() sets it back to false whenever
     * any instance is constructed. It selects the x86 paths in sendMessage, resetInputTimer,
     * updateInstanceTime, getGamepadType, getGamePadUrl and slot handling.
     */
    public static boolean IS_X86_GAME = false;

    private static final boolean IS_RECORD_LIFE_CYCLE_EVENT = true;

    /**
     * 输入框方式输入长度限制
     */
    private static final int INPUT_TEXT_LENGTH = 256;
    /**
     * Minimum gap in milliseconds between accepted inputText calls. inputText compares against the
     * literal 1000L, and against the literal 256 for the length limit.
     */
    private static final int INPUT_TEXT_CALL_INTERVAL = 1000;
    /**
     * Read by getX86Url, which adds a qrCodeCid parameter only when this is false. applySlot asks
     * for a master slot when this is true or when the game is not x86.
     */
    protected boolean isMasterCid = true;
    /**
     * Instance input URL. It is reported on an instance ws-server disconnect and put into the QR
     * code data when BaseConstants.GET_QR_CODE_DATA is set.
     */
    protected String mVInputUrl;
    /**
     * Retry counters that isNeedRefreshStoken compares with WS_RETRY_MAX_TIMES. Reason 0 reads
     * mInstanceReconnectCount, reason 1 reads mInstanceWsReconnectCount (raised by each delayed
     * connectWsServer retry), and reason 2 reads mTransferReconnectCount.
     */
    protected int mInstanceReconnectCount = 0;
    protected int mInstanceWsReconnectCount = 0;
    protected int mRefreshStokenCount = 0;
    //是否进入了排队
    protected boolean mEntryQueue;

    // 保存退出队列定时器引用
    protected ExitQueueInBGTimer mExitQueueInBGTimer;


    /**
     * Filled from the play() bundle with getInt, so an absent key leaves 0.
     */
    protected int mHPlayTime;
    protected int mFPSPeriod;
    protected int mDecodeTimePeriod;
    protected int mBandWidthPeak;
    protected int mBandWidthPeriod;

    /**
     * A negative value means no speed was supplied. play() sets -1 when the bundle lacks
     * internetSpeed, and otherwise the clamped value from getValidSpeed.
     */
    protected float mInternetSpeed = -1;

    /**
     * Player state values. Some numbers are shared with constants declared later: STATE_PAUSED and
     * STATE_SHOW_PROMPT are both 4, and STATE_GAME_OVER and STATE_PLAYBACK_COMPLETED are both 5. A
     * check such as mPlayerState == STATE_GAME_OVER therefore also matches the other constant with
     * the same value.
     */
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    protected static final int STATE_PAUSED = 4;
    protected static final int STATE_ERROR = -1;

    /**
     * mHmcpHandler handles this value under the literal 11. It turns sound back on unless
     * isAudioMute is set, turns video on, marks cloudPlayInfo as turned on and clears
     * isReconnectStream.
     */
    public static final int FRAME_COVER_OFF = 11;

    /**
     * Assigned to mPlayerState by the TIMER_RUN handler after it releases the session.
     */
    public static final int STATE_SHOW_PROMPT = 4;
    public static final int STATE_QUEUE_CONFIRM = -2;
    public static final int STATE_QUEUING = -3;

    protected String mUid;
    protected String mToken;
    /**
     * Only shown in currentStatusInfo; getCid reads the cloud id from HmcpManager instead.
     */
    protected String mCloudId;
    protected String mComponentName;
    protected String mExtraId;
    protected int mAppId;
    protected String mAppName;
    /**
     * The cli value from the last doCli call, empty or null included. accessDisconnect only sends
     * its fallback disconnected notice while this is empty, and sendSysNotify copies it into each
     * report.
     */
    private String mCli;
    protected String mAction;
    /**
     * Set to an empty string rather than null when the play() bundle has no payStr key.
     */
    protected String mPayStr;
    /**
     * Session state. STATE_GAME_OVER here stops instance ws-server and transfer reconnects,
     * ReconnectAccess, WaitOperationFive and RefreshStokenTask. ExitQueueInBGTimer sets game over,
     * and TIMER_RUN sets STATE_SHOW_PROMPT.
     */
    protected int mPlayerState;
    /**
     * Bitmap owned by checkBitmap. Each call recycles the previous one before storing the new
     * argument, and onDestroy recycles the last one.
     */
    protected Bitmap mLastCapture;
    /**
     * Becomes true the first time setMessageType runs while the channel is TRANSFER, and nothing
     * in this class clears it.
     */
    protected boolean mHasDealChannel;
    protected String mProtoData;
    protected int mComponentType;
    /**
     * Set to 0 when the play() bundle has no bitRate key.
     */
    protected int mBitRate;
    /**
     * Lookup table for getMetaInfoByKey. While it is null, that method returns only built-in
     * fallbacks.
     */
    public HashMap<String, String> mMetaInfos;
    /**
     * setOrientationInit writes both orientation fields together. mOrientation selects landscape
     * or portrait in the QR code data, rotates the screenshot cover in portrait, and supplies its
     * ordinal to the ARM gamepad URL.
     */
    protected ScreenOrientation mOrientation;
    protected ScreenOrientation mOrientationOrigin;
    protected String mArchiveFromBid;
    protected String mArchiveFromUserId;
    protected boolean mArchived;
    protected String mGsmUrl;
    protected String screenUrl;
    /**
     * Absolute view size from the play() bundle, 0 when absent. An event is recorded only when
     * both values are non-zero.
     */
    protected int mViewResolutionHeight, mViewResolutionWidth;

    /**
     * App callback that onFreeze forwards to on the UI thread. onDestroy clears it.
     */
    protected StreamingCallback mStreamingCallback;
    /**
     * Reset to null at the start of each bundle parse, so a map from an earlier play() is not
     * carried over. specialPlayRequest adds it to the outgoing bundle when present.
     */
    protected SerializableMap mTransmissionDataToSaas;
    /**
     * Parsed from key_input_op_mapping_content in onReceiveMetaInfos. It becomes null together
     * with hmInputOpDirection when that key is empty or missing.
     */
    protected HmInputMappings hmInputMappings;
    protected UserInfo mUserInfo;
    /**
     * Last record command with cmd 1. It is kept so that startRecord() can begin recording after
     * the RECORD_AUDIO permission is granted later.
     */
    protected RecordCmdResult mRecordResult;
    protected CloudOperationListener mCloudOperationListener;
    /**
     * Checked for 5, the STATE_GAME_OVER value, before an instance ws-server reconnect.
     */
    protected int mCurrentState = STATE_IDLE;

    protected String mAppChannel;
    protected int mPriority;
    /**
     * Edge flags for sendSysNotify. A status is reported only when it differs from the last one
     * reported, and setting one flag clears the other.
     */
    private boolean mIsNotifyDisConnected;
    private boolean mIsNotifyConnected;

    /**
     * Button mapping mode. setButtonMappingMode writes any int value, and a successful
     * initDpadBattleMappingData sets it to 1.
     */
    protected int mCurrentInputMode;
    protected int mNoInputLimitTime;
    protected boolean mIsAllowCompatibleIPV6 = false;

    protected boolean isFirstFrameArrived = false;

    /**
     * Cleared when mHmcpHandler handles what 11.
     */
    protected boolean isReconnectStream = false;
    /**
     * Private copy of the last screen capture. internalScreenShot skips capturing while this holds
     * a live bitmap. hideScreenShot, a newer capture and onDestroy recycle it.
     */
    protected Bitmap mScreenShotBitmap;
    protected ScreenShotManager mScreenShotManager;
    protected ScreenShotManager.ScreenShotConfig mScreenShotConfig;
    /**
     * Created with a count of 1 for each capture. onScreenShot and onScreenShotFailed both count
     * it down, so a thread waiting on it is released on any outcome.
     */
    protected CountDownLatch screenShotCompletionLatch;
    protected OnCloudImageListListener mCloudImageListListener;
    /**
     * Chooses retry flag 1 or 0 for connect2Access during reconnects. TIMER_RUN releases the
     * session only when this is true.
     */
    protected boolean isGetCloudServiceSuccess;

    /**
     * Flags for the stream URL operations. isWaitStreamUrlPre reads them, and cancelling a
     * WaitOperationFive clears both.
     */
    protected boolean isOperationStreamUrlReceived;
    protected boolean isOperationStreamUrlPreReceived;


    /**
     * Last input device reported to the listener. sendInputDevice only reports a change of device.
     */
    protected int mCurrentInputDevice = INPUT_DEVICE_NONE;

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

    /**
     * JSON keys of the callback object that getCallbackData builds. Both are static but not final.
     */
    private static String STATUS = "status";
    private static final String SLOT = "slot";
    private static final String CONNECT = "connect";

    private static final String GAMEPAD_TYPE = "gamepadType";
    private static final String CID = "cid";
    private static String DATA = "data";

    public static final int GAMEPAD_MODE_NONE = 1;
    public static final int GAMEPAD_MODE_MOUSE = 2;
    public static final int GAMEPAD_MODE_MAP = 4;
    public static final int GAMEPAD_MODE_DPAD = 5;

    /**
     * While true, doCli stores an empty-cli status in mLastStatus instead of notifying.
     * notifyAfterOP5 clears it and replays a stored connected status.
     */
    protected boolean mIsNotifyConnectedWaitOP5;

    /**
     * Values for currentApkType. isWaitStreamUrlPre only waits when the type is 1.
     */
    public static final int APK_TYPE_POOL_BINTANG = 1;
    public static final int APK_TYPE_POOL_NON_BINTANG = 2;
    public static final int APK_TYPE_NON_POOL = 3;
    public int currentApkType = 0;

    protected final int SAAS_WS_DELAY = 2;

    /**
     * 手柄事件
     */
    public final String GAME_PAD_EVENT_TRACKBALL = "gamePadTrackBallL";
    /**
     * Same text as the downEventMap keys that processTrackball uses for the left and right stick
     * centring events.
     */
    public final String GAME_PAD_EVENT_TRACKBALR = "gamePadTrackBallR";
    //1 代表键盘被打开
    public final String KEYBOARD_DOWN_FLAG = "1";
    //0 代表键盘被合起
    public final String KEYBOARD_UP_FLAG = "0";
    /**
     * setButtonMappingMode refuses changes only while this is false and morePointIsRun is true.
     */
    public boolean isGameStart = false;

    private final float ALLOCATE_BUFFER = 3 * 1024 * 1024f;
    /**
     * web socket重连的次数
     */
    protected int mWsReconnectCount = 0;
    /**
     * Transfer retry counter. refreshTransferToken raises it before scheduling each reconnect.
     */
    protected int mTransferReconnectCount = 0;

    /**
     * rePlay sets this back to false.
     */
    protected boolean isNeedShowSwitchSuccess;
    /**
     * Same text as the sequences sendKeyEvent passes for a back key press and release.
     */
    protected final String KEYBOARD_DOWN = "keyDown";
    protected final String KEYBOARD_UP = "keyUp";

    /**
     * Derived from hmInputMappings in onReceiveMetaInfos. It is null when no input op mapping is
     * configured.
     */
    protected PointCoord hmInputOpDirection = null;

    protected float inputOpViewOffset = 0.005f;
    protected float oriInputOpViewX = 0;
    protected float oriInputOpViewY = 0;
    protected float inputOpViewMoveX = 0;
    protected float inputOpViewMoveY = 0;

    /**
     * what values for mHmcpHandler. 4 calls reconnection(), 7 shows and focuses the view for the
     * first frame, and 6 has no case there.
     */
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
     * 是否全部静音
     */
    protected boolean isAudioMute = false;
    /**
     * 1.0 when sound is on and 0.0 when it is off. isOnSound treats any positive value as on.
     */
    protected float currentSound = 1.0f;

    //与服务端所通讯的事件类型
    public final static int OPERATION_INTERVAL_TIME = 1;//事件间隔
    /**
     * Server operation codes. handleSaasOperation in this class acts only on the battle codes 46,
     * 47 and 48 and on code 71.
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
    public final static int OPERATION_GET_CONTRON = 55; //获得操作权
    public final static int OPERATION_LOST_CONTRON = 54;  //失去操作权
    public final static int OPERATION_NO_INPUT_TIMEOUT = 40;  //长时间无输入超时
    public final static int OPERATION_TOAST_NO_INPUT = 50; //长时间无输入事件提示

    public final static int OPERATION_START_LIVING = 51;
    public final static int OPERATION_STOP_LIVING = 53;
    public final static int OPERATION_PIN_CODE = 52;

    //对战类游戏
    public final static int OPERATION_GAME_TIME_COUNT_DOWN = 35;    //开场倒数
    /**
     * The battle player codes 46 to 48 are resolved by processBattleOperation, which accepts each
     * one only from the opposite side of the battle.
     */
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

    /**
     * Status values used elsewhere; in this class the callback statuses sent as literals include
     * 1, 6, 8, 23, 47, 49 and 50.
     */
    public final static int OPERATION_STATE_CHANGE_REASON = 58;  //状态改变原因

    /**
     * Same upper bound that getValidSpeed clamps the internet speed to.
     */
    public final static int MAX_BITRATE = 2147400000;
    public final static int MIN_BITRATE = 0;
    public final static int NO_SELF_RESOLUTION = -1;
    public final static int NO_SELF_TEST_SPEED = -1;
    /**
     * what value that TimeOutTask sends to mHmcpHandler, with the error JSON as obj.
     */
    public final static int TIMER_RUN = 222;
    public static final int STATE_GAME_OVER = 5;
    protected static final int STATE_PLAYBACK_COMPLETED = 5;


    /**
     * Chooses between asking again for cloud service and reporting an error in WaitOperationFive,
     * TimeOutTask and rePlay.
     */
    protected boolean isGetContron = false;

    protected FrameDataProxy mFrameDataProxy;
    /**
     * Created in init on the looper of the constructing thread. It posts listener results and
     * retries, and onDestroy clears it.
     */
    protected Handler mHandler;
    /**
     * Receives focus when the first frame arrives while the input method is showing.
     */
    protected HmcpHideEditText mHideView;

    /**
     * setCloseStream forces this to true on device models listed in HmcpManager.surfaceTypeList.
     */
    protected boolean closeStream = true;

    /**
     * 当前网络类型
     */
    protected int currentNetType = -1;

    /**
     * Updated as a side effect of getCurrentNetType.
     */
    protected boolean isNetworkOk = true;

    /**
     * While true, instance ws-server reconnects, transfer token refresh, join battle, stream type
     * switching, record commands and volume reports are skipped.
     */
    protected boolean isBackground = false;
    /**
     * Current reconnect timer. startTimer type 1 cancels it before creating the next one.
     */
    protected ReconnectAccess mReconnectAccess;

    /**
     * resetState, ReconnectAccess and beginReconnect never move curConnectState off
     * STATE_GAME_OVER.
     */
    protected int curConnectState = STATE_DEFAULT;
    protected int curCloudServiceState = STATE_DEFAULT;
    /**
     * Timer types for startTimer, which writes them there as the literals 0 to 3
     * (WAIT_OPERATION_FIVE is 3).
     */
    protected static final int REFRESH_STOKEN_TASK = 0;
    protected static final int RECONNECT_ACCESS = 1;
    protected static final int TIME_OUT_TASK = 2;
    /**
     * Same numbers as the reason cases in isNeedRefreshStoken: 0 reads mInstanceReconnectCount, 1
     * reads mInstanceWsReconnectCount, and 2 reads mTransferReconnectCount.
     */
    protected static final int REFRESH_STOKEN_TYPE_INPUT_URL = 0;
    protected static final int REFRESH_STOKEN_TYPE_SCREEN_URL = 1;
    protected static final int REFRESH_STOKEN_TYPE_TRANSFER_URL = 2;
    /**
     * Orientation taken from the play() bundle or from joinBattle.
     */
    protected ScreenOrientation screen;
    protected RefreshStokenTask mRefreshStokenTask;
    /**
     * Last error JSON returned by callbackHmcpError inside TimeOutTask.
     */
    public JSONObject object;


    /**
     * Scratch map reused by getMessage. It is cleared on every call, so getMessage turns its
     * content into a string before returning.
     */
    private Map<String, Object> jsonMap = new HashMap<>();
    /**
     * Static, so the inputText throttle is shared by all instances. Only accepted calls update it.
     */
    private static long lastCallTime = 0;
    protected static final int WAIT_OPERATION_FIVE = 3;
    protected WaitOperationFive mWaitOperationFive;
    protected SwitchStreamTypeData switchStreamTypeData;
    public static CloudPlayInfo cloudPlayInfo;
    /**
     * null means no keep-alive was requested. play() maps an absent key or a negative value to
     * null.
     */
    protected Integer mKeepAliveTimeSec = null;
    protected String screenResolution;
    /**
     * Sent as encryption in the QR code data and used as the pin code in the ARM gamepad URL.
     */
    protected String encryption;
    /**
     * Defaults to true when the bundle lacks isShowTime.
     */
    protected boolean isShowTime = true;
    /**
     * 是否已回调出startPlay
     */
    protected boolean isStartPlayCallBack = false;
    protected int connectWsServerCount = 1;
    /**
     * -1, the value of NO_SELF_RESOLUTION, when the play() bundle has no resolutionId.
     */
    public int mSelfResolutionId = -1;

    /**
     * Singleton taken in init. initManager registers it as an observer of the instance ws-server
     * socket.
     */
    protected CloudFileManager mCloudFileManager;

    protected HmDataReportToSaasSdk mSeiReportMgr;
    protected ISeiListener mSeiListener;

    /**
     * A value of 1 enables SEI reporting. onReceiveMetaInfos can keep it on or turn it off, but
     * never turns it on.
     */
    protected int mSeiDataSwitch = 0;
    /**
     * Clamped into the range 1 to 5 by onReceiveMetaInfos.
     */
    protected int mSeiDataReportInterval = 1;
    protected TimeOutTask mTimeOutTask;

    // 获取系统游戏手柄映射版本号
    protected String mappingVersion;
    /**
     * Replaced as a whole by the ButtonMappingUtil map when initDpadBattleMappingData succeeds.
     */
    protected ConcurrentHashMap<Integer, PointCoord> mappingEventMap = new ConcurrentHashMap<>();

    protected ConcurrentHashMap<String, String> mapModeEventMap = new ConcurrentHashMap<>();
    protected ConcurrentHashMap<Integer, String> mapFnModeEventMap = new ConcurrentHashMap<>();

    /**
     * Release events keyed by sequence or stick name. A press stores the text that undoes it, and
     * a release removes the entry.
     */
    protected ConcurrentHashMap<String, String> downEventMap = new ConcurrentHashMap<>();

    protected ArrayList<Integer> fnList = new ArrayList();
    /**
     * SaaS 服务维护中，为 true 时不重连
     */
    protected boolean SASS_SERVER_MAINTENANCE = false;

    protected String mUserDeviceInfo;
    /**
     * Gate for upload and download. Both return early and record an error when it is false.
     */
    public boolean mHasOperatePermission = true;
    protected boolean hasWakeLockPermission = true;
    /**
     * Created in initManager and set to null in quitManager. Most send paths check it for null
     * first.
     */
    private IWebSocket mWebSocketManager;
    /**
     * 是否启动IM
     */
    protected boolean isStartIM = false;

    /**
     * Handler that connectWsServer passes for the instance ws-server socket. Only text and
     * connection events do work here.
     */
    private BaseWebSocketManager.SimpleInstanceConnectionHandler simpleInstanceWsServerConnectionHandler = new BaseWebSocketManager.SimpleInstanceConnectionHandler() {
        @Override
        public void onTextMessage(String aPayload) {
            LogUtils.d(TAG, "====onInputMessageWsServer7682=====" + aPayload);
            CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage("===receive WsMessage===" + aPayload)));
            // handleWSMsg returns true only when a misc message was acknowledged and delivered;
            // every other text goes on to onInputMessageWsServer.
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
            // Recording is started on every connect, reconnects included, by sending START_RECORD
            // over this socket.
            CountlyUtil.recordEvent("12402");
            //启动录屏
            sendWsMessageRecord("START_RECORD");
        }

        @Override
        public void onDisconnect(int code, String reason, boolean showPrompt) {
            LogUtils.e(WebSocketConnection.TAG, "==== connectWsServer onDisconnect connect2InstanceWsServer, screenUrl=" + screenUrl + "reason=" + reason + "showPrompt=" + showPrompt);
            // The recorder is stopped before any of the checks, so it stops even when no reconnect
            // follows.
            RecordHelper.getsInstance().stop(true);
            if (isBackground) {
                return;
            }
            // The tip text carries the attempt count only after at least one retry, and is
            // appended to the reported reason.
            String tipLog = mInstanceWsReconnectCount > 0 ? String.format(Locale.getDefault(), "\u7b2c %s \u6b21\u91cd\u8fde\u5931\u8d25", mInstanceWsReconnectCount) : "";
            int reportCode = code;
            String reportMessage = reason + "," + tipLog;
            CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(new ReportBaseError("" + reportCode, reportMessage)));
            // No reconnect is attempted without a network; each early exit records its own event.
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                CountlyUtil.recordEvent("12305");
                LogUtils.i(TAG, "==== connectWsServer can not reconnect cause no network ====");
                return;
            }
            // mCurrentState == 5 is the STATE_GAME_OVER value.
            if (SASS_SERVER_MAINTENANCE || mPlayerState == STATE_GAME_OVER || mCurrentState == 5) {
                LogUtils.i(TAG, "==== connectWsServer can not reconnect cause 'SASS_SERVER_MAINTENANCE || mPlayerState == STATE_GAME_OVER || mCurrentState == STATE_GAME_OVER' ====");
                return;
            }
            CountlyUtil.recordEvent("12404", JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(mVInputUrl))));
            // Reason 1: refresh the token instead of reconnecting when the URL timestamp is older
            // than the valid time or mInstanceWsReconnectCount has reached WS_RETRY_MAX_TIMES.
            if (isNeedRefreshStoken(1)) {
                resetState();
                CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken");
                disconnectSocketIo(false, true, false);
                refreshStoken(0, "InstanceWsServer Socket connect lost", false);
                LogUtils.d(TAG, "refresh token");
            } else {
                disconnectSocketIo(false, true, false);
                if (mHandler != null) {
                    // The counter is raised inside the runnable, so only a retry that actually
                    // runs counts toward the limit. Nothing is scheduled when mHandler is null.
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
            // Main-looper dispatch for the what codes that this class and its timers post.
            switch (msg.what) {
                case MSG_HMCP_REPLAY:
                    // Apart from the empty block, this case only marks the network as usable
                    // again.
                    if (mPlayerState > STATE_PLAYING && isNetworkOk) {

                    }
                    isNetworkOk = true;
                    break;
                case MSG_HMCP_STOP:
                    // release(true) calls doRelease(true, true).
                    release(true);
                    break;
                case CLICK_BUTTON_REPLAY:
                    reconnection();
                    break;
                case FIRST_FRAME_ARRIVAL:
                    // Makes the view visible and able to take focus, then hands focus to the
                    // hidden edit text when the input method is showing.
                    setVisibility(View.VISIBLE);
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    requestFocus();
                    LogUtils.i(TAG, "\u7b2c\u4e00\u5e27\u5230\u8fbe:\u5224\u65ad\u952e\u76d8\u72b6\u6001");
                    if (InputMethodUtil.isShowInput()) {
                        mHideView.requestFocus();
                    }
                    break;
                case MSG_SET_SCREEN_BRIGHTNESS:
                    // msg.obj must be a Float. Any other type throws ClassCastException here on
                    // the main thread.
                    float brightness = (float) msg.obj;
                    setScreenBrightness(brightness);
                    break;
                case 11:
                    // Sound comes back only when the app has not muted it through setAudioMute.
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
                case MSG_HIDE_SCREEN_SHOT:
                    hideScreenShot();
                    break;
                case TIMER_RUN:
                    // Acts only after a successful cloud service request. msg.obj holds the
                    // TimeOutTask error JSON, which is passed to release(String); that method does
                    // nothing in this class.
                    if (isGetCloudServiceSuccess) {
                        release(msg.obj.toString());
                        mPlayerState = STATE_SHOW_PROMPT;
                    }
                    break;
                case MSG_VOLUME_SEND:
                    // Reached 2 seconds after the last music volume change, because
                    // volumeChangeReceiver removes any pending copy before posting a new one.
                    CountlyUtil.recordEvent("13425", "volume change:" + VolumeUtils.getCurrentMediaVolume(mAppContext));
                    break;
            }

        }
    };


    /**
     * -1 means markWebSocketUrlTimeStamp has never run. In that case internalUpload and
     * internalDownload stop, and isNeedRefreshStoken computes an age of now + 1 ms, which exceeds
     * the valid time, so it asks for a refresh.
     */
    private long webSocketUrlTimeStamp = -1L;
    private HangUpDownCountDown mHangUpDownCountDown;
    private HangUpUpCountDown mHangUpUpCountDown;
    private String mLastStatus;


    /**
     * Created lazily by getTransferDelegateInternal, then released and cleared in onDestroy.
     */
    protected TransferHelper mTransferHelper = null;

    /**
     * Debounces music volume changes: each broadcast removes the pending MSG_VOLUME_SEND and posts
     * a new one 2000 ms later. Three changes 500 ms apart therefore record one event, 2 s after
     * the last change.
     */
    protected BroadcastReceiver volumeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "==volumeChangeReceiver-----");
            // Ignored until play() or joinBattle sets an app name, and ignored while in the
            // background.
            if (TextUtils.isEmpty(mAppName)) {
                LogUtils.d(TAG, "==volumeChangeReceiver appName isEmpty -----");
                return;
            }
            //如果不是前台进程，不处理
            if (isBackground) {
                return;
            }

            // Only changes to the music stream count.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
                mHmcpHandler.removeMessages(MSG_VOLUME_SEND);
                mHmcpHandler.sendEmptyMessageDelayed(MSG_VOLUME_SEND, 2000);
            }
        }
    };

    /**
     * Set only by resetInputTimer, when a reset was sent with isSuccess true. It stays 0 until
     * then.
     */
    private long mLastOperationTimestamp;

    /**
     * Channel type. It starts as PAY_TYPE and is changed by setMessageType.
     */
    private MessageType mMessageType = MessageType.PAY_TYPE;

    /**
     * Callbacks waiting for a permission result, keyed by permission name. handlePermissionResult
     * calls and removes each one at most once.
     */
    protected HashMap<String, HmPermissionCallback> mPermissionCBs = new HashMap<>();

    /**
     * Fair queue of at most 20 pending permissions, whose head is the one last shown to the
     * listener. add throws IllegalStateException when all 20 slots are taken.
     */
    protected ArrayBlockingQueue<String> mPermissionQueue = new ArrayBlockingQueue<>(20, true);

    /**
     * Single report object reused for every connected or disconnected notice. Its cli is updated
     * before each record.
     */
    private ReportSysNotifyStatus mReportSysNotifyStatus = new ReportSysNotifyStatus();
    /**
     * Background resource id from the play() bundle. setBackground uses it only when it is above
     * 0.
     */
    protected int verticalBackground = -1;

    protected boolean morePointIsRun = false;

    /**
     * Times out virtual gamepad pay requests. When a cached entry expires and holds a pull-pay
     * message, its listener gets false with the order id. Removal for any other reason does
     * nothing.
     */
    private CacheUtil.Listener mCacheListener = new CacheUtil.Listener() {
        @Override
        public void onCacheRemove(String id, Object result, Status status) {
            LogUtils.d(TAG, "key:" + id + ",obj:" + result);
            if (result != null) {
                if (CacheUtil.Listener.Status.EXPIRED == status) {
                    VirtualGamePadCacheBean bean = (VirtualGamePadCacheBean) result;
                    if (bean.getMessage() != null && bean.getListener() != null && Utils.checkIsVirtualGamePadPullPayMessage(bean.getMessage().payload)) {
                        // The order id is the third colon-separated part of the key that
                        // handleMessageVirtualGamePAD builds (type:message type:mid). A key A:B:C
                        // gives C, and a key with fewer than three parts gives an empty id.
                        String order = id.split(":").length >= 3 ? id.split(":")[2] : "";
                        if (mHandler != null) {
                            mHandler.post(() -> bean.getListener().result(false, order));
                        }
                        CountlyUtil.recordEvent("14203", JsonUtil.toJsonString(new ReportVirtualGamePadPayPullResult(order, "wait virtual game_pad return timeout")));
                    }
                }
            }
        }
    };

    /**
     * Updated from meta info. It supplies the pause-capture switch and the streaming monitor flag.
     */
    protected GlobalConfig mGlobalConfig = new GlobalConfig();
    /**
     * Pending 3 s timeout of requestRemoteImageList, replaced on each request.
     */
    private RequestImageListCountDown mRequestImageListTimer;
    /**
     * Set when that timeout fires and cleared at the start of each request.
     */
    protected boolean isRequestImageListTimeout = false;

    /**
     * 后台排队超时后退出排队的定时器
     */
    public class ExitQueueInBGTimer extends CountDownTimer {

        /**
         * startExitQueueInBGTimer passes the timeout as both duration and interval. onTick is
         * empty, and onFinish does the work.
         */
        public ExitQueueInBGTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Ends the queued session: it marks game over, leaves the queue and shows a retry
            // prompt whose code has the cid appended. For example, cid abc gives 100099080-abc.
            mPlayerState = STATE_GAME_OVER;
            mEntryQueue = false;
            CountlyUtil.recordEvent("12283");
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
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            // When the timer ends with the game running and control still not granted, cloud
            // service is requested again. If control arrived first, the timer ends without action.
            if (mPlayerState == STATE_GAME_OVER) {
                LogUtils.e(TAG, "=OperationStream===game over no WaitOperationFive ====");
                return;
            }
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
        public ReconnectAccess(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Same steps as beginReconnect, run after the delay that startTimer type 1 set. The
            // retry flag is 1 once cloud service has been obtained.
            if (mPlayerState == STATE_GAME_OVER) {
                LogUtils.e(TAG, "===game over no ReconnectAccess ====");
                return;
            }
            LogUtils.e(TAG, "===ReconnectAccess  run====");
            if (curConnectState != STATE_GAME_OVER) {
                curConnectState = STATE_DEFAULT;
            }
            mWsReconnectCount++;
            if (null != mRequestManager) {
                mRequestManager.connect2Access(isGetCloudServiceSuccess ? 1 : 0, true);
            }

        }
    }

    /**
     * 请求云端镜像列表超时的定时器
     */
    public class RequestImageListCountDown extends CountDownTimerWrapper<String> {

        /**
         * Fires 3 s after startRequestImageListTimer unless cancelRequestImageListTimer runs
         * first, and reports the timeout once through the image list listener.
         */
        @Override
        public void onTimeOut(String key) {
            isRequestImageListTimeout = true;
            CountlyUtil.recordEvent("12626", "request image list time out");
            LogUtils.e(TAG, "cloud-file: " + "request image list time out");
            if (null != mCloudImageListListener) {
                mCloudImageListListener.onError("request image list time out");
            }
        }
    }

    /**
     * Set only by a successful initDpadBattleMappingData, and holds the dpad battle mapping.
     */
    protected ButtonMappingUtil buttonMappingUtil;
    /**
     * Parsed by initButtonBarriersConfig.
     */
    protected ButtonBarrierConfigBean mButtonBarriersConfig;
    /**
     * Created by startReportClockDiffLatency when null, and cleared by stopReportClockDiffLatency
     * and onDestroy.
     */
    protected volatile VideoViewDelayReportManager videoViewDelayReportManager;
    /**
     * Cover image that showScreenShot inserts on first use. hideScreenShot only hides it.
     */
    protected ImageView screenCover;

    // 是否正在切换串流类型
    protected boolean isChangeStreamType;
    /**
     * Receives the new stream data in switchStreamType. When it is not set, a switch result is
     * dropped and the switch listener is not called.
     */
    protected OnStreamTypeChangeListener mOnStreamTypeChangeListener;

    /**
     * Last axis values sent. processTrackball and processNoneCrossKey send only when a value
     * differs from these.
     */
    protected float mLastX = 0, mLastY = 0, mLastZ = 0, mLastRZ = 0,
            mLastHatX = 0, mLastHatY = 0;

    /**
     * Every constructor calls init(context) after the superclass constructor.
     */
    public AbsIjkVideoView(Context context) {
        super(context);
        init(context);
    }

    public AbsIjkVideoView(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

    public AbsIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbsIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void setAudioMute(boolean isMute) {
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

        // Throttle: a call within 1000 ms of the last accepted one is refused and does not move
        // lastCallTime. With an accepted call at t = 0, a call at 600 ms fails and one at 1000 ms
        // passes.
        long curTime = System.currentTimeMillis();
        if (curTime - lastCallTime < 1000L) {
            LogUtils.i(TAG, "====inputText=====invalid input=====" + payload);
            return false;
        }

        // The time is stored before the manager check, so a call that fails for a missing
        // mMessageManager still starts a new 1 s window.
        lastCallTime = curTime;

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
        // Checks run in order, and every failure after the first answers through the listener: no
        // listener, not x86, no request manager, no cloud id, a negative argument, then both
        // arguments zero. For example (0, 3) passes, while (0, 0) and (-1, 5) fail.
        if (null == updateInstanceTimeListener) {
            LogUtils.e(TAG, "OnUpdateInstanceTimeListener == null");
            return;
        }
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

        if (renewSecond == 0 && renewChoice == 0) {
            LogUtils.e(TAG, "The parameters must have a value greater than 0");
            updateInstanceTimeListener.onUpdateInstanceTimeResult(false, "The parameters must have a value greater than 0");
            return;
        }

        // The request result is passed straight to the listener.
        mRequestManager.updateInstanceTimeRequest(cloudId, renewSecond, renewChoice, (success, result) -> {
            if (updateInstanceTimeListener != null) {
                updateInstanceTimeListener.onUpdateInstanceTimeResult(success, result);
            }
        });
    }

    @Override
    public boolean isOnSound() {
        // Any positive currentSound counts as on; turnOnSound sets 1.0.
        return currentSound > 0;
    }

    public void release(boolean isSendMessage) {
        // Passes true as the second argument of doRelease.
        doRelease(isSendMessage, true);
    }

    /**
     * 关闭声音
     */
    public void turnOffSound() {
        // Only records the level, which isOnSound reads.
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
        // Keeps the starting orientation in mOrientationOrigin alongside the current one.
        mOrientation = screenOrientation;
        mOrientationOrigin = mOrientation;
    }

    /**
     * 机型在surfaceTypeList中时始终关闭视频渲染
     */
    @Override
    public void setCloseStream(boolean enable) {
        // A model listed in surfaceTypeList always gets closeStream true. Otherwise, and when the
        // list is null or empty, the argument is used.
        List<String> surfaceTypeList = HmcpManager.getInstance().surfaceTypeList;
        if (surfaceTypeList != null && surfaceTypeList.size() > 0) {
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
        // True only between the pre stream URL and the stream URL for apk type 1.
        // RefreshStokenTask skips its refresh while this is true.
        if (isOperationStreamUrlPreReceived && !isOperationStreamUrlReceived && currentApkType == 1) {
            return true;
        } else {
            return false;
        }
    }

    public void markWebSocketUrlTimeStamp() {
        // Baseline for token freshness in isNeedRefreshStoken and in the cloud file token check.
        webSocketUrlTimeStamp = System.currentTimeMillis();
    }

    public String getCid() {
        // Reads the cloud id from HmcpManager, not from mCloudId.
        return HmcpManager.getInstance().getCloudId();
    }

    public String getBid() {
        // The bid is the access key held by CountlyUtil, which parseDebugConfig may set.
        return CountlyUtil.mAccessKey;
    }

    public BaseWsMessage parseData(String msg) {
        // Turns a ws-server text into a message bean. A body without data is a reply: code 1000 or
        // 0 gives a ResponseWsMessage, and any other code is logged and gives null. With data,
        // only intent, clipboard and misc are built; other types and JSON errors give null.
        BaseWsMessage wsMessageBean = null;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            final String type = jsonObject.optString("type");
            // The mid field is read into a local named cid and stored as mid.
            final String cid = jsonObject.optString("mid");

            if (!jsonObject.has("data")) {
                int code = jsonObject.optInt("code");
                final String messageText = jsonObject.optString("message");

                // Example: {"type":"misc","mid":"A1","code":0} yields a ResponseWsMessage of type
                // misc with mid A1.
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
                // Clipboard data is parsed with fastjson into ClipBoardData, while intent and misc
                // keep the raw data string.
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

    public BaseWsMessage obtainWsMessage(WsMessageType msgType, String cid, String sessionId, String strData) {
        // Builds an outgoing message for the given type. Data is parsed into a bean for GPS and
        // clipboard and kept as text for intent and misc. cid, bid (the session id argument) and a
        // mid of A followed by the current milliseconds are then stamped on it.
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

    public void checkHangUpTask() {
        // Resumes transfers parked by a token expiry. For each direction with a hung task, its 30
        // s hang-up timer is cancelled before the parked file goes back into the internal upload
        // or download.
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

    public void checkSeiData() {
        // Only mSeiDataSwitch == 1 enables SEI. The manager singleton is fetched once and
        // re-initialised with the current interval on each call.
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
        // Sends sequence:keyCode, so keyDown and 4 give keyDown:4. Nothing is sent without a
        // socket manager. The parameter order differs from the String, String overload below.
        if (mWebSocketManager != null) {
            final String sendtoString = sequence + ":" + keyCode;
            LogUtils.d(TAG, "sendKeyboardEvent---" + sendtoString);
            mWebSocketManager.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, sendtoString);
        }
    }

    /**
     * Here keyCode comes first and sequence second. The text is gamePad:sequence:keyCode. A
     * keyCode of 1 stores the matching release gamePad:sequence:0 under the sequence, and any
     * other code removes that entry. Example: ("1", "BTN_A") sends gamePad:BTN_A:1 and stores
     * gamePad:BTN_A:0.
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
        // An empty prefix means getGamePad found no slot, so the input is dropped and an error
        // recorded.
        if (TextUtils.isEmpty(gamePadStr)) {
            LogUtils.d(TAG, "get slot failure, don't send input event");
            CountlyUtil.recordErrorEvent("get slot failure, don't send input event");
            return false;
        }
        return true;
    }

    private String getGamePad(final int slotIndex) {
        // Maps a slot to a message prefix. A negative slot with multi-gamepad on gives an empty
        // prefix, which callers treat as no slot. Slots up to 1 give gamePad:, and higher slots
        // carry the number, so 3 gives gamePad3:. With the switch off, a negative slot also gives
        // gamePad:.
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
        // Bare slot number for embedding in gamePad%s text: slot 4 gives 4, and slots 0 and 1 give
        // an empty string.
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

    public void sendKeyboardEvent(String keyCode, String sequence, String playerId, InputEvent event) {
        // With multi-gamepad on and an event, the prefix comes from the device's slot, and an
        // unresolved slot drops the input. Otherwise playerId goes through getGamePadNumInBattle,
        // so in a network battle a joiner on pad 2 sends on gamePad2:. The release entry in
        // downEventMap uses the same prefix.
        if (mWebSocketManager != null) {
            String gamePadStr;
            if (MultiGamePadManager.isMultiGamePadSwitchOn() && event != null) {
                final int slotIndex = MultiGamePadManager.getInstance().getSlotIndex(event);
                gamePadStr = getGamePad(slotIndex);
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

    public void handleSaasOperation(int operId, String operExtData) {
        // Battle operations first resolve to 1 or 2 via processBattleOperation. A result of 0
        // means the operation does not apply, and only an error is recorded.
        switch (operId) {
            case OPERATION_BATTLE_MASTER_PLAYER_OUT:
            case OPERATION_BATTLE_JOIN_PLAYER_OUT:
            case OPERATION_BATTLE_JOIN_PLAYER_IN: {
                int player = processBattleOperation(operId, mBattleMode);
                if (player == 0) {
                    final String errorLog = "handle battle op error, cause bad battle play: 0";
                    CountlyUtil.recordErrorEvent(errorLog);
                    LogUtils.e(TAG, "tv_battle->" + errorLog);
                } else {
                    // Result 1 (master left) and result 2 (joiner left or came in) record
                    // different events. The scene message carries action 2 for a joiner coming in
                    // and 4 for a departure, and a master departure also releases this session.
                    CountlyUtil.recordEvent(player == 1 ? "12810" : "12813");
                    final String type = getResources().getString(R.string.privilin_hmcp_scene_battle);
                    JSONObject jsonData = new JSONObject();
                    try {
                        jsonData.put("player", player);
                        jsonData.put("action", operId == OPERATION_BATTLE_JOIN_PLAYER_IN ? 2 : 4);
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "tv_battle->handle op, json data error");
                    }
                    sendSceneChangedMessage(type, jsonData.toString());
                    if (operId == OPERATION_BATTLE_MASTER_PLAYER_OUT) {
                        release("master out of battle");
                    }
                }
                break;
            }
            case OPERATION_VIRTUAL_GAMEPAD_INFO:{
                // doOperationGamePadInfo itself returns early when multi-gamepad mode is off.
                doOperationGamePadInfo(operExtData);
            }
            default:
                break;
        }
    }

    private void doOperationGamePadInfo(final String operExtData) {
        // Parses the payload of operation 71 and reports the slot as connected when gamepadStatus
        // is 200 and as disconnected otherwise. A missing payload or data is only logged and
        // recorded.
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

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // A null user info throws, naming the context. Otherwise the user id also becomes
        // CountlyUtil.mUID for event reports.
        if (userInfo == null) {
            throw new RuntimeException(getContext().toString() + " must set userInfo");
        }
        LogUtils.i(TAG, "===setUserInfo====" + userInfo);
        mUid = userInfo.userId;
        CountlyUtil.mUID = mUid;
        this.mUserInfo = userInfo;
    }

    @Override
    public void play(Bundle bundle) {
        // The debug config, controller reset and screen orientation are taken on every call; the
        // rest of the bundle is read only while mAppName is still empty.
        recordLifeCycleEvent("play_bundle");
        if (bundle != null) {
            parseDebugConfig(bundle);
        }
        SwitchControllerManager.getInstance().reset();
        if (bundle != null) {
            screen = (ScreenOrientation) bundle.getSerializable("orientation");
            LogUtils.i("MiguLoadingView", "mOrientation=" + mOrientation);
        }
        // A later play() with mAppName already set stops here, so the session fields from the
        // earlier call stay.
        if (!TextUtils.isEmpty(mAppName)) {
            return;
        }

        if (bundle != null) {
            handleSpecialBundle(bundle);
            // handleSpecialBundle runs before any field is read, and does nothing in this class.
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
            // Applies the bundle's cid cache interval, clearing the cache when the interval
            // changed (see saveAndResetCidCacheData).
            saveAndResetCidCacheData(bundle.getLong("cidCacheInterval", BaseConstants.DEFAULT_CID_CACHE_INTERVAL));
            // These values go into static fields shared by every instance.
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
            // setBackground needs verticalBackground, which is read just above.
            setBackground();
            if (bundle.containsKey("payStr")) {
                mPayStr = bundle.getString("payStr");
            }else{
                mPayStr = "";
            }

            if (bundle.containsKey("internetSpeed")) {
                // Clamped by getValidSpeed into the range 0 to 2147400000.
                mInternetSpeed = getValidSpeed(bundle);
            } else {
                mInternetSpeed = -1f;
            }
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
                // Archiving defaults to true when the key is missing.
                mArchived = true;
            }
            mFPSPeriod = bundle.getInt("fpsPeriod");
            mBandWidthPeriod = bundle.getInt("bandWidthPeriod");
            mBandWidthPeak = bundle.getInt("bandWidthPeak");
            mDecodeTimePeriod = bundle.getInt("decodeTimePeriod");

            mViewResolutionWidth = bundle.getInt("viewResolutionWidth", 0);
            mViewResolutionHeight = bundle.getInt("viewResolutionHeight", 0);
            if (mViewResolutionWidth != 0 && mViewResolutionHeight != 0) {
                CountlyUtil.recordEvent("13421",
                        "App set absolute size: width=" + mViewResolutionWidth
                                + ", height=" + mViewResolutionHeight);
            }

            mNoInputLimitTime = bundle.getInt("noInputLimitTime");

            if (bundle.containsKey("keepAliveTimeSeconds")) {
                // An absent key or a negative value leaves mKeepAliveTimeSec null: 30 gives 30,
                // and -5 gives null.
                int time = bundle.getInt("keepAliveTimeSeconds", -1);
                mKeepAliveTimeSec = (time < 0) ? null : time;
            } else {
                mKeepAliveTimeSec = null;
            }

            if (!TextUtils.isEmpty("") && BaseConstants.CONFIG_IS_COMPATIBLE_IPV6) {
                mIsAllowCompatibleIPV6 = bundle.getBoolean("allowCompatibleIpv6",false);
            }
            // The recorder source defaults to SDK when the bundle has none.
            Source source = Source.SDK;
            if (bundle.containsKey("audio_record_source")) {
                source = (Source) bundle.getSerializable("audio_record_source");
            }
            RecordHelper.getsInstance().setSource(source);

            try {
                // Cleared first, so a bad or missing entry leaves null. A failed cast is logged,
                // not thrown.
                mTransmissionDataToSaas = null;
                if (bundle.containsKey("transmissionDataToSaas")) {
                    mTransmissionDataToSaas = (SerializableMap) bundle.getSerializable("transmissionDataToSaas");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "get transmissionDataToSaas from bundle has Exception", e);
            }

            LogUtils.e(TAG, bundle.toString());
            // During a stream type switch the session restarts at once through play(). Otherwise
            // status 1 is sent as {"status":1,"data":""} and the start titles are shown.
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
        // On x86 the text goes out as a protobuf private-data event through sendEvent, which
        // returns false in this class, and the listener hears the result immediately. Otherwise
        // sending needs a message manager, a socket manager and a connected access socket.
        LogUtils.i(TAG, "====sendMessage=====");
        if (listener == null) {
            LogUtils.i(TAG,"listener is null");
        }

        if (IS_X86_GAME) {
            final boolean isSend = sendEvent(ProtoBufUtil.getPrivateData("", mUserInfo == null ? "" : mUserInfo.userId, msg));
            if (listener != null) {
                listener.result(isSend, "");
            }
            return isSend;
        } else {
            boolean send = mMessageManager != null && mWebSocketManager != null
                    && mWebSocketManager.isConnect(BaseWebSocketManager.WebSocketType.TYPE_ACCESS);
            // Virtual gamepad messages also need the configure manager's support flag to be 1.
            // Without it the listener gets false on mHandler and false is returned, whatever the
            // connection state.
            if (MessageType.TYPE_VIRTUAL_GAME_PAD == type) {
                CountlyUtil.recordEvent("14200",JsonUtil.toJsonString(new ReportEventDataVer()));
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
                    return false;
                }
            }

            if (send) {
                // Sent on the cloud id sub-channel with the user id as third argument.
                // sendAccessMSG may remap PAY_TYPE to TRANSFER.
                sendAccessMSG(msg,
                        (mRequestManager != null ? mRequestManager.getCloudId() : ""),
                        mUid,
                        type,
                        listener);
            } else {
                CountlyUtil.recordErrorEvent("sendMessage() mMessageManager == null; " +
                        currentStatusInfo() + Log.getStackTraceString(new Throwable()));
                // Failure is reported on mHandler only when a listener exists; the return value
                // reports it either way.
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

    /**
     * 上传游戏存档文件
     */
    @Override
    public  synchronized void upload(CloudFile cloudFile) {
        // Synchronized on this view, unlike download. Without operate permission the call is
        // dropped with no listener callback; otherwise the retry count is reset before the
        // internal upload runs.
        if (!hasOperatePermission()) {
            LogUtils.d(TAG, "not has control permission");
            CountlyUtil.recordErrorEvent("not has control permission");
            return;
        }
        //存档上传
        CountlyUtil.recordEvent("12601");
        mCloudFileManager.resetUploadRetry();
        internalUpload(cloudFile);
        
    }


    /**
     * 下载游戏存档文件
     */
    @Override
    public  void download(CloudFile cloudFile) {
      

        // Same steps as upload for the download direction, without synchronization.
        if (!hasOperatePermission()) {
            LogUtils.d(TAG, "not has control permission");
            CountlyUtil.recordErrorEvent("not has control permission");
            return;
        }

        CountlyUtil.recordEvent("12611");
        mCloudFileManager.resetDownloadRetry();
        internalDownload(cloudFile);
    }

    /**
     * 取消上传游戏存档
     */
    @Override
    public  void cancelUpload() {
        // onCancel is reported even when no upload was running.
        internalCancelUpload();
        callbackCancel(CloudOperation.UPLOAD);
    }

    /**
     * 取消下载游戏存档
     *
     */
    @Override
    public void cancelDownload() {
        internalCancelDownload();
        callbackCancel(CloudOperation.DOWNLOAD);
    }

    /**
     * 设置 上传、下载游戏存档文件回调
     *
     * @param listener
     */
    @Override
    public void setCloudOperationListener(CloudOperationListener listener) {
        this.mCloudOperationListener = listener;
    }

    /**
     * 请求游戏存档文件信息
     *
     * @param limit    每页显示数量
     * @param offset   偏移量
     * @param callback 用户回调
     */
    @Override
    public boolean requestRemoteImageList(int limit, int offset, OnCloudImageListListener callback) {

        // The 3 s timeout starts before the socket check. A disconnected socket cancels it at once
        // and reports onError, so the listener gets at most one error for this request.
        mCloudImageListListener = callback;
        isRequestImageListTimeout = false;
        startRequestImageListTimer();

        // 获取云存档数据 请求
        CountlyUtil.recordEvent("12625");

        final IWebSocket webSocketManager = getWebSocket();
        boolean disconnected = webSocketManager == null || !webSocketManager.isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER);
        if (disconnected) {
            final String errorMsg = "request image list screen web-socket is not active";
            LogUtils.e(TAG, "cloud-file: requestRemoteImageList: screen web-socket is not active");

            // 获取云存档数据 异常
            CountlyUtil.recordEvent("12626", errorMsg);

            LogUtils.e(TAG, "cloud-file: " + errorMsg);

            cancelRequestImageListTimer();
            if (null != mCloudImageListListener) {
                mCloudImageListListener.onError(errorMsg);
            }
            return false;
        }

        // build order json string and send to server
        final JSONObject object = new JSONObject();
        // The order is sent over the instance ws-server socket. For example, limit 10 and offset
        // 20 give {"type":"image_list","limit":10,"offset":20}. The reply is not handled in this
        // method.
        try {
            object.put("type", "image_list");
            object.put("limit", limit);
            object.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String orderJsonText = object.toString();

        LogUtils.d(TAG, "cloud-file: requestRemoteImageList order: " + orderJsonText);

        webSocketManager.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, orderJsonText);
        return true;
    }

    /**
     * 处理saas下发的meta信息：sei上报配置、截图配置、键位映射配置
     */
    @Override
    public void onReceiveMetaInfos(int code, HashMap<String, String> metaInfos, List<TipsInfo> tipsInfos,
            Map<String, List<ResolutionInfo>> resolutionInfos, List<IntroImageInfo> introImageInfos) {
        // metaInfos must not be null. Missing keys leave the SEI settings unchanged but turn the
        // screenshot flag off, and the input op mapping is cleared when its key is empty.
        if (metaInfos.containsKey("h264SeiDataReportInterval")) {
            String interval = metaInfos.get("h264SeiDataReportInterval");
            LogUtils.d(TAG, "sei data-> saas sei interval: " + interval);
            // A non-numeric value keeps the previous interval, and the result is then clamped into
            // 1 to 5: 8 becomes 5, and 0 becomes 1.
            try {
                mSeiDataReportInterval = Integer.parseInt(interval);
            } catch (NumberFormatException e) {
                LogUtils.d(TAG, "sei data-> saas sei interval is not validate");
            }
            // 上报间隔限制在 1 ~ 5 之间
            mSeiDataReportInterval = Math.min(Math.max(mSeiDataReportInterval, 1), 5);
        } else {
            LogUtils.d(TAG, "sei data-> no have saas sei interval config");
        }

        if (metaInfos.containsKey("h264SeiDataReportEnable")) {
            String enable = metaInfos.get("h264SeiDataReportEnable");
            boolean saasEnable;
            // An empty value counts as false.
            if (!TextUtils.isEmpty(enable)) {
                LogUtils.d(TAG, "sei data-> saas sei enable: " + enable);
                saasEnable = Boolean.parseBoolean(enable);
            } else {
                LogUtils.d(TAG, "sei data-> saas sei enable not found and sdk set default true");
                saasEnable = false;
            }
            // SEI stays on only if it was already on and the server enables it. 1 with true gives
            // 1, while 1 with false or 0 with true gives 0.
            mSeiDataSwitch = mSeiDataSwitch == 1 && saasEnable ? 1 : 0;
        }

        if (metaInfos.containsKey("rtc_surface_renderer_screen_shot_enable")) {
            String screenShotEnable = metaInfos.get("rtc_surface_renderer_screen_shot_enable");
            LogUtils.d(TAG, "rtc surface renderer screen shot enable: " + screenShotEnable);
            mGlobalConfig.rtcSurfaceRendererScreenShotEnable = "1".equals(screenShotEnable);
        } else {
            mGlobalConfig.rtcSurfaceRendererScreenShotEnable = false;
        }

        LogUtils.d(TAG, "sei data-> mSeiDataReportInterval: " + mSeiDataReportInterval
                + "; sdk Sei enable: " + (mSeiDataSwitch == 1 ? "on" : "off"));
        // The whole map goes to mGlobalConfig, then the dpad battle mapping is tried.
        mGlobalConfig.setConfigs(metaInfos);
        initDpadBattleMappingData(metaInfos.get("dpad_battle_map_content"));

        String inputOpConfig = metaInfos.get("key_input_op_mapping_content");
        if (!TextUtils.isEmpty(inputOpConfig)) {
            LogUtils.d(TAG, "HmInputOp-->onReceiveMetaInfos: hm input op config = " + inputOpConfig);
            // The direction is derived from the parsed mapping, so both fields change together.
            hmInputMappings = ButtonMappingUtil.getHmInputOpMappings(inputOpConfig);
            LogUtils.d(TAG, "HmInputOp-->onReceiveMetaInfos: parsed hm input op config = " + hmInputMappings);
            hmInputOpDirection = ButtonMappingUtil.getHmInputOpDirection(hmInputMappings);
            LogUtils.d(TAG, "HmInputOp-->onReceiveMetaInfos: get hm input op direction = " + hmInputOpDirection);
        } else {
            LogUtils.d(TAG, "HmInputOp-->onReceiveMetaInfos: hm input op not config");
            hmInputMappings = null;
            hmInputOpDirection = null;
        }
    }

    @Override
    public void onReceiveDistance(long minDistance) {
        // Sent as status 47 with {"minDistance":n} as data.
        JSONObject object = new JSONObject();
        try {
            object.put("minDistance", minDistance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UiMessageSend(47, object.toString());
    }

    /**
     * 将rtc上报的sei数据转发给上层，并上报第一帧的各时间戳
     *
     * @param seiDataList
     *      画面id等rtc内各时间戳信息
     */
    @Override
    public void onFrameSeiDataReportCallback(List<SeiData> seiDataList) {

        // Nothing is built without an app SEI listener or with an empty list. Every frame becomes
        // an RtcSeiData tagged with cid and uid. The first frame's timestamps and the list size
        // are recorded, and the whole list goes to the listener on the calling thread.
        if (mSeiListener == null) {
            LogUtils.d(TAG, "sei data-> app sei callback is null");
            return;
        }

        if (seiDataList == null || seiDataList.size() == 0) {
            LogUtils.d(TAG, "sei data-> data is null or empty when rtc callback");
            return;
        }

        ArrayList<RtcSeiData> list = new ArrayList<>();
        RtcSeiData firstSeiData = null;
        for (SeiData data : seiDataList) {
            if (firstSeiData == null) {
                firstSeiData = new RtcSeiData(data, getCid(), CountlyUtil.mUID);
                list.add(firstSeiData);
                continue;
            }
            list.add(new RtcSeiData(data, getCid(), CountlyUtil.mUID));
        }

        String report = "";
        if (firstSeiData != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("frame_id", firstSeiData.getFrameId());
            params.put("pre_encoder_timestamp", firstSeiData.getPreEncoderTimestamp());
            params.put("encoded_timestamp", firstSeiData.getEncodedTimestamp());
            params.put("pre_decoder_timestamp", firstSeiData.getPreDecoderTimestamp());
            params.put("decoded_timestamp", firstSeiData.getDecodedTimestamp());
            params.put("cid", firstSeiData.getCid());
            params.put("uid", firstSeiData.getUid());
            params.put("sei_list_size", list.size());

            report = JsonUtil.getJsonObj(params).toString();
        }
        CountlyUtil.recordEvent("12801", report);

        mSeiListener.onData(list);
    }



    /**
     * Send audio record data.
     *
     * @param data The audio record data to be sent
     */
    @Override
    public void sendAudioData(byte[] data) {
        // Empty input is ignored. Data is sent only while the recorder is in a state other than
        // IDLE, STOP or ERROR.
        if (data == null || data.length == 0) {
            return;
        }
        RecordHelper.RecordState state = RecordHelper.getsInstance().getState();
        if (state != RecordHelper.RecordState.IDLE && state != RecordHelper.RecordState.STOP && state != RecordHelper.RecordState.ERROR) {
            sendWsMessageRecord(data);
        } else {
            LogUtils.d(TAG, "Audio-Record: send audio data failed: Record state is " + state);
        }
    }
    /**
     * 停止录音
     */
    @Override
    public void stopRecord() {
        // Same stop as stopRomRecord, recorded with the APP source.
        stopRomRecord(Source.APP);
    }

    /**
     * refresh transfer token
     *
     * @param errorCode
     * @param msg
     */
    @Override
    public void refreshTransferToken(int errorCode, String msg) {
        // do nothing if in background
        if (isBackground) {
            LogUtils.e(TAG, "in background");
            return;
        }

        // Mirrors the instance ws-server disconnect path for the transfer socket. It records the
        // failure and gives up on maintenance or game over. It then either retries
        // connectTransferServer after 30 ms on mHmcpHandler or refreshes the token. Here the
        // counter rises before the post, not inside it.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            CountlyUtil.recordErrorEvent("transfer can not reconnect cause no network");
            return;
        }

        String reconnectInfo = "";
        if (mTransferReconnectCount > 0) {
            reconnectInfo = String.format(Locale.getDefault(), "第 %s 次重连失败", mTransferReconnectCount);
        }
        CountlyUtil.recordEvent("12923", JsonUtil.toJsonString(new ReportBaseError(errorCode + "", msg + "," + reconnectInfo)));

        if (SASS_SERVER_MAINTENANCE) return;
        if (mPlayerState == STATE_GAME_OVER) return;
        if (curConnectState == STATE_GAME_OVER) return;
        // Reason 2 checks the URL age, then mTransferReconnectCount against WS_RETRY_MAX_TIMES.
        boolean toComplete = isNeedRefreshStoken(2);
        LogUtils.d(TAG, "isNeedRefreshSToken:" + toComplete);
        if (!toComplete) {
            mTransferReconnectCount++;
            mHmcpHandler.postDelayed(() -> connectTransferServer(screenUrl), 30L);
        } else {
            //重连后先重置状态 然后获取token
            resetState();
            disconnectSocketIo(false, false, true);
            refreshStoken(0, "Transfer Socket connect lost", false);
            LogUtils.d(TAG, "refresh token");
        }
    }

    /**
     * 设置转码异常通知
     *
     * @param changeStreamStatus
     *         切换地址成功：true、失败：false
     */
    @Override
    public void setChangeStreamStatus(boolean changeStreamStatus) {
        // This flag also makes getCallbackData suppress codes 1, 3 and 20, and makes play(bundle)
        // restart directly.
        this.isChangeStreamType = changeStreamStatus;
    }

    /**
     * 设置状态回调
     *
     * @param callback 状态回调
     */
    @Override
    public void setStreamingCallback(StreamingCallback callback) {
        this.mStreamingCallback = callback;
    }

    /**
     * 在主线程把画面冻结事件转发给上层回调
     */
    @Override
    public void onFreeze() {
        // The callback is read again inside the runnable, so one cleared by onDestroy before the
        // post runs is not called.
        if (mStreamingCallback == null) {
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                StreamingCallback callback = mStreamingCallback;
                if (callback != null) {
                    callback.onFreeze();
                }
            }
        });
    }

    /** 设置键位映射模式 */
    @Override
    public boolean setButtonMappingMode(int mode) {
        // Refused only when the game has not started and morePointIsRun is true; otherwise any
        // mode value is accepted.
        if (!isGameStart&&morePointIsRun){
            return false;
        }
        mCurrentInputMode = mode;
        LogUtils.i("setButtonMappingMode", "set button mapping mode: " + mCurrentInputMode + "success");
        return true;

    }

    /** 获取键位映射模式 */
    @Override
    public int getButtonMappingMode() {
        return mCurrentInputMode;
    }
    
    /**
     * 获取是否拥有操作权限
     *
     * @return boolean 是否拥有操作权限
     */
    public boolean hasOperatePermission() {
        return this.mHasOperatePermission;
    }
    /**
     * 获取游戏信息data
     *
     * @return String
     */
    @Override
    public String getQRCodeData() {
        // Connection URLs go in only when BaseConstants.GET_QR_CODE_DATA is set, gamePad only in a
        // network battle with pad 1 or 2, and virtualDeviceUrl only when the meta info has it.
        // encryption and orientation (0 for landscape, 1 for anything else) are always set.
        final JSONObject object = new JSONObject();
        try {
            if (BaseConstants.GET_QR_CODE_DATA) {
                object.put("screenShotUrl", screenUrl);
                object.put("screenResolution", screenResolution);
                object.put("inputUrl", mVInputUrl);
            }

            int gamePadConfig = getGamePadForQRCode(mBattleMode);
            if (gamePadConfig != -1) {
                object.put("gamePad", gamePadConfig);
            }
            String url = getMetaInfoByKey("x86_virtual_device_qrcode_url");
            if (!TextUtils.isEmpty(url)) {
                object.put("virtualDeviceUrl", url);
            }
            object.put("encryption", encryption);
            object.put("orientation", mOrientation == ScreenOrientation.LANDSCAPE ? 0 : 1);
            CountlyUtil.recordErrorEvent("getQRCodeData encryption:" + encryption);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getLocalizedMessage());
        }

        return object.toString();
    }


 /****************************************** Screen Message manager ********************************/
    /**
     * 发送游戏中消息给application
     *
     * @param msg
     *         消息内容
     */
    public void forwardMessageToApplication(com.privilin.hmcp.beans.Message msg) {
        // ack 0 marks a message from the other side, which goes to the app listener. Any other ack
        // is treated as the server's reply and removes the message from the resend list.
        LogUtils.i(TAG, "forwardMessageToApplication==ack==> " + msg.ack);
        if (msg.ack == 0) {
            LogUtils.i(TAG, "notify application");
            if (!TextUtils.isEmpty(msg.payload)) {
                try {
                    JSONObject object = new JSONObject(msg.payload);
                    int status = object.optInt("status", 0);
                    // With multi-gamepad on, statuses 200 and 400 are dropped here, since slot
                    // changes arrive through operation 71.
                    if (MultiGamePadManager.isMultiGamePadSwitchOn() && (200 == status || 400 == status)) {
                        logAndReport("==slot switch is on, just callback by 71don't handle 200 & 400 message ");
                        return;
                    }
                    // Otherwise status 200 first switches the input device to the virtual gamepad
                    // with extra 3, then the payload is forwarded.
                    if (INPUT_STATUS_VIRTUAL_GAMEPAD_CONNECTED == status) {
                        sendInputDevice(INPUT_DEVICE_VIRTUAL_GAMEPAD, 3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A payload that is not JSON skips the status checks but is still forwarded.
            if (mListener != null) {
                mListener.onMessage(msg.payload);
            }
        } else {
            LogUtils.i(TAG, "this message is send by server, remove message from resend list");
            if (this.mMessageManager != null) {
                mMessageManager.removeSendMessage(true, msg);
            }
        }
    }


    public void sendInputDevice(int inputDevice, int extra) {
        // Reports only a change of device, and records the new device only when a listener
        // received the report, so without a listener the same device is tried again next time.
        // Starting from NONE, (4, 3) reports once, and a repeated call does nothing.
        LogUtils.d(TAG, "sendInputDevice: " + inputDevice + " mCurrentInputDevice:" + mCurrentInputDevice + " mListener != null:" + (mListener != null));
        if (mCurrentInputDevice != inputDevice) {
            if (mListener != null) {
                mListener.onInputDevice(inputDevice, extra);
                mCurrentInputDevice = inputDevice;
            }
        }

    }



    /**
     * get the current channel type
     *
     * @return the current type
     */
    public MessageType getMessageType() {
        LogUtils.d(TAG, "mMessageType:" + mMessageType);
        return mMessageType;
    }

    /**
     * send SDK default message to application
     *
     * @param messageType
     *         the requested channel type
     */
    public void sendAccessMSG(String payload, String subChannel, String message, MessageType messageType, OnSendMessageListener listener) {
        // A PAY_TYPE message is sent as TRANSFER while the channel is TRANSFER, and other types
        // pass unchanged. mMessageManager must be non-null; sendMessage checks this before
        // calling.
        LogUtils.d(TAG, "mMessageType:" + mMessageType + ",mIsNotifyConnected:" + mIsNotifyConnected);
        MessageType type = messageType;
        if (MessageType.TRANSFER == mMessageType) {
            if (MessageType.PAY_TYPE == messageType) {
                type = MessageType.TRANSFER;
            }
        }
        mMessageManager.sendMessage(payload, subChannel, message, type, listener);
    }



    /**
     * set the message channel type
     *
     * @param type
     *         the channel type
     */
    public void setMessageType(MessageType type) {
        // mHasDealChannel turns true the first time this runs while the current channel is
        // TRANSFER.
        LogUtils.d(TAG, "messageType:" + type);
        if (!mHasDealChannel && MessageType.TRANSFER == mMessageType) {
            mHasDealChannel = true;
        }
        mMessageType = type;
    }


    @Override
    public void contronPlay(Control parameter, OnContronListener listener) {
        // Applies the orientation and record source and resets controller state before handing the
        // fields to the field-wise contronPlay overload.
        setOrientationInit(parameter.orientation);
        RecordHelper.getsInstance().setSource(parameter.source);
        SwitchControllerManager.getInstance().reset();

        contronPlay(parameter.cid, parameter.pinCode,
                parameter.accessKeyID, parameter.isIPV6,
                parameter.clientISP , parameter.clientProvince ,
                parameter.clientCity, listener);

    }


    @Override
    public void onScreenShot(Bitmap bitmap) {

        // The latch is counted down first, so a waiting thread is released on every path, failures
        // included.
        if (this.screenShotCompletionLatch != null) {
            this.screenShotCompletionLatch.countDown();
        }

        if (bitmap == null || bitmap.isRecycled()) {
            final String errorMsg = "ScreenShot->get capture failed, cause bitmap is null";
            LogUtils.d(TAG, errorMsg);
            return;
        }

        LogUtils.d(TAG, "ScreenShot->get capture frame success");
        // Skips storing when the copy would leave less than the required headroom (see
        // isAllowAllocate).
        if (!isAllowAllocate(bitmap.getByteCount())) {
            LogUtils.d(TAG, "ScreenShot->not enough memory to allocate for bitmap");
            return;
        }

        // free old bitmap
        if (mScreenShotBitmap != null) {
            // The old bitmap is recycled under its own lock, the same lock that showScreenShot and
            // hideScreenShot take.
            synchronized (mScreenShotBitmap) {
                if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
                    mScreenShotBitmap.recycle();
                }
                mScreenShotBitmap = null;
            }
        }

        // set new one
        synchronized (bitmap) {
            // Only a copy is kept, and the bitmap passed in stays with the caller.
            if (!bitmap.isRecycled()) {
                mScreenShotBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
            }
        }
    }

    @Override
    public void onScreenShotFailed(String errorMsg) {
        LogUtils.d(TAG, "ScreenShot->get capture frame failed: " + errorMsg);
        if (this.screenShotCompletionLatch != null) {
            this.screenShotCompletionLatch.countDown();
        }
    }

    @Override
    public void setAudioRecordCallback(AudioRecordSourceCallback callback) {
        RecordHelper.getsInstance().setAudioRecordCallback(callback);
    }

    /*****************************************  msg message *****************************************/


    /**
     * 向binder端发送重置输入timer
     *
     * @param isSuccess
     */
    @Override
    public int resetInputTimer(boolean isSuccess) {
        // On x86 the reset goes out through sendEvent, which is false in this class, so 0 is
        // returned. Otherwise the text goes to the instance socket whenever a manager exists,
        // connected or not. 1 means sent, and the last operation time advances only for a
        // successful reset.
        LogUtils.i(TAG, "====resetInputTimer=====" + isSuccess);
        boolean sendText = false;
        if (IS_X86_GAME) {
            sendText = sendEvent(ProtoBufUtil.getResetInputTimerData(1));
        } else {
            if (null != mWebSocketManager) {
                mWebSocketManager.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, "resetInputTimer", isSuccess);
                sendText = true;
            }
        }
        if (sendText) {
            if (isSuccess) {
                mLastOperationTimestamp = System.currentTimeMillis();
            }
            return 1;
        }
        return 0;
    }


    /**
     * 向binder端发送重置输入timer
     *
     */
    @Override
    public int resetInputTimer() {
        LogUtils.i(TAG, "====resetInputTimer=====");
       return resetInputTimer(true);
    }

    @Override
    public void specialPlayRequest(Bundle bundle) {
        // Adds the SEI switch and, when present, the transmission map to the bundle after the
        // superclass has filled it. A null bundle gets nothing.
        super.specialPlayRequest(bundle);

        if (bundle == null) {
            return;
        }
        bundle.putBoolean("h264_sei_data_enable", mSeiDataSwitch == 1);

        if (mTransmissionDataToSaas != null) {
            bundle.putSerializable("transmissionDataToSaas", mTransmissionDataToSaas);
        }
    }

    @Override
    public void joinBattle(InternalJoinBattle internalJoinBattle, OnJoinBattleListener listener) {
        LogUtils.d(TAG, "tv_battle->join battle api called");

        // A listener is required. Every later check answers it with false and a message:
        // background, SDK not initialised, missing join data, then missing user info.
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


        // Joining takes the session fields from the join data instead of from play().
        screen = internalJoinBattle.joinBattle.orientation;
        setOrientationInit(screen);

        mHPlayTime = internalJoinBattle.joinBattle.playTime;
        //打印应用基本信息
        mAppName = internalJoinBattle.joinBattle.packageName;
        mAppChannel = internalJoinBattle.joinBattle.appChannel;
        CountlyUtil.setAppInfo(mAppName, mAppChannel);

        mToken = internalJoinBattle.joinBattle.cToken;

        // Any pad other than 1 or 2 becomes 2, so 0 gives 2.
        if (internalJoinBattle.joinBattle.gamePad != 1 && internalJoinBattle.joinBattle.gamePad != 2) {
            internalJoinBattle.joinBattle.gamePad = 2;
        }

        // This session joins as player 2 in a network battle (mode 1). mBattleMode is modified in
        // place and must already exist.
        Battle battle = new Battle();
        battle.gamePad = internalJoinBattle.joinBattle.gamePad;
        battle.mode = 1;

        BattleMode battleMode = this.mBattleMode;
        battleMode.player = 2;
        battleMode.battle = battle;

        // Managers are built on demand, then state is reset before the join request. The request
        // manager delivers the result to the listener.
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
        // Returns null unless a request manager exists and reports transfer as open.
        TransferHelper transferDelegateInternal = null;
        if (mRequestManager != null) {
            if (mRequestManager.getTransferOpen()) {
                transferDelegateInternal = getTransferDelegateInternal();
            }
        }
        return transferDelegateInternal;
    }

    public void stopTransfer() {
        // getTransferDelegateInternal creates the helper if none exists, so there is always a
        // helper to disconnect.
        if (getTransferDelegateInternal() != null) {
            getTransferDelegateInternal().disconnectInternal();
        }
    }

    public TransferHelper getTransferDelegateInternal() {
        // Created once and wired to this view and the socket manager current at that moment.
        if (mTransferHelper == null) {
            mTransferHelper = new TransferHelper(mAppContext);
            mTransferHelper.setVideoView(this);
            mTransferHelper.setWebSocketManager(getWebSocketManager());
        }
        return mTransferHelper;
    }

    public void doHmSysConfigNotify(String payloadStr) {
        // Takes the data field of a JSON payload and handles it as an access-socket notice. Empty
        // or non-object payloads are ignored.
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
        // Fallback disconnected notice, sent only when no cli is recorded. sendSysNotify still
        // drops it if disconnected was the last status reported.
        if (TextUtils.isEmpty(mCli)) {
            sendSysNotify("disconnected");
        }
    }

    public void doCli(String socketType, String hmSysConfigNotify) {
        // Parses the notice and decides whether to report connected or disconnected. Unparseable
        // text returns without touching mCli.
        LogUtils.d(TAG, "hmSysConfigNotify:" + hmSysConfigNotify);
        if (TextUtils.isEmpty(hmSysConfigNotify)) {
            return;
        }
        HmSysNotify hmSysNotify = JsonUtil.parseObject(hmSysConfigNotify, HmSysNotify.class);
        if (hmSysNotify == null) {
            return;
        }
        HmSysNotify lastSysNotify = CacheUtil.get(hmSysNotify.getSocketId(), HmSysNotify.class);
        String hm_sys_config_notify = hmSysNotify.getHm_sys_config_notify();
        String cli = hmSysNotify.getCli();
        // mLastStatus is updated whenever the incoming cli is empty. notifyAfterOP5 replays it
        // later, and neither branch notifies while mIsNotifyConnectedWaitOP5 is set.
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
        // An empty cli switches the channel to PAY_TYPE and notifies, unless op5 is awaited.
        // sendSysNotify drops a repeated status, so reaching it from both blocks reports only once.
        if (TextUtils.isEmpty(cli) && mIsNotifyConnectedWaitOP5) {
            mLastStatus = hm_sys_config_notify;
        } else if (TextUtils.isEmpty(cli)) {
            //设置消息通道类型
            setMessageType(MessageType.PAY_TYPE);
            //通知状态变更
            sendSysNotify(hm_sys_config_notify);
        }
        // mCli keeps the latest cli even when it is empty, for accessDisconnect and the reports.
        mCli = cli;
        String key = socketType + "," + hmSysNotify.getSocketId() + "," + hmSysNotify.getHm_sys_config_notify();
        // Cached under socket type, socket id and status, with a lifetime of 60 * 1000L.
        CacheUtil.put(key, hmSysNotify, 60 * 1000L);
        // Over the transfer socket, disconnected is reported whatever the cli; over other sockets,
        // connected only logs here.
        if ("disconnected".equals(hm_sys_config_notify)) {
            if (BaseWebSocketManager.WebSocketType.TYPE_TRANSFER.name().equals(socketType)) {
                //设置消息通道类型
                setMessageType(MessageType.PAY_TYPE);
                //通知状态变更
                sendSysNotify(hm_sys_config_notify);
            }
        } else if ("connected".equals(hm_sys_config_notify)) {
            if (lastSysNotify != null && "disconnected".equals(lastSysNotify.getHm_sys_config_notify())) {
                LogUtils.i(TAG, "receive disconnected before connect,ignore ");
            } else {
                LogUtils.i(TAG, "new Message sdk, wait channel deal");
            }
        }
    }

    public void sendSysNotify(String status) {
        // Reports a status only when it changes: the sequence connected, connected, disconnected
        // records the connected event once and then the disconnected one. Other strings are
        // ignored.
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

    public void notifyAfterOP5(int messageOnCurrentChannel) {
        // Replays a held connected status once the argument is 2. Any other argument, or a last
        // status other than connected, leaves the wait flag set.
        LogUtils.d(TAG, "apkType:" + messageOnCurrentChannel + ",mIsNotifyConnectedWaitOP5:" + mIsNotifyConnectedWaitOP5);
        if (2 == messageOnCurrentChannel && "connected".equals(mLastStatus)) {
            mIsNotifyConnectedWaitOP5 = false;
            sendSysNotify(mLastStatus);
        }
    }

    @Override
    public void connectTransferServer(String transferServerURL) {
        // Does nothing without a manager or a URL. Otherwise the transfer helper is created first,
        // so connect2Transfer gets a non-null helper.
        LogUtils.i(TAG, "==== connect Transfer Server ====");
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
        // Pushes the listener to every existing manager; managers built later get it in
        // initManager. The casts assume the concrete WebSocketManager and MessageManager types
        // that initManager creates.
        this.mListener = listener;
        if (null != mRequestManager) {
            mRequestManager.setHmcpPlayerListener(mListener);
        }
        if (null != mWebSocketManager) {
            ((WebSocketManager) mWebSocketManager).setHmcpPlayerListener(mListener);
        }
        if (null != mMessageManager) {
            ((MessageManager) mMessageManager).setHmcpPlayerListener(mListener);
        }
    }


    @Override
    public boolean sendWsMessage(String eventCode, WsMessageType wsMessageType, OnSendWsMessageListener listener) {
        // Requires a connected instance ws-server socket plus the request and ws message managers,
        // and the listener hears a JSON message on failure. The cloud id becomes cid and the
        // access key id becomes bid.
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
        // Back is sent as a keyDown then keyUp pair of the mapped code. Other key types do
        // nothing.
        switch (keyType) {
            case KEY_BACK: {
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
        // While a stream type switch is in progress, codes 1, 3 and 20 give null unless the switch
        // data has switchCode 2, and UiMessageSend then drops the null. Every other case gives
        // {"status":code,"data":desc}.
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
        // Null or empty text is dropped. uiListener takes precedence, and mListener only gets the
        // text when no uiListener is set.
        if (TextUtils.isEmpty(message)) return;
        CountlyUtil.recordEvent("13504", message);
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
        int validSpeed = 0;
        if (bundle == null) {
            return validSpeed;
        }
        int value = bundle.getInt("internetSpeed");
        // The validSpeed is clamped to 0..2147400000. A missing key reads as 0, -5 becomes 0, and
        // 2147483647 becomes 2147400000.
        if (value > 2147400000) {
            validSpeed = 2147400000;
        } else if (value >= 0) {
            validSpeed = value;
        }
        return validSpeed;
    }

    /**
     * this is used to init all Param for startplay
     */
    public void resetState() {
        // Returns the cloud service state to default, tells uiListener, and resets the connection
        // state unless it is game over.
        LogUtils.i(TAG, "==resetState===");
        curCloudServiceState = STATE_DEFAULT;
        CloudStateSend(curCloudServiceState);

        if (curConnectState != STATE_GAME_OVER) {
            curConnectState = STATE_DEFAULT;
        }
    }

    public void CloudStateSend(int curCloudServiceState) {
        // Only uiListener hears the cloud service state.
        if (this.uiListener != null) this.uiListener.CloudServiceState(curCloudServiceState);
    }

    /**
     * 断开所有WebSocket连接
     */
    public void disconnectWebSocket() {
        // Drops the access connection first, then clears observers and closes the instance,
        // instance ws-server, upload, download and transfer sockets. The managers themselves are
        // kept.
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
        // Returns null before initManager has run and after quitManager.
        if (mWebSocketManager == null) {
            LogUtils.d(TAG, "new WebSocketManager = " + mWebSocketManager);
        }
        return mWebSocketManager;
    }

    /**
     * this is used to init all Manager;
     */
    public void initManager() {
        // The socket manager is built first because the request, message and ws message managers
        // all take it. An existing request manager only re-registers this view, and managers that
        // already exist are not rebuilt.
        LogUtils.i(TAG, "====initManager====");
        if (mWebSocketManager == null) {
            mWebSocketManager = new WebSocketManager(mAppContext);
        }
        if (mRequestManager == null) {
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

        // DNS needs the concrete HmcpRequestManager, so the cast assumes getInstance returned one.
        DnsManager.getInstance().setHmRequestManager((HmcpRequestManager) mRequestManager);

        initManagerSpecial();
        // Registered after the subclass hook, so the cloud file manager receives instance
        // ws-server traffic.
        mWebSocketManager.addObserver(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, mCloudFileManager);
    }

    /**
     * 中止manager 所有实例
     */
    public void quitManager() {
        // Tears down in order: cached access entries, screenshot config, cloud service, message
        // retries, ws message retries, the socket manager, then the request manager's listeners.
        // Each manager field is set to null, so the next initManager creates or fetches them
        // again.
        LogUtils.i(TAG, "====quitManager======");
        // Removes cache entries tagged with the type:message-type form that
        // handleMessageVirtualGamePAD uses, here for message type 5.
        CacheUtil.removeByTag(String.format("%s:%s", BaseWebSocketManager.WebSocketType.TYPE_ACCESS, 5));
        if (null != mScreenShotManager) {
            mScreenShotManager.setConfig(null);
        }
        if (mRequestManager != null) {
            LogUtils.i(TAG, "====quitHmcpRequestManager==");
            mRequestManager.stopCloudService();
            mRequestManager.clearNetText();
        }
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
            if (null != cloudPlayInfo) {
                cloudPlayInfo.setWebSocketManager(null);
            }
            mWebSocketManager = null;
        }
        if (mRequestManager != null) {
            mRequestManager.resetListeners();
            mRequestManager = null;
        }

    }

    /**
     * 连接到WebSocket服务器
     */
    public void connectWsServer(String url) {
        // Skips when the ws-server socket is already connected. An empty URL only records an
        // event.
        LogUtils.i(TAG, "====connectWsServer====");
        if (getWebSocketManager() != null) {
            if (getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER)) {
                LogUtils.i(TAG, "====start2Play====already connect start play==");
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            CountlyUtil.recordEvent("12400");
        } else {
            CountlyUtil.recordEvent("12401", JsonUtil.toJsonString(new ReportScreenUrl(URLEncoder.encode(url))));
            LogUtils.e(WebSocketConnection.TAG, "start connect2InstanceWsServer, screenUrl=" + url);

            if (getWebSocketManager() != null) {
                getWebSocketManager().connect2InstanceWsServer(url, simpleInstanceWsServerConnectionHandler);
            } else {
                LogUtils.e(TAG, "====connectWsServer====getWebSocketManager() = null==");
            }
        }
    }


    public boolean handleWSMsg(String content) {
        // Consumes only misc JSON. A reply without data removes the pending message and returns
        // false. A misc message with data is acknowledged, delivered to onMiscResponse and returns
        // true. No listener, non-JSON text or any exception gives false.
        boolean ret = false;
        if (TextUtils.isEmpty(content) || !JsonUtil.isJsonObject(content)) {
            return ret;
        }
        try {
            WsUploadDownloadBean clientBean = JSON.parseObject(content, WsUploadDownloadBean.class);
            if (clientBean == null || !TextUtils.equals(clientBean.type, "misc")) {
                return ret;
            }
            BaseWsMessage baseWsMessage = parseData(content);
            if (baseWsMessage == null || mListener == null) {
                return ret;
            }
            if (baseWsMessage instanceof ResponseWsMessage && mWsMessageManager != null) {
                // 顺便删除已经接收到回应的消息
                if ("intent".equals(baseWsMessage.type) || "misc".equals(baseWsMessage.type)) {
                    mWsMessageManager.removeSendWsMessage(true, baseWsMessage.mid);
                } else if ("clipboard".equals(baseWsMessage.type)) {
                    mWsMessageManager.cancelCountDownTimer(true, baseWsMessage.mid);
                }
            } else if (baseWsMessage instanceof MiscWsMessage) {
                MiscWsMessage miscMessge = (MiscWsMessage) baseWsMessage;
                mWsMessageManager.notifyResponse(mRequestManager.getCloudId(), mRequestManager.getAccessKeyId(), baseWsMessage.mid, "misc received", "misc");
                mListener.onMiscResponse((String)miscMessge.data);
                ret = true;
            }
        } catch (Exception exception) {
            LogUtils.e(TAG, exception);
        }
        return ret;
    }

//  录屏音，解析游戏内发送回来的数据
    public void parseRecordMessage(String result) {
        // Record commands from the game: cmd 0 enables recording, 1 starts it (or asks for
        // RECORD_AUDIO), 2 stops it, and 3 disables it after an error. Commands are ignored in the
        // background.
        if (isBackground) {
            LogUtils.d(TAG, "Audio-Record: parse record cmd no handle, cause isBackground. cmd: " + result);
            return;
        }
        LogUtils.e(TAG, "Audio-Record: parse record cmd: " + result);
        if (!TextUtils.isEmpty(result) && result.contains("cmd")) {
            // Each match runs from a { to the next }. A failed parse is recorded and the loop goes
            // on. For a{"cmd":2}b{"cmd":0} the recorder stops, then is enabled.
            String pat = "\\{([^}])*\\}";
            Pattern pattern = Pattern.compile(pat);
            Matcher matcher = pattern.matcher(result);
            while (matcher.find()) {
                try {
                    RecordCmdResult message = JSON.parseObject(matcher.group(), RecordCmdResult.class);
                    if (message.getCmd() == 0) {
                        CountlyUtil.recordEvent("13201");
                        RecordHelper.getsInstance().setEnable(true);
                    }
                    if (message.getCmd() == 1) {
                        CountlyUtil.recordEvent("13203", RecordHelper.getsInstance().getSource().name() + "," + message.getParameter());
                        // The command is kept so that startRecord() can retry after a permission
                        // grant.
                        mRecordResult = message;
                        if (RecordHelper.getsInstance().isPermissionAllowed(getContext())) {
                            startRecord(message);
                        } else if (null != mListener) {
                            mListener.onPermissionNotGranted(Manifest.permission.RECORD_AUDIO);
                        }
                    }
                    if (message.getCmd() == 2) {
                        CountlyUtil.recordEvent("13207");
                        RecordHelper.getsInstance().stop(true);
                    }
                    if (message.getCmd() == 3) {
                        CountlyUtil.recordEvent("13202", message.getMsg());
                        LogUtils.e(TAG, "====RecordMessage Err=====" + message.getMsg());
                        RecordHelper.getsInstance().setEnable(false);
                    }
                } catch (com.alibaba.fastjson.JSONException parseException) {
                    CountlyUtil.recordErrorEvent("parseRecordMessage err: " + result);
                }
            }
        }
    }

    @Override
    public void startRecord() {
        // Resumes the last start command, provided one with parameters was stored.
        if (mRecordResult != null && mRecordResult.getParm() != null) {
            startRecord(mRecordResult);
        }
    }

    private void startRecord(RecordCmdResult message) {
        // Starts the recorder with the command's parameters, then streams each PCM chunk over the
        // instance ws-server socket.
        RecordHelper.getsInstance().start(message.getParm());
        RecordHelper.getsInstance().setRecordDataListener(new RecordHelper.RecordDataListener() {
            @Override
            public void onData(byte[] pcmData) {
                sendWsMessageRecord(pcmData);
            }
        });
    }

    public String getMessage(String message) {
        // Wraps the text as {"message":text}, clearing the shared map first.
        jsonMap.clear();
        jsonMap.put("message", message);
        return JsonUtil.getJsonObj(jsonMap).toString();
    }

    private void init(Context context) {
        // Runs from every constructor. It resets the static x86 flag, takes the cloud file and
        // screenshot singletons, creates mHandler on the current thread's looper and checks
        // WAKE_LOCK. The layout listener removes itself on the first layout, so the view size is
        // recorded once.
        IS_X86_GAME = false;
        mCloudFileManager = CloudFileManager.getInstance();
        mCloudFileManager.setContext(context);
        mHandler = new Handler();
        mScreenShotConfig = new ScreenShotManager.ScreenShotConfig();
        mScreenShotManager = ScreenShotManager.getInstance();
        hasWakeLockPermission = PermissionUtil.checkSelfPermission(getContext(), Manifest.permission.WAKE_LOCK);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String msg = "HmcpVideoView size: measuredWidth=" + getMeasuredWidth() + ", measuredHeight=" + getMeasuredHeight() + ", width=" + getWidth() + ", height=" + getHeight();
                CountlyUtil.recordEvent("13420", msg);
                LogUtils.d(TAG, msg);
            }
        });
    }

    public boolean isNeedRefreshStoken(int reason) {
        // The age check wins: a URL older than REFRESH_STOKEN_VALID_TIME seconds needs a refresh
        // whatever the reason. Otherwise reasons 0, 1 and 2 compare their retry counter with
        // WS_RETRY_MAX_TIMES, and any other reason gives false. With a valid time of 60 s, an age
        // of 61 s gives true.
        long nowTimeStamp = System.currentTimeMillis();
        long disTime = nowTimeStamp - webSocketUrlTimeStamp;
        long validTime = BaseConstants.REFRESH_STOKEN_VALID_TIME * 1000;
        if(disTime > validTime){
            return true;
        }else {
            switch (reason) {
                case 0:
                    return mInstanceReconnectCount >= BaseConstants.WS_RETRY_MAX_TIMES;

                case 1:
                    return mInstanceWsReconnectCount >= BaseConstants.WS_RETRY_MAX_TIMES;

                case 2:
                    return mTransferReconnectCount >= BaseConstants.WS_RETRY_MAX_TIMES;

                default:
                    break;
            }
        }

        return false;
    }

    public void parseDebugConfig(Bundle debugBundle) {
        // A bundle with GAME_BID sets both the access key and the channel id, each empty when
        // missing. Otherwise a registered access key, if there is one, becomes the access key.
        if (debugBundle.containsKey(HmcpManager.GAME_BID)) {
            CountlyUtil.mAccessKey = debugBundle.getString(HmcpManager.GAME_BID, "");
            CountlyUtil.mChannelId = debugBundle.getString(HmcpManager.CHANNEL_ID, "");
        } else if (!TextUtils.isEmpty(CountlyUtil.mRegisterAccessKey)) {
            CountlyUtil.mAccessKey = CountlyUtil.mRegisterAccessKey;
        }
    }

    public void recordLifeCycleEvent(String lifeCycle) {
        // Each lifecycle event carries the full status snapshot.
        CountlyUtil.recordEvent("12301", lifeCycle + " ; " + currentStatusInfo());
    }

    @Override
    public String currentStatusInfo() {
        // One-line snapshot of connection state and managers for error reports.
        StringBuffer currentinfo = new StringBuffer();
        currentinfo.append("mCloudId = ").append(mCloudId).append(";")
                .append(" isBackground = ").append(isBackground).append(";")
                .append(" isNetworkOk = ").append(isNetworkOk).append(";")
                .append(" currentNetType = ").append(currentNetType).append(";")
                .append(" closeStream = ").append(closeStream).append(";")
                .append(" mPlayerState = ").append(mPlayerState).append(";")
                .append(" curConnectState = ").append(curConnectState).append(";")
                .append(" curCloudServiceState = ").append(curCloudServiceState).append(";")
                .append(" mRefreshStokenCount = ").append(mRefreshStokenCount).append(";")
                .append(" mAppName = ").append(mAppName).append(";")
                .append(" mWebSocketManager = ").append(mWebSocketManager).append(";")
                .append(" mRequestManager = ").append(mRequestManager).append(";")
                .append(" mMessageManager = ").append(mMessageManager).append(";")
                .append(" mWsMessageManager = ").append(mWsMessageManager).append("; ");

        return currentinfo.toString();
    }

    public void stopRomRecord() {
        stopRomRecord(Source.SDK);
    }

    public void stopRomRecord(Source source) {
        // Tells the game to stop first, then stops the local recorder.
        CountlyUtil.recordEvent("13210", source.name());
        LogUtils.d(TAG, "Audio-Record: stopRomRecord");
        sendWsMessageRecord("STOP_RECORD");
        RecordHelper.getsInstance().stop(false);
    }

    public void internalScreenShot() {
        // Capture is skipped when pause capture is disabled or a previous shot is still held. The
        // result arrives later in onScreenShot or onScreenShotFailed.
        if (mGlobalConfig != null && !mGlobalConfig.getPauseCaptureEnable()) {
            LogUtils.d(TAG, "ScreenShot cannot work by pauseCaptureEnable");
            return;
        }

        if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
            // 上次截屏在显示中
            LogUtils.d(TAG, "ScreenShot->last screen shot is worked");
            return;
        }
        LogUtils.d(TAG, "ScreenShot->to capture frame");
        screenShotCompletionLatch = new CountDownLatch(1);
        mScreenShotManager.screenShot(this);
    }

    public void showScreenShot() {
        // Needs a stored shot; without one nothing changes.
        if (mGlobalConfig != null && !mGlobalConfig.getPauseCaptureEnable()) {
            LogUtils.d(TAG, "ScreenShot cannot work by pauseCaptureEnable");
            return;
        }

        if (mScreenShotBitmap == null) {
            LogUtils.d(TAG, "ScreenShot->nothing to show screen shot is null");
            return;
        }

        if (screenCover == null) {
            // On first use the cover goes in at index 1 when child 0 is a render view, which puts
            // it directly above the video; otherwise it goes in at the bottom.
            View ijkTextureRenderView = getChildAt(0);
            int insertIndex;
            if (ijkTextureRenderView instanceof IRenderView || ijkTextureRenderView instanceof com.privilin.hmcp.rtmp.widgets.IRenderView){
                insertIndex = 1;
            }else {
                insertIndex = 0;
            }
            screenCover = new ImageView(getContext());
            screenCover.setTag("screen_cover");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(screenCover, insertIndex, layoutParams);
        }

        Bitmap captureBitmap = null;
        // The cover gets its own copy, so hideScreenShot can recycle the cover bitmap and the
        // stored shot separately. In portrait the copy is rotated by 90 degrees.
        if (mScreenShotBitmap != null) {
            synchronized (mScreenShotBitmap) {
                if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
                    captureBitmap = mScreenShotBitmap.copy(mScreenShotBitmap.getConfig(), mScreenShotBitmap.isMutable());
                }
            }
        }
        if (captureBitmap != null) {
            if (mOrientation == ScreenOrientation.PORTRAIT) {
                captureBitmap = ImageUtil.adjustBitmapRotation(captureBitmap, 90);
            }
            screenCover.setImageBitmap(captureBitmap);
            screenCover.setVisibility(View.VISIBLE);
            LogUtils.d(TAG, "ScreenShot->show screen shot");
        } else {
            LogUtils.d(TAG, "ScreenShot->screen shot bitmap is null or recycled when set to show");
        }
    }

    public void hideScreenShot() {
        // Recycles the cover's bitmap and the stored shot, which lets the next capture run, then
        // hides the cover.
        if (screenCover == null) {
            LogUtils.d(TAG, "ScreenShot->screenCover is null when hide screen shot");
            return;
        }

        LogUtils.d(TAG, "ScreenShot->hide screen shot");
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) screenCover.getDrawable());
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        if (mScreenShotBitmap != null) {
            synchronized (mScreenShotBitmap) {
                if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
                    mScreenShotBitmap.recycle();
                }
                mScreenShotBitmap = null;
            }
        }
        screenCover.setVisibility(View.GONE);
    }

    public void startReportClockDiffLatency() {
        // Reuses an existing manager. The frame delay interval is -1 when no request manager
        // exists.
        if (videoViewDelayReportManager == null) {
            videoViewDelayReportManager = new VideoViewDelayReportManager(this);
        }

        int reportFrameDelayInterval = -1;
        if (mRequestManager != null) {
            reportFrameDelayInterval = mRequestManager.getReportFrameDelayInterval();
        }

        videoViewDelayReportManager.setStreamingMonitorEnable(mGlobalConfig.getStreamingMonitorEnable());
        videoViewDelayReportManager.setStreamingCallback(this);
        videoViewDelayReportManager.startCollectionReport(reportFrameDelayInterval);
    }

    public void stopReportClockDiffLatency() {
        if (videoViewDelayReportManager != null) {
            videoViewDelayReportManager.stopCollectionReport();
            videoViewDelayReportManager = null;
        }
    }


    //  录屏音，发送录音消息给后台
    private void sendWsMessageRecord(String message) {
        // The message is dropped silently when the ws-server socket is not connected.
        BaseWebSocketManager.WebSocketType type = BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        if (null != mWebSocketManager && mWebSocketManager.isConnect(type)) {
            mWebSocketManager.sendTextMessage(type, message);
            LogUtils.i(TAG, "Audio-Record: ====sendWsMessageRecord=====" + message);
        }
    }

    private void internalUpload(CloudFile file) {
        // Checks run in order, each ending with a stop callback or none: no listener (recorded
        // only), a missing name or path, an upload already running (the message says the socket is
        // down when it is), no URL timestamp, then an expired token. An expired token is
        // refreshed, the file parked and a 30 s hang-up timer started.
        if (mCloudOperationListener == null) {
            CountlyUtil.recordEvent("12603", "callback interface is null");
            LogUtils.d(TAG, "CloudOperationListener is null, do not execute upload task");
            return;
        }

        if (file == null || TextUtils.isEmpty(file.getName()) || TextUtils.isEmpty(file.getPath())) {
            callbackStop(CloudOperation.UPLOAD, getMessage("files is null or size = 0"));
            LogUtils.d(TAG, "cloud-file: " + "files is null or size = 0");
            return;
        }

        if (mCloudFileManager.isRunning(CloudOperation.UPLOAD)) {
            String msg = "Task already running";
            if (getWebSocketManager() == null || !getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_UPLOAD)) {
                msg = "upload web-socket is disconnect";
            }
            callbackStop(CloudOperation.UPLOAD, getMessage(msg));
            LogUtils.d(TAG, "cloud-file: " + msg);
            return;
        }

        if (webSocketUrlTimeStamp == -1L) {
            LogUtils.d(TAG, "cloud-file: never mark web-socket url time stamp");
            callbackStop(CloudOperation.UPLOAD, getMessage("web-socket url is null"));
            return;
        }

        if (!mCloudFileManager.checkTokenValid(webSocketUrlTimeStamp)) {
            LogUtils.d(TAG, "cloud-file: web-socket token valid time is expire");
            refreshStoken(0, "upload file web-socket stoken expire", false);
            CountlyUtil.recordEvent("12607", "upload task is hang up");
            mCloudFileManager.hangUp(CloudOperation.UPLOAD, file);
            startHangUpTimer(CloudOperation.UPLOAD);
            return;
        }

        ArrayList<CloudFile> files = new ArrayList<>();
        files.add(file);
        // The listener bridges the cloud file manager to the app callbacks. Failures are reported
        // as path+name[code] wrapped by getMessage, so /save/, a.zip and E1 give
        // {"message":"/save/a.zip[E1]"}.
        mCloudFileManager.upload(files, new IUpDownloadListener() {
            @Override
            public void onSuccess(CloudOperation operation, CloudFile file) {
                callbackSuccess(operation, file);
            }

            @Override
            public void onStop(CloudOperation operation, String message, List<CloudFile> files) {
                callbackStop(operation, getMessage(message));

            }

            @Override
            public void onFail(CloudFile file, String errorCode) {
                String msg = file != null ? file.getPath() + file.getName() + "[" + errorCode + "]" : errorCode;
                String code = getMessage(msg);
                callbackError(CloudOperation.UPLOAD, code);
                LogUtils.d(TAG, "cloud-file: " + code);
            }

            @Override
            public void onComplete(CloudOperation operation) {
                callbackFinish(operation);
            }

            @Override
            public void onError(CloudOperation operation, String code) {
                callbackError(operation, code);
            }

            @Override
            public IWebSocket getWebSocket() {
                return AbsIjkVideoView.this.getWebSocket();
            }

            @Override
            public String getUploadUrl() {
                return AbsIjkVideoView.this.getUploadUrl();
            }

            @Override
            public String getBid() {
                return AbsIjkVideoView.this.getBid();
            }

            @Override
            public String getCid() {
                return AbsIjkVideoView.this.getCid();
            }

            @Override
            public String getDownloadUrl() {
                return null;
            }

            @Override
            public void onHangUp(boolean isRefresh) {
                // A hang-up with refresh parks the file, cancels the running upload and refreshes
                // the token, and checkHangUpTask is the method that resumes a parked task. false
                // means no hang-up is needed.
                if (!isRefresh){
                    return;
                }
                mCloudFileManager.hangUp(CloudOperation.UPLOAD, file);
                mCloudFileManager.cancel(CloudOperation.UPLOAD);
                refreshStoken(0, "web-socket connect fail and retry", false);
                CountlyUtil.recordEvent("12607", "upload task is hang up");
                startHangUpTimer(CloudOperation.UPLOAD);
            }
        });
    }

    private void internalDownload(CloudFile f) {
        // Same flow as internalUpload, with path preparation first. An empty path becomes
        // DownloadTask.DOWNLOAD_FILE_PATH, and any other path gets a trailing separator and is
        // created if missing, so /data/saves becomes /data/saves/. A failed mkdirs or an exception
        // ends with an error callback.
        if (mCloudOperationListener == null) {
            CountlyUtil.recordEvent("12613", "callback interface is null");
            LogUtils.d(TAG, "CloudOperationListener is null, do not execute download task");
            return;
        }

        if (f == null || TextUtils.isEmpty(f.getName())) {
            String msg = "files is null or size = 0";
            callbackStop(CloudOperation.DOWNLOAD, getMessage(msg));
            LogUtils.d(TAG, "cloud-file: " + msg);
            return;
        }

        if (TextUtils.isEmpty(f.getPath())) {
            f.setPath(DownloadTask.DOWNLOAD_FILE_PATH);
        } else {
            try {
                if (!f.getPath().endsWith(File.separator)) {
                    f.setPath(f.getPath() + File.separator);
                }
                File directory = new File(f.getPath());
                boolean success;
                if (!directory.exists()) {
                    success = directory.mkdirs();
                    if (!success) {
                        String msg = "make file path failed, please check download file path or permission!";
                        callbackError(CloudOperation.DOWNLOAD, getMessage(msg));
                        LogUtils.e(TAG, "cloud-file: " + msg);
                        return;
                    } else {
                        LogUtils.i(TAG, "cloud-file: make file path success:" + f.getPath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                String msg = "file path make faile:" + e.getMessage();
                callbackError(CloudOperation.DOWNLOAD, getMessage(msg));
                LogUtils.e(TAG, "cloud-file: " + msg);
                return;
            }
        }

        boolean running = mCloudFileManager.isRunning(CloudOperation.DOWNLOAD);
        if (running) {
            String msg = "Task already running";
            callbackStop(CloudOperation.DOWNLOAD, getMessage(msg));
            LogUtils.d(TAG, "cloud-file: " + msg);
            return;
        }

        if (webSocketUrlTimeStamp == -1) {
            LogUtils.d(TAG, "cloud-file: never mark web-socket url time stamp");
            callbackStop(CloudOperation.DOWNLOAD, getMessage("web-socket url is null"));
            return;
        }
        //check valid
        boolean tokenValid = mCloudFileManager.checkTokenValid(webSocketUrlTimeStamp);
        if (!tokenValid) {
            LogUtils.d(TAG, "cloud-file: web-socket token valid time is expire");
            //stoken过期了，刷新stoken并挂起下载任务
            refreshStoken(0, "download file web-socket stoken expire", false);
            CountlyUtil.recordEvent("12617", "download task is hang up");
            mCloudFileManager.hangUp(CloudOperation.DOWNLOAD, f);
            startHangUpTimer(CloudOperation.DOWNLOAD);
            return;
        }

        ArrayList<CloudFile> fs = new ArrayList<>();
        fs.add(f);
        mCloudFileManager.download(fs, new IUpDownloadListener() {

            @Override
            public void onSuccess(CloudOperation operation, CloudFile file) {
                callbackSuccess(operation, file);
            }

            @Override
            public void onStop(CloudOperation operation, String msg, List<CloudFile> files) {
                callbackStop(operation, getMessage(msg));
            }

            @Override
            public void onFail(CloudFile file, String msg) {
                // Failures are wrapped by getMessage, while onError passes its text unchanged.
                String failMsg = msg;
                if (file != null) failMsg = file.getPath() + file.getName() + "[" + msg + "]";
                failMsg = getMessage(failMsg);
                LogUtils.d(TAG, "cloud-file: " + failMsg);
                callbackError(CloudOperation.DOWNLOAD, failMsg);
            }

            @Override
            public void onComplete(CloudOperation operation) {
                callbackFinish(operation);
            }

            @Override
            public void onError(CloudOperation operation, String msg) {
                callbackError(operation, msg);
            }

            @Override
            public IWebSocket getWebSocket() {
                return AbsIjkVideoView.this.getWebSocket();
            }

            @Override
            public String getDownloadUrl() {
                return AbsIjkVideoView.this.getDownloadUrl();
            }

            @Override
            public String getUploadUrl() {
                return null;
            }

            @Override
            public String getBid() {
                return AbsIjkVideoView.this.getBid();
            }

            @Override
            public String getCid() {
                return AbsIjkVideoView.this.getCid();
            }

            @Override
            public void onHangUp(boolean isHangUp) {
                LogUtils.i("cloud-file: ", "download task hang up :" + isHangUp);
                if (!isHangUp) return;//不需要进行挂起操作,直接退出

                mCloudFileManager.hangUp(CloudOperation.DOWNLOAD, f);
                mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
                //获取新的stoken
                refreshStoken(0, "web-socket connect fail and retry", false);
                CountlyUtil.recordEvent("12617", "download task is hang up");
                startHangUpTimer(CloudOperation.DOWNLOAD);
            }
        });
    }


    private void callbackStop(CloudOperation operation, String msg) {
        // All the callback helpers share this shape: record an upload event or, for any other
        // operation, a download event, then forward to the app listener if one is set.
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12603", msg);
        } else {
            CountlyUtil.recordEvent("12613", msg);
        }
        if (mCloudOperationListener != null) {
            mCloudOperationListener.onStop(operation, msg);
        }
    }

    private void callbackSuccess(CloudOperation operation, CloudFile file) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12602");
        } else {
            CountlyUtil.recordEvent("12612");
        }

        if (mCloudOperationListener != null) {
            mCloudOperationListener.onSuccess(operation, file);
        }
    }

    private void callbackError(CloudOperation operation, String msg) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12605", msg);
        } else {
            CountlyUtil.recordEvent("12615", msg);
        }
        if (mCloudOperationListener != null) {
            mCloudOperationListener.onError(operation, msg);
        }
    }

    private void callbackFinish(CloudOperation operation) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12606");
        } else {
            CountlyUtil.recordEvent("12616");
        }

        if (mCloudOperationListener != null) {
            mCloudOperationListener.onFinish(operation);
        }
    }

    private void callbackCancel(CloudOperation operation) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12604");
        } else {
            CountlyUtil.recordEvent("12614");
        }
        if (mCloudOperationListener != null) {
            mCloudOperationListener.onCancel(operation);
        }
    }

    private void internalCancelUpload() {
        mCloudFileManager.cancel(CloudOperation.UPLOAD);
    }

    private void internalCancelDownload() {
        mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
    }

    private void showVideoDialog() {
        LogUtils.i(TAG, "timeframe==showVideoDialog = ");
        SendSceneState.startPlayingTitles(getContext(), mListener);
    }


    private void startHangUpTimer(CloudOperation operation) {
        // Any running timer for the same direction is cancelled first, and the new timer runs for
        // 30 s.
        cancelhangUpTimer(operation);

        if (operation == CloudOperation.UPLOAD) {
            mHangUpUpCountDown = new HangUpUpCountDown();
            mHangUpUpCountDown.startTimeCountDown(30000L, null);
            CountlyUtil.recordEvent("12607", "hang up timer start, count_down_time:30s");
        } else {
            mHangUpDownCountDown = new HangUpDownCountDown();
            mHangUpDownCountDown.startTimeCountDown(30000L, null);
            CountlyUtil.recordEvent("12617", "hang up timer start, count_down_time:30s");
        }
    }


    @Override
    public GameArchitectureType getGameArchitectureType() {
        return IS_X86_GAME ? GameArchitectureType.X86 : GameArchitectureType.ARM;
    }

    @Override
    public void queryControlUsers(OnContronListener listener) {
        // Does nothing, and does not call the listener, when no request manager or cloud id
        // exists.
        LogUtils.i(TAG, "queryControlUsers() " + mRequestManager + ";" + getCid());
        if (mRequestManager != null && !TextUtils.isEmpty(getCid()))
            mRequestManager.queryX86ControlInfo(HmcpManager.getInstance().getCloudId(), listener);
    }

    @Override
    public void distributeControlPermit(List<ControlInfo> grantUserList, OnContronListener listener) {
        LogUtils.i(TAG, "distributeControlPermit()" + mRequestManager + "; " + getCid());
        if (mRequestManager != null && !TextUtils.isEmpty(getCid()))
            mRequestManager.requestX86ControlDistribute(HmcpManager.getInstance().getCloudId(), grantUserList, listener);
    }

    private void cancelhangUpTimer(CloudOperation operation) {
        // Always clears the field, even when no timer was running.
        if (operation == CloudOperation.UPLOAD) {
            if (mHangUpUpCountDown != null) {
                CountlyUtil.recordEvent("12607", "hang up timer cancel");
                mHangUpUpCountDown.cancelTimeCountDown();
            }
            mHangUpUpCountDown = null;
        } else {
            if (mHangUpDownCountDown != null) {
                CountlyUtil.recordEvent("12617", "hang up timer cancel");
                mHangUpDownCountDown.cancelTimeCountDown();
            }
            mHangUpDownCountDown = null;
        }
    }

    private void saveAndResetCidCacheData(long cidCacheTime) {
        // When the interval differs from the stored one, the cid cache timer is cancelled and the
        // cache marked expired (expire time 0). The new interval is stored either way.
        if (cidCacheTime != DataUtils.getSharedInstance(getContext()).getPreferences("cid_cache_interval", BaseConstants.DEFAULT_CID_CACHE_INTERVAL)) {
            CountDownUtil.cancel("cidCacheTimer", getContext());
            DataUtils.getSharedInstance(getContext()).putPreferences("cid_cache_expire_time", 0L);
        }
        DataUtils.getSharedInstance(getContext()).putPreferences("cid_cache_interval", cidCacheTime);
    }

    private void setBackground() {
        // A positive resource id is applied to the parent view. A missing or non-View parent
        // throws, and the catch falls back to the loading colour on this view.
        LogUtils.d(TAG, "setVerticalBackground setVerticalBackground start");

        int resourceId = verticalBackground;
        if (resourceId > 0) {
            try {
                ((View) getParent()).setBackgroundResource(resourceId);
                LogUtils.d(TAG, "setVerticalBackground setBackgroundResource:" + resourceId);
            } catch (Exception e) {
                LogUtils.d(TAG, "setVerticalBackground exception:" + e.toString());
                setBackgroundColor(BaseConstants.LOADING_BG);
                e.printStackTrace();
            }
        } else {
            LogUtils.d(TAG, "setVerticalBackground setBackgroundResource default:" + BaseConstants.LOADING_BG);
            setBackgroundColor(BaseConstants.LOADING_BG);
        }
    }

    public void setScreenBrightness(float screenBrightness) {
        // The context must be an Activity. Any failure, including a cast error, is only printed.
        try {
            WindowManager.LayoutParams layoutParams = ((Activity) getContext()).getWindow().getAttributes();
            layoutParams.screenBrightness = screenBrightness;
            ((Activity) getContext()).getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchStreamType(StreamType streamType, OnSwitchStreamTypeListener listener) {
        // The public entry point uses switchCode 1.
        this.switchStreamType(streamType, 1, listener);
    }

    public void switchStreamType(final StreamType streamType, final int switchCode, final OnSwitchStreamTypeListener listener) {
        // Fails through the listener, in this order: null target, already in that type, device in
        // the TV RTC black list, then background or no request manager. On a result, the new
        // stream data is built and isChangeStreamType is held true around releaseNotStop and
        // onChange. Without a change listener the result is dropped.
        LogUtils.d(TAG, "streamType:" + streamType + ",switchCode:" + switchCode);

        ReportStreamTypeCall reportStreamType = new ReportStreamTypeCall();
        reportStreamType.setStreamType((streamType == null) ? "null" : streamType.name());
        reportStreamType.setSwitchCode(switchCode);
        CountlyUtil.recordEvent("12811", JsonUtil.toJsonString(reportStreamType));


        if (streamType == null) {
            Utils.switchStreamTypeResultCallback(null, switchCode, false, listener, SwitchStreamTypeError.TARGET_TYPE_IS_NULL);
            return;
        } else if (HmcpManager.getInstance().getStreamType().equals(streamType)) {
            SwitchStreamTypeError error = SwitchStreamTypeError.ALREADY_IN_TYPE;
            LogUtils.e(TAG, "switch stream type failed:" + error);
            Utils.switchStreamTypeResultCallback(streamType, switchCode, false, listener, error);
            return;
        } else if (mRequestManager != null && mRequestManager.isInTvRtcBlackList()) {
            Utils.switchStreamTypeResultCallback(streamType, switchCode, false, listener, SwitchStreamTypeError.IN_DEVICE_BLACK_LIST);
            return;
        } else if (isBackground || mRequestManager == null) {
            Utils.switchStreamTypeResultCallback(streamType, switchCode, false, listener, SwitchStreamTypeError.IN_BACKGROUND);
            return;
        }

        mRequestManager.getSwitchStreamTypeRequest(streamType, switchCode, listener, new OnGetSwitchStreamTypeResultListener() {
            @Override
            public void getSwitchStreamTypeResult(GetSwitchStreamTypeResult switchStreamTypeResult) {
                int apkType = Utils.apkTypeString2Int(switchStreamTypeResult.apkType);
                if (mOnStreamTypeChangeListener != null) {
                    SwitchStreamTypeData data = new SwitchStreamTypeData();
                    data.mCloudId = CountlyUtil.mCloudID;
                    data.streamType = streamType;
                    data.apkType = apkType;
                    data.playData = switchStreamTypeResult.addressInfo;
                    data.resolutionId = data.playData.resolution;
                    data.switchCode = switchCode;
                    data.extParam = getExtParam();
                    data.mOnSwitchStreamTypeListener = listener;
                    isChangeStreamType = true;
                    releaseNotStop();
                    mOnStreamTypeChangeListener.onChange(data);
                    isChangeStreamType = false;
                }
            }
        });
    }

    public Bitmap getLastCapture() {
        return mLastCapture;
    }

    /**
     * bitmap 像素统计
     * 返回值：2 全透明像素占比达标，4 黑色像素占比达标，1 相同像素占比达标，3 正常，-1 bitmap 不可用
     */
    @Override
    public int checkBitmap(Bitmap bitmap, float percent) {
        // Samples every 10th pixel down each column, then across columns, counting runs of
        // repeated values. The denominator is the full pixel count, not the sample count: a
        // 100x100 bitmap has 100 samples and each repeat adds 0.01, so a percent of 0.5 needs a
        // run of 50. darkPoint and sterileCount restart when the colour changes; blackPoint does
        // not.
        if (mLastCapture != null) {
            if (!mLastCapture.isRecycled()) {
                mLastCapture.recycle();
            }
        }
        if (bitmap == null || bitmap.isRecycled()) {
            LogUtils.e(TAG, "bitmap is null");
            return -1;
        }
        // Ownership of the argument passes here; it is recycled on the next call or in onDestroy.
        mLastCapture = bitmap;
        int mHeight = bitmap.getHeight();
        int mWidth = bitmap.getWidth();
        //连续的值为0的像素数
        int darkPoint = 0;
        //值为 ff000000 的像素数
        int blackPoint = 0;
        //连续相同的像素数
        int sterileCount = 0;
        //上一个像素点
        int lastPixelARGB = 0;
        for (int i = 0; i < mWidth; i += 10) {
            for (int j = 0; j < mHeight; j += 10) {
                int pointPixelARGB = bitmap.getPixel(i, j);
                String pointPixelHex = Integer.toHexString(pointPixelARGB);
                if (pointPixelARGB == lastPixelARGB) {
                    if (pointPixelARGB == 0) {
                        ++darkPoint;
                    }
                    if ("ff000000".equals(pointPixelHex)) {
                        ++blackPoint;
                    }
                    ++sterileCount;
                } else {
                    darkPoint = 0;
                    sterileCount = 0;
                }
                float total = mHeight * mWidth;
                if (darkPoint * 100.0F / total >= percent) {
                    return 2;
                }
                if (blackPoint * 100.0F / total >= percent) {
                    return 4;
                }
                if (sterileCount * 100.0F / total >= percent) {
                    return 1;
                }
                lastPixelARGB = pointPixelARGB;
            }
        }
        return 3;
    }


    private void startRequestImageListTimer() {
        // Runs for 3000 ms, and an older timer is cancelled first.
        cancelRequestImageListTimer();
        mRequestImageListTimer = new RequestImageListCountDown();
        mRequestImageListTimer.startTimeCountDown(3000L, null);
        CountlyUtil.recordEvent("12617", "request image list timer start, count_down_time:3000");
    }

    public void cancelRequestImageListTimer() {
        if (mRequestImageListTimer != null) {
            CountlyUtil.recordEvent("12617", "request image list timer cancel");
            mRequestImageListTimer.cancelTimeCountDown();
        }
        mRequestImageListTimer = null;
    }

    public JSONObject callbackHmcpError(ErrorInfo errorInfo, int status) {
        // Copies the error map into JSON and adds errorCodeWithoutCid, the part before the first
        // '-': 100099009-abc gives 100099009. The errorCode value must be a String. The JSON goes
        // to the UI with the given status, while a null or empty map returns {} and sends nothing.
        JSONObject jsonObject = new JSONObject();
        if (errorInfo == null || errorInfo.getErrorMap().size() == 0) {//errorInfo为空，返回空对象
            return jsonObject;
        }
        LogUtils.i(TAG, "callbackHmcpError：" + errorInfo.getErrorMap().toString());
        try {
            for (Map.Entry<String, Object> entry : errorInfo.getErrorMap().entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
                if ("errorCode".equals(entry.getKey())) {
                    String errorCodeWithoutCid = (String) entry.getValue();
                    if (errorCodeWithoutCid.split("-").length > 1) {
                        errorCodeWithoutCid = errorCodeWithoutCid.split("-")[0];
                    }
                    jsonObject.put("errorCodeWithoutCid", errorCodeWithoutCid);
                }
            }
            jsonObject.put("status", status);
        } catch (Exception e) {
            LogUtils.i(TAG, "callbackHmcpError：" + e.getMessage());
            e.printStackTrace();
        }
        UiMessageSend(status, jsonObject.toString());
        return jsonObject;
    }

    //获取元信息中key对应的value
    public String getMetaInfoByKey(String key) {
        LogUtils.i(TAG, "==getMetaInfoByKey====" + key);
        return getMetaInfoByKey(key, "");
    }

    /**
     * 根据自定义字段，对字符串中特定的字段进行替换
     */
    public String getMetaInfoByKey(String key, String replace) {
        // With meta info present, the key's value is used (an empty key gives an empty value), and
        // a missing value is recorded as an error except for bw_check_large_file_url. Without meta
        // info only prompt_network_unavailable has a fallback text. replace is then applied
        // through StringUtils.replaceString.
        LogUtils.i(TAG, "==getMetaInfoByKey====key===" + key + "===value===" + replace);
        String value = "";
        if (mMetaInfos != null) {
            if (!TextUtils.isEmpty(key)) {
                value = mMetaInfos.get(key);
                if (TextUtils.isEmpty(value)) {
                    if (!"bw_check_large_file_url".equals(key)) {
                        CountlyUtil.recordErrorEvent("getMetaInfoByKey::key = " + key + "value is null");
                    }
                }
            }
        } else {
            LogUtils.e(TAG, "==getMetaInfoByKey====mMetaInfos == null");
            if ("prompt_network_unavailable".equals(key)) {
                value = getResources().getString(R.string.privilin_hmcp_network_unavailable_prompt);
            } else if ("revolveTime".equals(key)) {
                value = "";
            }
            if (!"bw_check_large_file_url".equals(key)) {
                CountlyUtil.recordErrorEvent("getMetaInfoByKey::key = " + key + "value is null");
            }
        }
        value = StringUtils.replaceString(value, replace);
        LogUtils.i(TAG, "==getMetaInfoByKey====tip==value=" + value);
        return value;
    }


    public String chooseMsg(final String message, final String defaultMessage) {
        if (TextUtils.isEmpty(message)) {
            return defaultMessage;
        } else {
            return message;
        }
    }


    /**
     * 获取排队时实时数据
     *
     * @param info
     * @return 应该显示的提示文案
     */
    public String getIntervalTimePrompt(CommonPayload info, String msg) {
        // Chooses one of four templates, depending on whether a total queue count and a time
        // string exist, and an app-supplied msg replaces the template. The index is filled inside
        // getMetaInfoByKey, then the total, then the time, in that order. Null info or data gives
        // an empty string.
        String prompt = "";
        if (info != null && info.data != null) {
            if (info.data.waitTotalNum == 0) {
                if (!TextUtils.isEmpty(info.data.timeStr)) {
                    prompt = chooseMsg(msg, getMetaInfoByKey("prompt_wait_man_time", String.valueOf(info.data.index)));
                    prompt = StringUtils.replaceString(prompt, info.data.timeStr);
                } else {
                    prompt = chooseMsg(msg, getMetaInfoByKey("prompt_wait_message", String.valueOf(info.data.index)));
                }
            } else {
                if (!TextUtils.isEmpty(info.data.timeStr)) {
                    prompt = chooseMsg(msg, getMetaInfoByKey("prompt_wait_man_time_total_num", String.valueOf(info.data.index)));
                    prompt = StringUtils.replaceString(prompt, String.valueOf(info.data.waitTotalNum));
                    prompt = StringUtils.replaceString(prompt, info.data.timeStr);
                } else {
                    prompt = chooseMsg(msg, getMetaInfoByKey("prompt_wait_message_total_num", String.valueOf(info.data.index)));
                    prompt = StringUtils.replaceString(prompt, String.valueOf(info.data.waitTotalNum));
                }
            }
        }
        return prompt;
    }

    /**
     * get queue prompt
     *
     * @param info
     * @return
     */
    public String getQueuePrompt(CommonPayload info) {
        // Like getIntervalTimePrompt without a time string: the index is filled first, then the
        // total when waitTotalNum is non-zero.
        String prompt = "";
        if (info != null && info.data != null) {
            if (info.data.waitTotalNum == 0) {
                prompt = getMetaInfoByKey("toast_wait_choose", "" + info.data.index);
            } else {
                prompt = getMetaInfoByKey("toast_wait_choose_total_num", "" + info.data.index);
                prompt = StringUtils.replaceString(prompt, String.valueOf(info.data.waitTotalNum));
            }
        }
        return prompt;
    }


    @Override
    public boolean request(String permission, HmPermissionCallback callback) {
        // Every request is refused: the callback hears false and false is returned.
        if (callback == null) {
            LogUtils.e(TAG, "HmPermissionCallback is null");
            return false;
        }
        callback.handlePermissionResult(false);
        LogUtils.e(TAG, "permission is refuse, cause TV is not support");
        return false;
    }

    public void requestPermission(String permission) {
        // The first pending permission is shown to the listener at once, later ones wait in the
        // queue, and a duplicate is dropped. handlePermissionResult shows the next one.
        if (mListener != null) {
            CountlyUtil.recordEvent("12278", permission);
            if (mPermissionQueue.isEmpty()) {
                mListener.onPermissionNotGranted(permission);
                mPermissionQueue.add(permission);
            } else {
                if (!mPermissionQueue.contains(permission)) {
                    mPermissionQueue.add(permission);
                } else {
                    LogUtils.e(TAG, "contains permission already");
                }
            }
        } else {
            LogUtils.e(TAG, "playerListener is empty");
            CountlyUtil.recordEvent("12200", "playerListener is empty");
        }
    }

    public int getCurrentNetType() {
        // Returns the active network type or -1, and updates isNetworkOk as a side effect.
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            isNetworkOk = true;
            return info.getType();
        } else {
            isNetworkOk = false;
            return -1;
        }
    }


    public void rePlay() {
        LogUtils.e(TAG, "===rePlay ====");
        // Stops while a cloud service request is still pending, reports status 6 with a net error
        // when offline, and needs an app name. It then resets state and all sockets. With control
        // it reconnects access and asks for cloud service again; without control it asks again
        // through getReCloudServiceRequestV2.
        if (mRequestManager != null && mRequestManager.isGetCloudServiceRequestV2Requesting()) {
            LogUtils.d(TAG, "replay cancel because last 211 not response");
            return;
        }
        if (getCurrentNetType() < 0) {
            ErrorInfo errorInfo = new ErrorInfo().put("errorCode", "100099011").put("errorMessage",
                    getResources().getString(R.string.privilin_hmcp_net_error));
            callbackHmcpError(errorInfo, 6);
            return;
        }
        if (TextUtils.isEmpty(mAppName)) {
            LogUtils.e(TAG, "===rePlay mAppName==null ==");
            return;
        }
        if (getWebSocketManager() != null) {
            LogUtils.e(TAG, "===rePlay mWebSocketManager====" + getWebSocketManager().isConnect
                    (BaseWebSocketManager.WebSocketType.TYPE_ACCESS) + ":" + getWebSocketManager()
                    .isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE) + ":" +
                    getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType
                            .TYPE_INSTANCE_WS_SERVER));
            resetState();
            mPlayerState = STATE_DEFAULT;
            isNeedShowSwitchSuccess = false;
            disconnectSocketIo(true, true, true);
            if (mRequestManager != null) {
                if (isGetContron) {
                    getWebSocketManager().disconnect2Access();
                    mRequestManager.getCloudService(0, 1);
                    mRequestManager.connect2Access(1, false);
                } else {
                    mRequestManager.getReCloudServiceRequestV2();
                }
            }
        }
    }

    public void handleMessageVirtualGamePAD(com.privilin.hmcp.beans.Message message) {
        // Handles virtual gamepad messages on the access channel. The cache key is socket
        // type:message type:mid.
        LogUtils.d(TAG, "message:" + message);
        BaseWebSocketManager.WebSocketType type = BaseWebSocketManager.WebSocketType
                .TYPE_ACCESS;
        String key = String.format("%s:%s:%s", type, message.type, message.mid);
        if (message.ack == 0) {
            // ack 0 comes from the other side. Without the support config the message is dropped.
            // A pull-pay result removes the cached entry and reports success to its listener when
            // the code is 200. Any other message goes to forwardMessageToApplication.
            CountlyUtil.recordEvent("14201", JsonUtil.toJsonString(new ReportSaasWSMessage("" + message.type, "", JsonUtil.toJsonString(message))));
            String isSupportPullUpWxPay = ConfigureManager.getInstance().getSupportPullUpWXPayForVirtualGamePad();
            if(!"1".equals(isSupportPullUpWxPay)){
                LogUtils.d(TAG, "virtual game pad message unsupported");
                CountlyUtil.recordEvent("14204", JsonUtil.toJsonString(new ReportBaseError(message.mid,"virtual game pad message unsupported")));

                return;
            }
            LogUtils.d(TAG, "this message is send by other, remove message from resend list");
            if (Utils.checkIsVirtualGamePadPullPayMessage(message.payload)) {
                VirtualGamePadCacheBean bean = (VirtualGamePadCacheBean) CacheUtil.remove(key);
                BaseMessageBean baseMessageBean = JsonUtil.parseObject(message.payload, BaseMessageBean.class);
                VirtualGamePadPullPayResult result = JsonUtil.parseObject(baseMessageBean.getData(), VirtualGamePadPullPayResult.class);
                boolean isSuccess = false;
                String failMessage = "";
                if (result != null) {
                    isSuccess = "200".equals(result.code);
                    failMessage = result.msg;
                }
                if (bean != null && bean.getListener() != null) {
                    if (mHandler != null) {
                        boolean finalIsSuccess = isSuccess;
                        mHandler.post(() -> bean.getListener().result(finalIsSuccess, message.mid));
                    }
                }
                CountlyUtil.recordEvent(isSuccess ? "14202" : "14203", JsonUtil.toJsonString(new ReportVirtualGamePadPayPullResult(message.mid,failMessage)));
                return;
            }
            forwardMessageToApplication(message);
        } else if (1 == message.ack) {
            // ack 1 means the server accepted our message. For a pull-pay message with code 200,
            // the send listener moves from the resend list into the cache with lifetime 100 * 60L,
            // where a later ack 0 result or expiry in mCacheListener answers it.
            boolean isPullUpWxPaySendingSuccess = "200".equals(message.code);
            if (Utils.checkIsVirtualGamePadPullPayMessage(message.payload)) {
                if (isPullUpWxPaySendingSuccess) {
                    if (mMessageManager != null) {
                        OnSendMessageListener listener = mMessageManager.removeSendMessage(message);
                        String sendKey = String.format("%s:%s", type.name(), message.type);
                        VirtualGamePadCacheBean virtualGamePadCacheBean = new VirtualGamePadCacheBean();
                        virtualGamePadCacheBean.setMessage(message);
                        virtualGamePadCacheBean.setListener(listener);
                        CacheUtil.put(key, virtualGamePadCacheBean, 100 * 60L, sendKey, mCacheListener);
                    } else {
                        LogUtils.e(TAG, "mMessageManager is null");
                    }
                }
                return;
            }
            if (mMessageManager != null) {
                mMessageManager.removeSendMessage(true, message);
            }
        }
    }


    @Override
    public void loadSwitchStreamTypeData(SwitchStreamTypeData data) {
        // 更新当前云服务状态
        curCloudServiceState = STATE_CLOUD_SERVICE_PREPARED;
        // Adopts the switch data: it takes its ext params, reports success to its listener, and
        // syncs its status into the current play info when both exist.
        switchStreamTypeData = data;
        if (data != null) {
            setExtParam(data.extParam);
            Utils.switchStreamTypeResultCallback(data.getStreamType(), data.switchCode, true,
                    data.mOnSwitchStreamTypeListener, null);
            if (data.cloudPlayInfo != null && getCloudPlayInfo() != null) {
                getCloudPlayInfo().syncStatus(data.cloudPlayInfo);
            }
        }
    }

    /**
     * 用于X86架构的权限控制
     * @param permissionName
     * @param isAllowed
     */
    @Override
    public void handlePermissionResult(String permissionName, boolean isAllowed) {
        // On x86, a granted RECORD_AUDIO starts audio recording, the answered permission leaves
        // the queue, and the next queued one is shown. On every architecture, a stored callback
        // for the name is called and removed.
        if (getGameArchitectureType() == GameArchitectureType.X86) {
            if (!TextUtils.isEmpty(permissionName)) {
                CountlyUtil.recordEvent("12279"
                        , permissionName + ";" + (ContextCompat.checkSelfPermission(getContext(),
                                permissionName) == PackageManager.PERMISSION_GRANTED));
            }

            // 录音权限
            if (Manifest.permission.RECORD_AUDIO.equals(permissionName)) {
                if (GameActionUtil.isRecordPermissionAllowed(mContext)) {
                    HmAudioManager.getInstance().startRecord();
                } else {
                    LogUtils.d(TAG, "RECORD_AUDIO isNotGranted");
                }

            }

            // 处理权限列表
            mPermissionQueue.remove(permissionName);
            // peek reads the next waiting permission, which stays queued until its own result
            // arrives, before it is passed to the listener. An empty queue gives null, and the listener is then not called.
            String permissionStr = mPermissionQueue.peek();
            if (!TextUtils.isEmpty(permissionStr)) {
                if (mListener != null) {
                    mListener.onPermissionNotGranted(permissionStr);
                } else {
                    LogUtils.e(TAG, "mListener is null");
                    CountlyUtil.recordEvent("12200", "mListener is null");
                }
            }

        }

        // Lookup and removal of the callback happen under the map's lock.
        synchronized (mPermissionCBs) {
            HmPermissionCallback callback = mPermissionCBs.get(permissionName);
            if (callback != null) {
                callback.handlePermissionResult(isAllowed);
                mPermissionCBs.remove(permissionName);
            } else {
                Log.e(TAG, "Permission of " + permissionName + " callback is null.");
            }
        }
    }

    public void reconnectAccess(String recordReson) {
        // An immediate reconnect happens once, when the ipv4-first flag is set and ipv6 has not
        // been used, and the flag is then cleared. Every other case waits 2 s through startTimer
        // type 1.
        if (DnsManager.mIsIpv4FirstUse && !DnsManager.mIsUsedIpv6) {
            LogUtils.e(TAG, "OperationStream===reconnectAccess immediately====");
            DnsManager.mIsIpv4FirstUse = false;
            CountlyUtil.recordErrorEventRaw("access ipv6 fail,IVP4 first reconnect,no delay");
            beginReconnect();
        } else {
            LogUtils.e(TAG, "===reconnectAccess after2s====");
            startTimer(2000L, 2000L, 1, recordReson);
        }
    }

    public void beginReconnect() {
        // Same steps as ReconnectAccess.onFinish, without the delay.
        if (mPlayerState == STATE_GAME_OVER) {
            LogUtils.e(TAG, "===game over no ReconnectAccess ====");
        } else {
            LogUtils.e(TAG, "===ReconnectAccess  run====");
            if (curConnectState != STATE_GAME_OVER) {
                curConnectState = STATE_DEFAULT;
            }
            boolean retry = (isGetCloudServiceSuccess == true) ? true : false;
            mWsReconnectCount++;
            if (mRequestManager != null) {
                mRequestManager.connect2Access(retry ? 1 : 0, true);
            }
        }
    }

    /**
     * reconnect/token time
     */
    public void startTimer(long millisInFuture, long countDownInterval, int type, String recordReson) {
        // Each type cancels its previous timer before starting a new one, so at most one timer of
        // each type runs. 0 is refresh token, 1 reconnect access, 2 timeout (with recordReson as
        // root cause), and 3 wait for operation 5; other types do nothing. onTick is empty in all
        // four timers.
        switch (type) {
            case 0:
                cancelTimer(mRefreshStokenTask);
                mRefreshStokenTask = new RefreshStokenTask(millisInFuture, countDownInterval);
                mRefreshStokenTask.start();
                break;
            case 1:
                cancelTimer(mReconnectAccess);
                mReconnectAccess = new ReconnectAccess(millisInFuture, countDownInterval);
                mReconnectAccess.start();
                break;
            case 2:
                cancelTimer(mTimeOutTask);
                mTimeOutTask = new TimeOutTask(millisInFuture, countDownInterval, recordReson);
                mTimeOutTask.start();
                break;
            case 3:
                cancelTimer(mWaitOperationFive);
                mWaitOperationFive = new WaitOperationFive(millisInFuture,
                        countDownInterval);
                mWaitOperationFive.start();
                break;
        }
    }

    public void cancelTimer(CountDownTimer countDownTimer) {
        // Cancelling a WaitOperationFive also clears both stream URL flags.
        if (countDownTimer == null) {
            return;
        }
        if (countDownTimer instanceof WaitOperationFive) {
            isOperationStreamUrlReceived = false;
            isOperationStreamUrlPreReceived = false;
        }
        countDownTimer.cancel();
    }

    public boolean isPlaying() {
        return mPlayerState == STATE_PLAYING;
    }


    @Override
    public void relaunchGame(OnRelaunchGameListener listener) {
        // Returns without calling the listener when no cloud id exists or the state is not
        // playing.
        recordLifeCycleEvent("relaunchGame");
        if (mRequestManager == null || TextUtils.isEmpty(mRequestManager.getCloudId())) {
            LogUtils.e(TAG, "relaunchGame(), mRequestManager is null or mRequestManager" +
                    ".getCloudId()=null");
            return;
        }
        if (!isPlaying()) {
            LogUtils.e(TAG, "relaunchGame failed! playState not playing");
            return;
        }

        mRequestManager.relaunchGame(listener);
    }

    /**
     * release video view resource
     */
    @Override
    public void onDestroy() {
        // Release order: the queue timer (reported as activity finish), bitmaps, both handlers'
        // queues, the transfer helper, the frame proxy, gamepad status, SEI reporting and delay
        // reporting. The app listeners, shared singletons and all count-downs follow, and mContext
        // is cleared last.
        cancelExitQueueInBGTimer(ExitQueueInBGCancelType.ACTIVITY_FINISH);

        if (mLastCapture != null && !mLastCapture.isRecycled()) {
            mLastCapture.recycle();
            mLastCapture = null;
        }

        if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
            mScreenShotBitmap.recycle();
            mScreenShotBitmap = null;
        }

        // handler clear by msg and callback
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        mHmcpHandler.removeCallbacksAndMessages(null);

        if (mTransferHelper != null) {
            mTransferHelper.release();
            mTransferHelper = null;
        }
        if (mFrameDataProxy != null) {
            mFrameDataProxy.setHmFrameCallback(null);
            mFrameDataProxy.reset();
        }
        HmInputDeviceManager.clearGamePadsStatus();
        HmRtcAdapter.setCountlyEventRecorderCallback(null);
        if (mSeiReportMgr != null) {
            mSeiReportMgr.initInstance(false, 0, null);
        }
        if (videoViewDelayReportManager != null) {
            videoViewDelayReportManager.stopCollectionReport();
            videoViewDelayReportManager = null;
        }

        mSeiListener = null;
        mStreamingCallback = null;
        mCloudOperationListener = null;
        mCloudImageListListener = null;

        MultiGamePadManager.getInstance().release();
        DnsManager.getInstance().release();
        HmcpManager.release();
        CloudFileManager.release();
        PingManager.getInstance().release();
        HmcpRequestManager.release();

        CountDownUtil.cancelAll();
        ScreenShotManager.release();
        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * 发送battle game pad start指令
     *
     * @return True:发送OK; False:不满足条件，不触发
     */
    public boolean sendBattleGamePadStart(BattleMode battleMode) {
        // Returns false without sending when the battle data, player, pad or socket is not ready.
        // Pad 1 sends startGamePad: and pad 2 sends startGamePad2: on the instance socket.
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
        // Only empty and 2 are converted. In a network battle (mode 1) with player 1 or 2, the
        // result is this player's pad: pad 1 gives empty and pad 2 gives 2, and an invalid pad
        // falls back to the player number in the same form. Local battles, missing data and other
        // numbers return the input unchanged, so 3 stays 3.
        LogUtils.d(TAG, "tv_battle->convert game pad number, gamePadNum=" + gamePadNum + "; BattleMode=" + mBattleMode);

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
        // Returns -1 unless this is a network battle with player 1 or 2 and pad 1 or 2.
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

    public boolean sendGamePadStopWhenDeviceRemovedInBattle() {
        // Returns false while this session is a battle player (1 or 2).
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

    /**
     * A battle means player 1 or 2, in either a local or a network battle.
     */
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
        // A quick contains check avoids parsing unrelated text. The two early failures keep the
        // previous mapping util, and later failures replace it with an empty one. Success sets
        // input mode 1 and swaps in the util's event map.
        if (TextUtils.isEmpty(mappingData)) {
            LogUtils.d(TAG, "tv_battle->init dpad battle mapping data fail, cause contents is empty or null");
            return false;
        }

        if (!mappingData.contains("isDpad2JoypadInBattle")) {
            LogUtils.d(TAG, "tv_battle->init dpad battle mapping data fail, not found isDpad2JoypadInBattle");
            return false;
        }

        buttonMappingUtil = new ButtonMappingUtil();
        buttonMappingUtil.initButtonMappings(mappingData);
        mappingVersion = buttonMappingUtil.getVersion();

        if (TextUtils.isEmpty(mappingVersion)) {
            buttonMappingUtil = new ButtonMappingUtil();
            LogUtils.d(TAG, "tv_battle->init dpad battle mapping data fail, not found version");
            return false;
        }

        if (!buttonMappingUtil.isDpad2JoypadInBattle()) {
            buttonMappingUtil = new ButtonMappingUtil();
            LogUtils.d(TAG, "tv_battle->init dpad battle mapping data fail, cause isDpad2JoypadInBattle is false");
            return false;
        }

        setmCurrentInputMode(1);

        mappingEventMap.clear();

        LogUtils.d(TAG, "tv_battle->init dpad battle mapping data success");

        mappingEventMap = buttonMappingUtil.getMappingEventMap();

        return true;
    }

    private int processBattleOperation(int op, BattleMode battleMode) {
        // Returns 1 when the master left and 2 when a joiner left or came in, as seen from the
        // other side: the master (player 1) accepts only joiner events, and the joiner (player 2)
        // only the master event. Every other case returns 0, and most of them record an error.
        int battleAction = 0;
        switch (op) {
            case OPERATION_BATTLE_MASTER_PLAYER_OUT:
            case OPERATION_BATTLE_JOIN_PLAYER_OUT:
            case OPERATION_BATTLE_JOIN_PLAYER_IN:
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

        if (op == OPERATION_BATTLE_MASTER_PLAYER_OUT && player == 1) {
            LogUtils.d(TAG, "tv_battle->" + "handle op, receive master out message when player is master");
            CountlyUtil.recordErrorEvent("handle op, receive master out message when player is master");
            return 0;
        }

        if ((player == 2) && (op == OPERATION_BATTLE_JOIN_PLAYER_OUT
                || op == OPERATION_BATTLE_JOIN_PLAYER_IN)) {
            LogUtils.d(TAG, "tv_battle->" + "handle op, receive joiner out message when player is joiner");
            CountlyUtil.recordErrorEvent("handle op, receive joiner out message when player is joiner");
            return 0;
        }

        switch (op) {
            case OPERATION_BATTLE_MASTER_PLAYER_OUT:
            case OPERATION_BATTLE_JOIN_PLAYER_OUT:
                battleAction = op == OPERATION_BATTLE_MASTER_PLAYER_OUT ? 1
                        : 2;
                break;
            case OPERATION_BATTLE_JOIN_PLAYER_IN:
                battleAction = 2;
                break;
            default:
                break;
        }

        return battleAction;
    }

    /**
     * The headroom is maxMemory minus the used part (total minus free), and it must exceed the
     * request plus 3 MiB. Example: max 256 MB, total 100 MB and free 20 MB leave 176 MB, so a
     * 1920x1080 ARGB_8888 copy of about 7.9 MB is allowed.
     */
    private boolean isAllowAllocate(int requiredBytes) {
        // 最大内存，如果超出，则会出现OOM
        float maxMemory = Utils.getSysMaxMemory();

        // 剩余可使用内存
        float freeMemory = Utils.getSysFreeMemory();

        // 已申请内存，不一定会全部使用
        float totalMemory = Utils.getSysTotalMemory();

        // Memory figures are logged only in debug builds, but a refusal always records them.
        if (BaseConstants.IS_DEBUG) {
            StringBuffer sb = new StringBuffer();
            sb.append(String.format(Locale.US, "maxMemory: %.2f MB", maxMemory / (1024 * 1024))).append("; ")
                    .append(String.format(Locale.US, "totalMemory: %.2f MB", totalMemory / (1024 * 1024))).append("; ")
                    .append(String.format(Locale.US, "freeMemory: %.2f MB", freeMemory > 0 ? (int) (freeMemory / (1024 * 1024)) : freeMemory)).append("; ")
                    .append(String.format(Locale.US, "needAllocate: %.2f MB", requiredBytes / (1024 * 1024f)));
            LogUtils.d(TAG, "ScreenShot->" + "check memory, " + sb);
        }

        float REMAIN_NECESSARY = 3 * 1024 * 1024;// 保证系统和其他应用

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

    public void startExitQueueInBGTimer() {
        LogUtils.d(TAG, "startExitQueueInBGTimer timeout time:" + BaseConstants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND + ",mEntryQueue:" + mEntryQueue + ",mPlayerState:" + mPlayerState);
        // Starts only when a positive timeout is configured, the session is queued and it is not
        // yet playing, and an older timer is cancelled first. The interval equals the duration,
        // and onTick is empty.
        if (BaseConstants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND > 0 && mEntryQueue && mPlayerState < STATE_PLAYING) { // 退到后台未播放状态
            if (mExitQueueInBGTimer != null) {
                mExitQueueInBGTimer.cancel();
            }
            mExitQueueInBGTimer = new ExitQueueInBGTimer(BaseConstants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND * 1000, BaseConstants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND * 1000);
            mExitQueueInBGTimer.start();
            com.privilin.hmcp.utils.CountlyUtil.recordEvent("12281");
        }
    }

    public void cancelExitQueueInBGTimer(ExitQueueInBGCancelType cancelType) {
        // Reports the cancel type only when a timer was live, so repeated calls record once.
        LogUtils.d(TAG, "cancelExitQueueInBGTimer exitQueueInBGCancelType:" + cancelType);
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
        // Float text is truncated toward zero, so 1080.7 gives 1080. Empty or non-numeric text
        // gives 0.
        int result = 0;
        if (TextUtils.isEmpty(resolution)) {
            LogUtils.d(TAG, "parse screen resolution is null");
            return result;
        }
        LogUtils.d(TAG, "parse screen resolution: " + resolution);
        try {
            result = (int) Float.parseFloat(resolution);
        } catch (NumberFormatException e) {
            LogUtils.d(TAG, "parse screen resolution exception: " + e.getMessage());
        }
        return result;
    }

    @Override
    public String getGamePadUrl() {
        // Returns an empty string when multi-gamepad is off; otherwise the x86 or ARM form.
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
        // The query is built from the cid, the static pin code, package, channel and access key,
        // plus qrCodeCid for a non-master cid. mRequestManager must exist.
        if (TextUtils.isEmpty(BaseConstants.CONFIG_GAMEPAD_BASE_URL_X86)) {
            logAndReport("url config is not right");
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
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
        if (TextUtils.isEmpty(BaseConstants.CONFIG_GAMEPAD_BASE_URL_ARM)) {
            logAndReport("url config is not right");
            return "";
        }
        // The JSON is built by string concatenation and URL-encoded with the one-argument
        // URLEncoder.encode. orientation is the enum ordinal, and mRequestManager must exist.
        String pinCode = this.encryption;
        String jumpUrl = BaseConstants.CONFIG_GAMEPAD_JUMP_URL;
        int orientation = mOrientation.ordinal();
        String accessKeyId = mRequestManager.getAccessKeyId();

        StringBuilder stringBuilder = new StringBuilder();
        String json = "{\"encryption\":\"" + pinCode + "\",\"jump\":\"" + jumpUrl + "\",\"orientation\":" + orientation + ",\"accessKeyId\":\"" + accessKeyId + "\",\"freePad\":\"true\"}";

        stringBuilder.append(BaseConstants.CONFIG_GAMEPAD_BASE_URL_ARM)
                .append(URLEncoder.encode(json));
        return stringBuilder.toString();
    }

    public void initGamePadDevices() {
        // Both setup methods route connect and disconnect events to the same handlers.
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


    private void handleDeviceDisConnected(InputDeviceInfo inputDeviceInfo, int index) {
        // With hot swap support, removing a pad at index 0 whose vendor is in
        // CONFIG_GAMEPAD_PS_VENDOR_IDS sends unplugged for it and then plugged for vendor 1118 at
        // the same index. Pads at other indices just send unplugged. With multi-gamepad on, the
        // slot is also released.
        LogUtils.d(TAG, "handleDeviceDisConnected   inputDeviceInfo=" + inputDeviceInfo + ",index : " + index);
        if (null == inputDeviceInfo) {
            LogUtils.e(TAG, "handleDeviceDisConnected deviceInfo is null do nothing");
            return;
        }
        String vendorId = inputDeviceInfo.getVendorId();
        if (BaseConstants.CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP) {
            if (index == 0) {
                if (BaseConstants.CONFIG_GAMEPAD_PS_VENDOR_IDS.contains(vendorId)) {
                    sendEvent(ProtoBufUtil.getGamepadStatusData(vendorId, index, GSCLIENT.GamepadState.State.UNPLUGGED));
                    sendEvent(ProtoBufUtil.getGamepadStatusData("1118", index, GSCLIENT.GamepadState.State.PLUGGED));
                }
            } else {
                sendEvent(ProtoBufUtil.getGamepadStatusData(vendorId, index, GSCLIENT.GamepadState.State.UNPLUGGED));
            }
        }
        if (MultiGamePadManager.isMultiGamePadSwitchOn()) {
            LogUtils.i(TAG, "==slot  deviceDisConnected inputDevice getInputDeviceId:" + inputDeviceInfo.getInputDeviceId() + ",index:" + index);
            // The input device id is passed here; releaseSlot looks up the pad by it and reads
            // back the real slot.
            releaseSlot(inputDeviceInfo.getInputDeviceId());
        }
    }

    private void applySlot(GamePadInfo gamePadInfo) {
        // The client id is the pad identifier's hash code as text, empty when there is no
        // identifier. On success the slot is reported (49), stored on the pad and, for non-x86,
        // the pad is started. On failure an error is reported (50).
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
            int clientInt = gamePadInfo.getIdentifier().hashCode();
            clientIp = String.valueOf(clientInt);
        }
        boolean isMaster = isMasterCid || !IS_X86_GAME;
        String finalClientIp = clientIp;
        mRequestManager.applySlotRequest(isMaster, getGamepadType(), finalClientIp, new OnApplySlotListener() {
            @Override
            public void onSuccess(int slotIndex) {
                LogUtils.e(TAG, "==slot slotIndex:" + slotIndex + " deviceId" + gamePadInfo.getInputDeviceId() + " clientId" + finalClientIp);
                callbackGamepadConnect(slotIndex, true, getGamepadType());
                gamePadInfo.setSlotIndex(slotIndex);
                MultiGamePadManager.getInstance().updateDevice(gamePadInfo, slotIndex);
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

    private int getGamepadType() {
        // 4 for x86 and 2 otherwise; used in slot requests and callbacks.
        if (IS_X86_GAME) {
            return 4;
        } else {
            return 2;
        }
    }


    private void callbackGamepadConnect(int slot, boolean isConnect, int gamepadType) {
        // Sends {"status":49,"data":"<slot JSON as text>"} with slot, connect, type and cloud id.
        // getCallbackData does not suppress 49 during a stream switch.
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

    private void callbackGamepadConnectError(String errorMessage) {
        // Status 50 carries the error message.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UiMessageSend(getCallbackData(50, jsonObject.toString()));
    }


    private void handleDeviceConnected(InputDevice device, int index) {
        // With hot swap support, a new pad is announced as plugged at its index; with
        // multi-gamepad on, a slot is requested for it.
        if (null == device) {
            LogUtils.e(TAG, "device is null do nothing");
            return;
        }
        String vendorId = HmInputDeviceManager.getVendorId(device);
        LogUtils.e(TAG, "inputDevice deviceConnected index=" + index + " vendorId=" + vendorId + " deviceId=" + device.getId());
        if (BaseConstants.CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP) {
            sendEvent(ProtoBufUtil.getGamepadStatusData(vendorId, index, GSCLIENT.GamepadState.State.PLUGGED));
        }
        if (MultiGamePadManager.isMultiGamePadSwitchOn()) {
            // 为新连接的手柄申请slot
            LogUtils.d(TAG, "==slot deviceConnected inputDevice id:" + device.getId() + ",index:" + index);
            applySlot(new GamePadInfo(device));
        }
    }

    public void initARM() {
        // Gamepad tracking is set up only for games that are not x86.
        if (!IS_X86_GAME) {
            initGamePadDevices();
            registGamePadListener();
        }
    }

    public boolean isInputOpDirection(HmInputMappingContent hmInputMappingContent) {
        boolean inputOpDirection = false;
        // True only for a non-null mapping of type 2 whose value is not 888.
        if (!(hmInputMappingContent == null || hmInputMappingContent.value == 888 || hmInputMappingContent.type != 2)) {
            inputOpDirection = true;
        }
        return inputOpDirection;
    }

    public boolean isInputOpView(HmInputMappingContent hmInputMappingContent) {
        boolean inputOpView = false;
        if (hmInputMappingContent == null) {
            return false;
        }
        if (hmInputMappingContent.type == 3) {
            inputOpView = true;
        }
        return inputOpView;
    }

    public boolean isOverLimit(float x, float y) {
        // Bounds are exclusive, so 0 and 1 count as out of range.
        return x <= 0.0f || x >= 1.0f || y <= 0.0f || y >= 1.0f;
    }

    public String processTrackball(InputDevice device, float lastX, float lastZ, float lastY, float lastRZ) {
        // Arguments arrive as x, z, y, rz but are sent as x, y, z, rz with four decimals. A change
        // on either stick sends the full state. For each moved stick off centre, downEventMap
        // keeps the text that returns it to 0 with the other stick unchanged; a stick back at 0,0
        // drops its entry. Example: x 0.5 sends gamePad:MOVE_EVENT:0.5000:0.0000:0.0000:0.0000 and
        // stores the all-zero text under the left key.
        String gamePadNum = "";
        boolean changedKey = false;
        if (MultiGamePadManager.isMultiGamePadSwitchOn()) {
            gamePadNum = getGamePadNumBySlot(MultiGamePadManager.getInstance().getSlotIndex(device));
        } else {
            gamePadNum = getGamePadNumInBattle(GamePadManager.getInstance().getGamePadNum(device));
        }

        boolean keyXY = false;
        boolean keyZRz = false;
        if (mLastX != lastX) {
            mLastX = lastX;
            keyXY = true;
        }
        if (mLastY != lastY) {
            mLastY = lastY;
            keyXY = true;
        }
        if (mLastZ != lastZ) {
            mLastZ = lastZ;
            keyZRz = true;
        }
        if (mLastRZ != lastRZ) {
            mLastRZ = lastRZ;
            keyZRz = true;
        }
        changedKey = keyXY || keyZRz;
        LogUtils.d(TAG, "sendtext processJoystickInput:" + keyXY + keyZRz);
        if (changedKey) {
            String keyboardEvent;
            keyboardEvent = String.format(Locale.ENGLISH, "gamePad%s:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f", gamePadNum, lastX, lastY, lastZ, lastRZ);
            if (getWebSocketManager() != null) {
                getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, keyboardEvent);
            } else {
                LogUtils.e(TAG, "=======processTrackball(), getWebSocketManager()= null======");
            }

            // Remember the event that returns each moved stick to its centre
            if (keyXY && mLastX == 0 && mLastY == 0) {
                downEventMap.remove("gamePadTrackBallL");
            } else {
                if (keyXY) {
                    keyboardEvent = String.format(Locale.ENGLISH, "gamePad%s:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f", gamePadNum, 0.0f, 0.0f, mLastZ, mLastRZ);
                    downEventMap.put("gamePadTrackBallL", keyboardEvent);
                }
            }
            // Right stick: same rule, keyed by gamePadTrackBallR, keeping the current left stick
            // values in the centring text.
            if (keyZRz && mLastZ == 0 && mLastRZ == 0) {
                downEventMap.remove("gamePadTrackBallR");
            } else {
                if (keyZRz) {
                    keyboardEvent = String.format(Locale.ENGLISH, "gamePad%s:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f", gamePadNum, mLastX, mLastY, 0.0f, 0.0f);
                    downEventMap.put("gamePadTrackBallR", keyboardEvent);
                }
            }
        }
        return gamePadNum;
    }

    public void processNoneCrossKey(float xHat, float yHat, String gamePadNum) {
        // Each hat axis is sent only when it differs from the last value sent, as
        // gamePad%s:ABS_HAT0X:value or ABS_HAT0Y.
        String keyboardEvent;
        if (getWebSocketManager() == null) {
            LogUtils.e("TelevisionVideoView", "=======processNoneCrossKey(),getWebSocketManager() = null!==========");
            return;
        }
        LogUtils.d(TAG, "sendtext processNoneCrossKey2 xHat:" + xHat + " mLastHatXGamePad:" + mLastHatX + " yHat:" + yHat + " mLastHatYGamePad:" + mLastHatY);
        if (mLastHatX != xHat) {
            keyboardEvent = String.format(Locale.ENGLISH, "gamePad%s:ABS_HAT0X:%.4f", gamePadNum, xHat);
            LogUtils.d("TelevisionVideoView", "processJoystickInput sendKeyboardEvent---" + keyboardEvent);
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, keyboardEvent);
            mLastHatX = xHat;
        }
        if (mLastHatY != yHat) {
            keyboardEvent = String.format(Locale.ENGLISH, "gamePad%s:ABS_HAT0Y:%.4f", gamePadNum, yHat);
            LogUtils.d("TelevisionVideoView", "processJoystickInput sendKeyboardEvent---" + keyboardEvent);
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, keyboardEvent);
            mLastHatY = yHat;
        }
    }

    public String getRealGamePadNum() {
        // Pad number of the current external device: by slot in multi-gamepad mode, and by battle
        // conversion otherwise.
        String gamePadNum = "";
        if (MultiGamePadManager.isMultiGamePadSwitchOn()) {
            gamePadNum = getGamePadNumBySlot(MultiGamePadManager.getInstance().getSlotIndex(GamePadManager.getInstance().getmExternalDevice()));
        } else {
            gamePadNum = getGamePadNumInBattle(GamePadManager.getInstance().getGamePadNum(GamePadManager.getInstance().getmExternalDevice()));
        }

        return gamePadNum;
    }

    public abstract void doRelease(boolean goHome, boolean cost);

    public void initButtonBarriersConfig(String buttonBarriers) {
        // Empty text clears the current list. A parse exception leaves a fresh empty bean, and a
        // null parse result leaves null.
        if (TextUtils.isEmpty(buttonBarriers)) {
            if (mButtonBarriersConfig != null && mButtonBarriersConfig.buttonBarriers != null) {
                mButtonBarriersConfig.buttonBarriers.clear();
            }
        } else {
            mButtonBarriersConfig = new ButtonBarrierConfigBean();
            try {
                mButtonBarriersConfig = JsonUtil.parseObject(buttonBarriers, ButtonBarrierConfigBean.class);
            } catch (Exception e) {
                LogUtils.e(TAG, "initButtonBarriersConfig failed:" + e.toString());
            }
        }
    }

    public class HangUpDownCountDown extends CountDownTimerWrapper<String> {

        @Override
        public void onTimeOut(String obj) {
            CountlyUtil.recordEvent("12617", "hang up time out");
            LogUtils.d(TAG, "cloud-file: download task hang up is time out");
            if (mCloudFileManager != null) {
                mCloudFileManager.getHandUpContent(CloudOperation.DOWNLOAD);
                LogUtils.d(TAG, "cloud-file: clean hang up content");
            }
            if (mCloudOperationListener != null) {
                mCloudOperationListener.onStop(CloudOperation.DOWNLOAD, getMessage("download task is time out"));
                LogUtils.d(TAG, "cloud-file: callback app to stop task");
            }
        }
    }

    public class HangUpUpCountDown extends CountDownTimerWrapper<String> {
        @Override
        public void onTimeOut(String obj) {
            // Same as the download timeout, for the upload direction.
            CountlyUtil.recordEvent("12607", "hang up time out");
            LogUtils.d(TAG, "cloud-file: upload task hang up is time out");
            if (mCloudFileManager != null) {
                mCloudFileManager.getHandUpContent(CloudOperation.UPLOAD);
                LogUtils.d(TAG, "cloud-file: clean hang up content");
            }
            if (mCloudOperationListener != null) {
                mCloudOperationListener.onStop(CloudOperation.UPLOAD, getMessage("upload task is time out"));
                LogUtils.d(TAG, "cloud-file: callback app to stop task");
            }
        }
    }

    /**
     * Plain point whose equals compares both coordinates with exact float equality.
     */
    public static class FPoint {
        public float x;
        public float y;

        public FPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public FPoint() {
            x = 0.0f;
            y = 0.0f;
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = obj instanceof FPoint;

            if (result) {
                FPoint p = (FPoint) obj;
                result = (x == p.x) && (y == p.y);
            }
            return result;
        }

        @Override
        public String toString() {
            return "( x = " + x + " , y = " + y + ")";
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Hooks from here down do nothing or return a default in this class.
     */
    public void callbackLocalKeyboardShow() {
    }

    @Override
    public void sendInputOp(ArrayList<HmInputOp> arrayList, HmInputOpListener hmInputOpListener) {
    }

    @Override
    public void onRemoteVideoEncodeChange(String codec, int width, int height, int frameRate) {
    }

    @Override
    public void setHmFrameCallback(HmFrameCallback hmFrameCallback) {
    }

    public void handleSpecialBundle(Bundle data) {
    }

    public void initManagerSpecial() {
    }

    public void stopSpecial() {
    }

    public void connectRomSocketSpecial() {
    }

    /**
     * Supplied by subclasses. This class calls the three-argument form, always with force false.
     */
    public abstract void refreshStoken(int errorCode, String errorMessage);

    public abstract void refreshStoken(int errorCode, String errorMessage, boolean force);

    /**
     * Returns null here; the cloud file listeners read both URLs through the view.
     */
    public String getDownloadUrl() {
        return null;
    }

    public String getUploadUrl() {
        return null;
    }

    /**
     * Returns false here, so the x86 paths in sendMessage and resetInputTimer report failure
     * unless a subclass overrides it.
     */
    public boolean sendEvent(byte[] data) {
        return false;
    }

    @Override
    public void setSeiListener(ISeiListener iSeiListener) {
    }

    @Override
    public CloudPlayInfo getCloudPlayInfo() {
        return null;
    }

    public void turnOnVideo() {
    }

    public void callbackCloudDeviceStatus(String type) {
    }

    public void callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus cloudPlayerKeyboardStatus) {
    }

    @Override
    public void release(String from) {
    }

    /**
     * Socket used by the image list request and the cloud file listeners, separate from
     * getWebSocketManager.
     */
    public abstract IWebSocket getWebSocket();

    public boolean interceptKey(int keyCode) {
        // Back, home and menu are intercepted.
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME
                || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return false;
    }

    /**
     * Request timeout. Without control it asks again for cloud service. With control it reports
     * status 23 with code 100099009, or 100099099 when the play info shows abnormal ping-pong,
     * plus -cid when the cid is known. It then sends the JSON to mHmcpHandler as TIMER_RUN, which
     * releases only after cloud service succeeded.
     */
    public class TimeOutTask extends CountDownTimer {

        private String rootCause = "";

        public TimeOutTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        public TimeOutTask(long millisInFuture, long countDownInterval, String rootCause) {
            super(millisInFuture, countDownInterval);
            this.rootCause = rootCause;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (mRequestManager == null) {
                return;
            }
            if (!isGetContron) {
                mRequestManager.getReCloudServiceRequestV2();
            } else {
                String hmcpError = "100099009";
                if (cloudPlayInfo != null && !cloudPlayInfo.isPingPongNormal()) {
                    hmcpError = "100099099";
                }
                String cloudId = mRequestManager.getCloudId();
                if (!TextUtils.isEmpty(cloudId)) {
                    hmcpError = hmcpError + "-" + mRequestManager.getCloudId();
                }

                String errorMessage = getResources().getString(R.string.privilin_hmcp_net_timeout);
                ErrorInfo errorInfo = new ErrorInfo().put("errorCode", hmcpError).put("errorMessage", errorMessage).put("rootCause", rootCause);
                object = callbackHmcpError(errorInfo, 23);
                if (mHmcpHandler != null) {
                    Message msg = mHmcpHandler.obtainMessage();
                    msg.what = TIMER_RUN;
                    msg.obj = object.toString();
                    mHmcpHandler.sendMessage(msg);
                }
                LogUtils.e(TAG, "imeOutTask extends TimerTask");
            }
        }
    }

    /**
     * Token refresh timer. It is skipped at game over or while waiting between the pre and main
     * stream URLs; otherwise all sockets close, status 8 is sent and cloud service is requested
     * again.
     */
    public class RefreshStokenTask extends CountDownTimer {

        public RefreshStokenTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            LogUtils.i(TAG, "===RefreshStokenTask " + "implements Runnable" + "====");
            if (mPlayerState == STATE_GAME_OVER || curConnectState == STATE_GAME_OVER) {
                LogUtils.e(TAG, "===game over no refresh ====");
                CountlyUtil.recordEvent("12200", "RefreshStokenTask onFinish is executing:" + currentStatusInfo());
                return;
            }
            if (isWaitStreamUrlPre()) {
                LogUtils.d(TAG, "refreshStoken cancel because pooled restart receive op4.5 but not receive op5");
                CountlyUtil.recordEvent("12200", "refreshStoken cancel because pooled restart receive op4.5 but not receive op5");
                return;
            }
            if (mRequestManager != null) {
                disconnectSocketIo(true, true, true);
                UiMessageSend(StatusCallbackUtil.getCallbackData(8, ""));
                mRequestManager.getCloudService(0, 1);
            }
        }
    }

    /**
     * The argument is the input device id (see handleDeviceDisConnected). The pad is removed
     * locally and, for non-x86, stopped before the server release. Success reports the slot
     * disconnected (49), and failure reports an error (50).
     */
    private void releaseSlot(int gamepadSoltIndex) {
        if (mRequestManager == null) {
            logAndReport("==slot requestManager is null");
            return;
        }

        GamePadInfo gamePadInfo = MultiGamePadManager.getInstance().getGamePadInfo(gamepadSoltIndex);

        if (gamePadInfo == null) {
            logAndReport("==slot gamePadInfo is null");
            return;
        }
        gamepadSoltIndex = MultiGamePadManager.getInstance().getSlotIndex(gamePadInfo);
        String clientId = "";
        if (gamePadInfo.getIdentifier() != null) {
            clientId = String.valueOf(gamePadInfo.getIdentifier().hashCode());
        }
        MultiGamePadManager.getInstance().removeDevice(gamePadInfo);
        if (!IS_X86_GAME) {
            MultiGamePadManager.getInstance().stopGamePad(mWebSocketManager, gamepadSoltIndex);
        }

        String finalClientId = clientId;
        int finalGamepadSoltIndex = gamepadSoltIndex;
        mRequestManager.releaseSlotRequest(getGamepadType(), gamepadSoltIndex, clientId, new OnReleaseSlotListener() {
            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "==slot slotIndex:" + finalGamepadSoltIndex + " deviceId" + gamePadInfo.getInputDeviceId() + " clientId" + finalClientId);
                callbackGamepadConnect(finalGamepadSoltIndex, false, getGamepadType());
            }

            @Override
            public void onFail(String error) {
                logAndReport("====releaseSlot==releaseSlotRequest=onFail==" + error);
                callbackGamepadConnectError(error);
            }
        });
    }
}
