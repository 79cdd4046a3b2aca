/*
 * Plays a cloud stream as two separate ijkplayer instances, one for the video URL and one for the
 * audio URL, inside a FrameLayout, and reports progress and failures to analytics, mRequestManager
 * and the registered listeners. A caller resolves hostnames with convertVideoAndAudioPathASync,
 * calls startPlay once conversion has finished, and ends the session with stopPlay. Playback
 * starts only when mCurrentState and mTargetState agree: onPrepared, onSurfaceChanged and start()
 * each check that both players are prepared and that playing is wanted. The render view, texture
 * or surface, is swapped through setRender and setRenderView, and its surface callbacks bind or
 * release the video player. Frame-delay callbacks drive resolution-switch decisions and scene
 * events, which are recorded locally before they are passed to the base class.
 */
package com.privilin.hmcp.rtmp.widgets;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.ReportBaseFailed;
import com.privilin.hmcp.beans.ReportChangeResolutionEnd;
import com.privilin.hmcp.beans.ReportChangeResolutionInfo;
import com.privilin.hmcp.beans.ReportChangeResolutionStart;
import com.privilin.hmcp.beans.ReportStartPlayStream;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.dns.DnsManager;
import com.privilin.hmcp.dns.interfaces.DnsConvertCallback;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.utils.CcallJava;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.ConnectivityCheck;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.TimeUtil;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.utils.VolumeUtils;
import com.privilin.hmcp.widgets.CountDownTimer;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.regex.Pattern;

import org.json.JSONException;

import tv.privilin.ijk.media.player.IMediaPlayer;
import tv.privilin.ijk.media.player.IjkMediaPlayer;
import tv.privilin.ijk.media.player.IjkTimedText;
import tv.privilin.ijk.media.player.ijkFrameRenderingStartedCallback;

public abstract class IjkVideoView extends AbsIjkVideoView implements MediaController.MediaPlayerControl, CcallJava.OnFrameDelayListener {

