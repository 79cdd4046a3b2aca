/*
 * Process-wide controller for a streaming session: it owns a network session manager, a player
 * adapter obtained from AdapterManager for decoding and rendering, and a network monitor, and most
 * public methods forward to one of them, doing nothing while it is null. initView() must run first
 * to create the manager and adapter; startStream(), resumeRender() and startNetworkStats() then
 * drive playback, while restart(), destroyStream() and unInit() tear parts down. User input goes
 * through GameInputSender, which refreshes an input gate from shared app data and forwards events
 * to the adapter channel only when the network is connected and input is not blocked. Screenshots
 * come from the local surface when a stream view is bound and from the remote side otherwise.
 */
package com.draletro.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;

import com.draletro.adapter.contract.AdapterContract;
import com.draletro.adapter.contract.AdapterManager;
import com.draletro.adapter.contract.CodecSwitchListener;
import com.draletro.adapter.contract.PlayerAdapter;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.core.manager.UserEventStaticsManager;
import com.draletro.core.receiver.DebugLogger;
import com.draletro.play.api.BaseCallBack;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.OnChangeResolutionCallBack;
import com.draletro.play.api.OnFileDataCallBack;
import com.draletro.play.api.OnRestartGameCallBack;
import com.draletro.play.api.OnResultCallBack;
import com.draletro.play.api.OnScreenshotCallBack;
import com.draletro.play.binding.video.VideoBinder;
import com.draletro.play.binding.video.VideoCallbacks;
import com.draletro.play.binding.video.VideoInterface;
import com.draletro.play.config.ErrorCode;
import com.draletro.play.config.NetApi;
import com.draletro.play.preferences.PlayPreferences;
import com.draletro.play.utils.AppExecutors;
import com.draletro.player.network.LsNetworkManager;
import com.draletro.player.network.NetworkMonitor2;

