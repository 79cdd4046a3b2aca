package com.privilin.hmcp.widgets.inner;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.MiscWsMessage;
import com.privilin.hmcp.beans.RecordCmdResult;
import com.privilin.hmcp.beans.ResponseWsMessage;
import com.privilin.hmcp.beans.WsUploadDownloadBean;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.VideoViewDelayReportManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.IUpDownloadListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.Source;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.rtc.widgets.IRenderView;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.ImageUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.PermissionUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.hmwebrtc.SeiDataReportEvent;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base video view that handles misc web-socket messages, in-game audio recording commands, the
 * pause screenshot cover, delay reporting and single-file cloud upload.
 */
public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView implements HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, StreamingCallback {

    private static final String TAG = AbsIjkVideoView.class.getSimpleName();
    public static boolean IS_X86_GAME = false;

    protected Handler mHandler;
    protected RecordCmdResult mRecordResult;
    protected CloudFileManager mCloudFileManager;
    private IWebSocket mWebSocketManager;
    protected String mAppName;
    protected int mPlayerState;
    protected ImageView screenCover;
    protected Bitmap mScreenShotBitmap;
    protected ScreenShotManager.ScreenShotConfig mScreenShotConfig;
    protected ScreenShotManager mScreenShotManager;
    protected volatile VideoViewDelayReportManager videoViewDelayReportManager;
    protected int currentNetType;
    protected boolean isNetworkOk;
    protected boolean isBackground;
    protected String mCloudId;
    protected CloudOperationListener mCloudOperationListener;
    protected int curConnectState;
    protected int curCloudServiceState;
    protected boolean closeStream;
    protected int mRefreshStokenCount;
    protected ScreenOrientation mOrientation;
    protected int mInstanceReconnectCount;
    protected int mInstanceWsReconnectCount;
    protected int mTransferReconnectCount;
    protected GlobalConfig mGlobalConfig;
    protected CountDownLatch screenShotCompletionLatch;
    protected boolean hasWakeLockPermission;
    private Map<String, Object> jsonMap;
    private long webSocketUrlTimeStamp;


    /**
     * Returns true only when a "misc" message reached the listener. Empty or non-object input,
     * other types, a null listener, response acks and parse errors all return false; exceptions
     * are only logged.
     */
    public boolean handleWSMsg(String content) {
        boolean ret = false;
        if (TextUtils.isEmpty(content) || !JsonUtil.isJsonObject(content)) {
            return ret;
        }
        try {
            WsUploadDownloadBean clientBean = JSON.parseObject(content, WsUploadDownloadBean.class);
            if (clientBean == null || !TextUtils.equals(clientBean.type, "misc")) {
                return ret;
            }
            BaseWsMessage baseWsMessage = parseData(content);
            if (baseWsMessage == null || mListener == null) {
                return ret;
            }
            // Acks for messages this side sent. Intent and misc acks drop the pending message by
            // mid, and clipboard acks cancel its timer. Other response types are ignored.
            if (baseWsMessage instanceof ResponseWsMessage && mWsMessageManager != null) {
                // 顺便删除已经接收到回应的消息
                if ("intent".equals(baseWsMessage.type) || "misc".equals(baseWsMessage.type)) {
                    mWsMessageManager.removeSendWsMessage(true, baseWsMessage.mid);
                } else if ("clipboard".equals(baseWsMessage.type)) {
                    mWsMessageManager.cancelCountDownTimer(true, baseWsMessage.mid);
                }
            } else if (baseWsMessage instanceof MiscWsMessage) {
                MiscWsMessage miscMessge = (MiscWsMessage) baseWsMessage;
                // The receipt is sent back to the server before the data is handed to the
                // listener. The payload is cast to String.
                mWsMessageManager.notifyResponse(mRequestManager.getCloudId(), mRequestManager.getAccessKeyId(), baseWsMessage.mid, "misc received", "misc");
                mListener.onMiscResponse((String)miscMessge.data);
                ret = true;
            }
        } catch (Exception exception) {
            LogUtils.e(TAG, exception);
        }
        return ret;
    }

//  录屏音，解析游戏内发送回来的数据
    public void parseRecordMessage(String result) {
        if (isBackground) {
            LogUtils.d(TAG, "Audio-Record: parse record cmd no handle, cause isBackground. cmd: " + result);
            return;
        }
        LogUtils.e(TAG, "Audio-Record: parse record cmd: " + result);
        if (!TextUtils.isEmpty(result) && result.contains("cmd")) {
            // Each match runs from a '{' to the first '}' after it. So "{"cmd":0}{"cmd":1,...}"
            // yields two objects, handled in order.
            String pat = "\\{([^}])*\\}";
            Pattern pattern = Pattern.compile(pat);
            Matcher matcher = pattern.matcher(result);
            while (matcher.find()) {
                try {
                    RecordCmdResult message = JSON.parseObject(matcher.group(), RecordCmdResult.class);
                    // The cmd checks are independent. 0 enables recording, 1 starts it, 2 stops it
                    // and 3 reports an error and disables recording.
                    if (message.getCmd() == 0) {
                        CountlyUtil.recordEvent("13201");
                        RecordHelper.getsInstance().setEnable(true);
                    }
                    if (message.getCmd() == 1) {
                        CountlyUtil.recordEvent("13203", RecordHelper.getsInstance().getSource().name() + "," + message.getParameter());
                        // Kept so startRecord() can replay this command once audio permission is
                        // granted.
                        mRecordResult = message;
                        if (RecordHelper.getsInstance().isPermissionAllowed(getContext())) {
                            startRecord(message);
                        } else if (null != mListener) {
                            mListener.onPermissionNotGranted(Manifest.permission.RECORD_AUDIO);
                        }
                    }
                    if (message.getCmd() == 2) {
                        CountlyUtil.recordEvent("13207");
                        RecordHelper.getsInstance().stop(true);
                    }
                    if (message.getCmd() == 3) {
                        CountlyUtil.recordEvent("13202", message.getMsg());
                        LogUtils.e(TAG, "====RecordMessage Err=====" + message.getMsg());
                        RecordHelper.getsInstance().setEnable(false);
                    }
                } catch (com.alibaba.fastjson.JSONException parseException) {
                    CountlyUtil.recordErrorEvent("parseRecordMessage err: " + result);
                }
            }
        }
    }

    /**
     * Replays the last cmd 1 message. It does nothing if none was received or it has no
     * parameters.
     */
    @Override
    public void startRecord() {
        if (mRecordResult != null && mRecordResult.getParm() != null) {
            startRecord(mRecordResult);
        }
    }

    /**
     * Starts the recorder with the command's parameters. Each PCM chunk it delivers is forwarded
     * over the web-socket.
     */
    private void startRecord(RecordCmdResult message) {
        RecordHelper.getsInstance().start(message.getParm());
        RecordHelper.getsInstance().setRecordDataListener(new RecordHelper.RecordDataListener() {
            @Override
            public void onData(byte[] pcmData) {
                sendWsMessageRecord(pcmData);
            }
        });
    }

    /**
     * Wraps text as {"message": text}. The shared map is cleared first, so the result holds only
     * that one key.
     */
    public String getMessage(String message) {
        jsonMap.clear();
        jsonMap.put("message", message);
        return JsonUtil.getJsonObj(jsonMap).toString();
    }

    /**
     * Resets the static IS_X86_GAME flag, which is shared by every instance.
     */
    private void init(Context context) {
        IS_X86_GAME = false;
        mCloudFileManager = CloudFileManager.getInstance();
        mCloudFileManager.setContext(context);
        mHandler = new Handler();
        mScreenShotConfig = new ScreenShotManager.ScreenShotConfig();
        mScreenShotManager = ScreenShotManager.getInstance();
        hasWakeLockPermission = PermissionUtil.checkSelfPermission(getContext(), Manifest.permission.WAKE_LOCK);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the view size is reported only once, after the
                // first layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String msg = "HmcpVideoView size: measuredWidth=" + getMeasuredWidth() + ", measuredHeight=" + getMeasuredHeight() + ", width=" + getWidth() + ", height=" + getHeight();
                CountlyUtil.recordEvent("13420", msg);
                LogUtils.d(TAG, msg);
            }
        });
    }

    /**
     * Returns true once the web-socket URL is older than REFRESH_STOKEN_VALID_TIME seconds; a
     * constant of 600 gives 600000 ms. An unset stamp of 0 or -1 also counts as expired. Otherwise
     * reason picks a retry counter to check against WS_RETRY_MAX_TIMES. Any reason other than 0, 1
     * or 2 returns false.
     */
    public boolean isNeedRefreshStoken(int reason) {
        long nowTimeStamp = System.currentTimeMillis();
        long disTime = nowTimeStamp - webSocketUrlTimeStamp;
        long validTime = BaseConstants.REFRESH_STOKEN_VALID_TIME * 1000;
        if(disTime > validTime){
            return true;
        }else {
            switch (reason) {
                case 0:
                    return mInstanceReconnectCount >= BaseConstants.WS_RETRY_MAX_TIMES;

                case 1:
                    return mInstanceWsReconnectCount >= BaseConstants.WS_RETRY_MAX_TIMES;

                case 2:
                    return mTransferReconnectCount >= BaseConstants.WS_RETRY_MAX_TIMES;

                default:
                    break;
            }
        }

        return false;
    }

    /**
     * debugBundle must be non-null. A GAME_BID entry overrides the access key and channel id, and
     * a missing channel id becomes "". Without one, a non-empty registered key is used. Otherwise
     * nothing changes.
     */
    public void parseDebugConfig(Bundle debugBundle) {
        if (debugBundle.containsKey(HmcpManager.GAME_BID)) {
            CountlyUtil.mAccessKey = debugBundle.getString(HmcpManager.GAME_BID, "");
            CountlyUtil.mChannelId = debugBundle.getString(HmcpManager.CHANNEL_ID, "");
        } else if (!TextUtils.isEmpty(CountlyUtil.mRegisterAccessKey)) {
            CountlyUtil.mAccessKey = CountlyUtil.mRegisterAccessKey;
        }
    }

    public void recordLifeCycleEvent(String lifeCycle) {
        CountlyUtil.recordEvent("12301", lifeCycle + " ; " + currentStatusInfo());
    }

    /**
     * Snapshot of connection and player state appended to lifecycle events. Managers appear
     * through their toString.
     */
    @Override
    public String currentStatusInfo() {
        StringBuffer currentinfo = new StringBuffer();
        currentinfo.append("mCloudId = ").append(mCloudId).append(";")
                .append(" isBackground = ").append(isBackground).append(";")
                .append(" isNetworkOk = ").append(isNetworkOk).append(";")
                .append(" currentNetType = ").append(currentNetType).append(";")
                .append(" closeStream = ").append(closeStream).append(";")
                .append(" mPlayerState = ").append(mPlayerState).append(";")
                .append(" curConnectState = ").append(curConnectState).append(";")
                .append(" curCloudServiceState = ").append(curCloudServiceState).append(";")
                .append(" mRefreshStokenCount = ").append(mRefreshStokenCount).append(";")
                .append(" mAppName = ").append(mAppName).append(";")
                .append(" mWebSocketManager = ").append(mWebSocketManager).append(";")
                .append(" mRequestManager = ").append(mRequestManager).append(";")
                .append(" mMessageManager = ").append(mMessageManager).append(";")
                .append(" mWsMessageManager = ").append(mWsMessageManager).append("; ");

        return currentinfo.toString();
    }

    public void stopRomRecord() {
        stopRomRecord(Source.SDK);
    }

    /**
     * The server is told to stop before the local recorder stops. If the instance web-socket is
     * not connected, the stop text is dropped without notice.
     */
    public void stopRomRecord(Source source) {
        CountlyUtil.recordEvent("13210", source.name());
        LogUtils.d(TAG, "Audio-Record: stopRomRecord");
        sendWsMessageRecord("STOP_RECORD");
        RecordHelper.getsInstance().stop(false);
    }

    /**
     * A null config allows capture. While an unrecycled shot exists, no new capture starts; only
     * hideScreenShot clears it.
     */
    public void internalScreenShot() {
        if (mGlobalConfig != null && !mGlobalConfig.getPauseCaptureEnable()) {
            LogUtils.d(TAG, "ScreenShot cannot work by pauseCaptureEnable");
            return;
        }

        if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
            // 上次截屏在显示中
            LogUtils.d(TAG, "ScreenShot->last screen shot is worked");
            return;
        }
        LogUtils.d(TAG, "ScreenShot->to capture frame");
        // A fresh single-count latch is set before each capture request.
        screenShotCompletionLatch = new CountDownLatch(1);
        mScreenShotManager.screenShot(this);
    }

    public void showScreenShot() {
        if (mGlobalConfig != null && !mGlobalConfig.getPauseCaptureEnable()) {
            LogUtils.d(TAG, "ScreenShot cannot work by pauseCaptureEnable");
            return;
        }

        if (mScreenShotBitmap == null) {
            LogUtils.d(TAG, "ScreenShot->nothing to show screen shot is null");
            return;
        }

        // The cover is created once and reused. It goes at index 1 when child 0 is a render view,
        // so it sits just above the video; otherwise it goes at index 0.
        if (screenCover == null) {
            View ijkTextureRenderView = getChildAt(0);
            int insertIndex;
            if (ijkTextureRenderView instanceof IRenderView || ijkTextureRenderView instanceof com.privilin.hmcp.rtmp.widgets.IRenderView){
                insertIndex = 1;
            }else {
                insertIndex = 0;
            }
            screenCover = new ImageView(getContext());
            screenCover.setTag("screen_cover");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(screenCover, insertIndex, layoutParams);
        }

        Bitmap captureBitmap = null;
        // Copied under the bitmap's lock so hideScreenShot cannot recycle it mid-copy. The cover
        // shows its own copy.
        if (mScreenShotBitmap != null) {
            synchronized (mScreenShotBitmap) {
                if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
                    captureBitmap = mScreenShotBitmap.copy(mScreenShotBitmap.getConfig(), mScreenShotBitmap.isMutable());
                }
            }
        }
        if (captureBitmap != null) {
            // The captured frame is rotated 90 degrees for portrait.
            if (mOrientation == ScreenOrientation.PORTRAIT) {
                captureBitmap = ImageUtil.adjustBitmapRotation(captureBitmap, 90);
            }
            screenCover.setImageBitmap(captureBitmap);
            screenCover.setVisibility(View.VISIBLE);
            LogUtils.d(TAG, "ScreenShot->show screen shot");
        } else {
            LogUtils.d(TAG, "ScreenShot->screen shot bitmap is null or recycled when set to show");
        }
    }

    public void hideScreenShot() {
        if (screenCover == null) {
            LogUtils.d(TAG, "ScreenShot->screenCover is null when hide screen shot");
            return;
        }

        LogUtils.d(TAG, "ScreenShot->hide screen shot");
        // The cover's copy and the shared shot are recycled separately. Nulling the shared shot
        // lets internalScreenShot capture again.
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) screenCover.getDrawable());
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        if (mScreenShotBitmap != null) {
            synchronized (mScreenShotBitmap) {
                if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
                    mScreenShotBitmap.recycle();
                }
                mScreenShotBitmap = null;
            }
        }
        screenCover.setVisibility(View.GONE);
    }

    /**
     * An existing manager is reused. mGlobalConfig must be set before this call.
     */
    public void startReportClockDiffLatency() {
        if (videoViewDelayReportManager == null) {
            videoViewDelayReportManager = new VideoViewDelayReportManager(this);
        }

        // -1 is passed when there is no request manager.
        int reportFrameDelayInterval = -1;
        if (mRequestManager != null) {
            reportFrameDelayInterval = mRequestManager.getReportFrameDelayInterval();
        }

        videoViewDelayReportManager.setStreamingMonitorEnable(mGlobalConfig.getStreamingMonitorEnable());
        videoViewDelayReportManager.setStreamingCallback(this);
        videoViewDelayReportManager.startCollectionReport(reportFrameDelayInterval);
    }

    public void stopReportClockDiffLatency() {
        if (videoViewDelayReportManager != null) {
            videoViewDelayReportManager.stopCollectionReport();
            // Nulled so the next start builds a fresh manager.
            videoViewDelayReportManager = null;
        }
    }


    //  录屏音，发送录音消息给后台
    private void sendWsMessageRecord(String message) {
        // Sent only on the instance server socket, and only while it is connected.
        BaseWebSocketManager.WebSocketType type = BaseWebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        if (null != mWebSocketManager && mWebSocketManager.isConnect(type)) {
            mWebSocketManager.sendTextMessage(type, message);
            LogUtils.i(TAG, "Audio-Record: ====sendWsMessageRecord=====" + message);
        }
    }

    /**
     * Checks run in this order: listener, file, running task, URL stamp, token. Every failure
     * after the first is reported through callbackStop. A missing listener is only logged, since
     * there is nobody to call back.
     */
    private void internalUpload(CloudFile file) {
        if (mCloudOperationListener == null) {
            CountlyUtil.recordEvent("12603", "callback interface is null");
            LogUtils.d(TAG, "CloudOperationListener is null, do not execute upload task");
            return;
        }

        if (file == null || TextUtils.isEmpty(file.getName()) || TextUtils.isEmpty(file.getPath())) {
            callbackStop(CloudOperation.UPLOAD, getMessage("files is null or size = 0"));
            LogUtils.d(TAG, "cloud-file: " + "files is null or size = 0");
            return;
        }

        if (mCloudFileManager.isRunning(CloudOperation.UPLOAD)) {
            String msg = "Task already running";
            // An already running task is reported as a disconnect when the upload web-socket is
            // down.
            if (getWebSocketManager() == null || !getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_UPLOAD)) {
                msg = "upload web-socket is disconnect";
            }
            callbackStop(CloudOperation.UPLOAD, getMessage(msg));
            LogUtils.d(TAG, "cloud-file: " + msg);
            return;
        }

        // -1 means the web-socket URL time was never recorded.
        if (webSocketUrlTimeStamp == -1L) {
            LogUtils.d(TAG, "cloud-file: never mark web-socket url time stamp");
            callbackStop(CloudOperation.UPLOAD, getMessage("web-socket url is null"));
            return;
        }

        // An expired token does not fail the upload. A refresh is requested, the file is parked
        // with hangUp and a hang-up timer starts.
        if (!mCloudFileManager.checkTokenValid(webSocketUrlTimeStamp)) {
            LogUtils.d(TAG, "cloud-file: web-socket token valid time is expire");
            refreshStoken(0, "upload file web-socket stoken expire", false);
            CountlyUtil.recordEvent("12607", "upload task is hang up");
            mCloudFileManager.hangUp(CloudOperation.UPLOAD, file);
            startHangUpTimer(CloudOperation.UPLOAD);
            return;
        }

        // The manager takes a list, but this path always uploads exactly one file.
        ArrayList<CloudFile> files = new ArrayList<>();
        files.add(file);
        mCloudFileManager.upload(files, new IUpDownloadListener() {
            @Override
            public void onSuccess(CloudOperation operation, CloudFile file) {
                callbackSuccess(operation, file);
            }

            @Override
            public void onStop(CloudOperation operation, String message, List<CloudFile> files) {
                callbackStop(operation, getMessage(message));

            }

            @Override
            public void onFail(CloudFile file, String errorCode) {
                // Path and name are joined with no separator, then the code is added. For example
                // "/a/" + "b.txt" + "E1" gives "/a/b.txt[E1]".
                String msg = file != null ? file.getPath() + file.getName() + "[" + errorCode + "]" : errorCode;
                String code = getMessage(msg);
                callbackError(CloudOperation.UPLOAD, code);
                LogUtils.d(TAG, "cloud-file: " + code);
            }

            @Override
            public void onComplete(CloudOperation operation) {
                callbackFinish(operation);
            }

            @Override
            public void onError(CloudOperation operation, String code) {
                callbackError(operation, code);
            }

            @Override
            public IWebSocket getWebSocket() {
                return AbsIjkVideoView.this.getWebSocket();
            }

            @Override
            public String getUploadUrl() {
                return AbsIjkVideoView.this.getUploadUrl();
            }

            @Override
            public String getBid() {
                return AbsIjkVideoView.this.getBid();
            }

            @Override
            public String getCid() {
                return AbsIjkVideoView.this.getCid();
            }

            @Override
            public String getDownloadUrl() {
                // Upload only, so no download URL is given.
                return null;
            }

            @Override
            public void onHangUp(boolean isRefresh) {
                // Nothing happens unless a refresh is wanted.
                if (!isRefresh){
                    return;
                }
                // The file is parked before the running upload is cancelled. Then the token
                // refresh is requested and the hang-up timer starts.
                mCloudFileManager.hangUp(CloudOperation.UPLOAD, file);
                mCloudFileManager.cancel(CloudOperation.UPLOAD);
                refreshStoken(0, "web-socket connect fail and retry", false);
                CountlyUtil.recordEvent("12607", "upload task is hang up");
                startHangUpTimer(CloudOperation.UPLOAD);
            }
        });
    }

}
