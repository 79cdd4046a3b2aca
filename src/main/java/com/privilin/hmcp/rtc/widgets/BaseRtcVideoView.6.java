package com.privilin.hmcp.rtc.widgets;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.ReportGetStreamSuc;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.ExitQueueInBGCancelType;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.widgets.inner.AbsIjkVideoView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.HmRtcGlobalConfig;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Abstract WebRTC view over IjkVideoView: takes the stream payload, meta infos and access-channel
 * responses, and hands non-WebRTC streams to changeStreamType.
 */
public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {

    private static final String TAG = BaseRtcVideoView.class.getSimpleName();

    protected String mSignalUrl;

    protected String mCoTurnUrl;

    private String promptMsg;

    protected String mRoomId;

    protected String mInstanceIP;

    private HmcpManager mHmcpManager;

    private ELivingCapabilityStatus mLivingCapabilityStatus;

    private long startPlayTime;

    private int streamHeight;

    private int streamWidth;

    /**
     * The states are reset only after timers, playback and the socket are torn down.
     */
    private void rePreparation() {
        cleanTimer();
        stopPlay(true, false);
        disconnectSocketIo(true, true, true);
        curConnectState = 0;
        curCloudServiceState = 2;
    }

    /**
     * Reports a server state change. The UI message is sent before errorCode is added, so only
     * release() receives errorCode.
     */
    private void doStateChangeReason(String errorBody) throws JSONException {
        // The fastjson parse and the org.json puts fail with different exception types; only
        // JSONException is declared.
        com.alibaba.fastjson.JSONObject reasonObj = JSON.parseObject(errorBody);
        object = new JSONObject();
        object.put("status", 42);
        object.put("stateChangeReason", reasonObj.getString("stateChangeReason"));
        promptMsg = chooseMsg(reasonObj.getString("errorMsg"), getMetaInfoByKey("prompt_game_over"));
        object.put("errorMsg", promptMsg);

        UiMessageSend(42, object.toString());
        object.put("errorCode", reasonObj.getString("errorCode"));
        release(object.toString());

        mPlayerState = 5;
        // Integer division truncates the elapsed time to whole seconds, e.g. 125400 ms gives 125.
        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, getContext().getString(R.string.privilin_hmcp_scene_open_api_release_instance));
    }

    @Override
    public void playPreparation(int apkType, PlayStreamPayloadData data) {
        // A null payload only marks the stream URL fetch as failed; the counters and queue state
        // below stay unchanged.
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
        // A payload ends the queue wait and starts a fresh stream with all reconnect counters at
        // zero.
        mEntryQueue = false;
        cancelExitQueueInBGTimer(ExitQueueInBGCancelType.QUEUE_COMPLETE);
        LogUtils.i(TAG, "reset mRefreshStokenCount: " + mRefreshStokenCount + " -> 0"
                + "reset mInstanceReconnectCount: " + mInstanceReconnectCount + " -> 0"
                + "reset mInstanceWsReconnectCount: " + mInstanceWsReconnectCount + " -> 0"
                + "reset mTransferReconnectCount: " + mTransferReconnectCount + " -> 0");
        mRefreshStokenCount = 0;
        mInstanceReconnectCount = 0;
        mInstanceWsReconnectCount = 0;
        mTransferReconnectCount = 0;
        // Exact, case-sensitive match; a null streamType counts as not WEBRTC.
        boolean isMatchStreamType = "WEBRTC".equals(data.streamType);
        if (AbsIjkVideoView.cloudPlayInfo != null) {
            AbsIjkVideoView.cloudPlayInfo.isMatchStreamType = isMatchStreamType;
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't set isMatchStreamType " + isMatchStreamType);
        }
        if (!AbsIjkVideoView.IS_X86_GAME) {
            // Non-x86 only: a non-WEBRTC payload, or ANDROID_TYPE 8 with only RTMP, detaches the
            // WebRTC hooks and switches stream type, returning before any WebRTC fields are set.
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
            // The x86 path uses gsmUrl in place of inputUrl and screenUrl.
            mHmRtcAdapter.setGSUrl(data.gsmUrl);
            mGsmUrl = data.gsmUrl;
        }
        currentApkType = apkType;
        // && binds tighter than ||, so this is (idcId and idcName both non-empty) or
        // sdkDisplayInfo present; sdkDisplayInfo wins when both are set.
        if (!TextUtils.isEmpty(data.idcId) &&
                !TextUtils.isEmpty(data.idcName) || data.sdkDisplayInfo != null) {
            JSONObject params = new JSONObject();
            try {
                if (data.sdkDisplayInfo != null) {
                    // If sdkDisplayInfo does not parse, params stays the empty object and "{}" is
                    // still sent.
                    params = new JSONObject(data.sdkDisplayInfo);
                } else {
                    params.put("idcId", data.idcId);
                    params.put("idcName", data.idcName);
                }
            } catch (JSONException e) {
            }
            UiMessageSend(getCallbackData(44, params.toString()));
        }
        markWebSocketUrlTimeStamp();
        checkHangUpTask();
        // Without webRtcInfo the signal, coturn and room values from an earlier call are kept.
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
        screenResolution = data.resolutionInfo != null ? data.resolutionInfo.resolution : "";
        if (!TextUtils.isEmpty(screenResolution)) {
            // Expects "WxH", e.g. "1280x720" gives width 1280 and height 720; any other shape
            // keeps the previous values.
            String[] tempArray = screenResolution.split("x");
            if (tempArray.length == 2) {
                streamHeight = parseScreenResolution(tempArray[1]);
                streamWidth = parseScreenResolution(tempArray[0]);
                LogUtils.d(TAG, "parse screen resolution streamWidth = " + streamWidth + ", streamHeight" + streamHeight);
            }
        }
        encryption = data.encryption;
        // The three parts are comma-joined, URL-encoded, then Base64-encoded for the event report;
        // null parts appear as "null".
        String signalUrl = mSignalUrl + "," + mCoTurnUrl + "," + mRoomId;
        // The one-argument URLEncoder.encode uses the platform default charset.
        String urlString = URLEncoder.encode(signalUrl);
        CountlyUtil.recordEvent("12044", JsonUtil.toJsonString(new ReportGetStreamSuc("SignalUrl,CoTurnUrl,mRoomId = "
                + StringUtils.encodeToBase64String(urlString) + "; apkType = " + apkType + "; " + currentStatusInfo()
                , "webrtc")));

        // State 5 is preserved; any other state becomes 1.
        if (curConnectState != 5) {
            curConnectState = 1;
        }
        LogUtils.e(TAG, "=OperationStream==playPreparation()" + " curCloudServiceState : " + curCloudServiceState
                + " apkType : " + apkType);
        if (curCloudServiceState == 2) {
            syncSpeedVsPlay();
        }
        notifyAfterOP5(apkType);
        internalPlayPreparation(apkType, data);
        // apkType 1 starts muted and behind the cover. Other types cancel only the timeout and
        // stoken timers, leaving the access reconnect timer running.
        if (apkType == 1) {
            LogUtils.d(TAG, "=OperationStream==turn off Video and Sound");
            turnOffSound();
            turnOffVideo();
            CountlyUtil.recordEvent("13062", "turn off video, add cover");
        } else {
            cleanTimerNoAccess();
        }
    }

    @Override
    public void waitStreamUrl(String access) {
        isOperationStreamUrlReceived = false;
        isOperationStreamUrlPreReceived = false;
        mIsNotifyConnectedWaitOP5 = true;
        // The URL timer is armed only in the foreground.
        if (!isBackground) {
            createTimer(access);
        }
    }

    public void turnOffVideo() {
        turnOffVideo = true;
        showScreenCover();
    }

    @Override
    public void turnOnVideo() {
        turnOffVideo = false;
        hideScreenCover();
    }

    @Override
    public void onPlayerRelease() {
        super.onPlayerRelease();
        stopReportClockDiffLatency();
    }

    @Override
    public void onPlayerStop() {
        super.onPlayerStop();
    }

    @Override
    public void setSupportLiving(int supportLiving) {
        // Only 1 and 0 are recognised; every other value maps to UNKNOWN.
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


    private void sendSceneMaitMessage(String info) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(getContext().getString(R.string.privilin_hmcp_scene_progress), info);
        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_mait), object.toJSONString());
    }

    private void sendSceneGameRestart() {
        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_game_restart), "");
    }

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

    public void cleanTimer() {
        cancelTimer(mTimeOutTask);
        cancelTimer(mReconnectAccess);
        cancelTimer(mRefreshStokenTask);
        cancelTimer(mWaitOperationFive);
        LogUtils.e("mTimeOutTask", "cleanTimer");
    }

    @Override
    public void cleanTimerNoAccess() {
        cancelTimer(mTimeOutTask);
        cancelTimer(mRefreshStokenTask);
        LogUtils.e("mTimeOutTask", "cleanTimerNoAccess");
    }

    public void createTimer(final String access) {
        LogUtils.e("mTimeOutTask", "==time out of timer is schedule");
        // Initial delay and period are both VIDEO_URL_TIMER_INTVAL seconds, converted to
        // milliseconds.
        startTimer(BaseConstants.VIDEO_URL_TIMER_INTVAL * 1000, BaseConstants.VIDEO_URL_TIMER_INTVAL * 1000, 2, access);
    }

    @Override
    public void onGetCloudServiceSuccess(String cloudId, boolean isNeedShowToast, String currenteResolutionID, int apkType) {
        LogUtils.i(TAG, curConnectState + "==onGetCloudServiceSuccess===" + cloudId + "====isNeedShowToast===" + isNeedShowToast + " ===mBitRate = " + mBitRate + "=OperationStream=");
        isGetCloudServiceSuccess = true;
        // apkType 2 keeps the current first-frame flag.
        if (apkType != 2) {
            isFirstFrameArrived = false;
        }
        isReconnectStream = false;
        isStartPlayCallBack = false;
        mIsFirstGetCloudService = isNeedShowToast;
        // Connect state 1 syncs right away; otherwise cloud service state 2 is recorded and sent.
        if (curConnectState == 1) {
            syncSpeedVsPlay();
        } else {
            curCloudServiceState = 2;
            CloudStateSend(2);
        }

        if (!TextUtils.isEmpty(currenteResolutionID)) {
            this.currenteResolutionID = currenteResolutionID;
            CountlyUtil.mResolutionID = currenteResolutionID;
            setResolutionList(mHmcpManager.getResolutionDatas(), this.currenteResolutionID, false);
        }
    }

    @Override
    public void onReceiveMetaInfos(int errorCode, HashMap<String, String> metaInfos, List<TipsInfo> tipInfos, Map<String, List<ResolutionInfo>> resolutions, List<IntroImageInfo> introImageInfo) {
        LogUtils.i(TAG, "--------------onReceiveMetaInfos--------" + mAppName);
        // The render switch happens before super.onReceiveMetaInfos, so the base class sees the
        // surface render.
        if (AbsIjkVideoView.IS_X86_GAME && HmRtcGlobalConfig.useSurfaceRender && mCurrentRender != 1){
            mCurrentRender = 1;
            initRenders();
        }
        super.onReceiveMetaInfos(errorCode, metaInfos, tipInfos, resolutions, introImageInfo);
        switch (errorCode) {
            case -16711936:
                mMetaInfos = metaInfos;
                mTipsInfo = tipInfos;
                // Only the WEBRTC resolution list is used here.
                mResolutionList = resolutions.get("WEBRTC");

                if (mResolutionList != null && currenteResolutionID != null) {
                    setResolutionList(mResolutionList,currenteResolutionID, false);
                }

                if (introImageInfo != null && introImageInfo.size() > 0) {
                    mIntroImageInfo = introImageInfo.get(0);
                }
                UiMessageSend(33, "");
                String pingInvaterStr = mMetaInfos.get("ping_interval_time");
                try {
                    // A missing or non-numeric value falls back to 10000.
                    x86InputPingInterval = TextUtils.isEmpty(pingInvaterStr) ? 10000L : Integer.parseInt(pingInvaterStr);
                    LogUtils.d(TAG, "x86 ping interval" + pingInvaterStr);
                } catch (NumberFormatException e) {
                    x86InputPingInterval = 10000L;
                }

                String delayStr = this.mMetaInfos.get("ping_delay_time");
                try {
                    // A missing or non-numeric value falls back to 100.
                    x86InputPingPongDelay = TextUtils.isEmpty(delayStr) ? 100L : Integer.parseInt(delayStr);
                    LogUtils.d(TAG, "x86 ping delay" + delayStr);
                } catch (NumberFormatException e) {
                    x86InputPingPongDelay = 100L;
                }

                // An explicit user setting overrides the meta info. parseBoolean never throws;
                // anything but "true" (any case) gives false.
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
                initButtonMappings(tvKeyMapping);
                break;
            default:
                break;

        }
    }

    @Override
    public void onResponse(int responseCode, String errorBody) {
        switch (responseCode) {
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

                    // A null request manager or an empty URL list leaves times at 0, so this goes
                    // straight to the error branch; a heartbeat success (case 2) resets the count.
                    if (mWsReconnectCount < times) {
                        // Each access URL gets SAAS_WS_MAX_TIMES attempts before moving on, e.g.
                        // with 2 URLs and a max of 3, counts 0-2 use URL 0, 3-5 use URL 1, and at
                        // 6 the retry prompt is shown.
                        mRequestManager.setAccessReconnectURL(mRequestManager.getAccessURList().get((int) Math.floor((double) mWsReconnectCount / BaseConstants.SAAS_WS_MAX_TIMES)));
                        LogUtils.e(TAG, "--------------connect2Access---------refresh after 1s" + "--" + mPlayerState + " mWsReconnectCount = " + mWsReconnectCount);
                        // Reconnect only while mPlayerState is 3 or lower.
                        if (mPlayerState <= 3) {
                            reconnectAccess("access disconnect " + errorBody);
                        }
                    } else {
                        // The cloud id is appended when known, giving "100099001-" followed by the
                        // id.
                        String errorCode = "100099001";
                        if (mRequestManager != null && !TextUtils.isEmpty(mRequestManager.getCloudId())) {
                            errorCode = errorCode + "-" + mRequestManager.getCloudId();
                        }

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
                // A null errorBody does not match.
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
        // Runs for every response code, after the local handling above.
        handleSaasResponse(responseCode, errorBody);
    }
}
