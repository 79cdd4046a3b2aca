package com.privilin.hmcp.rtc.widgets;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import androidx.core.view.MotionEventCompat;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.RequestPreCheck;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base RTC video view: turns touch input into normalized "mouse" text messages on the instance
 * websocket, drives resolution switching, and runs the play and release lifecycle.
 */
public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {
    private static final String TAG;

    private long startPlayTime;

    private boolean mIsAhead;
    private HmcpManager mHmcpManager;
    private boolean isExchangeControl;
    /**
     * Last sent position per pointer id. Entries are added on down and move, and removed when that
     * pointer lifts.
     */
    private HashMap<Integer, FPoint> mHistoryPoints;

    /**
     * 切换码率/分辨率
     */
    private void doSwitchStreamType() {
        // Without switch data, only an error event and UI message 29 are sent. Ext param, battle
        // mode and playback stay as they were.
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
            onGetCloudServiceSuccess(switchStreamTypeData.mCloudId, true, switchStreamTypeData.resolutionId, 1);
            curCloudServiceState = 2;
            playPreparation(currentApkType, switchStreamTypeData.playData);

            // The UI message 43 payload always has switchResolutionList=true. defaultChoiceId is
            // added only when the play data carries resolution info. A JSONException is swallowed
            // and the partial object is still sent.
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
     * Failure path for a refused switch: cloud state 3 is sent and the resolution list is restored
     * with the current id before the failure is reported.
     */
    private void onSwitchResolutionError() {
        CloudStateSend(3);
        setResolutionList(mHmcpManager.getResolutionDatas(), currenteResolutionID, false);
        callbackSwitchResolutionFailed();
    }

    private void callbackSwitchResolutionFailed() {
        sendSceneCredError();
        UiMessageSend(21, "");
    }

    @Override
    public void release() {
        // Tags the reason as {"from":"app"}, which release(String) turns into flag 1 for
        // recordStopGameError.
        JSONObject data = new JSONObject();
        try {
            data.put("from", "app");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        release(data.toString());
    }

    @Override
    public void release(String data) {
        // The stack trace is recorded so the caller of release shows up in the error event.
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

        // Both stay empty when data is not a JSON object or fails to parse. Any "from" other than
        // "app" gives flag 0.
        String errorCode = "";
        String from = "";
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
        // The frame callback is cleared before the proxy is reset, so no frame reaches the old
        // callback afterwards.
        mFrameDataProxy.setHmFrameCallback(null);
        mFrameDataProxy.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are consumed only while playing. Returning false otherwise leaves them to parent
        // views.
        if (!isPlaying()) {
            return false;
        }
        // Tag sent as the message type: 1 down, 3 move, 2 up, 0 other.
        int pointTag;
        int action = MotionEventCompat.getActionMasked(ev);
        FPoint mainPoint = null;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Both down kinds send tag 1. The branches differ only in the log text.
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
            case MotionEvent.ACTION_MOVE:
                LogUtils.d(TAG, "ACTION_MOVE");
                pointTag = 3;
                // A MOVE event carries every active pointer, so each one is sent as its own type-3
                // message. Exceptions from a pointer lookup are swallowed so the event is still
                // consumed.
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
                // calculateUpPointer has already sent a move to the lift point. The type-2 message
                // follows below.
                mainPoint = calculateUpPointer(ev);
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d(TAG, "ACTION_UP");
                pointTag = 2;
                mainPoint = calculateUpPointer(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.d(TAG, "ACTION_CANCEL " + MotionEventCompat.getActionIndex(ev));
                pointTag = 2;
                // CANCEL sends its type-2 messages inside this loop, one per pointer count.
                for (int i = 0; i < ev.getPointerCount(); i++) {
                    mainPoint = calculateUpPointer(ev);
                    sendMotionEvent(2, mainPoint);
                }
                break;
            default:
                pointTag = 0;
        }

        // MOVE and CANCEL have already sent inside their cases. Every other action sends exactly
        // one message here.
        if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_CANCEL) {
            sendMotionEvent(pointTag, mainPoint);
        }
        return true;
    }

    /**
     * Sends a type-3 move to the lifting pointer's position, so the up is preceded by a move to
     * the same point. Then drops that pointer from the history.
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
     * Raw view coordinates are mapped through the render view for the current orientation.
     * sendMotionEvent clamps the result to 0..1.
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

    /**
     * The action index is the pointer that went down or up in this event.
     */
    private FPoint calculatePoint(MotionEvent ev) {
        int actionIndex = ev.getActionIndex();
        return calculatePoint(ev, actionIndex);
    }

    /**
     * 网络变化
     */
    private void notifyNetworkChanged() {
        // Acts only when the network is down. The cloud id suffix goes into errorMsg only; for
        // cloud id "abc" that gives "100099011-abc", while the errorCode field stays "100099011".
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
            long currentTimeMillis = System.currentTimeMillis();
            // Whole seconds since start: 125400 ms gives 125.
            long time_s = (currentTimeMillis - startPlayTime) / 1000;
            sendSceneStopMessage(time_s, getContext().getString(R.string.privilin_hmcp_scene_network_off));
            mPlayerState = 4;
        }
    }

    public void sendMotionEvent(int actionType, FPoint point) {
        if (getWebSocketManager() != null) {
            // Each coordinate is clamped to [0,1]: 1.2 becomes 1 and -0.1 becomes 0. The point is
            // changed in place, so the history stores the clamped values.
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
            // Locale.US keeps '.' as the decimal separator. Type 3 at (0.5, 0.25) gives
            // "mouse:3:0.5000,0.2500".
            String  sendEventContent = String.format(Locale.US,"mouse:%d:%.4f,%.4f",actionType,point.x,point.y);
            LogUtils.d(TAG, "==sendEventContent = " +  sendEventContent);
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, sendEventContent);
        } else {
            // Without a websocket manager the event is dropped and only logged.
            CountlyUtil.recordErrorEvent("sendMotionEvent() mWebSocketManager == null; " + currentStatusInfo() + Log.getStackTraceString(new Throwable()));
        }
    }

    public void syncSpeedVsPlay() {
        // Cloud state 3 is set even on an early return. Play starts only when curConnectState is 1
        // and player state is not 5, and connect state then moves to 3.
        CloudStateSend(3);
        curCloudServiceState = 3;
        LogUtils.i(TAG, mIsFirstGetCloudService + ":" + mPlayerState + "--------------- = syncSpeedVsPlay = " + mBitRate+"=curConnectState="+curConnectState);
        if (curConnectState != 1) {
            return;
        }
        if (mPlayerState == 5) {
            return;
        }
        start2Play();
        curConnectState = 3;
    }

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

    @Override
    public boolean onSwitchResolution(int level, ResolutionInfo setResolution, int reason) {
        recordLifeCycleEvent("onSwitchResolution_level");
        // Refused while the stream url is pending. Returns false without the failure callback.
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
        // Same pre-check code 201 as entryQueue.
        RequestPreCheck check = mRequestManager.preCheck(201);
        if (!check.requestAllow) {
            callbackSwitchResolutionFailed();
            CountlyUtil.recordErrorEvent("onSwitchResolution() failed, cause: quest pre check " + check);
            return false;
        }

        // A null target returns false with no callback and no state change.
        if (null != setResolution) {
            // State is reset and socket.io is disconnected before the switch request goes out.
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
                source = mCurResolution.peakBitRate;
            }

            com.alibaba.fastjson.JSONObject jsonObj = new com.alibaba.fastjson.JSONObject();
            jsonObj.put(getContext().getString(R.string.privilin_hmcp_scene_source), source);
            jsonObj.put(getContext().getString(R.string.privilin_hmcp_scene_des), setResolution.peakBitRate);
            jsonObj.put(getContext().getString(R.string.privilin_hmcp_scene_method), mSwitchAuto ? 1 : 0); // 0---码率由用户切换，1----码率自动切换

            sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_crst), jsonObj.toJSONString());

            if (!mSwitchAuto) {
                mBitRate = getCurrentBitRate(); // 自动切换码率由mBitRate统计切换前码率，手动切换码率由getCurrentBitRate统计切换前码率
            }
            // Cleared after each request, so the next switch counts as manual unless the flag is
            // set again.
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
        // The request manager is created on demand.
        if (null == mRequestManager) {
            initManager();
        }

        mHmcpManager = HmcpManager.getInstance();
        // Play is issued only after HmcpManager init succeeds. A failed init is only logged and no
        // error callback is sent.
        mHmcpManager.init(getContext(), new OnInitCallBackListener() {
            @Override
            public void success() {
                // The app name is handed to play while the field is cleared.
                String appName = mAppName;
                mAppName = "";
                play(mOrientation, mHPlayTime, mPriority, mAppId, appName, mToken, mExtraId, -1.0f);
            }

            @Override
            public void fail(String s) {
                LogUtils.i(TAG, "HmcpManager.init fail " + s);
            }
        });
    }

    @Override
    public void startPlay(boolean isAhead) {
        // With an existing request manager, the flag is pushed to it and play restarts. Otherwise
        // the full startPlay path runs.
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
        if (null != mRequestManager) {
            mRequestManager.updateGameUID(extras, new OnUpdataGameUIDListener() {
                @Override
                public void success(boolean reconnect) {
                    if (null != listener) {
                        listener.success(reconnect);
                    }
                    // The stored token is replaced only on success and only when cToken is
                    // non-empty, after the listener has run.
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
        // Returns null unless BaseConstants.GET_INPUT is set.
        return BaseConstants.GET_INPUT ? mVInputUrl : null;
    }

    /**
     * 进入队列
     */
    @Override
    public void entryQueue() {
        if (null != mRequestManager) {
            RequestPreCheck check = mRequestManager.preCheck(201);
            if (!check.requestAllow) {
                String cid = getCid();
                // With a cid the code becomes "100201005-" + cid. It is reported with type 29.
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
            // The queue flag is set before the cloud service request.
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
        // Records an event only. No queue state is changed.
        CountlyUtil.recordEvent("10039");
    }

    @Override
    public CloudPlayInfo getCloudPlayInfo() {
        return cloudPlayInfo;
    }

    @Override
    public ArrayList getNetText() {
        // Null when no request manager exists.
        if (null != mRequestManager) {
            return mRequestManager.getNetText();
        }
        return null;
    }

}