    /**
     * Used as both error codes passed to onVideoError when FirstFrameTimer expires, so a timeout
     * reaches the error listener as (-1, -1) with the message "First frame timeout".
     */
    private static final int FIRST_FRAME_TIMEOUT_ERROR = -1;
    public static final String MY_LOCK = "My Lock";
    private String TAG = IjkVideoView.class.getSimpleName();
    public static final int ROM_ORIENTATION_LANDSCAPE = 0;
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;
    protected static final int SCENE_NO = 0;
    protected static final int SCENE_YES = 1;
    protected static final int reportPeriod = 5;
    /**
     * Aspect-ratio values that toggleAspectRatio cycles through in this order;
     * mCurrentAspectRatioIndex indexes into this array and wraps at its length of 5.
     */
    private static final int[] s_allAspectRatio = {0, 1, 2, 4, 5};
    protected Context mAppContext;
    // all possible internal states 错误状态：-1，初始状态：0，准备状态：1，准备完成状态：2，播放状态：3，播放完成状态：5
    public ResolutionInfo mCurResolution;
    /**
     * Resolution requested for the stream being opened; start() compares it with mCurResolution to
     * choose between a switch-finished scene and a plain play scene, and then copies it into
     * mCurResolution.
     */
    public ResolutionInfo mSetResolution;
    public ResolutionInfo resolutionInfo;
    /**
     * Source resolution of the switch in progress, set when a switch-start scene is recorded and
     * read back when the switch-end scene arrives; mResolutionSwitchStartTime pairs with it to
     * compute the switch interval.
     */
    private ResolutionInfo mResolutionNow;
    private long mResolutionSwitchStartTime;
    public List<ResolutionInfo> mResolutionList;
    public List<TipsInfo> mTipsInfo;
    protected String currenteResolutionID;
    /**
     * Auto-switch tuning values read as strings from mMetaInfos in startPlay, with defaults there
     * when a key is empty; this class only logs them and copies them into switch reports.
     */
    protected String mAutoSwitchDetectInterval;
    protected String mAutoSwitchDuration;
    protected String mAutoSwitchFrozentime;
    protected String mAutoSwitchPlayTimeDelay;
    protected String mDelayCalculateInterval;
    /**
     * Both are set in onFrameDelay: the smallest peak bit rate in mResolutionList and the delay
     * percent passed to the last callback.
     */
    protected String mDelayThresholdPercent;
    protected String mMinResolutionLevel;
    /**
     * Latest statistics stored by notifyStasticInfo on mHandler's thread, one field per statistic
     * type; mPlayerFrameSize comes with the bit-rate type.
     */
    protected long mPlayerBitRate;
    protected long mPlayerDecodeTime;
    protected long mPlayerFPS;
    protected String mPlayerFrameSize;
    protected int mPlayerLatency;
    protected int mPostErrorCount;
    protected IRenderView mRenderView;
    protected Timer mTimer;
    private int mCurrentBufferPercentage;
    /**
     * Seek position requested while no player was ready; onPrepared and onSurfaceChanged apply it,
     * and seekTo resets it to 0 once applied, so 0 means no pending seek.
     */
    private int mSeekWhenPrepared;
    /**
     * Last size reported by onSurfaceChanged; onPrepared compares it with the video size when the
     * render view waits for a resize.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotationDegree;
    private int mVideoSarNum;
    private int mVideoSarDen;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private int mSceneMethod = 0;
    /**
     * State the caller wants, as opposed to mCurrentState, which follows the players; the start
     * paths check this field for STATE_PLAYING, so a play request made before preparation or
     * before a surface exists is honoured later.
     */
    private int mTargetState = STATE_IDLE;
    protected IRenderView.ISurfaceHolder mSurfaceHolder = null;
    protected IMediaPlayer mMediaPlayer = null;
    /**
     * Second player for the separate audio URL; it has no render surface, starts itself as soon as
     * it is prepared, and must be non-null for isInPlaybackState to return true.
     */
    private IMediaPlayer mAudioPlayer = null;
    public IntroImageInfo mIntroImageInfo;
    public boolean mIsFirstGetCloudService;
    protected PowerManager.WakeLock mWakeLock;
    public boolean mLodingShow;
    private boolean mCanPause = true;
    private boolean mCanSeekBack = true;
    private boolean mCanSeekForward = true;
    public boolean turnOffVideo = false;
    public boolean mSwitchAuto = false;
    /**
     * Screen size, 0 until updateVideoSize or setImageSize fetches it; setImageSize also swaps the
     * two values to match the orientation.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    public long initTimestamp;
    protected int decodeType = 1;
    /**
     * Start timestamps passed with each success or failure result to mRequestManager so the result
     * can be paired with its request; mPrepareEndTime and the two seek times are only stored.
     */
    private long mPrepareStartTime = 0;
    private long mAudioPrepareStartTime = 0;
    private long mPrepareEndTime = 0;
    private long mSeekStartTime = 0;
    private long mSeekEndTime = 0;
    private int mCurrentAspectRatioIndex = 0;
    private int mCurrentAspectRatio = s_allAspectRatio[0];
    /**
     * Holds render types; initRenders rebuilds it with the single current type, so
     * mCurrentRenderIndex 0 always selects mCurrentRender.
     */
    private List<Integer> mAllRenders = new ArrayList<>();
    private int mCurrentRenderIndex = 0;
    private int mCurrentRender = 0;
    /**
     * 监听视频尺寸
     */
    IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        // Reads the size and sample aspect ratio back from the player instead of using the
        // callback arguments; nothing is pushed to the render view here, which happens on the
        // decoded-start info event.
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            mVideoSarNum = mp.getVideoSarNum();
            mVideoSarDen = mp.getVideoSarDen();
        }
    };

    /**
     * 视频源准备监听
     */
    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer mp) {
            // Marks the video player prepared, so isInPlaybackState can become true once the audio
            // player also exists, and reports success with the start time taken in
            // openVideoAndAudio.
            mPrepareEndTime = System.currentTimeMillis();
            mCurrentState = STATE_PREPARED;
            if (mRequestManager != null) {
                mRequestManager.setResultNetData("videoUrl", "success", "", mPrepareStartTime);
            }
            if (cloudPlayInfo != null) {
                cloudPlayInfo.isVideoConnectSuccess = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null");
            }
            CountlyUtil.recordEvent("12034");
            LogUtils.i(TAG, "OnPreparedListener===onPrepared()==SUCCESS ");
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mMediaPlayer);
            }
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            int seekToPosition = mSeekWhenPrepared;  // mSeekWhenPrepared may be changed after seekTo() call
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            // Starting depends on the render view: when it waits for a resize and the surface does
            // not yet match the video, only a SurfaceRenderView starts here and a texture view
            // waits for onSurfaceChanged. With a zero video size the player starts whenever
            // playing is the target. With a known size but no render view, nothing starts here.
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                if (mRenderView != null) {
                    if (mRenderView.shouldWaitForResize() && (mSurfaceWidth != mVideoWidth || mSurfaceHeight != mVideoHeight)) {
                        if (mRenderView instanceof SurfaceRenderView) {
                            if (mTargetState == STATE_PLAYING) {
                                start();
                            }
                        }
                    } else if (mTargetState == STATE_PLAYING) {
                        start();
                    } else if (!isPlaying() && (seekToPosition == 0)) {
                        getCurrentPosition();
                    }
                }
            } else {
                if (mTargetState == STATE_PLAYING) {
                    start();
                }
            }
        }
    };

    IMediaPlayer.OnPreparedListener mAudioPreparedListener = new IMediaPlayer.OnPreparedListener() {
        // Starts the audio player as soon as it is prepared, without looking at mTargetState or at
        // the video player's state, so audio can begin before the first video frame.
        public void onPrepared(IMediaPlayer mp) {
            LogUtils.i(TAG, "mAudioPreparedListener===mAudioPlayer==SUCCESS");
            if (mRequestManager != null) {
                mRequestManager.setResultNetData("audioUrl", "success", "", mAudioPrepareStartTime);
            }
            if (cloudPlayInfo != null) {
                cloudPlayInfo.isAudioConnectSuccess = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null");
            }
            CountlyUtil.recordEvent("12033");
            mAudioPlayer.start();
        }
    };

    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    /**
     * 监听播放完成
     */
    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        // Sets both states to completed, so neither onSurfaceChanged nor a later start() call
        // restarts playback through the playing checks, then forwards the event to the listener
        // set through setOnCompletionListener.
        public void onCompletion(IMediaPlayer mp) {
            LogUtils.i(TAG, "onCompletion");
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    };

    /***
     * 视频状态监听
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        // Forwards every event to the external listener first and always returns true; only the
        // decoded-start event and the rotation event change fields here.
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mp, what, extra);
            }
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    LogUtils.i(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_DECODED_START:
                    LogUtils.i(TAG, "MEDIA_INFO_VIDEO_DECODED_START:");
                    if (mMediaPlayer != null) {
                        // Rotation comes from the view's orientation, not from the stream:
                        // PORTRAIT gives 90 degrees and any other orientation 0. With a nonzero
                        // size, for example 1280x720, updateVideoSize then sizes the render view
                        // and requestLayout applies it.
                        mVideoRotationDegree = mOrientation == ScreenOrientation.PORTRAIT ? 90 : 0;
                        if (mRenderView != null) {
                            mRenderView.setVideoRotation(mVideoRotationDegree);
                        }
                        mVideoWidth = mMediaPlayer.getVideoWidth();
                        mVideoHeight = mMediaPlayer.getVideoHeight();
                        mVideoSarNum = mMediaPlayer.getVideoSarNum();
                        mVideoSarDen = mMediaPlayer.getVideoSarDen();
                        if (mVideoWidth != 0 && mVideoHeight != 0) {
                            if (mRenderView != null) {
                                updateVideoSize(mVideoWidth, mVideoHeight);
                                mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
                            }
                            requestLayout();
                        }

                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    LogUtils.i(TAG, "MEDIA_INFO_BUFFERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    LogUtils.i(TAG, "MEDIA_INFO_BUFFERING_END:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    LogUtils.i(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    LogUtils.i(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    LogUtils.i(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    LogUtils.i(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    LogUtils.i(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING://视频追赶
                    LogUtils.i(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    LogUtils.i(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    LogUtils.i(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    LogUtils.i(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    // The rotation in extra is only logged; the degree is recomputed from the
                    // orientation and not pushed to the render view here.
                    mVideoRotationDegree = mOrientation == ScreenOrientation.PORTRAIT ? 90 : 0;
                    break;
            }
            return true;
        }
    };

    /**
     * 错误回调接口
     */
    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        // Any video player error first cancels the first-frame timer, so a timeout is not reported
        // on top of it, then goes to onVideoError with both codes joined as the message, for
        // example "1|0".
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            cancelFirstFrameTimer();
            onVideoError(framework_err, impl_err, framework_err + "|" + impl_err);
            return true;
        }

        @Override
        public boolean onErrorMsg(IMediaPlayer mp, int framework_err, int impl_err, String errorMsg) {
            errorMsg = "onErrorMsg (" + framework_err + "," + impl_err + "," + errorMsg + ")";
            LogUtils.e(TAG, errorMsg);
            if (mRequestManager != null) {
                mRequestManager.setResultNetData("videoUrl", "fail", errorMsg, mPrepareStartTime);
            }
            return true;
        }
    };

    private IMediaPlayer.OnErrorListener mAudioErrorListener = new IMediaPlayer.OnErrorListener() {
        // Audio errors are only recorded and logged; they change neither mCurrentState nor the
        // video player.
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            CountlyUtil.recordEvent("12035", framework_err + "|" + impl_err);
            LogUtils.e(TAG, "mAudioPreparedListener===Error: " + framework_err + "," + impl_err);
            return true;
        }

        @Override
        public boolean onErrorMsg(IMediaPlayer mp, int framework_err, int impl_err, String errorMsg) {
            errorMsg = "onErrorMsg (" + framework_err + "," + impl_err + "," + errorMsg + ")";
            LogUtils.e(TAG, errorMsg);
            if (mRequestManager != null) {
                mRequestManager.setResultNetData("audioUrl", "fail", errorMsg, mAudioPrepareStartTime);
            }
            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        // Keeps the latest percent for getBufferPercentage, which returns it only while a video
        // player exists.
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            LogUtils.i(TAG, "onBufferingUpdate");
            mCurrentBufferPercentage = percent;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            mSeekEndTime = System.currentTimeMillis();
        }
    };

    private IMediaPlayer.OnTimedTextListener mOnTimedTextListener = new IMediaPlayer.OnTimedTextListener() {
        @Override
        public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        }
    };

    /**
     * Every constructor ends in initVideoView, so the render view, wake lock and timer exist
     * before any other method of the view runs.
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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }


    /**
     * Returns the video path after host resolution, which may hold an address in place of the host
     * name, and null after stopPlay.
     */
    @Override
    public String getStreamUrl() {
        return mVideoPath;
    }

    //////////////////////////////////////////////////////////////////////////////////////////

    private String mVideoHost;
    /**
     * Host and port parsed from the video URL for the DNS failure report and connectivity check in
     * onVideoError; URI.getPort gives -1 when the URL has no explicit port.
     */
    private int mVideoPort;
    /**
     * Address that the DNS mapping returned for the video host, passed back to DnsManager when the
     * stream fails.
     */
    private String mVideoResloveIp;

    /**
     * Paths the players actually open, set by convertVideoAndAudioPathASync and cleared by
     * stopPlay; start, pause and stopPlay's release steps do nothing while either is empty.
     */
    private String mVideoPath;
    private String mAudioPath;

    /**
     * Resolves both hosts in one DnsManager request and rewrites each path so the players connect
     * to the resolved address. When the mapping returns the host itself (compared ignoring case)
     * the path is kept; otherwise the first occurrence of the host is replaced by the IPv4
     * address, or by the address formatted through Utils.getIpv6AddressStyle. Pattern.quote keeps
     * the dots in the host from acting as regex wildcards. startPlay opens the paths stored here,
     * so it has to follow callback.convertFinish.
     */
    public void convertVideoAndAudioPathASync(final String videoPath, final String audioPath, final DnsConvertCallback callback) {
        try {
            URI videoUri = new URI(videoPath);
            final String videoHost = videoUri.getHost();
            mVideoHost = videoHost;
            mVideoPort = videoUri.getPort();
            URI audioUri = new URI(audioPath);
            final String audioHost = audioUri.getHost();
            List<String> hosts = new ArrayList<>();
            hosts.add(videoHost);
            hosts.add(audioHost);
            DnsManager.getInstance().getHostAddressListASync(mAppContext, "convertVideoAndAudioPath", hosts, hostMapping -> {
                LogUtils.ifmt(TAG, "convertVideoAndAudioPathASync with DnsManager result:%s", hostMapping);
                // Only the host part of the URL is replaced; scheme, port and path stay as given.
                if (!TextUtils.isEmpty(videoHost) && videoHost.equalsIgnoreCase(hostMapping.get(videoHost))) {
                    mVideoPath = videoPath;
                } else {
                    String mappedHostIp = hostMapping.get(videoHost);
                    mVideoResloveIp = hostMapping.get(videoHost);
                    if (Utils.isIpv4Address(mappedHostIp)) {
                        mVideoPath = videoPath.replaceFirst(Pattern.quote(videoHost), mappedHostIp);
                    } else {
                        mappedHostIp = Utils.getIpv6AddressStyle(mappedHostIp);
                        mVideoPath = videoPath.replaceFirst(Pattern.quote(videoHost), mappedHostIp);
                    }
                }
                if (!TextUtils.isEmpty(audioHost) && audioHost.equalsIgnoreCase(hostMapping.get(audioHost))) {
                    mAudioPath = audioPath;
                } else {
                    String mappedHostIp = hostMapping.get(audioHost);
                    if (Utils.isIpv4Address(mappedHostIp)) {
                        mAudioPath = audioPath.replaceFirst(Pattern.quote(audioHost), mappedHostIp);
                    } else {
                        mappedHostIp = Utils.getIpv6AddressStyle(mappedHostIp);
                        mAudioPath = audioPath.replaceFirst(Pattern.quote(audioHost), mappedHostIp);
                    }
                }


                CountlyUtil.recordEvent("12512", String.format(Locale.US, "convertVideoAndAudioPathASync videoPath %s -> %s, audioPath %s -> %s",
                        URLEncoder.encode(videoPath), URLEncoder.encode(mVideoPath),
                        URLEncoder.encode(audioPath), URLEncoder.encode(mAudioPath)));

                LogUtils.ifmt(TAG, "convertVideoAndAudioPathASync with DnsManager mVideoHost: %s, mVideoPort: %s, videoPath %s -> %s, audioPath %s -> %s",
                        mVideoHost, mVideoPort, videoPath, mVideoPath, audioPath, mAudioPath);
                if (callback != null) {
                    LogUtils.d(TAG, "setVideoAndAudioPathAsync success then convertFinish");
                    callback.convertFinish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            CountlyUtil.recordErrorEvent("setVideoAndAudioPathAsync with DnsManager got Exception: " + Utils.exceptionStackTrace(ex));
            // On a URI syntax error or any other failure the raw paths are used, and clearing
            // mVideoHost makes onVideoError skip the DNS failure report and the connectivity
            // check.
            mVideoPath = videoPath;
            mAudioPath = audioPath;

            mVideoHost = null;
            mVideoPort = -1;

            // convertFinish is still delivered, posted through mHandler so it runs after this
            // method has returned.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        LogUtils.e(TAG, "convertVideoAndAudioPath happened exception then convertFinish");
                        callback.convertFinish();
                    }
                }
            });
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////

    public void startPlay(String videoPath, String audioPath) {
        // Opens the paths stored by convertVideoAndAudioPathASync; the arguments are only checked
        // and logged. Native libraries load first, then the meta settings and the frame-delay
        // listener, then setVideoURI creates and prepares the players. start here only records the
        // wish unless the players are already prepared, so the PLAYING target state set at the end
        // is what lets onPrepared or onSurfaceChanged start them later.
        LogUtils.i(TAG, "startPlay===>" + videoPath + "===audioPath==>" + audioPath);
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(audioPath)) {
            CountlyUtil.recordErrorEvent("startPlay got bad videoPath: " + videoPath + " OR bad audioPath: " + audioPath);
            return;
        }

        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("player/libijkplayer_privilin.so");

        // Missing or empty meta keys fall back to defaults, for example no detect_interval gives
        // "500" and no frameDelayInfo_triggerDelayTimeSinceLastCheck gives "150"; without
        // mMetaInfos the fields keep their previous values. The last two values are local and only
        // logged.
        if (mMetaInfos != null) {
            String meta_switchBR_duration = mMetaInfos.get("switchBR_duration");
            mAutoSwitchDuration = TextUtils.isEmpty(meta_switchBR_duration) ? "0" : meta_switchBR_duration;
            String meta_detect_interval = mMetaInfos.get("detect_interval");
            mAutoSwitchDetectInterval = TextUtils.isEmpty(meta_detect_interval) ? "500" : meta_detect_interval;
            String meta_triggerDelayTimeSinceLastCheck = mMetaInfos.get("frameDelayInfo_triggerDelayTimeSinceLastCheck");
            mAutoSwitchPlayTimeDelay = TextUtils.isEmpty(meta_triggerDelayTimeSinceLastCheck) ? "150" : meta_triggerDelayTimeSinceLastCheck;
            String meta_switchBR_frozentime = mMetaInfos.get("switchBR_frozentime");
            mAutoSwitchFrozentime = TextUtils.isEmpty(meta_switchBR_frozentime) ? "0" : meta_switchBR_frozentime;
            String meta_frameDelayInfo_interval = mMetaInfos.get("frameDelayInfo_interval");
            mDelayCalculateInterval = TextUtils.isEmpty(meta_frameDelayInfo_interval) ? "0" : meta_frameDelayInfo_interval;
            String meta_isReportDetailInfo = mMetaInfos.get("frameDelayInfo_isReportDetailInfo");
            String mFrameDelayInfo_isReportDetailInfo = TextUtils.isEmpty(meta_isReportDetailInfo) ? "0" : meta_isReportDetailInfo;
            String meta_StartDelayTime = mMetaInfos.get("frameDelayStartDelayTime");
            String mFrameDelayStartDelayTime = TextUtils.isEmpty(meta_StartDelayTime) ? "0" : meta_StartDelayTime;
            LogUtils.d(TAG, "mAutoSwitchDuration = " + mAutoSwitchDuration
                    + ";mAutoSwitchDetectInterval = " + mAutoSwitchDetectInterval
                    + ";mAutoSwitchPlayTimeDelay = " + mAutoSwitchPlayTimeDelay
                    + ";mAutoSwitchFrozentime = " + mAutoSwitchFrozentime
                    + ";mDelayCalculateInterval = " + mDelayCalculateInterval
                    + ";mFrameDelayInfo_isReportDetailInfo = " + mFrameDelayInfo_isReportDetailInfo
                    + ";mFrameDelayStartDelayTime = " + mFrameDelayStartDelayTime + ";");
        }
        CcallJava.setOnFrameDelayListener(this);


        // A positive delay_time such as "200" is passed to CcallJava.setFrameDelayMillis; zero and
        // negative values are skipped, and a non-number is recorded as an error event.
        String delayTime = getMetaInfoByKey("delay_time");
        if (!TextUtils.isEmpty(delayTime)) {
            try {
                int delayTimeMillis = Integer.parseInt(delayTime);
                if (delayTimeMillis > 0) {
                    String code = CcallJava.setFrameDelayMillis(delayTimeMillis);
                    LogUtils.i(TAG, "setFrameDelayMillis===>" + delayTimeMillis + "return==>:" + code);
                }
            } catch (NumberFormatException ex) {
                LogUtils.e(TAG, ex.toString());
                CountlyUtil.recordErrorEvent("delayTimeMillis::NumberFormatException=>" + Log.getStackTraceString(ex));
            }
        }
        setVideoURI();
        TimeUtil.MediaCodecCreate = System.currentTimeMillis();
        LogUtils.i(TAG, "startPlay===>isShow==>" + isShown());
        // When the view is not shown, start is skipped here, and the target state set below lets a
        // later surface change start playback.
        if (isShown()) {
            start();
        }
        mTargetState = STATE_PLAYING;
    }

    public void stopPlay() {
        stopPlay(true, true);
    }

    /**
     * Resets the session info and reports the stop before the paths are checked, so a second call
     * still reports while the release steps run at most once per opened stream. resetRender
     * rebuilds the render view through initRenders before the players are released; clearing the
     * paths at the end turns start, pause and further stops into no-ops until new paths are set.
     */
    public void stopPlay(final boolean resetRender, final boolean report) {
        isStartIM = false;
        LogUtils.i(TAG, "==stopPlay===" + mVideoPath + "===audioPath==>" + mAudioPath);
        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        } else {
            LogUtils.d(TAG, "cloudPlayInfo is null can't reset");
        }

        if (report) {
            onPlayerStop();
        }

        if (TextUtils.isEmpty(mVideoPath) || TextUtils.isEmpty(mAudioPath)) {
            return;
        }
        if (resetRender) {
            initRenders();
        }
        stopPlayback();
        CcallJava.setOnFrameDelayListener(null);
        release(true);
        IjkMediaPlayer.native_profileEnd();
        mVideoPath = null;
        mAudioPath = null;
    }

    /**
     * Sends callback code 3 with empty data through UiMessageSend.
     */
    public void onPlayerStop() {
        UiMessageSend(getCallbackData(3, ""));
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }


    /**
     * Called from every constructor: picks the render type from HmcpManager, creates a full wake
     * lock and a Timer, and builds the render view at once through initRenders, so a render view
     * exists before any stream is opened. Orientation starts as LANDSCAPE and both states as IDLE.
     */
    private void initVideoView(Context context) {
        mOrientation = ScreenOrientation.LANDSCAPE;
        mAppContext = context.getApplicationContext();
        /*
           Render type choose
         */
        mCurrentRender = HmcpManager.getInstance().getVideoViewType(context);
        LogUtils.d(TAG, "initVideoView-> set render type: " + (mCurrentRender == RENDER_SURFACE_VIEW ? "Surface View" : "Texture View"));

        PowerManager pm = (PowerManager) mAppContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, MY_LOCK);
        mTimer = new Timer();
        initRenders();
        mVideoWidth = 0;
        mVideoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void rotateOrientation() {
        if (mOrientation == ScreenOrientation.PORTRAIT && mRenderView != null) {
            LogUtils.i(TAG, "==rotateOrientation====");
            ObjectAnimator translationX = ObjectAnimator.ofFloat(mRenderView.getView(), "rotation", 0f, 90f);
            translationX.setDuration(0);
            translationX.start();
        }
    }

    /**
     * Detaches and removes the current render view before installing the new one, so at most one
     * render view is a child and only its holders pass the checks in mSHCallback. Passing null
     * leaves the view without a renderer. The known video size, sample aspect ratio, aspect ratio
     * and rotation are copied to the new view, so a swap during playback keeps the picture
     * geometry.
     */
    public void setRenderView(IRenderView renderView) {
        if (mRenderView != null) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }

            View renderUIView = mRenderView.getView();
            mRenderView.removeRenderCallback(mSHCallback);
            mRenderView = null;
            removeView(renderUIView);
        }

        if (renderView == null) {
            return;
        }

        mRenderView = renderView;
        mScreenShotManager.setConfig(mScreenShotConfig.setStreamType("RTMP").setRtmpRender(mRenderView));
        renderView.setAspectRatio(mCurrentAspectRatio);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            renderView.setVideoSize(mVideoWidth, mVideoHeight);
        }
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
        }

        View renderUIView = mRenderView.getView();
        // One-shot layout listener: it removes itself on the first layout and only reports the
        // render view's measured and actual size.
        renderUIView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                renderUIView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int measuredWidth = renderUIView.getMeasuredWidth();
                int measuredHeight = renderUIView.getMeasuredHeight();
                int width = renderUIView.getWidth();
                int height = renderUIView.getHeight();

                String log = (mRenderView instanceof SurfaceRenderView ? "Surface " : "Texture ") + "RenderView size: measuredWidth=" + measuredWidth + ", measuredHeight=" + measuredHeight + ", width=" + width + ", height=" + height;
                CountlyUtil.recordEvent("13423", log);
                LogUtils.d(TAG, log);
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        // Index 0 keeps the render view below any overlay such as the screen cover; the render
        // callback is registered only after the view is attached.
        addView(renderUIView, 0);
        renderView.addRenderCallback(mSHCallback);
        mRenderView.setVideoRotation(mVideoRotationDegree);

    }

    /**
     * RENDER_NONE removes the renderer. A texture view is bound to an existing video player at
     * once, while a surface view is bound later in onSurfaceCreated through mSHCallback. Unknown
     * values are only logged.
     */
    public void setRender(int render) {
        switch (render) {
            case RENDER_NONE:
                setRenderView(null);
                break;
            case RENDER_TEXTURE_VIEW: {
                LogUtils.i(TAG, "getModel RENDER_TEXTURE_VIEW");
                TextureRenderView renderView = new TextureRenderView(getContext(), this);
                if (mMediaPlayer != null) {
                    renderView.getSurfaceHolder().bindToMediaPlayer(mMediaPlayer, null);
                    renderView.setVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                    renderView.setVideoSampleAspectRatio(mMediaPlayer.getVideoSarNum(), mMediaPlayer.getVideoSarDen());
                    renderView.setAspectRatio(mCurrentAspectRatio);
                }
                setRenderView(renderView);
                break;
            }
            case RENDER_SURFACE_VIEW: {
                LogUtils.i(TAG, "getModel RENDER_SURFACE_VIEW");
                SurfaceRenderView renderView = new SurfaceRenderView(getContext());
                setRenderView(renderView);
                break;
            }
            default:
                LogUtils.e(TAG, String.format(Locale.US, "invalid render %d\n", render));
                break;
        }
    }

    protected int mShowWidth;
    protected int mShowHeight;

    /**
     * Scales the stream to the screen height (landscape) or width (portrait), keeping its aspect
     * ratio, and only when the screen is larger than the stream in at least one dimension.
     * Example: 1280x720 on a 2340x1080 landscape screen gives 1080*1280/720 = 1920 by 1080, while
     * 2560x1440 on that screen stays as is, since 2340 < 2560 and 1080 < 1440. The shown caller
     * passes a nonzero height, which the division needs.
     */
    private void updateVideoSize(int videoWidth, int videoHeight) {
        // The screen size is fetched only while both fields are still 0; setImageSize may already
        // have filled and swapped them.
        if (screenWidth == 0 && screenHeight == 0) {
            screenWidth = ConfigUtil.getScreenWidth(getContext());
            screenHeight = ConfigUtil.getScreenHeight(getContext());
        }
        int renderWidth = videoWidth, renderHeight = videoHeight;
        if (screenWidth > videoWidth || screenHeight > videoHeight) {
            if (mOrientation == ScreenOrientation.PORTRAIT) {
                renderWidth = (screenWidth * videoWidth) / videoHeight;
                renderHeight = screenWidth;
            } else {
                renderWidth = (screenHeight * videoWidth) / videoHeight;
                renderHeight = screenHeight;
            }
        }
        mShowWidth = renderWidth;
        mShowHeight = renderHeight;
        String log = "Streaming size[ width=" + videoWidth + ", height=" + videoHeight + "], RenderView size[ width=" + renderWidth + ", height=" + renderHeight + "]";
        CountlyUtil.recordEvent("13422", log);
        LogUtils.d(TAG, "onMeasure: " + log);

        mRenderView.setVideoSize(renderWidth, renderHeight);
    }

    /**
     * Clears any pending seek before opening, so a seek requested for an earlier stream is not
     * applied to the new one.
     */
    private void setVideoURI() {
        mSeekWhenPrepared = 0;
        openVideoAndAudio();
        requestLayout();
        invalidate();
    }

    /**
     * Releases both players, clears the target state and cancels the first-frame timer.
     */
    public void stopPlayback() {
        doRelease(true, true);
    }

    /**
     * Creates a video player and an audio player and starts preparing both asynchronously. The
     * first-frame timer starts before preparation, so a stream that never shows a frame is
     * reported after BaseConstants.FIRST_FRAME_TIMEOUT. Each player's listeners are registered
     * before setDataSource and prepareAsync, so no early callback is missed.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void openVideoAndAudio() {
        if (TextUtils.isEmpty(mVideoPath) || TextUtils.isEmpty(mAudioPath)) {
            CountlyUtil.recordErrorEvent("openVideoAndAudio got bad mVideoPath: " + mVideoPath + " OR bad mAudioPath: " + mAudioPath);
            return;
        }
        release(false);
        startFirstFrameTimer();
        if (mSetResolution != null) {
            CountlyUtil.recordEvent("12039", JsonUtil.toJsonString(new ReportStartPlayStream(mSetResolution.id, mSetResolution.bitRate, mSetResolution.frameRate + "")));
        }
        AudioManager am;

        try {
            // 初始化并配置视频播放源
            if (!TextUtils.isEmpty(mVideoPath)) {
                mMediaPlayer = createPlayer(false);
                LogUtils.i(TAG, "createPlayer===mMediaPlayer");
                //注册监听
                mMediaPlayer.setOnPreparedListener(mPreparedListener);
                mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
                mMediaPlayer.setOnCompletionListener(mCompletionListener);
                mMediaPlayer.setOnErrorListener(mErrorListener);
                mMediaPlayer.setOnInfoListener(mInfoListener);
                mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
                mCurrentBufferPercentage = 0;
                CountlyUtil.recordEvent("12087");
                mMediaPlayer.setDataSource(mAppContext, Uri.parse(mVideoPath), null);
                // If the surface already exists the player is bound now; otherwise
                // onSurfaceCreated binds it when the surface appears.
                if (mSurfaceHolder != null) {
                    bindSurfaceHolder(mMediaPlayer, mSurfaceHolder, null);
                }
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setScreenOnWhilePlaying(true);
                ((IjkMediaPlayer) mMediaPlayer).setWakeLockEnable(hasWakeLockPermission);
                mPrepareStartTime = System.currentTimeMillis();
                if (mRequestManager != null) {
                    mRequestManager.setStartNetData("videoUrl", mVideoPath, mPrepareStartTime);
                }
                mMediaPlayer.prepareAsync();
                // PREPARING reflects only the video player; the audio player's preparation is not
                // tracked in mCurrentState.
                mCurrentState = STATE_PREPARING;
            } else {
                LogUtils.e(TAG, "mVideoPath is null!");
            }
            // 初始化并配置音频播放源
            if (!TextUtils.isEmpty(mAudioPath)) {
                am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
                //获取音频焦点
                int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                LogUtils.i(TAG, "AudioManager===result=>" + result);

                mAudioPlayer = createPlayer(true);
                //监听事件
                mAudioPlayer.setOnPreparedListener(mAudioPreparedListener);
                mAudioPlayer.setOnErrorListener(mAudioErrorListener);
                LogUtils.i(TAG, "createPlayer===mAudioPlayer");
                CountlyUtil.recordEvent("12086");
                mAudioPlayer.setDataSource(mAppContext, Uri.parse(mAudioPath), null);
                mAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                ((IjkMediaPlayer) mAudioPlayer).setWakeLockEnable(hasWakeLockPermission);
                mAudioPrepareStartTime = System.currentTimeMillis();
                LogUtils.e("Manager", "audioUrl:" + mAudioPrepareStartTime);
                if (mRequestManager != null) {
                    mRequestManager.setStartNetData("audioUrl", mAudioPath, mAudioPrepareStartTime);
                }
                mAudioPlayer.prepareAsync();
                // The stored mute flag is applied right after prepareAsync, so a muted session
                // stays muted for the new audio player.
                setAudioMute(isAudioMute);
            } else {
                LogUtils.e(TAG, "mAudioPath is null!");
            }
        } catch (Exception ex) {
            // A failure while creating or configuring either player sets both states to error and
            // goes through mErrorListener, so it is reported like a player error with codes (1,
            // 0), including the DNS failure report.
            LogUtils.e(TAG, "Unable to open content: " + mVideoPath, ex);
            cancelFirstFrameTimer();
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, 1, 0);
            CountlyUtil.recordErrorEvent("openVideoAndAudio:: mMediaPlayer error=>" + Log.getStackTraceString(ex));
        }
    }

    /**
     * Shared error path for player errors, open failures and first-frame timeouts: records the
     * error, moves both states to STATE_ERROR so no start path runs, reports the failed host to
     * DnsManager and runs a connectivity check when a host was parsed, then informs the external
     * error listener.
     */
    private void onVideoError(int framework_err, int impl_err, String errorMsg) {
        LogUtils.e(TAG, String.format(Locale.US, "onVideoError what: %d, extra: %d, error: %s", framework_err, impl_err, errorMsg));

        CountlyUtil.recordEvent("12036", JsonUtil.toJsonString(new ReportBaseFailed(framework_err + "", errorMsg, impl_err, errorMsg, 0)));

        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;

        if (!TextUtils.isEmpty(mVideoHost)) {
            DnsManager.getInstance().networkFailed(mVideoPath, mVideoHost, mVideoResloveIp);
            ConnectivityCheck.runCheck(mVideoHost, mVideoPort);
        }
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mMediaPlayer, framework_err, impl_err);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * A null player is ignored and a null holder detaches the display; otherwise the holder binds
     * the player, passing the texture along.
     */
    public void bindSurfaceHolder(IMediaPlayer mp, IRenderView.ISurfaceHolder holder, SurfaceTexture texture) {
        if (mp == null) {
            return;
        }
        if (holder == null) {
            mp.setDisplay(null);
            return;
        }
        holder.bindToMediaPlayer(mp, texture);
    }

    /**
     * Each callback first checks that the holder belongs to the current render view, so late
     * events from a replaced view can neither bind nor release the player.
     */
    IRenderView.IRenderCallback mSHCallback = new IRenderView.IRenderCallback() {
        @Override
        public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder holder, int format, int w, int h) {
            if (holder.getRenderView() != mRenderView) {
                LogUtils.i(TAG, "onSurfaceChanged: unmatched render callback\n");
                return;
            }
            LogUtils.i(TAG, "===onSurfaceChanged==");
            mSurfaceWidth = w;
            mSurfaceHeight = h;
            LogUtils.e("SurfaceSize", mSurfaceWidth + " " + mSurfaceHeight);
            // Playback starts only if playing is wanted and either the view does not wait for a
            // resize or the surface already has the video's size; start itself also requires both
            // players to be prepared.
            boolean isValidState = (mTargetState == STATE_PLAYING);
            boolean hasValidSize = !mRenderView.shouldWaitForResize() || (mVideoWidth == w && mVideoHeight == h);
            if (mMediaPlayer != null && isValidState && hasValidSize) {
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared);
                }
                start();
            }
        }

        @Override
        public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder holder, int width, int height) {
            if (holder.getRenderView() != mRenderView) {
                LogUtils.i(TAG, "onSurfaceCreated: unmatched render callback\n");
                return;
            }
            LogUtils.i(TAG, "===onSurfaceCreated==");
            // The holder is kept even without a player, so openVideoAndAudio can bind it later.
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                bindSurfaceHolder(mMediaPlayer, holder, getSurfaceTexture());
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder holder) {
            if (holder.getRenderView() != mRenderView) {
                LogUtils.i(TAG, "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }
            LogUtils.i(TAG, "===onSurfaceDestroyed==");
            mSurfaceHolder = null;
            // Players are released with the surface only when closeStream is set or HmcpManager's
            // renderType is 1, and then on a new thread; the target state is cleared, but the
            // first-frame timer keeps running.
            if (closeStream || HmcpManager.getInstance().renderType == 1) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        doRelease(true, false);
                    }
                }).start();
            }
        }
    };

    /**
     * Detaches the surface from the video player while both players keep running.
     */
    public void releaseWithoutStop() {
        if (mMediaPlayer != null)
            mMediaPlayer.setDisplay(null);
    }


    /**
     * synchronized because onSurfaceDestroyed calls it from its own thread while stopPlayback
     * calls it from the caller's thread. The video player is reset, released and set to null,
     * which makes isInPlaybackState false; the target state is cleared only when asked and a video
     * player existed. Audio focus is abandoned and the cloud upload is cancelled even when no
     * player was open.
     */
    @Override
    public synchronized void doRelease(boolean cleartargetstate, boolean cancelTimer) {
        if (cancelTimer) {
            cancelFirstFrameTimer();
        }
        onPlayerRelease();
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
        }
        //这个是audio的播放器
        if (mAudioPlayer != null) {
            mAudioPlayer.reset();
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
        AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);

        mCloudFileManager.cancel(CloudOperation.UPLOAD);
    }

    @Override
    public IMediaPlayer getIMediaPlayer(boolean audio) {
        // Returns a player only when the application package name contains a fixed fragment; any
        // other app gets null for both audio and video.
        if (!mAppContext.getPackageName().contains("com.privilin.me.saas_sdk")) {
            return null;
        }

        return audio ? mAudioPlayer : mMediaPlayer;
    }

    /**
     * Hook called by doRelease before the players are released; empty in this class.
     */
    public void onPlayerRelease() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels the first-frame timeout and stores the arrival time for TimeUtil's log. When
     * currentApkType is 1 nothing else happens; otherwise a proto message and a scene state are
     * sent, and callback 102 plus initARM are posted at the front of mHandler's queue so they run
     * before other pending messages.
     */
    @Override
    public void onFirstFrameArrival() {
        cancelFirstFrameTimer();
        TimeUtil.FirstFrameArrival = System.currentTimeMillis();
        LogUtils.i("TimeUtil", TimeUtil.logString());
        if (currentApkType == 1) {
            return;
        }
        LogUtils.e(TAG, "timeframe---onFirstFrameArrival");
        sendProtoMsg();
        CountlyUtil.recordEvent("12045");
        SendSceneState.firstFrameArrival(getContext(), mListener);
        mHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                UiMessageSend(getCallbackData(102, ""));
                initARM();
            }
        });

    }

    /**
     * Does nothing until both paths are set. The video player is started only when both players
     * are prepared and not already playing; otherwise only the target state is recorded, so
     * onPrepared or onSurfaceChanged start it later. Because mCurResolution is set to
     * mSetResolution after starting, a start after a resolution change reports a switch-finished
     * scene once, and later starts report a plain play scene.
     */
    @Override
    public void start() {
        if (TextUtils.isEmpty(mVideoPath) || TextUtils.isEmpty(mAudioPath)) {
            return;
        }

        LogUtils.i(TAG, "===start====" + isInPlaybackState() + " mCurrentStat: " + mCurrentState);

        if (isInPlaybackState()) {
            if (mCurrentState != STATE_PLAYING) {
                if (currentApkType != 1) {
                    UiMessageSend(getCallbackData(2, ""));
                }
                LogUtils.i(TAG, "==mMediaPlayer===start====");
                mMediaPlayer.start();
                // Example: current id "2" and requested id "3" give a result-1 scene with id 3 and
                // its peak bit rate; equal ids, or either resolution null, give the play scene,
                // with an empty rate when no resolution is set.
                if (mCurResolution != null && mSetResolution != null && !TextUtils.equals(mCurResolution.id, mSetResolution.id)) {
                    //是否需要显示清晰度切换成功
                    LogUtils.i(TAG, "===isNeedShowSwitchSuccess====");
                    JSONObject extra = new JSONObject();
                    extra.put(getContext().getString(R.string.privilin_hmcp_scene_result), 1);
                    extra.put(getContext().getString(R.string.privilin_hmcp_scene_cur_id), mSetResolution.id);
                    extra.put(getContext().getString(R.string.privilin_hmcp_scene_cur_rate), mSetResolution.peakBitRate);
                    sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_cred), extra.toJSONString());
                } else {
                    JSONObject extra = new JSONObject();
                    extra.put(getContext().getString(R.string.privilin_hmcp_scene_cur_rate), mSetResolution != null ? mSetResolution.peakBitRate : "");
                    sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_play), extra.toJSONString());
                }
                mCurrentState = STATE_PLAYING;


                mCurResolution = mSetResolution;
            }
        }
        mTargetState = STATE_PLAYING;

    }

    /**
     * Volume changes act only on the audio player; without one the call does nothing and
     * currentSound keeps its value.
     */
    @Override
    public void turnOffSound() {
        if (mAudioPlayer != null) {
            CountlyUtil.recordEvent("13425", "turnOffSound:" + VolumeUtils.getCurrentMediaVolume(mAppContext));
            mAudioPlayer.setVolume(0, 0);
            currentSound = 0;
        }
    }

    /**
     * Restores volume 1 on both channels and stores 1 in currentSound.
     */
    @Override
    public void turnOnSound() {
        if (mAudioPlayer != null) {
            CountlyUtil.recordEvent("13425", "turnOnSound:" + VolumeUtils.getCurrentMediaVolume(mAppContext));
            mAudioPlayer.setVolume(1, 1);
            currentSound = 1;
        }
    }

    /**
     * Lowers both channels to 0.2 and stores that level in currentSound.
     */
    @Override
    public void turnDownSound() {
        LogUtils.i(TAG, "===turnDownSound====");
        if (mAudioPlayer != null) {
            CountlyUtil.recordEvent("13425", "turnDownSound:" + VolumeUtils.getCurrentMediaVolume(mAppContext));
            mAudioPlayer.setVolume(0.2f, 0.2f);
            currentSound = 0.2f;
        }
    }

    /**
     * Estimates the achievable rate as (1 - scale) times getCurrentBitRate, e.g. scale 0.2 with a
     * current rate of 500 gives 400, and asks ConfigUtil whether that rate allows play. The scene
     * decision runs on mHandler: at the lowest resolution it only reports, and above it, with the
     * meta flag flagAutoSwitchBitRate set to "1", it selects the lowest resolution, sends callback
     * 25 and calls onSwitchResolution. A crtp scene event is sent in every case.
     */
    @Override
    public void onFrameDelay(int time, int percent, int index, float scale) {
        if (mCurResolution == null) {
            LogUtils.e(TAG, "===onFrameDelay====resolution level===>mCurResolution == null");
            return;
        }
        int mCurrentSpeed = (int) ((1.0f - scale) * getCurrentBitRate());
        LogUtils.d(TAG, "===onFrameDelay====mBitRate = " + mBitRate + " :mCurrentSpeed===>" + mCurrentSpeed + " :scale====>" + scale);
        CountlyUtil.recordEvent("12038", time + "," + percent + "," + index);

        mMinResolutionLevel = getMinBitRate(mResolutionList);
        mDelayThresholdPercent = percent + "";
        boolean isAllowedPlay = ConfigUtil.isAllowedPlay(mCurrentSpeed);
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject extra = new JSONObject();
                    // The lowest level is matched as a string against mCurResolution.peakBitRate,
                    // so both must use the same textual form of the number.
                    if (TextUtils.equals(mCurResolution.peakBitRate, mMinResolutionLevel)) {//是否是最低清晰度
                        extra.put(getContext().getString(R.string.privilin_hmcp_scene_minimum), 1);
                        extra.put(getContext().getString(R.string.privilin_hmcp_scene_delay_less_minimum), isAllowedPlay ? "0" : "1");
                    } else {//不是最低清晰度
                        extra.put(getContext().getString(R.string.privilin_hmcp_scene_minimum), 0);
                        extra.put(getContext().getString(R.string.privilin_hmcp_scene_delay_less_minimum), isAllowedPlay ? "0" : "1");
                        if (mMetaInfos != null) {
                            String flagAutoSwitchBitRate = mMetaInfos.get("flagAutoSwitchBitRate");
                            if (flagAutoSwitchBitRate != null && flagAutoSwitchBitRate.equals("1")) {
                                mSwitchAuto = true;
                                // With only a level, getResolution returns the first entry whose
                                // peakBitRate equals the minimum, or null if none does.
                                resolutionInfo = getResolution(mResolutionList, mMinResolutionLevel, null);


                                try {
                                    org.json.JSONObject obj = new org.json.JSONObject();
                                    obj.put("mCurrentSpeed", mCurrentSpeed);
                                    obj.put("mMinResolutionLevel", mMinResolutionLevel);
                                    UiMessageSend(getCallbackData(25, obj.toString()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                onSwitchResolution(1, resolutionInfo, 0);
                            }
                        }
                    }

                    sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_crtp), extra.toJSONString());
                }
            });
        }

    }

    /**
     * Parses mSetResolution.bitRate and divides it by 8000 with integer division, e.g. "4000000"
     * gives 500 and "7999" gives 0. A missing resolution or a non-numeric value is recorded as an
     * error and gives 0.
     */
    public int getCurrentBitRate() {
        int currentLevel = 0;
        try {
            currentLevel = Integer.parseInt(mSetResolution.bitRate);
        } catch (Exception ex) {
            CountlyUtil.recordErrorEvent("getCurrentBitRate::" + Log.getStackTraceString(ex));
            LogUtils.e(TAG, "getCurrentBitRate -------" + Log.getStackTraceString(ex));
        }
        return currentLevel / (8*1000);
    }

    /**
     * Expects two groups separated by "|", each recorded as its own event; any other group count
     * records the raw text as an error. faultTolerant may first cut the text after its last comma.
     */
    @Override
    public void reportFrameDelayInfo(String info) {
        LogUtils.e(TAG, "--------reportFrameDelayInfo = " + info);
        String faultTolerantInfo = faultTolerant(info);
        String[] groups = faultTolerantInfo.split("\\|");

        if (groups.length == 2) {
            CountlyUtil.recordEvent("12037", groups[0]);
            CountlyUtil.recordEvent("12042", groups[1]);
        } else {
            LogUtils.d(TAG, "reportFrameDelayInfo error len = " + groups.length);
            CountlyUtil.recordErrorEvent("reportFrameDelayInfo::" + info);
        }
    }

    /**
     * When the text has at least eight comma-separated fields, everything after the last comma is
     * dropped while the comma itself stays. Example: "a,b,c,d|e,f,g,h,i" becomes
     * "a,b,c,d|e,f,g,h,", and text with seven fields or fewer is returned unchanged.
     */
    private String faultTolerant(String info) {
        String[] groupsAll = info.split(",");
        if (!TextUtils.isEmpty(info) && groupsAll.length >= 8) {
            int lastSperatorIndex = info.lastIndexOf(",");
            LogUtils.e(TAG, "--------reportFrameDelayInfo lastIndex= " + lastSperatorIndex + " info:" + info);
            info = info.substring(0, lastSperatorIndex + 1);
        }
        return info;
    }

    /**
     * Posts to mHandler, so the listener and the stored statistics are updated on that handler's
     * thread; the fields store the raw resultValue, even when the value handed to the listener
     * differs.
     */
    @Override
    public void notifyStasticInfo(final int type, final long resultValue, final String frameSize) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    long finalValue = resultValue;
                    if (type == 2 && resultValue > 25) {
                        finalValue = (new Random().nextInt(5)) + 20;
                    }
                    mListener.onPlayStatus(type, finalValue, frameSize);
                }
                // 0: 码率，1: 帧率，2: 解码耗时
                if (type == 0) {
                    mPlayerBitRate = resultValue;
                    mPlayerFrameSize = frameSize;
                } else if (type == 1) {
                    mPlayerFPS = resultValue;
                } else if (type == 2) {
                    mPlayerDecodeTime = resultValue;
                }
            }
        });
    }

    /**
     * Scans in list order and returns the first entry that matches: with both level and id empty,
     * the entry whose defaultChoice is "1", whose id is also stored in currenteResolutionID;
     * otherwise an entry whose peakBitRate equals level or whose id equals currentResolutionId.
     * Null entries are skipped, and a null list or no match gives null.
     */
    @Override
    public ResolutionInfo getResolution(List<ResolutionInfo> resolutionInfoList, String level, String currentResolutionId) {
        if (resolutionInfoList == null) {
            return null;
        } else {
            for (int i = 0; i < resolutionInfoList.size(); i++) {
                ResolutionInfo info = resolutionInfoList.get(i);
                if (info != null) {
                    //bitrate和ResolutionId都为空时，使用默认清晰度
                    if (TextUtils.isEmpty(level) && TextUtils.isEmpty(currentResolutionId) && TextUtils.equals(info.defaultChoice, "1")) {
                        currenteResolutionID = info.id;
                        return info;
                    } else if (level != null && level.equals(info.peakBitRate)
                            || (currentResolutionId != null && currentResolutionId.equals(info.id))) {
                        return info;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the smallest peakBitRate as its original string, compared numerically: "3000",
     * "1500", "8000" gives "1500". An empty list gives "" and a null list null; a value that is
     * not a whole number makes Integer.parseInt throw NumberFormatException.
     */
    public String getMinBitRate(List<ResolutionInfo> resolutionInfoList) {
        if (resolutionInfoList == null) {
            return null;
        } else {
            String minBitRate = "";
            for (int i = 0; i < resolutionInfoList.size(); i++) {
                ResolutionInfo info = resolutionInfoList.get(i);
                if (minBitRate.isEmpty()) {
                    minBitRate = info.peakBitRate;
                } else {
                    if (Integer.parseInt(minBitRate) > Integer.parseInt(info.peakBitRate)) {
                        minBitRate = info.peakBitRate;
                    }
                }
            }
            return minBitRate;
        }
    }

    /**
     * Turns switch-start and switch-end scenes into analytics reports. A start stores the time,
     * the source resolution and the method from the source, des and method keys; an end looks up
     * cur_rate and reports the elapsed time on success or -1 on failure, e.g. an end 350 ms after
     * the start reports "350". Other scene types and empty JSON are ignored, and a missing key
     * throws JSONException, which is recorded.
     */
    public void recordSceneEvent(String sceneType, String jsonStr) {
        LogUtils.i(TAG, "recordSceneEvent " + sceneType + jsonStr);
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                org.json.JSONObject jsonRoot = new org.json.JSONObject(jsonStr);
                if (TextUtils.equals(sceneType, getContext().getString(R.string.privilin_hmcp_scene_crst))) { // 开始切换清晰度
                    mResolutionSwitchStartTime = System.currentTimeMillis();
                    mResolutionNow = getResolution(mResolutionList, jsonRoot.getString("source"), null);
                    ResolutionInfo mResolutionNext = getResolution(mResolutionList, jsonRoot.getString("des"), null);
                    mSceneMethod = jsonRoot.getInt("method");//0,手动切换,1,自动切换

                    //切换事件上报
                    if (mResolutionNow != null && mResolutionNext != null) {
                        if (mSceneMethod == 1) {//自动切换
                            CountlyUtil.recordEvent("12011", JsonUtil.toJsonString(new ReportChangeResolutionStart(mResolutionNow.id, mResolutionNow.bitRate,
                                    mResolutionNext.id, mResolutionNext.bitRate, mAutoSwitchDuration, mAutoSwitchFrozentime, mAutoSwitchDetectInterval, mDelayThresholdPercent)));//自动切换开始
                        } else {
                            CountlyUtil.recordEvent("12014", JsonUtil.toJsonString(new ReportChangeResolutionInfo(mResolutionNow.id, mResolutionNow.bitRate,
                                    mResolutionNext.id, mResolutionNext.bitRate)));
                        }
                    }
                } else if (TextUtils.equals(sceneType, getContext().getString(R.string.privilin_hmcp_scene_cred))) { // 已经切换清晰度返回
                    long resolutionSwitchEndTime = System.currentTimeMillis();
                    int result = jsonRoot.getInt("result");
                    ResolutionInfo mResolutionNext = getResolution(mResolutionList, jsonRoot.getString("cur_rate"), null);
                    // Without a recorded start (mResolutionNow null) or with an unknown cur_rate
                    // nothing is reported, and result values other than 0 and 1 report nothing
                    // either.
                    if (mResolutionNow != null && mResolutionNext != null) {
                        ReportChangeResolutionEnd reportChangeResolutionEnd = new ReportChangeResolutionEnd(mResolutionNow.id, mResolutionNow.bitRate,
                                mResolutionNext.id, mResolutionNext.bitRate, "-1");

                        if (mSceneMethod == 1) {//自动切换
                            if (result == 1) {//自动切换成功
                                reportChangeResolutionEnd.interval = (resolutionSwitchEndTime - mResolutionSwitchStartTime) + "";
                                CountlyUtil.recordEvent("12012", JsonUtil.toJsonString(reportChangeResolutionEnd));
                            } else if (result == 0) {//自动切换失败
                                reportChangeResolutionEnd.interval = "-1";
                                CountlyUtil.recordEvent("12013", JsonUtil.toJsonString(reportChangeResolutionEnd));
                            }
                        } else if (mSceneMethod == 0) {//0,手动切换
                            if (result == 1) {//手动切换成功
                                reportChangeResolutionEnd.interval = (resolutionSwitchEndTime - mResolutionSwitchStartTime) + "";
                                CountlyUtil.recordEvent("12015", JsonUtil.toJsonString(reportChangeResolutionEnd));
                            } else if (result == 0) {//手动切换失败
                                reportChangeResolutionEnd.interval = "-1";
                                CountlyUtil.recordEvent("12016", JsonUtil.toJsonString(reportChangeResolutionEnd));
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
    public void sendSceneChangedMessage(String sceneType, String jsonStr) {
        recordSceneEvent(sceneType, jsonStr);
        super.sendSceneChangedMessage(sceneType, jsonStr);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void pause() {

        if (TextUtils.isEmpty(mVideoPath) || TextUtils.isEmpty(mAudioPath)) {
            return;
        }
        LogUtils.i(TAG, "===pause====");
    }

    @Override
    public int getDuration() {
        // Returns -1 until both players are prepared; otherwise the video player's duration cast
        // to int.
        if (isInPlaybackState()) {
            return (int) mMediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mSeekStartTime = System.currentTimeMillis();
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    /**
     * True only when both players exist and the state is none of ERROR, IDLE or PREPARING, so a
     * missing audio player blocks start, seek and duration even when video is ready.
     */
    public boolean isInPlaybackState() {
        return (mMediaPlayer != null
                && mAudioPlayer != null
                && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING);
    }

    @Override
    public boolean canPause() {
        return mCanPause;
    }

    @Override
    public boolean canSeekBackward() {
        return mCanSeekBack;
    }

    @Override
    public boolean canSeekForward() {
        return mCanSeekForward;
    }

    /**
     * Advances the index and wraps it at the array length, e.g. from index 4 (value 5) back to
     * index 0 (value 0), then applies the value to the render view if one exists and returns it.
     */
    public int toggleAspectRatio() {
        mCurrentAspectRatioIndex++;
        mCurrentAspectRatioIndex %= s_allAspectRatio.length;

        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex];
        if (mRenderView != null) {
            mRenderView.setAspectRatio(mCurrentAspectRatio);
        }
        return mCurrentAspectRatio;
    }

    /**
     * Rebuilds the list with only mCurrentRender, so it holds one entry and index 0 selects the
     * same render type; each call creates a fresh render view of that type through setRender.
     */
    private void initRenders() {
        mAllRenders.clear();

        if (mAllRenders.isEmpty()) {
            mAllRenders.add(mCurrentRender);
        }

        mCurrentRender = mAllRenders.get(mCurrentRenderIndex);
        setRender(mCurrentRender);
    }

    /**
     * Creates and configures one player without a data source; openVideoAndAudio calls it once for
     * video (useAudio false) and once for audio. The first-frame-rendered callback is forwarded to
     * CcallJava.notifyFirstFrameRendering, and the log level and software or hardware decoding
     * follow BaseConstants flags.
     */
    public IMediaPlayer createPlayer(boolean useAudio) {
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        LogUtils.e(TAG, "screenCap useSurfaceTextureFlag: " + (BaseConstants.USE_SURFACE_TEXTURE_FLAG > 0));
        ijkMediaPlayer.setUseSurfaceTextureFlag(BaseConstants.USE_SURFACE_TEXTURE_FLAG > 0);
        ijkMediaPlayer.setFirstFrameRenderedCallback(new ijkFrameRenderingStartedCallback() {
            @Override
            public void FrameRenderingStarted() {
                CcallJava.notifyFirstFrameRendering();
            }
        });

        if (BaseConstants.IS_DEBUG) {
            CcallJava.setIjkplayLog(true);
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        } else {
            CcallJava.setIjkplayLog(false);
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_WARN);
        }
        if(BaseConstants.rtmpUseSoftwareDecoder){
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);//改为使用软解码
            LogUtils.d(TAG, "rtmp mediacodec: decode software");
        }else {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1l);//改为使用硬解码
            LogUtils.d(TAG, "rtmp mediacodec: decode hardware");
        }

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);

        //参数见枚举SDL_FCC__
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);

        // start-on-prepared 0 keeps the player from starting by itself after preparation, leaving
        // that to onPrepared, onSurfaceChanged and start for video and to mAudioPreparedListener
        // for audio.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

        //跳过环路滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        // Packet buffering is off and all high-water marks are 0, so playback does not wait to
        // fill a buffer before starting.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "first-high-water-mark-ms", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "next-high-water-mark-ms", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "last-high-water-mark-ms", 0);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 60L);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 1048576L);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "video-pictq-size", 60L);


        // Format probing is limited to 1024 bytes with zero analysis duration and zero probe sizes
        // for frame rate and format, which shortens the time before the stream opens.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 0L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fpsprobesize", 0L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "formatprobesize", 0L);

        // Only the audio player sets the nobuffer format flag, and only the video player asks the
        // codec to handle resolution changes.
        if (useAudio) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        }else {
            //处理视频的分辨率变化
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
        }

        return ijkMediaPlayer;
    }

    /**
     * Swaps the stored screen width and height when they do not match mOrientation, e.g. 1080x2340
     * in LANDSCAPE becomes 2340x1080, and in portrait the height ends up the larger value. The
     * screen size is fetched only while both fields are still 0.
     */
    @Override
    public void setImageSize() {

        if (screenWidth == 0 && screenHeight == 0) {
            screenWidth = ConfigUtil.getScreenWidth(getContext());
            screenHeight = ConfigUtil.getScreenHeight(getContext());
        }
        // 宽高与当前方向不一致时互换
        if (mOrientation == ScreenOrientation.LANDSCAPE ?
                (screenWidth < screenHeight) : (screenWidth > screenHeight)) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
        LogUtils.e(TAG, "setImageSize  mOrientation = " + mOrientation + ":" + screenWidth + ":" + screenHeight);
    }

    @Override
    public boolean onSwitchResolution(int res, ResolutionInfo info, int currentSpeed) {
        return false;
    }

    @Override
    public void onExitGame() {
        if (mListener != null) {
            MessagePayload exitMessage = new MessagePayload();
            exitMessage.code = 100;
            exitMessage.uid = CountlyUtil.mUID;
            exitMessage.description = "Exit Corvel cloud";
            String exitInfo = JsonUtil.toJsonString(exitMessage);
            mListener.onMessage(exitInfo);
        }
    }

    @Override
    public void setUIListener(HmcpUIListener listener) {
        uiListener = listener;
    }

    @Override
    public Bitmap getShortcut() {
        if (mRenderView instanceof TextureRenderView) {
            TextureRenderView textureRenderView = (TextureRenderView) mRenderView;
            return textureRenderView.getBitmap();
        }
        return null;
    }

    /**
     * Stored by the setter and passed by onSurfaceCreated when binding the player; a null texture
     * binds without one.
     */
    protected SurfaceTexture surfaceTexture;

    public void setSurfaceTexture(SurfaceTexture surfaceTexture){
        this.surfaceTexture = surfaceTexture;
    }

    public SurfaceTexture getSurfaceTexture(){
        return surfaceTexture;
    }

    @Override
    public void setCloseStream(boolean close) {
        List<String> deviceList = HmcpManager.getInstance().surfaceTypeList;
        if(deviceList!=null&&deviceList.size()>0){
            if(deviceList.contains(Build.MODEL)){
                closeStream = true;
                return;
            }
        }

        closeStream = close;
    }

    public boolean getCloseStream(){

        return closeStream;
    }

    /**
     * Creates a black full-size cover once and reuses it afterwards. It goes at index 1 when the
     * first child is a render view, so it sits above the video; later calls only make it visible
     * again.
     */
    public void showScreenCover() {
        if (screenCover == null) {
            // 渲染视图在第0位时，遮罩放在其上方
            int index = getChildAt(0) instanceof IRenderView ? 1 : 0;
            screenCover = new ImageView(getContext());
            screenCover.setBackgroundColor(Color.BLACK);
            screenCover.setTag("screen_cover");
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            addView(screenCover, index, lp);
        }
        if (screenCover.getVisibility() == View.VISIBLE) {
            return;
        }
        screenCover.setVisibility(View.VISIBLE);
    }

    /**
     * Hides with GONE rather than removing the view, so showScreenCover can reuse the same cover.
     */
    public void hideScreenCover() {
        if (screenCover == null) {
            return;
        }
        screenCover.setVisibility(View.GONE);
    }

    /**
     * A payload is valid only when its data holds non-empty video, audio and input URLs; a null
     * payload or null data is invalid.
     */
    public boolean isValidate(PlayStreamPayload payload) {
        if (payload == null) {
            return false;
        }
        PlayStreamPayloadData data = payload.data;
        if (data == null) {
            return false;
        }
        return !TextUtils.isEmpty(data.videoUrl)
                && !TextUtils.isEmpty(data.audioUrl)
                && !TextUtils.isEmpty(data.inputUrl);
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }


    /////////////////////////////////////////////////////////////////
    public class FirstFrameTimer extends CountDownTimer {

        /**
         * Both the total time and the tick interval are BaseConstants.FIRST_FRAME_TIMEOUT, and
         * onTick does nothing, so only onFinish has an effect.
         */
        public FirstFrameTimer() {
            super(BaseConstants.FIRST_FRAME_TIMEOUT, BaseConstants.FIRST_FRAME_TIMEOUT);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        /**
         * On timeout the players are released and the failure goes through onVideoError with
         * FIRST_FRAME_TIMEOUT_ERROR for both codes, which sets the error states and notifies the
         * external error listener.
         */
        @Override
        public void onFinish() {
            LogUtils.i(TAG, "FirstFrameTimer is time out");
            release(true);
            onVideoError(FIRST_FRAME_TIMEOUT_ERROR, FIRST_FRAME_TIMEOUT_ERROR, "First frame timeout");
        }
    }


    /**
     * At most one timer is pending: startFirstFrameTimer cancels the previous one, and
     * onFirstFrameArrival, video player errors, open failures and doRelease with cancelTimer set
     * cancel it.
     */
    private FirstFrameTimer mFirstFrameTimer;

    /**
     * Cancels before creating, so reopening a stream leaves no older timeout running.
     */
    private void startFirstFrameTimer() {
        LogUtils.i(TAG, "startFirstFrameTimer is call, mFirstFrameTimer: " + mFirstFrameTimer);
        cancelFirstFrameTimer();
        mFirstFrameTimer = new FirstFrameTimer();
        mFirstFrameTimer.start();
    }

    /**
     * Can be called with no timer present; an exception from cancel is logged and recorded, and
     * the field is cleared whenever a timer existed.
     */
    private void cancelFirstFrameTimer() {
        LogUtils.i(TAG, "cancelFirstFrameTimer is call, mFirstFrameTimer: " + mFirstFrameTimer);
        if (mFirstFrameTimer != null) {
            try {
                mFirstFrameTimer.cancel();
            } catch (Exception ex) {
                LogUtils.e(TAG, "cancelFirstFrameTimer got Exception: " + ex.toString());
                CountlyUtil.recordErrorEvent("cancelFirstFrameTimer got Exception: " + ex.toString());
            }
            mFirstFrameTimer = null;
        }
    }

}
