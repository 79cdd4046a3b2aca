package com.privilin.hmcp.widgets.inner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ButtonBarrierConfigBean;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.GamePadInfo;
import com.privilin.hmcp.beans.HmInputMappingContent;
import com.privilin.hmcp.beans.HmInputOp;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.MultiGamePadManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.CountDownTimerWrapper;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmInputOpListener;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.listeners.OnReleaseSlotListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StatusCallbackUtil;
import com.privilin.hmcp.widgets.CountDownTimer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import org.hmwebrtc.SeiDataReportEvent;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends CooperatorAbsIjkVideoView implements HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, StreamingCallback {
    public static boolean IS_X86_GAME = false;

    protected float mLastX = 0.0f;
    protected float mLastY = 0.0f;
    protected float mLastZ = 0.0f;
    protected float mLastRZ = 0.0f;
    protected float mLastHatX = 0.0f;
    protected float mLastHatY = 0.0f;

    /**
     * Pending trackball events that reset a stick to its rest position, keyed by stick.
     */
    protected ConcurrentHashMap<String, String> downEventMap = new ConcurrentHashMap<String, String>();

    private IWebSocket mWebSocketManager;

    /**
     * Gamepad devices and listeners are set up only when IS_X86_GAME is false.
     */
    public void initARM() {
        if (!IS_X86_GAME) {
            initGamePadDevices();
            registGamePadListener();
        }
    }

    public boolean isInputOpDirection(HmInputMappingContent hmInputMappingContent) {
        boolean inputOpDirection = false;
        // True only for a non-null mapping of type 2 whose value is not 888.
        if (!(hmInputMappingContent == null || hmInputMappingContent.value == 888 || hmInputMappingContent.type != 2)) {
            inputOpDirection = true;
        }
        return inputOpDirection;
    }

    public boolean isInputOpView(HmInputMappingContent hmInputMappingContent) {
        boolean inputOpView = false;
        if (hmInputMappingContent == null) {
            return false;
        }
        // Only type 3 counts as a view; null gives false.
        if (hmInputMappingContent.type == 3) {
            inputOpView = true;
        }
        return inputOpView;
    }

    /**
     * Bounds are exclusive: a coordinate of exactly 0 or 1 counts as over the limit, e.g. (1.0,
     * 0.5) gives true.
     */
    public boolean isOverLimit(float x, float y) {
        return x <= 0.0f || x >= 1.0f || y <= 0.0f || y >= 1.0f;
    }

    /**
     * Sends one MOVE_EVENT carrying all four axes when any of them changed since the last call.
     * Parameters arrive as X, Z, Y, RZ, but the message lists X, Y, Z, RZ, so callers must pass
     * values in the declared order. One set of last values is shared by every device. For pad "1",
     * with x=0.5, y=-0.25 and z=rz=0, the message is
     * "gamePad1:MOVE_EVENT:0.5000:-0.2500:0.0000:0.0000".
     */
    public String processTrackball(InputDevice device, float lastX, float lastZ, float lastY, float lastRZ) {
        String gamePadNum = "";
        boolean changedKey = false;
        if (MultiGamePadManager.isMultiGamePadSwitchOn()) {
            gamePadNum = getGamePadNumBySlot(MultiGamePadManager.getInstance().getSlotIndex(device));
        } else {
            gamePadNum = getGamePadNumInBattle(GamePadManager.getInstance().getGamePadNum(device));
        }

        boolean keyXY = false;
        boolean keyZRz = false;
        if (mLastX != lastX) {
            mLastX = lastX;
            keyXY = true;
        }
        if (mLastY != lastY) {
            mLastY = lastY;
            keyXY = true;
        }
        if (mLastZ != lastZ) {
            mLastZ = lastZ;
            keyZRz = true;
        }
        if (mLastRZ != lastRZ) {
            mLastRZ = lastRZ;
            keyZRz = true;
        }
        changedKey = keyXY || keyZRz;
        LogUtils.d(TAG, "sendtext processJoystickInput:" + keyXY + keyZRz);
        if (changedKey) {
            String keyboardEvent;
            // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale is, and
            // %.4f rounds every axis to four places.
            keyboardEvent = String.format(Locale.ENGLISH, "gamePad%s:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f", gamePadNum, lastX, lastY, lastZ, lastRZ);
            // The last values are already stored at this point, so when there is no socket the
            // event is dropped and the same reading is not resent later.
            if (getWebSocketManager() != null) {
                getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, keyboardEvent);
            } else {
                LogUtils.e(TAG, "=======processTrackball(), getWebSocketManager()= null======");
            }

            // Remember the event that returns each moved stick to its centre
            if (keyXY && mLastX == 0 && mLastY == 0) {
                downEventMap.remove("gamePadTrackBallL");
            } else {
                if (keyXY) {
                    keyboardEvent = String.format(Locale.ENGLISH, "gamePad%s:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f", gamePadNum, 0.0f, 0.0f, mLastZ, mLastRZ);
                    downEventMap.put("gamePadTrackBallL", keyboardEvent);
                }
            }
            if (keyZRz && mLastZ == 0 && mLastRZ == 0) {
                downEventMap.remove("gamePadTrackBallR");
            } else {
                if (keyZRz) {
                    keyboardEvent = String.format(Locale.ENGLISH, "gamePad%s:MOVE_EVENT:%.4f:%.4f:%.4f:%.4f", gamePadNum, mLastX, mLastY, 0.0f, 0.0f);
                    downEventMap.put("gamePadTrackBallR", keyboardEvent);
                }
            }
        }
        return gamePadNum;
    }

    /**
     * Sends each hat axis separately, and only when it differs from the last value sent. Without a
     * socket this returns before touching mLastHatX/mLastHatY, so the change is sent on a later
     * call. Example: "gamePad1:ABS_HAT0X:-1.0000".
     */
    public void processNoneCrossKey(float xHat, float yHat, String gamePadNum) {
        String keyboardEvent;
        if (getWebSocketManager() == null) {
            LogUtils.e("TelevisionVideoView", "=======processNoneCrossKey(),getWebSocketManager() = null!==========");
            return;
        }
        LogUtils.d(TAG, "sendtext processNoneCrossKey2 xHat:" + xHat + " mLastHatXGamePad:" + mLastHatX + " yHat:" + yHat + " mLastHatYGamePad:" + mLastHatY);
        if (mLastHatX != xHat) {
            keyboardEvent = String.format(Locale.ENGLISH, "gamePad%s:ABS_HAT0X:%.4f", gamePadNum, xHat);
            LogUtils.d("TelevisionVideoView", "processJoystickInput sendKeyboardEvent---" + keyboardEvent);
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, keyboardEvent);
            mLastHatX = xHat;
        }
        if (mLastHatY != yHat) {
            keyboardEvent = String.format(Locale.ENGLISH, "gamePad%s:ABS_HAT0Y:%.4f", gamePadNum, yHat);
            LogUtils.d("TelevisionVideoView", "processJoystickInput sendKeyboardEvent---" + keyboardEvent);
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, keyboardEvent);
            mLastHatY = yHat;
        }
    }

    /**
     * Resolves the pad number of the manager's external device, by slot when multi-gamepad is on,
     * otherwise by battle numbering.
     */
    public String getRealGamePadNum() {
        String gamePadNum = "";
        if (MultiGamePadManager.isMultiGamePadSwitchOn()) {
            gamePadNum = getGamePadNumBySlot(MultiGamePadManager.getInstance().getSlotIndex(GamePadManager.getInstance().getmExternalDevice()));
        } else {
            gamePadNum = getGamePadNumInBattle(GamePadManager.getInstance().getGamePadNum(GamePadManager.getInstance().getmExternalDevice()));
        }

        return gamePadNum;
    }

    protected ButtonBarrierConfigBean mButtonBarriersConfig;

    public abstract void doRelease(boolean goHome, boolean cost);

    /**
     * An empty or null string clears the existing barrier list but keeps the config object.
     * Otherwise the config is replaced. If parsing throws, the field is left holding a new empty
     * bean rather than the previous config.
     */
    public void initButtonBarriersConfig(String buttonBarriers) {
        if (TextUtils.isEmpty(buttonBarriers)) {
            if (mButtonBarriersConfig != null && mButtonBarriersConfig.buttonBarriers != null) {
                mButtonBarriersConfig.buttonBarriers.clear();
            }
        } else {
            mButtonBarriersConfig = new ButtonBarrierConfigBean();
            try {
                mButtonBarriersConfig = JsonUtil.parseObject(buttonBarriers, ButtonBarrierConfigBean.class);
            } catch (Exception e) {
                LogUtils.e(TAG, "initButtonBarriersConfig failed:" + e.toString());
            }
        }
    }

    protected ExitQueueInBGTimer mExitQueueInBGTimer;

    public class ExitQueueInBGTimer extends CountDownTimer {

        public ExitQueueInBGTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * State 5 ends the session and leaves the queue. The code is "100099080" with "-<cid>"
         * appended when a cid exists, e.g. "100099080-abc". The field is cleared so the finished
         * timer is not kept.
         */
        @Override
        public void onFinish() {
            mPlayerState = 5;
            mEntryQueue = false;
            CountlyUtil.recordEvent("12283");
            String tmpErrorCode = getCid();
            if (!TextUtils.isEmpty(tmpErrorCode)) {
                tmpErrorCode = "100099080" + "-" + tmpErrorCode;
            } else {
                tmpErrorCode = "100099080";
            }
            showRetryPrompt("prompt_hmcp_error", tmpErrorCode, "queue timeout in bg");
            mExitQueueInBGTimer = null;
        }
    }

    public class WaitOperationFive extends CountDownTimer {

        public WaitOperationFive(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Does nothing once the game is over. If control still has not arrived, cloud service is
         * requested again.
         */
        @Override
        public void onFinish() {
            if (mPlayerState == 5) {
                LogUtils.e(TAG, "=OperationStream===game over no WaitOperationFive ====");
                return;
            }
            if (!isGetContron) {
                LogUtils.e(TAG, "=OperationStream=WaitOperationFive time out, reapply 211");
                mRequestManager.getReCloudServiceRequestV2();
            }
        }
    }

    public class RequestImageListCountDown extends CountDownTimerWrapper<String> {

        /**
         * The timeout flag is set before the listener is told, so it is already visible to any
         * code the listener runs.
         */
        @Override
        public void onTimeOut(String obj) {
            isRequestImageListTimeout = true;
            CountlyUtil.recordEvent("12626", "request image list time out");
            LogUtils.e(TAG, "cloud-file: " + "request image list time out");
            if (mCloudImageListListener != null) {
                mCloudImageListListener.onError("request image list time out");
            }
        }
    }

    public class HangUpDownCountDown extends CountDownTimerWrapper<String> {

        /**
         * The return value is ignored; per the log, this call clears the hung-up download content
         * before the app is told the task stopped.
         */
        @Override
        public void onTimeOut(String obj) {
            CountlyUtil.recordEvent("12617", "hang up time out");
            LogUtils.d(TAG, "cloud-file: download task hang up is time out");
            if (mCloudFileManager != null) {
                mCloudFileManager.getHandUpContent(CloudOperation.DOWNLOAD);
                LogUtils.d(TAG, "cloud-file: clean hang up content");
            }
            if (mCloudOperationListener != null) {
                mCloudOperationListener.onStop(CloudOperation.DOWNLOAD, getMessage("download task is time out"));
                LogUtils.d(TAG, "cloud-file: callback app to stop task");
            }
        }
    }

    public class HangUpUpCountDown extends CountDownTimerWrapper<String> {
        @Override
        public void onTimeOut(String obj) {
            CountlyUtil.recordEvent("12607", "hang up time out");
            LogUtils.d(TAG, "cloud-file: upload task hang up is time out");
            if (mCloudFileManager != null) {
                mCloudFileManager.getHandUpContent(CloudOperation.UPLOAD);
                LogUtils.d(TAG, "cloud-file: clean hang up content");
            }
            if (mCloudOperationListener != null) {
                mCloudOperationListener.onStop(CloudOperation.UPLOAD, getMessage("upload task is time out"));
                LogUtils.d(TAG, "cloud-file: callback app to stop task");
            }
        }
    }

    public static class FPoint {
        public float x;
        public float y;

        public FPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public FPoint() {
            x = 0.0f;
            y = 0.0f;
        }

        /**
         * Coordinates are compared exactly, so 0.0f equals -0.0f and a NaN coordinate never
         * matches.
         */
        @Override
        public boolean equals(Object obj) {
            boolean result = obj instanceof FPoint;

            if (result) {
                FPoint p = (FPoint) obj;
                result = (x == p.x) && (y == p.y);
            }
            return result;
        }

        @Override
        public String toString() {
            return "( x = " + x + " , y = " + y + ")";
        }
    }

    private static final String TAG = AbsIjkVideoView.class.getSimpleName();
    public static CloudPlayInfo cloudPlayInfo;
    protected int mPlayerState;
    protected Handler mHmcpHandler;

    protected boolean isGetContron;
    protected int curConnectState;
    protected int mWsReconnectCount;
    protected boolean isGetCloudServiceSuccess;

    protected OnCloudImageListListener mCloudImageListListener;
    protected boolean isRequestImageListTimeout;

    protected CloudFileManager mCloudFileManager;
    protected CloudOperationListener mCloudOperationListener;
    protected boolean mEntryQueue;
    public JSONObject object;

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public void callbackLocalKeyboardShow() {
    }

    @Override
    public void sendInputOp(ArrayList<HmInputOp> arrayList, HmInputOpListener hmInputOpListener) {
    }

    @Override
    public void onRemoteVideoEncodeChange(String codec, int width, int height, int frameRate) {
    }

    @Override
    public void setHmFrameCallback(HmFrameCallback hmFrameCallback) {
    }

    public void handleSpecialBundle(Bundle data) {
    }

    public void initManagerSpecial() {
    }

    public void stopSpecial() {
    }

    public void connectRomSocketSpecial() {
    }

    public abstract void refreshStoken(int errorCode, String errorMessage);

    public abstract void refreshStoken(int errorCode, String errorMessage, boolean force);

    public String getDownloadUrl() {
        return null;
    }

    public String getUploadUrl() {
        return null;
    }

    public boolean sendEvent(byte[] data) {
        return false;
    }

    @Override
    public void setSeiListener(ISeiListener iSeiListener) {
    }

    @Override
    public CloudPlayInfo getCloudPlayInfo() {
        return null;
    }

    public void turnOnVideo() {
    }

    public void callbackCloudDeviceStatus(String type) {
    }

    public void callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus cloudPlayerKeyboardStatus) {
    }

    @Override
    public void release(String from) {
    }

    public abstract IWebSocket getWebSocket();

    /**
     * Back, Home and Menu are reported as intercepted; every other key code returns false.
     */
    public boolean interceptKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME
                || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return false;
    }

    public class TimeOutTask extends CountDownTimer {

        private String rootCause = "";

        public TimeOutTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        public TimeOutTask(long millisInFuture, long countDownInterval, String rootCause) {
            super(millisInFuture, countDownInterval);
            this.rootCause = rootCause;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (mRequestManager == null) {
                return;
            }
            if (!isGetContron) {
                mRequestManager.getReCloudServiceRequestV2();
            } else {
                String hmcpError = "100099009";
                if (cloudPlayInfo != null && !cloudPlayInfo.isPingPongNormal()) {
                    hmcpError = "100099099";
                }
                String tmpErrorCode = mRequestManager.getCloudId();
                if (!TextUtils.isEmpty(tmpErrorCode)) {
                    hmcpError = hmcpError + "-" + mRequestManager.getCloudId();
                }

                String errorMessage = getResources().getString(R.string.privilin_hmcp_net_timeout);
                ErrorInfo errorInfo = new ErrorInfo().put("errorCode", hmcpError).put("errorMessage", errorMessage).put("rootCause", rootCause);
                object = callbackHmcpError(errorInfo, 23);
                if (mHmcpHandler != null) {
                    Message msg = mHmcpHandler.obtainMessage();
                    // Message 222 carries the error JSON as a string to the handler.
                    msg.what = 222;
                    msg.obj = object.toString();
                    mHmcpHandler.sendMessage(msg);
                }
                LogUtils.e(TAG, "imeOutTask extends TimerTask");
            }
        }
    }

    public class RefreshStokenTask extends CountDownTimer {

        public RefreshStokenTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * No refresh after the game or connection has reached state 5, or while a pooled restart
         * still awaits op5. The socket is disconnected before status 8 is reported and a new cloud
         * service is requested.
         */
        @Override
        public void onFinish() {
            LogUtils.i(TAG, "===RefreshStokenTask " + "implements Runnable" + "====");
            if (mPlayerState == 5 || curConnectState == 5) {
                LogUtils.e(TAG, "===game over no refresh ====");
                CountlyUtil.recordEvent("12200", "RefreshStokenTask onFinish is executing:" + currentStatusInfo());
                return;
            }
            if (isWaitStreamUrlPre()) {
                LogUtils.d(TAG, "refreshStoken cancel because pooled restart receive op4.5 but not receive op5");
                CountlyUtil.recordEvent("12200", "refreshStoken cancel because pooled restart receive op4.5 but not receive op5");
                return;
            }
            if (mRequestManager != null) {
                disconnectSocketIo(true, true, true);
                UiMessageSend(StatusCallbackUtil.getCallbackData(8, ""));
                mRequestManager.getCloudService(0, 1);
            }
        }
    }

    public class ReconnectAccess extends CountDownTimer {

        public ReconnectAccess(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * A connection already in state 5 keeps that state, otherwise it is reset to 0. The retry
         * flag is 1 only if a cloud service request succeeded before. The reconnect count grows
         * even when no request manager exists.
         */
        @Override
        public void onFinish() {
            if (mPlayerState == 5) {
                LogUtils.e(TAG, "===game over no ReconnectAccess ====");
                return;
            }
            LogUtils.e(TAG, "===ReconnectAccess " + " run" + "====");
            if (curConnectState != 5) {
                curConnectState = 0;
            }
            int times = isGetCloudServiceSuccess ? 1 : 0;
            mWsReconnectCount++;
            if (mRequestManager != null) {
                mRequestManager.connect2Access(times, true);
            }
        }
    }

    /**
     * Frees a multi-gamepad slot locally, then asks the server to release it. The app is notified
     * of a disconnect only when the server reports success.
     */
    private void releaseSlot(int gamepadSoltIndex) {
        if (mRequestManager == null) {
            logAndReport("==slot requestManager is null");
            return;
        }

        GamePadInfo gamePadInfo = MultiGamePadManager.getInstance().getGamePadInfo(gamepadSoltIndex);

        if (gamePadInfo == null) {
            logAndReport("==slot gamePadInfo is null");
            return;
        }
        // The slot index is read back from the pad info, and this happens before the device is
        // removed from the manager.
        gamepadSoltIndex = MultiGamePadManager.getInstance().getSlotIndex(gamePadInfo);
        String clientId = "";
        // clientId is the identifier's hashCode as a decimal string, or "" when the pad has no
        // identifier.
        if (gamePadInfo.getIdentifier() != null) {
            clientId = String.valueOf(gamePadInfo.getIdentifier().hashCode());
        }
        MultiGamePadManager.getInstance().removeDevice(gamePadInfo);
        if (!IS_X86_GAME) {
            MultiGamePadManager.getInstance().stopGamePad(mWebSocketManager, gamepadSoltIndex);
        }

        // Effectively final copies are needed for the anonymous listener to capture them.
        String finalClientId = clientId;
        int finalGamepadSoltIndex = gamepadSoltIndex;
        mRequestManager.releaseSlotRequest(getGamepadType(), gamepadSoltIndex, clientId, new OnReleaseSlotListener() {
            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "==slot slotIndex:" + finalGamepadSoltIndex + " deviceId" + gamePadInfo.getInputDeviceId() + " clientId" + finalClientId);
                callbackGamepadConnect(finalGamepadSoltIndex, false, getGamepadType());
            }

            @Override
            public void onFail(String error) {
                logAndReport("====releaseSlot==releaseSlotRequest=onFail==" + error);
                callbackGamepadConnectError(error);
            }
        });
    }
}
