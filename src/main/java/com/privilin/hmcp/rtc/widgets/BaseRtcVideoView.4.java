package com.privilin.hmcp.rtc.widgets;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportInput;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.DevDebugManager;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.GameActionUtil;
import com.privilin.hmcp.utils.HandlerThreadManager;
import com.privilin.hmcp.utils.InputMethodUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.NetworkUtil;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.websocket.WebSocketConnection;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.HmRtcGlobalConfig;
import org.webrtc.haima.audio.HmAudioManager;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {

    private static final String TAG;
    protected String mCoTurnUrl;
    private FileDownloadUtil mFileDownloadUtil;
    protected String mInstanceIP;
    protected String mRoomId;
    protected String mSignalUrl;
    private String promptMsg;
    private long startPlayTime;
    protected String mResfreshStokenReasons;
    private int streamWidth;
    private int streamHeight;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // In portrait the measured sides are swapped, so finalWidth holds the measured height and
        // finalHeight the measured width. The result is never wider than the measured width.
        if (mOrientation == ScreenOrientation.PORTRAIT && !TextUtils.isEmpty(screenResolution)) {
            LogUtils.i(TAG, "setMeasuredDimension : " + screenResolution);
            int finalWidth = this.getMeasuredHeight();
            int finalHeight = this.getMeasuredWidth();
            // Without a known stream size the ratio falls back to the view's own sides. For
            // 1080x1920 that gives min(1920*1920/1080 = 3413, 1080) = 1080, so the width stays
            // unchanged.
            if (streamWidth == 0 || streamHeight == 0) {
                finalHeight = Math.min(finalWidth  * finalWidth / finalHeight, finalHeight);
            } else {
                // Scales the width to the stream's aspect ratio at the full view height. For a
                // 1080x1920 view and a 1280x720 stream, 1920*720/1280 = 1080.
                finalHeight = Math.min(finalWidth  * streamHeight / streamWidth, finalHeight);
            }
            // Arguments are (width, height). The height stays the measured height, and only the
            // width is narrowed.
            this.setMeasuredDimension(finalHeight, finalWidth);
        }
    }


    private void stop() {
         LogUtils.i(TAG, "timeframe====stop======");
        mAppName = null;
        CountlyUtil.recordEvent("12053", "0 ; " + currentStatusInfo());
        // stopByApp is 1 for this internal stop and 0 from showRetryPrompt.
        recordStopGameError("",1);
        if (mRequestManager != null) {
            mRequestManager.isAllowConnect2Access(false);
        }
        // The speed-test stop and event 13704 are recorded only when a download helper exists.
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
            mHandler.removeCallbacks(null);
        }
        if (mCloudFileManager != null) {
            mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
        }
        // The "web-socket" thread is released last, after the managers have been quit.
        HandlerThreadManager.getInstance().release("web-socket");

    }

    @NonNull
    private void recordStopGameError(String errorCode, int stopByApp) {
        JSONObject json = new JSONObject();
        try {
            json.put("eventDataVer", "1.0");
            json.put("version", "1.0");
            // statusCode is reported empty when there is no cloudPlayInfo.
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

    private void bringForeground(String appName) {
        LogUtils.i(TAG, "====bringForeground=====");
        // Sends a startapp command over the instance socket. Without a socket manager, only an
        // error event with a stack trace is recorded.
        if (getWebSocketManager() != null) {
            String backToGame = "udcmd:\"call=startapp&pkgname=" + appName + "\"";
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, backToGame);
        } else {
            CountlyUtil.recordErrorEvent("bringForeground() mWebSocketManager == null : " + Log.getStackTraceString(new Throwable()));
        }
    }

    @Override
    public void onFirstFrameArrival() {
        LogUtils.d(TAG, "=OperationStream==HmcpRtcVideoView onFirstFrameArrival");
        isChangeStreamType = false;
        mHmcpHandler.sendEmptyMessage(10);
        if (cloudPlayInfo != null) {
            cloudPlayInfo.disable();
            cloudPlayInfo.reset();
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't disable and  reset");
        }

        cleanTimerNoAccess();
        PingManager.getInstance().start();

        // State 3 is set before the listener callbacks below run.
        mPlayerState = 3;

        // Only apk type 1 marks the first frame as arrived. Type 2 and reconnected streams instead
        // get message 11, which the log names as turning on video and sound.
        if (currentApkType == 1) {
            isFirstFrameArrived = true;
        }

        if (isReconnectStream || currentApkType == 2) {
            LogUtils.d(TAG, "=OperationStream==turn on Video and Sound");
            mHmcpHandler.sendEmptyMessage(11);
        }
        mResfreshStokenReasons = "";
        if (getWebSocketManager() != null) {
            ((WebSocketManager) getWebSocketManager()).sendPing2();
        }
        sendScreenBrightness();
        mHmcpHandler.sendEmptyMessage(7);
        super.onFirstFrameArrival();
        startReportClockDiffLatency();
        LogUtils.d(TAG, "onFirstFrameArrival rtc_upload_audio_on = " + HmRtcGlobalConfig.rtc_upload_audio_on);
        // Microphone upload starts only for X86 games with rtc_upload_audio_on. Without the record
        // permission it is requested, and only when a player listener exists to receive the
        // request.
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

    private void start2Play() {
        LogUtils.i(TAG, "====start2Play=====");
        if (getWebSocketManager() != null) {
            startPlay(mSignalUrl, mCoTurnUrl,mSignalV2Url,mRoomId,mInstanceIP);
            // startPlayTime is set only on the first cloud-service start. showRetryPrompt measures
            // the session length from it.
            if (mIsFirstGetCloudService) {
                startPlayTime = System.currentTimeMillis();
            }

            if (mListener != null) {
                mListener.onSuccess();
            }

            isGameStart = true;
            // X86 games skip the ROM-side sockets (input instance, ws, transfer, special).
            if (!IS_X86_GAME) {
                connectRomSocket();
            }
        } else {
            CountlyUtil.recordErrorEvent("start2Play() mWebSocketManager == null" + Log.getStackTraceString(new Throwable()));
        }
    }

    private void connectRomSocket() {
        connect2Instance(mVInputUrl);

        // Dev-debug settings may skip the ws server or delay it. Transfer and special connections
        // are always opened.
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
                // Taken once per attempt and captured by the handler, so success and failure
                // reports share the same start time. Event 10021 carries the elapsed milliseconds.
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

                        onInstanceConnected();
                        CountlyUtil.recordEvent("10021", (System.currentTimeMillis() - time) + "");
                        SASS_SERVER_MAINTENANCE = false;
                        startReportClockDiffLatency();
                    }

                    @Override
                    public void onDisconnect(int code, String reason, boolean byClient) {
                        LogUtils.e(WebSocketConnection.TAG, "onDisconnect connect2Instance, inputUrl=" + inputUrl);
                        LogUtils.i(TAG, "====start2Play===onDisconnect===");
                        // While in the background a disconnect is neither reported nor retried.
                        if (isBackground) {
                            return;
                        }

                        String mInstanceReconnectMsg = "";
                        // The retry count goes into the reported reason only after at least one
                        // reconnect attempt.
                        if (mInstanceReconnectCount > 0) {
                            mInstanceReconnectMsg = String.format(Locale.getDefault(), "第 %s 次重连失败", mInstanceReconnectCount);
                        }
                        ReportBaseError mInputReportBaseError = new ReportBaseError(code + "", reason + "," + mInstanceReconnectMsg);
                        CountlyUtil.recordEvent("10022", JsonUtil.toJsonString(mInputReportBaseError));
                        CountlyUtil.recordEvent("12049", JsonUtil.toJsonString(mInputReportBaseError));

                        // The failure is already reported above, but without network no retry is
                        // scheduled.
                        if (!NetworkUtil.isNetworkConnected(getContext())) {
                            CountlyUtil.recordErrorEvent("input can not reconnect cause no network");
                            LogUtils.i(TAG, "==== connect2Instance can not reconnect cause no network ====");
                            return;
                        }
                        

                        reason = StringUtils.replaceSpecialStr(reason);
                        if (mRequestManager != null) {
                            mRequestManager.setResultNetData("input", "fail", code + ":" + reason, time);
                        }
                        // State 5 is the game-over state named in the log below. Maintenance or
                        // game over ends the retry loop.
                        if (SASS_SERVER_MAINTENANCE || mPlayerState == 5 || mCurrentState == 5) {
                            LogUtils.i(TAG, "==== connect2Instance can not reconnect cause 'SASS_SERVER_MAINTENANCE || mPlayerState == STATE_GAME_OVER || mCurrentState == STATE_GAME_OVER' ====");
                            return;
                        }

                        // When the stoken needs refreshing, the session is reset and refreshed
                        // instead of reconnecting the input socket.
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
                        disconnectSocketIo(true, false, false);
                        // The retry runs 30 ms later on mHandler. If mHandler is null, no retry
                        // happens even though the count was raised.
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

    @Override
    public void showRetryPrompt(final String errorType, String errorCode, String errorMsg) {
        LogUtils.i(TAG, "====showRetryPrompt===mOrientation = " + mOrientation + "; errorCode=" + errorCode + "; errorMsg=" + errorMsg);
        mEntryQueue = false;
        // State 4 is set before teardown, and streaming, sockets, timers and the cloud service are
        // all stopped before the error callback.
        mPlayerState = 4;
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

        // With no message given, the prompt falls back to the "prompt_hmcp_error" meta-info value.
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

        // Seconds since startPlayTime, truncated by integer division. For example, 90,500 ms gives
        // 90.
        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, getContext().getString(R.string.privilin_hmcp_scene_request_err));
    }

}
