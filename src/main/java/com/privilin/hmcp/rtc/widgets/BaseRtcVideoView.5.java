package com.privilin.hmcp.rtc.widgets;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.CommonPayload;
import com.privilin.hmcp.beans.CommonPayloadData;
import com.privilin.hmcp.beans.CommonPayloadDataQueues;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.PauseServicePayload;
import com.privilin.hmcp.beans.PauseServicePayloadData;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportSaasWSMessage;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.StateChangePayload;
import com.privilin.hmcp.beans.StateChangePayloadData;
import com.privilin.hmcp.beans.StopServicePayload;
import com.privilin.hmcp.beans.WebRtcInfo;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.utils.TimeUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Video view that turns server messages into player state, UI messages sent with UiMessageSend,
 * scene reports and listener callbacks.
 */
public abstract class BaseRtcVideoView extends IjkVideoView implements HmPermissionHandler {

    private static final String TAG = BaseRtcVideoView.class.getSimpleName();
    /**
     * Supplies the resolution list rebuilt on ops 5, 55 and 57.
     */
    private HmcpManager mHmcpManager;
    private boolean isExchangeControl;//是否用户触发了切换设备或者从切换设备回复原样
    private OnLivingListener mOnLivingListener;
    private OnContronListener mOnContronListener;
    /**
     * Last prompt text chosen for ops 4, 9, 14, 15, 16, 21 and 22, kept between messages.
     */
    private String promptMsg;

    /**
     * Start of play in epoch milliseconds. Elapsed seconds in the stop and timeout reports are
     * measured from it.
     */
    private long startPlayTime;

