package com.draletro.core.helper;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.draletro.core.api.NetStatusInfo;
import com.draletro.core.common.log.VIULogger;
import com.draletro.play.api.ActionType;
import com.draletro.play.api.FileTransferAction;
import com.draletro.play.api.OnCloudTaskListener;
import com.draletro.play.api.OnFrameRenderedListener;
import com.draletro.play.api.OnGameDataListener;
import com.draletro.play.api.OnGamePadDataListener;
import com.draletro.play.api.OnInputControllerListener;
import com.draletro.play.api.OnPlayErrorListener;
import com.draletro.play.api.OnPlayNetStatusListener;
import com.draletro.play.api.OnPlayReleasedListener;
import com.draletro.play.api.OnPlayStatusExListener;
import com.draletro.play.api.OnPlayStatusListener;
import com.draletro.play.api.OnPlayStreamDataListener;
import com.draletro.play.api.OnPlayStreamParamsListener;
import com.draletro.play.api.OnStatsReportListener;
import com.draletro.play.api.OnVibrateDataListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners the app sets through ILightPlay and hands the SDK's events to them. A listener
 * that is not set simply misses the event; a listener that throws is logged and does not stop the SDK.
 */
public class APPListenerHelper {
    private static final String TAG = "APPListenerHelper";
    private static volatile APPListenerHelper instance;

    /** The virtual touch layout to refresh when the stream view gets a new size. */
    public interface OnChannelListener {
        void refreshTouchLayout(int width, int height);
    }

    private volatile OnPlayStatusListener statusListener;
    private volatile OnPlayStatusExListener statusExListener;
    private volatile OnPlayErrorListener errorListener;
    private volatile OnPlayReleasedListener releasedListener;
    private volatile OnPlayNetStatusListener netStatusListener;
    private volatile OnPlayStreamParamsListener streamParamsListener;
    private volatile OnInputControllerListener inputControllerListener;
    private volatile OnGamePadDataListener gamePadDataListener;
    private volatile OnGameDataListener gameDataListener;
    private volatile OnVibrateDataListener vibrateDataListener;
    private volatile OnStatsReportListener statsReportListener;
    private volatile OnFrameRenderedListener frameRenderedListener;
    private volatile OnPlayStreamDataListener streamDataListener;
    private volatile FileTransferAction fileTransferAction;
    private volatile OnChannelListener channelListener;
    private final List<OnCloudTaskListener> cloudTaskListeners = new CopyOnWriteArrayList<>();

    public static APPListenerHelper getInstance() {
        if (instance == null) {
            synchronized (APPListenerHelper.class) {
                if (instance == null) {
                    instance = new APPListenerHelper();
                }
            }
        }
        return instance;
    }

    public void setOnStatusListener(OnPlayStatusListener l) { statusListener = l; }
    public void setOnStatusExListener(OnPlayStatusExListener l) { statusExListener = l; }
    public void setOnErrorListener(OnPlayErrorListener l) { errorListener = l; }
    public void setOnReleasedListener(OnPlayReleasedListener l) { releasedListener = l; }
    public void setOnNetStatusListener(OnPlayNetStatusListener l) { netStatusListener = l; }
    public void setOnStreamParamsListener(OnPlayStreamParamsListener l) { streamParamsListener = l; }
    public void setOnInputControllerListener(OnInputControllerListener l) { inputControllerListener = l; }
    public void setOnGamePadDataListener(OnGamePadDataListener l) { gamePadDataListener = l; }
    public void setGameDataListener(OnGameDataListener l) { gameDataListener = l; }
    public void setOnVibrateDataListener(OnVibrateDataListener l) { vibrateDataListener = l; }
    public void setOnStatsReportListener(OnStatsReportListener l) { statsReportListener = l; }
    public void setOnFrameRenderedListener(OnFrameRenderedListener l) { frameRenderedListener = l; }
    public void setStreamDataListener(OnPlayStreamDataListener l) { streamDataListener = l; }
    public void setFileTransferAction(FileTransferAction a) { fileTransferAction = a; }
    public void setOnChannelListener(OnChannelListener l) { channelListener = l; }

    public OnPlayStreamDataListener getStreamDataListener() { return streamDataListener; }
    public OnChannelListener getOnChannelListener() { return channelListener; }

    public void addOnCloudTaskListener(OnCloudTaskListener l) {
        if (l != null) {
            cloudTaskListeners.add(l);
        }
    }

