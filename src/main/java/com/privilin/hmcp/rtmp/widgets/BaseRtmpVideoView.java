package com.privilin.hmcp.rtmp.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.CommonPayload;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.beans.ReportBaseFailed;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：RTMP 播放的基类：接入层消息（排队、流地址）、播放请求、流地址交给 ijk 播放器、断线重连与释放。
 * 与 RTC 基类同一套云服务协议，流地址为 videoUrl/audioUrl。
 * 是否是抽象类：是
 */
public abstract class BaseRtmpVideoView extends IjkVideoView {
    private static final String TAG = "BaseRtmpVideoView";

    protected HmcpManager mHmcpManager;
    protected IntentExtraData mExtraData;
    protected String mConfigInfo;
    protected ButtonMappings mCurrentButtonMappings;
    protected ELivingCapabilityStatus mLivingCapabilityStatus = ELivingCapabilityStatus.UNKNOWN;
    protected OnLivingListener mOnLivingListener;
    protected OnContronListener mOnContronListener;
    protected String mVideoUrl;
    protected String mAudioUrl;
    protected int mAccessReconnectCount;
    protected long startPlayTime;

    public BaseRtmpVideoView(Context context) {
        super(context);
        cloudPlayInfo = new CloudPlayInfo();
    }

    public BaseRtmpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cloudPlayInfo = new CloudPlayInfo();
    }

    public BaseRtmpVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cloudPlayInfo = new CloudPlayInfo();
    }

    /* ------------------------------------------------------------------ play */

    @Override
    public void play() {
        recordLifeCycleEvent("play");
        playInternal();
    }

    private void playInternal() {
        HmcpManager.getInstance();
        if (!HmcpManager.INIT_SUCCESS) {
            if (null != mListener) {
                mListener.onPlayerError("100000003", getResources().getString(R.string.Error_000003));
            }
            CountlyUtil.recordEvent("12233", JsonUtil.toJsonString(new ReportBaseFailed("100000003", "HmcpManager.INIT_SUCCESS is false", 0, "", 0)));
            return;
        }
        mHmcpManager = HmcpManager.getInstance();
        initManager();
        BaseConstants.PLAY_PREPARE = false;
        if (null != mRequestManager) {
            playRequest();
        }
    }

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
        bundle.putInt("bitRate", mBitRate);
        bundle.putInt("resolutionId", mSelfResolutionId);
        bundle.putBoolean("archived", mArchived);
        bundle.putString("streamType", "RTMP");
        specialPlayRequest(bundle);
        mRequestManager.setResolutionID(currenteResolutionID);
        mRequestManager.setUserInfo(mUserInfo);
        mRequestManager.setExtraData(mExtraData);
        mRequestManager.setConfigInfo(mConfigInfo);
        mRequestManager.requestData(bundle);
    }

    @Override
    public void startPlay() {
        recordLifeCycleEvent("startPlay");
        UiMessageSend(8, "");
        if (null == mRequestManager) {
            initManager();
        }
        mHmcpManager = HmcpManager.getInstance();
        mHmcpManager.init(getContext(), new com.privilin.hmcp.listeners.OnInitCallBackListener() {
            @Override
            public void success() {
                playInternal();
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

    @Override
    public void startPlay(boolean isAhead) {
        if (null != mRequestManager) {
            mRequestManager.setIsAhead(isAhead);
            rePlay();
        } else {
            startPlay();
        }
    }

    @Override
    public void playForTesting(ScreenOrientation orientation, String testUrl, String token, String playLevel) {
        setOrientationInit(orientation);
        mVideoUrl = testUrl;
        startPlay(testUrl, null);
    }

    @Override
    public void reconnection() {
        recordLifeCycleEvent("reconnection");
        setSupportLiving(-1);
        rePlay();
    }

    @Override
    public void restartGame(int playTime) {
        recordLifeCycleEvent("restartGame");
        if (mRequestManager != null) {
            mRequestManager.setmPlayTime(playTime);
        }
        if (mPlayerState <= 3) {
            rePlay();
        }
    }

    @Override
    public void onRestart(int playTime) {
        recordLifeCycleEvent("onRestart");
        if (!getCloseStream()) {
            return;
        }
        restartGame(playTime);
    }

    /* ------------------------------------------------------------------ saas callbacks */

    @Override
    public void onGetCloudServiceSuccess(String cloudId, boolean isNeedShowToast, String resolutionId, int apkType) {
        LogUtils.i(TAG, "==onGetCloudServiceSuccess===" + cloudId);
        mIsFirstGetCloudService = isNeedShowToast;
        curCloudServiceState = STATE_CLOUD_SERVICE_PREPARED;
        CloudStateSend(STATE_CLOUD_SERVICE_PREPARED);
        if (!TextUtils.isEmpty(resolutionId)) {
            currenteResolutionID = resolutionId;
            CountlyUtil.mResolutionID = resolutionId;
        }
    }

    @Override
    public void waitStreamUrl(String access) {
        LogUtils.i(TAG, "waitStreamUrl " + access);
        mPlayerState = STATE_DEFAULT;
    }

    /**
     * 接入层消息：type 2 为操作（6、1 排队，5 流地址），其它类型交给接入方
     */
    @Override
    public void handleMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Message data = JSON.parseObject(message, Message.class);
        if (data == null) {
            return;
        }
        if (data.type != 2) {
            forwardMessageToApplication(data);
            return;
        }
        com.alibaba.fastjson.JSONObject payload = JSON.parseObject(data.payload);
        if (payload == null || !payload.containsKey("operation")) {
            return;
        }
        int operation = payload.getIntValue("operation");
        switch (operation) {
            case OPERATION_QUEUE:
            case OPERATION_INTERVAL_TIME:
                if (operation == OPERATION_QUEUE) {
                    SendSceneState.needWait(getContext(), mListener);
                } else {
                    SendSceneState.startWait(getContext(), mListener);
                }
                mPlayerState = STATE_QUEUE_CONFIRM;
                CommonPayload queue = JSON.parseObject(data.payload, CommonPayload.class);
                if (queue != null && queue.data != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("message", getQueuePrompt(queue));
                        object.put("time", queue.data.time);
                        object.put("index", queue.data.index);
                        object.put("waitTotalNum", queue.data.waitTotalNum);
                    } catch (JSONException e) {
                        LogUtils.e(TAG, e.getMessage());
                    }
                    UiMessageSend(7, object.toString());
                }
                break;
            case OPERATION_STREAM_URL:
                PlayStreamPayload stream = JSON.parseObject(data.payload, PlayStreamPayload.class);
                playPreparation(2, stream == null ? null : stream.data);
                break;
            default:
                handleSaasResponse(operation, payload.getString("errorMsg"));
                break;
        }
    }

    @Override
    public void onResponse(int responseCode, String errorBody) {
        switch (responseCode) {
            case -1:
                accessDisconnect();
                List<String> urls = mRequestManager == null ? null : mRequestManager.getAccessURList();
                int times = urls == null ? 0 : urls.size() * BaseConstants.SAAS_WS_MAX_TIMES;
                if (!isBackground && mAccessReconnectCount < times) {
                    mRequestManager.setAccessReconnectURL(urls.get(mAccessReconnectCount / BaseConstants.SAAS_WS_MAX_TIMES));
                    mAccessReconnectCount++;
                    reconnectAccess("access disconnect " + errorBody);
                } else if (!isBackground) {
                    String errorCode = "100099001";
                    if (mRequestManager != null && !TextUtils.isEmpty(mRequestManager.getCloudId())) {
                        errorCode = errorCode + "-" + mRequestManager.getCloudId();
                    }
                    showRetryPrompt("prompt_hmcp_error", errorCode, getResources().getString(R.string.privilin_hmcp_net_timeout));
                }
                break;
            case 2:
                mAccessReconnectCount = 0;
                break;
            case 0:
                refreshStoken(0, "connect2Access Success type OPTYPE_REFRESH");
                break;
            default:
                break;
        }
        handleSaasResponse(responseCode, errorBody);
    }

    @Override
    public void showRetryPrompt(String errorType, String errorCode, String errorMsg) {
        LogUtils.i(TAG, "====showRetryPrompt=== errorCode=" + errorCode + "; errorMsg=" + errorMsg);
        mPlayerState = STATE_SHOW_PROMPT;
        resetState();
        stopPlay();
        disconnectWebSocket();
        if (mRequestManager != null) {
            mRequestManager.stopCloudService();
        }
        String promptMsg = TextUtils.isEmpty(errorMsg) ? getMetaInfoByKey("prompt_hmcp_error") : errorMsg;
        callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", promptMsg), 29);
        sendSceneStopMessage(startPlayTime == 0 ? 0 : (System.currentTimeMillis() - startPlayTime) / 1000,
                getContext().getString(R.string.privilin_hmcp_scene_request_err));
    }

    @Override
    public void refreshStoken(int delay, String rootCause) {
        refreshStoken(delay, rootCause, true);
    }

    /**
     * 令牌过期：delay 毫秒后重新申请云服务，拿到新的流地址
     */
    @Override
    public void refreshStoken(int delay, String rootCause, boolean isReleaseWhenGameStart) {
        LogUtils.i(TAG, "refreshStoken delay=" + delay + " cause=" + rootCause);
        CountlyUtil.recordEvent("12100", rootCause);
        if (mRequestManager == null || mRequestManager.isStopPlay) {
            return;
        }
        postDelayed(() -> {
            if (mRequestManager != null) {
                mRequestManager.getReCloudServiceRequestV2();
            }
        }, Math.max(delay, 0));
    }

    /* ------------------------------------------------------------------ stream */

    /**
     * 流地址到达：类型不是 RTMP 时交给 RTC 视图，否则开始拉流
     */
    @Override
    public void playPreparation(int apkType, PlayStreamPayloadData data) {
        if (data == null) {
            if (cloudPlayInfo != null) {
                cloudPlayInfo.isGetStreamUrlSuccess = false;
            }
            return;
        }
        if (cloudPlayInfo != null) {
            cloudPlayInfo.isGetStreamUrlSuccess = true;
            cloudPlayInfo.isMatchStreamType = !"WEBRTC".equals(data.streamType);
        }
        if ("WEBRTC".equals(data.streamType)) {
            changeStreamType(apkType, data);
            return;
        }
        mVInputUrl = data.inputUrl;
        screenUrl = data.screenUrl;
        setSupportLiving(data.supportLiving);
        if (!isValidate(toPayload(data))) {
            LogUtils.e(TAG, "stream url is not valid");
            return;
        }
        mVideoUrl = data.videoUrl;
        mAudioUrl = data.audioUrl;
        startPlayTime = System.currentTimeMillis();
        // The hosts are resolved first; startPlay opens the resolved addresses.
        convertVideoAndAudioPathASync(mVideoUrl, mAudioUrl, () -> {
            startPlay(mVideoUrl, mAudioUrl);
            if (mListener != null) {
                mListener.onSuccess();
            }
            if (!TextUtils.isEmpty(screenUrl)) {
                connectWsServer(screenUrl);
            }
        });
        internalPlayPreparation(apkType, data);
    }

    private static PlayStreamPayload toPayload(PlayStreamPayloadData data) {
        PlayStreamPayload payload = new PlayStreamPayload();
        payload.data = data;
        return payload;
    }

    @Override
    public void changeStreamType(int apkType, PlayStreamPayloadData playData) {
        if (mRequestManager == null || mOnStreamTypeChangeListener == null) {
            return;
        }
        SwitchStreamTypeData data = new SwitchStreamTypeData();
        data.mCloudId = mRequestManager.getCloudId();
        data.streamType = StreamType.WEBRTC;
        data.apkType = apkType;
        data.playData = playData;
        data.resolutionId = playData.resolution;
        data.extParam = getExtParam();
        isChangeStreamType = true;
        releaseNotStop();
        mOnStreamTypeChangeListener.onChange(data);
        isChangeStreamType = false;
    }

    /**
     * 停止拉流，断开实例长连接，接入层与云端实例保留
     */
    @Override
    public void releaseNotStop() {
        stopPlay(true, false);
        disconnectSocketIo(true, true, true);
    }

    @Override
    public void onInputMessageWsServer(String msg) {
        if (mListener != null) {
            mListener.onInputMessage(msg);
        }
    }

    @Override
    public void sendWsMessageRecord(byte[] byteBuffer) {
        BaseWebSocketManager.WebSocketType wsServer = BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        if (getWebSocketManager() != null && getWebSocketManager().isConnect(wsServer)) {
            getWebSocketManager().sendBinaryMessage(wsServer, byteBuffer);
        }
    }

    @Override
    public void onSwitchResolution(String resolutionId) {
        if (mRequestManager != null) {
            mRequestManager.switchResolution(resolutionId, 0);
        }
    }

    /* ------------------------------------------------------------------ lifecycle */

    @Override
    public void onStart() {
        recordLifeCycleEvent("onStart");
        isBackground = false;
    }

    @Override
    public void onResume() {
        recordLifeCycleEvent("onResume");
        if (!isAudioMute) {
            turnOnSound();
        }
    }

    @Override
    public void onPause() {
        recordLifeCycleEvent("onPause");
        turnOffSound();
    }

    @Override
    public void onStop() {
        recordLifeCycleEvent("onStop");
        isBackground = true;
    }

    @Override
    public void pauseGame() {
        recordLifeCycleEvent("pauseGame");
        UiMessageSend(35, "");
        turnOffSound();
        release(true);
    }

    @Override
    public void release() {
        release("{\"from\":\"app\"}");
    }

    @Override
    public void stopAndDismiss(Activity activity, int archiveMinSeconds) {
        HmcpRequestManager.mArchiveMinSeconds = archiveMinSeconds;
        release();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void backToGame() {
        LogUtils.i(TAG, "====backToGame=====");
        turnOnSound();
    }

    @Override
    public void disconnectWSTest() {
        if (getWebSocketManager() != null) {
            getWebSocketManager().disconnect2Instance();
        }
    }

    /* ------------------------------------------------------------------ queue, living, control */

    @Override
    public void entryQueue() {
        if (null != mRequestManager) {
            mEntryQueue = true;
            mRequestManager.getCloudService(1, 0);
            CountlyUtil.recordEvent("12019");
        }
    }

    @Override
    public void exitQueue() {
        CountlyUtil.recordEvent("10039");
    }

    @Override
    public void startLiving(String liveParam, String platType, OnLivingListener listener) {
        if (isBackground) {
            return;
        }
        mOnLivingListener = listener;
        if (mRequestManager != null) {
            mRequestManager.requestStartLiving(HmcpManager.getInstance().getCloudId(), liveParam, platType, listener);
        }
    }

    @Override
    public void stopLiving(String code, OnLivingListener listener) {
        if (isBackground) {
            return;
        }
        mOnLivingListener = listener;
        if (mRequestManager != null) {
            mRequestManager.requestStopLiving(HmcpManager.getInstance().getCloudId(), code, listener);
        }
    }

    @Override
    public void getPinCode(OnContronListener listener) {
        if (isBackground) {
            return;
        }
        mOnContronListener = listener;
        if (mRequestManager != null) {
            mRequestManager.requestPinCode(HmcpManager.getInstance().getCloudId(), listener);
        }
    }

    @Override
    public void contronPlay(String cid, String pinCode, String accessKeyId, boolean isIPV6, String carrier,
                            String province, String city, OnContronListener listener) {
        if (!HmcpManager.INIT_SUCCESS) {
            if (listener != null) {
                listener.contronResult(false, getResources().getString(R.string.Error_000003));
            }
            return;
        }
        resetState();
        mOnContronListener = listener;
        initManager();
        HmcpRequestManager.clientISP = carrier;
        HmcpRequestManager.clientProvince = province;
        HmcpRequestManager.clientCity = city;
        if (mRequestManager != null) {
            mRequestManager.setUserInfo(mUserInfo);
            mRequestManager.requestContron(cid, pinCode, accessKeyId, false, listener, result -> {
                if (result != null) {
                    mAppName = result.pkgName;
                }
            });
        }
    }

    @Override
    public void updateGameUID(Bundle extras, OnUpdataGameUIDListener listener) {
        if (null != mRequestManager) {
            mRequestManager.updateGameUID(extras, listener);
        }
    }

    @Override
    public void remoteCapture(RemoteCaptureParameters parameters, RemoteCaptureListener listener) {
        if (mRequestManager == null || TextUtils.isEmpty(getCid())) {
            return;
        }
        mRequestManager.remoteCapture(parameters, listener);
    }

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
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("gameId", gameId);
        if (finishCode != 0 && cloudPlayInfo != null) {
            jsonObject.put("statusCode", cloudPlayInfo.toStatusCode());
        }
        CountlyUtil.recordEvent("15000", jsonObject.toJSONString());
    }

    @Override
    public void sendSceneStopMessage(long startTime, String reason) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(getContext().getString(R.string.privilin_hmcp_scene_interval), startTime);
        object.put(getContext().getString(R.string.privilin_hmcp_scene_reason), reason);
        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_stop), object.toJSONString());
    }

    @Override
    public void setSupportLiving(int supportLiving) {
        mLivingCapabilityStatus = supportLiving == 1 ? ELivingCapabilityStatus.SUPPORTED
                : supportLiving == 0 ? ELivingCapabilityStatus.UNSUPPORTED : ELivingCapabilityStatus.UNKNOWN;
    }

    /* ------------------------------------------------------------------ getters and setters */

    @Override
    public IWebSocket getWebSocket() {
        return getWebSocketManager();
    }

    @Override
    public void setExtraData(IntentExtraData extraData) {
        mExtraData = extraData;
    }

    @Override
    public void setConfigInfo(String configInfo) {
        mConfigInfo = configInfo;
    }

    @Override
    public void setButtonMapping(ButtonMappings buttonMapping) {
        if (buttonMapping != null) {
            mCurrentButtonMappings = buttonMapping;
        }
    }

    @Override
    public void setStreamTypeChangeListener(OnStreamTypeChangeListener listener) {
        mOnStreamTypeChangeListener = listener;
    }

    @Override
    public ELivingCapabilityStatus getLivingCapabilityStatus() {
        return mLivingCapabilityStatus;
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
    public String getInputUrl() {
        return BaseConstants.GET_INPUT ? mVInputUrl : null;
    }

    @Override
    public ArrayList getNetText() {
        return mRequestManager == null ? null : mRequestManager.getNetText();
    }

    @Override
    public boolean isNetworkOk() {
        return isNetworkOk;
    }

    /**
     * 播放器统计的延时与帧率
     */
    @Override
    public VideoDelayInfo getClockDiffVideoLatencyInfo() {
        if (!isPlaying()) {
            return null;
        }
        VideoDelayInfo info = new VideoDelayInfo();
        info.netDelay = mPlayerLatency;
        info.decodeDelay = (int) mPlayerDecodeTime;
        info.totalDelay = mPlayerLatency + (int) mPlayerDecodeTime;
        info.frameRate = (int) mPlayerFPS;
        info.bitRate = (int) mPlayerBitRate;
        return info;
    }

    @Override
    public VideoDelayInfo getReportDelayInfo() {
        return videoViewDelayReportManager == null ? null : videoViewDelayReportManager.getReportDelayInfo();
    }

    @Override
    public int getVideoLatency() {
        return isPlaying() ? Math.max(mPlayerLatency, 0) : 0;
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
    public void setScreenOrientation(ScreenOrientation orientation) {
        mOrientation = orientation;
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
    public void setLoadingShow(boolean loadingShow) {
        mLodingShow = loadingShow;
    }

    @Override
    public void setPlayerState(int playerState) {
        mPlayerState = playerState;
    }

    @Override
    public String getCloudPlayStatusCode() {
        return cloudPlayInfo == null ? "" : cloudPlayInfo.toStatusCode();
    }

    /**
     * 视频流的主机名
     */
    @Override
    public String getStreamingDomain() {
        if (TextUtils.isEmpty(mVideoUrl)) {
            return null;
        }
        return android.net.Uri.parse(mVideoUrl).getHost();
    }

    @Override
    public void onReceiveMetaInfos(int code, HashMap<String, String> metaInfos, List<TipsInfo> tipsInfos,
                                   java.util.Map<String, List<ResolutionInfo>> resolutionInfos, List<IntroImageInfo> introImageInfos) {
        super.onReceiveMetaInfos(code, metaInfos, tipsInfos, resolutionInfos, introImageInfos);
        if (code == HmcpRequestManager.META_INFO_SUCCESS) {
            mMetaInfos = metaInfos;
            mTipsInfo = tipsInfos;
            mResolutionList = resolutionInfos.get("RTMP");
            if (introImageInfos != null && !introImageInfos.isEmpty()) {
                mIntroImageInfo = introImageInfos.get(0);
            }
        }
    }

    protected void logError(String msg) {
        CountlyUtil.recordErrorEvent(msg + Log.getStackTraceString(new Throwable()));
    }
}
