/*
 * Provides an Android frame layout that hosts one cloud-play video view and hands almost every
 * call to it. The hosted view sits in a static field, so all instances and the static helpers
 * share it. A new instance starts it as an empty placeholder. play(Bundle) or contronPlay asks a
 * view factory for a view that fits the stream type, gives it the user info, config and listeners
 * kept here, and adds it as a full-size child. When the hosted view reports a stream type change
 * through onChange, this layout removes it, rewrites the kept bundle and runs play again with the
 * switch data. onDestroy puts the placeholder back and releases the request manager.
 */
package com.privilin.hmcp.widgets.external;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.Control;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.beans.HmInputOp;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.HostCacheManager;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.AudioRecordSourceCallback;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmInputOpListener;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.IViewFactory;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.widgets.EmptyVideoView;
import com.privilin.hmcp.widgets.IHmcpVideoView;
import com.privilin.hmcp.widgets.ViewFactoryImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.webrtc.haima.util.ExceptionUtils;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * Implements OnStreamTypeChangeListener so that the view built in play(Bundle) can call back
 * onChange when the stream type is to be switched.
 */
public class BaseVideoView extends FrameLayout implements OnStreamTypeChangeListener {
    private static final String TAG = "HmcpVideoView";
    public static final int BITMAP_NULL = -1, BITMAP_PURE_COLOR = 1, BITMAP_PURE_TRANSPARENCY_COLOR = 2, BITMAP_NORMAL_COLOR = 3, BITMAP_PURE_BLACK_COLOR = 4; // 黑屏状态
    // 当前界面状态配置
    public static final int OPERATION_INTERVAL_TIME = 1; // 时间间隔
    public static final int OPERATION_STREAM_URL = 5; // 拉流地址
    public static final int OPERATION_QUEUE = 6; // 排队中
    public static final int OPERATION_REFUSE_QUEUE = 7; // 拒绝排队
    public static final int OPERATION_WAITING = 9; // 等待开始游戏
    public static final int OPERATION_REFRESH_STOKEN = 11; // 游戏启动失败，是否重试
    public static final int OPERATION_SWITCHING_RESOLUTION = 12; // 切换分辨率中
    public static final int OPERATION_RESUME_SAAS_SERVER = 13; // 恢复计费成功
    public static final int OPERATION_READY_PAUSE_SAAS_SERVER = 14; // 准备暂停计费
    public static final int OPERATION_PAUSE_SAAS_SERVER = 15; // 暂停计费
    public static final int OPERATION_PAUSED_SAAS_SERVER = 16; // 暂停计费结束，准备开始恢复计费
    public static final int OPERATION_KICKED = 2; // 登录账号异常
    public static final int OPERATION_GAME_OVER = 4; // 游戏已结束
    public static final int OPERATION_HMCP_ERROR = 3; // 通信失败,SDK接口返回异常情况
    public static final int OPERATION_DEBUG_SWITCH = 100; // debug模式
    public static final int OPERATION_INSTANCE_CRASH = 8; // 实例崩溃
    public static final int OPERATION_INSTANCE_INITIATING = 10; // 实例启动中
    public static final int OPERATION_FORCED_OFFLINE = 22; // 强制下线
    public static final int OPERATION_OPEN_MORE_SAME_GAME = 21; // 多开下线
    public static final int OPERATION_GAME_CRASH = 18; // 游戏崩溃
    public static final int OPERATION_GAME_RESTART = 19; // 游戏重启
    public static final int OPERATION_GAME_ARCHIVING = 32; // 游戏归档中
    public static final int OPERATION_NETWORK_ERROR = 999; // 网络较差,可能造成卡顿
    public static final int OPERATION_TOAST_TIMEOUT = 99; // 超过时间直播
    public static final int OPERATION_QUEUING = 1000; // 试玩排队
    public static final int OPERATION_GAME_TIME_COUNT_DOWN = 35; // 游戏可玩时间，每秒走一次
    public static final int OPERATION_GAME_TIME_UPDATE = 36; // 游戏可玩时间更新通知
    public static final int OPERATION_GAME_TIME_HIGHLIGHT = 37; // 游戏可玩时间不足显示
    public static final int OPERATION_NO_INPUT_TIMEOUT = 40; // 无输入提示
    public static final int OPERATION_TOAST_NO_INPUT = 50; // 无输入提示toast
    public static final int OPERATION_NET_TRACE_ROUTE = 45; // 提示三线ip地址的信息
    public static final int OPERATION_STATE_CHANGE_REASON = 46; // 状态变更信息
    /**
     * 音频来源
     */
    public static final String AUDIO_RECORD_SOURCE = "audio_record_source";
    /**
     * 用于展示的二维码地址
     */
    public static final String X86_QRCODE_URL = "virtualDeviceUrl";
    /**
     * 缓存信息
     */
    public static final String SCENE_EXTRA_INFO = "extraInfo";
    public static final String TIPS_MSG = "message";
    /**
     * 场景
     */
    public static final String SCENE_BATTLE = "battle";
    public static final String SCENE_BATTLE_EXTRA_INFO_ACTION = "action";
    public static final String SCENE_BATTLE_EXTRA_INFO_PLAYER = "player";
    public static final int BATTLE_MASTER_PLAYER = 1;
    public static final int BATTLE_JOIN_PLAYER = 2;
    public static final int BATTLE_CREATE = 1;
    public static final int BATTLE_JOIN = 2;
    public static final int BATTLE_IN = 3;
    public static final int BATTLE_OUT = 4;
    protected CloudOperationListener mCloudOperationListener;
    /**
     * 定时任务
     */
    public static final int TIMER_RUN = 222;
    // 分辨配置
    public static final String RESOLUTION_ID = "resolutionId";
    /**
     * 文件参数
     */
    public static final String ARCHIVED = "archived";
    public static final String ARCHIVE_FROM_USER_ID = "archiveFromUserId";
    public static final String ARCHIVE_FROM_BID = "archiveFromBid";
    public static final String EXTRA_ID = "extraId";
    /**
     * 服务优先级参数
     */
    public static final String PRIORITY = "priority";
    /**
     * 客户端UA信息
     */
    public static final String USER_DEVICE_INFO = "userDeviceInfo";
    /**
     * 码率参数
     */
    public static final String BITE_RATE = "bitRate";

