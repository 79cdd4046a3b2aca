package com.privilin.hmcp.rtc.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.GamePadId;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.NetWorkState;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.widgets.CountDownTimer;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base view for RTC streaming that adds network-change handling and gamepad, trackball and d-pad
 * input state on top of IjkVideoView. Both constructors call init(context), so any setup placed
 * there runs whichever constructor the layout uses.
 */
public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {
    private static final String TAG = "BaseRtcVideoView";

    public static final String CLIENT_CITY = "clientCity";
    public static final String CLIENT_ISP = "clientISP";
    public static final String CLIENT_PROVINCE = "clientProvince";

    public static final String JSON_TAG_STATUS = "status";
    public static final String JSON_TAG_STATE_CHANGE_REASON = "stateChangeReason";
    public static final String JSON_TAG_MESSAGE = "msg";
    public static final String JSON_TAG_DATA = "data";
    public static final String JSON_TAG_ERROR_CODE = "errorCode";
    public static final String JSON_TAG_ERROR_MESSAGE = "errorMsg";
    public static final String JSON_TAG_OPERATION = "operation";

    public static final int MAX_CONNECT_WS_SERVER_COUNT = 5;
    public static final int MORE_POINT_END_TYPE = 0;
    public static final int MORE_POINT_MOVE_TYPE = 1;
    public static final int MORE_POINT_CLICK_TYPE = 2;
    public static final int MORE_POINT_MOVEANDCLICK_TYPE = 3;
    private static final int RTC_CONNECT_TIMEOUT_ERROR = -2;

    protected String mSignalUrl;
    protected String mCoTurnUrl;
    protected String mRoomId;
    protected String mInstanceIP;//实例ip

    private long startPlayTime;//发起播放的时间


    public final String GAMEPAD_CONNECTED ="startGamePad:";
    public final String GAMEPAD_DISCONNECTED = "stopGamePad:";
    public final String GAMEPAD_STATUS_CONNECTED = "1";
    public final String GAMEPAD_STATUS_DISCONNECTED = "0";

    public final String CACHE_EVENT_DPAD_DIRECTION = "dpadDirection";
    public final String CACHE_EVENT_TRACKBALL_LEFT = "trackBallL";
    public final String CACHE_EVENT_TRACKBALL_RIGHT = "trackBallR";
    public final String CACHE_EVENT_TRACKBALL_RIGHT_MOVE ="trackBallRMove";
    public final String GAME_PAD_EVENT_ABS = "gamePadABS";
    public final String CACHE_EVENT_MORE_POINT_MOVE = "morePointMove";
    public final String CACHE_EVENT_KEYBOARD_DIRECTION = "keyboardDirection";

    protected boolean isJoypad2Dpad;
    private String mConfigInfo;
    private String mEventContent;
    private String promptMsg;
    protected PointCoord mTrackBallL = null;
    protected PointCoord mTrackBallR = null;
    /**
     * This field starts non-null, unlike mTrackBallL and mTrackBallR, so code can write into it
     * without allocating it first.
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
    protected TrackBallRMoveThread moveThread;//右摇杆移动线程
    protected DpadTimer dpadtimer;//方向键定时器
    protected int mAxisStatus = 0;//鼠标抬起执行 status1 拖动  status2 点击
    /**
     * 按键映射鼠标右摇杆状态
     */
    protected int mAxisStatusR = 0;
    protected PointCoord mHatCoord = null;

    protected AbsIjkVideoView.FPoint dpadPoint;

    protected int pointCode = 0;


    protected String mResfreshStokenReasons = "";

    private IntentExtraData mExtraData;

    private boolean mIsAhead = false;
    private float mSpeed = 0.0f;

    private FileDownloadUtil mFileDownloadUtil;
    private HmcpManager mHmcpManager;
    protected int SHOW_MOUSE_TIME = 500;
    private static final int KEY_MAP_BACK = 158;
    protected ButtonMappings mCurrentButtonMappings;
    private OnLivingListener mOnLivingListener;
    private OnContronListener mOnContronListener;
    private HashMap<Integer, AbsIjkVideoView.FPoint> mHistoryPoints;

    private int streamWidth = 0;
    private int streamHeight = 0;

    protected float mouseX =-1;
    protected float mouseY =-1;

    private boolean isExchangeControl = false;
    private ELivingCapabilityStatus mLivingCapabilityStatus = ELivingCapabilityStatus.UNKNOWN;
    private boolean isDelListen = true;

    Paint paint = new Paint();

    /**
     * Timer started when mouse movement stops. Only onFinish does any work; onTick is
     * intentionally empty.
     */
    public class TrackBallTask extends CountDownTimer {

        public TrackBallTask(long front,long interval) {
            super(front, interval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // This runs only in state 2 (click) and sets the state back to 0, so each pending
            // click is sent and cached at most once. States 0 and 1 finish without sending
            // anything.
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

    public BaseRtcVideoView(Context context) {
        super(context);
        init(context);
    }

    public BaseRtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "==networkReceiver-----");
            // Broadcasts are ignored until an app name is set.
            if (TextUtils.isEmpty(mAppName)) {
                LogUtils.d(TAG, "==networkReceiver appName isEmpty -----");
                return;
            }

            // While in the background, only the stored network type is refreshed. No UI messages,
            // events or reconnects are sent until the next broadcast arrives in the foreground.
            if (isBackground) {
                getCurrentNetType();
                return;
            }
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // This log treats any value other than 1 (ConnectivityManager.TYPE_WIFI) as
                // mobile, so other types such as ethernet are also logged as "mobile".
                LogUtils.e(TAG, "==networkReceiver currentNetType = " + (currentNetType == 1 ? "wifi" : "mobile"));
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    int currentNet = activeNetwork.getType();
                    LogUtils.e(TAG, "networkReceiver=>TYPE_WIFI== ok ===>" + currentNet);
                    // Both transition checks compare the new type with the old currentNetType.
                    // They must run before the assignment below. Switches to or from any other
                    // type raise no UI message but still update currentNetType.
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
                    // isNetworkOk is set to false when a broadcast finds no usable network. The
                    // next broadcast with an available network then posts message 0, which is
                    // logged as a replay. This happens even when the network type did not change.
                    if (!isNetworkOk) {
                        LogUtils.e(TAG, "==networkReceiver=>set replay is true");
                        LogUtils.e(TAG, "==networkReceiver=>to replay");
                        mHmcpHandler.sendEmptyMessage(0);
                    }
                    // Any running speed test is stopped and reported only on a real type change,
                    // for example wifi (1) to mobile (0). A reconnect to the same type leaves the
                    // test running.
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
                    // The stored type is updated only after all the comparisons above have used
                    // the previous value.
                    currentNetType = currentNet;
                    ConfigUtil.updateNetInfo(getContext());
                } else {
                    // With no active or available network, the flag is cleared first so that
                    // notifyNetworkChanged() and the later reconnect path both see the offline
                    // state. Any speed test is stopped whether or not the type changed.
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


}
