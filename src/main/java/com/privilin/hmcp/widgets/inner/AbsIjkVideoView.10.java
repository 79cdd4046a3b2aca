package com.privilin.hmcp.widgets.inner;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.GetSwitchStreamTypeResult;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.report.ReportStreamTypeCall;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.CountDownTimerWrapper;
import com.privilin.hmcp.cloud.DownloadTask;
import com.privilin.hmcp.cloud.IUpDownloadListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.enums.SwitchStreamTypeError;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnGetSwitchStreamTypeResultListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.utils.CountDownUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.DataUtils;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hmwebrtc.SeiDataReportEvent;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView
        implements HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler, StreamingCallback {

    public static boolean IS_X86_GAME; //是否为x86游戏

    private static final String TAG;

    protected boolean isChangeStreamType;  // 释放的时候是否是切换流类型

    /**
     * webSocketUrl 时间戳
     */
    private long webSocketUrlTimeStamp;

    protected boolean isBackground;
    protected int verticalBackground;               //竖屏状态游戏背景资源
    public HashMap<String, String> mMetaInfos;

    protected CloudFileManager mCloudFileManager;
    protected CloudOperationListener mCloudOperationListener;
    protected String mCloudId;

    private HangUpDownCountDown mHangUpDownCountDown;
    private HangUpUpCountDown mHangUpUpCountDown;

    private RequestImageListCountDown mRequestImageListTimer;

    protected OnStreamTypeChangeListener mOnStreamTypeChangeListener;

    protected Bitmap mLastCapture;


    public class RequestImageListCountDown extends CountDownTimerWrapper<String> {

        @Override
        public void onTimeOut(String userData) {
            // The flag is set before the listener is told, so code reacting to onError already
            // sees the timeout.
            isRequestImageListTimeout = true;
            String msg = "request image list time out";
            CountlyUtil.recordEvent("12626", msg);
            LogUtils.e(TAG, "cloud-file: " + msg);
            if (mCloudImageListListener != null) {
                mCloudImageListListener.onError(msg);
            }
        }
    }

    private void internalDownload(CloudFile f) {
        if (mCloudOperationListener == null) {
            CountlyUtil.recordEvent("12613", "callback interface is null");
            LogUtils.d(TAG, "CloudOperationListener is null, do not execute download task");
            return;
        }

        if (f == null || TextUtils.isEmpty(f.getName())) {
            String msg = "files is null or size = 0";
            callbackStop(CloudOperation.DOWNLOAD, getMessage(msg));
            LogUtils.d(TAG, "cloud-file: " + msg);
            return;
        }

        if (TextUtils.isEmpty(f.getPath())) {
            // The default path is used as is, so the directory creation below only runs for a
            // caller-supplied path.
            f.setPath(DownloadTask.DOWNLOAD_FILE_PATH);
        } else {
            try {
                // The path must end with a separator because the failure message builds the full
                // name as getPath() + getName().
                if (!f.getPath().endsWith(File.separator)) {
                    f.setPath(f.getPath() + File.separator);
                }
                File directory = new File(f.getPath());
                boolean success;
                if (!directory.exists()) {
                    success = directory.mkdirs();
                    if (!success) {
                        String msg = "make file path failed, please check download file path or permission!";
                        callbackError(CloudOperation.DOWNLOAD, getMessage(msg));
                        LogUtils.e(TAG, "cloud-file: " + msg);
                        return;
                    } else {
                        LogUtils.i(TAG, "cloud-file: make file path success:" + f.getPath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                String msg = "file path make faile:" + e.getMessage();
                callbackError(CloudOperation.DOWNLOAD, getMessage(msg));
                LogUtils.e(TAG, "cloud-file: " + msg);
                return;
            }
        }

        // Only one download may run at a time. A second request is reported as stopped, not as an
        // error.
        boolean running = mCloudFileManager.isRunning(CloudOperation.DOWNLOAD);
        if (running) {
            String msg = "Task already running";
            callbackStop(CloudOperation.DOWNLOAD, getMessage(msg));
            LogUtils.d(TAG, "cloud-file: " + msg);
            return;
        }

        // -1 means the web-socket URL time stamp was never marked, so the token age cannot be
        // checked.
        if (webSocketUrlTimeStamp == -1) {
            LogUtils.d(TAG, "cloud-file: never mark web-socket url time stamp");
            callbackStop(CloudOperation.DOWNLOAD, getMessage("web-socket url is null"));
            return;
        }
        //check valid
        boolean tokenValid = mCloudFileManager.checkTokenValid(webSocketUrlTimeStamp);
        // On an expired token the file is parked as hung up and a 30 s timer starts, instead of
        // failing. The task is not started here.
        if (!tokenValid) {
            LogUtils.d(TAG, "cloud-file: web-socket token valid time is expire");
            //stoken过期了，刷新stoken并挂起下载任务
            refreshStoken(0, "download file web-socket stoken expire", false);
            CountlyUtil.recordEvent("12617", "download task is hang up");
            mCloudFileManager.hangUp(CloudOperation.DOWNLOAD, f);
            startHangUpTimer(CloudOperation.DOWNLOAD);
            return;
        }

        ArrayList<CloudFile> fs = new ArrayList<>();
        fs.add(f);
        mCloudFileManager.download(fs, new IUpDownloadListener() {

            @Override
            public void onSuccess(CloudOperation operation, CloudFile file) {
                callbackSuccess(operation, file);
            }

            @Override
            public void onStop(CloudOperation operation, String msg, List<CloudFile> files) {
                callbackStop(operation, getMessage(msg));
            }

            @Override
            public void onFail(CloudFile file, String msg) {
                String failMsg = msg;
                if (file != null) failMsg = file.getPath() + file.getName() + "[" + msg + "]";
                failMsg = getMessage(failMsg);
                LogUtils.d(TAG, "cloud-file: " + failMsg);
                callbackError(CloudOperation.DOWNLOAD, failMsg);
            }

            @Override
            public void onComplete(CloudOperation operation) {
                callbackFinish(operation);
            }

            @Override
            public void onError(CloudOperation operation, String msg) {
                callbackError(operation, msg);
            }

            @Override
            public IWebSocket getWebSocket() {
                return AbsIjkVideoView.this.getWebSocket();
            }

            @Override
            public String getDownloadUrl() {
                return AbsIjkVideoView.this.getDownloadUrl();
            }

            @Override
            public String getUploadUrl() {
                return null;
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
            public void onHangUp(boolean isHangUp) {
                LogUtils.i("cloud-file: ", "download task hang up :" + isHangUp);
                if (!isHangUp) return;//不需要进行挂起操作,直接退出

                mCloudFileManager.hangUp(CloudOperation.DOWNLOAD, f);
                mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
                //获取新的stoken
                refreshStoken(0, "web-socket connect fail and retry", false);
                CountlyUtil.recordEvent("12607", "download task is hang up");
                startHangUpTimer(CloudOperation.DOWNLOAD);
            }
        });
    }


    private void callbackStop(CloudOperation operation, String msg) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12603", msg);
        } else {
            CountlyUtil.recordEvent("12613", msg);
        }
        if (mCloudOperationListener != null) {
            mCloudOperationListener.onStop(operation, getMessage(msg));
        }
    }

    private void callbackSuccess(CloudOperation operation, CloudFile file) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12602");
        } else {
            CountlyUtil.recordEvent("12612");
        }

        if (mCloudOperationListener != null) {
            mCloudOperationListener.onSuccess(operation, file);
        }
    }

    private void callbackError(CloudOperation operation, String msg) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12605", msg);
        } else {
            CountlyUtil.recordEvent("12615", msg);
        }
        if (mCloudOperationListener != null) {
            mCloudOperationListener.onError(operation, msg);
        }
    }

    private void callbackFinish(CloudOperation operation) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12606");
        } else {
            CountlyUtil.recordEvent("12616");
        }

        if (mCloudOperationListener != null) {
            mCloudOperationListener.onFinish(operation);
        }
    }

    private void callbackCancel(CloudOperation operation) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12604");
        } else {
            CountlyUtil.recordEvent("12614");
        }
        if (mCloudOperationListener != null) {
            mCloudOperationListener.onCancel(operation);
        }
    }

    private void internalCancelUpload() {
        mCloudFileManager.cancel(CloudOperation.UPLOAD);
    }

    private void internalCancelDownload() {
        mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
    }

    private void showVideoDialog() {
        LogUtils.i(TAG, "timeframe==showVideoDialog = ");
        SendSceneState.startPlayingTitles(getContext(), mListener);
    }


    private void startHangUpTimer(CloudOperation operation) {
        // Any existing timer for the same operation is cancelled first, so each operation has at
        // most one hang-up timer. Upload and download timers are independent. 30000 ms is 30 s.
        cancelhangUpTimer(operation);

        if (operation == CloudOperation.UPLOAD) {
            mHangUpUpCountDown = new HangUpUpCountDown();
            mHangUpUpCountDown.startTimeCountDown(30000L, null);
            CountlyUtil.recordEvent("12607", "hang up timer start, count_down_time:30s");
        } else {
            mHangUpDownCountDown = new HangUpDownCountDown();
            mHangUpDownCountDown.startTimeCountDown(30000L, null);
            CountlyUtil.recordEvent("12617", "hang up timer start, count_down_time:30s");
        }
    }


    @Override
    public GameArchitectureType getGameArchitectureType() {
        // The flag is static, so all instances report the architecture last set.
        return IS_X86_GAME ? GameArchitectureType.X86 : GameArchitectureType.ARM;
    }

    @Override
    public void queryControlUsers(OnContronListener listener) {
        LogUtils.i(TAG, "queryControlUsers() " + mRequestManager + ";" + getCid());
        // With no request manager or an empty cid, no request is made and the listener is never
        // called. The cloud id sent comes from HmcpManager, not from getCid().
        if (mRequestManager != null && !TextUtils.isEmpty(getCid()))
            mRequestManager.queryX86ControlInfo(HmcpManager.getInstance().getCloudId(), listener);
    }

    @Override
    public void distributeControlPermit(List<ControlInfo> grantUserList, OnContronListener listener) {
        LogUtils.i(TAG, "distributeControlPermit()" + mRequestManager + "; " + getCid());
        // Same guard as queryControlUsers: the listener is never called when the guard fails.
        if (mRequestManager != null && !TextUtils.isEmpty(getCid()))
            mRequestManager.requestX86ControlDistribute(HmcpManager.getInstance().getCloudId(), grantUserList, listener);
    }

    /**
     * Fields are nulled even when no timer existed, so calling this twice is harmless.
     */
    private void cancelhangUpTimer(CloudOperation operation) {
        if (operation == CloudOperation.UPLOAD) {
            if (mHangUpUpCountDown != null) {
                CountlyUtil.recordEvent("12607", "hang up timer cancel");
                mHangUpUpCountDown.cancelTimeCountDown();
            }
            mHangUpUpCountDown = null;
        } else {
            if (mHangUpDownCountDown != null) {
                CountlyUtil.recordEvent("12617", "hang up timer cancel");
                mHangUpDownCountDown.cancelTimeCountDown();
            }
            mHangUpDownCountDown = null;
        }
    }

    private void saveAndResetCidCacheData(long cidCacheTime) {
        // Only when the interval differs from the stored one is the running timer cancelled and
        // the expiry time reset to 0. An unchanged interval leaves both untouched.
        if (cidCacheTime != DataUtils.getSharedInstance(getContext()).getPreferences("cid_cache_interval", BaseConstants.DEFAULT_CID_CACHE_INTERVAL)) {
            CountDownUtil.cancel("cidCacheTimer", getContext());
            DataUtils.getSharedInstance(getContext()).putPreferences("cid_cache_expire_time", 0L);
        }
        DataUtils.getSharedInstance(getContext()).putPreferences("cid_cache_interval", cidCacheTime);
    }

    private void setBackground() {
        LogUtils.d(TAG, "setVerticalBackground setVerticalBackground start");

        int resourceId = verticalBackground;
        // A non-positive id, or a failure setting it on the parent, falls back to the loading
        // colour on this view.
        if (resourceId > 0) {
            try {
                ((View) getParent()).setBackgroundResource(resourceId);
                LogUtils.d(TAG, "setVerticalBackground setBackgroundResource:" + resourceId);
            } catch (Exception e) {
                LogUtils.d(TAG, "setVerticalBackground exception:" + e.toString());
                setBackgroundColor(BaseConstants.LOADING_BG);
                e.printStackTrace();
            }
        } else {
            LogUtils.d(TAG, "setVerticalBackground setBackgroundResource default:" + BaseConstants.LOADING_BG);
            setBackgroundColor(BaseConstants.LOADING_BG);
        }
    }

    public void setScreenBrightness(float screenBrightness) {
        try {
            // This only takes effect when the context is an Activity. Otherwise the cast fails and
            // the exception is swallowed. WindowManager treats a negative value as "use the user's
            // preference" and 0 to 1 as an explicit level.
            WindowManager.LayoutParams localLayoutParams = ((Activity) getContext()).getWindow().getAttributes();
            localLayoutParams.screenBrightness = screenBrightness;
            ((Activity) getContext()).getWindow().setAttributes(localLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchStreamType(StreamType streamType, OnSwitchStreamTypeListener listener) {
        // The two-argument form always passes switchCode 1.
        this.switchStreamType(streamType, 1, listener);
    }

    public void switchStreamType(final StreamType streamType, final int switchCode, final OnSwitchStreamTypeListener listener) {
        LogUtils.d(TAG, "streamType:" + streamType + ",switchCode:" + switchCode);

        ReportStreamTypeCall reportStreamType = new ReportStreamTypeCall();
        reportStreamType.setStreamType((streamType == null) ? "null" : streamType.name());
        reportStreamType.setSwitchCode(switchCode);
        CountlyUtil.recordEvent("12811", JsonUtil.toJsonString(reportStreamType));


        // The checks run in a fixed order, and each failure reports its own SwitchStreamTypeError
        // through the listener before any request is made.
        if (streamType == null) {
            Utils.switchStreamTypeResultCallback(null, switchCode, false, listener, SwitchStreamTypeError.TARGET_TYPE_IS_NULL);
            return;
        } else if (HmcpManager.getInstance().getStreamType().equals(streamType)) {
            SwitchStreamTypeError error = SwitchStreamTypeError.ALREADY_IN_TYPE;
            LogUtils.e(TAG, "switch stream type failed:" + error);
            Utils.switchStreamTypeResultCallback(streamType, switchCode, false, listener, error);
            return;
        } else if (mRequestManager.isInTvRtcBlackList()) {
            Utils.switchStreamTypeResultCallback(streamType, switchCode, false, listener, SwitchStreamTypeError.IN_DEVICE_BLACK_LIST);
            return;
        } else if (isBackground || mRequestManager == null) {
            Utils.switchStreamTypeResultCallback(streamType, switchCode, false, listener, SwitchStreamTypeError.IN_BACKGROUND);
            return;
        }

        mRequestManager.getSwitchStreamTypeRequest(streamType, switchCode, listener, new OnGetSwitchStreamTypeResultListener() {
            @Override
            public void getSwitchStreamTypeResult(GetSwitchStreamTypeResult switchStreamTypeResult) {
                int apkType = Utils.apkTypeString2Int(switchStreamTypeResult.apkType);
                // Without a registered change listener, a successful request result is dropped and
                // the switch listener gets no callback from this path.
                if (mOnStreamTypeChangeListener != null) {
                    SwitchStreamTypeData data = new SwitchStreamTypeData();
                    data.mCloudId = CountlyUtil.mCloudID;
                    data.streamType = streamType;
                    data.apkType = apkType;
                    data.playData = switchStreamTypeResult.addressInfo;
                    data.resolutionId = data.playData.resolution;
                    data.switchCode = switchCode;
                    data.extParam = getExtParam();
                    data.mOnSwitchStreamTypeListener = listener;
                    // The flag is true only for the synchronous releaseNotStop and onChange calls.
                    // Work those calls defer runs after it is already false.
                    isChangeStreamType = true;
                    releaseNotStop();
                    mOnStreamTypeChangeListener.onChange(data);
                    isChangeStreamType = false;
                }
            }
        });
    }

    public Bitmap getLastCapture() {
        return mLastCapture;
    }

    /**
     * bitmap 像素统计
     * 返回值：2 全透明像素占比达标，4 黑色像素占比达标，1 相同像素占比达标，3 正常，-1 bitmap 不可用
     */
    @Override
    public int checkBitmap(Bitmap bitmap, float percent) {
        // The previous capture is recycled before the new bitmap is checked, so after a -1 result
        // getLastCapture can hand back a recycled bitmap.
        if (mLastCapture != null) {
            if (!mLastCapture.isRecycled()) {
                mLastCapture.recycle();
            }
        }
        if (bitmap == null || bitmap.isRecycled()) {
            LogUtils.e(TAG, "bitmap is null");
            return -1;
        }
        mLastCapture = bitmap;
        int mHeight = bitmap.getHeight();
        int mWidth = bitmap.getWidth();
        //连续的值为0的像素数
        int darkPoint = 0;
        //值为 ff000000 的像素数
        int blackPoint = 0;
        //连续相同的像素数
        int sterileCount = 0;
        //上一个像素点
        int lastPixelARGB = 0;
        // Only every 10th column and row is sampled, column by column, but each ratio divides by
        // the full pixel count. For example, with 1920x1080 and percent 0.5, total is 2,073,600
        // and a counter must reach 10,368 out of 192x108 = 20,736 samples.
        for (int i = 0; i < mWidth; i += 10) {
            for (int j = 0; j < mHeight; j += 10) {
                int pointPixelARGB = bitmap.getPixel(i, j);
                String pointPixelHex = Integer.toHexString(pointPixelARGB);
                // lastPixelARGB starts at 0, so a fully transparent first sample already counts as
                // a repeat. darkPoint and sterileCount restart on any change, while blackPoint
                // keeps adding across separate runs.
                if (pointPixelARGB == lastPixelARGB) {
                    if (pointPixelARGB == 0) {
                        ++darkPoint;
                    }
                    if ("ff000000".equals(pointPixelHex)) {
                        ++blackPoint;
                    }
                    ++sterileCount;
                } else {
                    darkPoint = 0;
                    sterileCount = 0;
                }
                float total = mHeight * mWidth;
                // The checks run in this order after every sample, so the first threshold reached
                // wins: 2 before 4 before 1. The method returns 3 only when the whole grid is
                // scanned without a hit.
                if (darkPoint * 100.0F / total >= percent) {
                    return 2;
                }
                if (blackPoint * 100.0F / total >= percent) {
                    return 4;
                }
                if (sterileCount * 100.0F / total >= percent) {
                    return 1;
                }
                lastPixelARGB = pointPixelARGB;
            }
        }
        return 3;
    }


    private void startRequestImageListTimer() {
        cancelRequestImageListTimer();
        mRequestImageListTimer = new RequestImageListCountDown();
        // 3000 ms, i.e. the image list must arrive within 3 s.
        mRequestImageListTimer.startTimeCountDown(3000L, null);
        CountlyUtil.recordEvent("12617", "request image list timer start, count_down_time:3000");
    }

    public void cancelRequestImageListTimer() {
        if (mRequestImageListTimer != null) {
            CountlyUtil.recordEvent("12617", "request image list timer cancel");
            mRequestImageListTimer.cancelTimeCountDown();
        }
        mRequestImageListTimer = null;
    }

    public JSONObject callbackHmcpError(ErrorInfo errorInfo, int status) {
        JSONObject jsonObject = new JSONObject();
        // A null or empty error map returns an empty object and sends no UI message.
        if (errorInfo == null || errorInfo.getErrorMap().size() == 0) {//errorInfo为空，返回空对象
            return jsonObject;
        }
        LogUtils.i(TAG, "callbackHmcpError：" + errorInfo.getErrorMap().toString());
        try {
            for (Map.Entry<String, Object> entry : errorInfo.getErrorMap().entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
                if ("errorCode".equals(entry.getKey())) {
                    // The part before the first '-' is kept, e.g. "E100-abc" gives "E100". A code
                    // without '-' is copied unchanged. A non-String value throws here.
                    String errorCodeWithoutCid = (String) entry.getValue();
                    if (errorCodeWithoutCid.split("-").length > 1) {
                        errorCodeWithoutCid = errorCodeWithoutCid.split("-")[0];
                    }
                    jsonObject.put("errorCodeWithoutCid", errorCodeWithoutCid);
                }
            }
            // If an exception stops the loop, status is not added, but the partly filled object is
            // still sent and returned.
            jsonObject.put("status", status);
        } catch (Exception e) {
            LogUtils.i(TAG, "callbackHmcpError：" + e.getMessage());
            e.printStackTrace();
        }
        UiMessageSend(status, jsonObject.toString());
        return jsonObject;
    }

    //获取元信息中key对应的value
    public String getMetaInfoByKey(String key) {
        LogUtils.i(TAG, "==getMetaInfoByKey====" + key);
        // An empty replacement string is passed to the two-argument form.
        return getMetaInfoByKey(key, "");
    }

    /**
     * 根据自定义字段，对字符串中特定的字段进行替换
     */
    public String getMetaInfoByKey(String key, String replace) {
        LogUtils.i(TAG, "==getMetaInfoByKey====key===" + key + "===value===" + replace);
        String tmp = "";
        if (mMetaInfos != null) {
            if (!TextUtils.isEmpty(key)) {
                tmp = mMetaInfos.get(key);
                if (TextUtils.isEmpty(tmp)) {
                    // A missing value for this key is expected and is not reported as an error
                    // event.
                    if (!"bw_check_large_file_url".equals(key)) {
                        CountlyUtil.recordErrorEvent("getMetaInfoByKey::key = " + key + "value is null");
                    }
                }
            }
        } else {
            LogUtils.e(TAG, "==getMetaInfoByKey====mMetaInfos == null");
            // With no meta info loaded, only the network prompt gets a fallback text, from
            // resources. Every other key yields an empty string.
            if ("prompt_network_unavailable".equals(key)) {
                tmp = getResources().getString(R.string.privilin_hmcp_network_unavailable_prompt);
            } else if ("revolveTime".equals(key)) {
                tmp = "";
            }
            if (!"bw_check_large_file_url".equals(key)) {
                CountlyUtil.recordErrorEvent("getMetaInfoByKey::key = " + key + "value is null");
            }
        }
        tmp = StringUtils.replaceString(tmp, replace);
        LogUtils.i(TAG, "==getMetaInfoByKey====tip==value=" + tmp);
        return tmp;
    }

}
