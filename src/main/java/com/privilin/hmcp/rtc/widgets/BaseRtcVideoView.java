/*
 * Runs one WebRTC cloud-play session inside an Android view and turns local input into remote
 * input. A play call stores the game parameters and sends a request through mRequestManager.
 * Server operation messages then arrive in handleMessage, and stream details go through
 * playPreparation; together with onGetCloudServiceSuccess it must have run before syncSpeedVsPlay
 * calls start2Play to open the RTC stream and the instance input socket. Touch, key, gamepad and
 * soft-keyboard input become "mouse:", "gamePad:" and IME text messages on that socket, while
 * protobuf bytes go over the RTC data channel. The fields mPlayerState, curConnectState and
 * curCloudServiceState are shared by all these paths and by the lifecycle hooks, which end the
 * session through release, releaseNotStop or stop.
 */
package com.privilin.hmcp.rtc.widgets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.CommonPayload;
import com.privilin.hmcp.beans.CommonPayloadData;
import com.privilin.hmcp.beans.CommonPayloadDataQueues;
import com.privilin.hmcp.beans.ContronResult;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.GamePadId;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.PauseServicePayload;
import com.privilin.hmcp.beans.PauseServicePayloadData;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.PointCoord2;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportBaseFailed;
import com.privilin.hmcp.beans.ReportGetStreamSuc;
import com.privilin.hmcp.beans.ReportInput;
import com.privilin.hmcp.beans.ReportSaasWSMessage;
import com.privilin.hmcp.beans.RequestPreCheck;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.StateChangePayload;
import com.privilin.hmcp.beans.StateChangePayloadData;
import com.privilin.hmcp.beans.StopServicePayload;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.beans.WebRtcInfo;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.ExitQueueInBGCancelType;
import com.privilin.hmcp.enums.NetWorkState;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnGetContronResultListener;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.proto.GSCLIENT;
import com.privilin.hmcp.proto.ProtocolCommon;
import com.privilin.hmcp.rtc.widgets.beans.RtcVideoDelayInfo;
import com.privilin.hmcp.utils.ButtonMappingUtil;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.CountDownUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.DevDebugManager;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.GameActionUtil;
import com.privilin.hmcp.utils.HandlerThreadManager;
import com.privilin.hmcp.utils.InputMethodUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.KeyMapUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.NetworkUtil;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.SoftKeyBoardListener;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.utils.TimeUtil;
import com.privilin.hmcp.utils.TrackBallUtil;
import com.privilin.hmcp.utils.VolumeUtils;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.websocket.WebSocketConnection;
import com.privilin.hmcp.widgets.CountDownTimer;
import com.privilin.hmcp.widgets.HmcpHideEditText;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.HmCameraWrapper;
import org.webrtc.haima.HmFrameDelayInfo;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.HmRtcGlobalConfig;
import org.webrtc.haima.audio.HmAudioManager;
import org.webrtc.haima.enums.RtcErrorType;
import org.webrtc.haima.listeners.HmPermissionCallback;
import org.webrtc.haima.listeners.HmPermissionHandler;
import tv.privilin.ijk.media.player.IMediaPlayer;


/**
 * Abstract base view for RTC play. It registers itself with mHmRtcAdapter as the permission
 * handler while attached to a window, and its request implementation always returns false. It
 * holds the session state handling and the input translation used by every RTC player view built
 * on it.
 */