    /**
     * 编码方式
     */
    public static final String DECODE_TYPE = "decodeType";
    public static final int DECODE_SOFTWARE = 0;
    public static final int DECODE_HARDWARE = 1;

    public static final String PLAY_TIME = "playTime";

    public static final String USER_ID = "userid";

    /**
     * 上报参数
     */
    public static final String APP_ID = "appId";
    public static final String APP_NAME = "appName";
    public static final String APP_CHANNEL = "appChannel";
    public static final String ORIENTATION = "orientation";
    public static final String CID_DATA = "encryption";
    public static final String STREAM_TYPE = "streamType";
    /**
     * These values match getStreamType: 0 maps to "RTMP" and any other int maps to "WEBRTC".
     * play(Bundle) falls back to 1 when the bundle has no STREAM_TYPE entry.
     */
    public static final int RTMP_STREAM = 0;
    public static final int RTC_STREAM = 1;

    public static final String GAME_PAD = "gamePad";
    public static final String NATIVE_DPAD_GAME = "nativeDpadGame";

    /**
     * 上报任务间隔参数
     */
    public static final String FPS_PERIOD = "fpsPeriod";
    public static final String BAND_WIDTH_PERIOD = "bandWidthPeriod";
    public static final String BAND_WIDTH_PEAK = "bandWidthPeak";
    public static final String DECODE_TIME_PERIOD = "decodeTimePeriod";

    public static final String SCREEN_RESOLUTION = "screenResolution";
    public static final String VIEW_RESOLUTION_WIDTH = "viewResolutionWidth";
    public static final String VIEW_RESOLUTION_HEIGHT = "viewResolutionHeight";
    public static final String INPUT_URL = "inputUrl";
    public static final String TRANSMISSION_DATA_TO_SAAS = "transmissionDataToSaas";

    protected ISeiListener mISeiListener;
    protected HmFrameCallback mHmFrameCallback;

    public static final String ALLOW_COMPATIBLE_IPV6 = "allowCompatibleIpv6";
    public static final String KEEP_ALIVE_TIME_SEC = "keepAliveTimeSeconds";
    public static final String CID_CACHE_INTERVAL = "cidCacheInterval";
    public static final String NO_INPUT_LIMIT_TIME = "noInputLimitTime";

    public static final String SCREEN_SHOT_URL = "screenShotUrl";

    public static final String C_ID = "cid";
    public static final String C_TOKEN = "cToken";
    public static final String IS_SHOW_TIME = "isShowTime";
    public static final String DEMO_TEST_INTERFACE_ID = "demoTestInterfaceId";
    public static final String DEMO_TEST_INSTANCE_ID = "demoTesInstanceId";
    // Gps 相关
    public static final String GPS_LONGITUDE = "longitude";//经度
    public static final String GPS_LATITUDE = "latitude";//纬度
    public static final String GPS_COURSE = "course";
    public static final String GPS_SPEED = "speed";
    public static final String GPS_ALTITUDE = "altitude";

    public static final String CLIENT_ISP = "clientISP";
    public static final String CLIENT_CITY = "clientCity";
    public static final String CLIENT_PROVINCE = "clientProvince";

    // 支付信息
    public static final String PAY_STR = "payStr";
    public static final String PAY_PROTO_DATA = "protoData";
    /**
     * The one hosted view, shared by every BaseVideoView and by the static CloudPlayInfo helpers.
     * Each constructor sets it to that instance's placeholder, play(Bundle) and contronPlay
     * replace it with a factory-built view, and onDestroy sets it back to the placeholder. Every
     * forwarding method acts on whichever view is stored here at call time.
     */
    protected static IHmcpVideoView hmcpVideoViewInterface;
    protected HmcpUIListener mHmcpUIListener;
    // 播放回调
    protected HmcpPlayerListener mHmcpPlayerListener;

    public static final String INTERNET_SPEED = "internetSpeed";
    //通过策略设置Intent的Component，用于启动指定的Activity／Broadcast／Service
    public static final String COMPONENT_TYPE = "componentType";
    public static final int COMPONENT_TYPE_ACTIVITY = 0;
    public static final int COMPONENT_TYPE_SERVICE = 1;
    public static final int COMPONENT_TYPE_BROADCAST = 2;

