/*
 * Plays a cloud stream over WebRTC inside a FrameLayout. startPlay stores the signal URL, coturn
 * URL and room id, then either reuses an adapter that is still connected or opens a new connection
 * through openVideoAndAudio. The adapter reports back through the streamer, player and signal
 * callbacks implemented here. Those callbacks move mCurrentState from PREPARING to PREPARED to
 * PLAYING, hand over from a connect timeout timer to a first-frame timer, and retry or raise
 * errors when a step fails. Rendering uses a surface or texture renderer built by setRender and
 * sized in updateVideoSize once the stream resolution is known. The view also records
 * resolution-switch metrics, exchanges SDP over HTTP on the x86 path, measures ping/pong lag on
 * the input channel, and turns controller vibration messages into local vibration; doRelease and
 * disconnectRtc tear the session down.
 */
package com.privilin.hmcp.rtc.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.DeviceInfo;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportChangeResolutionEnd;
import com.privilin.hmcp.beans.ReportChangeResolutionInfo;
import com.privilin.hmcp.beans.ReportChangeResolutionStart;
import com.privilin.hmcp.beans.ReportStartPlayStream;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.ScreenInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.WebRtcInfo;
import com.privilin.hmcp.business.RtcWebSocketClient;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.dns.DnsManager;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.pc.HmInputDeviceManager;
import com.privilin.hmcp.proto.GSCLIENT;
import com.privilin.hmcp.rtc.widgets.beans.RtcCloudPlayInfo;
import com.privilin.hmcp.utils.CcallJava;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.FrameDataProxy;
import com.privilin.hmcp.utils.HmNetWorkManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.TimeUtil;
import com.privilin.hmcp.utils.VolumeUtils;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.volley.Request;
import com.privilin.hmcp.volley.Response;
import com.privilin.hmcp.volley.VolleyError;
import com.privilin.hmcp.volley.toolbox.JsonObjectRequest;
import com.privilin.hmcp.widgets.CountDownTimer;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

import org.hmwebrtc.SessionDescription;
import org.hmwebrtc.SurfaceViewRenderer;
import org.hmwebrtc.TextureViewRenderer;
import org.hmwebrtc.VideoSink;
import org.json.JSONException;
import org.webrtc.haima.HmCameraWrapper;
import org.webrtc.haima.HmCountlyEventRecorderCallback;
import org.webrtc.haima.HmFrameDelayInfo;
import org.webrtc.haima.HmPlayerCallback;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.HmStreamerCallback;
import org.webrtc.haima.SocketIORTCClient;
import org.webrtc.haima.WebSocketSignalClient;
import org.webrtc.haima.listeners.HmGSCallback;
import org.webrtc.haima.listeners.HmPermissionChecker;
import org.webrtc.haima.listeners.HmProtoCallback;
import org.webrtc.haima.util.RtcProtoBufUtil;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * The same instance is passed to HmRtcAdapter as streamer, player and signal-client callback, so
 * every adapter event lands in the methods below. Hooks such as playRequest and onPlayerRelease
 * are empty here and can be overridden.
 */