public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {
    private static final String TAG = "BaseRtcVideoView";

    public static final String CLIENT_CITY = "clientCity";
    public static final String CLIENT_ISP = "clientISP";
    public static final String CLIENT_PROVINCE = "clientProvince";

    /**
     * Keys for JSON bodies built here; the network receiver uses the status and msg keys when it
     * records a stopped speed test.
     */
    public static final String JSON_TAG_STATUS = "status";
    public static final String JSON_TAG_STATE_CHANGE_REASON = "stateChangeReason";
    public static final String JSON_TAG_MESSAGE = "msg";
    public static final String JSON_TAG_DATA = "data";
    public static final String JSON_TAG_ERROR_CODE = "errorCode";
    public static final String JSON_TAG_ERROR_MESSAGE = "errorMsg";
    public static final String JSON_TAG_OPERATION = "operation";

    public static final int MAX_CONNECT_WS_SERVER_COUNT = 5;
    /**
     * Kinds of step in a multi-point sequence. MorePointThread.processMorePoint switches on the
     * same values in keyType: 0 releases, 1 drags to the next point, 2 taps in place, and 3 drags
     * to the next point and taps there.
     */
    public static final int MORE_POINT_END_TYPE = 0;
    public static final int MORE_POINT_MOVE_TYPE = 1;
    public static final int MORE_POINT_CLICK_TYPE = 2;
    public static final int MORE_POINT_MOVEANDCLICK_TYPE = 3;
    /**
     * Same value that the media player error listener tests for before it switches the stream to
     * RTMP instead of refreshing the token.
     */
    private static final int RTC_CONNECT_TIMEOUT_ERROR = -2;

    /**
     * Signalling, TURN and room values copied from webRtcInfo in playPreparation and passed to
     * startPlay by start2Play. They are also joined into the 12044 event, and getStreamingDomain
     * parses mCoTurnUrl.
     */
    protected String mSignalUrl;
    protected String mCoTurnUrl;
    protected String mRoomId;
    /**
     * Reset to an empty string each time playPreparation receives webRtcInfo, then passed to
     * startPlay with the other connection values.
     */
    protected String mInstanceIP;//实例ip

    /**
     * Set by start2Play only when mIsFirstGetCloudService is true, so reconnects keep the first
     * start time. Scene stop messages report (now - startPlayTime) / 1000 as session seconds, and
     * showRetryPrompt reports 0 while this is still 0.
     */
    private long startPlayTime;//发起播放的时间


    /**
     * Text that announces a gamepad to the instance. The senders below (onInstanceConnected,
     * onKeyDown, onGenericMotionEvent) pass the same text as a literal.
     */
    public final String GAMEPAD_CONNECTED ="startGamePad:";
    public final String GAMEPAD_DISCONNECTED = "stopGamePad:";
    public final String GAMEPAD_STATUS_CONNECTED = "1";
    public final String GAMEPAD_STATUS_DISCONNECTED = "0";

    /**
     * Keys under which held mapped presses are cached in mapModeEventMap, so clearMapModeEvent can
     * release them before multi-point playback. cacheModeMapEvent, TrackBallRMoveThread and
     * MorePointThread write the same strings as literals. GAME_PAD_EVENT_ABS matches the
     * downEventMap key for a held hat.
     */
    public final String CACHE_EVENT_DPAD_DIRECTION = "dpadDirection";
    public final String CACHE_EVENT_TRACKBALL_LEFT = "trackBallL";
    public final String CACHE_EVENT_TRACKBALL_RIGHT = "trackBallR";
    public final String CACHE_EVENT_TRACKBALL_RIGHT_MOVE ="trackBallRMove";
    public final String GAME_PAD_EVENT_ABS = "gamePadABS";
    public final String CACHE_EVENT_MORE_POINT_MOVE = "morePointMove";
    public final String CACHE_EVENT_KEYBOARD_DIRECTION = "keyboardDirection";

    protected boolean isJoypad2Dpad;
    /**
     * Set by setConfigInfo and handed to the request manager on each playRequest, so it must be
     * set before play to reach the first request.
     */
    private String mConfigInfo;
    /**
     * Last keyboard-height message, "IME:KBH:<ratio>", built by the keyboard listener.
     * onInputMessage sends it again when a start command arrives while the soft keyboard is
     * already up.
     */
    private String mEventContent;
    /**
     * Text of the last prompt chosen for an error or notice. It is usually the server's errorMsg,
     * or else a meta-info default chosen through chooseMsg.
     */
    private String promptMsg;
    /**
     * Touch points for the left stick, right stick and direction pad, taken from the button
     * mapping or from keys 999, 998 and 993 of mappingEventMap. Null means the stick or pad has no
     * mapped action.
     */
    protected PointCoord mTrackBallL = null;
    protected PointCoord mTrackBallR = null;
    /**
     * Anchor for R2-plus-right-stick aiming, used only while mTrackBallR is null. keyCode holds
     * the pressed mapped key (0 when none), oX/oY hold that key's point, and x/y hold the point
     * after the right stick has moved it.
     */
    protected PointCoord mTrackBallRZ = new PointCoord();
    protected PointCoord buttonDirection = null;
    /**
     * 是否触发
     */
    protected boolean mTrackBallRMove = false;
    /* 移动的速度 */
    protected float moveSpeed = 0.04f;
    /**
     * 是否检测到外设为手柄或键盘
     */
    protected boolean gamepadEventDetected = false;
    /**
     * 键盘模拟手柄 FN 键
     */
    protected boolean mFnDown = false;
    /**
     * 执行定时器移动
     */
    protected TrackBallTask mTrackBallTask;//鼠标停止添加任务
    /**
     * Thread that keeps stepping the right-stick point while the stick is held in continuous-move
     * mode. sendTrackBallRMove creates it on the first deflection and sets this field to null when
     * the stick returns.
     */
    protected TrackBallRMoveThread moveThread;//右摇杆移动线程
    /**
     * Created by startDpadTimer only when null and dropped by cleanDpadTimer, so at most one timer
     * moves the d-pad point at a time.
     */
    protected DpadTimer dpadtimer;//方向键定时器
    /**
     * Left-stick touch state, read by processJoystickInput and TrackBallTask. 0 means no touch is
     * held, 1 means the stick is deflected and the point is dragging, and 2 means the stick has
     * returned to centre and the release is waiting for TrackBallTask.
     */
    protected int mAxisStatus = 0;//鼠标抬起执行 status1 拖动  status2 点击
    /**
     * 按键映射鼠标右摇杆状态
     */
    protected int mAxisStatusR = 0;
    /**
     * Mapped point the hat currently presses in unversioned mapping mode. mappingProcessDpad
     * releases it before it presses another direction or when the hat returns to rest.
     */
    protected PointCoord mHatCoord = null;

    /**
     * Last point DpadTimer moved to. clearMapModeEvent sends a move and a release at this point
     * for the "dpadDirection" cache key, not at buttonDirection.
     */
    protected AbsIjkVideoView.FPoint dpadPoint;

    /**
     * Custom direction code (994 to 997) the hat holds in versioned mapping mode, or 0. It is
     * released through processKey2 before a new code is pressed.
     */
    protected int pointCode = 0;


    /**
     * Gains one "(attempt:cause)" entry per token refresh, e.g. "(0:MediaPlayer
     * onError)(1:InstanceSocket connect lost)". It is sent as rootCause when the retry limit is
     * hit and cleared when a first frame arrives.
     */
    protected String mResfreshStokenReasons = "";

    /**
     * Passed to the request manager on every playRequest; setExtraData only stores it.
     */
    private IntentExtraData mExtraData;

    /**
     * Set by startPlay(boolean) and forwarded to the request manager before the replay it
     * triggers.
     */
    private boolean mIsAhead = false;
    private float mSpeed = 0.0f;

    private FileDownloadUtil mFileDownloadUtil;
    /**
     * Singleton reference refreshed by init, playInternal and startPlay. onDestroy stops its trace
     * route and ping and then sets it to null.
     */
    private HmcpManager mHmcpManager;
    protected int SHOW_MOUSE_TIME = 500;
    private static final int KEY_MAP_BACK = 158;
    /**
     * Mapping read by processKey and the unversioned d-pad path. It is set only through
     * setButtonMapping, which ignores null.
     */
    protected ButtonMappings mCurrentButtonMappings;
    /**
     * Stored by startLiving, stopLiving, getPinCode and contronPlay, so the later server operation
     * in handleMessage can report its result. onDestroy clears both listeners.
     */
    private OnLivingListener mOnLivingListener;
    private OnContronListener mOnContronListener;
    /**
     * Last normalised point per pointer id. Entries are added on down and move and removed on up
     * and cancel.
     */
    private HashMap<Integer, AbsIjkVideoView.FPoint> mHistoryPoints;

    /**
     * Stream size parsed from a "WIDTHxHEIGHT" resolution in playPreparation. While either is 0,
     * onMeasure falls back to the measured view ratio.
     */
    private int streamWidth = 0;
    private int streamHeight = 0;

    protected float mouseX =-1;
    protected float mouseY =-1;

    /**
     * True after a successful exchange-control operation that was not a restore. While it is set,
     * onSwitchResolution refuses to switch. resetGetContron and a successful restore set it back
     * to false.
     */
    private boolean isExchangeControl = false;
    /**
     * Set by setSupportLiving from the server's supportLiving flag. getLivingCapabilityStatus
     * returns it only when the codec does not rule living out.
     */
    private ELivingCapabilityStatus mLivingCapabilityStatus = ELivingCapabilityStatus.UNKNOWN;
    /**
     * While false, the text watcher does not turn shrinking text into a backspace. It is false
     * while DEL is held, because the key path already sent that key, and while the keyboard-hide
     * handler clears the text.
     */
    private boolean isDelListen = true;

    /**
     * Reused by onDraw on every frame instead of allocating a Paint per draw.
     */
    Paint paint = new Paint();

    /**
     * Countdown started when the left stick returns to centre. If the stick is deflected again
     * before it ends, processJoystickInput cancels it and keeps dragging the same touch, so only a
     * stick left at rest gets its release.
     */
    public class TrackBallTask extends CountDownTimer {

        public TrackBallTask(long front,long interval) {
            super(front, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Status 2 means the stick is still at rest. The release goes to the left-stick centre
            // point, its cache entry is removed, and the state returns to 0 so the next deflection
            // sends a fresh down.
            if (mAxisStatus == 2){
                sendMotionEvent(2,mTrackBallL);
                cacheModeMapEvent(2,0,0,mTrackBallL);
                mAxisStatus = 0;
            }
        }
    }

    /*手柄PID&&VID*/
    protected static final GamePadId[] __GAME_PAD_LIST = {
            new GamePadId(0x20BC, 0x5500),
    };

    /**
     * Each constructor ends in init. init tries to use the context as an Activity for the
     * soft-input mode and as an HmcpPlayerListener for callbacks.
     */
    public BaseRtcVideoView(Context context) {
        super(context);
        init(context);
    }

    public BaseRtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Reacts to connectivity broadcasts while a game is set. It compares the new active network
     * with currentNetType to report Wi-Fi/mobile changes, and it asks for a replay once the
     * network is back after a loss. On a loss it clears isNetworkOk and ends the session through
     * notifyNetworkChanged.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "==networkReceiver-----");
            // mAppName is empty before play and after stop, so broadcasts outside a session are
            // ignored.
            if (TextUtils.isEmpty(mAppName)) {
                LogUtils.d(TAG, "==networkReceiver appName isEmpty -----");
                return;
            }

            // In the background only getCurrentNetType is called. No replay or error handling
            // happens until the app is back in front.
            if (isBackground) {
                getCurrentNetType();
                return;
            }
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                LogUtils.e(TAG, "==networkReceiver currentNetType = " + (currentNetType == 1 ? "wifi" : "mobile"));
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    int currentNet = activeNetwork.getType();
                    LogUtils.e(TAG, "networkReceiver=>TYPE_WIFI== ok ===>" + currentNet);
                    // currentNetType still holds the previous type here. A change from mobile to
                    // Wi-Fi sends UI message 4; a change from Wi-Fi to mobile sends message 5 with
                    // the meta-info tip. Broadcasts for the same type send neither.
                    if (currentNet == ConnectivityManager.TYPE_WIFI && currentNetType == ConnectivityManager.TYPE_MOBILE) {
                        LogUtils.e(TAG, "==networkReceiver networkReceiver=>mobile to wifif and isNetworkOk is " + isNetworkOk);
                        UiMessageSend(4, "");

                        CountlyUtil.recordEvent("12018");

                        SendSceneState.networkCuts(mListener,NetWorkState.ISWIFI);

                    } else if (currentNet == ConnectivityManager.TYPE_MOBILE && currentNetType == ConnectivityManager.TYPE_WIFI) {
                        LogUtils.e(TAG, "==networkReceiver=>wifi to mobile and isNetworkOk is " + isNetworkOk);
                        UiMessageSend(5, getMetaInfoByKey("tips_change_wifi_to_4g"));

                        CountlyUtil.recordEvent("12017");

                        SendSceneState.networkCuts(mListener,NetWorkState.NOTWIFI);

                    }
                    // isNetworkOk was cleared by an earlier loss in the else branch, so the first
                    // usable network after a loss posts MSG_HMCP_REPLAY.
                    if (!isNetworkOk) {
                        LogUtils.e(TAG, "==networkReceiver=>set replay is true");
                        LogUtils.e(TAG, "==networkReceiver=>to replay");
                        mHmcpHandler.sendEmptyMessage(MSG_HMCP_REPLAY);
                    }
                    // Only a real type change stops the speed test and records event 13704 with
                    // stopByApp "0".
                    if (currentNetType != currentNet && mFileDownloadUtil != null) {
                        mFileDownloadUtil.stopSpeedTest();
                        JSONObject json = new JSONObject();
                        try {
                            json.put(JSON_TAG_STATUS, "stop");
                            json.put("stopByApp", "0");
                            json.put(JSON_TAG_MESSAGE, "network change");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CountlyUtil.recordEvent("13704", json.toString());
                    }
                    // Stored so the next broadcast compares against the current type.
                    currentNetType = currentNet;
                    ConfigUtil.updateNetInfo(getContext());
                } else {
                    // No active or usable network. The flag must be cleared before
                    // notifyNetworkChanged, which acts only when it is false.
                    isNetworkOk = false;
                    LogUtils.e(TAG, "==networkReceiver=>TYPE_WIFI==not ok and isNetworkOk:" + isNetworkOk);
                    notifyNetworkChanged();
                    if (mFileDownloadUtil != null) {
                        mFileDownloadUtil.stopSpeedTest();
                        JSONObject json = new JSONObject();
                        try {
                            json.put(JSON_TAG_STATUS, "stop");
                            json.put("stopByApp", "0");
                            json.put(JSON_TAG_MESSAGE, "no network");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CountlyUtil.recordEvent("13704", json.toString());
                    }

                    SendSceneState.networkCuts(mListener,NetWorkState.NO_NETWORK);

                }
            }
        }
    };


    public BaseRtcVideoView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    @Override
    public IWebSocket getWebSocket() {
        return getWebSocketManager();
    }

    /**
     * Upload and download share screenUrl, which playPreparation sets from the stream data for
     * non-x86 games.
     */
    @Override
    public String getUploadUrl() {
        return screenUrl;
    }

    @Override
    public String getDownloadUrl() {
        return screenUrl;
    }


    /**
     * The order matters. initView sets mListener and mHistoryPoints before any input arrives.
     * Input mode 1 is the standard mode, which initButtonMappings may later replace. initIME adds
     * the hidden edit text that the soft keyboard attaches to.
     */
    private void init(Context context) {
        LogUtils.d(TAG, "BaseRtcVideoView.init");
        mHmcpManager = HmcpManager.getInstance();

        initView(context);

        PingManager.getInstance().setContext(context.getApplicationContext());

        setmCurrentInputMode(1);
        GamePadManager.getInstance().init(context);

        initIME(context);
    }

    /**
     * Chooses the input mode and builds the key map from the TV mapping JSON. Mode 4 maps keys to
     * touch points; mode 5 applies when the mapping or the game turns joystick or keyboard input
     * into a d-pad. Without a mapping version the JSON fills ButtonMappings. With a version,
     * mappingEventMap is built from the server map plus meta-info defaults for whichever d-pad
     * half is missing.
     */
    private void initButtonMappings(String buttonMappingJson) {
        // Nothing changes, and the previous input mode stays, when there is no mapping JSON and
        // the game is not a native d-pad game.
        if (TextUtils.isEmpty(buttonMappingJson) && !isNativeDpadGame()) {
            return;
        }
        setmCurrentInputMode(4);

        buttonMappingUtil = new ButtonMappingUtil();
        buttonMappingUtil.initButtonMappings(buttonMappingJson);
        mappingVersion = buttonMappingUtil.getVersion();
        // Replaces the mode 4 set above whenever any d-pad conversion applies; nativeDpadGame
        // alone is enough.
        if (buttonMappingUtil.isJoypad2Dpad() || buttonMappingUtil.isKeyoard2Dpad() || nativeDpadGame) {
            setmCurrentInputMode(5);
        } else {
            setmCurrentInputMode(4);
        }

        // 没有版本号且有按键布局json时，直接设置按键布局
        if (TextUtils.isEmpty(mappingVersion) && !TextUtils.isEmpty(buttonMappingJson)) {
            // Unversioned mapping: setButtonMapping takes the parsed ButtonMappings, and
            // mappingProcessKey will route keys to processKey.
            setButtonMapping(buttonMappingUtil.getButtonMapping());
        } else {
            // 如果可以键盘操作也能通过手柄操作，使用mcp传过来的mappingContent中含有的字段
            mappingEventMap.clear();
            LogUtils.d(TAG, "onReceiveMetaInfos initButtonMappings isKeyoard2Dpad:" + buttonMappingUtil.isKeyoard2Dpad() + " isJoypad2Dpad:" + buttonMappingUtil.isJoypad2Dpad());
            // When the server map covers both the gamepad and keyboard d-pad, it is used as is and
            // no defaults are merged.
            if (buttonMappingUtil.isKeyoard2Dpad() && buttonMappingUtil.isJoypad2Dpad()) {

                mappingEventMap = buttonMappingUtil.getMappingEventMap();
            } else {
                // 处理服务器只给键盘抽象键却未给手柄抽象dpad对应键的业务（给手柄抽象键却未给键盘抽象dt对应键）
                if (!buttonMappingUtil.isJoypad2Dpad()) {
                    // Each default map is parsed by a fresh ButtonMappingUtil, so
                    // buttonMappingUtil keeps holding the server map.
                    mappingEventMap.putAll(new ButtonMappingUtil().initButtonMappings(getMetaInfoByKey("default_gamepad_dpad_map_content")).getMappingEventMap());
                }
                if (!buttonMappingUtil.isKeyoard2Dpad()) {
                    mappingEventMap.putAll(new ButtonMappingUtil().initButtonMappings(getMetaInfoByKey("default_keyboard_dpad_map_content")).getMappingEventMap());
                }
                // The server entries go in last so they override a default with the same key code.
                if (buttonMappingUtil.isKeyoard2Dpad() || buttonMappingUtil.isJoypad2Dpad()) {
                    mappingEventMap.putAll(buttonMappingUtil.getMappingEventMap());
                }
            }

            // Falls back to the server map when neither the defaults nor the server entries
            // produced anything.
            if (mappingEventMap.isEmpty()) {
                mappingEventMap = buttonMappingUtil.getMappingEventMap();
            }
            LogUtils.d(TAG, "onReceiveMetaInfos: mappingEventMap size:" + mappingEventMap.size());

            // The left stick, right stick and direction pad live under these fixed keys in the
            // versioned map.
            mTrackBallL = mappingEventMap.get(999);
            mTrackBallR = mappingEventMap.get(998);
            buttonDirection = mappingEventMap.get(993);

            // Zero ranges would make stick input move nothing, so they default to 0.1 and 0.18 of
            // the normalised screen. With the default rx, full deflection to the right moves a
            // left-stick point at x 0.30 to 0.40.
            if (mTrackBallL != null) {
                if (mTrackBallL.rx == 0) {
                    LogUtils.d(TAG, "init mTrackBallL.rx");
                    mTrackBallL.rx = 0.1F;
                }
                if (mTrackBallL.ry == 0) {
                    LogUtils.d(TAG, "init mTrackBallL.ry");
                    mTrackBallL.ry = 0.18F;
                }
            }
            // A zero speed keeps the right stick in drag mode. Any other sp turns on continuous
            // movement by TrackBallRMoveThread, with sp as the step size.
            if (mTrackBallR != null) {
                if (mTrackBallR.sp == 0) {
                    mTrackBallRMove = false;
                }
                else{
                    mTrackBallRMove = true;
                    moveSpeed = mTrackBallR.sp;
                }
            }
        }
    }

    /**
     * Applies an unversioned mapping and derives the stick and d-pad points, using the same
     * default ranges and speed rule as initButtonMappings. Null leaves everything unchanged.
     */
    @Override
    public void setButtonMapping(ButtonMappings buttonMapping) {
        if (buttonMapping != null) {
            mCurrentButtonMappings = buttonMapping;
            mTrackBallL = mCurrentButtonMappings.trackBallL;
            mTrackBallR = mCurrentButtonMappings.trackBallR;
            buttonDirection = mCurrentButtonMappings.buttonDirection;

            if (mTrackBallL != null) {
                if (mTrackBallL.rx == 0) {
                    LogUtils.d(TAG, "init mTrackBallL.rx");
                    mTrackBallL.rx = 0.1F;
                }
                if (mTrackBallL.ry == 0) {
                    LogUtils.d(TAG, "init mTrackBallL.ry");
                    mTrackBallL.ry = 0.18F;
                }
            }
            if (mTrackBallR != null){
                if (mTrackBallR.sp == 0 )
                    mTrackBallRMove = false;
                else{
                    mTrackBallRMove =true;
                    moveSpeed = mTrackBallR.sp;
                }
            }

        }
    }

    // 初始化ui相关
    private void initView(Context context) {
        // sdk要求集成PlayerListener
        if (context instanceof HmcpPlayerListener) {
            // Only a context that implements HmcpPlayerListener becomes mListener. Otherwise the
            // listener keeps its previous value and only an error is logged.
            mListener = (HmcpPlayerListener) context;
        } else {
            LogUtils.e(TAG, "Notice：SDK Need Implement HmcpPlayerListenerD");
        }


        mHistoryPoints = new HashMap<>();

    }

    /**
     * Gives the shared cloudPlayInfo this view's socket manager, cast to WebSocketManager. Without
     * cloudPlayInfo it only logs.
     */
    @Override
    public void initManagerSpecial() {
        if (cloudPlayInfo != null) {
            cloudPlayInfo.setWebSocketManager((WebSocketManager)getWebSocketManager());
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't setWebSocketManager ");
        }

    }

    /**
     * Registers the connectivity and volume receivers and the RTC permission handler;
     * onDetachedFromWindow undoes the same three steps.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.i(TAG, "=====onAttachedToWindow===========");
        registerReceiver();
        if (mHmRtcAdapter != null) {
            mHmRtcAdapter.registerPermissionHandler(this);
        } else {
            LogUtils.e(TAG, "mHmRtcAdapter == null,can't registerPermissionHandler");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.i(TAG, "=====onDetachedFromWindow===========");
        GamePadManager.getInstance().unregisterAllDeviceChangeListener();
        unregisterReceiver();
        if (mHmRtcAdapter != null) {
            mHmRtcAdapter.unRegisterPermissionHandler();
        } else {
            LogUtils.i(TAG, "mHmRtcAdapter.unRegisterPermissionHandler failed, cause HmRtcAdapter is null when onDetachedFromWindow");
            CountlyUtil.recordErrorEvent("mHmRtcAdapter.unRegisterPermissionHandler failed, cause HmRtcAdapter is null when onDetachedFromWindow");
        }
    }

    /**
     * Stops sound, releases the wake lock and marks the connection as game over before
     * release(true). With that state, refreshStoken and syncSpeedVsPlay do nothing until
     * restartGame resets it.
     */
    @Override
    public void pauseGame(){
        recordLifeCycleEvent("pauseGame");
        UiMessageSend(35, "");
        turnOffSound();
        if (null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();

        }
        curConnectState = STATE_GAME_OVER;
        release(true);
    }

    /**
     * Counterpart of pauseGame. It resets the connection state and sets the new play time, replays
     * only while mPlayerState is 3 or lower, and takes the wake lock back when the process may
     * hold one.
     */
    @Override
    public void restartGame(int playTime){
        recordLifeCycleEvent("restartGame");
        curConnectState = STATE_DEFAULT;
        if (mRequestManager != null){
            mRequestManager.setmPlayTime(playTime);
        }
        if (mPlayerState <= 3){
            rePlay();
        }

        if (!isAudioMute){
            turnOnSound();
        }
        if (hasWakeLockPermission) {
            if (null != mWakeLock && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } else {
            CountlyUtil.recordErrorEvent("process no wake_lock permission");
            LogUtils.e(TAG,"process no wake_lock permission");
        }

    }

    /**
     * Acts only when closeStream is set, matching onStop, which tears the stream down only in that
     * case. It shows the saved screenshot while the replay starts.
     */
    @Override
    public void onRestart(int playTime){
        recordLifeCycleEvent("onRestart");
        if (!closeStream) return;
        LogUtils.i(TAG, "===onRestart ===="+mPlayerState);

        curConnectState = STATE_DEFAULT;
        if (mRequestManager != null){
            mRequestManager.setmPlayTime(playTime);
        }
        showScreenShot();
        if (mPlayerState <= 3){
            rePlay();
        }
    }

    /**
     * Returning from the background cancels the exit-queue timer started in onStop and records the
     * media volume.
     */
    @Override
    public void onStart(){
        recordLifeCycleEvent("onStart");
        if (isBackground) {
            CountlyUtil.recordEvent("13425","app back to the foreground:"+ VolumeUtils.getCurrentMediaVolume(mAppContext));
            cancelExitQueueInBGTimer(ExitQueueInBGCancelType.ENTER_FRONT);

        }
        isBackground = false;
        CountlyUtil.recordEvent("12040");
    }

    /**
     * With closeStream set, restores sound unless muted and acquires the wake lock when the
     * permission is held.
     */
    @Override
    public void onResume(){
        recordLifeCycleEvent("onResume");
        if (!closeStream) return;
        LogUtils.i(TAG, "===onResume====");

        if (!isAudioMute){
            turnOnSound();
        }
        if (hasWakeLockPermission) {
            if (null != mWakeLock) {
                mWakeLock.acquire();

            }
        } else {
            CountlyUtil.recordErrorEvent("process no wake_lock permission");
            LogUtils.e(TAG,"process no wake_lock permission");
        }
    }

    /**
     * The screenshot and keyboard hide run on every pause; sound and wake lock are handled only
     * when closeStream is set.
     */
    @Override
    public void onPause(){
        recordLifeCycleEvent("onPause");

        internalScreenShot();
        InputMethodUtil.hideInput();

        if (!closeStream) return;
        LogUtils.i(TAG, "===onPause====");

        UiMessageSend(35, "");
        turnOffSound();
        if (null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();

        }
    }

    /**
     * Starts the exit-queue timer, then gives the screenshot started in onPause up to 500 ms
     * before the EGL surface is unbound. isBackground is set only afterwards, so callbacks that
     * check it stop reacting from then on.
     */
    @Override
    public void onStop() {
        recordLifeCycleEvent("onStop");
        startExitQueueInBGTimer();
        if (screenShotCompletionLatch != null) {
            try {
                screenShotCompletionLatch.await(500, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                LogUtils.e(TAG, "Screen shot timeout");
            } finally {
                LogUtils.e(TAG, "Screen shot completed!");
            }
        }
        unbindEGLSurface();

        isBackground = true;
        CountlyUtil.recordEvent("12041");
        // Without closeStream the session keeps running in the background. With it, the connection
        // is marked game over and released, and the timers, screen recording and cid cache
        // countdown stop.
        if (!closeStream) {
            return;
        }
        LogUtils.i(TAG, "===onStop====");
        curConnectState = STATE_GAME_OVER;

        release(true);
        cleanTimer();

        //释放录屏
        RecordHelper.getsInstance().stop(true);
        //停止定时器
        CountDownUtil.cancel("cidCacheTimer", getContext());
    }

    /**
     * Final teardown: stops all gamepads, timers and the session, clears handler messages, stops
     * ping and trace route, disconnects RTC, and drops listeners and camera hooks.
     */
    @Override
    public void onDestroy() {
        recordLifeCycleEvent("onDestroy");
        GamePadManager.getInstance().sendStopAllGamePad(getWebSocketManager(), sendGamePadStopWhenGameReleaseInBattle());
        cleanTimer();
        stop();

        if (mHideView != null) {
            mHideView.release();
        }
        mHmcpHandler.removeCallbacksAndMessages(null);
        if (mHmcpManager != null) {
            mHmcpManager.stopTraceRoute();
            mHmcpManager.stopNetPing();
            mHmcpManager = null;
        }
        disconnectRtc(true);

        if (mListener != null) {
            mListener = null;
        }
        if (mCloudOperationListener != null) {
            mCloudOperationListener = null;
        }
        if (mRequestManager != null) {
            mRequestManager.resetListeners();
        }

        HmCameraWrapper.getInstance().uninstallCamera();
        HmCameraWrapper.getInstance().unRegisterPermissionHandler();
        HmCameraWrapper.getInstance().unRegisterPermissionChecker();

        super.onDestroy();

        // The static cloudPlayInfo is cleared only after super.onDestroy has run, so the parent's
        // teardown can still reach it.
        AbsIjkVideoView.cloudPlayInfo = null;
        mOnLivingListener = null;
        mOnContronListener = null;
    }

    /**
     * Stores the minimum archive seconds in the request manager's static field before release,
     * then finishes the activity when one is given.
     */
    @Override
    public void stopAndDismiss(Activity mActivity, int mArchiveMinSeconds) {
        HmcpRequestManager.mArchiveMinSeconds = mArchiveMinSeconds;
        release();
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * The network receiver is registered on the view's context and the volume receiver on the
     * application context; unregisterReceiver must use the same two contexts.
     */
    private void registerReceiver() {
        if (null != networkReceiver) {
            LogUtils.i(TAG, "=====registerReceiver===========");
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(networkReceiver, mFilter);
        }
        if (null != volumeChangeReceiver) {
            LogUtils.i(TAG, "=====registerReceiver===========");
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            getContext().getApplicationContext().registerReceiver(volumeChangeReceiver, mFilter);
        }
    }

    /**
     * The receivers are kept so they can be registered again. A failed unregister is logged.
     */
    private void unregisterReceiver() {
        // Runs from both onDetachedFromWindow and stop, so a later call can meet receivers that
        // are no longer registered; Context.unregisterReceiver throws IllegalArgumentException for
        // those.
        if (null != networkReceiver) {
            try {
                LogUtils.i(TAG, "=====unregisterReceiver===========");
                getContext().unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                LogUtils.e(TAG, "==unregisterReceiver==" + e.toString());
            }
        }
        if (null != volumeChangeReceiver) {
            try {
                LogUtils.i(TAG, "=====unregisterReceiver===========");
                getContext().getApplicationContext().unregisterReceiver(volumeChangeReceiver);
            } catch (Exception e) {
                LogUtils.e(TAG, "==unregisterReceiver==" + e.toString());
            }
        }
    }


    @Override
    public void setExtraData(IntentExtraData extraData) {
        LogUtils.i(TAG, "setExtraData = " + extraData + " mRequestManager is " + (mRequestManager == null));
        this.mExtraData = extraData;
    }

    @Override
    public void setConfigInfo(String configInfo) {
        LogUtils.i(TAG, "===setConfigInfo====" + configInfo);
        this.mConfigInfo = configInfo;
    }

    /**
     * RTC cannot play a test URL, so only a toast is shown and the orientation applied.
     */
    @Override
    public void playForTesting(ScreenOrientation orientation, String testUrl, String token, String playLevel) {
        Toast.makeText(getContext(), "RTC not supprot", Toast.LENGTH_SHORT).show();
        setOrientationInit(orientation);
    }


    /**
     * The overloads fill the unused arguments with an internet speed of -1 and an empty pay
     * string.
     */
    private void play(ScreenOrientation orientation, int mHPlayTime, int mPriority, int mAppId, String mAppName, String mToken, String mExtraId) {
        play(orientation, mHPlayTime, mPriority, mAppId, mAppName, mToken, mExtraId, -1, "");
    }

    private void play(ScreenOrientation orientation, int mHPlayTime, int mPriority, int mAppId,
                      String mAppName, String mToken, String mExtraId, float mInternetSpeed) {
        play(orientation, mHPlayTime, mPriority, mAppId, mAppName, mToken, mExtraId, mInternetSpeed, "");
    }

    private void play(ScreenOrientation orientation, int mHPlayTime, int mPriority, int mAppId,
                      String mAppName, String mToken, String mExtraId, String mPayStr) {
        play(orientation, mHPlayTime, mPriority, mAppId, mAppName, mToken, mExtraId, -1, mPayStr);
    }

    /**
     * Returns without doing anything while mAppName is set, so a second play on a running view is
     * ignored. startPlay clears mAppName in its init callback for this reason.
     */
    private void play(ScreenOrientation orientation, int mHPlayTime, int mPriority, int mAppId,
                      String mAppName, String mToken, String mExtraId, float mInternetSpeed, String mPayStr) {
        // a game is already set on this view
        if (!TextUtils.isEmpty(this.mAppName)) {
            return;
        }

        setOrientationInit(orientation);
        this.mHPlayTime = mHPlayTime;
        this.mPriority = mPriority;
        this.mAppId = mAppId;
        this.mAppName = mAppName;
        this.mToken = mToken;
        this.mExtraId = mExtraId;
        this.mPayStr = mPayStr;
        this.mInternetSpeed = mInternetSpeed;
        // Every play through here requests with archived set to true.
        mArchived = true;
        playInternal();
    }

    /**
     * Starts a play request. It stops if the SDK init did not succeed, stops a running speed test,
     * increments the event sequence, builds the managers, resets the control flags, reads the
     * network type and sends playRequest. The media player error listener is installed last.
     */
    private void playInternal() {
        CountlyUtil.recordEvent("10012", StringUtils.replaceSpecialStr(Log.getStackTraceString(new Throwable())));
        // make sure the manager instance exists
        HmcpManager.getInstance();
        if (!HmcpManager.INIT_SUCCESS) {
            if (null != mListener) {
                mListener.onPlayerError("100000003", getResources().getString(R.string.Error_000003));
            }
            CountlyUtil.recordEvent("12233", JsonUtil.toJsonString(new ReportBaseFailed("100000003", "HmcpManager.INIT_SUCCESS is false", 0, "", 0)));
            return;
        }
        mHmcpManager = HmcpManager.getInstance();
        if (HmcpManager.isSpeedTesting()) {
            LogUtils.e(TAG, "network speed is testing, to stop");
            mHmcpManager.stopSpeedTesting();
        }
        // One sequence number per play attempt, incremented before any event of this attempt is
        // recorded.
        CountlyUtil.mSEQ++;
        LogUtils.i(TAG, "timeframe=====play======sdk current version =====master-6.24-c3eb4242");
        initManager();
        resetGetContron();
        CountlyUtil.mExtraId = mExtraId;
        BaseConstants.PLAY_PREPARE = false;
        LogUtils.e(TAG, "currentNetType = getCurrentNetType()");
        currentNetType = getCurrentNetType();
        if (!isNetworkOk) {
            LogUtils.i(TAG, "===play Network unavailable====");
        }
        HmcpManager.getInstance().stopAdvertDownload();
        if (null != mRequestManager) {
            playRequest();
        } else {
            CountlyUtil.recordEvent("12233",
                    JsonUtil.toJsonString(new ReportBaseFailed("100000003", "mRequestManager is null", 0, "", 0)));
            CountlyUtil.recordErrorEvent("playInternal() " + Log.getStackTraceString(new Throwable()));
        }
        // Installed even when the request could not be sent, so a later player error still reaches
        // the refresh logic.
        setErrorListener();
    }

    /**
     * Packs the session parameters into the request bundle. bitRate is the larger of mBitRate and
     * the measured speed, so with mBitRate 4000 and a speed of -1 the request carries 4000.
     */
    @Override
    public void playRequest() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orientation", mOrientation);
        bundle.putInt("playTime", mHPlayTime);
        bundle.putInt("priority", mPriority);
        bundle.putInt("appId", mAppId);
        bundle.putString("appName", mAppName);
        bundle.putString("appChannel", mAppChannel);
        bundle.putString("cToken", mToken);
        bundle.putString("extraId", mExtraId);
        bundle.putString("payStr", mPayStr);
        bundle.putInt("bitRate", Math.max(mBitRate, (int) mInternetSpeed));
        bundle.putInt("resolutionId", mSelfResolutionId);
        bundle.putBoolean("archived", mArchived);
        bundle.putString("protoData", mProtoData);
        bundle.putInt("noInputLimitTime", mNoInputLimitTime);
        bundle.putBoolean("allowCompatibleIpv6", mIsAllowCompatibleIPV6);
        bundle.putInt("viewResolutionWidth", mViewResolutionWidth);
        bundle.putInt("viewResolutionHeight", mViewResolutionHeight);
        bundle.putString("streamType", "WEBRTC");
        bundle.putString("archiveFromBid", mArchiveFromBid);
        bundle.putString("archiveFromUserId", mArchiveFromUserId);
        bundle.putInt("componentType", mComponentType);
        bundle.putString("action", mAction);
        bundle.putString("componentName", mComponentName);
        bundle.putString("userDeviceInfo", mUserDeviceInfo);
        // keepAliveTimeSeconds is added only when set, and is_change_stream_type only while a
        // stream-type change is in progress.
        if (null != this.mKeepAliveTimeSec) {
            bundle.putInt("keepAliveTimeSeconds", mKeepAliveTimeSec);
        }
        specialPlayRequest(bundle);
        if (isChangeStreamType) {
            bundle.putBoolean("is_change_stream_type", true);
        }
        // The resolution id comes from the shared event state and is also kept in
        // currenteResolutionID.
        currenteResolutionID = CountlyUtil.mResolutionID;
        if (mRequestManager != null) {
            mRequestManager.setResolutionID(currenteResolutionID);
            mRequestManager.setUserInfo(mUserInfo);
            mRequestManager.setExtraData(mExtraData);
            mRequestManager.setConfigInfo(mConfigInfo);
            mRequestManager.requestData(bundle);

        } else {
            LogUtils.e(TAG, "mRequestManager is null!");
        }
    }

    /**
     * Puts the view back into normal master play: no control session, master cid, no exclusive
     * control.
     */
    private void resetGetContron() {
        isGetContron = false;
        isMasterCid = true;
        isExchangeControl = false;
    }


    /**
     * Error code -2 switches the stream to RTMP. Any other player error resets state and schedules
     * a token refresh after REFRESH_STOKEN_DELAY seconds, multiplied by 1000 because refreshStoken
     * takes milliseconds.
     */
    public void setErrorListener() {
        setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (what == -2) {
                    switchStreamType(StreamType.RTMP, 2, null);
                    return true;
                }
                LogUtils.i(TAG, "=====play======onError=====");
                resetState();
                refreshStoken(BaseConstants.REFRESH_STOKEN_DELAY * 1000, "MediaPlayer onError");
                return true;
            }

            @Override
            public boolean onErrorMsg(IMediaPlayer mp, int what, int extra, String redirectUrl) {
                return false;
            }
        });
    }

    /**
     * Restarts the session for the current game. It refuses while a pooled restart waits for op5
     * after op4.5, while the previous cloud service request is unanswered, without network (error
     * 100099011 through callbackHmcpError) or without a game name.
     */
    @Override
    public void rePlay() {
        LogUtils.e(TAG, "==rePlay ====");
        if (isWaitStreamUrlPre()) {
            LogUtils.d(TAG, "rePlay cancel because pooled restart receive op4.5 but not receive op5");
            CountlyUtil.recordEvent("12200", "rePlay cancel because pooled restart receive op4.5 but not receive op5");
            return;
        }
        if (null != mRequestManager && mRequestManager.isGetCloudServiceRequestV2Requesting()) {
            LogUtils.d(TAG, "replay cancel because last 211 not response");
            return;
        }
        int mCurrentNetType = getCurrentNetType();
        if (mCurrentNetType < 0) {
            callbackHmcpError(new ErrorInfo().put("errorCode", "100099011")
                            .put("errorMessage", getResources().getString(R.string.privilin_hmcp_net_error)),
                    6);
            CountlyUtil.recordEvent("13506", "100099011" + "," + "rePlay");
            return;
        }
        if (TextUtils.isEmpty(mAppName)) {
            LogUtils.e(TAG, "==rePlay mAppName==null ==");
            return;
        }

        // Nothing is replayed without a socket manager; with one, all sockets and RTC are dropped
        // before the new request.
        if (null != getWebSocketManager()) {
            LogUtils.e(TAG, "==rePlay mWebSocketManager====" + getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_ACCESS) + ":" + getWebSocketManager().isConnect(
                    BaseWebSocketManager.WebSocketType.TYPE_INSTANCE) + ":" + getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER));

            resetState();
            mPlayerState = STATE_DEFAULT;
            isNeedShowSwitchSuccess = false;

            disconnectSocketIo(true, true, true);
            disconnectRtc(false);
            CountlyUtil.recordEvent("13232", "rePlay");
            if (null != mRequestManager) {
                // A control session reconnects to access and requests cloud service again; normal
                // play uses the V2 re-request instead.
                if (isGetContron) {
                    if (null != getWebSocketManager()) {
                        getWebSocketManager().disconnect2Access();
                    }
                    mRequestManager.getCloudService(0, 1);
                    mRequestManager.connect2Access(1, false);
                } else {
                    mRequestManager.getReCloudServiceRequestV2();
                }
            }
        }
    }

    /**
     * Releases a started stream before the retry, as the three-argument form does with true.
     */
    @Override
    public void refreshStoken(final int delay, final String rootCause) {
        refreshStoken(delay, rootCause, true);
    }


    /**
     * Schedules a retry of the session after a failure. The timeout, first-frame and refresh
     * timers are cancelled first, even when it returns early in the background, after stopPlay was
     * requested, or at game over.
     */
    @Override
    public void refreshStoken(final int delay, final String rootCause, boolean isReleaseWhenGameStart) {
        LogUtils.e(WebSocketConnection.TAG, "refresh Stoken, rootCause=" + rootCause);
        LogUtils.i(TAG, "===start refresh stoken====");

        cleanTimerNoAccess();

        cancelConnectTimeOutTimer();
        cancelFirstFrameTimer();

        if (isBackground) {
            return;
        }

        if (null != mRequestManager) {
            if (mRequestManager.isStopPlay) {
                return;
            }
        }

        // Callers that lose only the input socket pass false, so the running stream is not stopped
        // during the refresh.
        if (isGameStart && isReleaseWhenGameStart) {
            stopPlay();
        }
        if (mPlayerState == STATE_GAME_OVER || curConnectState == STATE_GAME_OVER) {
            LogUtils.e(TAG, "===game over no refresh ====");
            return;
        }
        // Uses >=, so with a limit of 3 the attempts counted 0, 1 and 2 are scheduled and the
        // fourth call reports 100099010, with "-<cloudId>" appended when the id is known, then
        // releases.
        if (mRefreshStokenCount >= BaseConstants.REFRESH_STOKEN_MAX_TIMES) {
            String errorCode = "100099010";
            if (null != mRequestManager && !TextUtils.isEmpty(mRequestManager.getCloudId())) {
                errorCode = "100099010" + "-" + mRequestManager.getCloudId();
            }

            release(callbackHmcpError(new ErrorInfo().put("errorCode", errorCode)
                            .put("errorMessage",
                                    getResources().getString(R.string.privilin_hmcp_net_error))
                            .put("rootCause", mResfreshStokenReasons),
                    23).toString());
            // mRefreshStokenCount is not reset here, so any further call hits the limit again
            // until playPreparation resets the counters.
            mPlayerState = STATE_SHOW_PROMPT;
            return;
        } else {
            // With count 2 and cause "X" the reasons gain "(2:X)". The count then increments, and
            // the living status goes back to unknown until new stream data arrives.
            mResfreshStokenReasons += "(" + mRefreshStokenCount + ":" + rootCause + ")";
            mRefreshStokenCount++;

            setSupportLiving(-1);
            startTimer(delay, delay, 0, rootCause);
        }
    }

    /**
     * Stops both retry paths: the pending token refresh and the access reconnect.
     */
    public void cancelRefreshStokenTask() {
        LogUtils.i(TAG, "===cancelRefreshStokenTask====");
        cancelTimer(mRefreshStokenTask);
        cancelTimer(mReconnectAccess);
    }

    /**
     * Forwards each frame-delay sample from RTC to the delay report manager, tagged with the
     * current clock-difference setting and the board type. It does nothing without a request
     * manager, and report errors are only printed.
     */
    @Override
    public void onDelayInfoNeedSend(HmFrameDelayInfo hmFrameDelayInfo) {
        if (mRequestManager != null) {
            if (hmFrameDelayInfo == null) {
                return;
            }
            LogUtils.d(TAG, "hmFrameDelayInfo :" + hmFrameDelayInfo);
            RtcVideoDelayInfo rtcVideoDelayInfo = new RtcVideoDelayInfo(hmFrameDelayInfo,
                    mClockDiffUse, true);
            rtcVideoDelayInfo.setBoardType(boardType);
            try {
                if (videoViewDelayReportManager != null) {
                    videoViewDelayReportManager.sendDelayInfo(rtcVideoDelayInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * RTC errors are only logged here; recovery runs through the media player error listener and
     * the socket callbacks.
     */
    @Override
    public void onError(RtcErrorType rtcErrorType, String errorString, Object object) {
        LogUtils.e(TAG, "onError rtcErrorType:" + rtcErrorType + ",errorString:" + errorString + ",obj:" + object);
    }

    /**
     * Switches to a stream level requested from the RTC side. It proceeds when either the cloud
     * service or the connection is playing and the player itself is playing; otherwise it sends a
     * resolution-change failure scene message.
     */
    @Override
    public void onSwitchResolution(String streamLevel) {
        recordLifeCycleEvent("onSwitchResolution_resId");
        if (curCloudServiceState != STATE_PLAYING && curConnectState != STATE_PLAYING) {
            sendSceneCredError();
            LogUtils.i(TAG, "onSwitchResolution ConnectState not playing");
            return;
        }

        if (mPlayerState != STATE_PLAYING) {
            sendSceneCredError();
            LogUtils.i(TAG, "onSwitchResolution playState not playing");
            return;
        }

        switchResolutionId(streamLevel, true);
    }

    public void switchResolutionId(String defaultChoiceId, boolean switchResolution) {
        setResolutionList(null, defaultChoiceId, switchResolution);
    }

    /**
     * 设置分辨率列表
     */
    public void setResolutionList(List<ResolutionInfo> resolutionList, String defaultChoiceId, boolean switchResolution) {
        // A null or empty list keeps the previous mResolutionList. The chosen resolution becomes
        // mSetResolution, and UI message 20 carries the switch flag, the chosen id and whether a
        // new list was given.
        if (null != resolutionList && resolutionList.size() > 0) {
            mResolutionList = resolutionList;
        }

        mSetResolution = getResolution(mResolutionList, null, defaultChoiceId);
        JSONObject object = new JSONObject();
        try {
            object.put("switchResolution", switchResolution);
            object.put("defaultChoiceId", defaultChoiceId);
            object.put("resolutionList", resolutionList != null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UiMessageSend(20, object.toString());
    }


    /**
     * Tells the app through onMessage with code 100 and the current uid.
     */
    @Override
    public void onExitGame() {
        recordLifeCycleEvent("onExitGame");
        if (null != mListener) {
            MessagePayload messagePayload = new MessagePayload();
            messagePayload.code = 100;
            messagePayload.uid = mUid;
            messagePayload.description = "Exit Privilin cloud";
            mListener.onMessage(JsonUtil.toJsonString(messagePayload));
        }
    }

    /**
     * In portrait with a known resolution, the view is sized so the rotated stream keeps its
     * aspect. The measured height stays, and the width becomes height * streamHeight /
     * streamWidth, capped at the measured width. For 1080x2340 measured and a 1280x720 stream:
     * 2340 * 720 / 1280 = 1316, capped to 1080. Integer division rounds down.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mOrientation == ScreenOrientation.PORTRAIT && !TextUtils.isEmpty(screenResolution)) {
            LogUtils.i(TAG, "setMeasuredDimension : " + screenResolution);
            int finalWidth = this.getMeasuredHeight();
            int finalHeight = this.getMeasuredWidth();
            // Without parsed stream dimensions the view's own ratio is used instead: width = min(H
            // * H / W, W), with W and H the measured width and height.
            if (streamWidth == 0 || streamHeight == 0) {
                finalHeight = Math.min(finalWidth  * finalWidth / finalHeight, finalHeight);
            } else {
                finalHeight = Math.min(finalWidth  * streamHeight / streamWidth, finalHeight);
            }
            this.setMeasuredDimension(finalHeight, finalWidth);
        }
    }


    /**
     * Ends the session for good. Clearing mAppName first makes play accept a new game and makes
     * the network receiver ignore broadcasts.
     */
    private void stop() {
         LogUtils.i(TAG, "timeframe====stop======");
        // It then records the stop with stopByApp 1, disallows access reconnects, stops the speed
        // test, receivers, playback, recording, transfer and managers, and releases the web-socket
        // handler thread.
        mAppName = null;
        CountlyUtil.recordEvent("12053", "0 ; " + currentStatusInfo());
        recordStopGameError("",1);
        if (mRequestManager != null) {
            mRequestManager.isAllowConnect2Access(false);
        }
        if(mFileDownloadUtil != null) {
            mFileDownloadUtil.stopSpeedTest();

            JSONObject json = new JSONObject();
            try {
                json.put("status", "stop");
                json.put("stopByApp", "0");
                json.put("msg", "internal stop called");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CountlyUtil.recordEvent("13704", json.toString());
        }
        unregisterReceiver();
        stopPlay();
        stopRomRecord();
        stopTransfer();
        stopSpecial();

        quitManager();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCloudFileManager != null) {
            mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
        }
        HandlerThreadManager.getInstance().release("web-socket");

    }

    /**
     * Records event 13053 with the cloud status code, the error code, and whether the app (1) or
     * the server side (0) ended the game.
     */
    @NonNull
    private void recordStopGameError(String errorCode, int stopByApp) {
        JSONObject json = new JSONObject();
        try {
            json.put("eventDataVer", "1.0");
            json.put("version", "1.0");
            json.put("statusCode", cloudPlayInfo == null ? "" : cloudPlayInfo.reportStatusCode);
            json.put("stopByApp", stopByApp);
            json.put("errorCode", errorCode);
            LogUtils.i(TAG,json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CountlyUtil.recordEvent("13053", json.toString());
    }

    @Override
    public void backToGame() {
        LogUtils.i(TAG, "====backToGame=====");
        bringForeground(mAppName);
    }

    /**
     * Asks the instance to start the game package again through a udcmd text on the instance
     * socket. Without a socket manager only an error event is recorded.
     */
    private void bringForeground(String appName) {
        LogUtils.i(TAG, "====bringForeground=====");
        if (getWebSocketManager() != null) {
            String backToGame = "udcmd:\"call=startapp&pkgname=" + appName + "\"";
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, backToGame);
        } else {
            CountlyUtil.recordErrorEvent("bringForeground() mWebSocketManager == null : " + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * First RTC frame. Hides the screenshot, stops the setup timers, starts ping and marks the
     * player as playing. For a pooled start (apkType 1) it only remembers that a frame arrived,
     * because the video stays covered until op5.
     */
    @Override
    public void onFirstFrameArrival() {
        LogUtils.d(TAG, "=OperationStream==HmcpRtcVideoView onFirstFrameArrival");
        isChangeStreamType = false;
        mHmcpHandler.sendEmptyMessage(MSG_HIDE_SCREEN_SHOT);
        if (cloudPlayInfo != null) {
            cloudPlayInfo.disable();
            cloudPlayInfo.reset();
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't disable and  reset");
        }

        // cleanTimerNoAccess keeps the access reconnect and wait-for-op5 timers running.
        cleanTimerNoAccess();
        PingManager.getInstance().start();

        mPlayerState = STATE_PLAYING;

        if (currentApkType == 1) {
            isFirstFrameArrived = true;
        }

        // A reconnected stream or apkType 2 sends handler message 11, logged as turning video and
        // sound on.
        if (isReconnectStream || currentApkType == 2) {
            LogUtils.d(TAG, "=OperationStream==turn on Video and Sound");
            mHmcpHandler.sendEmptyMessage(11);
        }
        // A frame proves the session works, so the refresh history starts over empty.
        mResfreshStokenReasons = "";
        if (getWebSocketManager() != null) {
            ((WebSocketManager) getWebSocketManager()).sendPing2();
        }
        sendScreenBrightness();
        mHmcpHandler.sendEmptyMessage(FIRST_FRAME_ARRIVAL);
        super.onFirstFrameArrival();
        startReportClockDiffLatency();
        LogUtils.d(TAG, "onFirstFrameArrival rtc_upload_audio_on = " + HmRtcGlobalConfig.rtc_upload_audio_on);
        // For x86 games with upload audio on, recording starts at once when permission is granted;
        // otherwise permission is requested through the host listener.
        if (getGameArchitectureType() == GameArchitectureType.X86) {
            if(HmRtcGlobalConfig.rtc_upload_audio_on){
                if (!GameActionUtil.isRecordPermissionAllowed(mAppContext)) {
                    if (getHmcpPlayerListener() != null) {
                        requestPermission("android.permission.RECORD_AUDIO");
                    } else {
                        LogUtils.e(TAG, "playerListener is empty");
                    }
                } else {
                    HmAudioManager.getInstance().startRecord();
                }
            }
        }

    }

    /**
     * Opens the RTC stream with the prepared URLs and, for non-x86 games, the instance sockets.
     * Nothing starts without a socket manager.
     */
    private void start2Play() {
        LogUtils.i(TAG, "====start2Play=====");
        if (getWebSocketManager() != null) {
            startPlay(mSignalUrl, mCoTurnUrl,mSignalV2Url,mRoomId,mInstanceIP);
            // The start time is kept from the first cloud service grant, so reconnects do not
            // shorten the reported session.
            if (mIsFirstGetCloudService) {
                startPlayTime = System.currentTimeMillis();
            }

            if (mListener != null) {
                mListener.onSuccess();
            }

            // Once set, a later refreshStoken stops the stream before it retries.
            isGameStart = true;
            if (!IS_X86_GAME) {
                connectRomSocket();
            }
        } else {
            CountlyUtil.recordErrorEvent("start2Play() mWebSocketManager == null" + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * Connects the input socket first, then the ws server unless the debug config turns it off or
     * delays it, then the transfer server.
     */
    private void connectRomSocket() {
        connect2Instance(mVInputUrl);

        // The debug config can skip the ws server, or connect it after
        // getDelayConnectWsServiceTime through mHmcpHandler.
        if (!DevDebugManager.getInstance().getDevDebugConfig().isNotConnectWsService()) {
            if (DevDebugManager.getInstance().getDevDebugConfig().isDelayConnectWsService()) {
                mHmcpHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectWsServer(screenUrl);
                    }
                }, DevDebugManager.getInstance().getDevDebugConfig().getDelayConnectWsServiceTime());
            } else {
                connectWsServer(screenUrl);
            }
        }
        connectTransferServer(screenUrl);
        connectRomSocketSpecial();
    }

    /**
     * Connects the instance input socket once; an already connected socket is left alone. Messages
     * go to the host listener and to onInputMessage. A disconnect outside the background is
     * recorded and, when network and state allow, triggers either a token refresh or a reconnect
     * 30 ms later.
     */
    private void connect2Instance(String inputUrl) {
        if (TextUtils.isEmpty(inputUrl)) {
            LogUtils.e(TAG, "connect2Instance failure, inputUrl is empty");
            CountlyUtil.recordErrorEvent("connect2Instance failure, inputUrl is empty");
            return;
        }
        if (getWebSocketManager() != null) {
            if (getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE)) {
                LogUtils.i(TAG, "====start2Play====already connect start play==");
            } else {
                LogUtils.i(TAG, "====start2Play====start connect instance==");
                CountlyUtil.recordEvent("12085", JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(inputUrl))));
                // Start time shared by the success and failure callbacks to report the connect
                // duration.
                long time = System.currentTimeMillis();
                if (mRequestManager != null) {
                    mRequestManager.setStartNetData("input", inputUrl, time);
                }
                LogUtils.e(WebSocketConnection.TAG, "start connect2Instance, retryTimes=" + mInstanceReconnectCount + ", inputUrl=" + inputUrl);
                getWebSocketManager().connect2Instance(mVInputUrl, new BaseWebSocketManager.SimpleInstanceConnectionHandler() {
                    @Override
                    public void onTextMessage(String message) {
                        if (mListener != null) {
                            mListener.onInputMessage(message);
                        }

                        onInputMessage(message);
                    }

                    @Override
                    public void onFirstDiffClockSuccess(long diffClock) {
                        LogUtils.i(TAG, "==start2Play first diff clock success");
                    }

                    @Override
                    public void onClockDiffChange(long diffClock, int mClockDiffUse) {
                        // Stored for later RtcVideoDelayInfo objects, which use it with each delay
                        // sample.
                        BaseRtcVideoView.this.mClockDiffUse = mClockDiffUse;
                    }

                    @Override
                    public void onConnect(boolean status) {
                        LogUtils.e(WebSocketConnection.TAG, "onConnect connect2Instance, inputUrl=" + inputUrl);
                        LogUtils.i(TAG, "====start2Play====onConnect==Success");
                        InputMethodUtil.hideInput();
                        if (mRequestManager != null) {
                            mRequestManager.setResultNetData("input", "success", "", time);
                        }

                        // Connecting announces gamepads and clears the maintenance flag, so later
                        // disconnects may reconnect again.
                        onInstanceConnected();
                        CountlyUtil.recordEvent("10021", (System.currentTimeMillis() - time) + "");
                        SASS_SERVER_MAINTENANCE = false;
                        startReportClockDiffLatency();
                    }

                    @Override
                    public void onDisconnect(int code, String reason, boolean byClient) {
                        LogUtils.e(WebSocketConnection.TAG, "onDisconnect connect2Instance, inputUrl=" + inputUrl);
                        LogUtils.i(TAG, "====start2Play===onDisconnect===");
                        if (isBackground) {
                            return;
                        }

                        String mInstanceReconnectMsg = "";
                        // Once retries have started, the failure report also carries the attempt
                        // count.
                        if (mInstanceReconnectCount > 0) {
                            mInstanceReconnectMsg = String.format(Locale.getDefault(), "第 %s 次重连失败", mInstanceReconnectCount);
                        }
                        ReportBaseError mInputReportBaseError = new ReportBaseError(code + "", reason + "," + mInstanceReconnectMsg);
                        CountlyUtil.recordEvent("10022", JsonUtil.toJsonString(mInputReportBaseError));
                        CountlyUtil.recordEvent("12049", JsonUtil.toJsonString(mInputReportBaseError));

                        // Without network no reconnect is tried; the network receiver handles
                        // recovery.
                        if (!NetworkUtil.isNetworkConnected(getContext())) {
                            CountlyUtil.recordErrorEvent("input can not reconnect cause no network");
                            LogUtils.i(TAG, "==== connect2Instance can not reconnect cause no network ====");
                            return;
                        }
                        

                        reason = StringUtils.replaceSpecialStr(reason);
                        if (mRequestManager != null) {
                            mRequestManager.setResultNetData("input", "fail", code + ":" + reason, time);
                        }
                        // No reconnect during server maintenance, after game over, or while
                        // mCurrentState is 5.
                        if (SASS_SERVER_MAINTENANCE || mPlayerState == STATE_GAME_OVER || mCurrentState == 5) {
                            LogUtils.i(TAG, "==== connect2Instance can not reconnect cause 'SASS_SERVER_MAINTENANCE || mPlayerState == STATE_GAME_OVER || mCurrentState == STATE_GAME_OVER' ====");
                            return;
                        }

                        // When a token refresh is due, only the input socket is dropped and
                        // refreshStoken runs with false, so the stream keeps running.
                        if (isNeedRefreshStoken(0)) {
                            LogUtils.d(TAG, "start2Play disconnect and refreshStoken");
                            resetState();
                            CountlyUtil.recordErrorEvent("input disconnected and refresh stoken");
                            disconnectSocketIo(true, false, false);
                            refreshStoken(0, "InstanceSocket connect lost", false);
                            return;
                        }

                        // reconnect the input socket
                        mInstanceReconnectCount++;
                        // The input socket is closed before the delayed reconnect, so two
                        // connections never overlap; mInstanceReconnectCount was already
                        // incremented.
                        disconnectSocketIo(true, false, false);
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    connect2Instance(mVInputUrl);
                                }
                            }, 30);
                        }
                    }

                    @Override
                    public void onHeartBeatSuccess() {

                    }
                });
            }
        } else {
            CountlyUtil.recordErrorEvent("connect2Instance mWebSocketManager == null" + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * Ends the session after an error the user may retry. It stops queueing, speed test, refresh,
     * playback, sockets and timers, stops the cloud service, resets the frame proxy, then reports
     * the error through callback 29 and records the stop as server-side.
     */
    @Override
    public void showRetryPrompt(final String errorType, String errorCode, String errorMsg) {
        LogUtils.i(TAG, "====showRetryPrompt===mOrientation = " + mOrientation + "; errorCode=" + errorCode + "; errorMsg=" + errorMsg);
        mEntryQueue = false;
        mPlayerState = STATE_SHOW_PROMPT;
        if(mFileDownloadUtil != null) {
            mFileDownloadUtil.stopSpeedTest();
        }
        CountlyUtil.recordEvent("12053", "2 ; " + currentStatusInfo());
        cancelRefreshStokenTask();
        resetState();
        stopPlay();
        disconnectWebSocket();

        isNeedShowSwitchSuccess = false;
        isGetCloudServiceSuccess = false;

        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't eset");
        }
        cleanTimer();

        if (mRequestManager != null) {
            mRequestManager.stopCloudService();
        }

        mFrameDataProxy.setHmFrameCallback(null);
        mFrameDataProxy.reset();

        // An empty server message falls back to the meta-info default error prompt.
        if (TextUtils.isEmpty(errorMsg)) {
            promptMsg = getMetaInfoByKey("prompt_hmcp_error");
        } else {
            promptMsg = errorMsg;
        }
        callbackHmcpError(new ErrorInfo()
                        .put("errorCode", errorCode)
                        .put("errorMessage", promptMsg),
                29);
        recordStopGameError(errorCode,0);

        // Session seconds are 0 when start2Play never recorded a start time.
        sendSceneStopMessage(startPlayTime == 0 ? 0 : (System.currentTimeMillis() - startPlayTime) / 1000, getContext().getString(R.string.privilin_hmcp_scene_request_err));
    }

    /**
     * Parses a socket message with fastjson. Type 2 carries a server operation in payload and runs
     * the matching case, then handleSaasOperation. Type 5 goes to the virtual gamepad; anything
     * else is recorded and forwarded to the app. Empty messages and any exception while handling
     * are recorded as error -1000.
     */
    @Override
    public void handleMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            CountlyUtil.recordEvent("12230",
                    JsonUtil.toJsonString(new ReportBaseError("-1000", "empty")));
            return;
        }
        try {
            Message data = JSON.parseObject(message, Message.class);

            LogUtils.e(TAG, "handleMessage: "+ message);
            if (2 == data.type) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data.payload);
                // Type 2 payloads without an operation key are dropped before any event is
                // recorded.
                if (!jsonObject.containsKey("operation")) {
                    return;
                }

                Integer operation = jsonObject.getInteger("operation");
                // Two payload keys are read: "msg" feeds the control-result text, and "errorMsg"
                // feeds the prompts and error callbacks.
                String errorCode = jsonObject.getString("errorCode");
                String errorMessage = jsonObject.getString("msg");
                String errorMsg = jsonObject.getString("errorMsg");
                LogUtils.e(TAG, "error code: " + errorCode + "  msg: " + errorMsg);

                // Every operation is recorded as event 12054 with the whole message in base64.
                CountlyUtil.recordEvent("12054",
                        JsonUtil.toJsonString(new ReportSaasWSMessage("2", "" + operation,
                                StringUtils.encodeToBase64String(message))));

                switch (operation) {
                    // Queue notice. The player goes back to default, timers stop, and UI message 7
                    // carries the prompt, wait time, position, total waiting and the queues as a
                    // JSON string or an empty list. The state becomes queue confirm only when the
                    // payload has data.
                    case OPERATION_QUEUE:
                        SendSceneState.needWait(getContext(), mListener);
                        mPlayerState = STATE_DEFAULT;
                        isGetCloudServiceSuccess = false;
                        cleanTimer();

                        CommonPayload commonPayload = JSON.parseObject(data.payload, CommonPayload.class);
                        if (commonPayload != null && commonPayload.data != null) {
                            String promptText = getQueuePrompt(commonPayload);
                            object = new JSONObject();
                            object.put("message", promptText);
                            object.put("time", commonPayload.data.time);
                            object.put("index", commonPayload.data.index);
                            object.put("waitTotalNum", commonPayload.data.waitTotalNum);
                            List<CommonPayloadDataQueues> queues = commonPayload.data.queues;
                            if (queues != null) {
                                object.putOpt("queues", JSON.toJSONString(queues));
                            } else {
                                object.putOpt("queues", new ArrayList<Object>());
                            }

                            LogUtils.d(TAG, "OPERATION_QUEUE:" + object.toString());
                            UiMessageSend(7, object.toString());
                            mPlayerState = STATE_QUEUE_CONFIRM;
                        }
                        break;
                    // Interval wait. Like the queue notice, but the state becomes queuing and UI
                    // message 13 is used.
                    case OPERATION_INTERVAL_TIME:
                        SendSceneState.startWait(getContext(), mListener);
                        CommonPayload commonPayloadIntervalTime = JSON.parseObject(data.payload, CommonPayload.class);
                        if (commonPayloadIntervalTime != null && commonPayloadIntervalTime.data != null) {
                            String intervalTimePrompt = getIntervalTimePrompt(commonPayloadIntervalTime, errorMsg);
                            mPlayerState = STATE_QUEUING;
                            cleanTimer();
                            object = new JSONObject();
                            object.put("message", intervalTimePrompt);
                            object.put("time", commonPayloadIntervalTime.data.time);
                            object.put("index", commonPayloadIntervalTime.data.index);
                            object.put("waitTotalNum", commonPayloadIntervalTime.data.waitTotalNum);
                            List<CommonPayloadDataQueues> intervalTimeQueues = commonPayloadIntervalTime.data.queues;
                            if (intervalTimeQueues != null) {
                                object.putOpt("queues", JSON.toJSONString(intervalTimeQueues));
                            } else {
                                object.putOpt("queues", new ArrayList<Object>());
                            }

                            LogUtils.d(TAG, "OPERATION_INTERVAL_TIME:" + object.toString());
                            UiMessageSend(13, object.toString());
                        }
                        break;
                    // Queue refused. The prompt prefers the server message over the "too many"
                    // default, UI message 10 is sent and the sockets are closed.
                    case OPERATION_REFUSE_QUEUE:
                        mPlayerState = STATE_SHOW_PROMPT;
                        isGetCloudServiceSuccess = false;
                        cleanTimer();

                        CommonPayload manyPayload = JSON.parseObject(data.payload, CommonPayload.class);
                        String tooManyPrompt = chooseMsg(errorMsg, getMetaInfoByKey("toast_wait_tooMany"));
                        object = new JSONObject();
                        object.put("message", tooManyPrompt);
                        CommonPayloadData manyData = manyPayload.data;
                        if (manyData != null && manyData.queues != null) {
                            object.putOpt("queues", JSON.toJSONString(manyData.queues));
                        } else {
                            object.putOpt("queues", new ArrayList<Object>());
                        }

                        UiMessageSend(10, object.toString());
                        disconnectWebSocket();
                        break;
                    // Instance crash. The stream stops and the cloud service counts as prepared
                    // again, so the next stream data starts play through syncSpeedVsPlay.
                    case OPERATION_INSTANCE_CRASH:
                        curCloudServiceState = STATE_CLOUD_SERVICE_PREPARED;
                        CloudStateSend(STATE_CLOUD_SERVICE_PREPARED);
                        cancelRefreshStokenTask();
                        stopPlay();
                        break;
                    // Waiting, initiating and refresh notices show a prompt or a wait scene and
                    // clear mCurResolution until a new stream reports its resolution.
                    case OPERATION_WAITING:
                        mPlayerState = STATE_SHOW_PROMPT;
                        promptMsg = chooseMsg(errorMsg, getMetaInfoByKey("toast_instance_apply"));
                        UiMessageSend(16, promptMsg);
                        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_wait), null);
                        mCurResolution = null;
                        break;
                    case OPERATION_INSTANCE_INITIATING:
                        LogUtils.d(TAG, "timeframe--OPERATION_INSTANCE_INITIATING---10");
                        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_wait), null);
                        mCurResolution = null;
                        break;
                    case OPERATION_REFRESH_STOKEN:
                        mPlayerState = STATE_DEFAULT;
                        UiMessageSend(8, "");
                        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_wait), null);
                        mCurResolution = null;
                        break;
                    // Game over. UI message 15 always carries the prompt. Only finishByServer ends
                    // the session with release and a stop scene; otherwise the app gets a timeout
                    // scene and play continues.
                    case OPERATION_GAME_OVER:
                        PlayStreamPayload playStreamPayload = JSON.parseObject(data.payload, PlayStreamPayload.class);
                        PlayStreamPayloadData playStreamPayloadData = playStreamPayload.data;
                        if (playStreamPayloadData != null) {
                            promptMsg = chooseMsg(errorMsg, getMetaInfoByKey("prompt_game_over"));
                            object = new JSONObject();
                            object.put("errorMessage", promptMsg);
                            object.put("finishByServer", playStreamPayloadData.finishByServer);
                            object.put("finishTip", playStreamPayloadData.finishTip);
                            UiMessageSend(15, object.toString());

                            if (playStreamPayloadData.finishByServer) {
                                mPlayerState = STATE_GAME_OVER;
                                // status and errorCode are added after the UI message, so release
                                // can read errorCode from the same JSON.
                                object.put("status", 15);
                                object.put("errorCode", errorCode);
                                release(object.toString());

                                sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000L, getContext().getString(R.string.privilin_hmcp_scene_time_limit));
                            } else {
                                sendSceneTimeoutMessage((System.currentTimeMillis() - startPlayTime) / 1000L);
                            }
                        }
                        break;
                    // Forced offline, a second session of the same game and kicks end the session
                    // with an error callback and release; the JSON that callbackHmcpError returns
                    // is what release receives.
                    case OPERATION_FORCED_OFFLINE:
                        mPlayerState = STATE_GAME_OVER;
                        promptMsg = chooseMsg(errorMsg, getMetaInfoByKey("tips_forced_offline_action"));

                        object = callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", promptMsg), 24);
                        release(object.toString());

                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000L, getContext().getString(R.string.privilin_hmcp_scene_token_expire));
                        break;
                    case OPERATION_HMCP_ERROR:
                        LogUtils.d(TAG, "==OPERATION_HMCP_ERROR===");
                        showRetryPrompt("prompt_hmcp_error", errorCode, errorMsg);

                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000L, getContext().getString(R.string.privilin_hmcp_scene_instance_err));
                        break;
                    // Crash and restart both only send the game-restart scene message.
                    case OPERATION_GAME_CRASH:
                    case OPERATION_GAME_RESTART:
                        if (operation == OPERATION_GAME_CRASH) {
                            LogUtils.d(TAG, "==OPERATION_GAME_CRASH===");
                        } else {
                            LogUtils.d(TAG, "==OPERATION_GAME_RESTART===");
                        }
                        sendSceneGameRestart();
                        break;
                    case OPERATION_OPEN_MORE_SAME_GAME:
                        mPlayerState = STATE_GAME_OVER;
                        promptMsg = chooseMsg(errorMsg, getMetaInfoByKey("toast_open_same_game"));

                        object = callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", promptMsg), 27);
                        release(object.toString());

                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000L, getContext().getString(R.string.privilin_hmcp_scene_multi_inst));
                        break;
                    case OPERATION_GAME_ARCHIVING:
                        LogUtils.d(TAG, "==OPERATION_GAME_ARCHIVING===");
                        showRetryPrompt("prompt_hmcp_error", errorCode, errorMsg);

                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000L, getContext().getString(R.string.privilin_hmcp_scene_instance_err));
                        break;
                    // No-input warning. The remaining time replaces the placeholder in the
                    // meta-info reminder, and both are sent as UI message 36.
                    case OPERATION_NO_INPUT_TIMEOUT:
                        PlayStreamPayloadData noInputData = JSON.parseObject(data.payload, PlayStreamPayload.class).data;
                        if (noInputData != null) {
                            object = new JSONObject();
                            object.put("noInputRemainingTime", noInputData.ahead);
                            String noInputText = StringUtils.replaceString(getMetaInfoByKey("toast_reminder_no_input"),
                                    "" + noInputData.ahead);
                            object.put("message", noInputText);
                            UiMessageSend(36, object.toString());
                        }
                        break;
                    case OPERATION_KICKED:
                        mPlayerState = STATE_SHOW_PROMPT;
                        isGetCloudServiceSuccess = false;
                        object = callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", errorMsg),
                                11);
                        release(object.toString());

                        resetState();
                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000L, getContext().getString(R.string.privilin_hmcp_scene_no_operation));
                        break;
                    // Countdown, time update and highlight only pass payload fields on as UI
                    // messages 30, 31 and 32; the highlight is sent only when isShowTime is set.
                    case OPERATION_GAME_TIME_COUNT_DOWN:
                        PlayStreamPayload cmdStreamPayload = JSON.parseObject(data.payload, PlayStreamPayload.class);
                        PlayStreamPayloadData cmdStreamPayloadData = cmdStreamPayload.data;
                        if (cmdStreamPayloadData != null) {
                            object = new JSONObject();
                            object.put("ahead", cmdStreamPayloadData.ahead);
                            object.put("countDown", cmdStreamPayloadData.countDown);
                            object.put("formatter", cmdStreamPayloadData.formatter);
                            UiMessageSend(30, object.toString());
                        }
                        break;
                    case OPERATION_GAME_TIME_UPDATE:
                        PlayStreamPayloadData tipData = JSON.parseObject(data.payload, PlayStreamPayload.class).data;
                        if (tipData != null && !TextUtils.isEmpty(tipData.tip)) {
                            object = new JSONObject();
                            object.put("tip", tipData.tip);
                            UiMessageSend(31, object.toString());
                        }
                        break;
                    case OPERATION_GAME_TIME_HIGHLIGHT:
                        if (isShowTime) {
                            PlayStreamPayload leftTimeStreamPayload = JSON.parseObject(data.payload, PlayStreamPayload.class);
                            PlayStreamPayloadData leftTimeStreamPayloadData = leftTimeStreamPayload.data;
                            if (leftTimeStreamPayloadData != null) {
                                object = new JSONObject();
                                object.put("playingTime", leftTimeStreamPayloadData.playingTime);
                                UiMessageSend(32, object.toString());
                            }
                        }
                        break;
                    // op4.5, the early stream data of a pooled restart. After op5 it is ignored.
                    // Otherwise the view tears down and prepares the stream with apkType 1, so
                    // video and sound stay off, and then waits for op5.
                    case OPERATION_STREAM_URL_PRE:
                        LogUtils.d(TAG, "=OperationStream==receive op4.5");
                        CountlyUtil.recordEvent("12241", "receive op4.5");

                        if (isOperationStreamUrlReceived) {
                            LogUtils.d(TAG, "already receive op5, this op4.5 is untreated");
                            CountlyUtil.recordEvent("12054",
                                    "already receive op5, this op4.5 is untreated");
                        } else {
                            isOperationStreamUrlPreReceived = true;

                            // A pending RTMP switch runs first, so the preparation below uses the
                            // new stream type.
                            if (mNeedToSwitchRtmp) {
                                doSwitchToRtmpStreaming();
                                mNeedToSwitchRtmp = false;
                            }

                            PlayStreamPayload playStreamPayload45 = JSON.parseObject(data.payload, PlayStreamPayload.class);

                            if (playStreamPayload45 != null && playStreamPayload45.data != null) {
                                rePreparation();
                                playPreparation(1, playStreamPayload45.data);
                            }

                            // If op5 does not come within FIRST_FRAME_TIMEOUT, the timer started
                            // here fires with cause "wait operation five".
                            long timeout = BaseConstants.FIRST_FRAME_TIMEOUT;
                            startTimer(timeout, timeout, 3, "wait operation five");
                        }
                        break;
                    // op5 marks its receipt and then runs the op55 case below;
                    // isOperationStreamUrlReceived makes any later op4.5 be ignored.
                    case OPERATION_STREAM_URL:
                        LogUtils.d(TAG, "=OperationStream==receive op5");

                        if (cloudPlayInfo != null) {
                            cloudPlayInfo.isGetOperationFiveSuccess = true;
                        } else {
                            LogUtils.d(TAG, "cloudPlayInfo == null,can't set isGetOperationFiveSuccess");
                        }

                        isOperationStreamUrlReceived = true;
                        // op5 continues with the stream handling shared with op55
                    case OPERATION_GET_CONTRON:
                        // Shared stream handling for op5 and the control result. A reconnectStream
                        // payload tears the current stream down first.
                        mPlayerState = STATE_DEFAULT;

                        TimeUtil.StreamUrl = System.currentTimeMillis();
                        object = new JSONObject();
                        object.put("currentNetType", currentNetType);
                        object.put("currentApkType", currentApkType);

                        PlayStreamPayload op5payload = JSON.parseObject(data.payload, PlayStreamPayload.class);
                        if (op5payload != null && op5payload.data != null) {
                            CountlyUtil.recordEvent("12242", "receive op5, reconnectStream = " + op5payload.data.reconnectStream);

                            if (op5payload.data.reconnectStream) {
                                isReconnectStream = true;
                                LogUtils.d(TAG, "reconnectStream call rePreparation() =OperationStream");
                                rePreparation();
                            }

                            // Valid RTC data cancels every setup timer, including the wait for
                            // op5.
                            if (isRtcValidate(op5payload)) {
                                cleanTimer();
                            }

                            // x86 games take the resolution list from stream data that carries a
                            // gsm URL and resolution.
                            if (IS_X86_GAME) {
                                PlayStreamPayloadData playStreamPayloadData5 = op5payload.data;
                                if (playStreamPayloadData5 != null && playStreamPayloadData5.gsmUrl != null && playStreamPayloadData5.resolutionInfo != null) {
                                    setResolutionList(mHmcpManager.getResolutionDatas(),  op5payload.data.resolutionInfo.id, false);
                                }
                            }

                            // Control results compare code with 0. Either way the cloud service
                            // counts as prepared, and the resolution list follows the payload.
                            if (operation == OPERATION_GET_CONTRON) {
                                boolean success = false;
                                if (jsonObject.getInteger("code") == 0) {
                                    success = true;
                                }
                                if (success) {
                                    CountlyUtil.recordEvent("13313");
                                    getContronResult(success, errorMessage);
                                } else {
                                    CountlyUtil.recordEvent("13314", errorCode);
                                    getContronResult(success, getString(R.string.pin_code_error));
                                }

                                //还原状态为连接服务状态
                                curCloudServiceState = STATE_CLOUD_SERVICE_PREPARED;
                                CloudStateSend(STATE_CLOUD_SERVICE_PREPARED);
                                PlayStreamPayloadData reliveData = op5payload.data;
                                if (reliveData != null) {
                                    ResolutionInfo reliveResolution = reliveData.resolutionInfo;
                                    if (reliveResolution != null) {
                                        currenteResolutionID = reliveResolution.id;
                                        setResolutionList(mHmcpManager.getResolutionDatas(),  op5payload.data.resolutionInfo.id, false);
                                    }
                                }
                            }

                            // Without reconnectStream the cover is removed, sound is turned on,
                            // apkType becomes 2 and start callback 2 is sent once per cloud
                            // service grant.
                            if (!op5payload.data.reconnectStream) {
                                LogUtils.d(TAG, "=OperationStream==turn on Video and Sound");
                                if (!isAudioMute) {
                                    turnOnSound();
                                }

                                CountlyUtil.recordEvent("13063", "receive op5, turn on video");
                                if (cloudPlayInfo != null) {
                                    cloudPlayInfo.isTurnOnVideoSuccess = true;
                                } else {
                                    LogUtils.d(TAG, "cloudPlayInfo == null,can't set isTurnOnVideoSuccess");
                                }

                                turnOnVideo();

                                currentApkType = 2;
                                if (!isStartPlayCallBack) {
                                    UiMessageSend(2, "");
                                    isStartPlayCallBack = true;
                                }

                                // If a frame already arrived while the pooled stream was hidden,
                                // the startup steps that normally follow the first frame run now.
                                if (isFirstFrameArrived) {
                                    LogUtils.d(TAG, "=OperationStream==isFirstFrameArrived is true, firstFrameArrival");
                                    sendProtoMsg();

                                    CountlyUtil.recordEvent("12045");
                                    SendSceneState.firstFrameArrival(getContext(), mListener);
                                    UiMessageSend(102, "");

                                    initARM();

                                    if (cloudPlayInfo != null) {
                                        cloudPlayInfo.disable();
                                        cloudPlayInfo.reset();
                                    } else {
                                        LogUtils.d(TAG, "cloudPlayInfo == null,can't disable and reset");
                                    }
                                }
                            }

                            LogUtils.e(TAG, "OperationStream--OPERATION_STREAM_URL---5===" + curConnectState + "  " + currentApkType);

                            WebRtcInfo rtcInfo = op5payload.data.webRtcInfo;
                            if (rtcInfo != null) {
                                LogUtils.i(TAG, "=OperationStream=signalUrl===>" +rtcInfo.signalUrl +
                                        "===coTurnUrl==>"+rtcInfo.coTurnUrl+"===roomId==>"+rtcInfo.roomId);
                            }

                            PlayStreamPayloadData op5PayloadData = op5payload.data;
                            // Prepares only from the default connection state. After op4.5,
                            // playPreparation has already moved the state to prepared or playing,
                            // so op5 only reveals the stream; after reconnectStream, rePreparation
                            // reset the state, so the stream is prepared again.
                            if (op5PayloadData != null && curConnectState == STATE_DEFAULT) {
                                playPreparation(2, op5PayloadData);
                            }

                            UiMessageSend(14, object.toString());
                        }
                        break;
                    case OPERATION_SWITCHING_RESOLUTION:
                        LogUtils.e(TAG, "timeframe===================OPERATION_SWITCHING_RESOLUTION===============");
                        break;
                    case OPERATION_RESUME_SAAS_SERVER:
                        LogUtils.i(TAG, "===================OPERATION_RESUME_SAAS_SERVER===============");
                        break;
                    case OPERATION_DEBUG_SWITCH:
                        LogUtils.e(TAG, "===================OPERATION_DEBUG_SWITCH===============");
                        break;
                    case OPERATION_SYS_NOTIFY:
                        doHmSysConfigNotify(data.payload);
                        break;
                    // Maintenance ahead. While playing, the user gets a warning with the resume
                    // time; otherwise the prompt state is set with the stop notice. Both use UI
                    // message 17.
                    case OPERATION_READY_PAUSE_SAAS_SERVER:
                        PauseServicePayload pausePayload = JSON.parseObject(data.payload, PauseServicePayload.class);
                        String resumeTimeStr = "";
                        if (pausePayload != null) {
                            PauseServicePayloadData pauseData = pausePayload.data;
                            if (pauseData != null) {
                                resumeTimeStr = pauseData.timeStr;
                            }
                        }

                        object = new JSONObject();
                        if (mPlayerState == STATE_PLAYING) {
                            String readyToStopText = getMetaInfoByKey("toast_saas_ready_to_stop", resumeTimeStr);
                            object.put("errorMessage", readyToStopText);
                            UiMessageSend(17, object.toString());
                        } else {
                            promptMsg = getMetaInfoByKey("tips_saas_to_stop");
                            promptMsg = chooseMsg(errorMsg, promptMsg);
                            object.put("errorMessage", promptMsg);
                            UiMessageSend(17, object.toString());

                            mPlayerState = STATE_SHOW_PROMPT;
                        }

                        sendSceneMaitMessage(getContext().getString(R.string.privilin_hmcp_scene_soon));
                        break;
                    // Maintenance starting. UI message 18 is sent, and only a session that is not
                    // playing moves to the prompt state.
                    case OPERATION_PAUSE_SAAS_SERVER:
                        promptMsg = getMetaInfoByKey( "tips_saas_to_stop");
                        promptMsg = chooseMsg(errorMsg, promptMsg);
                        object = new JSONObject();
                        object.put("errorMessage", promptMsg);
                        UiMessageSend(18, object.toString());

                        if (mPlayerState != STATE_PLAYING) {
                            mPlayerState = STATE_SHOW_PROMPT;
                            sendSceneMaitMessage(getContext().getString(R.string.privilin_hmcp_scene_soon));
                        }

                        break;
                    // Maintenance started. SASS_SERVER_MAINTENANCE blocks input-socket reconnects
                    // until the next successful connect. With payload data, the end time goes into
                    // the prompt and playback stops.
                    case OPERATION_PAUSED_SAAS_SERVER:
                        SASS_SERVER_MAINTENANCE = true;
                        StopServicePayload stopServicePayload = JSON.parseObject(data.payload, StopServicePayload.class);
                        if (stopServicePayload != null && stopServicePayload.data != null) {
                            promptMsg = getMetaInfoByKey("tips_saas_already_stopped");
                            promptMsg = StringUtils.replaceString(promptMsg, stopServicePayload.data.endTimeText);
                            promptMsg = chooseMsg(errorMsg, promptMsg);

                            mPlayerState = STATE_SHOW_PROMPT;
                            UiMessageSend(19, promptMsg);

                            stopPlay();
                        }
                        sendSceneMaitMessage(getContext().getString(R.string.privilin_hmcp_scene_start));
                        break;
                    // The reason and error fields are repacked as JSON, so doStateChangeReason
                    // serves both this case and response code 3.
                    case OPERATION_STATE_CHANGE_REASON:
                        String stateChangeReason = "";
                        StateChangePayload stateChangePayload = JSON.parseObject(data.payload, StateChangePayload.class);
                        StateChangePayloadData stateChangeData = stateChangePayload.data;

                        if (stateChangeData != null) {
                            stateChangeReason = stateChangeData.stateChangeReason;
                        }

                        JSONObject obj = new JSONObject();
                        obj.put("errorCode", errorCode);
                        obj.put("errorMsg", errorMsg);
                        obj.put("stateChangeReason", stateChangeReason);

                        doStateChangeReason(obj.toString());
                        break;
                    // Exclusive control change. Invalid RTC data reports a failure scene chosen by
                    // the restore flag, puts the player back to playing and returns without
                    // handleSaasOperation.
                    case OPERATION_EXCHANGE_CONTROL:
                        mPlayerState = STATE_DEFAULT;
                        TimeUtil.StreamUrl = System.currentTimeMillis();
                        object = new JSONObject();
                        object.put("currentNetType", currentNetType);
                        object.put("currentApkType", currentApkType);

                        PlayStreamPayload exchangePayload = JSON.parseObject(data.payload, PlayStreamPayload.class);
                        if (!isRtcValidate(exchangePayload)) {
                            if (exchangePayload != null) {
                                PlayStreamPayloadData failData = exchangePayload.data;
                                if (failData != null) {
                                    if (!failData.restore) {
                                        CountlyUtil.recordEvent("13322");
                                        SendSceneState.exchangeControlFail(getContext(), mListener);
                                    } else {
                                        CountlyUtil.recordEvent("13324");
                                        SendSceneState.exchangeControlRestoreFail(getContext(), mListener);
                                    }
                                } else {
                                    CountlyUtil.recordEvent("13317");
                                    SendSceneState.exchangeControlOtherFail(getContext(), mListener);
                                }
                            } else {
                                CountlyUtil.recordEvent("13317");
                                SendSceneState.exchangeControlOtherFail(getContext(), mListener);
                            }
                            mPlayerState = STATE_PLAYING;
                            return;
                        }

                        // Valid data sets isExchangeControl unless this is a restore, which also
                        // puts the player back to playing.
                        if (!exchangePayload.data.restore) {
                            isExchangeControl = true;
                            CountlyUtil.recordEvent("13321");
                            SendSceneState.exchangeControlSuccess(getContext(), mListener);
                        } else {
                            isExchangeControl = false;
                            CountlyUtil.recordEvent("13323");
                            SendSceneState.exchangeControlRestoreSuccess(getContext(), mListener);
                            mPlayerState = STATE_PLAYING;
                        }
                        curCloudServiceState = STATE_CLOUD_SERVICE_PREPARED;
                        CloudStateSend(STATE_CLOUD_SERVICE_PREPARED);
                        PlayStreamPayloadData exchangeData = exchangePayload.data;
                        if (exchangeData != null && exchangeData.resolutionInfo != null) {
                            setResolutionList(mHmcpManager.getResolutionDatas(), exchangePayload.data.resolutionInfo.id, false);
                        }
                        // The current stream and sockets are released, and the new data is
                        // prepared as apkType 2.
                        if (exchangePayload.data != null) {
                            release(true);
                            disconnectSocketIo(true, true, true);
                            playPreparation(2, exchangePayload.data);
                        }
                        UiMessageSend(14, object.toString());
                        break;
                    // Living start and stop count as success when code is 0, recording 13302/13303
                    // or 13305/13306. The living listener gets the server's errorMsg either way.
                    case OPERATION_START_LIVING:
                        boolean livingStarted = false;
                        if (jsonObject.getInteger("code") == 0) {
                            livingStarted = true;
                        }
                        if (livingStarted) {
                            CountlyUtil.recordEvent("13302");
                        } else {
                            CountlyUtil.recordEvent("13303", errorCode);
                        }
                        if (null != mOnLivingListener) {
                            mOnLivingListener.start(livingStarted, errorMsg);
                        }
                        break;
                    // The pin code and master id are read only on success; on failure the listener
                    // gets empty strings and the server message.
                    case OPERATION_PIN_CODE://获取pinCode回调
                        boolean successPin = false;
                        String masterId = "";
                        String pinCode = "";
                        if (jsonObject.getInteger("code") == 0) {
                            successPin = true;
                        }
                        if (successPin) {
                            CountlyUtil.recordEvent("13308");
                            PlayStreamPayloadData pinData =  JSON.parseObject(data.payload, PlayStreamPayload.class).data;
                            masterId = pinData.masterId;
                            pinCode = pinData.pin;
                        } else {
                            CountlyUtil.recordEvent("13309", errorCode);
                        }
                        if (null != mOnContronListener) {
                            mOnContronListener.pinCodeResult(successPin, masterId, pinCode, errorMsg);
                        }
                        break;
                    case OPERATION_STOP_LIVING:
                        boolean livingStopped = false;
                        if (jsonObject.getInteger("code") == 0) {
                            livingStopped = true;
                        }
                        if (livingStopped) {
                            CountlyUtil.recordEvent("13305");
                        } else {
                            CountlyUtil.recordEvent("13306", errorCode);
                        }
                        if (null != mOnLivingListener) {
                            mOnLivingListener.stop(livingStopped, errorMsg);
                        }
                        break;
                    // Control lost: the listener is told, playback stops and connections are
                    // released.
                    case OPERATION_LOST_CONTRON://被控手机暂时中断。
                        CountlyUtil.recordEvent("13315");
                        controlLost(JSON.parseObject(data.payload, PlayStreamPayload.class));
                        break;
                    default:
                        break;
                }

                // Runs for every type 2 operation that reaches the end of the switch, known or
                // not.
                handleSaasOperation(operation, data.payload);
            } else if (5 == data.type) {
                // Type 5 messages go to the virtual gamepad handler without being recorded here.
                handleMessageVirtualGamePAD(data);
            } else {
                CountlyUtil.recordEvent("12054",
                        JsonUtil.toJsonString(new ReportSaasWSMessage("1", "",
                                StringUtils.encodeToBase64String(message))));
                forwardMessageToApplication(data);
            }
        } catch (Exception e) {
            // Parse and handling errors are logged and recorded, and never reach the caller.
            LogUtils.e(TAG, e.getLocalizedMessage());
            CountlyUtil.recordEvent("12230",
                    JsonUtil.toJsonString(new ReportBaseError("-1000", e.getMessage())));
        }
    }

    /**
     * Clears the old stream before new data. Timers, playback and sockets stop, and the connection
     * goes back to default so playPreparation may run. The cloud service counts as prepared, so
     * that playPreparation starts play at once.
     */
    private void rePreparation() {
        cleanTimer();
        stopPlay(true, false);
        disconnectSocketIo(true, true, true);
        curConnectState = STATE_DEFAULT;
        curCloudServiceState = STATE_CLOUD_SERVICE_PREPARED;
    }

    /**
     * Ends the session because the server changed the instance state. UI message 42 carries the
     * reason and the prompt; then errorCode is added and the same JSON goes to release, which
     * records the stop as server-side because there is no "from" key.
     */
    private void doStateChangeReason(String errorBody) throws JSONException {
        com.alibaba.fastjson.JSONObject reasonObj = JSON.parseObject(errorBody);
        object = new JSONObject();
        object.put("status", 42);
        object.put("stateChangeReason", reasonObj.getString("stateChangeReason"));
        promptMsg = chooseMsg(reasonObj.getString("errorMsg"), getMetaInfoByKey("prompt_game_over"));
        object.put("errorMsg", promptMsg);

        UiMessageSend(42, object.toString());
        object.put("errorCode", reasonObj.getString("errorCode"));
        release(object.toString());

        mPlayerState = STATE_GAME_OVER;
        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, getContext().getString(R.string.privilin_hmcp_scene_open_api_release_instance));
    }

    /**
     * Applies stream data and starts play when the cloud service is ready. Null data only marks
     * the stream URL as missing. Otherwise the retry counters reset, and URLs, RTC parameters,
     * living support, resolution and encryption are stored. apkType 1 keeps video and sound off
     * until op5; other types stop the setup timers.
     */
    @Override
    public void playPreparation(int apkType, PlayStreamPayloadData data) {
        if (data == null) {
            if (AbsIjkVideoView.cloudPlayInfo != null) {
                AbsIjkVideoView.cloudPlayInfo.isGetStreamUrlSuccess = false;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null,can't set isGetStreamUrlSuccess false");
            }
            return;
        } else {
            if (AbsIjkVideoView.cloudPlayInfo != null) {
                AbsIjkVideoView.cloudPlayInfo.isGetStreamUrlSuccess = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null,can't set isGetStreamUrlSuccess true");
            }
        }
        mEntryQueue = false;
        cancelExitQueueInBGTimer(ExitQueueInBGCancelType.QUEUE_COMPLETE);
        LogUtils.i(TAG, "reset mRefreshStokenCount: " + mRefreshStokenCount + " -> 0"
                + "reset mInstanceReconnectCount: " + mInstanceReconnectCount + " -> 0"
                + "reset mInstanceWsReconnectCount: " + mInstanceWsReconnectCount + " -> 0"
                + "reset mTransferReconnectCount: " + mTransferReconnectCount + " -> 0");
        // New stream data starts a fresh retry budget for the token refresh and for each socket.
        mRefreshStokenCount = 0;
        mInstanceReconnectCount = 0;
        mInstanceWsReconnectCount = 0;
        mTransferReconnectCount = 0;
        // Only "WEBRTC" matches; any other stream type (non-x86) hands the data to
        // changeStreamType and returns before anything else is stored.
        boolean isMatchStreamType = "WEBRTC".equals(data.streamType);
        if (AbsIjkVideoView.cloudPlayInfo != null) {
            AbsIjkVideoView.cloudPlayInfo.isMatchStreamType = isMatchStreamType;
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't set isMatchStreamType " + isMatchStreamType);
        }
        if (!AbsIjkVideoView.IS_X86_GAME) {
            // onlyRtmpStream returns false, so only a stream type other than WEBRTC leads to the
            // switch.
            if (!isMatchStreamType || (BaseConstants.ANDROID_TYPE == 8 && onlyRtmpStream())) {
                if (AbsIjkVideoView.cloudPlayInfo != null) {
                    AbsIjkVideoView.cloudPlayInfo.setWebSocketManager(null);
                } else {
                    LogUtils.d(TAG, "cloudPlayInfo == null,can't setWebSocketManager");
                }
                HmRtcAdapter.setCountlyEventRecorderCallback(null);
                changeStreamType(apkType, data);
                return;
            }
            mVInputUrl = data.inputUrl;
            parseBoardType(mVInputUrl);
            screenUrl = data.screenUrl;
        } else {
            // x86 games use the gsm URL on the RTC adapter instead of the input and screen URLs.
            mHmRtcAdapter.setGSUrl(data.gsmUrl);
            mGsmUrl = data.gsmUrl;
        }
        currentApkType = apkType;
        // && binds first. UI message 44 goes out when both idc id and name are set, or when
        // sdkDisplayInfo is present, which then replaces them. Invalid sdkDisplayInfo leaves an
        // empty JSON object.
        if (!TextUtils.isEmpty(data.idcId) &&
                !TextUtils.isEmpty(data.idcName) || data.sdkDisplayInfo != null) {
            JSONObject params = new JSONObject();
            try {
                if (data.sdkDisplayInfo != null) {
                    params = new JSONObject(data.sdkDisplayInfo);
                } else {
                    params.put("idcId", data.idcId);
                    params.put("idcName", data.idcName);
                }
            } catch (JSONException e) {
            }
            UiMessageSend(getCallbackData(44, params.toString()));
        }
        // Stores the URL timestamp and checks the hang-up task before the RTC values are copied.
        markWebSocketUrlTimeStamp();
        checkHangUpTask();
        if (data.webRtcInfo != null) {
            mSignalUrl = data.webRtcInfo.signalUrl;
            mCoTurnUrl = data.webRtcInfo.coTurnUrl;
            mRoomId = data.webRtcInfo.roomId;
            mSignalV2Url = data.signalV2Url;
            mInstanceIP = "";
        }
        LogUtils.d(TAG, "==playPreparation->mSignalUrl=" + mSignalUrl + "===->mSignalV2Url=" + mSignalV2Url);
        LogUtils.d(TAG, "==playPreparation->mCoTurnUrl=" + mCoTurnUrl);
        LogUtils.d(TAG, "==playPreparation->mRoomId=" + mRoomId);
        LogUtils.d(TAG, "==playPreparation->mVInputUrl=" + mVInputUrl);

        setSupportLiving(data.supportLiving);
        // "1280x720" gives streamWidth 1280 and streamHeight 720; any other shape leaves the
        // previous sizes in place for onMeasure.
        screenResolution = data.resolutionInfo != null ? data.resolutionInfo.resolution : "";
        if (!TextUtils.isEmpty(screenResolution)) {
            String[] tempArray = screenResolution.split("x");
            if (tempArray.length == 2) {
                streamHeight = parseScreenResolution(tempArray[1]);
                streamWidth = parseScreenResolution(tempArray[0]);
                LogUtils.d(TAG, "parse screen resolution streamWidth = " + streamWidth + ", streamHeight" + streamHeight);
            }
        }
        // Stored from the stream data for the stream that starts next.
        encryption = data.encryption;
        String signalUrl = mSignalUrl + "," + mCoTurnUrl + "," + mRoomId;
        String urlString = URLEncoder.encode(signalUrl);
        CountlyUtil.recordEvent("12044", JsonUtil.toJsonString(new ReportGetStreamSuc("SignalUrl,CoTurnUrl,mRoomId = "
                + StringUtils.encodeToBase64String(urlString) + "; apkType = " + apkType + "; " + currentStatusInfo()
                , "webrtc")));

        // A game that is already over stays over; anything else becomes connect prepared, which
        // syncSpeedVsPlay requires.
        if (curConnectState != STATE_GAME_OVER) {
            curConnectState = STATE_CONNECT_PREPARED;
        }
        LogUtils.e(TAG, "=OperationStream==playPreparation()" + " curCloudServiceState : " + curCloudServiceState
                + " apkType : " + apkType);
        // Play starts here only if onGetCloudServiceSuccess or rePreparation already marked the
        // cloud service as prepared; otherwise onGetCloudServiceSuccess starts it later. This runs
        // before internalPlayPreparation.
        if (curCloudServiceState == STATE_CLOUD_SERVICE_PREPARED) {
            syncSpeedVsPlay();
        }
        notifyAfterOP5(apkType);
        internalPlayPreparation(apkType, data);
        // apkType 1 is a hidden pooled stream: sound is off and the cover stays until op5 turns
        // them on.
        if (apkType == 1) {
            LogUtils.d(TAG, "=OperationStream==turn off Video and Sound");
            turnOffSound();
            turnOffVideo();
            CountlyUtil.recordEvent("13062", "turn off video, add cover");
        } else {
            cleanTimerNoAccess();
        }
    }

    /**
     * Resets the op4.5 and op5 flags for a new wait, and starts the stream URL timer unless the
     * app is in the background.
     */
    @Override
    public void waitStreamUrl(String access) {
        isOperationStreamUrlReceived = false;
        isOperationStreamUrlPreReceived = false;
        mIsNotifyConnectedWaitOP5 = true;
        if (!isBackground) {
            createTimer(access);
        }
    }

    /**
     * isTurnOffVideo reads the flag back; the cover hides the stream without stopping it.
     */
    public void turnOffVideo() {
        turnOffVideo = true;
        showScreenCover();
    }

    @Override
    public void turnOnVideo() {
        turnOffVideo = false;
        hideScreenCover();
    }

    /**
     * Stops the clock-difference latency reports that onFirstFrameArrival and the input socket
     * started.
     */
    @Override
    public void onPlayerRelease() {
        super.onPlayerRelease();
        stopReportClockDiffLatency();
    }

    @Override
    public void onPlayerStop() {
        super.onPlayerStop();
    }

    /**
     * 1 means supported and 0 unsupported; every other value, including the -1 used when
     * refreshing or switching, means unknown.
     */
    @Override
    public void setSupportLiving(int supportLiving) {
        switch (supportLiving) {
            case 1:
                mLivingCapabilityStatus = ELivingCapabilityStatus.SUPPORTED;
                break;
            case 0:
                mLivingCapabilityStatus = ELivingCapabilityStatus.UNSUPPORTED;
                break;
            default:
                mLivingCapabilityStatus = ELivingCapabilityStatus.UNKNOWN;
                break;
        }
    }


    /**
     * Sends the maintenance scene with the given progress text.
     */
    private void sendSceneMaitMessage(String info) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(getContext().getString(R.string.privilin_hmcp_scene_progress), info);
        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_mait), object.toJSONString());
    }

    private void sendSceneGameRestart() {
        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_game_restart), "");
    }

    /**
     * startTime is the elapsed session length in seconds, sent with the reason under the stop
     * scene.
     */
    @Override
    public void sendSceneStopMessage(long startTime, String reason) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(getContext().getString(R.string.privilin_hmcp_scene_interval), startTime);
        object.put(getContext().getString(R.string.privilin_hmcp_scene_reason), reason);
        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_stop), object.toJSONString());
    }

    private void sendSceneTimeoutMessage(long stopTime) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(getContext().getString(R.string.privilin_hmcp_scene_interval), stopTime);
        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_timeout), object.toJSONString());
    }

    /**
     * Reports a failed resolution change with result 0, the id of mSetResolution and the peak
     * bitrate of mCurResolution, each empty when unknown.
     */
    private void sendSceneCredError() {
        String rate = "";
        if (mCurResolution != null) {
            rate = mCurResolution.peakBitRate;
        }
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(getContext().getString(R.string.privilin_hmcp_scene_result), 0);
        String id = "";
        if (mSetResolution != null) {
            id = mSetResolution.id;
        }
        object.put(getContext().getString(R.string.privilin_hmcp_scene_cur_id), id);
        object.put(getContext().getString(R.string.privilin_hmcp_scene_cur_rate), rate);
        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_cred), object.toJSONString());
    }

    /**
     * Cancels all four setup timers, including the access reconnect and the wait for op5.
     */
    public void cleanTimer() {
        cancelTimer(mTimeOutTask);
        cancelTimer(mReconnectAccess);
        cancelTimer(mRefreshStokenTask);
        cancelTimer(mWaitOperationFive);
        LogUtils.e("mTimeOutTask", "cleanTimer");
    }

    /**
     * Keeps the access reconnect and wait-for-op5 timers, for paths where the access socket must
     * stay up.
     */
    @Override
    public void cleanTimerNoAccess() {
        cancelTimer(mTimeOutTask);
        cancelTimer(mRefreshStokenTask);
        LogUtils.e("mTimeOutTask", "cleanTimerNoAccess");
    }

    /**
     * Waits VIDEO_URL_TIMER_INTVAL seconds for stream data, with access as the timer's cause.
     */
    public void createTimer(final String access) {
        LogUtils.e("mTimeOutTask", "==time out of timer is schedule");
        startTimer(BaseConstants.VIDEO_URL_TIMER_INTVAL * 1000, BaseConstants.VIDEO_URL_TIMER_INTVAL * 1000, 2, access);
    }

    /**
     * Called when the cloud service is granted. If playPreparation already ran, syncSpeedVsPlay
     * starts play; otherwise the cloud service is marked prepared so that playPreparation starts
     * it.
     */
    @Override
    public void onGetCloudServiceSuccess(String cloudId, boolean isNeedShowToast, String currenteResolutionID, int apkType) {
        LogUtils.i(TAG, curConnectState + "==onGetCloudServiceSuccess===" + cloudId + "====isNeedShowToast===" + isNeedShowToast + " ===mBitRate = " + mBitRate + "=OperationStream=");
        isGetCloudServiceSuccess = true;
        // apkType 2 keeps isFirstFrameArrived; any other type forgets a frame from the earlier
        // stream.
        if (apkType != 2) {
            isFirstFrameArrived = false;
        }
        isReconnectStream = false;
        isStartPlayCallBack = false;
        mIsFirstGetCloudService = isNeedShowToast;
        if (curConnectState == STATE_CONNECT_PREPARED) {
            syncSpeedVsPlay();
        } else {
            curCloudServiceState = STATE_CLOUD_SERVICE_PREPARED;
            CloudStateSend(STATE_CLOUD_SERVICE_PREPARED);
        }

        // A non-empty resolution id becomes current, both here and in the shared event state, and
        // reselects the list.
        if (!TextUtils.isEmpty(currenteResolutionID)) {
            this.currenteResolutionID = currenteResolutionID;
            CountlyUtil.mResolutionID = currenteResolutionID;
            setResolutionList(mHmcpManager.getResolutionDatas(), this.currenteResolutionID, false);
        }
    }

    @Override
    public void onReceiveMetaInfos(int errorCode, HashMap<String, String> metaInfos, List<TipsInfo> tipInfos, Map<String, List<ResolutionInfo>> resolutions, List<IntroImageInfo> introImageInfo) {
        LogUtils.i(TAG, "--------------onReceiveMetaInfos--------" + mAppName);
        // x86 games with surface rendering switch to render 1 before the shared handling.
        if (AbsIjkVideoView.IS_X86_GAME && HmRtcGlobalConfig.useSurfaceRender && mCurrentRender != 1){
            mCurrentRender = 1;
            initRenders();
        }
        super.onReceiveMetaInfos(errorCode, metaInfos, tipInfos, resolutions, introImageInfo);
        switch (errorCode) {
            // Only this error code stores the meta info; any other leaves the previous values.
            case -16711936:
                mMetaInfos = metaInfos;
                mTipsInfo = tipInfos;
                mResolutionList = resolutions.get("WEBRTC");

                // The list is reselected only when a current resolution id is already known.
                if (mResolutionList != null && currenteResolutionID != null) {
                    setResolutionList(mResolutionList,currenteResolutionID, false);
                }

                if (introImageInfo != null && introImageInfo.size() > 0) {
                    mIntroImageInfo = introImageInfo.get(0);
                }
                UiMessageSend(33, "");
                String pingInvaterStr = mMetaInfos.get("ping_interval_time");
                try {
                    // A missing value gives 10000, and so does a value that is not an integer; the
                    // delay below falls back to 100 in the same way.
                    x86InputPingInterval = TextUtils.isEmpty(pingInvaterStr) ? 10000L : Integer.parseInt(pingInvaterStr);
                    LogUtils.d(TAG, "x86 ping interval" + pingInvaterStr);
                } catch (NumberFormatException e) {
                    x86InputPingInterval = 10000L;
                }

                String delayStr = this.mMetaInfos.get("ping_delay_time");
                try {
                    x86InputPingPongDelay = TextUtils.isEmpty(delayStr) ? 100L : Integer.parseInt(delayStr);
                    LogUtils.d(TAG, "x86 ping delay" + delayStr);
                } catch (NumberFormatException e) {
                    x86InputPingPongDelay = 100L;
                }

                // A user setting wins over meta info. Boolean.parseBoolean gives true only for
                // "true" in any case and never throws.
                if (!userConfigNativeDpadGame && this.mMetaInfos.containsKey("is_native_dpad_game")) {
                    try {
                        nativeDpadGame = Boolean.parseBoolean(this.mMetaInfos.get("is_native_dpad_game"));
                    } catch (NumberFormatException e) {
                        nativeDpadGame = false;
                    }
                }

                String keyBarriers = getMetaInfoByKey("key_barriers");
                initButtonBarriersConfig(keyBarriers);
                LogUtils.i(TAG, "--------------KeyBarriersConfig--------" + keyBarriers);

                String tvKeyMapping = getMetaInfoByKey("key_map_content_tv");
                LogUtils.i(TAG, "--------------onReceiveMetaInfos--------" + tvKeyMapping);
                // The TV key map is applied last, since initButtonMappings reads default maps from
                // the meta info stored above.
                initButtonMappings(tvKeyMapping);
                break;
            default:
                break;

        }
    }

    /**
     * Handles request-manager results; every code, known or not, is passed to handleSaasResponse
     * afterwards.
     */
    @Override
    public void onResponse(int responseCode, String errorBody) {
        switch (responseCode) {
            // Access socket lost. The retry budget is the number of access URLs times
            // SAAS_WS_MAX_TIMES, and each URL gets that many tries in order. With 2 URLs and 3
            // tries, counts 0 to 2 use URL 0, 3 to 5 use URL 1, and count 6 gives error 100099001.
            // A heartbeat success resets the count.
            case -1:
                accessDisconnect();
                if (!isBackground) {
                    int times = 0;
                    if (mRequestManager != null) {
                        List<String> accessURList = mRequestManager.getAccessURList();
                        if (accessURList != null && accessURList.size() > 0) {
                            times = accessURList.size() * BaseConstants.SAAS_WS_MAX_TIMES;
                        }
                    }

                    // times is above 0 only when mRequestManager exists, so the calls below run
                    // only then.
                    if (mWsReconnectCount < times) {
                        mRequestManager.setAccessReconnectURL(mRequestManager.getAccessURList().get((int) Math.floor((double) mWsReconnectCount / BaseConstants.SAAS_WS_MAX_TIMES)));
                        LogUtils.e(TAG, "--------------connect2Access---------refresh after 1s" + "--" + mPlayerState + " mWsReconnectCount = " + mWsReconnectCount);
                        // Reconnects only while mPlayerState is 3 or lower.
                        if (mPlayerState <= 3) {
                            reconnectAccess("access disconnect " + errorBody);
                        }
                    } else {
                        String errorCode = "100099001";
                        if (mRequestManager != null && !TextUtils.isEmpty(mRequestManager.getCloudId())) {
                            errorCode = errorCode + "-" + mRequestManager.getCloudId();
                        }

                        // A control session reports the failure through the control callback
                        // instead of the retry prompt.
                        if (isGetContron) {
                            getContronResult(false, errorCode);
                        } else {
                            showRetryPrompt("prompt_hmcp_error", errorCode,
                                    getResources().getString(R.string.privilin_hmcp_net_timeout));
                        }
                        CountlyUtil.recordEvent("12050");
                    }
                }
                break;
            case 2:
                LogUtils.e(TAG, "--------------connect2Access---------heartBeatSuccess--");
                mWsReconnectCount = 0;
                break;
            case 201:
                onSwitchResolutionError();
                break;
            // The remaining codes map to a token refresh, a stream-type switch, UI message 8
            // before the game starts, the minimum-bitrate notice and a state change reason.
            case 0:
                LogUtils.e(TAG, "--------------connect2Access---------refreshStoken--");
                refreshStoken(0, "connect2Access Success type OPTYPE_REFRESH");
                break;
            case 4:
                doSwitchStreamType();
                break;
            case 1:
                if (!isGameStart) {
                    UiMessageSend(8, "");
                }
                break;
            case 102:
                // Only the minimum-bitrate body triggers the notice and a stop scene with 0
                // seconds.
                if (BaseConstants.MINIMUM_BITRATE.equals(errorBody)) {
                    UiMessageSend(26,
                            getMetaInfoByKey("toast_speed_lower_bitrate"));
                    sendSceneStopMessage(0, getContext().getString(R.string.privilin_hmcp_scene_start_less_minimum));
                }
                break;
            case 3:
                try {
                    doStateChangeReason(errorBody);
                } catch (JSONException e) {
                    LogUtils.e(TAG, e.getLocalizedMessage());
                }
                break;
            default:
                break;
        }
        handleSaasResponse(responseCode, errorBody);
    }

    /**
     * 切换码率/分辨率
     */
    private void doSwitchStreamType() {
        // Resumes a session after a stream-type switch, using switchStreamTypeData. The ext param
        // and battle mode are applied, access is reconnected, the cloud service is marked as
        // granted, and the saved play data is prepared with the current apkType. UI message 43
        // reports the new resolution list; missing data sends message 29.
        if (switchStreamTypeData == null) {
            CountlyUtil.recordErrorEvent("switchStreamTypeData is null when doSwitchStreamType");
            UiMessageSend(29, "");
            return;
        }

        // 更新ext param
        setExtParam(switchStreamTypeData.extParam);

        // 更新对战对象
        if (switchStreamTypeData.battleMode != null) {
            mBattleMode = switchStreamTypeData.battleMode;
        }

        // 开始播放
        if (switchStreamTypeData.playData != null) {
            if (mRequestManager != null) {
                mRequestManager.connect2Access(0,false);
            }
            // Passing apkType 1 clears isFirstFrameArrived, so the frame check starts over for the
            // new stream.
            onGetCloudServiceSuccess(switchStreamTypeData.mCloudId, true, switchStreamTypeData.resolutionId, 1);
            curCloudServiceState = STATE_CLOUD_SERVICE_PREPARED;
            playPreparation(currentApkType, switchStreamTypeData.playData);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("switchResolutionList", true);
                if (switchStreamTypeData.playData .resolutionInfo != null) {
                    jsonObject.put("defaultChoiceId", switchStreamTypeData.playData .resolutionInfo.id);
                }
            } catch (JSONException e) {
            }
            UiMessageSend(43, jsonObject.toString());

        } else {
            CountlyUtil.recordErrorEvent("switchStreamTypeData.playData is null when doSwitchStreamType");
            UiMessageSend(29, "");
        }
    }

    /**
     * Restores the cloud state to playing, reselects the current resolution and reports the
     * failure.
     */
    private void onSwitchResolutionError() {
        CloudStateSend(STATE_PLAYING);
        setResolutionList(mHmcpManager.getResolutionDatas(), currenteResolutionID, false);
        callbackSwitchResolutionFailed();
    }

    private void callbackSwitchResolutionFailed() {
        sendSceneCredError();
        UiMessageSend(21, "");
    }

    /**
     * Marks the release as coming from the app, which release(String) records as stopByApp 1.
     */
    @Override
    public void release() {
        JSONObject data = new JSONObject();
        try {
            data.put("from", "app");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        release(data.toString());
    }

    /**
     * Stops the session but keeps the view usable. The data string is logged, and when it is JSON
     * its errorCode and from fields feed the stop event. Sockets, cloud service, downloads, timers
     * and playback then stop.
     */
    @Override
    public void release(String data) {
        String stackTraceStr = StringUtils.replaceSpecialStr(Log.getStackTraceString(new Throwable()));
        CountlyUtil.recordErrorEvent("release(error) " + (TextUtils.isEmpty(data) ? "error" : data) + "; " + stackTraceStr);

        if (null != cloudPlayInfo) {
            cloudPlayInfo.reset();
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't reset");
        }

        recordLifeCycleEvent("release: " + data);
        LogUtils.i(TAG, "==release===");
        CountlyUtil.recordEvent("12053", "1 ; " + currentStatusInfo());

        String errorCode = "";
        String from = "";
        // Non-JSON data, such as plain text, leaves errorCode empty and counts as a server-side
        // stop.
        if (JsonUtil.isJsonObject(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                errorCode = jsonObject.optString("errorCode", "");
                from = jsonObject.optString("from", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        recordStopGameError(errorCode, TextUtils.equals("app", from) ? 1 : 0);
        // Refresh is cancelled before the sockets close, so a disconnect callback cannot schedule
        // a new attempt.
        cancelRefreshStokenTask();
        stopRomRecord();
        disconnectWebSocket();

        if (null != mCloudFileManager) {
            mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
        }
        
        if (null != mRequestManager) {
            mRequestManager.stopCloudService();
        }

        cleanTimer();
        stopPlay();
        resetState();
        mFrameDataProxy.setHmFrameCallback(null);
        mFrameDataProxy.reset();
    }

    /**
     * Sends touches to the instance as normalised points. Down and pointer down send action 1 at
     * the acting pointer, each move sends action 3 for every pointer, and up sends a move followed
     * by action 2.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while not playing leaves the event to other views.
        if (!isPlaying()) {
            return false;
        }
        int pointTag;
        int action = MotionEventCompat.getActionMasked(ev);
        FPoint mainPoint = null;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Both kinds of down use tag 1; the first and later fingers are told apart only by
                // pointer id.
                if (action == MotionEvent.ACTION_DOWN) {
                    LogUtils.d(TAG, "ACTION_DOWN");
                    pointTag = 1;
                } else {
                    LogUtils.d(TAG, "ACTION_POINTER_DOWN");
                    pointTag = 1;
                }
                mainPoint = calculatePoint(ev);
                int pointerId = ev.getPointerId(ev.getActionIndex());
                mHistoryPoints.put(pointerId, mainPoint);
                break;
            // Move events send inside the loop, so the shared send below skips them.
            case MotionEvent.ACTION_MOVE:
                LogUtils.d(TAG, "ACTION_MOVE");
                pointTag = 3;
                try {
                    for (int i = 0; i < ev.getPointerCount(); i++) {
                        int id = ev.getPointerId(i);
                        mainPoint = calculatePoint(ev, i);
                        sendMotionEvent(3, mainPoint);
                        mHistoryPoints.put(id, mainPoint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                LogUtils.d(TAG, "ACTION_POINTER_UP");
                pointTag = 2;
                mainPoint = calculateUpPointer(ev);
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d(TAG, "ACTION_UP");
                pointTag = 2;
                mainPoint = calculateUpPointer(ev);
                break;
            // Cancel releases every pointer with a move and an up, since no further up will come
            // for them.
            case MotionEvent.ACTION_CANCEL:
                LogUtils.d(TAG, "ACTION_CANCEL " + MotionEventCompat.getActionIndex(ev));
                pointTag = 2;
                for (int i = 0; i < ev.getPointerCount(); i++) {
                    mainPoint = calculatePoint(ev, i);
                    sendMotionEvent(3, mainPoint);
                    sendMotionEvent(2, mainPoint);
                    mHistoryPoints.remove(ev.getPointerId(i));
                }
                break;
            default:
                pointTag = 0;
        }

        // Down and up are sent once here with their tag; move and cancel were already sent per
        // pointer above.
        if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_CANCEL) {
            sendMotionEvent(pointTag, mainPoint);
        }
        return true;
    }

    /**
     * Moves to the lifting pointer's final spot before the caller sends the up, and forgets that
     * pointer.
     */
    private FPoint calculateUpPointer(MotionEvent ev) {
        FPoint mainPoint;
        mainPoint = calculatePoint(ev);
        sendMotionEvent(3, mainPoint);
        LogUtils.d(TAG, "send movePoint : " + mainPoint);
        int pointIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointIndex);
        mHistoryPoints.remove(pointerId);
        return mainPoint;
    }

    /**
     * The render view turns pixels into normalised video coordinates for the current orientation;
     * formatValue then keeps each value in [0, 0.9999].
     */
    private FPoint calculatePoint(MotionEvent ev, int pointIndex) {
        float x = MotionEventCompat.getX(ev, pointIndex);
        float y = MotionEventCompat.getY(ev, pointIndex);

        float fx, fy;
        if (mOrientation == ScreenOrientation.PORTRAIT) {
            fx = mRenderView.getPortaitX(x, y);
            fy = mRenderView.getPortaitY(x, y);
        } else {
            fx = mRenderView.getLandscapeX(x, y);
            fy = mRenderView.getLandscapeY(x, y);
        }

        FPoint point = new FPoint();
        point.x = formatValue(fx);
        point.y = formatValue(fy);
        return point;
    }

    private FPoint calculatePoint(MotionEvent ev) {
        int actionIndex = ev.getActionIndex();
        return calculatePoint(ev, actionIndex);
    }

    /**
     * 网络变化
     */
    private void notifyNetworkChanged() {
        // Acts only when the receiver has marked the network as down. The callback uses the plain
        // code 100099011, while the message text carries the cloud id: with id "c1", errorMsg is
        // the timeout text followed by "[100099011-c1]", and onPlayerError gets that text as its
        // first argument. Playback stops and the state becomes prompt.
        if (!isNetworkOk) {
            LogUtils.i(TAG, "===notifyNetworkChanged  showNetworkErrorPrompt  = " + getMetaInfoByKey("prompt_network_unavailable"));
            String errorCode = "100099011";
            if (mRequestManager != null && !TextUtils.isEmpty(mRequestManager.getCloudId())) {
                errorCode = errorCode + "-" + mRequestManager.getCloudId();
            }
            String errorMsg = getResources().getString(R.string.privilin_hmcp_net_timeout) + "[" + errorCode + "]";
            callbackHmcpError(new ErrorInfo().put("errorCode", "100099011").put("errorMessage", getResources().getString(R.string.privilin_hmcp_net_timeout)).put("errorMsg", errorMsg), 6);
            CountlyUtil.recordEvent("13506", errorMsg + ",notifyNetworkChanged");
            if (mListener != null) {
                mListener.onPlayerError(errorMsg, getResources().getString(R.string.privilin_hmcp_net_timeout));
            }
            if (null != mCloudFileManager) {
                mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
            }
            stopPlay(false, true);
            resetState();
            cancelRefreshStokenTask();
            long time_s = (System.currentTimeMillis() - startPlayTime) / 1000;
            sendSceneStopMessage(time_s, getContext().getString(R.string.privilin_hmcp_scene_network_off));
            mPlayerState = STATE_SHOW_PROMPT;
        }
    }

    /**
     * Sends one touch to the instance input socket. Coordinates are clamped to [0, 1] in place and
     * printed with four decimals in the US locale, so action 1 at (0.5, 1.2) becomes
     * "mouse:1:0.5000,1.0000". Without a socket manager only an error event is recorded.
     */
    public void sendMotionEvent(int actionType, FPoint point) {
        if (getWebSocketManager() != null) {
            if (point.x > 1) {
                point.x = 1;
            }
            if (point.x < 0) {
                point.x = 0;
            }
            if (point.y > 1) {
                point.y = 1;
            }
            if (point.y < 0) {
                point.y = 0;
            }
            String  sendEventContent = String.format(Locale.US,"mouse:%d:%.4f,%.4f",actionType,point.x,point.y);
            LogUtils.d(TAG, "==sendEventContent = " +  sendEventContent);
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, sendEventContent);
        } else {
            CountlyUtil.recordErrorEvent("sendMotionEvent() mWebSocketManager == null; " + currentStatusInfo() + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * Meeting point of the two start conditions. It always marks the cloud service as playing, but
     * starts play only when the connection is prepared and the game is not over. It then marks the
     * connection as playing, so a second call does nothing.
     */
    public void syncSpeedVsPlay() {
        CloudStateSend(STATE_PLAYING);
        curCloudServiceState = STATE_PLAYING;
        LogUtils.i(TAG, mIsFirstGetCloudService + ":" + mPlayerState + "--------------- = syncSpeedVsPlay = " + mBitRate+"=curConnectState="+curConnectState);
        if (curConnectState != STATE_CONNECT_PREPARED) {
            return;
        }
        if (mPlayerState == STATE_GAME_OVER) {
            return;
        }
        start2Play();
        curConnectState = STATE_PLAYING;
    }

    /**
     * Resets living support to unknown, then runs rePlay with all its guards.
     */
    @Override
    public void reconnection() {
        recordLifeCycleEvent("reconnection");
        LogUtils.e(TAG, "===reconnection ====" + curConnectState);
        setSupportLiving(-1);
        rePlay();
    }

    /**
     * 切换分辨率
     */
    private void onSwitchResolution(String resolutionId, int reason) {
        if (null != mRequestManager) {
            isNeedShowSwitchSuccess = true;
            mRequestManager.switchResolution(resolutionId, reason);
        } else {
            CountlyUtil.recordErrorEvent("onSwitchResolution() mRequestManager == null : " + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * Switches to the given resolution. It refuses during a pooled op4.5 wait, under exclusive
     * control, without a request manager, or when the manager's check 201 disallows the request.
     */
    @Override
    public boolean onSwitchResolution(int level, ResolutionInfo setResolution, int reason) {
        recordLifeCycleEvent("onSwitchResolution_level");
        if (isWaitStreamUrlPre()) {
            LogUtils.d(TAG, "onSwitchResolution cancel because pooled restart receive op4.5 but not receive op5");
            CountlyUtil.recordEvent("12200", "onSwitchResolution cancel because pooled restart receive op4.5 but not receive op5");
            return false;
        }
        // 当独占的时候，不允许切换
        if (isExchangeControl) {
            LogUtils.e(TAG, "exchange control, can not switch resolution!");
            onSwitchResolutionError();
            return false;
        }
        if (null == mRequestManager) {
            callbackSwitchResolutionFailed();
            CountlyUtil.recordErrorEvent("onSwitchResolution() mRequestManager == null : " + Log.getStackTraceString(new Throwable()));
            return false;
        }
        RequestPreCheck check = mRequestManager.preCheck(201);
        if (!check.requestAllow) {
            callbackSwitchResolutionFailed();
            CountlyUtil.recordErrorEvent("onSwitchResolution() failed, cause: quest pre check " + check);
            return false;
        }

        // A null resolution returns false after the checks. Otherwise the sockets drop, the switch
        // is requested, and a scene message records the source and target peak bitrates and
        // whether the switch was automatic.
        if (null != setResolution) {
            setSupportLiving(-1);
            resetState();
            mSetResolution = setResolution;
            disconnectSocketIo(true, true, true);
            isNeedShowSwitchSuccess = true;
            mRequestManager.switchResolution(setResolution.id, reason);

            String source = "";
            String id = "";
            if (null != mCurResolution) {
                source = mCurResolution.bitRate;
                id = mCurResolution.id;
                // source ends as the peak bitrate, replacing the bitRate assigned above.
                source = mCurResolution.peakBitRate;
            }

            com.alibaba.fastjson.JSONObject jsonObj = new com.alibaba.fastjson.JSONObject();
            jsonObj.put(getContext().getString(R.string.privilin_hmcp_scene_source), source);
            jsonObj.put(getContext().getString(R.string.privilin_hmcp_scene_des), setResolution.peakBitRate);
            jsonObj.put(getContext().getString(R.string.privilin_hmcp_scene_method), mSwitchAuto ? 1 : 0); // 0---码率由用户切换，1----码率自动切换

            sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_crst), jsonObj.toJSONString());

            // For a user switch, mBitRate is refreshed from the current bitrate; an automatic
            // switch keeps mBitRate. The auto flag is reset either way.
            if (!mSwitchAuto) {
                mBitRate = getCurrentBitRate(); // 自动切换码率由mBitRate统计切换前码率，手动切换码率由getCurrentBitRate统计切换前码率
            }
            mSwitchAuto = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean isSwitchAuto() {
        return mSwitchAuto;
    }

    @Override
    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    public int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public void setScreenWidth(int w) {
        screenWidth = w;
    }

    @Override
    public void setScreenHeight(int h) {
        screenHeight = h;
    }

    @Override
    public void play() {
        recordLifeCycleEvent("play");
        playInternal();
    }

    /**
     * Starts a session from scratch. Without network it reports 100099011 and returns; otherwise
     * it builds the managers, initialises the SDK and, on success, plays with the stored
     * parameters.
     */
    @Override
    public void startPlay() {
        recordLifeCycleEvent("startPlay");
        UiMessageSend(8, "");
        //如果网络是有异常，直接回调HMCPError
        if (getCurrentNetType() < 0) {
            callbackHmcpError(new ErrorInfo().put("errorCode", "100099011").put("errorMessage", getResources().getString(R.string.privilin_hmcp_net_error)), 6);
            CountlyUtil.recordEvent("13506", "100099011" + ",startPlay");
            return;
        }
        if (null == mRequestManager) {
            initManager();
        }

        mHmcpManager = HmcpManager.getInstance();
        mHmcpManager.init(getContext(), new OnInitCallBackListener() {
            @Override
            public void success() {
                String appName = mAppName;
                // play ignores calls while mAppName is set, so the name is moved to a local and
                // cleared before the call.
                mAppName = "";
                play(mOrientation, mHPlayTime, mPriority, mAppId, appName, mToken, mExtraId, -1.0f);
            }

            @Override
            public void fail(String msg) {
                LogUtils.i(TAG, "HmcpManager.init fail " + msg);
                if (null != mListener) {
                    mListener.onPlayerError("100000003", getResources().getString(R.string.Error_000003));
                }
            }
        });
    }

    /**
     * With a request manager, the ahead flag goes to it and the session replays; otherwise a full
     * startPlay runs.
     */
    @Override
    public void startPlay(boolean isAhead) {
        mIsAhead = isAhead;
        if (null != mRequestManager) {
            mRequestManager.setIsAhead(isAhead);
            rePlay();
        } else {
            startPlay();
        }
    }

    /**
     * 更新游戏进入云服务的数据(游戏界面UI所需数据)
     *
     * @param extras   游戏界面UI所需数据
     * @param listener 回调
     */
    @Override
    public void updateGameUID(Bundle extras, final OnUpdataGameUIDListener listener) {
        // Forwards the update. The stored cToken changes only after success and only when the
        // extras carry a non-empty one.
        if (null != mRequestManager) {
            mRequestManager.updateGameUID(extras, new OnUpdataGameUIDListener() {
                @Override
                public void success(boolean reconnect) {
                    if (null != listener) {
                        listener.success(reconnect);
                    }
                    if (!TextUtils.isEmpty(extras.getString("cToken"))) {
                        mToken = extras.getString("cToken");
                    }
                }

                @Override
                public void fail(String errorMessage) {
                    if (null != listener) {
                        listener.fail(errorMessage);
                    }
                }
            });
        } else {
            CountlyUtil.recordErrorEvent("updateGameUID() mRequestManager == null : " + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * 获取视频码流地址
     */
    @Override
    public String getInputUrl() {
        // Exposes the input URL only when BaseConstants.GET_INPUT is set; otherwise null.
        return BaseConstants.GET_INPUT ? mVInputUrl : null;
    }

    /**
     * 进入队列
     */
    @Override
    public void entryQueue() {
        // Joins the queue when the manager's check 201 allows it. Otherwise error callback 29 gets
        // "100201005", with "-<cid>" appended when known, together with the check message.
        if (null != mRequestManager) {
            RequestPreCheck check = mRequestManager.preCheck(201);
            if (!check.requestAllow) {
                String cid = getCid();
                String errorCode = "100201005";
                if (!TextUtils.isEmpty(cid)) {
                    errorCode = errorCode + "-" + cid;
                }
                String errorMessage = errorCode + "[entryQueue failed, cause: " + check.msg + "]";
                callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", errorMessage), 29);
                CountlyUtil.recordErrorEvent(errorMessage);
                LogUtils.e(TAG, errorCode);
                return;
            }
            mEntryQueue = true;
            mRequestManager.getCloudService(1, 0);
            CountlyUtil.recordEvent("12019");
        } else {
            CountlyUtil.recordErrorEvent("entryQueue() mRequestManager == null : " + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * 退出队列
     */
    @Override
    public void exitQueue() {
        // Only records the event; no queue request is sent.
        CountlyUtil.recordEvent("10039");
    }

    @Override
    public CloudPlayInfo getCloudPlayInfo() {
        return cloudPlayInfo;
    }

    /**
     * Null without a request manager.
     */
    @Override
    public ArrayList getNetText() {
        if (null != mRequestManager) {
            return mRequestManager.getNetText();
        }
        return null;
    }

    /**
     * Builds a latency snapshot from RTC frame delay info, copying the measured fps and frame
     * rates into the real fields. It returns null without a request manager or frame info.
     */
    @Override
    public VideoDelayInfo getClockDiffVideoLatencyInfo() {

        if (mRequestManager != null) {
            HmFrameDelayInfo hmFrameDelayInfo = mHmRtcAdapter.getFrameDelayInfo();
            if (hmFrameDelayInfo == null) {
                return null;
            }
            LogUtils.d(TAG, "hmFrameDelayInfo :" + hmFrameDelayInfo);
            RtcVideoDelayInfo rtcVideoDelayInfo = new RtcVideoDelayInfo(hmFrameDelayInfo, mClockDiffUse, false);
            rtcVideoDelayInfo.setBoardType(boardType);
            rtcVideoDelayInfo.setGameRealFps((int) (rtcVideoDelayInfo.getVideoFps()));
            rtcVideoDelayInfo.setRealFrameRateDecode(rtcVideoDelayInfo.getFrameRateDecode());
            rtcVideoDelayInfo.setRealFrameRateOutput(rtcVideoDelayInfo.getFrameRateOutput());
            LogUtils.d(TAG, "hmFrameDelayInfo :" + rtcVideoDelayInfo.toReportString());
            return rtcVideoDelayInfo;
        }
        return null;
    }

    @Override
    public boolean isNetworkOk() {
        return isNetworkOk;
    }

    @Override
    public VideoDelayInfo getReportDelayInfo() {
        if (videoViewDelayReportManager == null) {
            return null;
        }
        return videoViewDelayReportManager.getReportDelayInfo();
    }

    /**
     * Ignored in the background. The listener is kept so the start-living operation in
     * handleMessage can report its result, and the request goes out only with a request manager.
     */
    @Override
    public void startLiving(String mLiveParam, String platType, OnLivingListener mOnLivingListener) {
        if (isBackground)
            return;

        this.mOnLivingListener = mOnLivingListener;
        String mCid = HmcpManager.getInstance().getCloudId();
        if (mRequestManager != null) {
            mRequestManager.requestStartLiving(mCid, mLiveParam, platType, mOnLivingListener);
        }
    }

    /**
     * Same pattern as startLiving, for the stop-living result.
     */
    @Override
    public void stopLiving(String mCode, OnLivingListener mOnLivingListener) {
        if (isBackground)
            return;

        this.mOnLivingListener = mOnLivingListener;
        String mCid = HmcpManager.getInstance().getCloudId();
        if (mRequestManager != null) {
            mRequestManager.requestStopLiving(mCid, mCode, mOnLivingListener);
        }

    }

    /**
     * Ignored in the background; the pin code arrives later as a handleMessage operation for the
     * stored listener.
     */
    @Override
    public void getPinCode(OnContronListener mOnContronListener) {

        if (isBackground)
            return;

        this.mOnContronListener = mOnContronListener;
        String mCid = HmcpManager.getInstance().getCloudId();
        if (mRequestManager != null) {
            mRequestManager.requestPinCode(mCid, mOnContronListener);
        }

    }

    /**
     * Starts a session that controls another device. The client location is stored in static
     * request fields, and the control result callback sets mAppName from the package name, which
     * rePlay needs.
     */
    @Override
    public void contronPlay(String mContron, String mTime, String mLevelId, boolean isTest, String carrier
            , String province, String city, final OnContronListener mOnContronListener) {
        if (isBackground)
            return;

        HmcpManager.getInstance();
        if (!HmcpManager.INIT_SUCCESS) {
            if (mOnContronListener != null) {
                mOnContronListener.contronResult(false, getResources().getString(R.string.Error_000003));
            }
            return;
        }

        // Control flags make rePlay and access failures take the control path.
        resetState();
        isGetContron = true;
        isMasterCid = false;
        this.mOnContronListener = mOnContronListener;
        initManager();
        if (mRequestManager != null) {
            mRequestManager.setUserInfo(mUserInfo);
        } else {
            LogUtils.e(TAG, "mRequestManager is null!");
        }

        HmcpRequestManager.clientISP = carrier;
        HmcpRequestManager.clientProvince = province;
        HmcpRequestManager.clientCity = city;
        boolean test = !TextUtils.isEmpty("") && isTest;

        if (mRequestManager != null) {
            mRequestManager.requestContron(mContron, mTime, mLevelId, test, mOnContronListener, new OnGetContronResultListener() {
                @Override
                public void getContronResult(ContronResult mContronResult) {
                    // x86 games start without operate permission until a GET_CONTROL notice
                    // arrives in doOnMessage.
                    if (mContronResult != null) {
                        mAppName = mContronResult.pkgName;
                        if (IS_X86_GAME) {
                            mHasOperatePermission = false;
                        }
                    }
                }
            });
        } else {
            LogUtils.e(TAG, "mRequestManager is null!");
        }

    }

    /**
     * Derives living support from the codec. No frame info or codec name gives unknown, and h265
     * without forced h264 gives unsupported; otherwise the status from the stream data is
     * returned.
     */
    @Override
    public ELivingCapabilityStatus getLivingCapabilityStatus() {
        final HmFrameDelayInfo hmFrameDelayInfo = mHmRtcAdapter.getFrameDelayInfo();
        if (null == hmFrameDelayInfo) {
            return ELivingCapabilityStatus.UNKNOWN;
        } else {
            final String codecName = hmFrameDelayInfo.getCodecName();
            if (TextUtils.isEmpty(codecName)) {
                return ELivingCapabilityStatus.UNKNOWN;
            } else {
                // h265 且未强制 h264 时不支持直播
                if ("h265".equalsIgnoreCase(codecName) && !BaseConstants.CONFIG_FORCE_H264) {
                    return ELivingCapabilityStatus.UNSUPPORTED;
                } else {
                    return mLivingCapabilityStatus;
                }
            }
        }
    }

    @Override
    public boolean isTurnOffVideo() {
        return turnOffVideo;
    }


    @Override
    public HmcpPlayerListener getHmcpPlayerListener() {
        return mListener;
    }

    @Override
    public ScreenOrientation getScreenOrientation() {
        return mOrientation;
    }

    @Override
    public void setScreenOrientation(ScreenOrientation mOrientation) {
        this.mOrientation = mOrientation;
    }

    @Override
    public int getBitRate() {
        return mBitRate;
    }

    @Override
    public ResolutionInfo getCurResolution() {
        return mCurResolution;
    }

    @Override
    public ResolutionInfo getSetResolution() {
        return mSetResolution;
    }

    @Override
    public ResolutionInfo getResolutionInfo() {
        return resolutionInfo;
    }

    @Override
    public HashMap<String, String> getMetaInfos() {
        return mMetaInfos;
    }

    @Override
    public List<TipsInfo> getTipsInfo() {
        return mTipsInfo;
    }

    @Override
    public IntroImageInfo getIntroImageInfo() {
        return mIntroImageInfo;
    }

    @Override
    public List<ResolutionInfo> getResolutionList() {
        return mResolutionList;
    }

    @Override
    public String getAppName() {
        return mAppName;
    }

    @Override
    public boolean isLoadingShow() {
        return mLodingShow;
    }

    @Override
    public void setLoadingShow(boolean mLodingShow) {
        this.mLodingShow = mLodingShow;
    }

    @Override
    public void setPlayerState(int mPlayerState) {
        this.mPlayerState = mPlayerState;
    }

    /**
     * Net delay from the last report; it is 0 when not playing, when nothing was reported, or when
     * negative.
     */
    @Override
    public int getVideoLatency() {
        if (!isPlaying()) {
            return 0;
        }
        int delay = videoViewDelayReportManager != null && videoViewDelayReportManager.
                getReportDelayInfo() != null ? videoViewDelayReportManager.getReportDelayInfo().getNetDelay() : 0;
        return delay >= 0 ? delay : 0;
    }

    /**
     * Records event 15000 with the device id in base64; the cloud status code is added only for a
     * non-zero finish code.
     */
    @Override
    public void reportFinishInfo(int finishCode, String cid, String pkgName, String appChannel, String appVersion,
                                 String imei, String deviceId, String gameId) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("finishCode", finishCode);
        jsonObject.put("cid", cid);
        jsonObject.put("pkgName", pkgName);
        jsonObject.put("appChannel", appChannel);
        jsonObject.put("appVersion", appVersion);
        jsonObject.put("imei", imei);
        jsonObject.put("deviceId", StringUtils.encodeToBase64String(deviceId));
        jsonObject.put("gameId", gameId);
        if (finishCode != 0 && cloudPlayInfo != null) {
            jsonObject.put("statusCode", cloudPlayInfo.toStatusCode());
        }
        CountlyUtil.recordEvent("15000", jsonObject.toJSONString());
    }

    /**
     * 查询云游戏的状态码
     *
     * @return 状态码字符串
     */
    @Override
    public String getCloudPlayStatusCode() {
        // An empty string when there is no cloud play info.
        if (cloudPlayInfo != null) {
            return cloudPlayInfo.toStatusCode();
        }
        LogUtils.d(TAG, "cloudPlayInfo == null,return empty");
        return "";
    }

    /**
     * 屏幕亮度有效时，通过 mHmcpHandler 发送亮度消息
     */
    private void sendScreenBrightness() {
        // Only brightness values in (0, 1] are sent; 0 or less keeps the system brightness.
        float brightness = BaseConstants.SCREEN_BRIGHTNESS;
        if (brightness > 0f && brightness <= 1.0f) {
            android.os.Message message = android.os.Message.obtain();
            message.what = MSG_SET_SCREEN_BRIGHTNESS;
            message.obj = BaseConstants.SCREEN_BRIGHTNESS;
            mHmcpHandler.sendMessage(message);
        }
    }

    /**
     * Reads the system setting (0 to 255) and returns a fraction: 255 gives 1.0 and 128 about
     * 0.502. A failed read returns 0.
     */
    public float getScreenBrightness(Activity activity) {
        ContentResolver cr = activity.getContentResolver();
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            LogUtils.i(TAG, "setLight.screenBrightness = " + screenBrightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (screenBrightness / 255f);

    }

    /**
     * Handles keyboard commands from the instance. A start command applies the requested input
     * type and orientation, resends the keyboard height when the keyboard is already up, then
     * shows it. A stop command hides it.
     */
    public void onInputMessage(final String message) {
        LogUtils.i(TAG, "====onInputMessage=====" + message);
        if (TextUtils.isEmpty(message)) {
            LogUtils.e(TAG, "onInputMessage: no Message");
            return;
        }
        // 开启键盘
        if (message.startsWith("IME:StartIM")) {
            // The keyboard listener is set up on the first start command only.
            if (!isStartIM) {
                initKeyboardListener();
                isStartIM = true;
            }
            // 指令示例：IME:StartIM:cid:185:3
            try {
                // Fields 3 and 4 are the input type and orientation. With fewer than 5 fields only
                // an error is logged, and the keyboard still opens.
                String[] parts = message.split(":");
                if (parts.length > 4) {
                    String inputType = parts[3];
                    String orientation = parts[4];
                    if (!TextUtils.isEmpty(inputType)) {
                        LogUtils.i(TAG, "原 键盘类型:" + inputType);
                        LogUtils.i(TAG, "键盘方向:" + orientation);
                        // A type that is not a number throws, the catch below logs it, and the
                        // keyboard does not open.
                        int type = Integer.parseInt(inputType);

                        // 去掉密码类的输入变体
                        if ((type & EditorInfo.TYPE_TEXT_VARIATION_PASSWORD) == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD) {
                            // A remote password field must not turn the local keyboard into a
                            // hidden-text one. For 129, a text field (1) with the password
                            // variation (128), XOR clears 128 and leaves 1. Only the first
                            // matching variation is removed.
                            type ^= EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
                        } else if ((type & EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD) == EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD) {
                            type ^= EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD;
                        } else if ((type & EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                            type ^= EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                        } else if ((type & EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD) == EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                            type ^= EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                        }
                        // A type that becomes 0, such as 128 on its own, falls back to plain text.
                        if (type == 0) {
                            type = InputType.TYPE_CLASS_TEXT;
                        }

                        LogUtils.i(TAG, "去掉安全密码键盘后 键盘类型:" + type);
                        mHideView.setInputType(type);
                    }

                    // "0" asks for landscape and "3" for portrait; any other value keeps the
                    // orientation.
                    if (!TextUtils.isEmpty(orientation)) {
                        if (TextUtils.equals(orientation, "0")) {
                            setScreenOrientationForKeyboard(ScreenOrientation.LANDSCAPE);
                        } else if (TextUtils.equals(orientation, "3")) {
                            setScreenOrientationForKeyboard(ScreenOrientation.PORTRAIT);
                        }
                    }
                } else {
                    LogUtils.e(TAG, "键盘指令错误 StartIM command Error");
                }

                // 键盘已显示时发送键盘高度，然后显示键盘
                if (InputMethodUtil.isShowInput()) {
                    // The instance needs the keyboard height again for the new field, because the
                    // listener reports only when the keyboard state changes.
                    if (getWebSocketManager() != null) {
                        LogUtils.i(TAG, "保持键盘-键盘高度覆盖视频 百分比:" + mEventContent);
                        getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, mEventContent);
                    }
                }
                // Showing the keyboard also tells the host app through callbackLocalKeyboardShow.
                InputMethodUtil.showInput(mHideView);
                callbackLocalKeyboardShow();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "开启键盘命令异常:" + message);
            }
        } else if (message.startsWith("stopIM")) {
            // The hide itself reaches the keyboard listener, which tells the instance and restores
            // the orientation.
            InputMethodUtil.hideInput();
        }
    }

    /**
     * Test hook. It drops the input socket and appends "abc" to mVInputUrl, so reconnects use the
     * changed URL, then refreshes without stopping the stream unless maintenance or game over
     * applies.
     */
    @Override
    public void disconnectWSTest() {
        if (getWebSocketManager() != null) {
            getWebSocketManager().disconnect2Instance();
            mVInputUrl += "abc";
            if (!SASS_SERVER_MAINTENANCE && mPlayerState != STATE_GAME_OVER) {
                resetState();
                refreshStoken(0, "InstanceSocket connect lost", false);
                LogUtils.d(TAG, "refresh token");
            }
        }
    }

    @Override
    public String getStreamingDomain() {
        if (!TextUtils.isEmpty(mCoTurnUrl)) {
            String[] parts = mCoTurnUrl.split(":");
            if (parts.length == 3) {
                return parts[1];
            } else if (parts.length > 1) {
                return mCoTurnUrl.replace(parts[0] + ":", "").replace(":" + parts[parts.length - 1], "");
            }
        }
        return null;
    }//判断删除建是否已经放开

    @Override
    public void setStreamTypeChangeListener(OnStreamTypeChangeListener onStreamTypeChangeListener) {
        mOnStreamTypeChangeListener = onStreamTypeChangeListener;
    }

    /**
     * Hands the session to the RTMP player. The switch data carries the cloud id, play data,
     * resolution, a copy of the cloud play status and the ext param. The view then releases
     * without stopping the cloud service and calls the listener, which must have been set with
     * setStreamTypeChangeListener.
     */
    @Override
    public void changeStreamType(int apkTYPE, PlayStreamPayloadData playData) {
        if (mRequestManager != null) {
            SwitchStreamTypeData switchStreamTypeData = new SwitchStreamTypeData();
            switchStreamTypeData.mCloudId = mRequestManager.getCloudId();
            switchStreamTypeData.streamType = StreamType.RTMP;
            switchStreamTypeData.apkType = apkTYPE;
            switchStreamTypeData.playData = playData;
            switchStreamTypeData.resolutionId = playData.resolution;
            switchStreamTypeData.cloudPlayInfo = new CloudPlayInfo();
            switchStreamTypeData.cloudPlayInfo.syncStatus(cloudPlayInfo);
            String jsonObject = getExtParam();
            switchStreamTypeData.extParam = jsonObject;
            // isChangeStreamType is true only during the release and the listener call, so a
            // playRequest made then carries the flag.
            isChangeStreamType = true;
            releaseNotStop();
            mOnStreamTypeChangeListener.onChange(switchStreamTypeData);
            isChangeStreamType = false;
        }
    }

    /**
     * Like release, but the cloud service is not stopped and no stop event is recorded; the player
     * is marked game over.
     */
    @Override
    public void releaseNotStop() {
        mPlayerState = STATE_GAME_OVER;
        cancelRefreshStokenTask();
        stopRomRecord();
        disconnectWebSocket();
        cleanTimer();
        stopPlay();
        resetState();
        mFrameDataProxy.setHmFrameCallback(null);
        mFrameDataProxy.reset();
    }

    /**
     * Sends recording data on the ws server socket only while it is connected; otherwise the bytes
     * are dropped.
     */
    @Override
    public void sendWsMessageRecord(byte[] byteBuffer) {
        BaseWebSocketManager.WebSocketType ws_server = BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        if (getWebSocketManager() != null && getWebSocketManager().isConnect(ws_server)) {
            getWebSocketManager().sendBinaryMessage(ws_server, byteBuffer);
        }
    }

    /**
     * 实例链接成功后，处理事件
     */
    private void onInstanceConnected() {
        // A joystick already present at connect time is announced at once, so later gamepad events
        // do not announce it again.
        if (joyStickInsert()) {
            sendMessageToInstance("startGamePad:");
            gamepadEventDetected = true;
        }
        GamePadManager.getInstance().sendStartAllGamepad(getWebSocketManager(), mAppContext);
        sendBattleGamePadStart(mBattleMode);
    }

    /**
     * True when any input device reports a joystick source.
     */
    public boolean joyStickInsert() {
        InputManager inputManager = (InputManager) getContext().getSystemService(Context.INPUT_SERVICE);
        int[] deviceIds = inputManager.getInputDeviceIds();
        for (int i = 0; i < deviceIds.length; i++) {
            InputDevice device = inputManager.getInputDevice(deviceIds[i]);
            if (isJoystick(device)) {
                return true;
            }
        }
        return false;
    }

    public boolean isJoystick(InputDevice device) {
        if (device == null) {
            LogUtils.d(TAG, "isJoystick: InputDevice is null");
            return false;
        } else {
            LogUtils.d(TAG, "isJoystick: " + device.getName() + ", source: " + device.getSources());
            return (device.getSources() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
        }
    }

    /**
     * True when any attached USB device counts as a gamepad by isGamePad.
     */
    public boolean hidDeviceInsert() {
        UsbManager manager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceList.values().iterator();

        while (iterator.hasNext()) {
            UsbDevice device = iterator.next();
            LogUtils.i(TAG, String.format(Locale.US, "hidDeviceInser inserted device: %s", device.toString()));
            if (isGamePad(device)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mode 4 handles only gamepad buttons: they are announced once with "startGamePad:" and mapped
     * to touches. In other modes keys are sent as keyboard events. The method always returns
     * false, so the event keeps its default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d(TAG, "onKeyDown -----------: " + keyCode + ", " + event.getKeyCode()
                + "\n event: " + event.getKeyCharacterMap()
                + "\n characters: " + event.getCharacters()
                + "\n unicode: " + event.getUnicodeChar()
                + "\n source: " + event.getSource()
                + "\n string: " + event.toString()
                + "\n scan: " + event.getScanCode()
                + "\n number: " + event.getNumber());
        // Any other key in mode 4 is left to the system without being sent.
        if (mCurrentInputMode == 4) {
            if (KeyEvent.isGamepadButton(keyCode)) {
                if (!gamepadEventDetected) {
                    gamepadEventDetected = sendMessageToInstance("startGamePad:");
                }
                LogUtils.e(TAG, "onKeyDown -----------:KeyEvent.isGamepadButton(keyCode) " + keyCode);
                mappingProcessKey(event, 1);
            } else {
                return false;
            }
        } else {
            // While DEL is held, the text watcher must not send a second backspace for the removed
            // character.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                isDelListen = false;
            }
            // When interceptKey claims the key, nothing is sent.
            if (interceptKey(keyCode))
                return false;
            // A known PASS key number goes out as "keyDown"; keys without one go out by name with
            // "1".
            int keyNo = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
            if (keyNo != 0) {
                sendKeyboardEvent("keyDown", keyNo);
            } else {
                sendKeyboardEvent("1", KeyEvent.keyCodeToString(event.getKeyCode()));
            }
        }
        return false;
    }

    /**
     * Mirror of onKeyDown: "keyUp" or "0", and action 2 for mapped buttons. Releasing DEL lets the
     * text watcher send backspaces again.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.d(TAG, "onKeyUp -----------: " + keyCode);
        if (mCurrentInputMode == 4) {
            if (KeyEvent.isGamepadButton(keyCode)) {
                if (!gamepadEventDetected) {
                    gamepadEventDetected = sendMessageToInstance("startGamePad:");
                }
                LogUtils.e(TAG, "onKeyup -----------:KeyEvent.isGamepadButton(keyCode) " + keyCode);
                mappingProcessKey(event, 2);
            } else {
                return false;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                isDelListen = true;
            }
            if (interceptKey(keyCode))
                return false;
            int keyNo = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
            if (keyNo != 0) {
                sendKeyboardEvent("keyUp", keyNo);
            } else {
                sendKeyboardEvent("0", KeyEvent.keyCodeToString(event.getKeyCode()));
            }
        }

        return false;

    }

    /**
     * A stream is usable over RTC only when signal URL, TURN URL and room id are all non-empty; a
     * missing payload, data or webRtcInfo gives false.
     */
    private boolean isRtcValidate(PlayStreamPayload payload) {
        if (payload == null) {
            return false;
        }
        if (payload.data != null) {
            if (payload.data.webRtcInfo != null) {
                WebRtcInfo webRtcInfo = payload.data.webRtcInfo;
                boolean valid = !TextUtils.isEmpty(webRtcInfo.signalUrl)
                        && !TextUtils.isEmpty(webRtcInfo.coTurnUrl)
                        && !TextUtils.isEmpty(webRtcInfo.roomId);
                return !valid ? false : true;
            }
        }
        return false;
    }

    /**
     * A device is a gamepad when its vendor and product ids match the known list.
     */
    public boolean isGamePad(UsbDevice device) {
        for (GamePadId gamePad : __GAME_PAD_LIST) {
            if ((gamePad.vendorId == device.getVendorId()) && (gamePad.productId == device.getProductId())) {
                return true;
            }
        }
        // Otherwise any interface with the USB HID class is enough, so keyboards and mice count
        // too.
        int i = 0;
        while (i < device.getInterfaceCount()) {
            // USB HID interface class
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Starts moving the d-pad point: a countdown of 80 ms ticking every 20 ms. Each tick offsets
     * the point by one more quarter of the range, so for right with x 0.30 and rx 0.1 successive
     * ticks reach 0.325, 0.35, 0.375 and 0.40.
     */
    public void startDpadTimer(int keycode, PointCoord coord) {
        LogUtils.e(TAG, "===startTimer ====");
        if (dpadtimer == null) {
            dpadtimer = new DpadTimer(80, 20, keycode, coord);
            dpadtimer.start();
        }
    }

    /**
     * Cancelling and setting the field to null lets the next startDpadTimer create a new timer.
     */
    public void cleanDpadTimer() {
        if (dpadtimer != null) {
            LogUtils.e("mTimeOutTask", "cleanTimer");
            dpadtimer.cancel();
            dpadtimer = null;
        }
    }

    /**
     * Records event 13001 with "1" for the gamepad announcement and "0" otherwise. true only means
     * a socket manager existed to send the text.
     */
    public boolean sendMessageToInstance(String message) {
        if ("startGamePad:".equals(message)) {
            CountlyUtil.recordEvent("13001", "1");
        } else {
            CountlyUtil.recordEvent("13001", "0");
        }

        if (getWebSocketManager() != null) {
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, message);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Unversioned mappings use ButtonMappings through processKey; versioned ones use
     * mappingEventMap through processKey2.
     */
    public void mappingProcessKey(KeyEvent event, int action) {
        LogUtils.e(TAG, "onKeyDown -----------:mappingProcessKey  mappingVersion" + mappingVersion);
        if (TextUtils.isEmpty(mappingVersion)) {
            processKey(event, action);
        } else {
            processKey2(event, action);
        }
    }

    /**
     * Sends a mapped button as a touch at its point; key repeats and missing mappings are ignored.
     * Without a right-stick mapping, the first pressed button becomes the R2 anchor that the right
     * stick then moves.
     */
    public boolean processKey(KeyEvent event, int action) {
        if (event.getRepeatCount() != 0 || mCurrentButtonMappings == null) {
            return false;
        }
        int keyCode = event.getKeyCode();
        // Toggle whether we're in fn mode
        if (mCurrentButtonMappings.buttonFn == keyCode) {
            // The Fn button only changes mFnDown and sends nothing.
            if (action == 1) {
                mFnDown = true;
            } else {
                mFnDown = false;
            }
            return true;
        }

        PointCoord buttonToUse = getMapPointCoord(keyCode);

        // If there's no action for this button, do nothing
        if (buttonToUse == null) {
            return false;
        }

        if (mTrackBallR == null) {
            // The anchor is taken only when no other key holds it; its down still goes out below,
            // at the button's own point.
            if ((action == 1) && (mTrackBallRZ.keyCode == 0)) {
                mTrackBallRZ.oX = buttonToUse.x;
                mTrackBallRZ.oY = buttonToUse.y;
                mTrackBallRZ.x = mTrackBallRZ.oX;
                mTrackBallRZ.y = mTrackBallRZ.oY;
                mTrackBallRZ.keyCode = keyCode;
            } else if ((action == 2) && (mTrackBallRZ.keyCode == keyCode)) {
                // The release goes out at the spot the right stick moved the anchor to, not at the
                // button's point.
                mTrackBallRZ.keyCode = 0;
                sendMotionEvent(action, new AbsIjkVideoView.FPoint(mTrackBallRZ.x, mTrackBallRZ.y));
                cacheModeMapEvent(action, mTrackBallRZ.x, mTrackBallRZ.y, null);
                return true;
            }
        }

        // A sent press or release is also cached, so playback can release it later.
        boolean sent = sendMotionEvent(action, buttonToUse);
        if (sent) {
            cacheModeMapEvent(action, buttonToUse.x, buttonToUse.y, null);
        }
        return sent;
    }

    /**
     * Codes 994 to 997 are the direction codes mappingProcessDpad builds from the hat.
     */
    public PointCoord getMapPointCoord(int keyCode) {
        PointCoord buttonToUse;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A: // 96
                buttonToUse = mCurrentButtonMappings.buttonA;
                break;
            case KeyEvent.KEYCODE_BUTTON_B: // 97
                buttonToUse = mCurrentButtonMappings.buttonB;
                break;
            case KeyEvent.KEYCODE_BUTTON_X: // 99
                buttonToUse = mCurrentButtonMappings.buttonX;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y: // 100
                buttonToUse = mCurrentButtonMappings.buttonY;
                break;
            case KeyEvent.KEYCODE_BUTTON_L1: // 102
                buttonToUse = mCurrentButtonMappings.buttonL1;
                break;
            case KeyEvent.KEYCODE_BUTTON_R1: // 103
                buttonToUse = mCurrentButtonMappings.buttonR1;
                break;
            case KeyEvent.KEYCODE_BUTTON_L2: // 104
                buttonToUse = mCurrentButtonMappings.buttonL2;
                break;
            case KeyEvent.KEYCODE_BUTTON_R2: // 105
                buttonToUse = mCurrentButtonMappings.buttonR2;
                break;
            // custom direction key codes
            case 994:
                buttonToUse = mCurrentButtonMappings.buttonRight;
                break;
            case 995:
                buttonToUse = mCurrentButtonMappings.buttonLeft;
                break;
            case 996:
                buttonToUse = mCurrentButtonMappings.buttonDown;
                break;
            case 997:
                buttonToUse = mCurrentButtonMappings.buttonUp;
                break;
            default:
                buttonToUse = null;
        }
        return buttonToUse;
    }

    public boolean MappingEventMapIsEmpty() {
        return (mappingEventMap == null) || mappingEventMap.isEmpty();
    }

    /**
     * Remembers held mapped presses for later release. Plain points are keyed by their coordinates
     * joined as text, 0.5 and 0.25 giving "0.50.25", and store a ready release message
     * "mouse:2:...". The stick and d-pad points are recognised by identity and stored under fixed
     * names; action 2 removes the entry.
     */
    public void cacheModeMapEvent(int action, float x, float y, PointCoord pointCoord) {
        String key = "" + x + y;
        if (action == 1) {
            if (pointCoord == null) {
                String strMessage = String.format(Locale.US, "mouse:%d:%.4f,%.4f", 2, x, y);
                mapModeEventMap.put(key, strMessage);
            } else if (pointCoord == buttonDirection) {
                mapModeEventMap.put("dpadDirection", key);
            } else if (pointCoord == mTrackBallL) {
                mapModeEventMap.put("trackBallL", key);
            } else if (pointCoord == mTrackBallR) {
                mapModeEventMap.put("trackBallR", key);
            }
        } else if (action == 2) {
            if (pointCoord == null) {
                mapModeEventMap.remove(key);
            } else if (pointCoord == buttonDirection) {
                mapModeEventMap.remove("dpadDirection");
            } else if (pointCoord == mTrackBallL) {
                mapModeEventMap.remove("trackBallL");
            } else if (pointCoord == mTrackBallR) {
                mapModeEventMap.remove("trackBallR");
            }
        }
    }

    /**
     * Same cache for versioned mapping, keyed by the key code or the Fn combination code and
     * holding the release message.
     */
    public void cacheModeMapEvent2(int action, float x, float y, int keycode) {
        if (action == 1) {
            String strMessage = String.format(Locale.US, "mouse:%d:%.4f,%.4f", 2, x, y);
            mapFnModeEventMap.put(keycode, strMessage);
        } else if (action == 2) {
            mapFnModeEventMap.remove(keycode);
        }
    }

    /**
     * Versioned key mapping. Fn keys are kept in press order in fnList. With Fn held, a key looks
     * up keyCode + fn * 1000 for each held Fn key, from last to first, so Fn 102 with key 96 uses
     * 102096. Entries with a point list start multi-point playback, and nothing else is sent while
     * playback runs. Always returns false.
     */
    public boolean processKey2(KeyEvent event, int action) {
        if (event.getRepeatCount() != 0 || MappingEventMapIsEmpty()) {
            return false;
        }
        int keyCode = event.getKeyCode();
        PointCoord buttonToUse = mappingEventMap.get(keyCode);

        // If there's no action for this button, do nothing
        if (buttonToUse == null) {
            return false;
        }
        if (buttonToUse.isFn) {
            // Toggle whether we're in fn mode
            if (action == 1) {
                mFnDown = true;
                fnList.add(keyCode);
            } else {
                // Only releasing the first Fn key pops it and releases its combination presses; Fn
                // mode ends when the list is empty.
                if (fnList.size() > 0) {
                    if (fnList.get(0) == keyCode) {
                        fnList.remove(0);
                        cleanFnModeMapEvent(keyCode, true);
                    }
                }
                if (fnList.isEmpty()) {
                    mFnDown = false;
                }
            }
        } else {
            if (action == 1) {
                if (mFnDown) {
                    boolean fnPressed = false;
                    int i = fnList.size();
                    while (i > 0) {
                        // Combination keys are built from the last-pressed Fn key backwards, and
                        // each match is sent.
                        int key = keyCode + (fnList.get(i - 1) * 1000);
                        if (mappingEventMap.containsKey(key)) {
                            buttonToUse = mappingEventMap.get(key);  //Fn点映射
                            if (buttonToUse != null) {
                                // A combination with a point list starts playback and is not
                                // counted as a pressed combination.
                                if (buttonToUse.pointList != null && buttonToUse.pointList.size() > 0) {
                                    if (!morePointIsRun) {
                                        sendMorePointEvent(buttonToUse, action);
                                    }
                                    i--;
                                    continue;
                                }
                            }
                            if (!morePointIsRun) {
                                if (!fnPressed) {
                                    fnPressed = true;
                                }
                                sendMappingEvent(buttonToUse, action, key);
                            }
                        }
                        i--;
                    }
                    // Without a sent Fn combination, the key falls back to a single mapping.
                    if (!fnPressed && !morePointIsRun) {
                        sendMappingEvent(buttonToUse, action, keyCode);  //单点映射
                    }
                } else {
                    // Without Fn, a point list starts playback and a plain entry is sent under the
                    // mapped point's own keyCode.
                    if (buttonToUse.pointList != null && buttonToUse.pointList.size() > 0) {
                        if (!morePointIsRun) {
                            sendMorePointEvent(buttonToUse, action);
                        }
                        return false;
                    } else {
                        if (!morePointIsRun) {
                            sendMappingEvent(buttonToUse, action, buttonToUse.keyCode);
                        }
                    }
                }
            } else {
                // Releasing a normal key releases every cached press whose low three digits equal
                // its code, plain or combined.
                if (!morePointIsRun) {
                    cleanFnModeMapEvent(keyCode, false);
                }
            }
        }
        return false;
    }

    /**
     * Builds a synthetic event for hat codes; processKey2 reads only the key code and the repeat
     * count, which is 0 here.
     */
    public void processKey2(int keyCode, int action) {
        KeyEvent event = new KeyEvent(action, keyCode);
        processKey2(event, action);
    }

    /**
     * On press it first releases every cached touch, so playback starts from a clean screen, then
     * plays the point list on a new MorePointThread. Releases do nothing. Always returns false.
     */
    public boolean sendMorePointEvent(PointCoord coord, int action) {
        if (action == 1) {
            setMorePointIsRun(true);
            for (String key : mapModeEventMap.keySet()) {
                clearMapModeEvent(key);
            }
            mapModeEventMap.clear();

            for (int key : mapFnModeEventMap.keySet()) {
                clearMapModeEvent2(key);
            }
            mapFnModeEventMap.clear();

            // The thread clears morePointIsRun when it finishes, which lets key and stick input
            // through again.
            MorePointThread thread = new MorePointThread(coord);
            thread.start();
        }

        return false;
    }

    /**
     * Sends the release for one cached entry. The named points get a move and an up at their
     * point; the multi-point entry replays its stored "x,y" as a move and an up; any other key
     * sends its stored release message.
     */
    public void clearMapModeEvent(String key) {
        if (getWebSocketManager() == null) {
            CountlyUtil.recordErrorEvent("clearMapModeEvent() mWebSocketManager == null; " + currentStatusInfo() + Log.getStackTraceString(new Throwable()));
            return;
        }
        if ("dpadDirection".equals(key)) {
            sendMotionEvent(3, dpadPoint);
            sendMotionEvent(2, dpadPoint);
        } else if ("trackBallL".equals(key)) {
            sendMotionEvent(3, mTrackBallL);
            sendMotionEvent(2, mTrackBallL);
        } else if ("trackBallR".equals(key)) {
            sendMotionEvent(3, mTrackBallR);
            sendMotionEvent(2, mTrackBallR);
        } else if ("trackBallRMove".equals(key)) {
            sendMotionEvent(3, mTrackBallR);
            sendMotionEvent(2, mTrackBallR);
        } else if ("morePointMove".equals(key)) {
            // The stored value is "x,y" text, so it is put into the message as is.
            String move = mapModeEventMap.get(key);
            String strMessage = String.format(Locale.US, "mouse:%d:%s", 3, move);
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, strMessage);

            String touch = mapModeEventMap.get(key);
            String strMessage2 = String.format(Locale.US, "mouse:%d:%s", 2, touch);
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, strMessage2);
        } else {
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, mapModeEventMap.get(key));
        }
    }

    public void setMorePointIsRun(boolean isRun) {
        morePointIsRun = isRun;
    }

    /**
     * For a normal release (isComb false), collects cached keys whose last three digits match the
     * key code, e.g. 96 and 102096 for key code 96, and sends an up for each through its mapping.
     * With isComb true the list stays empty and nothing is sent.
     */
    public void cleanFnModeMapEvent(int keycode, boolean isComb) {
        LogUtils.d(TAG, "cleanFnModeMapEvent keycode:" + keycode + " isfn" + isComb);
        ArrayList<Integer> list = new ArrayList<>();
        for (int key : mapFnModeEventMap.keySet()) {
            if (keycode == (isComb ? (key / 1000) : (key % 1000))) {
                if (!isComb) {
                    list.add(key);
                }
            }
        }

        if (list.size() < 1) {
            return;
        }
        for (int key : list) {
            sendMappingEvent(mappingEventMap.get(key), 2, key);
        }
    }

    /**
     * Sends a versioned mapped press or release and caches it under key. The R2 anchor rule of
     * processKey applies here too, keyed by the mapped point's own keyCode.
     */
    public boolean sendMappingEvent(PointCoord buttonToUse, int action, int key) {
        LogUtils.e("HmcpVideoView", "onKeyDown -----------:cleanFnModeMapEvent 0" + key + " coord: " + buttonToUse + " actionType" + action + " mTrackBallR==null：" + (mTrackBallR == null));
        // A null point skips the anchor handling and then sends nothing below.
        if ((buttonToUse != null) && (mTrackBallR == null)) {
            if ((action == 1) && (mTrackBallRZ.keyCode == 0)) {
                mTrackBallRZ.oX = buttonToUse.x;
                mTrackBallRZ.oY = buttonToUse.y;
                mTrackBallRZ.x = mTrackBallRZ.oX;
                mTrackBallRZ.y = mTrackBallRZ.oY;
                mTrackBallRZ.keyCode = buttonToUse.keyCode;
            } else if ((action == 2) && (mTrackBallRZ.keyCode == buttonToUse.keyCode)) {
                mTrackBallRZ.keyCode = 0;
                sendMotionEvent(action, new AbsIjkVideoView.FPoint(mTrackBallRZ.x, mTrackBallRZ.y));
                cacheModeMapEvent(action, mTrackBallRZ.x, mTrackBallRZ.y, null);
                cacheModeMapEvent2(action, buttonToUse.x, buttonToUse.y, key);
                LogUtils.d(TAG, "cacheModeMapEvent cacheModeMapEvent2");
                return true;
            }
        }

        boolean sent = sendMotionEvent(action, buttonToUse);
        if (sent && buttonToUse != null) {
            cacheModeMapEvent2(action, buttonToUse.x, buttonToUse.y, key);
            LogUtils.d(TAG, "cacheModeMapEvent2");
        }

        return sent;
    }

    //键盘组合映射方法
    public boolean sendKeboardEvent(PointCoord buttonToUse, int action, int key) {
        // Keyboard combination path: sends and caches without the R2 anchor handling.
        LogUtils.e("HmcpVideoView", "sendKeboardEvent -----------:cleanFnModeMapEvent 0" + key + " coord: " + buttonToUse + " actionType" + action + " mTrackBallR==null：" + (mTrackBallR == null));
        boolean sent = sendMotionEvent(action, buttonToUse);
        if (sent) {
            cacheModeMapEvent2(action, buttonToUse.x, buttonToUse.y, key);
            LogUtils.d(TAG, "cacheModeMapEvent2");
        }
        return sent;
    }

    /**
     * Sends the cached release message for one key code.
     */
    public void clearMapModeEvent2(int key) {
        if (getWebSocketManager() == null) {
            return;
        }
        String message = mapFnModeEventMap.get(key);
        getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, message);
    }

    /**
     * Wraps a mapped point in a new FPoint, so clamping never changes the mapping; a null point
     * sends nothing and returns false.
     */
    public boolean sendMotionEvent(int action, PointCoord coord) {
        if (coord != null) {
            AbsIjkVideoView.FPoint point = new AbsIjkVideoView.FPoint(coord.x, coord.y);
            sendMotionEvent(action, point);
            return true;
        }
        return false;
    }

    /**
     * Mouse input is reported as an input device. During multi-point playback all further generic
     * input is ignored.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // mouse source
        if ((event.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {
            sendInputDevice(INPUT_DEVICE_KEY_MOUSE, 1);
        }
        // Returning false while playback runs leaves the event unhandled by this view.
        if (morePointIsRun) {
            return false;
        }
        // joystick source moving
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK && event.getAction() == MotionEvent.ACTION_MOVE) {
            // The first joystick move announces the gamepad; the flag is set only when the text
            // could be sent.
            if (!gamepadEventDetected && sendMessageToInstance("startGamePad:")) {
                gamepadEventDetected = true;
            }
            sendInputDevice(INPUT_DEVICE_GAMEPAD, 1);
            // Batched history samples are processed oldest first, then the current sample (-1), so
            // no stick step is lost.
            int historySize = event.getHistorySize();
            for (int i = 0; i < historySize; i++) {
                processJoystickInput(event, i);
            }
            processJoystickInput(event, -1);
            return true;
        }
        return super.onGenericMotionEvent(event);
    }


    /**
     * Reads both sticks and the hat, with dead zones applied. In mapping mode 4 the sticks drive
     * touch points and the hat drives mapped directions; in standard mode 1 changed axes are sent
     * raw as "gamePad:" messages.
     */
    public void processJoystickInput(MotionEvent event, int historyPos) {

        // Events without a device are skipped, since the dead zones come from the device.
        InputDevice mInputDevice = event.getDevice();
        if (null == mInputDevice){
            return;
        }
        // 摇杆
        float x = getCenteredAxis(event, mInputDevice, MotionEvent.AXIS_X, historyPos);
        float y = getCenteredAxis(event, mInputDevice, MotionEvent.AXIS_Y, historyPos);
        float z = getCenteredAxis(event, mInputDevice, MotionEvent.AXIS_Z, historyPos);
        float rz = getCenteredAxis(event, mInputDevice, MotionEvent.AXIS_RZ, historyPos);

        // 十字键
        float hatX = getCenteredAxis(event, mInputDevice,
                MotionEvent.AXIS_HAT_X, historyPos);
        float hatY = getCenteredAxis(event, mInputDevice,
                MotionEvent.AXIS_HAT_Y, historyPos);


        // 映射模式 MODE_4
        if (mCurrentInputMode == 4) {
            // The formatted values are only logged.
            String sp = String.format(Locale.US, "mode map:%.4f:%.4f:%.4f:%.4f", x, y, hatX, hatY);
            LogUtils.d(TAG, "processJoystickInput: " + sp);
            // 左摇杆
            if (mTrackBallL != null) {
                // Deflection: status 0 sends a fresh down, status 2 continues the held touch, and
                // any pending release task is cancelled.
                if (!(x == 0 && y == 0)) {
                    if (mAxisStatus != 1) {
                        LogUtils.d("ButtonMapp", "mAxisStatus == ACTION_DOWN_TYPE: " + sp);
                        if (mAxisStatus == 0) {
                            sendMotionEvent(1, mTrackBallL);
                            cacheModeMapEvent(1, 0, 0, mTrackBallL);
                        }
                        cancelTimer(mTrackBallTask);
                        mAxisStatus = 1;
                        if (!TrackBallUtil.distencePC(x, y)) {
                            String[] strings = TrackBallUtil.getPCdistence(x, y);
                            x = Float.parseFloat(strings[0]);
                            y = Float.parseFloat(strings[1]);
                        }
                        // In portrait the stick axes are rotated. With centre (0.2, 0.7), rx 0.1,
                        // ry 0.18 and the stick fully right (x 1, y 0), landscape gives (0.3, 0.7)
                        // and portrait gives (0.2, 0.52).
                        if (mOrientation == ScreenOrientation.PORTRAIT) {
                            sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallL.x +
                                    (mTrackBallL.rx * y),
                                    mTrackBallL.y - (mTrackBallL.ry * x)));

                        } else {
                            sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallL.x +
                                    (mTrackBallL.rx * x),
                                    mTrackBallL.y + (mTrackBallL.ry * y)));

                        }
                    } else {
                        // While held, each move is offset from the centre by the scaled stick
                        // value; values TrackBallUtil.distencePC rejects are replaced by its
                        // getPCdistence result.
                        if (TrackBallUtil.distencePC(x, y)) {
                            sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallL.x +
                                    (mTrackBallL.rx * x),
                                    mTrackBallL.y + (mTrackBallL.ry * y)));

                        } else {
                            String[] strings = TrackBallUtil.getPCdistence(x, y);
                            float pcDistanceX = Float.parseFloat(strings[0]);
                            float pcDistanceY = Float.parseFloat(strings[1]);
                            sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallL.x +
                                    (mTrackBallL.rx * pcDistanceX),
                                    mTrackBallL.y + (mTrackBallL.ry * pcDistanceY)));
                        }
                    }
                } else { //回归初始状态

                    // Back at centre, the touch moves to the centre and TrackBallTask waits
                    // TRACK_BALL_TASK_TIMER before releasing it.
                    if (mAxisStatus == 1) {
                        mAxisStatus = 2;
                        sendMotionEvent(3, mTrackBallL);
                        cancelTimer(mTrackBallTask);
                        mTrackBallTask = new TrackBallTask(BaseConstants.TRACK_BALL_TASK_TIMER, BaseConstants.TRACK_BALL_TASK_TIMER);
                        mTrackBallTask.start();
                    }
                }
            }

            // 右摇杆
            if (mTrackBallR != null) {
                // Right stick: the first deflection sends a down. In move mode
                // TrackBallRMoveThread then keeps moving the point; otherwise the point follows
                // the stick offset.
                if (!(z == 0 && rz == 0)) {
                    if (mAxisStatusR != 1) {
                        mAxisStatusR = 1;
                        // Both branches press at the right-stick point; move mode also starts the
                        // thread with the current stick values.
                        if (!mTrackBallRMove) {//非第一视角锁定状态
                            sendMotionEvent(1, mTrackBallR);
                            cacheModeMapEvent(1, 0, 0, mTrackBallR);
                        } else {
                            sendMotionEvent(1, mTrackBallR);
                            sendTrackBallRMove(true, z, rz);
                            cacheModeMapEvent(1, 0, 0, mTrackBallR);
                        }
                    } else {

                        // Missing ranges default to 0.18 on both axes the first time the stick
                        // moves while held.
                        if (mTrackBallR.rx == 0) {
                            LogUtils.d(TAG, "init mTrackBallR.rx");
                            mTrackBallR.rx = 0.18F;
                        }
                        if (mTrackBallR.ry == 0) {
                            LogUtils.d(TAG, "init mTrackBallR.ry");
                            mTrackBallR.ry = 0.18F;
                        }
                        if (mTrackBallRMove) {
                            sendTrackBallRMove(true, z, rz);
                        } else {
                            sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallR.x +
                                    (mTrackBallR.rx * z),
                                    mTrackBallR.y + (mTrackBallR.ry * rz)));

                        }
                    }
                } else {
                    // Release sends the up, or stops the thread, which sends its own up.
                    if (mAxisStatusR == 1) {
                        mAxisStatusR = 2;
                        if (mTrackBallRMove) {
                            sendTrackBallRMove(false, z, rz);
                        } else {
                            sendMotionEvent(3, mTrackBallR);
                            sendMotionEvent(2, mTrackBallR);
                            cacheModeMapEvent(2, 0, 0, mTrackBallR);
                        }
                    }
                }
            }

            // R2+ 右摇杆
            if (mTrackBallRZ != null && mTrackBallRZ.keyCode != 0) {

                // The R2 anchor moves from its origin by z * 0.06 horizontally and rz * 0.11
                // vertically: with oX 0.8 and z 0.5 the x becomes 0.83. A centred stick leaves the
                // anchor where it last was.
                if (!(rz == 0 && z == 0)) {
                    if (!TrackBallUtil.distencePC(z, rz)) {
                        String[] strings = TrackBallUtil.getPCdistence(z, rz);
                        z = Float.parseFloat(strings[0]);
                        rz = Float.parseFloat(strings[1]);
                    }

                    mTrackBallRZ.x = mTrackBallRZ.oX + (z * 0.06F);
                    mTrackBallRZ.y = mTrackBallRZ.oY + (rz * 0.11F);
                    sendMotionEvent(3, new AbsIjkVideoView.FPoint(mTrackBallRZ.x, mTrackBallRZ.y));
                }
            }

            // 十字键
            mappingProcessDpad(hatX, hatY);

        } else if (mCurrentInputMode == 1) { // 标准模式 mode_1
            // Standard mode needs the socket; without it nothing is sent or cached.
            if (getWebSocketManager() == null) {
                return;
            }
            boolean isChangeL = false;
            boolean isChangeR = false;
            // Each axis is compared with the value last sent, so unchanged samples send nothing.
            if (mLastX != x) {
                isChangeL = true;
                mLastX = x;
            }
            if (mLastY != y) {
                isChangeL = true;
                mLastY = y;
            }
            if (mLastZ != z) {
                isChangeR = true;
                mLastZ = z;
            }
            if (mLastRZ != rz) {
                isChangeR = true;
                mLastRZ = rz;
            }
            // One MOVE_EVENT carries all four axes whenever any of them changed. For a deflected
            // stick, downEventMap keeps the message that centres it while keeping the other stick,
            // and drops it once the stick rests.
            if (isChangeL || isChangeR) {
                String moveEvent = String.format(Locale.US, "gamePad:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f", x, y, z, rz);
                getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, moveEvent);

                if (isChangeL) {
                    if (x == 0 && y == 0) {
                        downEventMap.remove("gamePadTrackBallL");
                    } else {
                        String releaseEvent = String.format(Locale.US, "gamePad:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f", (float) 0, (float) 0, z, rz);
                        downEventMap.put("gamePadTrackBallL", releaseEvent);
                    }
                }

                if (isChangeR) {
                    if (z == 0 && rz == 0) {
                        downEventMap.remove("gamePadTrackBallR");
                    } else {
                        String releaseEvent = String.format(Locale.US, "gamePad:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f", x, y, (float) 0, (float) 0);
                        downEventMap.put("gamePadTrackBallR", releaseEvent);
                    }
                }
            }


            // Hat changes send X and Y as two messages.
            boolean isChangeHat = false;
            if (mLastHatX != hatX) {
                mLastHatX = hatX;
                isChangeHat = true;
            }
            if (mLastHatY != hatY) {
                mLastHatY = hatY;
                isChangeHat = true;
            }
            if (isChangeHat) {
                String sp = String.format(Locale.US, "gamePad:ABS_HAT0X:%.4f", hatX);
                getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, sp);
                sp = String.format(Locale.US, "gamePad:ABS_HAT0Y:%.4f", hatY);
                getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, sp);
                // "gamePadABS" only marks that the hat is pressed; its value is empty.
                if (hatY == 0 && hatX == 0) {
                    downEventMap.remove("gamePadABS");
                } else {
                    downEventMap.put("gamePadABS", "");
                }
            }
        }
    }


    //映射模式D_PAD
    public void mappingProcessDpad(float hatX, float hatY) {
        // Turns the hat into one direction. Values beyond 0.5 count, and Y wins over X, so hat (1,
        // -1) means up. Unversioned mapping presses that direction's point; versioned mapping
        // sends codes 994 to 997 through processKey2.
        if (TextUtils.isEmpty(mappingVersion)) {
            if (mCurrentButtonMappings == null) {
                LogUtils.d(TAG, "mappingProcessDpad but mCurrentButtonMappings is null");
                return;
            }
            PointCoord hatCoord = null;
            // Any held direction is released before each new press, and when the hat returns to
            // rest.
            if (hatX > 0.5) {
                hatCoord = mCurrentButtonMappings.buttonRight;
            } else if (hatX < -0.5) {
                hatCoord = mCurrentButtonMappings.buttonLeft;
            }
            if (hatY > 0.5) {
                hatCoord = mCurrentButtonMappings.buttonDown;
            } else if (hatY < -0.5) {
                hatCoord = mCurrentButtonMappings.buttonUp;
            }

            if (hatCoord != null) {
                if (mHatCoord != null) {
                    sendMotionEvent(2, mHatCoord);
                    mHatCoord = null;
                }
                sendMotionEvent(1, hatCoord);
                mHatCoord = hatCoord;
            } else {
                if (mHatCoord != null) {
                    sendMotionEvent(2, mHatCoord);
                    mHatCoord = null;
                }

            }
        } else { //mappingVersion is not empty

            // The same direction codes are fed to processKey2 as synthetic key events.
            int code = 0;
            if (hatX > 0.5) {
                code = 994;
            } else if (hatX < -0.5) {
                code = 995;
            }
            if (hatY > 0.5) {
                code = 996;
            } else if (hatY < -0.5) {
                code = 997;
            }
            if (code != 0) {
                if (pointCode != 0) {
                    processKey2(pointCode, 2);
                    pointCode = 0;
                }
                processKey2(code, 1);
                pointCode = code;
            } else {
                if (pointCode != 0) {
                    processKey2(pointCode, 2);
                    pointCode = 0;
                }

            }
        }


    }


    //开启第一视角锁定右摇杆持续发送的线程
    public void sendTrackBallRMove(boolean isSend, float x, float y) {//右摇杆视角锁定情况
        // Starts the move thread at the right-stick point on the first deflection and afterwards
        // only updates its speed. Stopping tells the thread to end and forgets it; the thread then
        // sends the release itself.
        if (isSend) {
            if (moveThread == null) {
                moveThread = new TrackBallRMoveThread(mTrackBallR.x, mTrackBallR.y);
                moveThread.setMoveSp(x, y);
                moveThread.start();
            } else {
                moveThread.setMoveSp(x, y);
            }
        } else {
            if (moveThread != null) {
                moveThread.setIsSend(false);
                moveThread = null;
            }
        }
    }


    /**
     * Sends protobuf bytes over the RTC data channel; false without an adapter or when the adapter
     * refuses.
     */
    @Override
    public boolean sendEvent(byte[] data) {
        if (mHmRtcAdapter == null) {
            LogUtils.e(TAG, "sendEvent RtcAdapter is null");
            return false;
        }
        boolean sendResult = mHmRtcAdapter.sendData(data);
        LogUtils.d(TAG, "sendResult:" + sendResult + "," + "data:" + Arrays.toString(data));
        return sendResult;
    }


    /**
     * 发送按键keycode 按下事件
     */
    public boolean sendKeyCodeDown(ProtocolCommon.OneInputOPData.InputOP inputOP) {
        // Key down and up use the same encoding, with the state set to down or up; a null key is
        // refused with false.
        if (null == inputOP) {
            LogUtils.e(TAG, "sendKeyCodeDown error: param is null");
            return false;
        }
        LogUtils.d(TAG, "sendKeyCodeDown" + inputOP.getNumber());
        byte[] dataInfo = ProtoBufUtil.sendKeyboard(inputOP, ProtocolCommon.OneInputOPData.InputState.OP_STATE_DOWN);
        boolean sendResult = sendEvent(dataInfo);
        LogUtils.d(TAG, "DataChannel sendUpKeyEventResult:" + sendResult);
        return sendResult;
    }


    /**
     * 发送按键keycode 抬起事件
     */
    public boolean sendKeyCodeUp(ProtocolCommon.OneInputOPData.InputOP inputOP) {
        // Same as sendKeyCodeDown with the up state.
        if (null == inputOP) {
            LogUtils.e(TAG, "sendKeyCodeUp error: param is null");
            return false;
        }
        LogUtils.d(TAG, "sendKeyCodeUp" + inputOP.getNumber());
        byte[] dataInfo = ProtoBufUtil.sendKeyboard(inputOP, ProtocolCommon.OneInputOPData.InputState.OP_STATE_UP);

        boolean sendResult = sendEvent(dataInfo);
        LogUtils.d(TAG, "DataChannel sendUpKeyEventResult:" + sendResult);
        return sendResult;
    }


    /**
     * Sends text as one content message over the data channel.
     */
    public boolean sendInputContentData(String content) {
        byte[] dataInfo = ProtoBufUtil.sendContent(content);
        boolean sendResult = sendEvent(dataInfo);
        LogUtils.d(TAG, "DataChannel sendInputContentData:" + sendResult);
        return sendResult;
    }

    /**
     * Sends a mouse input with positions, position mode and operation over the data channel.
     */
    public boolean sendMouse(int mouseX, int mouseY, int cursorX, int cursorY, ProtocolCommon.OneInputOPData.PositionMode positionMode, ProtocolCommon.OneInputOPData.InputOP inputOP) {
        LogUtils.d(TAG, "sendMouse " +
                "mouseX:" + mouseX +
                ",mouseY:" + mouseY +
                ",cursorX:" + cursorX +
                ",cursorY:" + cursorY +
                ",positionMode:" + positionMode
                + ";inputOP=" + inputOP.getNumber());
        byte[] dataInfo = ProtoBufUtil.getSendMouseData(mouseX, mouseY, cursorX, cursorY, positionMode, inputOP);
        boolean sendResult = sendEvent(dataInfo);
        LogUtils.d(TAG, "sendMouse sendDataResult:" + sendResult + ";data=" + Arrays.toString(dataInfo));
        return sendResult;
    }

    /**
     * 获取输入设备的值
     */
    public static float getCenteredAxis(MotionEvent event, InputDevice device, int axis, int historyPos) {
        // Applies the device's dead zone: with flat 0.1, a value of 0.05 gives 0 and 0.3 stays
        // 0.3. historyPos -1 reads the current sample. When the device reports no range, the
        // current value is returned raw, even for a history position.
        final InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());

        if (range != null) {
            final float flat = range.getFlat();
            final float value = historyPos < 0 ? event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos);

            if (Math.abs(value) > flat) {
                return value;
            }
        } else {
            return event.getAxisValue(axis);
        }
        return 0;
    }

    /**
     * Posts binary messages to mHandler, so doOnMessage runs on that handler's thread.
     */
    @Override
    public void onMessage(final byte[] msg) {
        LogUtils.d(TAG, "onMessage");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                doOnMessage(msg);
            }
        });
    }

    /**
     * A failed result first resets the session through controlFailed; then the listener gets the
     * result and the reason.
     */
    private void getContronResult(boolean result, String reason) {//控制结果回调
        if (!result) {
            controlFailed(reason);
        }
        if (mOnContronListener != null) {
            mOnContronListener.contronResult(result, reason);
        }
    }


    /**
     * Binary messages carry a business id in bytes 10 to 13 and a protobuf payload from byte 14;
     * the id picks the parser.
     */
    private void doOnMessage(byte[] data) {
        try {

            // Messages shorter than 14 bytes make a copy throw, which the catch at the end logs.
            byte[] businessIdByte = Arrays.copyOfRange(data, 10, 14);
            byte[] aByteRes = Arrays.copyOfRange(data, 14, data.length);
            LogUtils.i(TAG, "dataBusinessIdByte:" + Arrays.toString(businessIdByte));

            if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6350, businessIdByte)) {
                //光标更新功能
                GSCLIENT.GameCursor gameCursor = GSCLIENT.GameCursor.parseFrom(aByteRes);
                // A cursor update can carry a position, a visibility flag, or both.
                if (gameCursor != null) {
                    LogUtils.d(TAG, "GameCursor:" + gameCursor.toString());
                    if (gameCursor.getGameCursorData() != null) {
                        if (gameCursor.hasCursorPos()) {
                            ProtocolCommon.CoordinatePos cursorPos = gameCursor.getCursorPos();
                            updateX86MousePosition(cursorPos.getX(), cursorPos.getY());
                        }
                        if (gameCursor.hasShowOrHide()) {
                            updateX86MouseState(gameCursor.getShowOrHide());
                        }
                    }
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6480, businessIdByte)) {
                // A payload that does not parse is logged and ignored.
                try {
                    // 游戏停止
                    GSCLIENT.GSNotification gsNotification = GSCLIENT.GSNotification.parseFrom(aByteRes);
                    LogUtils.d(TAG, "gsNotification:" + gsNotification + ";" + gsNotification.getType());
                    switch (gsNotification.getType()) {
                        // Game quit. Operate permission is lost, UI message 15 reports a server
                        // finish, the state becomes game over and error, and the session is
                        // released with error code "0".
                        case GAME_QUIT:
                            // 无操作权限
                            mHasOperatePermission = false;
                            String msg = getMetaInfoByKey("prompt_game_over");
                            this.object = new JSONObject();
                            this.object.put("errorMessage", msg);
                            // 载入页传递结束标志
                            this.object.put("finishByServer", true);
                            this.object.put("finishTip", msg);
                            UiMessageSend(15, this.object.toString());
                            mPlayerState = STATE_GAME_OVER;
                            mCurrentState = STATE_ERROR;
                            this.object.put("status", 15);
                            this.object.put("errorCode", "0");
                            this.release(this.object.toString());
                            long sessionTime = (System.currentTimeMillis() - startPlayTime) / 1000;
                            this.sendSceneStopMessage(sessionTime, "game exit");
                            break;
                        // Gaining control sets up gamepads and their listener, then tells the
                        // control listener.
                        case GET_CONTROL:
                            mHasOperatePermission = true;
                            initGamePadDevices();
                            registGamePadListener();
                            if (mOnContronListener != null) {
                                mOnContronListener.contronResult(true, "get control");
                            }
                            break;
                        // 失去操作权限
                        case LOST_CONTROL:
                            // Losing control only clears the permission and notifies the listener;
                            // the stream keeps running.
                            mHasOperatePermission = false;
                            if (mOnContronListener != null) {
                                mOnContronListener.contronLost();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (InvalidProtocolBufferException iPBE) {
                    LogUtils.d(TAG, iPBE.getMessage());
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_INPUT_MI_IME, businessIdByte)) {
                // IME input messages need no handling here
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_64B0, businessIdByte)) {
                // GSNotice
                GSCLIENT.GSStateNotice gsStateNotice = GSCLIENT.GSStateNotice.parseFrom(aByteRes);
                LogUtils.d(TAG, "GsStateNotice = " + gsStateNotice.getType() + ";" + gsStateNotice.getValue());
                // State notices 3 and 4 become virtual-device disconnect and connect scene
                // messages; other types are ignored.
                switch (gsStateNotice.getType()) {
                    case 3:
                        this.sendSceneChangedMessage(getResources().getString(R.string.privilin_hmcp_scene_x86_virtual_device_disconnect), "");
                        break;
                    case 4:
                        this.sendSceneChangedMessage(getResources().getString(R.string.privilin_hmcp_scene_x86_virtual_device_connect), "");
                        break;
                    default:
                        break;
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6090, businessIdByte)) {
                // vibrate
                handleVibrator(aByteRes);

            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6170, businessIdByte)) {
                // The reply to a no-input timer reset is only recorded as an event.
                GSCLIENT.RestNoInputTimer_R restNoInputTimerR = GSCLIENT.RestNoInputTimer_R.parseFrom(aByteRes);
                if (restNoInputTimerR != null) {
                    String content = String.format("{\"result\":%s,\"msg\":\"%s\"}", restNoInputTimerR.getResult(), restNoInputTimerR.getMsg());
                    LogUtils.d(TAG, "restNoInputTimerR:" + content);
                    CountlyUtil.recordEvent("12054", JsonUtil.toJsonString(new ReportSaasWSMessage("", "", content)));
                } else {
                    LogUtils.e(TAG, "restNoInputTimerR is null");
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_64C0, businessIdByte)) {
                // Game SDK data is passed to the host listener unchanged.
                GSCLIENT.GameSDKData gameSDKData = GSCLIENT.GameSDKData.parseFrom(aByteRes);
                if (gameSDKData != null) {
                    LogUtils.d(TAG, "gameSDKData = " + gameSDKData.getSdkData() + "; cid = " + gameSDKData.getCid());
                    if (mListener != null) {
                        mListener.onMessage(gameSDKData.getSdkData());
                    } else {
                        LogUtils.e(TAG, " error: playerListener is empty.");
                    }
                } else {
                    LogUtils.e(TAG, " error: gameSDKData is empty.");
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            LogUtils.d(TAG, e.getMessage());
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());

        }
    }

    /**
     * Draws one gray dot of radius 1 on every frame.
     */
    @Override
    public void onDraw(Canvas cans) {
        LogUtils.d(TAG, "migu draw circle stay bottom_left of background");

        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);

        paint.setStyle(Paint.Style.FILL);
        Point p = new Point();

        ConfigUtil.getScreenSize(getContext(), p);
        int w = 0;
        int h = 0;
        if (this.mOrientation == ScreenOrientation.LANDSCAPE) {
            w = p.x;
            h = p.y;
        } else {
            w = p.y;
            h = p.x;
        }
        // Integer arithmetic: with a landscape screen size of 2340x1080, x = 2340 / 1080 * 300 =
        // 600 and y = 300, so the dot lands at (600, 840).
        int x = w / h * 300;
        int y = h / h * 300;
        if (this.mOrientation == ScreenOrientation.LANDSCAPE) {
            cans.drawCircle(x, p.y / 2 + y, 1, paint);
        } else {
            cans.drawCircle(y, p.y / 2 + x, 1, paint);
        }
    }

    /**
     * 初始化判断盒子类型
     */
    private void parseBoardType(String address) {
        //解析IP port 信息
        int urlStartIndex = address.indexOf("url=");
        // Reads the board type from the input URL. The part between "url=" and "st=" is searched
        // for the first IPv4 address with a port.
        int urlEndIndex = address.indexOf("st=");
        if (urlStartIndex >= 0 && urlEndIndex >= 0) {
            String urlAddress = address.substring(urlStartIndex, urlEndIndex);
            if (TextUtils.isEmpty(urlAddress)) {
                boardType = null;
                return;
            }
            Pattern pattern = Pattern.compile("(\\d+\\.\\d+\\.\\d+\\.\\d+)\\:(\\d+)");
            Matcher matcher = pattern.matcher(urlAddress);
            if (matcher.find()) {
                String ip = matcher.group(1);
                String port = matcher.group(2);
                if (TextUtils.isEmpty(port)) {
                    return;
                }
                // Port 7681 gives the type I/II string and any other port type III.
                if ("7681".equals(port)) {
                    boardType = getResources().getString(R.string.privilin_hmcp_board_type_i_ii);
                } else {
                    boardType = getResources().getString(R.string.privilin_hmcp_board_type_iii);
                }
                return;
            }
        }
        // No "url=", no "st=" or no address match leaves boardType null.
        boardType = null;
    }

    /**
     * 初始化键盘
     */
    private void initIME(Context context) {
        // 将焦点放于虚化键盘 否则无法拉起键盘 source需要设置为3
        try {
            // The activity window starts with the soft keyboard hidden; a context that is not an
            // Activity only logs.
            Activity v = (Activity) getContext();
            v.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            LogUtils.e(TAG, "键盘报错:" + e.getMessage());
            e.printStackTrace();
        }
        // The hidden edit text is the keyboard's target, transparent and 200x100.
        mHideView = new HmcpHideEditText(context);
        mHideView.setTextColor(Color.TRANSPARENT);
        mHideView.setBackgroundColor(Color.TRANSPARENT);
        // Moved 300 px left so it sits off screen but stays focusable.
        mHideView.setX(-300);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(200, 100);
        mHideView.setLayoutParams(layoutParams);

        mHideView.setFocusable(true);
        mHideView.setFocusableInTouchMode(true);
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its full-screen edit view in
        // landscape.
        mHideView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        mHideView.setOnHmKeyListener(new HmcpHideEditText.OnHmKeyListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Only DEL and Enter are handled here; other characters arrive through the text
                // watcher. Enter is sent as key 13 directly.
                if (interceptKey(keyCode)) return false;
                if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        BaseRtcVideoView.this.isDelListen = false; //删除键不触发
                    }
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        //键盘直接发送回车
                        sendKeyboardEvent("keyDown", 13);
                        return false;
                    }
                    // DEL goes out by its PASS key number, or by name when it has none.
                    int pkey = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
                    if (pkey != 0) {
                        sendKeyboardEvent("keyDown", pkey);
                    } else {
                        sendKeyboardEvent("1", KeyEvent.keyCodeToString(event.getKeyCode()));
                    }
                }
                return false;

            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                // Same as onKeyDown for the release.
                if (interceptKey(keyCode)) return false;
                if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        BaseRtcVideoView.this.isDelListen = true; //删除键不触发
                    }
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        //键盘直接发送回车
                        sendKeyboardEvent("keyUp", 13);
                        return false;
                    }
                    int pkey = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
                    if (pkey != 0) {
                        sendKeyboardEvent("keyUp", pkey);
                    } else {
                        sendKeyboardEvent("0", KeyEvent.keyCodeToString(event.getKeyCode()));
                    }
                }
                return false;
            }
        });

        mHideView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e(TAG, "键盘 EditText监听 onTextChanged:" + s + "; start:" + start + "; before:" + before + "; count:" + count);
                // offcount is the net change, and the added text is taken from s between start +
                // before and start + count. Typing "a" at position 3 gives start 3, before 0,
                // count 1 and the text "a"; a composing "ab" becoming "abc" at 0 gives before 2,
                // count 3 and sends only "c".
                int offcount = count - before;
                try {
                    if (offcount > 0) { // 新增字符
                        CharSequence keyForIme = s.subSequence(before + start, start + count);
                        LogUtils.i(TAG, "键盘 新增文字：" + keyForIme);
                        // A newline goes out as an Enter press and release rather than as text.
                        if (TextUtils.equals(keyForIme, "\n")) {
                            LogUtils.i(TAG, "键盘 新增回车");
                            sendKeyboardEvent("keyDown", 13);
                            sendKeyboardEvent("keyUp", 13);
                        } else {
                            // Other text goes out as "textIM:" followed by the characters, only
                            // while the input socket is connected.
                            if (getWebSocketManager() != null && getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE)) {
                                getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, "textIM:" + keyForIme);
                            }
                        }
                    }

                    // Shrinking text becomes one backspace (8) per change, unless DEL is held or
                    // the text is being cleared.
                    if (offcount < 0 && isDelListen && InputMethodUtil.isShowInput()) { // 字符减少，发送删除键
                        LogUtils.i(TAG, "键盘监听文字减少，发送删除键");
                        sendKeyboardEvent("keyDown", 8);
                        sendKeyboardEvent("keyUp", 8);
                    }

                } catch (Exception e) {
                    LogUtils.e(TAG, "键盘文本监听错误 数组可能越界");
                    e.printStackTrace();
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The IME action button arrives without a KeyEvent and is sent as Enter and consumed.
        mHideView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtils.e(TAG, "键盘onKey onEditorAction:" + "actionId:" + actionId);
                // A hardware Enter comes with an event and is left to the key listener, so it is
                // not sent twice.
                if (event != null) {
                    LogUtils.e(TAG, "键盘onKey onEditorAction:" + event.getKeyCode());
                    return false;
                } else {
                    sendKeyboardEvent("keyDown", 13);
                    sendKeyboardEvent("keyUp", 13);
                    return true;
                }
            }
        });


        // Added as a child, so the keyboard has a focusable target inside this view.
        addView(mHideView);

        // On ANDROID_TYPE 8 the edit text is gone from the layout.
        if (BaseConstants.ANDROID_TYPE == 8) {
            mHideView.setVisibility(GONE);
        }
    }

    /**
     * Follows the soft keyboard. On show it sends the share of the video the keyboard covers; on
     * hide it tells the instance, restores the orientation and clears the hidden text.
     */
    private void initKeyboardListener() {

        InputMethodUtil.setKeyBoardListener(new InputMethodUtil.HmKeyBoardListener() {
            // 监听返回键盘状态
            @Override
            public boolean onKeyBoardShow(int height) {
                // The first show takes the screen size as the video size.
                mShowHeight = mShowHeight == 0 ? screenHeight : mShowHeight;
                mShowWidth = mShowWidth == 0 ? screenWidth : mShowWidth;
                LogUtils.i(TAG, "<==开启键盘状态 高度: " + height + ";screenHeight: " + screenHeight + ";mShowHeight: " + mShowHeight + ";screenWidth: " + screenWidth + ";mShowWidth: " + mShowWidth);
                // A height equal to the screen's width-height difference counts as a rotation, not
                // a keyboard.
                if (height == Math.abs(screenWidth - screenHeight)) {
                    LogUtils.i(TAG, "横竖屏切换，忽略键盘状态；");
                    return false;
                }
                // The height goes out only while the input socket is connected; the method still
                // returns true.
                if (getWebSocketManager() != null && getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE)) {

                    // 高度转换比率
                    float ratio = 0.5F;
                    int curH = 0;
                    int curW = 0;
                    // Landscape uses the short sides and portrait the long ones. The ratio is
                    // (height - offset) / curW, with offset half the difference: a screen and
                    // video both 1080 high and a 540 px keyboard give offset 0 and ratio 0.5, sent
                    // as "IME:KBH:0.500000".
                    int orientation = mAppContext.getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        curH = Math.min(screenHeight, screenWidth);
                        curW = Math.min(mShowHeight, mShowWidth);
                    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        curH = Math.max(screenHeight, screenWidth);
                        curW = Math.max(mShowHeight, mShowWidth);
                    }

                    // 上下补黑边
                    int offset = (curH - curW) / 2;
                    if (curW != 0) {
                        ratio = (float) (height - offset) / (float) curW;
                    }

                    // Ratios outside [0, 1] fall back to 0.5.
                    if (ratio > 1 || ratio < 0) {
                        ratio = 0.5F;
                    }
                    mEventContent = String.format(Locale.US, "IME:KBH:%f", ratio);
                    LogUtils.i(TAG, "弹出键盘-键盘高度覆盖视频 百分比:" + mEventContent);

                    getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, mEventContent);
                }
                return true;
            }

            @Override
            public boolean onKeyBoardHide(int height) {
                LogUtils.i(TAG, "<==隐藏键盘状态 高度:" + height);
                // Same rotation check as on show.
                if (height == Math.abs(screenWidth - screenHeight)) {
                    LogUtils.i(TAG, "横竖屏切换，忽略键盘状态；");
                    return false;
                }

                // The instance is told to close its input only while the socket is connected; the
                // app callback below runs either way.
                if (getWebSocketManager() != null && getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE)) {
                    getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, "IME:StopIM");
                }
                callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus.CLOUD_PLAYER_KEYBOARD_STATUS_HIDE);

                // 隐藏键盘时取消视频旋转
                if (mOrientation != mOrientationOrigin) {
                    // 切回原视频方向
                    LogUtils.i(TAG, "隐藏键盘：切回原视频方向；" + mOrientationOrigin + "当前方向：" + mOrientation);
                    // A portrait switch made for the keyboard is undone once it closes.
                    setScreenOrientationForKeyboard(mOrientationOrigin);
                }

                // Clearing shrinks the text, so isDelListen is off meanwhile and no backspaces go
                // out.
                isDelListen = false;
                mHideView.getText().clear();
                isDelListen = true;
                return true;
            }

            @Override
            public void onError() {
                LogUtils.e(TAG, "监听键盘状态失败");
            }
        });
    }

    /**
     * The listener hears of the loss, playback stops, the player state becomes 5, and connections
     * and timers are released.
     */
    private void controlLost(PlayStreamPayload payload) {
        if (mOnContronListener != null) {
            mOnContronListener.contronLost();
        }
        stopPlay();
        setPlayerState(5);
        onStopInternal();

    }

    /**
     * UI message 40 carries the failure label, the cloud status resets, the player state becomes
     * 0, and connections and timers are released.
     */
    private void controlFailed(String failedLabel) {
        object = new JSONObject();
        try {
            object.put("errorMessage", failedLabel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UiMessageSend(40, object.toString());

        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't reset");
        }
        setPlayerState(0);
        onStopInternal();
    }


    /**
     * Releases the connection, timers and input state once playback stops.
     */
    private void onStopInternal() {
        // Shared teardown for control loss and control failure; unlike release, it does not stop
        // the cloud service.
        resetState();
        stopRomRecord();
        disconnectWebSocket();
        stopReportClockDiffLatency();
        cleanTimer();
        PingManager.getInstance().stop();
        InputMethodUtil.hideInput();
        CountDownUtil.cancel("cidCacheTimer");
    }

    /**
     * No-op here.
     */
    public void stickVibrator(int left, int right) {
    }

    /**
     * Declines every permission request by returning false.
     */
    @Override
    public boolean request(String perm, HmPermissionCallback callback) {
        return false;
    }

    @Override
    public void onCurrentIpAddress(JSONObject object) {
        if (object != null) {
            LogUtils.d(TAG, "onCurrentIpAddress - " + object);
        }
    }

    /**
     * No-op here; doOnMessage calls it with each cursor position update.
     */
    public void updateX86MousePosition(int position, int relative) {

    }

    /**
     * No-op here; doOnMessage calls it when a cursor update says whether to show the cursor.
     */
    public void updateX86MouseState(boolean visible) {
    }


    /**
     * Capture needs a request manager and a cloud id; otherwise the call is dropped without
     * calling the listener.
     */
    @Override
    public void remoteCapture(RemoteCaptureParameters parameters, RemoteCaptureListener listener) {
        LogUtils.i(TAG, "remoteCapture()" + mRequestManager + "; " + getCid());
        if (mRequestManager == null || TextUtils.isEmpty(getCid())) {
            return;
        }
        mRequestManager.remoteCapture(parameters, listener);
    }

    /**
     * Always false.
     */
    private boolean onlyRtmpStream() {
        return false;
    }

    /**
     * No-op here.
     */
    public void processDpadInput(int keyCode, int deviceId) {

    }


    private void hideLoopTips() {
    }


    /**
     * Keeps a coordinate in [0, 0.9999]: -0.1 gives 0 and 1.2 gives 0.9999.
     */
    private float formatValue(float moveValue) {
        if (moveValue < 0) {
            moveValue = 0f;
        } else if (moveValue >= 1f) {
            moveValue = 0.9999f;
        }
        return moveValue;
    }

    /**
     * Moves the d-pad point step by step in the pressed direction; in portrait the direction is rotated.
     */
    public class DpadTimer extends CountDownTimer {
        /**
         * Capped at 4 in onTick, so the point never moves more than the full range from its
         * centre.
         */
        private int tickCount = 0;
        private int keycode;
        private PointCoord coord;


        public DpadTimer(long millisInFuture, long countDownInterval, int keycode, PointCoord coord) {
            super(millisInFuture, countDownInterval);
            // In portrait the direction is rotated: down becomes right, up becomes left, right
            // becomes up and left becomes down. Other key codes leave keycode at 0, and then no
            // tick moves anything.
            if (mOrientation == ScreenOrientation.PORTRAIT) {
                switch (keycode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        this.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        this.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        this.keycode = KeyEvent.KEYCODE_DPAD_UP;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        this.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
                        break;
                    default:
                        break;
                }
            } else {
                this.keycode = keycode;
            }
            this.coord = coord;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Steps are quarter ranges: the second tick on up moves y by -0.5 * ry.
            tickCount++;
            tickCount = Math.min(tickCount, 4);
            switch (this.keycode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    sendMotionEvent(3, dpadPoint = new FPoint(coord.x, coord.y + coord.ry * (tickCount * -.25f)));
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    sendMotionEvent(3, dpadPoint = new FPoint(coord.x, coord.y + coord.ry * (tickCount * 0.25f)));
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    sendMotionEvent(3, dpadPoint = new FPoint(coord.x + coord.rx * (tickCount * -.25f), coord.y));
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    sendMotionEvent(3, dpadPoint = new FPoint(coord.x + coord.rx * (tickCount * 0.25f), coord.y));
                    break;
            }
        }

        @Override
        public void onFinish() {
        }
    }


    /**
     * Keeps moving the right trackball point until stopped, restarting from the origin at the edges.
     */
    public class TrackBallRMoveThread extends Thread {
        /**
         * setIsSend(false) ends the loop at its next check, after the current 80 ms sleep.
         */
        private boolean isSend = true;
        private float x;
        private float y;
        private float moveSpeedX;
        private float moveSpeedY;
        private float mx, my;

        public void setIsSend(boolean isSend) {
            this.isSend = isSend;
        }

        public void setMoveSp(float disx, float disy) {
            // in portrait the axes are swapped
            if (mOrientation == ScreenOrientation.PORTRAIT) {
                // In portrait the stick's x and y become y and -x.
                this.moveSpeedX = disy;
                this.moveSpeedY = -disx;
            } else {
                this.moveSpeedX = disx;
                this.moveSpeedY = disy;
            }
        }

        /**
         * The start point is kept in mx/my, so the loop can restart there at a screen edge.
         */
        public TrackBallRMoveThread(float x, float y) {
            this.x = this.mx = x;
            this.y = this.my = y;
        }
        /**
         * Clamps to [0, 1].
         */
        private float chooseNo(float value) {
            return Math.max(Math.min(value, 1), 0);
        }

        @Override
        public void run() {
            super.run();
            // Cached so clearMapModeEvent can release this touch when multi-point playback starts.
            mapModeEventMap.put("trackBallRMove",x+""+y);
            while (isSend) {
                // Multi-point playback takes over and stops the loop; the final release below is
                // then skipped.
                if (morePointIsRun) {
                    break;
                }
                // Every 80 ms the point moves by moveSpeed times the stick value: with moveSpeed
                // 0.04 and the stick fully right, x grows by 0.04 per step, about 0.5 per second.
                x = chooseNo(x + moveSpeed * moveSpeedX);
                y = chooseNo(y + moveSpeed * moveSpeedY);
                // At an edge the touch is released there, pressed again at the start point and
                // moved one step, so the view keeps turning without the point leaving the screen.
                if ( ( x - 0f ) <= 0 || ( x- 1f) >= 0 || (y - 0f) <= 0 || ( y -1f ) >= 0) {
                    // at the edge: release, then press again at the origin and keep moving
                    sendMotionEvent(3, new FPoint(x, y));
                    sendMotionEvent(2, new FPoint(x, y));
                    x = this.mx;
                    y = this.my;
                    LogUtils.e("sendMotionEvent", "x<=0||x>=1||y<=0||y>=1:" + x + " , " + y);
                    sendMotionEvent(1, new FPoint(x, y));
                    x = chooseNo(x + moveSpeed * moveSpeedX);
                    y = chooseNo(y + moveSpeed * moveSpeedY);
                    sendMotionEvent(3, new FPoint(x, y));
                } else {
                    LogUtils.e("sendMotionEvent", ":" + x + " , " + y);
                    sendMotionEvent(3, new FPoint(x, y));
                }
                // The 80 ms sleep sets the step rate; an interrupt only prints and the loop goes
                // on.
                try {
                    Thread.sleep(80);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.e("sendMotionEvent", ":" + x + " , " + y);
            // When playback stopped the loop, it has already released the cached touch, so no
            // second release is sent.
            if (!morePointIsRun) {
                sendMotionEvent(3, new FPoint(x, y));
                sendMotionEvent(2, new FPoint(x, y));
                mapModeEventMap.remove("trackBallRMove");
            }
        }

    }

    /**
     * Plays back a sequence of points as touch events.
     */
    public class MorePointThread extends Thread {

        /**
         * Delays in milliseconds: 50 between press and release of a tap, and 18 per move step.
         */
        private long clickTime = 50;
        private PointCoord coord;
        private int moveTime = 18;
        private boolean isDown;
        private PointCoord2 hisPoint;

        public MorePointThread(PointCoord coord) {
            this.coord = coord;
        }


        /**
         * Each point is acted on once the next point is known, since drags need their target; a
         * point without a time gets 100 ms. The last point runs with no next point, and
         * morePointIsRun is cleared at the end.
         */
        @Override
        public void run() {
            super.run();
            try {
                // runTime of the point list's entries is changed in place, so 0 becomes 100 for
                // later playbacks too.
                for (PointCoord2 point : this.coord.pointList) {
                    if (point.runTime == 0) {
                        point.runTime = 100;
                    }
                    // The first point only becomes hisPoint; it runs when the second one arrives.
                    if (hisPoint != null) {
                        processMorePoint(point);
                    }
                    hisPoint = point;
                }
                // The last point runs without a target, so a drag step there just releases.
                processMorePoint(null);
                setMorePointIsRun(false);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        private void processMorePoint(PointCoord2 next) throws InterruptedException {

            // keyType chooses the step. 0 releases any held press and clears morePointIsRun; 1
            // presses if needed and drags to the next point; 2 taps; 3 drags to the next point and
            // taps there. Types 1 and 3 with no next point release like 0.
            switch (hisPoint.keyType) {
                case 0:
                    reMovePoint();
                    break;
                case 1:
                    // The press stays down across consecutive drag steps; isDown prevents a second
                    // down.
                    if (next!=null){
                        if (!isDown) {
                            sendMotionEvent(1, new FPoint(hisPoint.x, hisPoint.y));
                            mapModeEventMap.put("morePointMove",hisPoint.x + "," +hisPoint.y);
                            isDown = true;
                        }
                        pointMove(next);
                    }else {
                        reMovePoint();
                    }
                    break;
                case 2:
                    // a held press is released before clicking
                    if (isDown) {
                        sendMotionEvent(2, new FPoint(hisPoint.x, hisPoint.y));
                        mapModeEventMap.remove("morePointMove");
                        Thread.sleep(clickTime);
                    }
                    // A tap is a press, 50 ms, and a release at the current point.
                    sendMotionEvent(1, new FPoint(hisPoint.x, hisPoint.y));
                    mapModeEventMap.put("morePointMove",hisPoint.x + "," + hisPoint.y);
                    Thread.sleep(clickTime);
                    sendMotionEvent(2, new FPoint(hisPoint.x, hisPoint.y));
                    mapModeEventMap.remove("morePointMove");
                    isDown = false;
                    // After a tap the thread waits the point's run time before the next step.
                    Thread.sleep(hisPoint.runTime);
                    break;
                case 3:
                    // Drag then tap: the held press is released at the target, then a 50 ms tap
                    // follows there.
                    if (next!=null){
                        if (!isDown) {
                            sendMotionEvent(1, new FPoint(hisPoint.x, hisPoint.y));
                            mapModeEventMap.put("morePointMove",hisPoint.x + "," +hisPoint.y);
                            isDown = true;
                        }
                        pointMove(next);
                        sendMotionEvent(2, new FPoint(next.x, next.y));
                        mapModeEventMap.remove("morePointMove");
                        Thread.sleep(clickTime);
                        sendMotionEvent(1, new FPoint(next.x, next.y));
                        mapModeEventMap.put("morePointMove",hisPoint.x + "," + hisPoint.y);
                        Thread.sleep(clickTime);
                        sendMotionEvent(2, new FPoint(next.x, next.y));
                        mapModeEventMap.remove("morePointMove");
                        isDown = false;
                    }else {
                        reMovePoint();
                    }
                    break;

            }

        }

        /**
         * Releases a held press and ends the playback.
         */
        private void reMovePoint() {
            if (isDown) {
                sendMotionEvent(2, new FPoint(hisPoint.x, hisPoint.y));
                mapModeEventMap.remove("morePointMove");
            }
            setMorePointIsRun(false);
        }

        /**
         * Spreads a drag over runTime ms in 18 ms steps. From x 0.2 to 0.5 over 100 ms the change
         * per ms is 0.003, so moves go to 0.2, 0.254, 0.308, 0.362, 0.416 and 0.47, and a final
         * move lands on 0.5; the sleeps add up to about 108 ms.
         */
        private void pointMove(PointCoord2 next) throws InterruptedException {
            float x = (next.x - hisPoint.x) / hisPoint.runTime;
            float y = (next.y - hisPoint.y) / hisPoint.runTime;
            // The step is capped at runTime, so the loop ends exactly at the end of the run time.
            for (int i = 0; i < hisPoint.runTime; i = Math.min(i + moveTime, hisPoint.runTime)) {
                sendMotionEvent(3, new FPoint(this.hisPoint.x + x * i, this.hisPoint.y + y * i));
                mapModeEventMap.put("morePointMove",hisPoint.x + "," +hisPoint.y);
                Thread.sleep(moveTime);
            }
            // The exact target is sent last, so rounding in the steps never leaves the touch
            // short.
            sendMotionEvent(3, new FPoint(next.x, next.y));
            mapModeEventMap.put("morePointMove",next.x + "," + next.y);
        }
    }

    /**
     * Switches the screen orientation for the keyboard, unless it is already set.
     */
    private void setScreenOrientationForKeyboard(ScreenOrientation keyBoardOrientation) {
        // Rotates the video to match the keyboard's orientation; the same orientation is a no-op.
        // The context must be an Activity.
        if (keyBoardOrientation==mOrientation){
            LogUtils.i(TAG,"====\u952e\u76d8\u65b9\u5411====\u4e0d\u53d8:"+keyBoardOrientation);
            return;
        }
        LogUtils.i(TAG,"====\u952e\u76d8\u65b9\u5411====\u66f4\u6539:"+keyBoardOrientation);
        // The stored visible height is cleared first, so the keyboard listener measures again
        // after the rotation.
        SoftKeyBoardListener.clearVisibleHeight();
        // Portrait uses video rotation 90 with a portrait request; landscape uses rotation 0 with
        // sensor landscape.
        if (keyBoardOrientation ==  ScreenOrientation.PORTRAIT) {
            mOrientation = ScreenOrientation.PORTRAIT;
            mRenderView.setVideoRotation(90);
             ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mOrientation = ScreenOrientation.LANDSCAPE;
            mRenderView.setVideoRotation(0);
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        LogUtils.i(TAG,"====\u952e\u76d8\u65b9\u5411====\u66f4\u6539:"+keyBoardOrientation+",\u6a2a\u7ad6\u5c4f\u5207\u6362\uff1a\u4ee3\u7801\u6267\u884c\u5b8c\u6210;");
    }


}