    /**
     * Parses one JSON message and dispatches it by type and, for type 2, by operation. The outcome
     * is a change of player state, UI messages, scene reports or listener callbacks.
     */
    @Override
    public void handleMessage(String message) {
        // Null or empty input is reported as 12230 and ignored.
        if (TextUtils.isEmpty(message)) {
            CountlyUtil.recordEvent("12230",
                    JsonUtil.toJsonString(new ReportBaseError("-1000", "empty")));
            return;
        }
        try {
            Message data = JSON.parseObject(message, Message.class);

            LogUtils.e(TAG, "handleMessage: "+ message);
            // Type 2 carries operations and type 5 virtual gamepad input. Every other type is
            // reported with type "1" and forwarded to the application.
            if (2 == data.type) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data.payload);
                // Type-2 messages without an operation are dropped before the 12054 report.
                if (!jsonObject.containsKey("operation")) {
                    return;
                }

                Integer operation = jsonObject.getInteger("operation");
                String errorCode = jsonObject.getString("errorCode");
                String errorMessage = jsonObject.getString("msg");
                String errorMsg = jsonObject.getString("errorMsg");
                LogUtils.e(TAG, "error code: " + errorCode + "  msg: " + errorMsg);

                // Every operation message is reported with its raw text Base64-encoded.
                CountlyUtil.recordEvent("12054",
                        JsonUtil.toJsonString(new ReportSaasWSMessage("2", "" + operation,
                                StringUtils.encodeToBase64String(message))));

                switch (operation) {
                    case 6:
                        SendSceneState.needWait(getContext(), mListener);
                        // State drops to 0 while queued. It is raised to -2 only when the queue
                        // payload has data, and without data no UI message 7 is sent.
                        mPlayerState = 0;
                        isGetCloudServiceSuccess = false;
                        cleanTimer();

                        CommonPayload commonPayload = JSON.parseObject(data.payload, CommonPayload.class);
                        if (commonPayload != null && commonPayload.data != null) {
                            String promptText = getQueuePrompt(commonPayload);
                            object = new JSONObject();
                            object.put("message", promptText);
                            object.put("time", commonPayload.data.time);
                            object.put("index", commonPayload.data.index);
                            object.put("waitTotalNum", commonPayload.data.waitTotalNum);
                            List<CommonPayloadDataQueues> queues = commonPayload.data.queues;
                            if (queues != null) {
                                object.putOpt("queues", JSON.toJSONString(queues));
                            } else {
                                object.putOpt("queues", new ArrayList<Object>());
                            }

                            LogUtils.d(TAG, "OPERATION_QUEUE:" + object.toString());
                            UiMessageSend(7, object.toString());
                            mPlayerState = -2;
                        }
                        break;
                    case 1:
                        SendSceneState.startWait(getContext(), mListener);
                        CommonPayload commonPayloadIntervalTime = JSON.parseObject(data.payload, CommonPayload.class);
                        if (commonPayloadIntervalTime != null && commonPayloadIntervalTime.data != null) {
                            String intervalTimePrompt = getIntervalTimePrompt(commonPayloadIntervalTime, errorMsg);
                            // State -3 and the timer reset apply only when the payload has data.
                            // The start-wait scene is sent regardless.
                            mPlayerState = -3;
                            cleanTimer();
                            object = new JSONObject();
                            object.put("message", intervalTimePrompt);
                            object.put("time", commonPayloadIntervalTime.data.time);
                            object.put("index", commonPayloadIntervalTime.data.index);
                            object.put("waitTotalNum", commonPayloadIntervalTime.data.waitTotalNum);
                            List<CommonPayloadDataQueues> intervalTimeQueues = commonPayloadIntervalTime.data.queues;
                            if (intervalTimeQueues != null) {
                                object.putOpt("queues", JSON.toJSONString(intervalTimeQueues));
                            } else {
                                object.putOpt("queues", new ArrayList<Object>());
                            }

                            LogUtils.d(TAG, "OPERATION_INTERVAL_TIME:" + object.toString());
                            UiMessageSend(13, object.toString());
                        }
                        break;
                    case 7:
                        mPlayerState = 4;
                        isGetCloudServiceSuccess = false;
                        cleanTimer();

                        CommonPayload manyPayload = JSON.parseObject(data.payload, CommonPayload.class);
                        String tooManyPrompt = chooseMsg(errorMsg, getMetaInfoByKey("toast_wait_tooMany"));
                        object = new JSONObject();
                        object.put("message", tooManyPrompt);
                        CommonPayloadData manyData = manyPayload.data;
                        if (manyData != null && manyData.queues != null) {
                            object.putOpt("queues", JSON.toJSONString(manyData.queues));
                        } else {
                            object.putOpt("queues", new ArrayList<Object>());
                        }

                        UiMessageSend(10, object.toString());
                        // The web socket is closed only after UI message 10 has been sent.
                        disconnectWebSocket();
                        break;
                    case 8:
                        curCloudServiceState = 2;
                        CloudStateSend(2);
                        cancelRefreshStokenTask();
                        stopPlay();
                        break;
                    case 9:
                        mPlayerState = 4;
                        // While an instance is being applied for or initiated (ops 9, 10, 11), the
                        // current resolution is cleared and the wait scene is reported.
                        promptMsg = chooseMsg(errorMsg, getMetaInfoByKey("toast_instance_apply"));
                        UiMessageSend(16, promptMsg);
                        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_wait), null);
                        mCurResolution = null;
                        break;
                    case 10:
                        LogUtils.d(TAG, "timeframe--OPERATION_INSTANCE_INITIATING---10");
                        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_wait), null);
                        mCurResolution = null;
                        break;
                    case 11:
                        mPlayerState = 0;
                        UiMessageSend(8, "");
                        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_wait), null);
                        mCurResolution = null;
                        break;
                    case 4:
                        PlayStreamPayload playStreamPayload = JSON.parseObject(data.payload, PlayStreamPayload.class);
                        PlayStreamPayloadData playStreamPayloadData = playStreamPayload.data;
                        if (playStreamPayloadData != null) {
                            promptMsg = chooseMsg(errorMsg, getMetaInfoByKey("prompt_game_over"));
                            object = new JSONObject();
                            object.put("errorMessage", promptMsg);
                            // finishByServer decides the outcome. true releases the session in
                            // state 5 and reports a stop. false only reports a timeout, with no
                            // release.
                            object.put("finishByServer", playStreamPayloadData.finishByServer);
                            object.put("finishTip", playStreamPayloadData.finishTip);
                            UiMessageSend(15, object.toString());

                            if (playStreamPayloadData.finishByServer) {
                                mPlayerState = 5;
                                // status and errorCode are added after UI message 15 was already
                                // sent, so release() gets them but the UI callback does not.
                                object.put("status", 15);
                                object.put("errorCode", errorCode);
                                release(object.toString());

                                // Elapsed time is in whole seconds, truncated. For example, 125
                                // 400 ms since startPlayTime reports 125.
                                sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000L, getContext().getString(R.string.privilin_hmcp_scene_time_limit));
                            } else {
                                sendSceneTimeoutMessage((System.currentTimeMillis() - startPlayTime) / 1000L);
                            }
                        }
                        break;
                    case 22:
                        mPlayerState = 5;
                        promptMsg = chooseMsg(errorMsg, getMetaInfoByKey("tips_forced_offline_action"));

                        // Ops 22 and 21 follow the same pattern with errors 24 and 27 and state 5.
                        // Op 2 uses error 11, state 4, and passes the server errorMsg unchanged.
                        object = callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", promptMsg), 24);
                        release(object.toString());

                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000L, getContext().getString(R.string.privilin_hmcp_scene_token_expire));
                        break;
                    case 3:
                        LogUtils.d(TAG, "==OPERATION_HMCP_ERROR===");
                        showRetryPrompt("prompt_hmcp_error", errorCode, errorMsg);

                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000L, getContext().getString(R.string.privilin_hmcp_scene_instance_err));
                        break;
                    case 18:
                    case 19:
                        // 18 and 19 differ only in the log line.
                        if (operation == 18) {
                            LogUtils.d(TAG, "==OPERATION_GAME_CRASH===");
                        } else {
                            LogUtils.d(TAG, "==OPERATION_GAME_RESTART===");
                        }
                        sendSceneGameRestart();
                        break;
                    case 21:
                        mPlayerState = 5;
                        promptMsg = chooseMsg(errorMsg, getMetaInfoByKey("toast_open_same_game"));

                        object = callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", promptMsg), 27);
                        release(object.toString());

                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000L, getContext().getString(R.string.privilin_hmcp_scene_multi_inst));
                        break;
                    case 32:
                        LogUtils.d(TAG, "==OPERATION_GAME_ARCHIVING===");
                        showRetryPrompt("prompt_hmcp_error", errorCode, errorMsg);

                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000L, getContext().getString(R.string.privilin_hmcp_scene_instance_err));
                        break;
                    case 40:
                        PlayStreamPayloadData noInputData = JSON.parseObject(data.payload, PlayStreamPayload.class).data;
                        if (noInputData != null) {
                            object = new JSONObject();
                            object.put("noInputRemainingTime", noInputData.ahead);
                            // The remaining time fills the no-input template. For example, ahead
                            // 30 gives that template with 30 inserted. It is built only when the
                            // payload has data.
                            String noInputText = StringUtils.replaceString(getMetaInfoByKey("toast_reminder_no_input"),
                                    "" + noInputData.ahead);
                            object.put("message", noInputText);
                        }
                        UiMessageSend(36, object.toString());
                        break;
                    case 2:
                        mPlayerState = 4;
                        isGetCloudServiceSuccess = false;
                        object = callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", errorMsg),
                                11);
                        release(object.toString());

                        resetState();
                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000L, getContext().getString(R.string.privilin_hmcp_scene_no_operation));
                        break;
                    case 35:
                        PlayStreamPayload cmdStreamPayload = JSON.parseObject(data.payload, PlayStreamPayload.class);
                        PlayStreamPayloadData cmdStreamPayloadData = cmdStreamPayload.data;
                        if (cmdStreamPayloadData != null) {
                            object = new JSONObject();
                            object.put("ahead", cmdStreamPayloadData.ahead);
                            object.put("countDown", cmdStreamPayloadData.countDown);
                            object.put("formatter", cmdStreamPayloadData.formatter);
                            UiMessageSend(30, object.toString());
                        }
                        break;
                    case 36:
                        PlayStreamPayloadData tipData = JSON.parseObject(data.payload, PlayStreamPayload.class).data;
                        // Tips that are empty are not forwarded.
                        if (tipData != null && !TextUtils.isEmpty(tipData.tip)) {
                            object = new JSONObject();
                            object.put("tip", tipData.tip);
                            UiMessageSend(31, object.toString());
                        }
                        break;
                    case 37:
                        // Remaining play time is forwarded only when isShowTime is set. Otherwise
                        // op 37 does nothing here.
                        if (isShowTime) {
                            PlayStreamPayload leftTimeStreamPayload = JSON.parseObject(data.payload, PlayStreamPayload.class);
                            PlayStreamPayloadData leftTimeStreamPayloadData = leftTimeStreamPayload.data;
                            if (leftTimeStreamPayloadData != null) {
                                object = new JSONObject();
                                object.put("playingTime", leftTimeStreamPayloadData.playingTime);
                                UiMessageSend(32, object.toString());
                            }
                        }
                        break;
                    case 62:
                        LogUtils.d(TAG, "=OperationStream==receive op4.5");
                        CountlyUtil.recordEvent("12241", "receive op4.5");

                        // Op 62 (4.5) carries an early stream address. Once op 5 has set
                        // isOperationStreamUrlReceived, a late 62 is only logged and reported, so
                        // it cannot start a new preparation over the stream from op 5.
                        if (isOperationStreamUrlReceived) {
                            LogUtils.d(TAG, "already receive op5, this op4.5 is untreated");
                            CountlyUtil.recordEvent("12054",
                                    "already receive op5, this op4.5 is untreated");
                        } else {
                            isOperationStreamUrlPreReceived = true;

                            // The RTMP switch runs at most once per request because the flag is
                            // cleared right after it.
                            if (mNeedToSwitchRtmp) {
                                doSwitchToRtmpStreaming();
                                mNeedToSwitchRtmp = false;
                            }

                            PlayStreamPayload playStreamPayload45 = JSON.parseObject(data.payload, PlayStreamPayload.class);

                            if (playStreamPayload45 != null && playStreamPayload45.data != null) {
                                // Mode 1 preparation, always preceded by rePreparation(). Op 5
                                // later uses mode 2.
                                rePreparation();
                                playPreparation(1, playStreamPayload45.data);
                            }

                            // The same timeout is passed as delay and period, tagged 3 ("wait
                            // operation five"). Op 5 and 55 clear timers only when their payload
                            // passes isRtcValidate.
                            long timeout = BaseConstants.FIRST_FRAME_TIMEOUT;
                            startTimer(timeout, timeout, 3, "wait operation five");
                        }
                        break;
                    case 5:
                        LogUtils.d(TAG, "=OperationStream==receive op5");

                        // Only op 5 sets these received flags. Op 55 joins the shared handling
                        // below without them.
                        if (cloudPlayInfo != null) {
                            cloudPlayInfo.isGetOperationFiveSuccess = true;
                        } else {
                            LogUtils.d(TAG, "cloudPlayInfo == null,can't set isGetOperationFiveSuccess");
                        }

                        isOperationStreamUrlReceived = true;
                        // op5 continues with the stream handling shared with op55
                    case 55:
                        mPlayerState = 0;

                        TimeUtil.StreamUrl = System.currentTimeMillis();
                        object = new JSONObject();
                        object.put("currentNetType", currentNetType);
                        object.put("currentApkType", currentApkType);

                        PlayStreamPayload op5payload = JSON.parseObject(data.payload, PlayStreamPayload.class);
                        if (op5payload != null && op5payload.data != null) {
                            CountlyUtil.recordEvent("12242", "receive op5, reconnectStream = " + op5payload.data.reconnectStream);

                            // On a reconnect the stream is re-prepared, and the block below is
                            // skipped: sound and video are not turned on again, and there is no
                            // start callback or first-frame reporting.
                            if (op5payload.data.reconnectStream) {
                                isReconnectStream = true;
                                LogUtils.d(TAG, "reconnectStream call rePreparation() =OperationStream");
                                rePreparation();
                            }

                            if (isRtcValidate(op5payload)) {
                                cleanTimer();
                            }

                            // For x86 games the resolution list is rebuilt only when the payload
                            // carries both gsmUrl and resolutionInfo.
                            if (IS_X86_GAME) {
                                PlayStreamPayloadData playStreamPayloadData5 = op5payload.data;
                                if (playStreamPayloadData5 != null && playStreamPayloadData5.gsmUrl != null && playStreamPayloadData5.resolutionInfo != null) {
                                    setResolutionList(mHmcpManager.getResolutionDatas(),  op5payload.data.resolutionInfo.id, false);
                                }
                            }

                            // Op 55 answers a control request. Code 0 is success and passes the
                            // payload's msg field on. Any other code reports the pin_code_error
                            // string instead of the server text.
                            if (operation == 55) {
                                boolean success = false;
                                if (jsonObject.getInteger("code") == 0) {
                                    success = true;
                                }
                                if (success) {
                                    CountlyUtil.recordEvent("13313");
                                    getContronResult(success, errorMessage);
                                } else {
                                    CountlyUtil.recordEvent("13314", errorCode);
                                    getContronResult(success, getString(R.string.pin_code_error));
                                }

                                //还原状态为连接服务状态
                                curCloudServiceState = 2;
                                CloudStateSend(2);
                                PlayStreamPayloadData reliveData = op5payload.data;
                                if (reliveData != null) {
                                    ResolutionInfo reliveResolution = reliveData.resolutionInfo;
                                    if (reliveResolution != null) {
                                        // The current resolution id follows the payload before the
                                        // resolution list is rebuilt around that id.
                                        currenteResolutionID = reliveResolution.id;
                                        setResolutionList(mHmcpManager.getResolutionDatas(),  op5payload.data.resolutionInfo.id, false);
                                    }
                                }
                            }

                            if (!op5payload.data.reconnectStream) {
                                LogUtils.d(TAG, "=OperationStream==turn on Video and Sound");
                                if (!isAudioMute) {
                                    turnOnSound();
                                }

                                CountlyUtil.recordEvent("13063", "receive op5, turn on video");
                                if (cloudPlayInfo != null) {
                                    cloudPlayInfo.isTurnOnVideoSuccess = true;
                                } else {
                                    LogUtils.d(TAG, "cloudPlayInfo == null,can't set isTurnOnVideoSuccess");
                                }

                                turnOnVideo();

                                currentApkType = 2;
                                // The start-play callback (2) fires once. isStartPlayCallBack
                                // stays true, so later op 5 messages do not repeat it.
                                if (!isStartPlayCallBack) {
                                    UiMessageSend(2, "");
                                    isStartPlayCallBack = true;
                                }

                                // When the first frame arrived before op 5, the first-frame
                                // reports and initARM() happen here. cloudPlayInfo is then
                                // disabled and reset.
                                if (isFirstFrameArrived) {
                                    LogUtils.d(TAG, "=OperationStream==isFirstFrameArrived is true, firstFrameArrival");
                                    sendProtoMsg();

                                    CountlyUtil.recordEvent("12045");
                                    SendSceneState.firstFrameArrival(getContext(), mListener);
                                    UiMessageSend(102, "");

                                    initARM();

                                    if (cloudPlayInfo != null) {
                                        cloudPlayInfo.disable();
                                        cloudPlayInfo.reset();
                                    } else {
                                        LogUtils.d(TAG, "cloudPlayInfo == null,can't disable and reset");
                                    }
                                }
                            }

                            LogUtils.e(TAG, "OperationStream--OPERATION_STREAM_URL---5===" + curConnectState + "  " + currentApkType);

                            WebRtcInfo rtcInfo = op5payload.data.webRtcInfo;
                            if (rtcInfo != null) {
                                LogUtils.i(TAG, "=OperationStream=signalUrl===>" +rtcInfo.signalUrl +
                                        "===coTurnUrl==>"+rtcInfo.coTurnUrl+"===roomId==>"+rtcInfo.roomId);
                            }

                            PlayStreamPayloadData op5PayloadData = op5payload.data;
                            // The stream is prepared only while curConnectState is 0. In any other
                            // state the payload still produces UI message 14, but no new
                            // preparation starts.
                            if (op5PayloadData != null && curConnectState == 0) {
                                playPreparation(2, op5PayloadData);
                            }

                            // UI message 14 is sent only when the payload has data. A missing
                            // payload ends op 5/55 with no callback.
                            UiMessageSend(14, object.toString());
                        }
                        break;
                    case 12:
                        LogUtils.e(TAG, "timeframe===================OPERATION_SWITCHING_RESOLUTION===============");
                        break;
                    case 13:
                        LogUtils.i(TAG, "===================OPERATION_RESUME_SAAS_SERVER===============");
                        break;
                    case 100:
                        LogUtils.e(TAG, "===================OPERATION_DEBUG_SWITCH===============");
                        break;
                    case 201:
                        doHmSysConfigNotify(data.payload);
                        break;
                    case 14:
                        PauseServicePayload pausePayload = JSON.parseObject(data.payload, PauseServicePayload.class);
                        String resumeTimeStr = "";
                        if (pausePayload != null) {
                            PauseServicePayloadData pauseData = pausePayload.data;
                            if (pauseData != null) {
                                resumeTimeStr = pauseData.timeStr;
                            }
                        }

                        object = new JSONObject();
                        // In state 3 the pending-stop notice is sent with the resume time, which
                        // is empty if the payload lacks it, and the state is kept. Any other state
                        // gets the stop notice and moves to 4.
                        if (mPlayerState == 3) {
                            String readyToStopText = getMetaInfoByKey("toast_saas_ready_to_stop", resumeTimeStr);
                            object.put("errorMessage", readyToStopText);
                            UiMessageSend(17, object.toString());
                        } else {
                            promptMsg = getMetaInfoByKey("tips_saas_to_stop");
                            promptMsg = chooseMsg(errorMsg, promptMsg);
                            object.put("errorMessage", promptMsg);
                            UiMessageSend(17, object.toString());

                            mPlayerState = 4;
                        }

                        sendSceneMaitMessage(getContext().getString(R.string.privilin_hmcp_scene_soon));
                        break;
                    case 15:
                        promptMsg = getMetaInfoByKey( "tips_saas_to_stop");
                        promptMsg = chooseMsg(errorMsg, promptMsg);
                        object = new JSONObject();
                        object.put("errorMessage", promptMsg);
                        UiMessageSend(18, object.toString());

                        // In state 3 the player state and scene are left unchanged. Only UI
                        // message 18 goes out.
                        if (mPlayerState != 3) {
                            mPlayerState = 4;
                            sendSceneMaitMessage(getContext().getString(R.string.privilin_hmcp_scene_soon));
                        }

                        break;
                    case 16:
                        // The maintenance flag and the scene message do not depend on the payload.
                        // The prompt, the change to state 4 and stopPlay() need parsed payload
                        // data.
                        SASS_SERVER_MAINTENANCE = true;
                        StopServicePayload stopServicePayload = JSON.parseObject(data.payload, StopServicePayload.class);
                        if (stopServicePayload != null && stopServicePayload.data != null) {
                            promptMsg = getMetaInfoByKey("tips_saas_already_stopped");
                            // The end-time text fills the placeholder of the already-stopped
                            // template.
                            promptMsg = StringUtils.replaceString(promptMsg, stopServicePayload.data.endTimeText);
                            promptMsg = chooseMsg(errorMsg, promptMsg);

                            mPlayerState = 4;
                            UiMessageSend(19, promptMsg);

                            stopPlay();
                        }
                        sendSceneMaitMessage(getContext().getString(R.string.privilin_hmcp_scene_start));
                        break;
                    case 58:
                        String stateChangeReason = "";
                        StateChangePayload stateChangePayload = JSON.parseObject(data.payload, StateChangePayload.class);
                        StateChangePayloadData stateChangeData = stateChangePayload.data;

                        if (stateChangeData != null) {
                            stateChangeReason = stateChangeData.stateChangeReason;
                        }

                        JSONObject obj = new JSONObject();
                        obj.put("errorCode", errorCode);
                        obj.put("errorMsg", errorMsg);
                        obj.put("stateChangeReason", stateChangeReason);

                        doStateChangeReason(obj.toString());
                        break;
                    case 57:
                        mPlayerState = 0;
                        TimeUtil.StreamUrl = System.currentTimeMillis();
                        object = new JSONObject();
                        object.put("currentNetType", currentNetType);
                        object.put("currentApkType", currentApkType);

                        PlayStreamPayload exchangePayload = JSON.parseObject(data.payload, PlayStreamPayload.class);
                        // A failed exchange is reported by what arrived. No payload or no data
                        // gives 13317. Otherwise restore picks 13322 (switch) or 13324 (restore).
                        // The state becomes 3 in every failure case.
                        if (!isRtcValidate(exchangePayload)) {
                            if (exchangePayload != null) {
                                PlayStreamPayloadData failData = exchangePayload.data;
                                if (failData != null) {
                                    if (!failData.restore) {
                                        CountlyUtil.recordEvent("13322");
                                        SendSceneState.exchangeControlFail(getContext(), mListener);
                                    } else {
                                        CountlyUtil.recordEvent("13324");
                                        SendSceneState.exchangeControlRestoreFail(getContext(), mListener);
                                    }
                                } else {
                                    CountlyUtil.recordEvent("13317");
                                    SendSceneState.exchangeControlOtherFail(getContext(), mListener);
                                }
                            } else {
                                CountlyUtil.recordEvent("13317");
                                SendSceneState.exchangeControlOtherFail(getContext(), mListener);
                            }
                            mPlayerState = 3;
                            // A failed exchange returns here, before handleSaasOperation at the
                            // end of the type-2 branch, so a failed op 57 never reaches it. Every
                            // other type-2 message, handled or not, does.
                            return;
                        }

                        // restore false means control moved to the other device. restore true
                        // means it came back, which also returns the player to state 3.
                        if (!exchangePayload.data.restore) {
                            isExchangeControl = true;
                            CountlyUtil.recordEvent("13321");
                            SendSceneState.exchangeControlSuccess(getContext(), mListener);
                        } else {
                            isExchangeControl = false;
                            CountlyUtil.recordEvent("13323");
                            SendSceneState.exchangeControlRestoreSuccess(getContext(), mListener);
                            mPlayerState = 3;
                        }
                        curCloudServiceState = 2;
                        CloudStateSend(2);
                        PlayStreamPayloadData exchangeData = exchangePayload.data;
                        if (exchangeData != null && exchangeData.resolutionInfo != null) {
                            setResolutionList(mHmcpManager.getResolutionDatas(), exchangePayload.data.resolutionInfo.id, false);
                        }
                        // Tear-down comes first: release(true) and disconnectSocketIo(...) run
                        // before playPreparation(2, ...) prepares the stream named in the exchange
                        // payload.
                        if (exchangePayload.data != null) {
                            release(true);
                            disconnectSocketIo(true, true, true);
                            playPreparation(2, exchangePayload.data);
                        }
                        // Sent on every successful exchange. object carries only the net and apk
                        // type.
                        UiMessageSend(14, object.toString());
                        break;
                    case 51:
                        boolean livingStarted = false;
                        // Code 0 means the live stream started. Any other code is reported with
                        // the error code, and the listener gets false.
                        if (jsonObject.getInteger("code") == 0) {
                            livingStarted = true;
                        }
                        if (livingStarted) {
                            CountlyUtil.recordEvent("13302");
                        } else {
                            CountlyUtil.recordEvent("13303", errorCode);
                        }
                        if (null != mOnLivingListener) {
                            mOnLivingListener.start(livingStarted, errorMsg);
                        }
                        break;
                    case 52://获取pinCode回调
                        boolean successPin = false;
                        String masterId = "";
                        String pinCode = "";
                        // masterId and pinCode stay empty on failure. Only code 0 reads them from
                        // the payload.
                        if (jsonObject.getInteger("code") == 0) {
                            successPin = true;
                        }
                        if (successPin) {
                            CountlyUtil.recordEvent("13308");
                            PlayStreamPayloadData pinData =  JSON.parseObject(data.payload, PlayStreamPayload.class).data;
                            masterId = pinData.masterId;
                            pinCode = pinData.pin;
                        } else {
                            CountlyUtil.recordEvent("13309", errorCode);
                        }
                        if (null != mOnContronListener) {
                            mOnContronListener.pinCodeResult(successPin, masterId, pinCode, errorMsg);
                        }
                        break;
                    case 53:
                        boolean livingStopped = false;
                        if (jsonObject.getInteger("code") == 0) {
                            livingStopped = true;
                        }
                        if (livingStopped) {
                            CountlyUtil.recordEvent("13305");
                        } else {
                            CountlyUtil.recordEvent("13306", errorCode);
                        }
                        if (null != mOnLivingListener) {
                            mOnLivingListener.stop(livingStopped, errorMsg);
                        }
                        break;
                    case 54://被控手机暂时中断。
                        CountlyUtil.recordEvent("13315");
                        controlLost(JSON.parseObject(data.payload, PlayStreamPayload.class));
                        break;
                    default:
                        break;
                }

                // Runs for every type-2 message after the switch, including operations the switch
                // already handled and unknown ones. Only the failure path of op 57 returns before
                // it.
                handleSaasOperation(operation, data.payload);
            } else if (5 == data.type) {
                handleMessageVirtualGamePAD(data);
            } else {
                CountlyUtil.recordEvent("12054",
                        JsonUtil.toJsonString(new ReportSaasWSMessage("1", "",
                                StringUtils.encodeToBase64String(message))));
                forwardMessageToApplication(data);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getLocalizedMessage());
            CountlyUtil.recordEvent("12230",
                    JsonUtil.toJsonString(new ReportBaseError("-1000", e.getMessage())));
        }
    }

}