    public static final String COMPONENT_NAME = "componentName";

    //操作类型参数字段
    public static final String COMPONENT_ACTION = "action";
    //传递给上述组件的数据
    public static final String COMPONENT_EXTRA_DATA = "extraData";

    /**
     * 配置的参数
     */
    protected UserInfo mUserInfo;
    /**
     * Kept so play(Bundle) can pass it to each newly built view; setConfigInfo stores it even when
     * it is null.
     */
    protected String mConfig;

    /**
     * The bundle from the last play(Bundle), kept so onChange can replay it. play rewrites its
     * STREAM_TYPE entry from an int to a string, and onChange writes an int back before it
     * replays.
     */
    protected Bundle mBundle;

    /**
     * 客户端渲染模式
     */
    public static final int STATE_DEFAULT = 0; //Before Connect State
    public static final int STATE_CONNECT_PREPARED = 1; //After Connect State
    public static final int STATE_CLOUD_SERVICE_PREPARED = 2;//After Get Cloud Service
    public static final int STATE_PLAYING = 3; //Playing...
    public static final int STATE_SHOW_PROMPT = 4; //Game Operate Hint
    public static final int STATE_GAME_OVER = 5; //Game Over
    /**
     * 最大尝试次数
     */
    public static final int MAX_CONNECT_WS_SERVER_COUNT = 5;
    /**
     * 超过最大尝试次数还未重连成功，关闭SDK
     */
    public static final int MSG_HMCP_GAMEOVER = 2;
    /**
     * WebSocket重连
     */
    public static final int MSG_HMCP_REPLAY = 0;
    /**
     * WebSocket 主动关闭连接
     */
    public static final int MSG_HMCP_STOP = 1;
    /**
     * Token 刷新
     */
    public static final int MSG_HMCP_REFRESH_STOKEN = 3;
    /**
     * Index = 3时,点击"重启应用"按钮进行重连
     */
    public static final int CLICK_BUTTON_REPLAY = 4;
    public static final int CLICK_BUTTON_NOINPUT = 6;

    /**
     * 首帧渲染完成
     */
    public static final int FIRST_FRAME_ARRIVAL = 7;

    /**
     * 设置屏幕亮度为当前播放模式
     */
    public static final int MSG_SET_SCREEN_BRIGHTNESS = 8;
    /**
     * 是否正在切换流类型
     */
    protected boolean isChangeStreamType;

    /**
     * Only stored by setExtraData; it reaches a view when play(Bundle) next builds one.
     */
    protected IntentExtraData extraData;

    /**
     * Set by onChange just before it replays, then read by play(Bundle) while isChangeStreamType
     * is true.
     */
    protected SwitchStreamTypeData switchStreamTypeData;//切流使用的一些信息
    //音频采集源的回调结构体
    protected AudioRecordSourceCallback mAudioRecordSourceCallback;
    private IViewFactory mViewFactory;
    /**
     * Per-instance placeholder installed by initView and onDestroy, so forwarding calls have a
     * target before any play or after teardown.
     */
    private EmptyVideoView mEmptyVideoView = new EmptyVideoView();

    protected StreamingCallback mStreamingCallback;
    //sdk收消息的接口
    protected OnSendWsMessageListener mOnSendWsMessageListener;

    //输入设备类型
    public static final int INPUT_DEVICE_NONE = 0;
    public static final int INPUT_DEVICE_REMOTE_CONTROL = 1; //遥控
    public static final int INPUT_DEVICE_KEY_MOUSE = 2;    //键鼠
    public static final int INPUT_DEVICE_GAMEPAD = 3;        //手柄
    public static final int INPUT_DEVICE_VIRTUAL_GAMEPAD = 4;  //虚拟手柄
    public static final int INPUT_DEVICE_UNKNOWN = 9;

    /**
     * All three constructors end in initView, so the shared hosted view is reset to this
     * instance's placeholder whichever way the layout is inflated or created.
     */
    public BaseVideoView(Context context) {
        super(context);
        initView(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // When the hosting context, such as an Activity, implements HmcpPlayerListener, it becomes
        // the default player listener without a call to setHmcpPlayerListener.
        if (context instanceof HmcpPlayerListener) {
            this.mHmcpPlayerListener = (HmcpPlayerListener) context;
        }
        // Assigns the static field, so creating any second instance also swaps out a view that an
        // earlier instance may still be using.
        hmcpVideoViewInterface = this.mEmptyVideoView;
    }

    public void init() {
        // The hosted view fills this layout and is centred.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        //已有多个子View时，将播放View放到最底层
        if (getChildCount() > 1) {
            // With two or more children already present, index 0 places the video under them so
            // overlays stay visible. With zero or one child it is appended at the end.
            addView((View) hmcpVideoViewInterface, 0, lp);
        } else {
            addView((View) hmcpVideoViewInterface, lp);
        }
    }


    public void setButtonMapping(ButtonMappings mCustomButtonMappings) {
        hmcpVideoViewInterface.setButtonMapping(mCustomButtonMappings);
    }

    public boolean setButtonMappingMode(int mode) {
        return hmcpVideoViewInterface.setButtonMappingMode(mode);
    }

    public int getButtonMappingMode() {
        return hmcpVideoViewInterface.getButtonMappingMode();
    }

    public void setHmcpPlayerListener(HmcpPlayerListener playerListener) {
        // Kept so play(Bundle) and contronPlay can hand it to the next view they build, and pushed
        // to the current view as well.
        this.mHmcpPlayerListener = playerListener;

        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.setHmcpPlayerListener(playerListener);
        }
    }

