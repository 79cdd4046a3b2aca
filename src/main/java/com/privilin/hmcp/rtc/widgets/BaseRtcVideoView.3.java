package com.privilin.hmcp.rtc.widgets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.ReportBaseFailed;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.rtc.widgets.beans.RtcVideoDelayInfo;
import com.privilin.hmcp.utils.CountDownUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.websocket.WebSocketConnection;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.HmCameraWrapper;
import org.webrtc.haima.HmFrameDelayInfo;
import org.webrtc.haima.enums.RtcErrorType;
import org.webrtc.haima.listeners.HmPermissionHandler;

import tv.privilin.ijk.media.player.IMediaPlayer;

public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {
    private static final String TAG;
    private BroadcastReceiver networkReceiver;
    protected String mResfreshStokenReasons;
    private IntentExtraData mExtraData;
    private String mConfigInfo;
    private HmcpManager mHmcpManager;
    private OnLivingListener mOnLivingListener;
    private OnContronListener mOnContronListener;
    private boolean isExchangeControl;

    @Override
    public void onStop() {
        recordLifeCycleEvent("onStop");
        startExitQueueInBGTimer();
        if (screenShotCompletionLatch != null) {
            try {
                // This waits at most 500 ms for a pending screenshot. await returns false on
                // timeout, so the catch only runs if the wait is interrupted. The finally log
                // prints in every case.
                screenShotCompletionLatch.await(500, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                LogUtils.e(TAG, "Screen shot timeout");
            } finally {
                LogUtils.e(TAG, "Screen shot completed!");
            }
        }
        // The surface is unbound only after the wait, so a pending screenshot gets its time first.
        unbindEGLSurface();

        // This is set before the closeStream check, so refreshStoken() returns early while in the
        // background even when the stream is kept open.
        isBackground = true;
        CountlyUtil.recordEvent("12041");
        if (!closeStream) {
            return;
        }
        LogUtils.i(TAG, "===onStop====");
        // refreshStoken() treats 5 as game over and will not schedule another refresh.
        curConnectState = 5;

        release(true);
        cleanTimer();

        //释放录屏
        RecordHelper.getsInstance().stop(true);
        //停止定时器
        CountDownUtil.cancel("cidCacheTimer", getContext());
    }

    @Override
    public void onDestroy() {
        recordLifeCycleEvent("onDestroy");
        // Gamepad stop goes out through the websocket manager, so it comes before disconnectRtc()
        // and the other teardown steps.
        GamePadManager.getInstance().sendStopAllGamePad(getWebSocketManager(), sendGamePadStopWhenGameReleaseInBattle());
        cleanTimer();
        stop();

        if (mHideView != null) {
            mHideView.release();
        }
        // Pending handler messages are dropped so none run against a destroyed view.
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

        // This static field is cleared after super.onDestroy() and is shared by every view.
        AbsIjkVideoView.cloudPlayInfo = null;
        mOnLivingListener = null;
        mOnContronListener = null;
    }

    @Override
    public void stopAndDismiss(Activity mActivity, int mArchiveMinSeconds) {
        // This is a static field, so the value applies to every request manager, not only this
        // view's.
        HmcpRequestManager.mArchiveMinSeconds = mArchiveMinSeconds;
        release();
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * The network receiver uses the view's context and the volume receiver uses the application
     * context. Unregistering must use the same contexts.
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
     * Fields are nulled after a successful unregister, so a second call does nothing. A failed
     * unregister is logged and the field is kept.
     */
    private void unregisterReceiver() {
        if (null != networkReceiver) {
            try {
                LogUtils.i(TAG, "=====unregisterReceiver===========");
                getContext().unregisterReceiver(networkReceiver);
                networkReceiver = null;
            } catch (Exception e) {
                LogUtils.e(TAG, "==unregisterReceiver==" + e.toString());
            }
        }
        if (null != volumeChangeReceiver) {
            try {
                LogUtils.i(TAG, "=====unregisterReceiver===========");
                getContext().getApplicationContext().unregisterReceiver(volumeChangeReceiver);
                volumeChangeReceiver = null;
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

    @Override
    public void playForTesting(ScreenOrientation orientation, String testUrl, String token, String playLevel) {
        // Only a toast and the orientation are handled here, and no stream is started.
        Toast.makeText(getContext(), "RTC not supprot", Toast.LENGTH_SHORT).show();
        setOrientationInit(orientation);
    }


    /**
     * The -1 speed and "" pay string act as defaults for the shorter overloads.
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
        // This is sent as "archived" in the play request.
        mArchived = true;
        playInternal();
    }

    private void playInternal() {
        // The call stack of every play attempt is recorded.
        CountlyUtil.recordEvent("10012", StringUtils.replaceSpecialStr(Log.getStackTraceString(new Throwable())));
        // make sure the manager instance exists
        HmcpManager.getInstance();
        // play() has already stored mAppName, so after this failure any later play() on this view
        // returns early.
        if (!HmcpManager.INIT_SUCCESS) {
            if (null != mListener) {
                mListener.onPlayerError("100000003", getResources().getString(R.string.Error_000003));
            }
            CountlyUtil.recordEvent("12233", JsonUtil.toJsonString(new ReportBaseFailed("100000003", "HmcpManager.INIT_SUCCESS is false", 0, "", 0)));
            return;
        }
        mHmcpManager = HmcpManager.getInstance();
        // A running speed test is stopped before the play request.
        if (HmcpManager.isSpeedTesting()) {
            LogUtils.e(TAG, "network speed is testing, to stop");
            mHmcpManager.stopSpeedTesting();
        }
        CountlyUtil.mSEQ++;
        LogUtils.i(TAG, "timeframe=====play======sdk current version =====master-6.24-c3eb4242");
        initManager();
        resetGetContron();
        CountlyUtil.mExtraId = mExtraId;
        BaseConstants.PLAY_PREPARE = false;
        LogUtils.e(TAG, "currentNetType = getCurrentNetType()");
        currentNetType = getCurrentNetType();
        // An unavailable network is only logged here, and the request still goes out.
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
        // The error listener is installed even when no request was sent.
        setErrorListener();
    }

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
        // Overloads pass -1 when no speed is known, so mBitRate is sent. For example, mBitRate
        // 4000 and speed 8000.7 send 8000. mBitRate 4000 and speed -1 send 4000.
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
        // The key is left out when the boxed value is null, and it is only unboxed when present.
        if (null != this.mKeepAliveTimeSec) {
            bundle.putInt("keepAliveTimeSeconds", mKeepAliveTimeSec);
        }
        specialPlayRequest(bundle);
        // This is put after specialPlayRequest(), so it replaces any value a subclass stored under
        // the same key.
        if (isChangeStreamType) {
            bundle.putBoolean("is_change_stream_type", true);
        }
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

    private void resetGetContron() {
        isGetContron = false;
        isMasterCid = true;
        isExchangeControl = false;
    }


    public void setErrorListener() {
        setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Error -2 switches to RTMP instead of refreshing. Any other error resets state
                // and refreshes the stoken after REFRESH_STOKEN_DELAY seconds, converted to
                // milliseconds.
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
                // Returning false leaves messages with a redirect unhandled by this listener.
                return false;
            }
        });
    }

    @Override
    public void rePlay() {
        LogUtils.e(TAG, "==rePlay ====");
        // rePlay is skipped while a pooled restart still waits for its stream URL, or while a
        // cloud-service v2 request is still pending.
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
        // A negative net type means no network. It is reported as error 100099011 and no reconnect
        // is tried.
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

        // The reconnect only happens when a websocket manager exists. Otherwise rePlay() does
        // nothing more.
        if (null != getWebSocketManager()) {
            LogUtils.e(TAG, "==rePlay mWebSocketManager====" + getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_ACCESS) + ":" + getWebSocketManager().isConnect(
                    BaseWebSocketManager.WebSocketType.TYPE_INSTANCE) + ":" + getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER));

            resetState();
            mPlayerState = 0;
            isNeedShowSwitchSuccess = false;

            disconnectSocketIo(true, true, true);
            disconnectRtc(false);
            CountlyUtil.recordEvent("13232", "rePlay");
            if (null != mRequestManager) {
                // When isGetContron is set, the access socket is reconnected through
                // getCloudService. Otherwise a fresh cloud-service v2 request is made.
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

    @Override
    public void refreshStoken(final int delay, final String rootCause) {
        refreshStoken(delay, rootCause, true);
    }


    @Override
    public void refreshStoken(final int delay, final String rootCause, boolean isReleaseWhenGameStart) {
        LogUtils.e(WebSocketConnection.TAG, "refresh Stoken, rootCause=" + rootCause);
        LogUtils.i(TAG, "===start refresh stoken====");

        cleanTimerNoAccess();

        cancelConnectTimeOutTimer();
        cancelFirstFrameTimer();

        if (isBackground) {
            // The pending connect, first-frame and access timers are cancelled before the
            // background and stop checks, so even a call that returns early here still clears
            // them.
            return;
        }

        if (null != mRequestManager) {
            // Nothing is scheduled once the request manager has stopped play.
            if (mRequestManager.isStopPlay) {
                return;
            }
        }

        // stopPlay() runs before the game-over check, so a started game is stopped even when no
        // refresh follows.
        if (isGameStart && isReleaseWhenGameStart) {
            stopPlay();
        }
        if (mPlayerState == 5 || curConnectState == 5) {
            LogUtils.e(TAG, "===game over no refresh ====");
            return;
        }
        // Once the count reaches REFRESH_STOKEN_MAX_TIMES, the view gives up and releases with
        // error 100099010, plus "-" and the cloud id when one is known. An example is
        // "100099010-abc". The accumulated reasons go out as rootCause.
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
            mPlayerState = 4;
            return;
        } else {
            // Each attempt appends "(count:rootCause)" before the count is raised. With "(0:A)"
            // already stored and count 1, root cause B gives "(0:A)(1:B)" and count 2.
            mResfreshStokenReasons += "(" + mRefreshStokenCount + ":" + rootCause + ")";
            mRefreshStokenCount++;

            setSupportLiving(-1);
            startTimer(delay, delay, 0, rootCause);
        }
    }

    public void cancelRefreshStokenTask() {
        LogUtils.i(TAG, "===cancelRefreshStokenTask====");
        cancelTimer(mRefreshStokenTask);
        cancelTimer(mReconnectAccess);
    }

    @Override
    public void onDelayInfoNeedSend(HmFrameDelayInfo hmFrameDelayInfo) {
        if (mRequestManager != null) {
            // Delay info is dropped when there is no request manager or no info. Send failures are
            // swallowed so reporting never breaks playback.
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


    @Override
    public void onError(RtcErrorType rtcErrorType, String errorString, Object object) {
        LogUtils.e(TAG, "onError rtcErrorType:" + rtcErrorType + ",errorString:" + errorString + ",obj:" + object);
    }

    @Override
    public void onSwitchResolution(String streamLevel) {
        recordLifeCycleEvent("onSwitchResolution_resId");
        // Switching needs either state at 3 and the player state at 3. Otherwise a scene error is
        // sent and nothing changes.
        if (curCloudServiceState != 3 && curConnectState != 3) {
            sendSceneCredError();
            LogUtils.i(TAG, "onSwitchResolution ConnectState not playing");
            return;
        }

        if (mPlayerState != 3) {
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
        // A null or empty list keeps the previous mResolutionList. The "resolutionList" flag only
        // says whether a non-null list was passed, so an empty list still reports true.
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


    @Override
    public void onExitGame() {
        recordLifeCycleEvent("onExitGame");
        if (null != mListener) {
            MessagePayload messagePayload = new MessagePayload();
            // The listener receives this payload as JSON with code 100 on exit.
            messagePayload.code = 100;
            messagePayload.uid = mUid;
            messagePayload.description = "Exit Privilin cloud";
            mListener.onMessage(JsonUtil.toJsonString(messagePayload));
        }
    }
}