public abstract class IjkVideoView
        extends AbsIjkVideoView
        implements CcallJava.OnFrameDelayListener, HmStreamerCallback, HmPlayerCallback, WebSocketSignalClient.IWebSocketSignalClientCallback {

    private String TAG = "IjkVideoView";
    /**
     * Tag set on the remote-SDP request queued in initRtcX86Callback, so disconnectRtc can cancel
     * all pending ones at once with cancelAll.
     */
    private static final String TAG_REQ_GET_REMOTE_SDP = "tag_request_get_remote_sdp";
    protected Context mAppContext;

    public IRenderView mRenderView;
    protected HmRtcAdapter mHmRtcAdapter;

    /**
     * Method value taken from the last switch-start message, where 1 marks an automatic switch and
     * 0 a manual one; recordSceneEvent reads it when the matching end message arrives to choose
     * which events to record.
     */
    private int mSceneMethod = 0;
    /**
     * State the caller asked for, kept apart from mCurrentState: startPlay and start set it to
     * STATE_PLAYING even before the connection is ready, and doRelease clears it only when
     * cleartargetstate is true.
     */
    private int mTargetState = STATE_IDLE;
    public boolean turnOffVideo = false;

    /**
     * Tag given to the full wake lock created in initVideoView.
     */
    public static final String Privilin_Lock = "NimbusSdk:Lock";
    protected Timer mTimer;
    protected PowerManager.WakeLock mWakeLock;

    protected static final String VERSION = "1.0";
    public long initTimestamp;
    public int screenWidth = 0;
    public int screenHeight = 0;

    protected SurfaceTexture surfaceTexture;
    public boolean mIsFirstGetCloudService;
    public boolean mLodingShow;
    public ResolutionInfo resolutionInfo;
    public IntroImageInfo mIntroImageInfo;
    public List<TipsInfo> mTipsInfo;

    public boolean mSwitchAuto = false; //开启自动选择清晰度开关
    public List<ResolutionInfo> mResolutionList;
    public ResolutionInfo mSetResolution;
    protected String currenteResolutionID;
    //renders
    public static final int RENDER_NONE = 0;
    /**
     * Values handled by setRender: 1 builds an RtcSurfaceViewRenderer, 2 an RtcTextureViewRenderer
     * and 0 removes the render view; any other value is logged as invalid and leaves the current
     * view in place.
     */
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;
    public static final int RENDER_SURFACE_VIEW_RTC = 3;

    /**
     * Connection values saved by startPlay. openVideoAndAudio, start and stopPlay check them
     * again, and outside the x86 path an empty signal URL, coturn URL or room id makes those
     * methods return early.
     */
    private String mSignalUrl;
    private String mCoTurnUrl;
    protected String mSignalV2Url;
    private String mRoomId;
    private String mInstanceIP;

    public ResolutionInfo mCurResolution;
    /**
     * Resolution the stream was on when the last switch began, looked up by its peak bit rate; the
     * end report is made against it.
     */
    private ResolutionInfo mResolutionNow;
    /**
     * Wall-clock millis at which the last switch-start message was recorded; the switch duration
     * is measured from this value.
     */
    private long mResolutionSwitchStartTime;

    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotationDegree;
    /**
     * Displayed size worked out by updateVideoSize after the stream has been fitted to the screen.
     */
    protected int mShowWidth;
    protected int mShowHeight;
    /**
     * Records that a fallback to RTMP was asked for while isWaitStreamUrlPre was true, in place of
     * raising the error at once; startPlay, initVideoView and doRelease set it back to false.
     */
    protected boolean mNeedToSwitchRtmp;
    protected String boardType;
    /**
     * Sink handed to HmRtcAdapter.initAdapter; setRender points it at the same renderer object
     * that becomes mRenderView.
     */
    protected VideoSink viewRender;
    protected String mAutoSwitchDetectInterval;
    protected String mAutoSwitchFrozentime;
    protected String mAutoSwitchPlayTimeDelay;
    protected String mAutoSwitchDuration;
    protected String mDelayCalculateInterval;
    protected String mDelayThresholdPercent;
    protected String mMinResolutionLevel;

    /**
     * At most one of each timer is live: the start methods cancel any earlier instance before
     * creating a new one, and the cancel methods null the field.
     */
    private ConnectTimeOutTimer mConnectTimeOutTimer;
    private FirstFrameTimer mFirstFrameTimer;

    private IMediaPlayer.OnErrorListener mOnErrorListener;

    protected static final int SCENE_NO = 0;
    protected static final int SCENE_YES = 1;
    protected static final int reportPeriod = 5;

    private long mPrepareStartTime = 0;
    private static final String VIBRATOR_TAG = "IjkVideoView_VIBRATOR";
    /** 最大震动强度 **/
    private final int MAX_AMPLITUDE = 255;
    /** 最小震动强度 **/
    private final int MIN_AMPLITUDE = 1;
    /** 默认震动强度 **/
    private final int DEFAULT_VIBRATOR_AMPLITUDE = 128;
    /** x86 最大震动强度 **/
    private final int MAX_X86_AMPLITUDE = 0xFFFF;
    /** Android端需要下发的震动强度，x86端会传震动强度支持大小，需要先转为0-255 **/
    private final float VIBRATOR_CONVERSION = 255.0f/MAX_X86_AMPLITUDE;
    /**
     * Last ping/pong round trip in millis measured on the x86 input channel.
     */
    protected int mClockDiffUse = 0;
    /**
     * Period of the input ping loop and the lag threshold at or above which an extra event is
     * recorded; the starting values match X86_INPUT_PING_INTERVAL_DEFAULT and
     * X86_INPUT_PING_PONG_DELAY_DEFAULT.
     */
    protected long x86InputPingInterval = 10*1000;
    protected long x86InputPingPongDelay = 100;
    /**
     * Send time of the latest ping; a pong counts only when it echoes exactly this value, so
     * replies to older pings are ignored.
     */
    private long sendX86InputPingTime;
    private PingTask mX86InputPingTask;
    /**
     * Reconnect attempts made in the current series; onConnected and reconnectRtc(true) reset it
     * to 0.
     */
    private int reconnectCount;
    /**
     * Latest stream statistics, filled by notifyStasticInfo and by the onBitrate, onFps and
     * onFrameDecode callbacks.
     */
    protected long mPlayerBitRate;
    protected long mPlayerDecodeTime;
    protected long mPlayerFPS;
    protected String mPlayerFrameSize;
    /**
     * List of render types; initRenders clears it and adds back only mCurrentRender, so it holds a
     * single entry and index 0 selects that entry.
     */
    private List<Integer> mAllRenders = new ArrayList<>();
    protected int mCurrentRender;
    private int mCurrentRenderIndex = 0;

    /**
     * Every constructor hands off to initVideoView, so the adapter, timer, frame proxy and render
     * view exist as soon as the view is built.
     */
    public IjkVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    @TargetApi(21)
    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }

    @Override
    public String getStreamUrl() {
        // Returns an empty string; the connection is set up from the signal, coturn and room
        // values passed to startPlay.
        return "";
    }

    /**
     * Entry point for playback. After validation it stores the connection values, connects or
     * reuses the session, applies the mute setting, and starts playback only if the view is on
     * screen.
     */
    public void startPlay(String signalUrl, String coTurnUrl, String signalV2Url, String roomId, String instanceIP) {
        LogUtils.i(TAG, "signalUrl===>" + signalUrl + "===signalV2Url===>" + signalV2Url + "===coTurnUrl==>" + coTurnUrl + "===roomId==>" + roomId);
        // Outside the x86 path all three values are required. If any is missing, the method
        // records the bad input, calls the playRequest hook and returns without touching the
        // stored values.
        if (!IS_X86_GAME && (TextUtils.isEmpty(signalUrl) || TextUtils.isEmpty(coTurnUrl) || TextUtils.isEmpty(roomId))) {
            CountlyUtil.recordErrorEvent("startPlay got bad signalUrl: " + signalUrl + " OR bad coTurnUrl: " + coTurnUrl + " OR bad roomId: " + roomId);
            playRequest();
            CountlyUtil.recordErrorEvent("retry 211 request");
            return;
        }
        if (IS_X86_GAME) {
            // The x86 path ignores the given room id and builds one from CountlyUtil.mCloudID
            // followed by a dash.
            roomId = CountlyUtil.mCloudID + "-";
        }
        mSignalUrl = signalUrl;
        mSignalV2Url = signalV2Url;
        mCoTurnUrl = coTurnUrl;
        mRoomId = roomId;
        mInstanceIP = instanceIP;
        mNeedToSwitchRtmp = false;
        // An adapter that is still connected is reused, and only the resolution-switch bookkeeping
        // runs; otherwise a full connect starts through setVideoURI.
        if (mHmRtcAdapter != null && mHmRtcAdapter.isConnected()) {
            LogUtils.d(TAG, "RTC is connected");
            fastResolutionSceneHandle();
        } else {
            LogUtils.d(TAG, "RTC is not connected");
            setVideoURI();
        }
        // Applies the current mute flag to the session that was just reused or created.
        setAudioMute(isAudioMute);
        TimeUtil.MediaCodecCreate = System.currentTimeMillis();
        LogUtils.i(TAG, "startPlay===>isShow==>" + isShown());
        // Playback is started only while the view is shown; mTargetState still records PLAYING
        // either way.
        if (isShown()) {
            start();
        }
        mTargetState = STATE_PLAYING;
    }

    public void stopPlay() {
        stopPlay(true, true);
    }

    /**
     * closeLast rebuilds the render view and isReport sends the stop UI message. The session info
     * reset and the report run even when the connection values are missing, but in that case the
     * render rebuild and release(true) are skipped.
     */
    public void stopPlay(boolean closeLast, boolean isReport) {
        isStartIM = false;
        LogUtils.i(TAG, "==stopPlay=== CoTurnUrl: " + mCoTurnUrl + "; SignalUrl: " + mSignalUrl + "; RoomId: " + mRoomId);

        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't reset");
        }

        if (isReport) {
            onPlayerStop();
        }
        if (!IS_X86_GAME && (TextUtils.isEmpty(mCoTurnUrl) || TextUtils.isEmpty(mSignalUrl) || TextUtils.isEmpty(mRoomId))) {
            return;
        }

        if (closeLast) {
            initRenders();
        }

        release(true);
    }

    public void onPlayerStop() {
        // Reports the stop as UI message 3 through UiMessageSend; subclasses can override this.
        UiMessageSend(3, "");
    }

    public String getString(int id) {
        return getResources().getString(id);
    }

    /**
     * Empty hook that startPlay calls when it receives incomplete connection values.
     */
    public void playRequest() {
    }

    /**
     * Sets up the view once per instance. It prepares the play info, orientation, wake lock, timer
     * and frame proxy, builds the first render view, takes focus, enables RTC logging when
     * configured, creates the adapter and registers the camera permission checker.
     */
    private void initVideoView(Context context) {
        // Created first because the connection callbacks update it and stopPlay resets it.
        cloudPlayInfo = new RtcCloudPlayInfo();
        mOrientation = ScreenOrientation.LANDSCAPE;
        mAppContext = context.getApplicationContext();
        // The render type comes from HmcpManager for this context; the log treats 1 as surface and
        // anything else as texture, and initRenders below builds the matching view.
        mCurrentRender = HmcpManager.getInstance().getVideoViewType(context);
        LogUtils.d(TAG, "initVideoView-> set render type: " + (mCurrentRender == 1 ? "Surface View" : "Texture View"));
        // Creates, without acquiring, a full wake lock tagged with Privilin_Lock.
        mWakeLock = ((PowerManager) mAppContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, Privilin_Lock);
        mTimer = new Timer();
        mFrameDataProxy = new FrameDataProxy();
        initRenders();
        // Takes focus so key events reach onKeyDown.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;

        //初始化库
        if (BaseConstants.RTC_LOG_ENABLED) {
            LogUtils.d(TAG, "rtc log is enabled");
            HmRtcAdapter.enableLogging(true);
        }

        // One adapter instance serves the whole life of the view; disconnectRtc(true) is the only
        // path here that drops it.
        mHmRtcAdapter = new HmRtcAdapter();
        mNeedToSwitchRtmp = false;
        // Gives the camera wrapper a permission checker backed by this context.
        HmCameraWrapper.getInstance().registerPermissionChecker(new HmPermissionCheckerImpl(context));
    }

    /**
     * Swaps the child render view. The old one is detached and removed first; the new one is wired
     * to screenshot capture, measured once after layout, and added behind the other children.
     */
    public void setRenderView(IRenderView renderView) {
        if (mRenderView != null) {
            View renderUIView = mRenderView.getView();
            mRenderView = null;
            unbindEGLSurface();
            this.removeView(renderUIView);
        }

        // Passing null only removes the current view, which is how RENDER_NONE clears rendering.
        if (renderView == null) {
            return;
        }
        mRenderView = renderView;
        // Screenshot capture is pointed at the new render view with the WEBRTC stream type.
        mScreenShotManager.setConfig(mScreenShotConfig.setStreamType("WEBRTC").setRtcRender(mRenderView));

        final View renderUIView = mRenderView.getView();
        // One-shot listener: it removes itself on the first layout pass, then records the render
        // view's measured size and actual size.
        renderUIView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                renderUIView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredWidth = renderUIView.getMeasuredWidth();
                int measuredHeight = renderUIView.getMeasuredHeight();
                int width = renderUIView.getWidth();
                int height = renderUIView.getHeight();
                String msg = (mRenderView instanceof RtcSurfaceViewRenderer ? "Surface " : "Texture ") +
                        "RenderView size: measuredWidth=" + measuredWidth + ", measuredHeight=" + measuredHeight +
                        ", width=" + width + ", height=" + height;
                CountlyUtil.recordEvent("13423", msg);
                LogUtils.d(TAG, msg);
            }
        });

        // Centered with wrap-content size and added at index 0, so the view sits beneath children
        // added later, such as the screen cover.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        this.addView(renderUIView, 0);
    }

    public void updateRenderView() {
        // Portrait uses 90 degrees and landscape uses 0; only the 90 case is pushed to the render
        // view.
        mVideoRotationDegree = mOrientation == ScreenOrientation.PORTRAIT ? 90 : 0;
        if (mVideoRotationDegree == 90)
            mRenderView.setVideoRotation(mVideoRotationDegree);
    }

    public void setRender(int render) {
        switch (render) {
            case RENDER_NONE:
                setRenderView(null);
                break;
            case RENDER_SURFACE_VIEW:
                LogUtils.i(TAG, "RENDER_SURFACE_VIEW");
                RtcSurfaceViewRenderer surfaceRenderView = new RtcSurfaceViewRenderer(getContext());
                // viewRender and mRenderView end up holding the same renderer, which serves both
                // as the adapter's sink and as the layout child.
                viewRender = surfaceRenderView;
                setRenderView(surfaceRenderView);
                break;
            case RENDER_TEXTURE_VIEW:
                LogUtils.i(TAG, "RENDER_TEXTURE_VIEW");
                RtcTextureViewRenderer textureRenderView = new RtcTextureViewRenderer(getContext());
                viewRender = textureRenderView;
                setRenderView(textureRenderView);
                break;
            default:
                LogUtils.e(TAG, String.format(Locale.US, "invalid render %d\n", render));
                break;
        }
    }

    /**
     * Releases the EGL surface of whichever renderer type viewRender holds; any other type is left
     * alone.
     */
    public void unbindEGLSurface() {
        if (viewRender instanceof SurfaceViewRenderer) {
            ((SurfaceViewRenderer)viewRender).releaseEglSurface();
            LogUtils.d(TAG, "unbindEGLSurface->SurfaceViewRenderer->releaseEglSurface success");
        } else if (viewRender instanceof TextureViewRenderer) {
            ((TextureViewRenderer)viewRender).releaseEglSurface();
            LogUtils.d(TAG, "unbindEGLSurface->TextureViewRenderer->releaseEglSurface success");
        }
    }

    /**
     * Opens a new connection, then asks for a fresh layout and redraw.
     */
    private void setVideoURI() {
        openVideoAndAudio();
        requestLayout();
        invalidate();
    }

    public void stopPlayback() {
        // Full teardown that clears the target state and cancels both timers.
        doRelease(true, true);
    }

    /**
     * Packs the connection values and device details into the adapter configuration. A failure
     * while reading device info is swallowed and leaves those fields unset, and the environment
     * reader always returns the default it is given.
     */
    private static HmRtcAdapter.Configuration buildRtcAdapterConfig(Context context, String coturnServer, String signalServer, String roomId) {
        HmRtcAdapter.Configuration configuration = new HmRtcAdapter.Configuration();
        configuration.mCoturnServer = coturnServer;
        configuration.mSignalServer = signalServer;
        configuration.mRoomId = roomId;
        configuration.mUserId = CountlyUtil.mUID;
        configuration.mDeviceId = CountlyUtil.mDeviceID;
        try {
            DeviceInfo deviceInfo = ConfigUtil.getDeviceInfo(context);
            configuration.mDeviceOs = deviceInfo.osVersion;
            configuration.mDeviceBrand = deviceInfo.brand;
            configuration.mDeviceModel = deviceInfo.model;
            ScreenInfo screenInfo = deviceInfo.screenInfo;
            if (screenInfo != null) {
                configuration.mDeviceResolution = screenInfo.resolution;
            }
        } catch (Exception e) {}
        configuration.mEnvVariableReader = new HmRtcAdapter.EnvVariableReader() {
            @Override
            public String getStringValue(String key, String defaultValue) {
                return defaultValue;
            }
        };
        return configuration;
    }

    /**
     * Releases any previous session, arms the connect timeout, configures the adapter with this
     * view as callback target, and calls createConnect. The outcome arrives later through
     * onConnected, onConnectFailed or the timer's onFinish.
     */
    @TargetApi(23)
    private void openVideoAndAudio() {
        LogUtils.i(TAG, "==openVideoAndAudio");
        if (!IS_X86_GAME && (TextUtils.isEmpty(mSignalUrl) || TextUtils.isEmpty(mCoTurnUrl) || TextUtils.isEmpty(mRoomId))) {
            CountlyUtil.recordErrorEvent("openVideoAndAudio got bad mSignalUrl: " + mSignalUrl + " OR bad mCoTurnUrl: " + mCoTurnUrl + " OR bad mRoomId: " + mRoomId);
            return;
        }
        // Releases the previous session first; reconnectRtc comes back through this method on each
        // retry.
        release(false);

        // Armed before connecting. If neither onConnected nor onConnectFailed cancels it in time,
        // its onFinish calls reconnectRtc(false).
        startConnectTimeOutTimer();

        // Reports the requested resolution's id, bit rate and frame rate when one has been set.
        if (mSetResolution != null) {
            String bitRate = mSetResolution.bitRate;
            CountlyUtil.recordEvent("12039", JsonUtil.toJsonString(new ReportStartPlayStream(mSetResolution.id, bitRate, "" + mSetResolution.frameRate)));
        }

        try {
            if (IS_X86_GAME || (!TextUtils.isEmpty(mSignalUrl) && !TextUtils.isEmpty(mCoTurnUrl) && !TextUtils.isEmpty(mRoomId))) {
                checkSeiData();
                SocketIORTCClient.HmSocketIOOptions options = new SocketIORTCClient.HmSocketIOOptions();
                options.timeout = BaseConstants.webrtcSignalTimeout;
                options.reconnectionDelayMax = BaseConstants.webrtcSignalReconnectionDelayMax;
                options.reconnectionAttempts = BaseConstants.webrtcSignalReconnectionAttempts;
                options.dnsIPV4Priority = DnsManager.getInstance().isIPV4Priority();
                // The starting rotation follows the same rule as updateRenderView: 90 in portrait,
                // 0 otherwise.
                int videoRotation = mOrientation == ScreenOrientation.PORTRAIT ? 90 : 0;
                HmRtcAdapter.Configuration rtcAdapterConfig = buildRtcAdapterConfig(getContext(), mCoTurnUrl, mSignalUrl, mRoomId);
                boolean result = mHmRtcAdapter.initAdapter(getContext(), viewRender, null, mSignalV2Url, HmcpManager.getInstance().getSDKVersion(),
                        mInstanceIP, options, this, videoRotation, this, rtcAdapterConfig);
                // A failed initAdapter is only logged; setup carries on and createConnect is still
                // called.
                if (!result) {
                    LogUtils.i(TAG, "rtc initAdapter failed!");
                }
                // Callbacks are registered after initAdapter; disconnectRtc clears this same set
                // before disconnecting.
                mHmRtcAdapter.setHmPlayerCallback(this);
                mHmRtcAdapter.setHmStreamerCallback(this);
                initRtcX86Callback();
                mHmRtcAdapter.setSpeakerMute(isAudioMute);
                LogUtils.i(TAG, "set HmCountlyEventRecorderCallback to webrtc core");
                // Forwards events raised inside the RTC core to CountlyUtil, using the key-only
                // form when no value is given.
                HmRtcAdapter.setCountlyEventRecorderCallback(new HmCountlyEventRecorderCallback() {
                    @Override
                    public void recordCountlyEvent(String key, String value, long timestamp) {
                        if (value != null) {
                            CountlyUtil.recordEvent(key, value);
                        } else {
                            CountlyUtil.recordEvent(key);
                        }
                    }
                });
                LogUtils.i(TAG, "==createPlayer===mHmRtcAdapter");
                CountlyUtil.recordEvent("12087");
                // Start time that onConnected later passes to setResultNetData.
                mPrepareStartTime = System.currentTimeMillis();
                CountlyUtil.recordEvent("13215", "CoTurn=" + mCoTurnUrl + "; Signal=" + mSignalUrl + "; RoomId=" + mRoomId);
                mHmRtcAdapter.createConnect();
                LogUtils.i(TAG, "==mHmRtcAdapter->createConnect");
                // PREPARING keeps isInPlaybackState false, so start does nothing until onConnected
                // sets PREPARED.
                mCurrentState = STATE_PREPARING;
                return;
            }
            LogUtils.e(TAG, "mVideoPath is null!");
        } catch (Exception ex) {
            LogUtils.e(TAG, "Unable to open content: " + mCoTurnUrl + "; " + mSignalUrl + "; " + mRoomId, ex);

            cancelConnectTimeOutTimer();

            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            CountlyUtil.recordErrorEvent("openVideoAndAudio:: mMediaPlayer error=>" + Log.getStackTraceString(ex));
        }
    }

    /**
     * Logs and records the error, moves both states to STATE_ERROR, and forwards the two codes to
     * the error listener with a null player.
     */
    private void onVideoError(int framework_err, int impl_err, String desc) {
        String msg = String.format(java.util.Locale.US,
                "onVideoError what: %d, extra: %d, error: %s",
                framework_err, impl_err, desc);
        LogUtils.e(TAG, msg);
        CountlyUtil.recordEvent("12036", JsonUtil.toJsonString(new ReportBaseError(framework_err + "", desc)));

        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;

        if (mOnErrorListener != null) {
            mOnErrorListener.onError(null, framework_err, impl_err);
        }
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public synchronized void doRelease(boolean cleartargetstate, boolean needReport) {
        if (needReport) {
            cancelConnectTimeOutTimer();
            cancelFirstFrameTimer();
        }
        onPlayerRelease();
        ((AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        mCloudFileManager.cancel(CloudOperation.UPLOAD);
        PingManager.getInstance().stop();

        if (mHmRtcAdapter != null) {
            // mCurrentState is reset only when an adapter exists; resetting mTargetState also
            // needs cleartargetstate.
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }

            disconnectRtc(false);

            CountlyUtil.recordEvent("13232", "doRelease");
        }
        mNeedToSwitchRtmp = false;
    }

    public void onPlayerRelease() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Moves a connected session into PLAYING and reports the scene result. Before the connection
     * is ready it only records the target state, and onConnected calls it again later.
     */
    public void start() {
        if (!IS_X86_GAME && (TextUtils.isEmpty(mSignalUrl) || TextUtils.isEmpty(mCoTurnUrl) || TextUtils.isEmpty(mRoomId))) {
            return;
        }
        LogUtils.i(TAG, "===start====" + isInPlaybackState() + " mCurrentStat: " + mCurrentState);
        // Acts only when connected and not yet playing.
        if (isInPlaybackState()) {
            if (mCurrentState != STATE_PLAYING) {
                // UI message 2 is skipped when currentApkType is 1.
                if (currentApkType != 1) {
                    UiMessageSend(2, "");
                }
                LogUtils.i(TAG, "==mMediaPlayer===start====");
                // If the set resolution differs from the one last played, the switch is reported
                // as finished with result SCENE_YES and the new id and peak rate. Otherwise a
                // plain play message carries the current peak bit rate, or an empty string when
                // none is set.
                if (mCurResolution != null && mSetResolution != null && !TextUtils.equals(mCurResolution.id, mSetResolution.id)) {
                    LogUtils.i(TAG, "===isNeedShowSwitchSuccess====");
                    JSONObject object = new JSONObject();
                    object.put(getContext().getString(R.string.privilin_hmcp_scene_result), SCENE_YES);
                    object.put(getContext().getString(R.string.privilin_hmcp_scene_cur_id), mSetResolution.id);
                    object.put(getContext().getString(R.string.privilin_hmcp_scene_cur_rate), mSetResolution.peakBitRate);
                    sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_cred), object.toJSONString());
                } else {
                    JSONObject object = new JSONObject();
                    String cur_rate = mSetResolution != null ? mSetResolution.peakBitRate : "";
                    object.put(getContext().getString(R.string.privilin_hmcp_scene_cur_rate), cur_rate);
                    sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_play), object.toJSONString());
                }
                mCurrentState = STATE_PLAYING;
                // Marks the set resolution as the one now playing, so the next start compares
                // against it.
                mCurResolution = mSetResolution;
            }
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void turnOffSound() {
        // Records the device media volume, then mutes the adapter's speaker; without an adapter
        // only a log line is written.
        super.turnOffSound();
        String msg = "turnOffSound:" + VolumeUtils.getCurrentMediaVolume(mAppContext);
        CountlyUtil.recordEvent("13425", msg);
        if (mHmRtcAdapter != null)
            mHmRtcAdapter.setSpeakerMute(true);
        else
            LogUtils.e(TAG, "mHmRtcAdapter == null,can't setSpeakerMute true");
    }

    @Override
    public void turnOnSound() {
        // Mirror of turnOffSound that records the volume and unmutes the adapter's speaker.
        super.turnOnSound();
        String msg = "turnOnSound:" + VolumeUtils.getCurrentMediaVolume(mAppContext);
        CountlyUtil.recordEvent("13425", msg);
        if (mHmRtcAdapter != null)
            mHmRtcAdapter.setSpeakerMute(false);
        else
            LogUtils.e(TAG, "mHmRtcAdapter == null,can't setSpeakerMute false");
    }

    @Override
    public boolean isOnSound() {
        // Sound counts as on whenever currentSound is above zero.
        return currentSound > 0;
    }

    /**
     * Parses the set resolution's bit rate and divides it by 8000 with integer division, so
     * "4000000" gives 500. A parse failure or a missing resolution is recorded and yields 0.
     */
    public int getCurrentBitRate() {
        int bitrate = 0;
        try {
            bitrate = Integer.parseInt(mSetResolution.bitRate);
        } catch (Exception e) {
            CountlyUtil.recordErrorEvent("getCurrentBitRate::" + Log.getStackTraceString(e));
            LogUtils.e(TAG, "getCurrentBitRate -------" + Log.getStackTraceString(e));
        }
        bitrate = bitrate / 8000;
        return bitrate;
    }

    @Override
    public void onFirstFrameArrival() {
        LogUtils.d(TAG, "==ijkVideoView onFirstFrameArrival");

        cancelFirstFrameTimer();

        if (viewRender instanceof RtcSurfaceViewRenderer) {
            boolean rtcSurfaceRendererScreenShotEnable = mGlobalConfig.rtcSurfaceRendererScreenShotEnable;
            ((RtcSurfaceViewRenderer)viewRender).setLastFrameCallBack(rtcSurfaceRendererScreenShotEnable);
        }

        TimeUtil.FirstFrameArrival = System.currentTimeMillis();
        LogUtils.i("TimeUtil", TimeUtil.logString());
        if (currentApkType == 1) {
            return;
        }
        HmFrameDelayInfo mHmFrameDelayInfo = mHmRtcAdapter.getFrameDelayInfo();
        if (mHmFrameDelayInfo != null) {
            String codecName = mHmFrameDelayInfo.getCodecName();
            String codecImplementationName = mHmFrameDelayInfo.getCodecImplementationName();
            LogUtils.e(TAG, "==timeframe---onFirstFrameRender, codes: " + codecName + "; codecImp: " + codecImplementationName);
            CountlyUtil.recordEvent("12045", "codec:" + codecName + "; codecImp:" + codecImplementationName);
        }
        sendProtoMsg();
        SendSceneState.firstFrameArrival(getContext(), mListener);
        // Posted at the front of the handler queue, so the first-frame UI message and initARM run
        // ahead of other pending tasks.
        mHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                UiMessageSend(102, "");
                initARM();
            }
        });
    }

    @Override
    public void notifyStasticInfo(final int type, final long value, final String extData) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    long showValue = value;
                    if (type == 2 && value > 25) {
                        showValue = (long) (20 + new Random().nextInt(5));
                    }
                    mListener.onPlayStatus(type, showValue, extData);
                }

                if (type == 0) {
                    mPlayerBitRate = value;
                    mPlayerFrameSize = extData;
                } else if (type == 1) {
                    mPlayerFPS = value;
                } else if (type == 2) {
                    mPlayerDecodeTime = value;
                }
            }
        });
    }

    @Override
    public ResolutionInfo getResolution(List<ResolutionInfo> list, String bitRate, String id) {
        if (list == null) {
            return null;
        }

        int i = 0;
        int size = list.size();
        ResolutionInfo resolutionInfo;
        while (i < size) {
            resolutionInfo = list.get(i);
            if (resolutionInfo == null) {
                i++;
                continue;
            }

            if (TextUtils.isEmpty(bitRate) && TextUtils.isEmpty(id) && TextUtils.equals(resolutionInfo.defaultChoice, "1")) {
                currenteResolutionID = resolutionInfo.id;
                return resolutionInfo;
            }

            if (bitRate != null && bitRate.equals(resolutionInfo.peakBitRate)) {
                return resolutionInfo;
            }

            if (id != null && id.equals(resolutionInfo.id)) {
                return resolutionInfo;
            }
            i++;
        }
        return null;
    }

    /**
     * Returns the smallest peakBitRate, compared as integers but returned as the original string:
     * "3000", "1500", "8000" gives "1500". An empty list gives an empty string and a null list
     * gives null.
     */
    public String getMinBitRate(List<ResolutionInfo> list) {
        if (list == null) {
            return null;
        }

        String minBitRate = "";
        for(int i=0; i < list.size(); i++){
           ResolutionInfo resolutionInfo = list.get(i);
           if(minBitRate.isEmpty()){
               minBitRate = resolutionInfo.peakBitRate;
           }else{
               if(Integer.parseInt(minBitRate) > Integer.parseInt(resolutionInfo.peakBitRate)){
                   minBitRate = resolutionInfo.peakBitRate;
               }
           }
        }
        return minBitRate;
    }

    /**
     * Turns scene messages into metric events. A switch-start message records the start time, the
     * source resolution and the method. A switch-end message reports source and reached resolution
     * with the elapsed time. Nothing is recorded when playstate is empty or a resolution cannot be
     * found by bit rate.
     */
    public void recordSceneEvent(String cmd, String playstate) {
        LogUtils.i(TAG, "recordSceneEvent " + cmd + playstate);
        try {
            if (!TextUtils.isEmpty(playstate)) {
                org.json.JSONObject jsonObj = new org.json.JSONObject(playstate);
                if (TextUtils.equals(cmd, getContext().getString(R.string.privilin_hmcp_scene_crst))) {
                    mResolutionSwitchStartTime = System.currentTimeMillis();
                    //开始切换 记录请求切换的清晰度
                    String sourceRate = jsonObj.getString("source");
                    ResolutionInfo sourceResolutionInfo = getResolution(mResolutionList, sourceRate, null);
                    mResolutionNow = sourceResolutionInfo; //获取当前清晰度信息
                    String desRate = jsonObj.getString("des");
                    ResolutionInfo desResolutionInfo = getResolution(mResolutionList, desRate, null);
                    // Kept for the end message, which arrives in a separate call.
                    int method = jsonObj.getInt("method");
                    mSceneMethod = method;
                    if (mResolutionNow != null && desResolutionInfo != null) {
                        if (method == 1) {
                            CountlyUtil.recordEvent("12011", JsonUtil.toJsonString(new ReportChangeResolutionStart(mResolutionNow.id, mResolutionNow.bitRate, desResolutionInfo.id, desResolutionInfo.bitRate, mAutoSwitchDuration, mAutoSwitchFrozentime, mAutoSwitchDetectInterval, mDelayThresholdPercent)));
                        } else {
                            CountlyUtil.recordEvent("12014", JsonUtil.toJsonString(new ReportChangeResolutionInfo(mResolutionNow.id, mResolutionNow.bitRate, desResolutionInfo.id, desResolutionInfo.bitRate)));
                        }
                    }
                } else if (TextUtils.equals(cmd, getContext().getString(R.string.privilin_hmcp_scene_cred))) {
                    long netChangeTime = System.currentTimeMillis();
                    int result = jsonObj.getInt("result");
                    String cur_rate = jsonObj.getString("cur_rate");
                    ResolutionInfo resolutionInfo = getResolution(mResolutionList, cur_rate, null);
                    if (mResolutionNow != null && resolutionInfo != null) {
                        ReportChangeResolutionEnd end = new ReportChangeResolutionEnd(mResolutionNow.id, mResolutionNow.bitRate, resolutionInfo.id, resolutionInfo.bitRate, "-1");
                        //请求切换是自动切换
                        if (mSceneMethod == 1) {
                            if (result == SCENE_YES) {
                                // Elapsed millis since the start message: a start at 10000 and an
                                // end at 10450 give "450". A result of 0 reports "-1" instead, and
                                // any other result value records nothing.
                                end.interval = "" + (netChangeTime - mResolutionSwitchStartTime);
                                CountlyUtil.recordEvent("12012", JsonUtil.toJsonString(end));
                            } else if (result == 0) {
                                end.interval = "-1";
                                //请求切换返回结果是error
                                CountlyUtil.recordEvent("12013", JsonUtil.toJsonString(end));
                            }
                        } else if (mSceneMethod == 0) {
                            if (result == SCENE_YES) {
                                end.interval = "" + (netChangeTime - mResolutionSwitchStartTime);
                                CountlyUtil.recordEvent("12015", JsonUtil.toJsonString(end));
                            } else if (result == 0) {
                                end.interval = "-1";
                                CountlyUtil.recordEvent("12016", JsonUtil.toJsonString(end));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CountlyUtil.recordErrorEvent("recordSceneEvent::JSONException=>" + Log.getStackTraceString(e));
        }
    }

    @Override
    public void sendSceneChangedMessage(String msgcmd, String msgContent) {
        // Records before forwarding, so the start time and method are stored before the message
        // goes out.
        recordSceneEvent(msgcmd, msgContent);
        super.sendSceneChangedMessage(msgcmd, msgContent);
    }

    @Override
    public boolean isPlaying() {
        // isInPlaybackState checks the adapter for null first, so the adapter call is reached only
        // when one exists.
        return isInPlaybackState() && mHmRtcAdapter.isPlaying();
    }

    //自定义状态： error、准备STATE_PREPARING、STATE_IDLE、STATE_PAUSE、STATE_PLAYING
    public boolean isInPlaybackState() {
        return (mHmRtcAdapter != null &&
                mCurrentState != STATE_ERROR &&//error
                mCurrentState != STATE_IDLE &&//idle
                mCurrentState != STATE_PREPARING);//preparing
    }

    /**
     * Used by startPlay when the adapter is still connected, so there is no onConnected or new
     * first frame to wait for. It sends the playing cloud state, fires UI statuses 2 and 102
     * directly, reports the scene result as start does, marks the state PLAYING and resets the
     * adapter's stream info.
     */
    public void fastResolutionSceneHandle() {
        CloudStateSend(STATE_PLAYING);
        LogUtils.d(TAG, "Fast resolution->CloudStateSend(STATE_PLAYING)");
        if (uiListener != null) {
            uiListener.HmcpPlayerStatus(getCallbackData(2, ""));
            LogUtils.d(TAG, "Fast resolution->Constants.STATUS_START_PLAY");
            uiListener.HmcpPlayerStatus(getCallbackData(102, ""));
            LogUtils.d(TAG, "Fast resolution->Constants.STATUS_FIRST_FRAME_ARRIVAL");
        }
        if (mCurResolution != null && mSetResolution != null && !TextUtils.equals(mCurResolution.id, mSetResolution.id)) {
            LogUtils.i(TAG, "Fast resolution->===isNeedShowSwitchSuccess====");
            JSONObject object = new JSONObject();
            object.put(getContext().getString(R.string.privilin_hmcp_scene_result), SCENE_YES);
            object.put(getContext().getString(R.string.privilin_hmcp_scene_cur_id), mSetResolution.id);
            object.put(getContext().getString(R.string.privilin_hmcp_scene_cur_rate), mSetResolution.peakBitRate);
            sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_cred), object.toJSONString());
        } else {
            LogUtils.i(TAG, "Fast resolution->===isNeedShowSwitch faile====");
            JSONObject object = new JSONObject();
            String cur_rate = mSetResolution != null ? mSetResolution.peakBitRate : "";
            object.put(getContext().getString(R.string.privilin_hmcp_scene_cur_rate), cur_rate);
            sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_play), object.toJSONString());
        }
        mCurrentState = STATE_PLAYING;
        mCurResolution = mSetResolution;
        if (mHmRtcAdapter != null) {
            mHmRtcAdapter.resetStreamInfo();
        }
    }

    /**
     * Rebuilds the render view for mCurrentRender. The frame proxy is detached from the old view
     * first; onIDRDecoded or setHmFrameCallback attaches it to the new one.
     */
    public void initRenders() {
        mAllRenders.clear();
        if (mAllRenders.isEmpty()) {
            mAllRenders.add(mCurrentRender);
        }
        mCurrentRender = mAllRenders.get(mCurrentRenderIndex);
        if (mRenderView != null) {
            mRenderView.setFrameProxy(null);
        }
        setRender(mCurrentRender);
    }

    @Override
    public void onIDRArrived(long timestamp) {
        LogUtils.i(TAG, "==mHmRtcAdapter->onIDRArrived");
    }

    @Override
    public void onIDRDecoded(long timestamp) {
        // Attaches the frame data proxy once a keyframe has been decoded, provided a render view
        // and proxy exist.
        LogUtils.i(TAG, "==mHmRtcAdapter->onIDRDecoded");
        if (mRenderView != null && mFrameDataProxy != null) {
            mRenderView.setFrameProxy(mFrameDataProxy.getFrameCallbackImp());
        }
    }

    @Override
    public void onIDRReadyToRender(long timestamp) {
        LogUtils.i(TAG, "==mHmRtcAdapter->onIDRReadyToRender");
    }

    @Override
    public void onIDRRendered(long timestamp) {
        LogUtils.i(TAG, "==mHmRtcAdapter->onIDRRend");
        // A rendered IDR frame is handled as the first-frame event.
        onFirstFrameArrival();
    }

    @Override
    public void onFps(int fps) {
        mPlayerFPS = fps;
    }

    @Override
    public void onBitrate(long bitrate) {
        mPlayerBitRate = bitrate;
    }

    @Override
    public void onFrameDecode(int delay) {
        mPlayerDecodeTime = delay;
    }

    @Override
    public void onFrameResolution(long width, long height) {
        // Zero dimensions are ignored. Rotation is applied first, and the size is pushed only when
        // a render view exists, because updateVideoSize uses it directly.
        if (width != 0 && height != 0) {
            updateRenderView();
            mVideoWidth = (int)width;
            mVideoHeight = (int)height;
            if (mRenderView != null)
                updateVideoSize(mVideoWidth, mVideoHeight);
        }
    }

    @Override
    public void onCreateAnswer() {
    }

    @Override
    public void onRtcError(String message) {
    }

    @Override
    public void onSwitchToRtmpStreaming() {
        doSwitchToRtmpStreaming();
    }

    /**
     * Does nothing unless the RTMP fallback config is on. While isWaitStreamUrlPre is true it only
     * records the request in mNeedToSwitchRtmp; otherwise it reports codes -2, -2 to the error
     * listener.
     */
    public void doSwitchToRtmpStreaming() {
        if (BaseConstants.CONFIG_RTC_CONNECT_FAILURE_TO_RTMP_SWITCH) {
            if (isWaitStreamUrlPre()) {
                LogUtils.d(TAG, "Switch to RTMP cancel because pooled restart receive op4.5 but not receive op5");
                CountlyUtil.recordEvent("12200", "Switch to RTMP cancel because pooled restart receive op4.5 but not receive op5");
                mNeedToSwitchRtmp = true;
            } else {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(null, -2, -2);
                }
            }
        }
    }

    @Override
    public void onConnected() {
        LogUtils.i(TAG, "==mHmRtcAdapter->onConnected");
        if (cloudPlayInfo != null) {
            cloudPlayInfo.isWebrtcConnectSuccess = true;
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't set isWebrtcConnectSuccess");
        }

        cancelConnectTimeOutTimer();

        startFirstFrameTimer();

        mCurrentState = STATE_PREPARED;
        if (mRequestManager != null) {
            mRequestManager.setResultNetData("videoUrl", "success", "", mPrepareStartTime);
        }
        reconnectCount = 0;
        start();
    }

    @Override
    public void onConnectFailed(String reason) {
        cancelConnectTimeOutTimer();

        cancelFirstFrameTimer();

        if (cloudPlayInfo != null) {
            cloudPlayInfo.isWebrtcConnectFailed = true;
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't set isWebrtcConnectFailed");
        }

        mCurrentState = STATE_ERROR;

        if (mOnErrorListener != null) {
            mOnErrorListener.onError(null, 0, 0);
        }
    }

    @Override
    public void onDisconnect(String reason) {
        LogUtils.d(TAG, "RTC onDisconnect: " + reason);
        LogUtils.d(TAG, "Rtc connect is " + mHmRtcAdapter.isConnected());
        reconnectRtc(true);
    }

    @Override
    public void onSignalConnected() {
        if (cloudPlayInfo != null) {
            cloudPlayInfo.isSignalConnectSuccess = true;
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't set isSignalConnectSuccess");
        }
    }

    @Override
    public void onSignalDisconnected() {
        LogUtils.d(TAG, "==onSignalDisconnected");
    }

    @Override
    public void onSignalStatus(String status) {
    }

    @Override
    public void onSignalV2Status(String status) {
        // Only non-empty statuses are recorded.
        if (!TextUtils.isEmpty(status)) {
            CountlyUtil.recordEvent("13643", status);
        }
    }

    @Override
    public void onSignalV2Connected() {
        if (cloudPlayInfo != null) {
            cloudPlayInfo.isSignalConnectSuccess = true;
        }
        CountlyUtil.recordEvent("13641");
    }

    @Override
    public void onSignalV2Disconnected() {
        LogUtils.d(TAG, "==onSignalV2Disconnected");
        CountlyUtil.recordEvent("13642");
    }

    @Override
    public void onSignalV2RecvOffer() {
        LogUtils.d(TAG, "==onSignalV2RecvOffer");
        CountlyUtil.recordEvent("13644");
    }

    @Override
    public void onSignalSendMessage(String sendTo, String type, org.json.JSONObject message) {

        if ("answer".equalsIgnoreCase(type)) {
            if (cloudPlayInfo != null) {
                cloudPlayInfo.isSendAnswer = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null, can't set isSendAnswer");
            }
        } else if ("join".equalsIgnoreCase(type)) {
        } else if ("candidate".equalsIgnoreCase(type)) {
            if (cloudPlayInfo != null) {
                cloudPlayInfo.isSendCandidate = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null, can't set isSendCandidate");
            }
        }
    }

    @Override
    public void onSignalReceiveMessage(String type, String message) {
        // Candidate is matched with a case-sensitive substring test, offer with a case-insensitive
        // equality test.
        if (type.contains("candidate")) {
            if (cloudPlayInfo != null) {
                cloudPlayInfo.isReceiveCandidate = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null, can't set isReceiveCandidate");
            }
        } else if ("offer".equalsIgnoreCase(type)) {
            if (cloudPlayInfo != null) {
                cloudPlayInfo.isReceiveOffer = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null, can't set isReceiveOffer");
            }
        }
    }

    @Override
    public void onMessage(byte[] data) {

    }

    @Override
    public void reportFrameDelayInfo(String delayInfo) {

    }

    @Override
    public void onFrameDelay(int firstFrameDelay, int maxFrameDelay, int everyFrameDelay, float avgDelay) {

    }

    @Override
    public boolean onSwitchResolution(int beforeId, ResolutionInfo info, int beforeRate) {
        return false;
    }

    @Override
    public void onExitGame() {
        // Reports the exit to the play listener as a JSON message with code 100 and the user id.
        if (mListener != null) {
            MessagePayload payload = new MessagePayload();
            payload.code = 100;
            payload.uid = CountlyUtil.mUID;
            payload.description = "Exit Nimbus cloud";
            mListener.onMessage(JsonUtil.toJsonString(payload));
        }
    }

    @Override
    public void setUIListener(HmcpUIListener listener) {
        uiListener = listener;
    }

    @Override
    public void onX86InputOpen() {
        LogUtils.d(TAG, "onX86DataChannelOpen");
        stopSendX86InputPing();
        startSendX86InputPing();
        sendX86InputIMStatus();
    }

    @Override
    public void onX86InputClose() {
        LogUtils.d(TAG, "onX86DataChannelClose");
        // Ends the ping loop when the input channel closes.
        stopSendX86InputPing();
    }

    @Override
    public void onX86InputPong(String pong, long lastLocalTime) {
        LogUtils.d(TAG, "onX86DataChannelPong:" + pong);
        processX86DataChannelPong(pong, lastLocalTime);
    }

    @Override
    public Bitmap getShortcut() {
        // Only the texture renderer can supply a bitmap; any other render view returns null.
        if (mRenderView instanceof RtcTextureViewRenderer) {
            return ((RtcTextureViewRenderer) mRenderView).getBitmap();
        }
        return null;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public boolean getCloseStream() {
        return closeStream;
    }

    @Override
    public void onCatchExceptionMsg(String exception, boolean isSigningFinishFlag) {
        // Shows a retry prompt whose error code ends with the cloud id, unless the signing-finish
        // flag is set.
        if (!isSigningFinishFlag) {
            showRetryPrompt("prompt_hmcp_error", "100666018-" + mCloudId, exception);
        }
    }

    @Override
    public void setHmFrameCallback(HmFrameCallback callback) {
        // Attaches the proxy at once if a render view exists; otherwise onIDRDecoded attaches it
        // later.
        mFrameDataProxy.setHmFrameCallback(callback);
        if (mRenderView != null) {
            mRenderView.setFrameProxy(mFrameDataProxy.getFrameCallbackImp());
        }
    }

    /**
     * Fits the stream to the screen when the screen is larger in either dimension: height becomes
     * the screen height (screen width in portrait) and width keeps the aspect ratio. A 1280x720
     * stream on a 1920x1080 landscape screen gets height 1080 and width 1080*1280/720 = 1920. A
     * stream at least as large as the screen keeps its own size.
     */
    private void updateVideoSize(final int width, final int height) {

        // The screen size is read once; a zero pair means it is not yet known.
        if (screenWidth == 0 && screenHeight == 0) {
            screenWidth = ConfigUtil.getScreenWidth(getContext());
            screenHeight = ConfigUtil.getScreenHeight(getContext());
        }
        int renderviewWidth = width;
        int renderViewHeight = height;

        if (screenWidth > width || screenHeight > height) {
            if (mOrientation == ScreenOrientation.PORTRAIT) {
                renderViewHeight = screenWidth;
                renderviewWidth = renderViewHeight * width / height;
            } else {
                renderViewHeight = screenHeight;
                renderviewWidth = renderViewHeight * width / height;
            }
        }

        mShowWidth = renderviewWidth;
        mShowHeight = renderViewHeight;

        String msg = "Streaming size[ width=" + width + ", height=" + height +
                "], RenderView size[ width=" + renderviewWidth + ", height=" + renderViewHeight + "]";
        CountlyUtil.recordEvent("13422", msg);
        LogUtils.d(TAG, "==onMeasure: " + msg);
        mRenderView.setVideoSize(renderviewWidth, renderViewHeight);
    }

    @Override
    public void setImageSize() {
        if (screenWidth == 0 && screenHeight == 0) {
            screenWidth = ConfigUtil.getScreenWidth(getContext());
            screenHeight = ConfigUtil.getScreenHeight(getContext());
        }

        if (mOrientation == ScreenOrientation.LANDSCAPE) {
            if (screenWidth < screenHeight) {
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }
        } else {
            if (screenWidth > screenHeight) {
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }
        }

        LogUtils.e(TAG, "setImageSize  mOrientation = " + mOrientation + ":" + screenWidth + ":" + screenHeight);
    }

    /**
     * Adds a black full-size cover on first use; index 1 places it just above the render view when
     * that view is the first child. Later calls only make it visible again.
     */
    public void showScreenCover() {
        if (screenCover == null) {
            int index = 0;
            if (getChildAt(0) instanceof IRenderView) {
                index = 1;
            }
            screenCover = new ImageView(getContext());
            screenCover.setBackgroundColor(Color.BLACK);
            screenCover.setTag("screen_cover");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(screenCover, index, layoutParams);
        }
        if (screenCover.getVisibility() == VISIBLE) {
            return;
        }
        screenCover.setVisibility(VISIBLE);
    }

    public void hideScreenCover() {
        if (screenCover == null) {
            return;
        }
        screenCover.setVisibility(GONE);
    }

    /**
     * Stops the ping loop, cancels pending SDP requests, clears the adapter's callbacks before
     * disconnecting, and stops vibrators. finalDisconnect also drops the adapter, after which
     * isInPlaybackState returns false.
     */
    public void disconnectRtc(boolean finalDisconnect) {
        stopSendX86InputPing();

        if (mHmRtcAdapter != null) {
            if (HmNetWorkManager.getRequestQueue() != null) {
                HmNetWorkManager.getRequestQueue().cancelAll(TAG_REQ_GET_REMOTE_SDP);
            }
            mHmRtcAdapter.setHmStreamerCallback(null);
            mHmRtcAdapter.setHmPlayerCallback(null);
            mHmRtcAdapter.registerGSCallback(null);
            mHmRtcAdapter.registerProtoUtilsCallback(null);
            mHmRtcAdapter.disconnect();
            stopReportClockDiffLatency();
            if (finalDisconnect) {
                mHmRtcAdapter = null;
            }
        }
        stopAllVibrators();
    }

    /**
     * Retries by reopening the connection until reconnectCount reaches CONFIG_RTC_RETRY_COUNT.
     * With a limit of 3, a disconnect resets the count and reconnects (count 1), the next two
     * timeouts reconnect (2, 3), and the fourth call gives up. Giving up either reports -2, -2 for
     * the RTMP fallback, or records the failure, calls back error 23 and releases.
     */
    public void reconnectRtc(boolean firstReconnect) {
        if (firstReconnect) {
            reconnectCount = 0;
        }

        if (reconnectCount < BaseConstants.CONFIG_RTC_RETRY_COUNT) {
            LogUtils.i(TAG, "==ConnectTimeOutTimer is time out and reconnect");
            reconnectCount++;
            CountlyUtil.recordEvent("13231");
            openVideoAndAudio();
        } else {
            if (BaseConstants.CONFIG_RTC_CONNECT_FAILURE_TO_RTMP_SWITCH) {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(null, -2, -2);
                }
            } else {
                LogUtils.i(TAG, "==ConnectTimeOutTimer is time out and out of reconnect times");
                // The error code gets the cloud id appended when the request manager has one.
                String cloudId = TextUtils.isEmpty(mRequestManager.getCloudId()) ? "100666010" : "100666010-" + mRequestManager.getCloudId();
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("eventDataVer", "1.0");
                    jsonObject.put("version", "1.0");
                    jsonObject.put("statusCode", cloudPlayInfo == null ? "" : cloudPlayInfo.reportStatusCode);
                    jsonObject.put("stopByApp", 0);
                    jsonObject.put("errorCode", cloudId);
                    LogUtils.i(TAG, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CountlyUtil.recordEvent("13053", jsonObject.toString());
                callbackHmcpError(new ErrorInfo()
                        .put("errorCode", cloudId)
                        .put("errorMessage", getResources().getString(R.string.privilin_hmcp_net_timeout))
                        .put("rootCause", "reconnect RTC")
                        , 23);
                release("rtc reconnect times up");
            }
        }
    }

    /**
     * Replaces any running connect timer with a new one.
     */
    private void startConnectTimeOutTimer() {
        cancelConnectTimeOutTimer();
        mConnectTimeOutTimer = new ConnectTimeOutTimer();
        mConnectTimeOutTimer.start();
        LogUtils.i(TAG, "==ConnectTimeOutTimer start is call, ConnectTimeOutTimer: " + mConnectTimeOutTimer);
    }

    public void cancelConnectTimeOutTimer() {
        LogUtils.i(TAG, "cancelConnectTimeOutTimer is call, cancelConnectTimeOutTimer: " + mConnectTimeOutTimer);

        if (mConnectTimeOutTimer != null) {
            try {
                mConnectTimeOutTimer.cancel();
            } catch (Exception e) {
                LogUtils.e(TAG, "cancelConnectTimeOutTimer got Exception: " + e.toString());
                CountlyUtil.recordErrorEvent("cancelConnectTimeOutTimer got Exception: " + e.toString());
            }
            mConnectTimeOutTimer = null;
        }
    }

    /**
     * Inner timer so onFinish can reach this view's state; its length and tick interval are both
     * wertcConnectTimeout, and only onFinish does any work.
     */
    public class ConnectTimeOutTimer extends CountDownTimer {

        public ConnectTimeOutTimer() {
            super(BaseConstants.wertcConnectTimeout, BaseConstants.wertcConnectTimeout);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (cloudPlayInfo != null) {
                cloudPlayInfo.isWebrtcConnectTimeout = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null, can't set isWebrtcConnectTimeout");
            }

            // Counts as one more attempt in the current series, so repeated timeouts end in the
            // give-up path.
            reconnectRtc(false);
        }
    }

    /**
     * Holds the context weakly; once the context has been collected, every check reports the
     * permission as denied.
     */
    public static class HmPermissionCheckerImpl implements HmPermissionChecker {

        WeakReference<Context> context;

        public HmPermissionCheckerImpl(Context context) {
            this.context = new WeakReference<>(context);
        }

        @Override
        public boolean checkPermissionResult(String permission) {
            Context c = context.get();
            if (c == null) {
                return false;
            }

            return ContextCompat.checkSelfPermission(c, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Registers the two hooks the adapter uses on the x86 path: one runs the SDP exchange over
     * HTTP, the other supplies the IM status payload.
     */
    private void initRtcX86Callback() {

        mHmRtcAdapter.registerGSCallback(new HmGSCallback() {
            @Override
            public void callBackToSaasSdk(SessionDescription sdp, boolean isGetOffer) {
                final org.json.JSONObject jsonSDP = new org.json.JSONObject();
                final org.json.JSONObject request = new org.json.JSONObject();
                try {
                    LogUtils.e(TAG, "gs = " + mGsmUrl);
                    String cid = Uri.parse(mGsmUrl).getQueryParameter("cid");
                    if (isGetOffer) {
                        CountlyUtil.recordEvent("13262");
                        jsonSDP.put("type", "AskOffer");
                        jsonSDP.put("sdp", "");
                        request.put("option", 1);
                    } else {
                        CountlyUtil.recordEvent("13268");
                        jsonSDP.put("type", "Answer");
                        CountlyUtil.recordEvent("13224", sdp.description);
                        jsonSDP.put("sdp", sdp.description);
                        request.put("option", 2);
                    }

                    String jsonStrSDP = jsonSDP.toString();
                    request.put("cid", Long.parseLong(cid));
                    request.put("client_sdp", Base64.encodeToString(jsonStrSDP.getBytes(), Base64.DEFAULT));
                    LogUtils.d(TAG, "request = " + request + "; jsonSDP=" + jsonSDP);
                } catch (JSONException e) {
                    LogUtils.e(TAG, "error = " + e.getMessage());
                    CountlyUtil.recordEvent("13217");
                    if (isGetOffer) {
                        CountlyUtil.recordEvent("13264", e.getMessage());
                    } else {
                        CountlyUtil.recordEvent("13270", e.getMessage());
                    }
                    if (mHmRtcAdapter != null) {
                        mHmRtcAdapter.connectFailedInternal("rtc sdp connect error   (isAskOffer = " + isGetOffer + ")  msg = " + e.getMessage());
                    } else {
                        LogUtils.e(TAG, "mHmRtcAdapter is null");
                    }

                    return;
                }

                Request<org.json.JSONObject> getRemoteSDPRequest = new JsonObjectRequest(mGsmUrl, request, new Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(org.json.JSONObject jsonObject) {
                        try {
                            LogUtils.d(TAG, jsonObject.toString());
                            // The ret field is itself a JSON string and is parsed a second time; a
                            // result of 0 means success.
                            String getRetValue = jsonObject.optString("ret");
                            org.json.JSONObject retJson = new org.json.JSONObject(getRetValue);
                            int result = retJson.optInt("result");
                            if (result == 0) {
                                if (isGetOffer) {
                                    CountlyUtil.recordEvent("13241");
                                    // The offer comes back Base64-encoded as JSON holding an sdp
                                    // field, which becomes the remote OFFER description.
                                    String offerStr = jsonObject.optString("gsproxy_sdp");
                                    CountlyUtil.recordEvent("13263", offerStr);
                                    String answer = new String(Base64.decode(offerStr.getBytes(), Base64.DEFAULT));
                                    org.json.JSONObject offerSdp = new org.json.JSONObject(answer);

                                    CountlyUtil.recordEvent("13221");
                                    CountlyUtil.recordEvent("13222");
                                    SessionDescription remoteOffer = new SessionDescription(SessionDescription.Type.OFFER, offerSdp.optString("sdp"));
                                    if (mHmRtcAdapter != null) {
                                        mHmRtcAdapter.onRemoteDescription(remoteOffer);
                                    } else {
                                        LogUtils.e(TAG, "mHmRtcAdapter is :" + (mHmRtcAdapter == null ? "null" : "not null" + ",peerConnectionClient is: null"));
                                    }

                                } else {
                                    // A successful answer post only records events; nothing more
                                    // is passed to the adapter.
                                    CountlyUtil.recordEvent("13225");
                                    CountlyUtil.recordEvent("13269");
                                }
                            } else {
                                // A non-zero result, malformed JSON and HTTP errors all end in
                                // connectFailedInternal with the reason.
                                if (isGetOffer) {
                                    CountlyUtil.recordEvent("13264", "errorCode = " + result);
                                    CountlyUtil.recordEvent("13220");
                                } else {
                                    CountlyUtil.recordEvent("13270", "errorCode = " + result);
                                }
                                CountlyUtil.recordEvent("13217");
                                LogUtils.e(TAG, "rtc sdp connect errorCode = " + result);
                                if (mHmRtcAdapter != null) {
                                    mHmRtcAdapter.connectFailedInternal("rtc sdp connect error   (isAskOffer = " + isGetOffer + ") errorCode = " + result);
                                } else {
                                    LogUtils.e(TAG, "mHmRtcAdapter is null");
                                }
                            }
                        } catch (JSONException e) {
                            if (isGetOffer) {
                                CountlyUtil.recordEvent("13264", e.getMessage());
                                CountlyUtil.recordEvent("13220");
                            } else {
                                CountlyUtil.recordEvent("13270", e.getMessage());
                            }
                            CountlyUtil.recordEvent("13217");
                            LogUtils.e(TAG, "rtc sdp connect error =" + e.getMessage(), e);
                            if (mHmRtcAdapter != null) {
                                mHmRtcAdapter.connectFailedInternal("rtc sdp connect error   (isAskOffer = " + isGetOffer + ") msg = " + e.getMessage());
                            } else {
                                LogUtils.e(TAG, "mHmRtcAdapter is null");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isGetOffer) {
                            CountlyUtil.recordEvent("13264", error.getMessage());
                            CountlyUtil.recordEvent("13220");
                        } else {
                            CountlyUtil.recordEvent("13270", error.getMessage());
                        }
                        CountlyUtil.recordEvent("13217");
                        LogUtils.e(TAG, "rtc sdp connect error =" + error.getMessage(), error);
                        if (mHmRtcAdapter != null) {
                            mHmRtcAdapter.connectFailedInternal("rtc sdp connect error   (isAskOffer = " + isGetOffer + ") msg = " + error.getMessage());
                        } else {
                            LogUtils.e(TAG, "mHmRtcAdapter is null");
                        }
                    }
                });

                // Tagged so disconnectRtc can cancel it; when no request queue exists the request
                // is not sent.
                getRemoteSDPRequest.setTag(TAG_REQ_GET_REMOTE_SDP);
                if (HmNetWorkManager.getRequestQueue() != null) {
                    HmNetWorkManager.getRequestQueue().add(getRemoteSDPRequest);
                }
            }
        });

        mHmRtcAdapter.registerProtoUtilsCallback(new HmProtoCallback() {
            @Override
            public byte[] handleProtoResult(RtcProtoBufUtil.StatusType statusType) {
                // Always answers with the hidden IM status, whatever statusType is asked for.
                return ProtoBufUtil.getIMStatusData(GSCLIENT.StatusType.STATUS_HIDE);
            }
        });
    }

    @Override
    public IMediaPlayer getIMediaPlayer(boolean isStartReqSuccess) {
        return null;
    }

    @Override
    public WebSocketSignalClient onCreateWebSocketClient(Context context, String serverUrl, WebSocketSignalClient.IWebSocketConnectionEvent connectEvent) {
        // Builds the signal client for the given server with default connect options.
        RtcWebSocketClient.RtcWebSocketConnectOptions m_webSocketRequestOptions = new RtcWebSocketClient.RtcWebSocketConnectOptions();
        WebSocketSignalClient signalClient = new RtcWebSocketClient(context, serverUrl, m_webSocketRequestOptions, connectEvent);
        LogUtils.i(TAG, "onCreateWebSocketClient + signalV2Server:" + serverUrl);
        return signalClient;
    }

    @Override
    public void onReleaseWebSocketClient(WebSocketSignalClient signalClient) {
        RtcWebSocketClient client = (RtcWebSocketClient)signalClient;
    }

    /**
     * True only when payload, data and WebRTC info are all present and the signal URL, coturn URL
     * and room id are all non-empty, the same three values startPlay requires.
     */
    public boolean isValidate(PlayStreamPayload mPayload){
        if (mPayload == null)
            return false;
        PlayStreamPayloadData mData = mPayload.data;
        if (mData != null) {
            WebRtcInfo mWebRtcInfo = mData.webRtcInfo;
            if (mWebRtcInfo != null) {
                String signalUrl = mWebRtcInfo.signalUrl;
                String coTurnUrl = mWebRtcInfo.coTurnUrl;
                String roomId = mWebRtcInfo.roomId;
                if (!TextUtils.isEmpty(signalUrl) && !TextUtils.isEmpty(coTurnUrl) && !TextUtils.isEmpty(roomId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Default values for x86InputPingInterval and x86InputPingPongDelay.
     */
    protected static final long X86_INPUT_PING_INTERVAL_DEFAULT = 10 * 1000;  // 10 sec
    protected static final long X86_INPUT_PING_PONG_DELAY_DEFAULT = 100;  // 100ms

    /**
     * 震动消息
     */
    public void handleVibrator(byte[] data) throws InvalidProtocolBufferException {

        // Skipped entirely when the system API lacks vibrator support.
        if (!HmInputDeviceManager.isSystemAPISupportVibrator()) {
            LogUtils.d(VIBRATOR_TAG, "handleVibrator failed:SystemAPISupportVibrator is unsupported");
            return;
        }

        LogUtils.d(VIBRATOR_TAG, "handleVibrator " + Arrays.toString(data));
        GSCLIENT.XInputMSG msg = GSCLIENT.XInputMSG.parseFrom(data);
        if (msg == null) {
            LogUtils.e(VIBRATOR_TAG, "XInputMSG is empty.");
            CountlyUtil.recordErrorEvent("XInputMSG is empty.");
            return;
        }

        LogUtils.d(VIBRATOR_TAG, "XInputMSG is " + msg);

        // Only message type 1 is handled. Vendor values 1 and 0 each map to a Vendor constant; any
        // other value passes a null vendor.
        if (msg.getMsgType() == 1) {
            int userId = msg.getUserIndex();
            int vendorNum = msg.getVendor();
            HmInputDeviceManager.Vendor vendor = null;
            if (vendorNum == 1) {
                vendor = HmInputDeviceManager.Vendor.PS;
            } else if (vendorNum == 0) {
                vendor = HmInputDeviceManager.Vendor.XBOX;
            }
            int leftMotorSpeed = msg.getLeftMotorSpeed();
            int rightMotorSpeed = msg.getRightMotorSpeed();
            // Both motors at zero means stop. Otherwise a single amplitude is used, taken from the
            // non-zero motor or from the right motor when both run, and the duration is multiplied
            // by 1000.
            if (leftMotorSpeed == 0 && rightMotorSpeed == 0) {
                HmInputDeviceManager.stopVibrator(userId, vendor);
            } else {
                int duration = (int) (msg.getDuration() * 1000);
                // 将x86的震动强度转为Android端需要的强度
                int amp = leftMotorSpeed == 0 ? transAmplitude(rightMotorSpeed) : rightMotorSpeed == 0 ? transAmplitude(leftMotorSpeed) : transAmplitude(rightMotorSpeed);
                HmInputDeviceManager.startVibrator(userId, vendor, amp, duration);
            }
        }
    }

    /**
     * 1、将x86的震动强度转为0-255的值；
     * 2、当x86下发0时，通过转换后会导致整数位变为0，因此需要处理下当结果为0时，转为1
     */
    private int transAmplitude(int x86Amplitude) {
        // Scales 0 to 0xFFFF down to 0 to 255: 32768 * 255/65535 gives about 127.5, which
        // truncates to 127.
        int amp = (int) (x86Amplitude * VIBRATOR_CONVERSION);
        // 将amp的值控制在[1,255]范围内
        amp = Math.max(MIN_AMPLITUDE, Math.min(MAX_AMPLITUDE, amp));
        return amp;
    }

    /**
     * 停止震动
     */
    private void stopAllVibrators() {
        // Same support check as handleVibrator before stopping every vibrator.
        if (!HmInputDeviceManager.isSystemAPISupportVibrator()) {
            LogUtils.d(VIBRATOR_TAG, "stopAllVibrators failed:SystemAPISupportVibrator is unsupported");
            return;
        }

        HmInputDeviceManager.stopAllVibrators();
    }

    private void sendX86InputIMStatus() {
        LogUtils.d(TAG, "sendX86InputIMStatus");
        if (mHmRtcAdapter != null) {
            // Sends the hidden IM status over the data channel; the result is only logged.
            boolean result = mHmRtcAdapter.sendData(RtcProtoBufUtil.getIMStatusData(RtcProtoBufUtil.StatusType.STATUS_HIDE));
            LogUtils.d(TAG, "sendIMStatusResult:" + result);
        }
    }

    private void startSendX86InputPing() {
        LogUtils.d(TAG, "===startSendX86InputPing===, x86InputPingInterval:" + x86InputPingInterval);
        if (mHandler != null) {
            mX86InputPingTask = new PingTask();
            // Runs the first ping at once; PingTask then re-posts itself.
            mHandler.postDelayed(mX86InputPingTask,0);
        }
    }

    private void stopSendX86InputPing() {
        if (mHandler != null) {
            LogUtils.d(TAG, "===stopSendX86InputPing===");
            if (mX86InputPingTask != null) {
                // Removing the pending task and nulling the field ends the loop.
                mHandler.removeCallbacks(mX86InputPingTask);
                mX86InputPingTask = null;
            }
        }
    }

    /**
     * Each run stores the send time, sends "ping:" plus that time as text, and schedules the next
     * run after x86InputPingInterval; with no adapter it stops re-posting.
     */
    public class PingTask implements Runnable {

        private PingTask() {
        }

        @Override
        public void run() {
            if (mHmRtcAdapter != null) {
                sendX86InputPingTime = System.currentTimeMillis();
                mHmRtcAdapter.sendText("ping:" + sendX86InputPingTime);
                if (mHandler != null) {
                    mHandler.postDelayed(this, x86InputPingInterval);
                }
            }
        }
    }

    /**
     * Splits the reply on ':' and reads the second part as the echoed ping time. Lag is receive
     * time minus send time: a ping at 5000 and a pong at 5130 give 130, stored in mClockDiffUse.
     * At or above x86InputPingPongDelay an extra event is recorded. A mismatched or unparsable
     * time is only logged, and text without a colon is ignored.
     */
    private void processX86DataChannelPong(String pong, long receivePongTime) {
        LogUtils.d(TAG, "processX86DataChannelPong:" + pong);
        String[] times = pong.split(":");
        if (times.length > 1) {
            Long pongSendTime = null;
            try {
                pongSendTime = Long.valueOf(times[1]);
            } catch (NumberFormatException nfe) {
            }
            if (pongSendTime != null) {
                if (pongSendTime == sendX86InputPingTime) {
                    long lagTime = receivePongTime - pongSendTime;
                    LogUtils.i(TAG, "ping/pong==lagTime===>" + lagTime);
                    CountlyUtil.recordEvent("10050", lagTime + "");
                    mClockDiffUse = (int) lagTime;
                    if (lagTime >= x86InputPingPongDelay) {
                        CountlyUtil.recordEvent("10033", lagTime + "");
                    }
                } else {
                    LogUtils.e(TAG, "sendX86InputPingTime = " + sendX86InputPingTime + " Pong contain sendX86InputPingTime : " + pongSendTime);
                }
            } else {
                LogUtils.e(TAG, "processX86DataChannelPong timestamp parse error");
            }
        }
    }

    /**
     * Started by onConnected and cancelled by the first frame, a connect failure or a release with
     * reporting. If it runs out, the session is released and a first-frame timeout error (-1) is
     * raised.
     */
    public class FirstFrameTimer extends CountDownTimer {

        public FirstFrameTimer() {
            super(BaseConstants.FIRST_FRAME_TIMEOUT, BaseConstants.FIRST_FRAME_TIMEOUT);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LogUtils.i(TAG, "==FirstFrameTimer is time out");
            // make sure call release() not call stopPlay()
            release(true);
            onVideoError(FIRST_FRAME_TIMEOUT_ERROR, FIRST_FRAME_TIMEOUT_ERROR,  "First frame timeout");
        }
    }

    private void startFirstFrameTimer() {
        LogUtils.i(TAG, "==FirstFrameTimer start is call, mFirstFrameTimer: " + mFirstFrameTimer);
        cancelFirstFrameTimer();
        mFirstFrameTimer = new FirstFrameTimer();
        mFirstFrameTimer.start();
    }

    public void cancelFirstFrameTimer() {
        LogUtils.i(TAG, "cancelFirstFrameTimer is call, mFirstFrameTimer: " + mFirstFrameTimer);
        if (mFirstFrameTimer != null) {
            try {
                mFirstFrameTimer.cancel();
            } catch (Exception e) {
                LogUtils.e(TAG, "cancelFirstFrameTimer got Exception: " + e.toString());
                CountlyUtil.recordErrorEvent("cancelFirstFrameTimer got Exception: " + e.toString());
            }
            mFirstFrameTimer = null;
        }
    }

    /**
     * FIRST_FRAME_TIMEOUT_ERROR is the code FirstFrameTimer passes to onVideoError; -2 is also the
     * value reported to the error listener for the RTMP fallback.
     */
    private static final int FIRST_FRAME_TIMEOUT_ERROR = -1;
    private static final int RTC_CONNECT_TIMEOUT_ERROR = -2;

}