    public void pauseGame() {
        hmcpVideoViewInterface.pauseGame();
    }

    public void restartGame(int type) {
        hmcpVideoViewInterface.restartGame(type);
    }

    public void relaunchGame(OnRelaunchGameListener listener) {
        hmcpVideoViewInterface.relaunchGame(listener);
    }

    public void onRestart(int second) {
        hmcpVideoViewInterface.onRestart(second);
    }

    public void onStart() {
        hmcpVideoViewInterface.onStart();
    }

    public void onResume() {
        hmcpVideoViewInterface.onResume();
    }

    public void onPause() {
        hmcpVideoViewInterface.onPause();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void onStop() {
        hmcpVideoViewInterface.onStop();
    }


    public void onDestroy() {
        // The current view is destroyed first. The placeholder is then installed so later calls on
        // this layout do not reach the destroyed view. Last, the request manager is released.
        hmcpVideoViewInterface.onDestroy();
        hmcpVideoViewInterface = mEmptyVideoView;
        HmcpRequestManager.release();
    }

    public void stopAndDismiss(Activity activity, int second) {
        hmcpVideoViewInterface.stopAndDismiss(activity, second);
    }

    public void setUserInfo(UserInfo userInfo) throws IllegalArgumentException {
        // The check comes before the assignment, so a null argument throws and leaves the earlier
        // UserInfo in place for the next play.
        if (userInfo == null) {
            throw new IllegalArgumentException("UserInfo is null");
        }

        // Reapplied in play(Bundle) and contronPlay, because those build a new view that would
        // otherwise lack it.
        mUserInfo = userInfo; // 保留用于切换
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.setUserInfo(userInfo);
        }
    }