import io.welvilio.RtcNetworkPriority;
import io.welvilio.VRtcContext;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerControl implements VideoCallbacks, VideoInterface {
    /**
     * Created on the first initNetworkHelper() call and stopped, but kept, by closeNetwork().
     */
    NetworkMonitor2 networkHelper;
    /**
     * Created once by initView() and dropped only by unInit(); restart() and destroyStream() keep
     * it and stop its session instead.
     */
    LsNetworkManager networkController ;
    PlayerAdapter playerAdapter ;
    /**
     * True means input is held back: updateStreamState() sets it when all input commands are
     * disabled or commands are intercepted, and the senders forward only while it is false.
     */
    private boolean streamReady ;
    private static String tag = "PlayerControl";

    /**
     * Reused for every gamepad echo; each call overwrites the same eight keys, so the string sent
     * carries only the latest state.
     */
    private JSONObject gamepadState = new JSONObject();

    /**
     * Volatile so a value written on one thread is seen by others; restart() sets it on the main
     * thread and checkNetworkPriority() clears it on fallback.
     */
    private volatile boolean busy = false;

    public static String getTag() {
        return tag;
    }

    /**
     * Static bridge used by GameInputSender.sendGamepad so the app's gamepad listener gets the raw
     * state before any connection or gating check.
     */
    public static void sendGamepadState(PlayerControl playerControl, short activeGamepadMask, short buttonFlags, byte leftTrigger, byte rightTrigger, short leftStickX, short leftStickY, short rightStickX, short rightStickY) {
        playerControl.dispatchGamepadData(activeGamepadMask, buttonFlags, leftTrigger, rightTrigger, leftStickX, leftStickY, rightStickX, rightStickY);
    }

    /**
     * JSONObject.put widens byte and short to int, so a trigger byte of (byte) 200 is written as
     * -56; a JSONException is only printed and the object is sent as it stands.
     */
    private void dispatchGamepadData(short activeGamepadMask, short buttonFlags, byte leftTrigger, byte rightTrigger, short leftStickX, short leftStickY, short rightStickX, short rightStickY) {
        if (gamepadState == null) {
            gamepadState = new JSONObject();
        }
        try {
            gamepadState.put("activeGamepadMask", activeGamepadMask);
            gamepadState.put("buttonFlags", buttonFlags);
            gamepadState.put("leftTrigger", leftTrigger);
            gamepadState.put("rightTrigger", rightTrigger);
            gamepadState.put("leftStickX", leftStickX);
            gamepadState.put("leftStickY", leftStickY);
            gamepadState.put("rightStickX", rightStickX);
            gamepadState.put("rightStickY", rightStickY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APPListenerHelper.getInstance().dispatchOnGamePadDataListener(gamepadState.toString());
    }

    public static boolean isStreamReady(PlayerControl playerControl) {
        return playerControl.streamReady;
    }

    public PlayerControl() {
    }


    /**
     * The event methods first call updateStreamState() so the gate reflects current app data, then
     * send through the current adapter channel and record the event type for statistics; raw and
     * game data skip both the gate refresh and the statistics.
     */
    public class GameInputSender{

        /**
         * Fetched from AdapterManager on every call rather than cached, so each send uses
         * whichever adapter is current and a null result drops the event.
         */
        private CodecSwitchListener getAdapterChannel() {
            return AdapterManager.getAdapter();
        }

        public void sendMouseMove(byte deltaX, short deltaY, short gesturesStatus) {
            updateStreamState();
            if (networkController != null && networkController.isConnected()
                    && !isStreamReady(PlayerControl.this) && getAdapterChannel() != null) {
                getAdapterChannel().sendMouseMotion((byte) 1, deltaX, (byte) 8, (byte) 9, deltaY, gesturesStatus);
                UserEventStaticsManager.getInstance().recordEvent(InputEventType.EVENT_TYPE_MOUSE);
            }
        }

        public void sendMouseAbsolute(byte deltaX, short deltaY, short gesturesStatus) {
            updateStreamState();
            if (networkController != null && networkController.isConnected()
                    && !isStreamReady(PlayerControl.this) && getAdapterChannel() != null) {
                // Same as sendMouseMove except the third constant is 9 instead of 8.
                getAdapterChannel().sendMouseMotion((byte) 1, deltaX, (byte) 9, (byte) 9, deltaY, gesturesStatus);
                UserEventStaticsManager.getInstance().recordEvent(InputEventType.EVENT_TYPE_MOUSE);
            }
        }

        public void sendMouseScroll(short x, short y) {
            updateStreamState();
            if (networkController != null && networkController.isConnected()
                    && !isStreamReady(PlayerControl.this) && getAdapterChannel() != null) {
                // sendMouseRelative makes the same call with 8 in place of this 6.
                getAdapterChannel().sendMouseAxis(x, y, (byte) 6);
                UserEventStaticsManager.getInstance().recordEvent(InputEventType.EVENT_TYPE_MOUSE);
            }
        }

        public void sendMouseButton(byte eventKeyCode) {
            updateStreamState();
            if (networkController != null && networkController.isConnected()
                    && !isStreamReady(PlayerControl.this) && getAdapterChannel() != null) {
                // sendMouseWheel makes the same call with 8 instead of 7 as the first argument.
                getAdapterChannel().sendMouseEvent((byte) 7, eventKeyCode);
                UserEventStaticsManager.getInstance().recordEvent(InputEventType.EVENT_TYPE_MOUSE);
            }
        }

        public void sendMouseWheel(byte deltaY) {
            updateStreamState();
            if (networkController != null && networkController.isConnected()
                    && !isStreamReady(PlayerControl.this) && getAdapterChannel() != null) {
                getAdapterChannel().sendMouseEvent((byte) 8, deltaY);
                UserEventStaticsManager.getInstance().recordEvent(InputEventType.EVENT_TYPE_MOUSE);
            }
        }

        public void sendMouseRelative(short keyCode, short keyScanCode) {
            updateStreamState();
            if (networkController != null && networkController.isConnected()
                    && !isStreamReady(PlayerControl.this) && getAdapterChannel() != null) {
                getAdapterChannel().sendMouseAxis(keyCode, keyScanCode, (byte) 8);
                UserEventStaticsManager.getInstance().recordEvent(InputEventType.EVENT_TYPE_MOUSE);
            }
        }

        public void sendMouseAction(byte deltaX) {
            updateStreamState();
            if (networkController != null && networkController.isConnected()
                    && !isStreamReady(PlayerControl.this) && getAdapterChannel() != null) {
                getAdapterChannel().sendMouseAction(deltaX);
                UserEventStaticsManager.getInstance().recordEvent(InputEventType.EVENT_TYPE_MOUSE);
            }
        }

        public void sendTouch(byte deltaX, byte deltaY, short deltaZ, short gesturesStatus) {
            updateStreamState();
            // Unlike the other senders this one does not require isConnected(), so touches are
            // forwarded whenever a network manager exists and input is not blocked.
            if (networkController != null && !isStreamReady(PlayerControl.this)) {
                if(getAdapterChannel() != null){
                    getAdapterChannel().sendTouchEvent(deltaX, deltaY, (byte) 9, deltaZ, gesturesStatus);
                    UserEventStaticsManager.getInstance().recordEvent(InputEventType.EVENT_TYPE_TOUCH);
                }
            }
        }

        public void sendKeyboard(short keyCode, byte keyDownOrUp, byte scancodeMapType) {
            updateStreamState();
            // The log names keyDownOrUp 3 as DOWN and any other value as UP.
            DebugLogger.log(getTag(), "sendKeyboardInput: " + keyCode + "" +
                    ",keyDirection:" + (keyDownOrUp == 3 ? "DOWN" : "UP"));
            if (networkController != null && networkController.isConnected()
                    && !isStreamReady(PlayerControl.this) && getAdapterChannel() != null) {
                getAdapterChannel().sendKeyboardEvent(keyCode, keyDownOrUp, scancodeMapType);
                UserEventStaticsManager.getInstance().recordEvent(InputEventType.EVENT_TYPE_KEYBOARD);
            }
        }

        public void sendGamepad(short controllerNumber, short activeGamepadMask, short buttonFlags, byte leftTrigger, byte rightTrigger, short leftStickX, short leftStickY, short rightStickX, short rightStickY) {
            updateStreamState();
            // The listener echo comes before the mask check, so even calls dropped below are still
            // reported to the app.
            sendGamepadState(PlayerControl.this, activeGamepadMask, buttonFlags, leftTrigger, rightTrigger, leftStickX, leftStickY, rightStickX, rightStickY);
            // Any negative mask, such as -1, is logged and discarded: nothing is sent and no event
            // is recorded.
            if (activeGamepadMask < 0) {
                VIULogger.water(9, getTag(), "activeGamepadMask==-1, return! sendControllerInput: controllerNumber" + controllerNumber + "," +
                        "activeGamepadMask" + activeGamepadMask + "," + "buttonFlags" + buttonFlags + "." +
                        "leftTrigger" + leftTrigger + "," + "rightTrigger" + rightTrigger + "," + "leftStickX" + leftStickX + "," + "leftStickY" + leftStickY + "," +
                        "rightStickX" + rightStickX + "," + "rightStickY" + rightStickY);
                return;
            }
            if (networkController != null && networkController.isConnected()
                    && !isStreamReady(PlayerControl.this) && getAdapterChannel() != null) {
                getAdapterChannel().sendControllerInput(controllerNumber, activeGamepadMask, buttonFlags, leftTrigger, rightTrigger, leftStickX, leftStickY, rightStickX, rightStickY);
                UserEventStaticsManager.getInstance().recordEvent(InputEventType.EVENT_TYPE_GAMEPAD);
            }
        }

        /**
         * data must be non-null because its length is read; the gate used is whatever the last
         * updateStreamState() call left.
         */
        public void sendRawData(byte[] data) {
            if (networkController != null && networkController.isConnected()
                    && !isStreamReady(PlayerControl.this) && getAdapterChannel() != null) {
                getAdapterChannel().sendRawData(data, data.length);
            }
        }

        public void sendGameData2(byte data[]){
            if (networkController != null && networkController.isConnected()
                    && !isStreamReady(PlayerControl.this) && getAdapterChannel() != null) {
                getAdapterChannel().sendGameData(data);
            }
        }
    }

    GameInputSender inputSender = new GameInputSender();
    public GameInputSender getInputSender() {
        return inputSender;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * Lazily creates the shared instance; after release() the next call builds a new one that
     * needs initView() again.
     */
    public static PlayerControl getInstance() {
        if(instance == null) {
            VIULogger.water(3, tag,"API-> createInstance");
            instance = new PlayerControl();
        }
        return instance;
    }

    private static PlayerControl instance ;


    /**
     * Null when no play view is bound, which sends captureScreenshot down the remote path.
     */
    private SurfaceView getStreamView() {
        LightPlayView videoView = VideoBinder.getInstance().getPlayView();
        return videoView != null ? videoView.getStreamView() : null;
    }

    /**
     * Lets callers test for the singleton without creating it, unlike getInstance().
     */
    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * unInit() runs before the reference is cleared, so the adapter and session are torn down
     * first.
     */
    public static void release() {
        if(instance != null) {
            instance.unInit();
            instance = null;
        }
    }

    @Override
    public void onSpeedChanged(float speed) {
        // Speed is truncated to int before it is stored and dispatched, so 2.7 becomes 2.
        DataCenter2.getInstance().getInputData().setSpeed((int) speed);
        com.draletro.core.CursorHost.getInstance().dispatchSpeed((int) speed);
    }

    public void changeResolution(int width, int height, int framerate, OnChangeResolutionCallBack callBack) {
        if(networkController != null)networkController.changeResolution(width, height, framerate, callBack);
    }

    /**
     * Ignored until initView() has created the adapter.
     */
    public void attachSurface(SurfaceView surfaceView) {
        if(playerAdapter != null) playerAdapter.setSurfaceView(surfaceView);

    }

    public void setBaseCallBack(BaseCallBack baseCallBack){
        if(networkController != null) networkController.setBaseCallBack(baseCallBack);
    }

    public void setRestartGameCallBack(OnRestartGameCallBack restartGameCallBack) {
        if(networkController != null) {
            networkController.setRestartGameCallBack(restartGameCallBack);
        }
    }

    /**
     * With a local view, copies the surface into an ARGB_8888 bitmap the size of the view;
     * Bitmap.createBitmap rejects a zero width or height, so the view must already be laid out.
     */
    public void captureScreenshot(OnScreenshotCallBack callback) {
        final long st = System.currentTimeMillis();
        SurfaceView streamView = getStreamView();
        if(streamView != null) {
            int width = streamView.getWidth();
            int height = streamView.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // Looper thread, and the result is delivered on that thread.
            PixelCopy.request(streamView, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    long t1 = System.currentTimeMillis();
                    byte[] bytes = null;
                    long tEncoded = t1;
                    if (copyResult == PixelCopy.SUCCESS) {
                        if (callback != null) {
                            // Encoding happens only when the copy succeeded and a callback exists;
                            // otherwise tEncoded stays equal to t1.
                            bytes = bitmapToPng(bitmap);
                            tEncoded = System.currentTimeMillis();
                            callback.onSuccess(bytes);
                        }
                    } else if (callback != null) {
                        callback.onFailed("startLocalScreenshot PixelCopy.request onPixelCopyFinished error: copyResult = " + copyResult);
                    }
                    long t2 = System.currentTimeMillis();
                    // Logs copy latency (t1 - st), encoding time (tEncoded - t1) and total
                    // handling time (t2 - t1).
                    VIULogger.water(9, getTag(), "API-> startLocalScreenshot PixelCopy.request onPixelCopyFinished: t = " + (t1 - st) + ", callBack time = " + (tEncoded - t1) + ", callBack time2 = " + (t2 - t1) + ", callBack bytes = " + (bytes == null ? "null" : bytes.length) + ", mainThread = " + (Looper.myLooper() == Looper.getMainLooper()) + ", copyResult = " + copyResult +  ", width = " + width +  ", height = " + height +  ", streamView = " + streamView + ", bitmap = " + bitmap);
                }
            }, new Handler());
        }else {
            // The remote path only registers the callback with the network manager; the result
            // arrives later through it, and without a manager nothing reaches the callback.
            requestRemoteScreenshot(callback);
            long t1 = System.currentTimeMillis();
            VIULogger.water(9, tag,"API-> startLocalScreenshot startScrenPrint: t = " + (t1 - st) + ", streamView = " + streamView);
        }
    }

    public static byte[] bitmapToPng(Bitmap bitmap) {
        byte[] bytes;
        bytes = encodePng(bitmap);
        return bytes;
    }

    private static byte[] encodePng(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Creates the manager and adapter only if missing, so later calls keep the existing ones and
     * their preferences; the adapter receives this object both as its video callbacks and as its
     * video interface, plus the shared manager.
     */
    public void initView(PlayPreferences preferences){
        VIULogger.water(4, tag,"API-> initView");

        if(networkController == null) {
            networkController = new LsNetworkManager();
        }

        if(playerAdapter == null){
            playerAdapter = AdapterManager.createPlayerAdapter();
            playerAdapter.init(preferences, this, networkController, this);
        }
    }

    public void setStreamCallback(LsNetworkManager.StreamCallback callback){
        if(networkController != null)networkController.setStreamCallback(callback);
    }

    public void setFileDataCallBack(String fileName, String path, OnFileDataCallBack fileDataCallBack){
        if(networkController != null){
            networkController.setFileDataCallBack(fileName, path, fileDataCallBack);
        }
    }

    public void setResultCallBack(String fileName, String path, OnResultCallBack resultCallBack){
        if(networkController != null){
            networkController.setResultCallBack(fileName, path, resultCallBack);
        }
    }


    /**
     * Activating resumes rendering and unpauses audio before reconnecting, while deactivating only
     * forwards reconnect(false); returns the manager's result, or false when there is none.
     */
    public boolean setActive(boolean active) {
        if(active){
            resumeRender();
            DataCenter2.getInstance().getAudioSettings().setPaused(false);
        }
        if(networkController != null)return networkController.reconnect(active);
        return false;
    }

    public void disconnect() {
        if(networkController != null)networkController.stopLogic();
    }


    public void requestRemoteScreenshot(OnScreenshotCallBack callback){
        if(networkController != null){
            networkController.setScreenshotCallBack(callback);
        }
    }

    /**
     * Synchronized so the check and clear of the first-key flag happen as one step, letting the
     * first-command status fire once even when several input threads call this.
     */
    public synchronized void updateStreamState() {
        this.streamReady = DataCenter2.getInstance().getAppData().disableAllInputCmd || DataCenter2.getInstance().getAppData().isInterceptCmdAndConsume();
        if (DataCenter2.getInstance().getAppData().isInterceptCmdAndConsume() && DataCenter2.getInstance().getAppData().isFirstKeyCallbackPending()) {
            APPListenerHelper.getInstance().dispatchOnPlayStatusListener(ErrorCode.STATUS_RECEIVE_FIRST_CMD, 0, 0, 0, "第一个键值回调");
            DataCenter2.getInstance().getAppData().setFirstKeyCallbackPending(false);
        }
    }

    //检查网络优先级
    public boolean checkNetworkPriority() {
        // Returns true only when the feature is enabled, the current priority is CELLULAR and the
        // protocol is not 1; in that case it also resets the priority to default, clears the busy
        // flag and posts a failure report.
        boolean setNetworkPrioritySuccess = false;
        if(NetApi.getInstance().isNetworkPriorityEnabled()) {
            VIULogger.water(9, tag ,"API-> checkReportNetworkPriority: getNetworkPriority() = " + VRtcContext.getNetworkPriority() + ", getProtocol() = " + AdapterContract.getProtocol());
            if (VRtcContext.getNetworkPriority() == RtcNetworkPriority.CELLULAR && AdapterContract.getProtocol() != 1) {
                setNetworkPrioritySuccess = true;
                VRtcContext.setNetworkPriorityDefault();
                getInstance().setBusy(false);
                ReportQueue.getInstance().postReport(AppReportCode.CODE_GAME_STATUS_NETWORK_PRIORITY_FAILED_STATUS, "示例流量加速失败");
            }
        }
        return setNetworkPrioritySuccess;
    }

    public void pause(){
        if(playerAdapter != null) playerAdapter.pause();
    }

    public void startStream(){
        // The started flag makes this a one-shot until resumeRender() clears it; the flag is set
        // even when no adapter exists, in which case nothing starts.
        if(!DataCenter2.getInstance().getAudioSettings().isStarted()) {
            DataCenter2.getInstance().getAudioSettings().setStarted(true);
            if(playerAdapter != null) playerAdapter.start();
        }
    }

    public void resumeNetwork() {
        if(networkController != null) {
            networkController.quitLsGame();
        }
    }

    /**
     * Stops the session but keeps the manager, and releases the adapter so the next initView()
     * creates a new one.
     */
    public void destroyStream(){
        if(networkController != null) {
            networkController.stopSession();
        }
        if(playerAdapter != null){
            playerAdapter.release();
            playerAdapter = null;
        }
    }

    public void pauseNetwork() {
        if(networkController != null) {
            networkController.resetFirstFrameFlags();
        }
    }

    /**
     * Releases the adapter on the calling thread, then on the main thread marks the controller
     * busy, rebuilds the adapter from the stored play config and cycles the session.
     */
    public void restart() {
        if(playerAdapter != null){
            playerAdapter.release();
            playerAdapter = null;
        }

        AdapterManager.releaseAdapter();
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                setBusy(true);
                // initView() reuses the existing network manager, so only the adapter is new here.
                PlayerControl.getInstance().initView(PlayPreferences.fromConfig(DataCenter2.getInstance().getAppData().playConfig));
                // closeNetwork() runs before startNetworkStats() so the new session starts only
                // after the old one and the monitor are stopped.
                closeNetwork();
                startNetworkStats();
            }
        }, 50);
    }

    public void resumeRender() {
        // Consumes the started flag set by startStream(): startRender() runs only while it is set,
        // so after startStream() the first resumeRender() starts rendering and later ones only
        // clear the paused flag.
        if(DataCenter2.getInstance().getAudioSettings().isStarted()){
            DataCenter2.getInstance().getAudioSettings().setStarted(false);
            if(playerAdapter != null)playerAdapter.startRender();
        }
        DataCenter2.getInstance().getAudioSettings().setPaused(false);
    }

    public void stopRender(){
        if(playerAdapter != null) playerAdapter.stopRender();
    }

    /**
     * Creates the monitor once but calls start() on every call.
     */
    public void initNetworkHelper() {
        if(networkHelper == null)networkHelper = new NetworkMonitor2();
        networkHelper.start();
    }

    public void startNetworkStats() {
        if(networkController != null)networkController.startSession();
    }

    /**
     * Stops the session and the monitor without dropping either, so startNetworkStats() and
     * initNetworkHelper() can start them again.
     */
    public void closeNetwork() {
        if(networkController != null)networkController.stopSession();
        if(networkHelper != null)networkHelper.stop();

    }

    public void startAdapter(){
        if(playerAdapter != null)playerAdapter.start();
    }

    /**
     * Afterwards every forwarding method is a no-op until initView() runs again; the network
     * monitor is not touched here.
     */
    public void unInit(){
        VIULogger.water(4, tag,"API-> unInit");
        if(playerAdapter != null){
            playerAdapter.release();
            playerAdapter = null;
        }
        if(networkController != null) {
            networkController.stopSession();
            networkController = null;
        }

        // The adapter is released before AdapterManager, and the network manager's session is
        // stopped before its reference is dropped.
        AdapterManager.releaseAdapter();
    }
}