    /** Drops every listener the app set (ILightPlay.removeListeners / release). */
    public void removeListeners() {
        statusListener = null;
        statusExListener = null;
        errorListener = null;
        releasedListener = null;
        netStatusListener = null;
        streamParamsListener = null;
        inputControllerListener = null;
        gamePadDataListener = null;
        gameDataListener = null;
        vibrateDataListener = null;
        statsReportListener = null;
        frameRenderedListener = null;
        streamDataListener = null;
        fileTransferAction = null;
        cloudTaskListeners.clear();
    }

    private static void guard(String what, Runnable r) {
        try {
            r.run();
        } catch (RuntimeException e) {
            VIULogger.water(6, TAG, what + " listener failed: " + VIULogger.toPrintText(e));
        }
    }

    public void dispatchOnPlayStatusListener(int code, int value1, int value2, int reportCode, String msg) {
        OnPlayStatusListener l = statusListener;
        VIULogger.water(4, TAG, "status " + code + " (" + value1 + "," + value2 + ") report " + reportCode + ": " + msg);
        if (l != null) {
            guard("status", () -> l.onPlayStatus(code, value1, value2, reportCode, msg));
        }
    }

    public void dispatchOnPlayStatusListener(int code, int reportCode, String params) {
        OnPlayStatusExListener l = statusExListener;
        VIULogger.water(4, TAG, "statusEx " + code + " report " + reportCode + ": " + params);
        if (l != null) {
            guard("statusEx", () -> l.onPlayStatusEx(code, reportCode, params));
        }
    }

    public void dispatchOnPlayErrorListener(int errCode, int reportCode, String msg) {
        OnPlayErrorListener l = errorListener;
        VIULogger.water(6, TAG, "error " + errCode + " report " + reportCode + ": " + msg);
        if (l != null) {
            guard("error", () -> l.onPlayError(errCode, reportCode, msg));
        }
    }

    public void dispatchOnPlayReleasedListener(int errCode, int reportCode, boolean isError, String msg) {
        OnPlayReleasedListener l = releasedListener;
        VIULogger.water(4, TAG, "released " + errCode + " report " + reportCode + " error=" + isError + ": " + msg);
        if (l != null) {
            guard("released", () -> l.onPlayReleased(errCode, reportCode, isError, msg));
        }
    }

    public void dispatchOnPlayNetStatusListener(NetStatusInfo info) {
        OnPlayNetStatusListener l = netStatusListener;
        if (l != null) {
            guard("netStatus", () -> l.onNetStatus(info));
        }
    }

    public void dispatchOnPlayStreamParamsListener(String params) {
        OnPlayStreamParamsListener l = streamParamsListener;
        if (l != null) {
            guard("streamParams", () -> l.onStreamParams(params));
        }
    }

    public void dispatchOnInputControllerListener(View view, int keyCode, KeyEvent event) {
        OnInputControllerListener l = inputControllerListener;
        if (l != null) {
            guard("inputController", () -> l.onKeyPreIme(view, keyCode, event));
        }
    }

    public void dispatchOnGamePadDataListener(String json) {
        OnGamePadDataListener l = gamePadDataListener;
        if (l != null) {
            guard("gamePadData", () -> l.onGamePadData(json));
        }
    }

    public void dispatchGameDataListener(byte[] data) {
        OnGameDataListener l = gameDataListener;
        if (l != null) {
            guard("gameData", () -> l.onGameData(data));
        }
    }

    public void dispatchOnVibrateDataListener(String json) {
        OnVibrateDataListener l = vibrateDataListener;
        if (l != null) {
            guard("vibrate", () -> l.onVibrateData(json));
        }
    }

    public void dispatchStatsReport(String json) {
        OnStatsReportListener l = statsReportListener;
        if (l != null) {
            guard("statsReport", () -> l.onStatsReport(json));
        }
    }

    public void dispatchFrameRendered(int frameIndex, long renderMs) {
        OnFrameRenderedListener l = frameRenderedListener;
        if (l != null) {
            guard("frameRendered", () -> l.onFrameRendered(frameIndex, renderMs));
        }
    }

    public void dispatchFileTransferAction(ActionType type, String value) {
        FileTransferAction a = fileTransferAction;
        if (a != null) {
            guard("fileTransfer", () -> a.onAction(type, value));
        }
    }

    public void dispatchCloudTaskRequest(int taskType, Bundle bundle) {
        for (OnCloudTaskListener l : cloudTaskListeners) {
            guard("cloudTask", () -> l.onTaskReceive(taskType, bundle));
        }
    }
}
