package com.draletro.player.network.logic;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.play.api.BaseCallBack;
import com.draletro.play.api.OnChangeResolutionCallBack;
import com.draletro.play.api.OnFileDataCallBack;
import com.draletro.play.api.OnRestartGameCallBack;
import com.draletro.play.api.OnResultCallBack;
import com.draletro.play.api.OnScreenshotCallBack;
import com.draletro.play.utils.AppExecutors;
import com.draletro.play.utils.DisplayConfig;
import com.draletro.player.PlayerControl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stream session on top of the connection (not used in direct mode): it checks the stream
 * server's address before each connection, carries the app's requests on the running stream
 * (resolution change, screenshot, quit) and keeps the app's callbacks of the session.
 */
public class StreamLogic {
    private static final String TAG = "StreamLogic";

    public interface StartConnectCallback {
        void onSuccess(long cost);

        void onFailed();
    }

    private volatile boolean stopped;
    private volatile BaseCallBack baseCallBack;
    private volatile OnRestartGameCallBack restartGameCallBack;
    private final Map<String, OnFileDataCallBack> fileDataCallBacks = new ConcurrentHashMap<>();
    private final Map<String, OnResultCallBack> resultCallBacks = new ConcurrentHashMap<>();

    /** The stream server must have an address; the check runs off the calling thread. */
    public void startConnect(StartConnectCallback callback) {
        final long start = System.currentTimeMillis();
        AppExecutors.networkIO().execute(() -> {
            if (stopped) {
                return;
            }
            String host = DataCenter2.getInstance().getDeviceData().getLsHostIp();
            if (host == null || host.isEmpty()) {
                VIULogger.water(6, TAG, "no stream server address");
                callback.onFailed();
            } else {
                callback.onSuccess(System.currentTimeMillis() - start);
            }
        });
    }

    public void changeResolution(int width, int height, int fps, OnChangeResolutionCallBack callBack) {
        PlayerControl.GameInputSender sender = PlayerControl.getInstance().getInputSender();
        sender.sendRawData(PacketCreator.createShortPairPacket(width, height));
        if (fps > 0) {
            sender.sendRawData(PacketCreator.createShortValuePacket(fps));
        }
        if (callBack != null) {
            callBack.onChangeResolution(true, width, height, fps);
        }
    }

    public void setBaseCallBack(BaseCallBack callBack) {
        this.baseCallBack = callBack;
    }

    public void setRestartGameCallBack(OnRestartGameCallBack callBack) {
        this.restartGameCallBack = callBack;
    }

    /** The next rendered frame goes to the callback as PNG. */
    public void setScreenshotCallBack(OnScreenshotCallBack callBack) {
        DisplayConfig.getInstance().requestScreenshot(callBack);
    }

    public void setFileDataCallBack(String fileName, String tag, OnFileDataCallBack callBack) {
        if (callBack != null) {
            fileDataCallBacks.put(fileName + "/" + tag, callBack);
        }
    }

    public void setResultCallBack(String fileName, String tag, OnResultCallBack callBack) {
        if (callBack != null) {
            resultCallBacks.put(fileName + "/" + tag, callBack);
        }
    }

    /** Asks the stream server to end the game on its side. */
    public void quitLsGame() {
        PlayerControl.getInstance().getInputSender().sendRawData(PacketCreator.createResetPacket());
        BaseCallBack cb = baseCallBack;
        if (cb != null) {
            cb.onResult(0, "quit");
        }
    }

    public void stop() {
        stopped = true;
        baseCallBack = null;
        restartGameCallBack = null;
        fileDataCallBacks.clear();
        resultCallBacks.clear();
    }
}
