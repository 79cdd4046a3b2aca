package com.privilin.hmcp.widgets.inner;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import androidx.core.content.ContextCompat;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.BaseMessageBean;
import com.privilin.hmcp.beans.CommonPayload;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportSaasWSMessage;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.VirtualGamePadCacheBean;
import com.privilin.hmcp.beans.VirtualGamePadPullPayResult;
import com.privilin.hmcp.beans.report.ReportVirtualGamePadPayPullResult;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.ConfigureManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.MultiGamePadManager;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.business.VideoViewDelayReportManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.dns.DnsManager;
import com.privilin.hmcp.enums.ExitQueueInBGCancelType;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.pc.HmInputDeviceManager;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.CountDownUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.FrameDataProxy;
import com.privilin.hmcp.utils.GameActionUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.widgets.CountDownTimer;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;

import org.hmwebrtc.HmDataReportToSaasSdk;
import org.hmwebrtc.SeiDataReportEvent;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.audio.HmAudioManager;
import org.webrtc.haima.listeners.HmPermissionCallback;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * 云游戏播放view
 */
public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView
        implements HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent
        , ScreenShotManager.IScreenShotCallback, HmPermissionHandler, StreamingCallback {

    private static final String TAG;
    protected FrameDataProxy mFrameDataProxy;
    /**
     * 记录奥当前播放的视频状态
     */
    protected int mPlayerState;
    protected SwitchStreamTypeData switchStreamTypeData;
    protected HashMap<String, HmPermissionCallback> mPermissionCBs;
    protected ISeiListener mSeiListener;
    protected HmDataReportToSaasSdk mSeiReportMgr;


    /**
     * A null or empty message falls back to defaultMessage.
     */
    public String chooseMsg(final String message, final String defaultMessage) {
        if (TextUtils.isEmpty(message)) {
            return defaultMessage;
        } else {
            return message;
        }
    }


    /**
     * 获取排队时实时数据
     *
     * @param info
     * @return 应该显示的提示文案
     */
    public String getIntervalTimePrompt(CommonPayload info, String msg) {
        // Returns an empty string when info or its data is null. A non-empty msg replaces the meta
        // template. With a total count and a time, the count is substituted before the time, e.g.
        // 12 then timeStr.
        String prompt = "";
        if (info != null && info.data != null) {
            if (info.data.waitTotalNum == 0) {
                if (!TextUtils.isEmpty(info.data.timeStr)) {
                    prompt = chooseMsg(msg, getMetaInfoByKey("prompt_wait_man_time", String.valueOf(info.data.index)));
                    prompt = StringUtils.replaceString(prompt, info.data.timeStr);
                } else {
                    prompt = chooseMsg(msg, getMetaInfoByKey("prompt_wait_message", String.valueOf(info.data.index)));
                }
            } else {
                if (!TextUtils.isEmpty(info.data.timeStr)) {
                    prompt = chooseMsg(msg, getMetaInfoByKey("prompt_wait_man_time_total_num", String.valueOf(info.data.index)));
                    prompt = StringUtils.replaceString(prompt, String.valueOf(info.data.waitTotalNum));
                    prompt = StringUtils.replaceString(prompt, info.data.timeStr);
                } else {
                    prompt = chooseMsg(msg, getMetaInfoByKey("prompt_wait_message_total_num", String.valueOf(info.data.index)));
                    prompt = StringUtils.replaceString(prompt, String.valueOf(info.data.waitTotalNum));
                }
            }
        }
        return prompt;
    }

    /**
     * get queue prompt
     *
     * @param info
     * @return
     */
    public String getQueuePrompt(CommonPayload info) {
        // Picks the template with a total count only when waitTotalNum is not 0. Returns an empty
        // string when info or its data is null.
        String prompt = "";
        if (info != null && info.data != null) {
            if (info.data.waitTotalNum == 0) {
                prompt = getMetaInfoByKey("toast_wait_choose", "" + info.data.index);
            } else {
                prompt = getMetaInfoByKey("toast_wait_choose_total_num", "" + info.data.index);
                prompt = StringUtils.replaceString(prompt, String.valueOf(info.data.waitTotalNum));
            }
        }
        return prompt;
    }


    @Override
    public boolean request(String permission, HmPermissionCallback callback) {
        if (callback == null) {
            LogUtils.e(TAG, "HmPermissionCallback is null");
            return false;
        }
        callback.handlePermissionResult(false);
        LogUtils.e(TAG, "permission is refuse, cause TV is not support");
        return false;
    }

    private CacheUtil.Listener mCacheListener;

    protected ArrayBlockingQueue<String> mPermissionQueue;

    /**
     * Only the first pending permission is passed to the listener right away; later ones wait in
     * the queue until handlePermissionResult reports on the one before. A permission already in
     * the queue is not added again. If the queue is at capacity, add throws IllegalStateException.
     */
    public void requestPermission(String permission) {
        if (mListener != null) {
            CountlyUtil.recordEvent("12278", permission);
            if (mPermissionQueue.isEmpty()) {
                mListener.onPermissionNotGranted(permission);
                mPermissionQueue.add(permission);
            } else {
                if (!mPermissionQueue.contains(permission)) {
                    mPermissionQueue.add(permission);
                } else {
                    LogUtils.e(TAG, "contains permission already");
                }
            }
        } else {
            LogUtils.e(TAG, "playerListener is empty");
            CountlyUtil.recordEvent("12200", "playerListener is empty");
        }
    }

    /**
     * Returns the ConnectivityManager type of the active network, or -1 when none is available. It
     * also keeps isNetworkOk in step.
     */
    public int getCurrentNetType() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            isNetworkOk = true;
            return info.getType();
        } else {
            isNetworkOk = false;
            return -1;
        }
    }


    public void rePlay() {
        LogUtils.e(TAG, "===rePlay ====");
        // A second request is not started while the previous cloud-service request still has no
        // response.
        if (mRequestManager != null && mRequestManager.isGetCloudServiceRequestV2Requesting()) {
            LogUtils.d(TAG, "replay cancel because last 211 not response");
            return;
        }
        // This check also updates isNetworkOk. With no active network the error is reported and
        // nothing is reset.
        if (getCurrentNetType() < 0) {
            ErrorInfo errorInfo = new ErrorInfo().put("errorCode", "100099011").put("errorMessage",
                    getResources().getString(R.string.privilin_hmcp_net_error));
            callbackHmcpError(errorInfo, 6);
            return;
        }
        if (TextUtils.isEmpty(mAppName)) {
            LogUtils.e(TAG, "===rePlay mAppName==null ==");
            return;
        }
        if (getWebSocketManager() != null) {
            LogUtils.e(TAG, "===rePlay mWebSocketManager====" + getWebSocketManager().isConnect
                    (BaseWebSocketManager.WebSocketType.TYPE_ACCESS) + ":" + getWebSocketManager()
                    .isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE) + ":" +
                    getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType
                            .TYPE_INSTANCE_WS_SERVER));
            // State is reset and all sockets are dropped before a new cloud service is requested.
            // When this side holds control, access is reconnected. Otherwise the cloud service is
            // requested again.
            resetState();
            mPlayerState = 0;
            isNeedShowSwitchSuccess = false;
            disconnectSocketIo(true, true, true);
            if (mRequestManager != null) {
                if (isGetContron) {
                    getWebSocketManager().disconnect2Access();
                    mRequestManager.getCloudService(0, 1);
                    mRequestManager.connect2Access(1, false);
                } else {
                    mRequestManager.getReCloudServiceRequestV2();
                }
            }
        }
    }

    public void handleMessageVirtualGamePAD(com.privilin.hmcp.beans.Message message) {
        LogUtils.d(TAG, "message:" + message);
        BaseWebSocketManager.WebSocketType type = BaseWebSocketManager.WebSocketType
                .TYPE_ACCESS;
        // The key is the socket type, message type and mid, e.g. "TYPE_ACCESS:<type>:<mid>". The
        // pay-pull ack (ack 1) and the later result (ack 0) for the same message build the same
        // key, so the result can find the cached listener.
        String key = String.format("%s:%s:%s", type, message.type, message.mid);
        // ack 0 is a message sent by the other side. ack 1 confirms a message this side sent.
        if (message.ack == 0) {
            CountlyUtil.recordEvent("14201", JsonUtil.toJsonString(new ReportSaasWSMessage("" + message.type, "", JsonUtil.toJsonString(message))));
            String isSupportPullUpWxPay = ConfigureManager.getInstance().getSupportPullUpWXPayForVirtualGamePad();
            // Unless the configuration value is exactly "1", the message is dropped here, and even
            // normal messages are not forwarded.
            if(!"1".equals(isSupportPullUpWxPay)){
                LogUtils.d(TAG, "virtual game pad message unsupported");
                CountlyUtil.recordEvent("14204", JsonUtil.toJsonString(new ReportBaseError(message.mid,"virtual game pad message unsupported")));

                return;
            }
            LogUtils.d(TAG, "this message is send by other, remove message from resend list");
            if (Utils.checkIsVirtualGamePadPullPayMessage(message.payload)) {
                VirtualGamePadCacheBean bean = (VirtualGamePadCacheBean) CacheUtil.remove(key);
                BaseMessageBean baseMessageBean = JsonUtil.parseObject(message.payload, BaseMessageBean.class);
                VirtualGamePadPullPayResult result = JsonUtil.parseObject(baseMessageBean.getData(), VirtualGamePadPullPayResult.class);
                boolean isSuccess = false;
                String failMessage = "";
                // If the result can't be parsed, it counts as a failure with an empty message.
                // Only code "200" counts as success.
                if (result != null) {
                    isSuccess = "200".equals(result.code);
                    failMessage = result.msg;
                }
                if (bean != null && bean.getListener() != null) {
                    if (mHandler != null) {
                        boolean finalIsSuccess = isSuccess;
                        // The listener is called on mHandler's thread. No call is made if the
                        // handler is gone.
                        mHandler.post(() -> bean.getListener().result(finalIsSuccess, message.mid));
                    }
                }
                CountlyUtil.recordEvent(isSuccess ? "14202" : "14203", JsonUtil.toJsonString(new ReportVirtualGamePadPayPullResult(message.mid,failMessage)));
                return;
            }
            forwardMessageToApplication(message);
        } else if (1 == message.ack) {
            boolean isPullUpWxPaySendingSuccess = "200".equals(message.code);
            if (Utils.checkIsVirtualGamePadPullPayMessage(message.payload)) {
                // The send listener is taken out of the resend list only when the send is
                // acknowledged with "200". It waits in CacheUtil under the shared key, with a
                // lifetime value of 100 * 60 = 6000, until the pay result arrives. On any other
                // code nothing is cached and the message stays in the resend list.
                if (isPullUpWxPaySendingSuccess) {
                    if (mMessageManager != null) {
                        OnSendMessageListener listener = mMessageManager.removeSendMessage(message);
                        String sendKey = String.format("%s:%s", type.name(), message.type);
                        VirtualGamePadCacheBean virtualGamePadCacheBean = new VirtualGamePadCacheBean();
                        virtualGamePadCacheBean.setMessage(message);
                        virtualGamePadCacheBean.setListener(listener);
                        CacheUtil.put(key, virtualGamePadCacheBean, 100 * 60L, sendKey, mCacheListener);
                    } else {
                        LogUtils.e(TAG, "mMessageManager is null");
                    }
                }
                return;
            }
            if (mMessageManager != null) {
                mMessageManager.removeSendMessage(true, message);
            }
        }
    }


    @Override
    public void loadSwitchStreamTypeData(SwitchStreamTypeData data) {
        // 更新当前云服务状态
        curCloudServiceState = 2;
        switchStreamTypeData = data;
        if (data != null) {
            setExtParam(data.extParam);
            Utils.switchStreamTypeResultCallback(data.getStreamType(), data.switchCode, true,
                    data.mOnSwitchStreamTypeListener, null);
            // The play info is synced only when both sides have one.
            if (data.cloudPlayInfo != null && getCloudPlayInfo() != null) {
                getCloudPlayInfo().syncStatus(data.cloudPlayInfo);
            }
        }
    }

    /**
     * 用于X86架构的权限控制
     * @param permissionName
     * @param isAllowed
     */
    @Override
    public void handlePermissionResult(String permissionName, boolean isAllowed) {
        if (getGameArchitectureType() == GameArchitectureType.X86) {
            if (!TextUtils.isEmpty(permissionName)) {
                CountlyUtil.recordEvent("12279"
                        , permissionName + ";" + (ContextCompat.checkSelfPermission(getContext(),
                                permissionName) == PackageManager.PERMISSION_GRANTED));
            }

            // 录音权限
            if (Manifest.permission.RECORD_AUDIO.equals(permissionName)) {
                if (GameActionUtil.isRecordPermissionAllowed(mContext)) {
                    HmAudioManager.getInstance().startRecord();
                } else {
                    LogUtils.d(TAG, "RECORD_AUDIO isNotGranted");
                }

            }

            // 处理权限列表
            mPermissionQueue.remove(permissionName);
            // poll takes the next waiting permission out of the queue before it is passed to the
            // listener. An empty queue gives null, and the listener is then not called.
            String permissionStr = mPermissionQueue.poll();
            if (!TextUtils.isEmpty(permissionStr)) {
                if (mListener != null) {
                    mListener.onPermissionNotGranted(permissionStr);
                } else {
                    LogUtils.e(TAG, "mListener is null");
                    CountlyUtil.recordEvent("12200", "mListener is null");
                }
            }

        }

        // This part runs on every architecture. Each stored callback fires at most once and is
        // then dropped. A second result for the same name only logs.
        synchronized (mPermissionCBs) {
            HmPermissionCallback callback = mPermissionCBs.get(permissionName);
            if (callback != null) {
                callback.handlePermissionResult(isAllowed);
                mPermissionCBs.remove(permissionName);
            } else {
                Log.e(TAG, "Permission of " + permissionName + " callback is null.");
            }
        }
    }
    protected volatile VideoViewDelayReportManager videoViewDelayReportManager;
    protected TransferHelper mTransferHelper;

    protected boolean isNeedShowSwitchSuccess;
    protected int curCloudServiceState;
    protected boolean isNetworkOk;
    protected Bitmap mLastCapture;
    protected StreamingCallback mStreamingCallback;
    protected boolean isOperationStreamUrlReceived;
    protected boolean isOperationStreamUrlPreReceived;
    protected boolean isGetContron;
    protected OnCloudImageListListener mCloudImageListListener;
    protected String mAppName;
    /**
     * 是否拿到过过云服务
     */
    protected boolean isGetCloudServiceSuccess;

    public void reconnectAccess(String recordReson) {
        // Only the first access failure after IPv4-first use, with IPv6 not used, reconnects at
        // once. Clearing the flag means every later failure goes through the 2-second timer.
        if (DnsManager.mIsIpv4FirstUse && !DnsManager.mIsUsedIpv6) {
            LogUtils.e(TAG, "OperationStream===reconnectAccess immediately====");
            DnsManager.mIsIpv4FirstUse = false;
            CountlyUtil.recordErrorEventRaw("access ipv6 fail,IVP4 first reconnect,no delay");
            beginReconnect();
        } else {
            LogUtils.e(TAG, "===reconnectAccess after2s====");
            startTimer(2000L, 2000L, 1, recordReson);
        }
    }

    public void beginReconnect() {
        // State 5 is game over, and no reconnect is made after it.
        if (mPlayerState == 5) {
            LogUtils.e(TAG, "===game over no ReconnectAccess ====");
        } else {
            LogUtils.e(TAG, "===ReconnectAccess  run====");
            // A connect state of 5 is kept. Any other state is reset to 0 before reconnecting.
            if (curConnectState != 5) {
                curConnectState = 0;
            }
            // Reconnection passes 1 only after a cloud service has been obtained once, and 0 on
            // the first connect.
            boolean retry = (isGetCloudServiceSuccess == true) ? true : false;
            mWsReconnectCount++;
            if (mRequestManager != null) {
                mRequestManager.connect2Access(retry ? 1 : 0, true);
            }
        }
    }

    /**
     * reconnect/token time
     */
    public void startTimer(long millisInFuture, long countDownInterval, int type, String recordReson) {
        // Each type keeps one timer: 0 refreshes the token, 1 reconnects access, 2 is the timeout,
        // and 3 waits for the operation stream. The old timer of the same type is cancelled first,
        // so only one of each runs. Other types are ignored, and recordReson is used only by type
        // 2.
        switch (type) {
            case 0:
                cancelTimer(mRefreshStokenTask);
                mRefreshStokenTask = new RefreshStokenTask(millisInFuture, countDownInterval);
                mRefreshStokenTask.start();
                break;
            case 1:
                cancelTimer(mReconnectAccess);
                mReconnectAccess = new ReconnectAccess(millisInFuture, countDownInterval);
                mReconnectAccess.start();
                break;
            case 2:
                cancelTimer(mTimeOutTask);
                mTimeOutTask = new TimeOutTask(millisInFuture, countDownInterval, recordReson);
                mTimeOutTask.start();
                break;
            case 3:
                cancelTimer(mWaitOperationFive);
                mWaitOperationFive = new WaitOperationFive(millisInFuture,
                        countDownInterval);
                mWaitOperationFive.start();
                break;
        }
    }

    public void cancelTimer(CountDownTimer countDownTimer) {
        if (countDownTimer == null) {
            return;
        }
        // Cancelling the wait-for-stream timer also clears both stream-URL flags. This happens
        // even when startTimer replaces it with a new one.
        if (countDownTimer instanceof WaitOperationFive) {
            isOperationStreamUrlReceived = false;
            isOperationStreamUrlPreReceived = false;
        }
        countDownTimer.cancel();
    }

    public boolean isPlaying() {
        return mPlayerState == 3;
    }


    @Override
    public void relaunchGame(OnRelaunchGameListener listener) {
        recordLifeCycleEvent("relaunchGame");
        if (mRequestManager == null || TextUtils.isEmpty(mRequestManager.getCloudId())) {
            LogUtils.e(TAG, "relaunchGame(), mRequestManager is null or mRequestManager" +
                    ".getCloudId()=null");
            return;
        }
        // Relaunch needs a cloud id and a state of playing (3). Otherwise it only logs, and the
        // listener is never called.
        if (!isPlaying()) {
            LogUtils.e(TAG, "relaunchGame failed! playState not playing");
            return;
        }

        mRequestManager.relaunchGame(listener);
    }

    /**
     * release video view resource
     */
    @Override
    public void onDestroy() {
        cancelExitQueueInBGTimer(ExitQueueInBGCancelType.ACTIVITY_FINISH);

        // Bitmaps are recycled only once and then set to null, so a second onDestroy skips them.
        if (mLastCapture != null && !mLastCapture.isRecycled()) {
            mLastCapture.recycle();
            mLastCapture = null;
        }

        if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
            mScreenShotBitmap.recycle();
            mScreenShotBitmap = null;
        }

        // handler clear by msg and callback
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mTransferHelper != null) {
            mTransferHelper.release();
            mTransferHelper = null;
        }
        if (mFrameDataProxy != null) {
            mFrameDataProxy.setHmFrameCallback(null);
            mFrameDataProxy.reset();
        }
        HmInputDeviceManager.clearGamePadsStatus();
        HmRtcAdapter.setCountlyEventRecorderCallback(null);
        if (mSeiReportMgr != null) {
            mSeiReportMgr.initInstance(false, 0, null);
        }
        if (videoViewDelayReportManager != null) {
            videoViewDelayReportManager.stopCollectionReport();
            videoViewDelayReportManager = null;
        }

        mSeiListener = null;
        mStreamingCallback = null;
        mCloudOperationListener = null;
        mCloudImageListListener = null;

        // These static managers are released for the whole process, not just for this view.
        MultiGamePadManager.getInstance().release();
        DnsManager.getInstance().release();
        HmcpManager.release();
        CloudFileManager.release();
        PingManager.getInstance().release();
        HmcpRequestManager.release();

        CountDownUtil.cancelAll();
        ScreenShotManager.release();
        if (mContext != null) {
            mContext = null;
        }
    }

    public class WaitOperationFive extends CountDownTimer {

        public WaitOperationFive(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (mPlayerState == 5) {
                LogUtils.e(TAG, "=OperationStream===game over no WaitOperationFive ====");
            } else {
                // When the stream wait runs out and this side does not hold control, the cloud
                // service is requested again, unless the game is over.
                if (!isGetContron) {
                    LogUtils.e(TAG, "=OperationStream=WaitOperationFive time out, reapply 211");
                    mRequestManager.getReCloudServiceRequestV2();
                }
            }
        }
    }

    public class ReconnectAccess extends CountDownTimer {
        /**
         * 链接webSocket timer
         */
        public ReconnectAccess(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (mPlayerState == 5) {
                LogUtils.e(TAG, "===game over no ReconnectAccess ====");
            } else {
                LogUtils.e(TAG, "===ReconnectAccess  run====");
                if (curConnectState != 5) {
                    curConnectState = 0;
                }
                // Same reconnect rule as beginReconnect: 1 once a cloud service was obtained,
                // otherwise 0.
                boolean retry = (isGetCloudServiceSuccess == true) ? true : false;
                mWsReconnectCount++;
                if (mRequestManager != null) {
                    mRequestManager.connect2Access(retry ? 1 : 0, true);
                }
            }
        }
    }

    protected ReconnectAccess mReconnectAccess;
    protected CloudOperationListener mCloudOperationListener;
    protected TimeOutTask mTimeOutTask;
    protected RefreshStokenTask mRefreshStokenTask;
    protected WaitOperationFive mWaitOperationFive;
    protected int mWsReconnectCount;
    protected Bitmap mScreenShotBitmap;
    protected int curConnectState;
    protected Handler mHandler;
}
