package com.privilin.hmcp.widgets.inner;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.Control;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.HmInputMappings;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.RtcSeiData;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.MultiGamePadManager;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.Source;
import com.privilin.hmcp.listeners.AudioRecordSourceCallback;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.utils.ButtonMappingUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.NetworkUtil;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.hmwebrtc.SeiData;
import org.hmwebrtc.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView implements HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, StreamingCallback {

    private static final String TAG;

    /********  共建版本相关变量及方法 **/
    protected OnCloudImageListListener mCloudImageListListener;
    protected CloudOperationListener mCloudOperationListener;
    protected CloudFileManager mCloudFileManager;

    /**
     * 上传游戏存档文件
     */
    @Override
    public  synchronized void upload(CloudFile cloudFile) {
        // Without operate permission the call is dropped and only logged. No listener callback
        // fires.
        if (!hasOperatePermission()) {
            LogUtils.d(TAG, "not has control permission");
            CountlyUtil.recordErrorEvent("not has control permission");
            return;
        }
        //存档上传
        CountlyUtil.recordEvent("12601");
        // Each public upload starts with a fresh retry count before the internal transfer.
        mCloudFileManager.resetUploadRetry();
        internalUpload(cloudFile);
        
    }


    /**
     * 下载游戏存档文件
     */
    @Override
    public  void download(CloudFile cloudFile) {
      

        if (!hasOperatePermission()) {
            LogUtils.d(TAG, "not has control permission");
            CountlyUtil.recordErrorEvent("not has control permission");
            return;
        }

        CountlyUtil.recordEvent("12611");
        // Each public download starts with a fresh retry count before the internal transfer.
        mCloudFileManager.resetDownloadRetry();
        internalDownload(cloudFile);
    }

    /**
     * 取消上传游戏存档
     */
    @Override
    public  void cancelUpload() {
        internalCancelUpload();
        // The cancel callback is raised after the internal cancel, whether or not a transfer was
        // running.
        callbackCancel(CloudOperation.UPLOAD);
    }

    /**
     * 取消下载游戏存档
     *
     */
    @Override
    public void cancelDownload() {
        internalCancelDownload();
        callbackCancel(CloudOperation.DOWNLOAD);
    }

    /**
     * 设置 上传、下载游戏存档文件回调
     *
     * @param listener
     */
    @Override
    public void setCloudOperationListener(CloudOperationListener listener) {
        this.mCloudOperationListener = listener;
    }

    /**
     * 请求游戏存档文件信息
     *
     * @param limit    每页显示数量
     * @param offset   偏移量
     * @param callback 用户回调
     */
    @Override
    public boolean requestRemoteImageList(int limit, int offset, OnCloudImageListListener callback) {

        // The listener and timeout flag are set, and the timer started, before the socket check.
        // This lets a disconnected socket still report through onError.
        mCloudImageListListener = callback;
        isRequestImageListTimeout = false;
        startRequestImageListTimer();

        // 获取云存档数据 请求
        CountlyUtil.recordEvent("12625");

        final IWebSocket webSocketManager = getWebSocket();
        // The check uses TYPE_INSTANCE_WS_SERVER, the same socket the order is sent on.
        boolean disconnected = webSocketManager == null || !webSocketManager.isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER);
        if (disconnected) {
            final String errorMsg = "request image list screen web-socket is not active";
            LogUtils.e(TAG, "cloud-file: requestRemoteImageList: screen web-socket is not active");

            // 获取云存档数据 异常
            CountlyUtil.recordEvent("12626", errorMsg);

            LogUtils.e(TAG, "cloud-file: " + errorMsg);

            if (null != mCloudImageListListener) {
                mCloudImageListListener.onError(errorMsg);
            }
            return false;
        }

        // build order json string and send to server
        final JSONObject object = new JSONObject();
        // A JSONException is only printed, and whatever object was built is still sent.
        try {
            object.put("type", "image_list");
            object.put("limit", limit);
            object.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String orderJsonText = object.toString();

        LogUtils.d(TAG, "cloud-file: requestRemoteImageList order: " + orderJsonText);

        webSocketManager.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, orderJsonText);
        return true;
    }

    /**
     * 处理saas下发的meta信息：sei上报配置、截图配置、键位映射配置
     */
    @Override
    public void onReceiveMetaInfos(int code, HashMap<String, String> metaInfos, List<TipsInfo> tipsInfos,
            Map<String, List<ResolutionInfo>> resolutionInfos, List<IntroImageInfo> introImageInfos) {
        if (metaInfos.containsKey("h264SeiDataReportInterval")) {
            String interval = metaInfos.get("h264SeiDataReportInterval");
            LogUtils.d(TAG, "sei data-> saas sei interval: " + interval);
            try {
                // A non-numeric value keeps the previous interval, which is still clamped below.
                // For example, "9" becomes 5 and "0" becomes 1.
                mSeiDataReportInterval = Integer.parseInt(interval);
            } catch (NumberFormatException e) {
                LogUtils.d(TAG, "sei data-> saas sei interval is not validate");
            }
            // 上报间隔限制在 1 ~ 5 之间
            mSeiDataReportInterval = Math.min(Math.max(mSeiDataReportInterval, 1), 5);
        } else {
            LogUtils.d(TAG, "sei data-> no have saas sei interval config");
        }

        if (metaInfos.containsKey("h264SeiDataReportEnable")) {
            String enable = metaInfos.get("h264SeiDataReportEnable");
            boolean saasEnable;
            if (!TextUtils.isEmpty(enable)) {
                LogUtils.d(TAG, "sei data-> saas sei enable: " + enable);
                saasEnable = Boolean.parseBoolean(enable);
            } else {
                LogUtils.d(TAG, "sei data-> saas sei enable not found and sdk set default true");
                saasEnable = false;
            }
            // The SDK switch and the server flag are ANDed, so the server can only turn SEI
            // reporting off, never on. For example, switch 1 with "true" stays 1, but switch 0
            // with "true" stays 0. An empty value counts as disabled.
            mSeiDataSwitch = mSeiDataSwitch == 1 && saasEnable ? 1 : 0;
        }

        if (metaInfos.containsKey("rtc_surface_renderer_screen_shot_enable")) {
            String screenShotEnable = metaInfos.get("rtc_surface_renderer_screen_shot_enable");
            LogUtils.d(TAG, "rtc surface renderer screen shot enable: " + screenShotEnable);
            // Only the exact string "1" enables surface-renderer screenshots. "true" or a missing
            // key gives false.
            mGlobalConfig.rtcSurfaceRendererScreenShotEnable = "1".equals(screenShotEnable);
        } else {
            mGlobalConfig.rtcSurfaceRendererScreenShotEnable = false;
        }

        LogUtils.d(TAG, "sei data-> mSeiDataReportInterval: " + mSeiDataReportInterval
                + "; sdk Sei enable: " + (mSeiDataSwitch == 1 ? "on" : "off"));
        mGlobalConfig.setConfigs(metaInfos);
        initDpadBattleMappingData(metaInfos.get("dpad_battle_map_content"));

        String inputOpConfig = metaInfos.get("key_input_op_mapping_content");
        // An empty or missing mapping clears both fields, so values from an earlier call do not
        // linger.
        if (!TextUtils.isEmpty(inputOpConfig)) {
            LogUtils.d(TAG, "HmInputOp-->onReceiveMetaInfos: hm input op config = " + inputOpConfig);
            hmInputMappings = ButtonMappingUtil.getHmInputOpMappings(inputOpConfig);
            LogUtils.d(TAG, "HmInputOp-->onReceiveMetaInfos: parsed hm input op config = " + hmInputMappings);
            hmInputOpDirection = ButtonMappingUtil.getHmInputOpDirection(hmInputMappings);
            LogUtils.d(TAG, "HmInputOp-->onReceiveMetaInfos: get hm input op direction = " + hmInputOpDirection);
        } else {
            LogUtils.d(TAG, "HmInputOp-->onReceiveMetaInfos: hm input op not config");
            hmInputMappings = null;
            hmInputOpDirection = null;
        }
    }

    @Override
    public void onReceiveDistance(long minDistance) {
        JSONObject object = new JSONObject();
        try {
            object.put("minDistance", minDistance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // minDistance is wrapped in a JSON object and sent as UI message 47.
        UiMessageSend(47, object.toString());
    }

    /**
     * 将rtc上报的sei数据转发给上层，并上报第一帧的各时间戳
     *
     * @param seiDataList
     *      画面id等rtc内各时间戳信息
     */
    @Override
    public void onFrameSeiDataReportCallback(List<SeiData> seiDataList) {

        // With no listener, nothing is converted or reported to Countly.
        if (mSeiListener == null) {
            LogUtils.d(TAG, "sei data-> app sei callback is null");
            return;
        }

        // A null or empty list returns before any report, so a non-empty list always yields a
        // non-null firstSeiData.
        if (seiDataList == null || seiDataList.size() == 0) {
            LogUtils.d(TAG, "sei data-> data is null or empty when rtc callback");
            return;
        }

        ArrayList<RtcSeiData> list = new ArrayList<>();
        RtcSeiData firstSeiData = null;
        for (SeiData data : seiDataList) {
            if (firstSeiData == null) {
                // The first entry's timestamps, plus the total list size, make up the 12801
                // report.
                firstSeiData = new RtcSeiData(data, getCid(), CountlyUtil.mUID);
                list.add(firstSeiData);
                continue;
            }
            list.add(new RtcSeiData(data, getCid(), CountlyUtil.mUID));
        }

        String report = "";
        if (firstSeiData != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("frame_id", firstSeiData.getFrameId());
            params.put("pre_encoder_timestamp", firstSeiData.getPreEncoderTimestamp());
            params.put("encoded_timestamp", firstSeiData.getEncodedTimestamp());
            params.put("pre_decoder_timestamp", firstSeiData.getPreDecoderTimestamp());
            params.put("decoded_timestamp", firstSeiData.getDecodedTimestamp());
            params.put("cid", firstSeiData.getCid());
            params.put("uid", firstSeiData.getUid());
            params.put("sei_list_size", list.size());

            report = JsonUtil.getJsonObj(params).toString();
        }
        CountlyUtil.recordEvent("12801", report);

        mSeiListener.onData(list);
    }



    /**
     * Send audio record data.
     *
     * @param data The audio record data to be sent
     */
    @Override
    public void sendAudioData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        // Audio is forwarded only in states other than IDLE, STOP and ERROR. Null or empty buffers
        // are dropped before the state is read.
        RecordHelper.RecordState state = RecordHelper.getsInstance().getState();
        if (state != RecordHelper.RecordState.IDLE && state != RecordHelper.RecordState.STOP && state != RecordHelper.RecordState.ERROR) {
            sendWsMessageRecord(data);
        } else {
            LogUtils.d(TAG, "Audio-Record: send audio data failed: Record state is " + state);
        }
    }
    /**
     * 停止录音
     */
    @Override
    public void stopRecord() {
        stopRomRecord(Source.APP);
    }

    /**
     * refresh transfer token
     *
     * @param errorCode
     * @param msg
     */
    @Override
    public void refreshTransferToken(int errorCode, String msg) {
        // do nothing if in background
        if (isBackground) {
            LogUtils.e(TAG, "in background");
            return;
        }

        // Without a network there is no reconnect and no 12923 report, only an error event.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            CountlyUtil.recordErrorEvent("transfer can not reconnect cause no network");
            return;
        }

        String reconnectInfo = "";
        // The attempt count appears in the report only after at least one failed reconnect.
        if (mTransferReconnectCount > 0) {
            reconnectInfo = String.format(Locale.getDefault(), "第 %s 次重连失败", mTransferReconnectCount);
        }
        CountlyUtil.recordEvent("12923", JsonUtil.toJsonString(new ReportBaseError(errorCode + "", msg + "," + reconnectInfo)));

        // The 12923 report is already recorded before these checks. Maintenance mode, or state 5
        // in either field, stops any retry.
        if (SASS_SERVER_MAINTENANCE) return;
        if (mPlayerState == 5) return;
        if (curConnectState == 5) return;
        // If no token refresh is needed, the transfer socket is reconnected after 30 ms and the
        // attempt is counted. Otherwise the state is reset, the socket is disconnected and the
        // stream token is refreshed.
        boolean toComplete = isNeedRefreshStoken(2);
        LogUtils.d(TAG, "isNeedRefreshSToken:" + toComplete);
        if (!toComplete) {
            mTransferReconnectCount++;
            mHmcpHandler.postDelayed(() -> connectTransferServer(screenUrl), 30L);
        } else {
            //重连后先重置状态 然后获取token
            resetState();
            disconnectSocketIo(false, false, true);
            refreshStoken(0, "Transfer Socket connect lost", false);
            LogUtils.d(TAG, "refresh token");
        }
    }

    /**
     * 设置转码异常通知
     *
     * @param changeStreamStatus
     *         切换地址成功：true、失败：false
     */
    @Override
    public void setChangeStreamStatus(boolean changeStreamStatus) {
        this.isChangeStreamType = changeStreamStatus;
    }

    /**
     * 设置状态回调
     *
     * @param callback 状态回调
     */
    @Override
    public void setStreamingCallback(StreamingCallback callback) {
        this.mStreamingCallback = callback;
    }

    /**
     * 在主线程把画面冻结事件转发给上层回调
     */
    @Override
    public void onFreeze() {
        if (mStreamingCallback == null) {
            return;
        }

        // The callback is read again inside the runnable because it can be replaced or cleared
        // between posting and running.
        post(new Runnable() {
            @Override
            public void run() {
                StreamingCallback callback = mStreamingCallback;
                if (callback != null) {
                    callback.onFreeze();
                }
            }
        });
    }

    /** 设置键位映射模式 */
    @Override
    public boolean setButtonMappingMode(int mode) {
        // The change is refused only when the game has not started and multi-point input is
        // running. Every other combination is accepted.
        if (!isGameStart&&morePointIsRun){
            return false;
        }
        mCurrentInputMode = mode;
        LogUtils.i("setButtonMappingMode", "set button mapping mode: " + mCurrentInputMode + "success");
        return true;

    }

    /** 获取键位映射模式 */
    @Override
    public int getButtonMappingMode() {
        return mCurrentInputMode;
    }
    protected  int mCurrentInputDevice;
    /**
     * 告知上层是否拥有屏幕的操作权限
     */
    public boolean mHasOperatePermission;
    
    /**
     * 获取是否拥有操作权限
     *
     * @return boolean 是否拥有操作权限
     */
    public boolean hasOperatePermission() {
        return this.mHasOperatePermission;
    }
    /**
     * 获取游戏信息data
     *
     * @return String
     */
    @Override
    public String getQRCodeData() {
        final JSONObject object = new JSONObject();
        try {
            // The screen, resolution and input URLs are included only when the flag is set.
            if (BaseConstants.GET_QR_CODE_DATA) {
                object.put("screenShotUrl", screenUrl);
                object.put("screenResolution", screenResolution);
                object.put("inputUrl", mVInputUrl);
            }

            // -1 means the gamePad field is left out.
            int gamePadConfig = getGamePadForQRCode(mBattleMode);
            if (gamePadConfig != -1) {
                object.put("gamePad", gamePadConfig);
            }
            String url = getMetaInfoByKey("x86_virtual_device_qrcode_url");
            if (!TextUtils.isEmpty(url)) {
                object.put("virtualDeviceUrl", url);
            }
            object.put("encryption", encryption);
            // Landscape is encoded as 0. Every other orientation, including null, is encoded as 1.
            object.put("orientation", mOrientation == ScreenOrientation.LANDSCAPE ? 0 : 1);
            CountlyUtil.recordErrorEvent("getQRCodeData encryption:" + encryption);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getLocalizedMessage());
        }

        return object.toString();
    }
    protected String encryption;


 /****************************************** Screen Message manager ********************************/
    /**
     * 发送游戏中消息给application
     *
     * @param msg
     *         消息内容
     */
    public void forwardMessageToApplication(com.privilin.hmcp.beans.Message msg) {
        LogUtils.i(TAG, "forwardMessageToApplication==ack==> " + msg.ack);
        // Only ack 0 goes to the application. Any other value is an acknowledgement, and the
        // matching entry is dropped from the resend list.
        if (msg.ack == 0) {
            LogUtils.i(TAG, "notify application");
            if (!TextUtils.isEmpty(msg.payload)) {
                try {
                    JSONObject object = new JSONObject(msg.payload);
                    int status = object.optInt("status", 0);
                    // While the multi-gamepad switch is on, payloads with status 200 or 400 are
                    // not forwarded to the listener at all. A payload that is not valid JSON is
                    // still forwarded.
                    if (MultiGamePadManager.isMultiGamePadSwitchOn() && (200 == status || 400 == status)) {
                        logAndReport("==slot switch is on, just callback by 71don't handle 200 & 400 message ");
                        return;
                    }
                    // Otherwise status 200 first switches the input device to 4 with extra 3, then
                    // the payload is forwarded.
                    if (200 == status) {
                        sendInputDevice(4, 3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (mListener != null) {
                mListener.onMessage(msg.payload);
            }
        } else {
            LogUtils.i(TAG, "this message is send by server, remove message from resend list");
            if (this.mMessageManager != null) {
                mMessageManager.removeSendMessage(true, msg);
            }
        }
    }


    public void sendInputDevice(int inputDevice, int extra) {
        LogUtils.d(TAG, "sendInputDevice: " + inputDevice + " mCurrentInputDevice:" + mCurrentInputDevice + " mListener != null:" + (mListener != null));
        // The device is recorded only after the listener has been told. With no listener, the same
        // device is announced again on the next call.
        if (mCurrentInputDevice != inputDevice) {
            if (mListener != null) {
                mListener.onInputDevice(inputDevice, extra);
                mCurrentInputDevice = inputDevice;
            }
        }

    }

    protected int mTransferReconnectCount;
    /*******************************************    通道改变    **********************************************************/
    private MessageType mMessageType;
    protected boolean mHasDealChannel;
    private boolean mIsNotifyConnected;



    /**
     * get the current channel type
     *
     * @return the current type
     */
    public MessageType getMessageType() {
        LogUtils.d(TAG, "mMessageType:" + mMessageType);
        return mMessageType;
    }

    /**
     * send SDK default message to application
     *
     * @param messageType
     *         the requested channel type
     */
    public void sendAccessMSG(String payload, String subChannel, String message, MessageType messageType, OnSendMessageListener listener) {
        LogUtils.d(TAG, "mMessageType:" + mMessageType + ",mIsNotifyConnected:" + mIsNotifyConnected);
        MessageType type = messageType;
        // PAY_TYPE is rerouted to TRANSFER only while the current channel is TRANSFER. All other
        // types pass unchanged.
        if (MessageType.TRANSFER == mMessageType) {
            if (MessageType.PAY_TYPE == messageType) {
                type = MessageType.TRANSFER;
            }
        }
        mMessageManager.sendMessage(payload, subChannel, message, type, listener);
    }



    /**
     * set the message channel type
     *
     * @param type
     *         the channel type
     */
    public void setMessageType(MessageType type) {
        LogUtils.d(TAG, "messageType:" + type);
        // This latches true when the type is set while the previous channel was TRANSFER. It is
        // never cleared here.
        if (!mHasDealChannel && MessageType.TRANSFER == mMessageType) {
            mHasDealChannel = true;
        }
        mMessageType = type;
    }
    protected boolean SASS_SERVER_MAINTENANCE;
    protected int curConnectState;
    protected int mPlayerState;
    protected String screenUrl;
    protected String screenResolution;
    protected String mVInputUrl;
    protected int mSeiDataReportInterval;
    protected int mSeiDataSwitch;
    protected ISeiListener mSeiListener;
    protected GlobalConfig mGlobalConfig;
    protected boolean isBackground;
    protected HmInputMappings hmInputMappings;
    protected PointCoord hmInputOpDirection;
    protected int mCurrentInputMode;
    /**
     * 屏幕当前朝向设置
     */
    protected ScreenOrientation mOrientation;
    private long mLastOperationTimestamp;

    protected StreamingCallback mStreamingCallback;
    public static boolean IS_X86_GAME;
   
    protected  Bitmap mScreenShotBitmap;
    
    public JSONObject object;

    protected boolean isChangeStreamType;
    
    /** 请求存档列表是否超时 */
    protected boolean isRequestImageListTimeout;
    protected boolean morePointIsRun;
    protected Handler mHmcpHandler;
    private IWebSocket mWebSocketManager;


    @Override
    public void contronPlay(Control parameter, OnContronListener listener) {
        // Orientation, record source and the switch-controller reset are applied before
        // connecting, so the session starts with them.
        setOrientationInit(parameter.orientation);
        RecordHelper.getsInstance().setSource(parameter.source);
        SwitchControllerManager.getInstance().reset();

        contronPlay(parameter.cid, parameter.pinCode,
                parameter.accessKeyID, parameter.isIPV6,
                parameter.clientISP , parameter.clientProvince ,
                parameter.clientCity, listener);

    }


    @Override
    public void onScreenShot(Bitmap bitmap) {

        // The latch is counted down before any check, so a waiting thread is released even when
        // the bitmap is null, recycled or too large to copy.
        if (this.screenShotCompletionLatch != null) {
            this.screenShotCompletionLatch.countDown();
        }

        if (bitmap == null || bitmap.isRecycled()) {
            final String errorMsg = "ScreenShot->get capture failed, cause bitmap is null";
            LogUtils.d(TAG, errorMsg);
            return;
        }

        LogUtils.d(TAG, "ScreenShot->get capture frame success");
        // The memory check runs before the old bitmap is freed, so a refused capture leaves the
        // previous screenshot in place.
        if (!isAllowAllocate(bitmap.getByteCount())) {
            LogUtils.d(TAG, "ScreenShot->not enough memory to allocate for bitmap");
            return;
        }

        // free old bitmap
        if (mScreenShotBitmap != null) {
            // The lock is taken on the old bitmap object, and the field is cleared inside it.
            synchronized (mScreenShotBitmap) {
                if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
                    mScreenShotBitmap.recycle();
                }
                mScreenShotBitmap = null;
            }
        }

        // set new one
        synchronized (bitmap) {
            if (!bitmap.isRecycled()) {
                // A copy with the same config and mutability is stored, so mScreenShotBitmap is a
                // separate instance from the one passed in.
                mScreenShotBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
            }
        }
    }

    @Override
    public void onScreenShotFailed(String errorMsg) {
        LogUtils.d(TAG, "ScreenShot->get capture frame failed: " + errorMsg);
        if (this.screenShotCompletionLatch != null) {
            this.screenShotCompletionLatch.countDown();
        }
    }

    protected CountDownLatch screenShotCompletionLatch;
    public boolean isGameStart;

    @Override
    public void setAudioRecordCallback(AudioRecordSourceCallback callback) {
        RecordHelper.getsInstance().setAudioRecordCallback(callback);
    }

    /*****************************************  msg message *****************************************/


    /**
     * 向binder端发送重置输入timer
     *
     * @param isSuccess
     */
    @Override
    public int resetInputTimer(boolean isSuccess) {
        LogUtils.i(TAG, "====resetInputTimer=====" + isSuccess);
        boolean sendText = false;
        if (IS_X86_GAME) {
            // On x86 the payload always carries 1, whatever isSuccess is.
            sendText = sendEvent(ProtoBufUtil.getResetInputTimerData(1));
        } else {
            if (null != mWebSocketManager) {
                mWebSocketManager.sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, "resetInputTimer", isSuccess);
                sendText = true;
            }
        }
        // This returns 1 when a message was handed off and 0 when there is no socket. The
        // timestamp moves only when isSuccess is true.
        if (sendText) {
            if (isSuccess) {
                mLastOperationTimestamp = System.currentTimeMillis();
            }
            return 1;
        }
        return 0;
    }


    /**
     * 向binder端发送重置输入timer
     *
     */
    @Override
    public int resetInputTimer() {
        LogUtils.i(TAG, "====resetInputTimer=====");
       // Same as resetInputTimer(true).
       return resetInputTimer(true);
    }

}
