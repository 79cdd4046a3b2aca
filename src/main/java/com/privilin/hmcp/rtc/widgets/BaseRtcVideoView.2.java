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
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.ExitQueueInBGCancelType;
import com.privilin.hmcp.enums.NetWorkState;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.utils.ButtonMappingUtil;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.InputMethodUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.VolumeUtils;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Abstract RTC video view on top of IjkVideoView. While attached to a window, it serves as the
 * permission handler of mHmRtcAdapter.
 */
public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {

    private static final String TAG = BaseRtcVideoView.class.getSimpleName();// 日志tag标识
    protected ButtonMappings mCurrentButtonMappings;
    private FileDownloadUtil mFileDownloadUtil;
    private HashMap<Integer, AbsIjkVideoView.FPoint> mHistoryPoints;
    private HmcpManager mHmcpManager;// HmcpManager对象实例
    public final String GAMEPAD_CONNECTED = "startGamePad:";
    public final String GAMEPAD_DISCONNECTED = "stopGamePad:";
    public final String GAMEPAD_STATUS_CONNECTED = "1";
    public final String GAMEPAD_STATUS_DISCONNECTED = "0";
    public final String CACHE_EVENT_DPAD_DIRECTION = "dpadDirection";
    public final String CACHE_EVENT_TRACKBALL_LEFT = "trackBallL";
    public final String CACHE_EVENT_TRACKBALL_RIGHT = "trackBallR";
    public final String CACHE_EVENT_TRACKBALL_RIGHT_MOVE = "trackBallRMove";
    public final String GAME_PAD_EVENT_ABS = "gamePadABS";
    public final String CACHE_EVENT_MORE_POINT_MOVE = "morePointMove";
    public final String CACHE_EVENT_KEYBOARD_DIRECTION = "keyboardDirection";
    protected PointCoord mTrackBallL = null;
    protected PointCoord mTrackBallR = null;
    protected PointCoord mTrackBallRZ = new PointCoord();
    protected PointCoord buttonDirection = null;
    protected boolean mTrackBallRMove = false;
    protected float moveSpeed = 0.04F;
    protected boolean gamepadEventDetected = false;
    protected boolean mFnDown = false;
    protected int mAxisStatus = 0;
    protected int mAxisStatusR = 0;
    protected PointCoord mHatCoord = null;
    protected int pointCode = 0;
    protected String mResfreshStokenReasons = "";
    private boolean mIsAhead = false;
    private float mSpeed = 0.0F;
    protected int SHOW_MOUSE_TIME = 500;
    private int streamWidth = 0;
    private int streamHeight = 0;
    protected float mouseX = -1.0F;
    protected float mouseY = -1.0F;
    private boolean isExchangeControl = false;
    private ELivingCapabilityStatus mLivingCapabilityStatus = ELivingCapabilityStatus.UNKNOWN;
    private boolean isDelListen = true;


    public BaseRtcVideoView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    @Override
    public IWebSocket getWebSocket() {
        return getWebSocketManager();
    }

    /**
     * Upload and download both use screenUrl.
     */
    @Override
    public String getUploadUrl() {
        return screenUrl;
    }

    @Override
    public String getDownloadUrl() {
        return screenUrl;
    }


    private void init(Context context) {
        LogUtils.d(TAG, "BaseRtcVideoView.init");
        mHmcpManager = HmcpManager.getInstance();

        initView(context);

        PingManager.getInstance().setContext(context.getApplicationContext());

        // Input mode stays 1 until button mappings arrive and switch it.
        setmCurrentInputMode(1);
        GamePadManager.getInstance().init(context);

        initIME(context);
    }

    private void initButtonMappings(String buttonMappingJson) {
        // With nothing to map, the current input mode is kept. A native dpad game carries on even
        // with an empty json.
        if (TextUtils.isEmpty(buttonMappingJson) && !isNativeDpadGame()) {
            return;
        }
        // Mode 4 is the default here. It switches to 5 below when the keyboard or gamepad maps to
        // dpad, or the game is native dpad.
        setmCurrentInputMode(4);

        buttonMappingUtil = new ButtonMappingUtil();
        buttonMappingUtil.initButtonMappings(buttonMappingJson);
        mappingVersion = buttonMappingUtil.getVersion();
        if (buttonMappingUtil.isJoypad2Dpad() || buttonMappingUtil.isKeyoard2Dpad() || nativeDpadGame) {
            setmCurrentInputMode(5);
        } else {
            setmCurrentInputMode(4);
        }

        // 没有版本号且有按键布局json时，直接设置按键布局
        if (TextUtils.isEmpty(mappingVersion) && !TextUtils.isEmpty(buttonMappingJson)) {
            setButtonMapping(buttonMappingUtil.getButtonMapping());
        } else {
            // 如果可以键盘操作也能通过手柄操作，使用mcp传过来的mappingContent中含有的字段
            mappingEventMap.clear();
            LogUtils.d(TAG, "onReceiveMetaInfos initButtonMappings isKeyoard2Dpad:" + buttonMappingUtil.isKeyoard2Dpad() + " isJoypad2Dpad:" + buttonMappingUtil.isJoypad2Dpad());
            if (buttonMappingUtil.isKeyoard2Dpad() && buttonMappingUtil.isJoypad2Dpad()) {

                // Both sides are mapped, so the server map is used as is and no defaults are
                // merged.
                mappingEventMap = buttonMappingUtil.getMappingEventMap();
            } else {
                // 处理服务器只给键盘抽象键却未给手柄抽象dpad对应键的业务（给手柄抽象键却未给键盘抽象dt对应键）
                if (!buttonMappingUtil.isJoypad2Dpad()) {
                    // Only the side the server left without a dpad mapping is filled from
                    // meta-info defaults. For example, if the keyboard is mapped but the gamepad
                    // is not, only default_gamepad_dpad_map_content is loaded.
                    mappingEventMap.putAll(new ButtonMappingUtil().initButtonMappings(getMetaInfoByKey("default_gamepad_dpad_map_content")).getMappingEventMap());
                }
                if (!buttonMappingUtil.isKeyoard2Dpad()) {
                    mappingEventMap.putAll(new ButtonMappingUtil().initButtonMappings(getMetaInfoByKey("default_keyboard_dpad_map_content")).getMappingEventMap());
                }
                // Merged after the defaults, so the server's entries win over them for any key
                // both maps share.
                if (buttonMappingUtil.isKeyoard2Dpad() || buttonMappingUtil.isJoypad2Dpad()) {
                    mappingEventMap.putAll(buttonMappingUtil.getMappingEventMap());
                }
            }

            // If merging left nothing, fall back to the util's own map, which may itself be empty.
            if (mappingEventMap.isEmpty()) {
                mappingEventMap = buttonMappingUtil.getMappingEventMap();
            }
            LogUtils.d(TAG, "onReceiveMetaInfos: mappingEventMap size:" + mappingEventMap.size());

            // Keys 999, 998 and 993 hold the left trackball, right trackball and direction-button
            // entries. Each is null when the map lacks it.
            mTrackBallL = mappingEventMap.get(999);
            mTrackBallR = mappingEventMap.get(998);
            buttonDirection = mappingEventMap.get(993);

            if (mTrackBallL != null) {
                // A zero radius counts as unset, so rx 0 becomes 0.1 and ry 0 becomes 0.18. The
                // write goes into the PointCoord stored in the map, so the map sees the new value
                // too.
                if (mTrackBallL.rx == 0) {
                    LogUtils.d(TAG, "init mTrackBallL.rx");
                    mTrackBallL.rx = 0.1F;
                }
                if (mTrackBallL.ry == 0) {
                    LogUtils.d(TAG, "init mTrackBallL.ry");
                    mTrackBallL.ry = 0.18F;
                }
            }
            if (mTrackBallR != null) {
                // With sp 0, right-stick movement is off and moveSpeed keeps its value (0.04
                // unless set before). Any other sp turns movement on and becomes the speed, so sp
                // 0.08 gives moveSpeed 0.08.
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

    @Override
    public void setButtonMapping(ButtonMappings buttonMapping) {
        // A null mapping is ignored, and the previous mapping and trackball fields stay.
        if (buttonMapping != null) {
            mCurrentButtonMappings = buttonMapping;
            mTrackBallL = mCurrentButtonMappings.trackBallL;
            mTrackBallR = mCurrentButtonMappings.trackBallR;
            buttonDirection = mCurrentButtonMappings.buttonDirection;

            // Same zero defaults as the event-map path. They are written into the PointCoord
            // objects held by buttonMapping itself.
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
            mListener = (HmcpPlayerListener) context;
        } else {
            // Without a listener context, mListener is left as it was and only an error is logged.
            LogUtils.e(TAG, "Notice：SDK Need Implement HmcpPlayerListenerD");
        }


        mHistoryPoints = new HashMap<>();

    }

    @Override
    public void initManagerSpecial() {
        if (cloudPlayInfo != null) {
            cloudPlayInfo.setWebSocketManager((WebSocketManager)getWebSocketManager());
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't setWebSocketManager ");
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.i(TAG, "=====onAttachedToWindow===========");
        // The receiver and permission handler are registered here and undone in
        // onDetachedFromWindow, so they live only while the view is attached.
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

    @Override
    public void pauseGame(){
        recordLifeCycleEvent("pauseGame");
        UiMessageSend(35, "");
        turnOffSound();
        if (null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();

        }
        // State 5 marks the pause. restartGame and onRestart set it back to 0.
        curConnectState = 5;
        release(true);
    }

    @Override
    public void restartGame(int playTime){
        recordLifeCycleEvent("restartGame");
        curConnectState = 0;
        if (mRequestManager != null){
            mRequestManager.setmPlayTime(playTime);
        }
        // Replay happens only while mPlayerState is 3 or lower.
        if (mPlayerState <= 3){
            rePlay();
        }

        // Sound comes back only if audio has not been muted.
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

    @Override
    public void onRestart(int playTime){
        recordLifeCycleEvent("onRestart");
        // Restart, resume and the stop part of onPause do nothing unless closeStream is set.
        if (!closeStream) return;
        LogUtils.i(TAG, "===onRestart ===="+mPlayerState);

        curConnectState = 0;
        if (mRequestManager != null){
            mRequestManager.setmPlayTime(playTime);
        }
        showScreenShot();
        if (mPlayerState <= 3){
            rePlay();
        }
    }

    @Override
    public void onStart(){
        recordLifeCycleEvent("onStart");
        // The exit-queue timer is cancelled only on a real return from background. The flag is
        // cleared either way.
        if (isBackground) {
            CountlyUtil.recordEvent("13425","app back to the foreground:"+ VolumeUtils.getCurrentMediaVolume(mAppContext));
            cancelExitQueueInBGTimer(ExitQueueInBGCancelType.ENTER_FRONT);

        }
        isBackground = false;
        CountlyUtil.recordEvent("12040");
    }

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

    @Override
    public void onPause(){
        recordLifeCycleEvent("onPause");

        // The screenshot and hiding the input method run even when closeStream is false, because
        // they come before the early return.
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


    // 网络变化监听广播
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "==networkReceiver-----");
            // Network changes are ignored until an app name is set.
            if (TextUtils.isEmpty(mAppName)) {
                LogUtils.d(TAG, "==networkReceiver appName isEmpty -----");
                return;
            }
            // In background, only the current type is refreshed, with no replay and no notices.
            if (isBackground) {
                getCurrentNetType();
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                LogUtils.e(TAG, "==networkReceiver currentNetType = " + (currentNetType == ConnectivityManager.TYPE_WIFI?"wifi":"mobile"));

                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    int netType = activeNetInfo.getType();
                    LogUtils.e(TAG, "networkReceiver=>TYPE_WIFI== ok ===>" + netType);
                    // Only switches between mobile and wifi are reported. Other type changes go
                    // straight to the checks below.
                    if (netType == ConnectivityManager.TYPE_WIFI && currentNetType == ConnectivityManager.TYPE_MOBILE) { // mobile到wifi
                        LogUtils.e(TAG, "==networkReceiver networkReceiver=>mobile to wifif and isNetworkOk is " + isNetworkOk);
                        UiMessageSend(4, "");
                        CountlyUtil.recordEvent("12018");
                        SendSceneState.networkCuts(mListener, NetWorkState.ISWIFI);
                    } else if (netType == ConnectivityManager.TYPE_MOBILE && currentNetType == ConnectivityManager.TYPE_WIFI) { // wifi到mobile
                        LogUtils.e(TAG, "==networkReceiver=>wifi to mobile and isNetworkOk is " + isNetworkOk);
                        UiMessageSend(5, getMetaInfoByKey("tips_change_wifi_to_4g"));
                        CountlyUtil.recordEvent("12017");
                        SendSceneState.networkCuts(mListener, NetWorkState.NOTWIFI);
                    }
                    // Message 0 asks the handler to replay after an earlier loss of network.
                    if (!isNetworkOk){
                        LogUtils.e(TAG, "==networkReceiver=>set replay is true");
                        LogUtils.e(TAG,"==networkReceiver=>to replay");
                        mHmcpHandler.sendEmptyMessage(0);
                    }
                    // A speed test is stopped whenever the network type changes, and the stop is
                    // reported with stopByApp 0.
                    if (currentNetType != netType&&mFileDownloadUtil!=null) {
                        mFileDownloadUtil.stopSpeedTest();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("status", "stop");
                            jsonObject.put("stopByApp", "0");
                            jsonObject.put("msg", "network change");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CountlyUtil.recordEvent("13704", jsonObject.toString());
                    }
                    // Updated only after the comparisons above, which need the old type.
                    currentNetType = netType;
                    ConfigUtil.updateNetInfo(getContext());
                } else {
                    // No active or available network, so mark it lost. The next event with a
                    // usable network then sends the replay message.
                    isNetworkOk = false;

                    LogUtils.e(TAG, "==networkReceiver=>TYPE_WIFI==not ok and isNetworkOk:" + isNetworkOk);
                    notifyNetworkChanged();
                    if (mFileDownloadUtil!=null){
                        mFileDownloadUtil.stopSpeedTest();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("status", "stop");
                            jsonObject.put("stopByApp", "0");
                            jsonObject.put("msg", "no network");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CountlyUtil.recordEvent("13704", jsonObject.toString());
                    }

                    SendSceneState.networkCuts(mListener, NetWorkState.NO_NETWORK);
                }
            }
        }
    };

    Paint paint = new Paint();

}