    public void setConfigInfo(String configInfo) {
        mConfig = configInfo; // 保留用于切换
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.setConfigInfo(configInfo);
        }
    }

    public static void resetCloudPlayInfo() {
        // Any exception raised while reaching the CloudPlayInfo, including a NullPointerException
        // if getCloudPlayInfo returns null, is logged and swallowed. The same holds for the other
        // static counters below.
        try {
            if (hmcpVideoViewInterface != null) {
                hmcpVideoViewInterface.getCloudPlayInfo().reset();
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, ExceptionUtils.toString(ex));
        }
    }

    public static void setCloudServiceSuccess(boolean isSuccess) {
        try {
            if (hmcpVideoViewInterface != null) {
                hmcpVideoViewInterface.getCloudPlayInfo().isGetCloudServiceSuccess = isSuccess;
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, ExceptionUtils.toString(ex));
        }
    }

    /**
     * Overwrites both counters on the current view's CloudPlayInfo; pingCountPlus1 and
     * pongCountPlus1 then step them by one each.
     */
    public static void setPingPong(int pingCount, int pongCount) {
        try {
            if (hmcpVideoViewInterface != null) {
                hmcpVideoViewInterface.getCloudPlayInfo().pingCount = pingCount;
                hmcpVideoViewInterface.getCloudPlayInfo().pongCount = pongCount;
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, ExceptionUtils.toString(ex));
        }
    }

    public static void pingCountPlus1() {
        try {
            if (hmcpVideoViewInterface != null) {
                hmcpVideoViewInterface.getCloudPlayInfo().pingCount++;
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, ExceptionUtils.toString(ex));
        }
    }

    public static void pongCountPlus1() {
        try {
            if (hmcpVideoViewInterface != null) {
                hmcpVideoViewInterface.getCloudPlayInfo().pongCount++;
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, ExceptionUtils.toString(ex));
        }
    }

    public ResolutionInfo getResolution(List<ResolutionInfo> resolutionInfos, String
            screenResolution, String clarityType) {
        return hmcpVideoViewInterface.getResolution(resolutionInfos, screenResolution, clarityType);
    }

    public void playForTesting(ScreenOrientation screenOrientation, String interfaceId, String instanceId, String token) {
        hmcpVideoViewInterface.playForTesting(screenOrientation, interfaceId, instanceId, token);
    }

    /**
     * Builds a fresh view for the bundle's stream type and starts it. Example: a STREAM_TYPE int
     * of 0 gives "RTMP"; an absent key gives the default 1 and so "WEBRTC". A null bundle skips
     * the rebuild, and the current view's play runs with null.
     */
    public void play(Bundle bundle) {

        // Stored before the null check, so a null bundle also replaces the one onChange would
        // replay.
        mBundle = bundle; // 保留用于切换
        if (bundle != null) {
            String streamType = getStreamType(bundle.getInt(STREAM_TYPE, 1));
            // The chosen type string is also recorded on the HmcpManager singleton.
            HmcpManager.getInstance().setStreamType(streamType);
            // Removing the key first and then storing a string means the delegate reads the stream
            // type as "RTMP" or "WEBRTC", not as the int given by the caller.
            bundle.remove(STREAM_TYPE); //映射StreamType的整型值
            bundle.putString(STREAM_TYPE, streamType);

            // The factory returns the view for this type. The previous view is not removed here;
            // onChange removes it before replaying.
            hmcpVideoViewInterface = getViewFactory().getHmcpVideoView(getContext(), streamType);

            // State kept on this layout is copied onto the new view, so settings made before play,
            // or before a stream switch, carry over.
            hmcpVideoViewInterface.setUserInfo(mUserInfo);
            hmcpVideoViewInterface.setConfigInfo(mConfig);

            hmcpVideoViewInterface.setExtraData(this.extraData);
            hmcpVideoViewInterface.setUIListener(mHmcpUIListener);
            hmcpVideoViewInterface.setHmcpPlayerListener(mHmcpPlayerListener);
            hmcpVideoViewInterface.setCloudOperationListener(mCloudOperationListener);
            // Registering this layout is what routes the new view's switch requests to onChange.
            hmcpVideoViewInterface.setStreamTypeChangeListener(this);
            hmcpVideoViewInterface.setAudioRecordCallback(mAudioRecordSourceCallback);
            hmcpVideoViewInterface.setHmFrameCallback(mHmFrameCallback);
            hmcpVideoViewInterface.setSeiListener(mISeiListener);
            hmcpVideoViewInterface.setStreamingCallback(mStreamingCallback);
            // Adds the new view as a child only after it has all its listeners.
            init();
        }
        // Clears the resolution id used for analytics and the host cache before every play, on the
        // rebuild path and the null-bundle path alike.
        CountlyUtil.mResolutionID = null;
        HostCacheManager.getInstance().cleanCache();

        // Only during a switch started by onChange: the new view is flagged and given the switch
        // data before its play runs.
        if (isChangeStreamType) {
            hmcpVideoViewInterface.setChangeStreamStatus(true);
            hmcpVideoViewInterface.loadSwitchStreamTypeData(this.switchStreamTypeData);
        }

        hmcpVideoViewInterface.play(mBundle);
        // Cleared after the delegate's play returns, so onChange accepts a new switch again.
        isChangeStreamType = false;
    }

    public void setExtraData(IntentExtraData extraData) {
        // Logs the current view too, because the data is stored here and reaches a view only on
        // the next play(Bundle).
        LogUtils.i(TAG, "setExtraData extraData = " + extraData + " &  hmcpVideoViewInterface = " + hmcpVideoViewInterface);
        this.extraData = extraData;
    }

    public Bitmap getShortcut() {
        return hmcpVideoViewInterface.getShortcut();
    }

    public void onSwitchResolution(String resolution) {
        hmcpVideoViewInterface.onSwitchResolution(resolution);
    }

    public void onExitGame() {
        hmcpVideoViewInterface.onExitGame();
    }

    public boolean sendMessage(String message, MessageType messageType, OnSendMessageListener
            onSendMessageListener) {
        return hmcpVideoViewInterface.sendMessage(message, messageType, onSendMessageListener);
    }

    public boolean sendWsMessage(String message, WsMessageType messageType, OnSendWsMessageListener onSendMessageListener) {
        return hmcpVideoViewInterface.sendWsMessage(message, messageType, onSendMessageListener);
    }

    public long getLastUserOperationTimestamp() {
        return hmcpVideoViewInterface.getLastUserOperationTimestamp();
    }

    public int resetInputTimer(boolean needOP) {
        return hmcpVideoViewInterface.resetInputTimer(needOP);
    }

    public int resetInputTimer() {
        return hmcpVideoViewInterface.resetInputTimer();
    }

    public void backToGame() {
        hmcpVideoViewInterface.backToGame();
    }

    public void sendSceneStopMessage(long duration, String currentPlayerId) {
        hmcpVideoViewInterface.sendSceneStopMessage(duration, currentPlayerId);
    }

    public void release() {
        hmcpVideoViewInterface.release();
    }

    public void release(String cToken) {
        hmcpVideoViewInterface.release(cToken);
    }

    public void reconnection() {
        hmcpVideoViewInterface.reconnection();
    }

    /**
     * Unlike play(Bundle), this neither builds a new view nor reapplies the stored user info,
     * config or listeners.
     */
    public void play() {
        hmcpVideoViewInterface.play();
    }

    public void startPlay() {
        hmcpVideoViewInterface.startPlay();
    }

    public void startPlay(boolean isAhead) {
        hmcpVideoViewInterface.startPlay(isAhead);
    }

    public void updateGameUID(Bundle bundle, OnUpdataGameUIDListener onUpdataGameUIDListener) {
        hmcpVideoViewInterface.updateGameUID(bundle, onUpdataGameUIDListener);
    }

    public String getQRCodeData() {
        return hmcpVideoViewInterface.getQRCodeData();
    }

    public String getInputUrl() {
        return hmcpVideoViewInterface.getInputUrl();
    }

    public void entryQueue() {
        hmcpVideoViewInterface.entryQueue();
    }

    public void exitQueue() {
        hmcpVideoViewInterface.exitQueue();
    }

    public int getVideoLatency() {
        return hmcpVideoViewInterface.getVideoLatency();
    }

    public void startLiving(String livingId, String cid, OnLivingListener listener) {
        hmcpVideoViewInterface.startLiving(livingId, cid, listener);
    }

    public void stopLiving(String livingId, OnLivingListener listener) {
        hmcpVideoViewInterface.stopLiving(livingId, listener);
    }

    public void getPinCode(OnContronListener listener) {
        hmcpVideoViewInterface.getPinCode(listener);
    }

    /**
     * Does nothing but report false with a text pointing to another overload; the hosted view is
     * never called.
     */
    @Deprecated
    public void contronPlay(String livingId, String pinCode, String gameName, boolean isYiZhuang, String advertImage, String rotation, String mkey, OnContronListener onContronListener) {
        if (null != onContronListener) {
            onContronListener.contronResult(false, "This method is Deprecated, please see contronPlay(String cid, String pinCode, int streamType, OnContronListener listener)");
        }
    }

    @Deprecated
    public void contronPlay(String livingId, String pinCode, int streamType, String gameName, boolean isYiZhuang, String advertImage, String rotation, String mkey, OnContronListener onContronListener) {
        // Builds the view the same way play(Bundle) does, but adds it before giving it its
        // listeners. It does not pass config, extra data or this layout as the stream type change
        // listener, so its switch requests never reach onChange.
        String type = getStreamType(streamType);
        HmcpManager.getInstance().setStreamType(type);
        hmcpVideoViewInterface = getViewFactory().getHmcpVideoView(getContext(), type);
        init();
        hmcpVideoViewInterface.setUserInfo(mUserInfo);
        hmcpVideoViewInterface.setUIListener(mHmcpUIListener);
        hmcpVideoViewInterface.setHmcpPlayerListener(mHmcpPlayerListener);
        hmcpVideoViewInterface.setCloudOperationListener(mCloudOperationListener);
        hmcpVideoViewInterface.setAudioRecordCallback(mAudioRecordSourceCallback);
        hmcpVideoViewInterface.setStreamingCallback(mStreamingCallback);
        hmcpVideoViewInterface.contronPlay(livingId, pinCode, gameName, isYiZhuang, advertImage, rotation, mkey, onContronListener);
    }

    public void contronPlay(int streamType, Control control, OnContronListener onContronListener) {
        // A null Control ends the call early. The listener, if there is one, receives false and
        // the current view stays unchanged.
        if (null == control) {
            if (null != onContronListener) {
                onContronListener.contronResult(false, "listener is null");
            }
            return;
        }

        String type = getStreamType(streamType);
        HmcpManager.getInstance().setStreamType(type);
        // Replaces the shared hosted view and adds it as a child. As in the deprecated overload,
        // config, extra data and the stream type change listener are not passed.
        hmcpVideoViewInterface = getViewFactory().getHmcpVideoView(getContext(), type);
        init();
        hmcpVideoViewInterface.setUserInfo(mUserInfo);
        hmcpVideoViewInterface.setUIListener(mHmcpUIListener);
        hmcpVideoViewInterface.setHmcpPlayerListener(mHmcpPlayerListener);
        hmcpVideoViewInterface.setCloudOperationListener(mCloudOperationListener);
        hmcpVideoViewInterface.setAudioRecordCallback(mAudioRecordSourceCallback);
        // Control playback starts before the frame, SEI and streaming callbacks are handed to the
        // new view.
        hmcpVideoViewInterface.contronPlay(control, onContronListener);
        hmcpVideoViewInterface.setHmFrameCallback(mHmFrameCallback);
        hmcpVideoViewInterface.setSeiListener(mISeiListener);
        hmcpVideoViewInterface.setStreamingCallback(mStreamingCallback);
    }

    public ELivingCapabilityStatus getLivingCapabilityStatus() {
        return hmcpVideoViewInterface.getLivingCapabilityStatus();
    }

    public void upload(CloudFile cloudFile) {
        hmcpVideoViewInterface.upload(cloudFile);
    }

    public void download(CloudFile cloudFile) {
        hmcpVideoViewInterface.download(cloudFile);
    }

    public void cancelUpload() {
        hmcpVideoViewInterface.cancelUpload();
    }

    public void cancelDownload() {
        hmcpVideoViewInterface.cancelDownload();
    }

    public void setCloudOperationListener(CloudOperationListener listener) {
        // Stored for views built later and pushed at once to the current one, with no null check
        // on the current view.
        mCloudOperationListener = listener;
        hmcpVideoViewInterface.setCloudOperationListener(listener);
    }

    public boolean requestCloudImageList(int page, int size, OnCloudImageListListener listener) {
        return hmcpVideoViewInterface.requestRemoteImageList(page, size, listener);
    }

    public String getCloudPlayStatusCode() {
        return hmcpVideoViewInterface.getCloudPlayStatusCode();
    }

    public void reportFinishInfo(int code, String content, String msg, String referid, String eventType, String
            interfaceid, String ext1, String ext2) {
        hmcpVideoViewInterface.reportFinishInfo(code, content, msg, referid, eventType, interfaceid, ext1, ext2);
    }

    public int checkBitmap(Bitmap bitmap, float parameter) {
        return hmcpVideoViewInterface.checkBitmap(bitmap, parameter);
    }

    public boolean isNetworkOk() {
        return hmcpVideoViewInterface.isNetworkOk();
    }

    public IMediaPlayer getIMediaPlayer(boolean flag) {
        return hmcpVideoViewInterface.getIMediaPlayer(flag);
    }

    public String getStreamUrl() {
        return hmcpVideoViewInterface.getStreamUrl();
    }

    public String getStreamingDomain() {
        return hmcpVideoViewInterface.getStreamingDomain();
    }

    public boolean isOnSound() {
        return hmcpVideoViewInterface.isOnSound();
    }

    public void setAudioMute(boolean isMute) {
        hmcpVideoViewInterface.setAudioMute(isMute);
    }

    public VideoDelayInfo getClockDiffVideoLatencyInfo() {
        return hmcpVideoViewInterface.getClockDiffVideoLatencyInfo();
    }

    public VideoDelayInfo getReportDelayInfo() {
        return hmcpVideoViewInterface.getReportDelayInfo();
    }

    public void setAudioRecordCallback(AudioRecordSourceCallback audioRecordSourceCallback) {
        // Stored as well so play(Bundle) and contronPlay can reapply it to any view they build
        // later.
        mAudioRecordSourceCallback = audioRecordSourceCallback;
        hmcpVideoViewInterface.setAudioRecordCallback(mAudioRecordSourceCallback);
    }

    public void sendAudioData(byte[] audioData) {
        hmcpVideoViewInterface.sendAudioData(audioData);
    }

    public void stopRecord() {
        hmcpVideoViewInterface.stopRecord();
    }

    public boolean isTurnOffVideo() {
        return hmcpVideoViewInterface.isTurnOffVideo();
    }

    public HmcpPlayerListener getHmcpPlayerListener() {
        return hmcpVideoViewInterface.getHmcpPlayerListener();
    }

    public ScreenOrientation getScreenOrientation() {
        return hmcpVideoViewInterface.getScreenOrientation();
    }

    public void setScreenOrientation(ScreenOrientation screenOrientation) {
        hmcpVideoViewInterface.setScreenOrientation(screenOrientation);
    }

    public int getBitRate() {
        return hmcpVideoViewInterface.getBitRate();
    }

    public ResolutionInfo getCurResolution() {
        return hmcpVideoViewInterface.getCurResolution();
    }

    public ResolutionInfo getSetResolution() {
        return hmcpVideoViewInterface.getSetResolution();
    }

    public ResolutionInfo getResolutionInfo() {
        return hmcpVideoViewInterface.getResolutionInfo();
    }

    public HashMap<String, String> getMetaInfos() {
        return hmcpVideoViewInterface.getMetaInfos();
    }

    public List<TipsInfo> getTipsInfo() {
        return hmcpVideoViewInterface.getTipsInfo();
    }

    public IntroImageInfo getIntroImageInfo() {
        return hmcpVideoViewInterface.getIntroImageInfo();
    }

    public List<ResolutionInfo> getResolutionList() {
        return hmcpVideoViewInterface.getResolutionList();
    }

    public String getAppName() {
        // Returns null rather than throwing when no hosted view has been set.
        if (hmcpVideoViewInterface == null) return null;
        return hmcpVideoViewInterface.getAppName();
    }

    public boolean isLoadingShow() {
        return hmcpVideoViewInterface.isLoadingShow();
    }

    public void setLoadingShow(boolean isShow) {
        hmcpVideoViewInterface.setLoadingShow(isShow);
    }

    public void setPlayerState(int stateCode) {
        hmcpVideoViewInterface.setPlayerState(stateCode);
    }

    public void onSwitchResolution(int maxResolution, ResolutionInfo bean, int type) {
        hmcpVideoViewInterface.onSwitchResolution(maxResolution, bean, type);
    }

    public boolean isSwitchAuto() {
        return hmcpVideoViewInterface.isSwitchAuto();
    }

    public int getScreenWidth() {
        return hmcpVideoViewInterface.getScreenWidth();
    }

    public int getScreenHeight() {
        return hmcpVideoViewInterface.getScreenHeight();
    }

    public void setScreenWidth(int screenWidth) {
        hmcpVideoViewInterface.setScreenWidth(screenWidth);
    }

    public void setScreenHeight(int screenHeight) {
        hmcpVideoViewInterface.setScreenHeight(screenHeight);
    }

    public void setImageSize() {
        hmcpVideoViewInterface.setImageSize();
    }

    public void setUIListener(HmcpUIListener hmcpUIListener) {
        // Stored for later views and forwarded to the current one when there is one.
        mHmcpUIListener = hmcpUIListener;

        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.setUIListener(mHmcpUIListener);
        }
    }

    public ArrayList getNetText() {
        return hmcpVideoViewInterface.getNetText();
    }

    /**
     * Static and unguarded: it returns whatever the current hosted view gives, and throws if no
     * instance has set that view yet.
     */
    public static CloudPlayInfo getCloudPlayInfo() {
        return hmcpVideoViewInterface.getCloudPlayInfo();
    }

    public void startRecord() {
        hmcpVideoViewInterface.startRecord();
    }

    public void disconnectWSTest() {
        hmcpVideoViewInterface.disconnectWSTest();
    }

    /**
     * Maps a stream type int to the string the factory and the hosted views use.
     */
    public String getStreamType(int streamTypeIndex) {
        /*
         * 说明：
         * 根据传进来的静态变量STREAM_TYPE映射成相对应的value
         */
        String streamType;
        // Only 0 selects "RTMP"; every other value, negatives and out-of-range ones included,
        // selects "WEBRTC". For example, 1, 2 and -1 all give "WEBRTC".
        if (streamTypeIndex == 0) {
            streamType = "RTMP";
        } else {
            streamType = "WEBRTC";
        }
        return streamType;
    }

    /**
     * Creates the factory lazily on first use, with a double check under a lock on the
     * ViewFactoryImp class, and keeps it for this instance.
     */
    public IViewFactory getViewFactory() {
        if (mViewFactory == null) {
            synchronized (ViewFactoryImp.class) {
                if (mViewFactory == null) {
                    mViewFactory = new ViewFactoryImp();
                }
            }
        }
        return mViewFactory;
    }

    @Override
    public void onChange(SwitchStreamTypeData switchStreamTypeData) {
        // Ignores null data, and ignores a second request while a switch is running; play(Bundle)
        // clears the flag when the replay finishes.
        if (switchStreamTypeData != null && !isChangeStreamType) {
            isChangeStreamType = true;
            // Takes the old view out of the layout before play(Bundle) adds the new one, so the
            // two never sit in the layout together.
            if (hmcpVideoViewInterface instanceof View) {
                removeView((View) hmcpVideoViewInterface);
            }
            this.switchStreamTypeData = switchStreamTypeData;
            // Writes the target type back as an int, the form play(Bundle) reads, using the enum
            // ordinal. RTMP is chosen only when the data says RTMP; any other type becomes WEBRTC.
            // The bundle from the last play(Bundle) is updated in place, so this assumes
            // play(Bundle) has already run with a bundle.
            if (StreamType.RTMP.equals(switchStreamTypeData.getStreamType())) {
                mBundle.putInt(STREAM_TYPE, StreamType.RTMP.ordinal());
            } else {
                mBundle.putInt(STREAM_TYPE, StreamType.WEBRTC.ordinal());
            }
            // Records an analytics event with the target type before the replay starts.
            CountlyUtil.recordEvent("13800", "stream type switch. begin change to  " + switchStreamTypeData.getStreamType());
            play(mBundle);
        }
    }

    /**
     * 切换流类型
     *
     * @param streamType 期望切换到的流类型
     * @param listener   切换结果回调
     */
    public void switchStreamType(StreamType streamType, OnSwitchStreamTypeListener listener) {
        // Only forwards the request when a hosted view is set; otherwise nothing happens and the
        // listener is not called.
        if (hmcpVideoViewInterface != null)
            hmcpVideoViewInterface.switchStreamType(streamType, listener);
    }

    public boolean inputText(String text) {
        // Reports false, without throwing, when no hosted view is set.
        if (hmcpVideoViewInterface == null)
            return false;
        return hmcpVideoViewInterface.inputText(text);
    }

    public TransferHelper getTransferDelegate() {
        // Gives null when no hosted view is set, so callers must check the result.
        if (hmcpVideoViewInterface == null)
            return null;
        return hmcpVideoViewInterface.getTransferDelegate();
    }

    public void captureRemote(RemoteCaptureParameters remoteCaptureParameters, RemoteCaptureListener captureListener) {
        hmcpVideoViewInterface.remoteCapture(remoteCaptureParameters, captureListener);
    }

    public void sendInputOp(ArrayList<HmInputOp> op, HmInputOpListener listener) {
        hmcpVideoViewInterface.sendInputOp(op, listener);
    }

    public void queryControlPermitUsers(OnContronListener listener) {
        // Records an analytics event each time, before the query is handed to the hosted view.
        CountlyUtil.recordEvent("12250");
        hmcpVideoViewInterface.queryControlUsers(listener);
    }

    public void distributeControlPermit(List<ControlInfo> controlInfos, OnContronListener listener) {
        // The list is logged as fastjson JSON text, or as the word "null" when it is null; the
        // list is then passed to the view unchanged, null included.
        CountlyUtil.recordEvent("12253", controlInfos != null ? JSON.toJSONString(controlInfos) : "null");
        hmcpVideoViewInterface.distributeControlPermit(controlInfos, listener);
    }

    public static final String VERTICAL_BACKGROUND = "verticalBackground";

    /**
     * 动态更新游戏试玩时间
     *
     * @param payTime      付费时长(秒)
     * @param totalPayTime 付费总时长(秒)
     * @param listener     更新结果回调
     */
    public void updateInstanceTime(int payTime, int totalPayTime, OnUpdateInstanceTimeListener listener) {
        // Skipped silently when no hosted view is set; in that case the listener is not called.
        if (hmcpVideoViewInterface != null) {
            hmcpVideoViewInterface.updateInstanceTime(payTime, totalPayTime, listener);
        }
    }

    /**
     * 获取手柄地址
     */
    public String getGamePadUrl() {
        // Forwards with no null check, so this throws if no hosted view has been set.
        return hmcpVideoViewInterface.getGamePadUrl();
    }
}
