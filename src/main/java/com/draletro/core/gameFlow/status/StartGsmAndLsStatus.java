/*
 * Carries a session from a granted start-play request to the first shown frame. onStart builds the
 * GSM, LS and stream-change sub-states, starts the GSM connection and arms a total AVC timeout,
 * plus a join-meeting timeout when one is set. onUpdate polls the sub-states each frame; once LS
 * has a first frame and either a render notice or join mode value 16, onFrameDisplayed posts the
 * launch reports and switches to playing. LS asks for other moves through its Handler callback,
 * and a stream-type change comes back as onReqLsConnect, which rebuilds the player and restarts LS
 * on the main thread.
 */
package com.draletro.core.gameFlow.status;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.draletro.adapter.contract.AdapterManager;
import com.draletro.adapter.xrtc.net_checker.ReachableChecker;
import com.draletro.core.api.LightPlayUtils;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.timeout.BackupTimeoutManager;
import com.draletro.core.common.timeout.TimeoutCallback;
import com.draletro.core.common.timeout.TimeoutConfig;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.datacenter.StreamConfig2.ConnectStage;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.SdpPreferErrorEvent;
import com.draletro.core.gameFlow.GameFlowState;
import com.draletro.core.gameFlow.GameFlowStatus;
import com.draletro.core.gameFlow.status.subGameStatus.ChangeStreamStatus;
import com.draletro.core.gameFlow.status.subGameStatus.GsmStatus;
import com.draletro.core.gameFlow.status.subGameStatus.LsStatus;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.core.network.NetworkHelper;
import com.draletro.play.binding.input.GamepadController;
import com.draletro.play.binding.video.VideoBinder;
import com.draletro.play.config.ErrorCode;
import com.draletro.play.preferences.PlayPreferences;
import com.draletro.play.utils.AppExecutors;
import com.draletro.play.utils.PlayTimer;
import com.draletro.player.PlayerControl;

import org.greenrobot.eventbus.Subscribe;

//首次启动GSM、启动连接LS
public class StartGsmAndLsStatus extends GameFlowStatus {

    /**
     * Read in the main-thread runnable and the LS handler callback, written in onStart and
     * onDestroy; volatile so a change made on one thread is seen on the others. Once true, queued
     * work returns without touching the player or switching state.
     */
    private volatile boolean released = false;

    private static String getTag() {
        return "GameStatus_startGsmAndL";
    }
    /**
     * These three sub-states exist only between onStart and onDestroy, which nulls them; onUpdate,
     * the timeout callback and the SDP event handler check for null to cover the time outside that
     * window.
     */
    GsmStatus gsmStatus;
    LsStatus lsStatus;
    ChangeStreamStatus streamStatus;
    /**
     * A stream-type change only sets the AppData flag; the actual reconnect waits for
     * onReqLsConnect, which reruns the same restart path used elsewhere in this state.
     */
    private ChangeStreamStatus.ChangeStreamListener streamListener = new ChangeStreamStatus.ChangeStreamListener() {
        @Override
        public void onStreamTypeChanged() {
            VIULogger.water(3, "GameStatus_startGsmAndL", "onStreamTypeChanged");
            DataCenter2.getInstance().getAppData().setStreamChanged(true);
        }

        @Override
        public void onReqLsConnect() {
            VIULogger.water(3, "GameStatus_startGsmAndL", "onReqLsConnect");
            startGsmAndLs();
        }
    };

    /**
     * Picks the report code and port by the stage where the connection stopped, always probing the
     * LS host IP: launch uses the input port, webrtc_signal_connect the media port,
     * ready_first_frame probes nothing, and any other stage, null included, uses the signal port.
     */
    private void reportNetCheck(ConnectStage stage) {
        AppReportCode code;
        String desc = "";
        String addr = null;
        int port = 0;
        if (stage == ConnectStage.launch) {
            code = AppReportCode.CODE_LS_LAUNCH_NET_CHECK;
            DataCenter deviceData = DataCenter2.getInstance().getDeviceData();
            desc = "ls launch";
            if (deviceData != null) {
                addr = deviceData.getLsHostIp();
                port = deviceData.getInputPort();
            }
        } else if (stage == ConnectStage.webrtc_signal_connect) {
            code = AppReportCode.CODE_SIGNAL_WSS_NET_CHECK;
            DataCenter deviceData = DataCenter2.getInstance().getDeviceData();
            desc = "signal wss";
            if (deviceData != null) {
                addr = deviceData.getLsHostIp();
                port = deviceData.getMediaPort();
            }
        } else if (stage == ConnectStage.ready_first_frame) {
            return;
        } else {
            code = AppReportCode.CODE_P2P_UDP_NET_CHECK;
            DataCenter deviceData = DataCenter2.getInstance().getDeviceData();
            desc = "p2p websocket";
            if (deviceData != null) {
                addr = deviceData.getLsHostIp();
                port = deviceData.getSignalPort();
            }
        }
        // Missing device data leaves addr null and port 0, so no probe is run; a port of 0 or
        // below skips it as well.
        if (!TextUtils.isEmpty(addr) && port > 0) {
            ReachableChecker.Builder.newBuilder().setTag(desc).setReporter(code).build().check(addr, port);
        }
    }


    /**
     * 启动Ls
     */
    private void startGsmAndLs() {
        // Runs on the main thread because it rebuilds the player view. The order matters: the old
        // stream and adapter are torn down, the view is set up again from the current play config
        // and the binder reset, and only then is LS started on that fresh player.
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                PlayerControl.getInstance().destroyStream();
                AdapterManager.releaseAdapter();
                PlayerControl.getInstance().initView(PlayPreferences.fromConfig(DataCenter2.getInstance().getAppData().playConfig));
                VideoBinder.getInstance().resetView();

                // lsStatus is null before onStart or after onDestroy; the error is logged and
                // nothing is started.
                if (lsStatus != null) {
                    lsStatus.start();
                } else {
                    VIULogger.water(Log.ERROR, "GameStatus_startGsmAndL", "onStreamTypeChanged ERROR! mGameStatus_startLS is null!!!");
                }
            }
        });
    }

    @Override
    public void onUpdate(long frameCount) {
        // Nothing is done until onStart has built both sub-states, and nothing after onDestroy has
        // cleared them.
        if (gsmStatus == null || lsStatus == null) {
            return;
        }

        // The first frame alone is not enough: the device data must also report a render notice,
        // unless the join mode value is 16.
        if (lsStatus.hasReceivedFirstFrame() && (DataCenter2.getInstance().getDeviceData().isRenderNotified() || DataCenter2.getInstance().getAppData().getJoinModeValue() == 16)) {
            onFrameDisplayed();
        } else {
            // The reconnect is requested again on every frame for as long as GSM stays not ready
            // while AVC is connected.
            if (!gsmStatus.isReady()) {
                if (lsStatus.isAvcConnected()) { //AVC已连接但GSM未就绪，重新连接GSM
                    gsmStatus.connect(true);
                }
            }
        }
    }

    /**
     * Runs before onStart; the event registration made here is undone in onDestroy.
     */
    @Override
    public void onCreate() {
        PlayTimer.getInstance().setStatusStartTime(System.currentTimeMillis());
        // Integer.MAX_VALUE puts no practical cap on retries while this state is active.
        DataCenter2.getInstance().getDeviceData().setMaxRetryCount(Integer.MAX_VALUE);
        EventBusHelper.getInstance().register(SdpPreferErrorEvent.class, this);
    }

    @Override
    public void onStart() {
        // Cleared here so that a callback queued after this start is not dropped.
        released = false;
        AdapterManager.init();
        PlayerControl.getInstance().initView(PlayPreferences.fromConfig(DataCenter2.getInstance().getAppData().playConfig));
        VideoBinder.getInstance().initView();

        gsmStatus = new GsmStatus();
        lsStatus = new LsStatus();
        streamStatus = new ChangeStreamStatus();
        // The first connect passes false; the reconnect from onUpdate passes true.
        gsmStatus.connect(false);
        lsStatus.setCallback(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 1 carries the target GameFlowState in obj. Message 2 asks for a stream
                // type change. True is returned for every message, so none is passed on. A message
                // still queued when the state is destroyed does nothing, as the posted runnables.
                if (released) {
                    return true;
                }
                // Any other message id is swallowed without action, since true is still returned.
                switch (msg.what) {
                    case 1:
                        switchTo((GameFlowState) msg.obj);
                        break;
                    case 2:
                        streamStatus.reqChangeStreamType();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        gsmStatus.start();
        streamStatus.setListener(streamListener);
        // Covers the whole launch with one deadline; when it fires, the callback works out how far
        // the launch got and posts one report for that stage.
        long secondaryTimeoutMs = LightPlayUtils.getSecondaryTimeout();
        VIULogger.water(9, "GameStatus_startGsmAndL", "set total avc timeout: " + secondaryTimeoutMs + "ms");
        BackupTimeoutManager.getInstance().addTimeout(TimeoutConfig.TOTAL_AVC_TIMEOUT, secondaryTimeoutMs,
                new TimeoutCallback() {
                    @Override
                    public void onTimeout(String taskName, long taskTotalTimeoutMs) {
                        // A null lsStatus counts as having passed every check. Trace: AVC
                        // connected, first frame received, render notice and first frame rendered
                        // means no timeout and no report. With the notice but nothing rendered, a
                        // render-after-notice report goes out; without the notice, an unrendered
                        // frame gives a render timeout and a rendered one gives a GSM notify
                        // timeout.
                        if (lsStatus == null || lsStatus.isAvcConnected()) {
                            if (lsStatus == null || lsStatus.hasReceivedFirstFrame()) {
                                if (DataCenter2.getInstance().getDeviceData()
                                        .isRenderNotified()) { //收到渲染通知了
                                    if (lsStatus == null || lsStatus.isFirstFrameRendered()) { //渲染第一帧
                                        return; //没有超时
                                    }
                                    //收到渲染通知之后渲染第一帧超时
                                    ReportQueue.getInstance().postReport(AppReportCode.CODE_RENDER_AFTER_RENDER_NOTIFY_TIMEOUT, "收到渲染通知，渲染第一帧视频超时");
                                    return;
                                } else if (lsStatus != null && !lsStatus.isFirstFrameRendered()) {
                                    ReportQueue.getInstance().postReport(AppReportCode.CODE_RENDER_TIMEOUT, "未收到渲染通知，渲染第一帧视频超时");
                                } else {
                                    ReportQueue.getInstance().postReport(AppReportCode.CODE_GSM_NOTIFY_RSP_TIMEOUT, "未收到渲染通知");
                                }
                            } else {
                                // AVC connected but no first frame received; the report code
                                // depends only on whether the render notice arrived.
                                if (DataCenter2.getInstance().getDeviceData().isRenderNotified()) { //收到渲染通知了
                                    ReportQueue.getInstance().postReport(AppReportCode.CODE_IPUT_FIRST_FRAME_AFTER_RENDER_NOTIFY_TIMEOUT, "收到渲染通知，接收第一帧视频超时");
                                } else {
                                    ReportQueue.getInstance().postReport(AppReportCode.CODE_IPUT_FIRST_FRAME_TIMEOUT, "未收到渲染通知，接收第一帧视频超时");
                                }
                            }
                        } else {
                            // lsStatus is non-null in this branch, because a null one takes the
                            // first branch. The stage read from input data names both the failure
                            // report and the port probed by reportNetCheck.
                            ConnectStage lsStage = DataCenter2.getInstance().getInputData().getConnectStage();
                            if (!lsStatus.isAvcStarted()) { //尚未启动AVC连接
                                ReportQueue.getInstance().postReport(AppReportCode.CODE_STREAM_TERMINATE_OTHER_CASES, "未启动AVC连接导致失败: " + (lsStage != null ? lsStage.name() : ""));
                            } else { //AVC连接超时
                                ReportQueue.getInstance().postReport(AppReportCode.CODE_START_STREAM_FAILED_AFTER_REALLOC, "尝试置换资源后连接失败: " + (lsStage != null ? lsStage.name() : ""));
                            }
                            reportNetCheck(lsStage);
                        }
                    }
                });
        // The value is in seconds and is converted to milliseconds, so 30 gives 30000 ms; zero or
        // a negative value arms no timeout.
        int totalTimeout = DataCenter2.getInstance().getDeviceData().getJoinMeetingTimeout();
        if (totalTimeout > 0) {
            VIULogger.water(9, "GameStatus_startGsmAndL", "set join meeting total timeout: " + totalTimeout + "s");
            BackupTimeoutManager.getInstance().addTimeout("join_meeting_failure", totalTimeout * 1000L, new TimeoutCallback() {
                @Override
                public void onTimeout(String taskName, long taskTotalTimeoutMs) {
                    NetworkHelper.handleJoinMeetingFailure();
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        // Set first, so that main-thread work and LS messages already queued do nothing while the
        // sub-states below are being released.
        released = true;
        if (gsmStatus != null) {
            gsmStatus.release();
            gsmStatus = null;
        }
        if (lsStatus != null) {
            lsStatus.release();
            lsStatus = null;
        }
        if (streamStatus != null) {
            streamStatus.release();
            streamStatus = null;
        }
        // Both timeouts are removed by the names they were added under, so neither can fire after
        // this state has been left.
        BackupTimeoutManager.getInstance().removeTimeout(TimeoutConfig.TOTAL_AVC_TIMEOUT);
        BackupTimeoutManager.getInstance().removeTimeout("join_meeting_failure");
        EventBusHelper.getInstance().unregister(SdpPreferErrorEvent.class, this);
    }

    /**
     * Called from onUpdate once the frame conditions hold; it posts the gamepad status, the
     * display reports and the launch reports, then switches to playing.
     */
    public void onFrameDisplayed() {
        DataCenter2.getInstance().getKeyData().setExistInputDevices(GamepadController.getInstance().getDeviceState());
        if (DataCenter2.getInstance().getKeyData().isExistInputDevices()) {
            APPListenerHelper.getInstance().dispatchOnPlayStatusListener(ErrorCode.STATUS_GAMEPAD_CONNECT,
                    0, 0, 0, "检测到设备连接");
        }
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                VideoBinder.getInstance().onFrameDisplayed();
            }
        });
        PlayTimer.getInstance().append("GameStatus_startGsmAndL_1");

        ReportQueue.getInstance().postReport(AppReportCode.CODE_FRAME_DISPLAY, DataCenter2.getInstance().getKeyData().deviceInfo, 0, 0, "", DataCenter2.getInstance().getStreamData().streamId);
        // This time is set again below when the game-frame report is posted, so the later value
        // wins.
        PlayTimer.getInstance().setFrameDisplayTime(System.currentTimeMillis());
        //上报首次显示游戏图像事件
        if (lsStatus != null && lsStatus.hasReceivedFirstFrame() && DataCenter2.getInstance().getDeviceData().isGameFrameReady()) { // 首次游戏图像
            // The game-frame report and the network priority check run only when that report is
            // not already pending.
            if (!ReportQueue.getInstance().isPending(AppReportCode.CODE_GAME_FRAME_DISPLAY)) {
                ReportQueue.getInstance().postReport(AppReportCode.CODE_GAME_FRAME_DISPLAY, "", 0, 0, "", DataCenter2.getInstance().getStreamData().streamId);
                PlayTimer.getInstance().setFrameDisplayTime(System.currentTimeMillis());
                PlayerControl.getInstance().checkNetworkPriority();
            }
            if (!DataCenter2.getInstance().getAudioSettings().launchReported) {
                ReportQueue.getInstance().postReport(AppReportCode.CODE_APP_LAUNCH_SUCCRSS);
                DataCenter2.getInstance().getAudioSettings().setLaunchReported(true);
                // Show-view is posted here only if the control-window-ready report is pending and
                // show-view is not already pending.
                if (ReportQueue.getInstance().isPending(AppReportCode.CODE_CONTROL_WINDOW_READY_RENDER) && !ReportQueue.getInstance().isPending(AppReportCode.CODE_APP_LAUNCH_SUCCESS_SHOW_VIEW)) {
                    ReportQueue.getInstance().postReport(AppReportCode.CODE_APP_LAUNCH_SUCCESS_SHOW_VIEW);
                }
            }
        }
        // Fallback used when the game-frame path did not run or did not set the flag; it posts
        // success and show-view together with the stream id.
        if (!DataCenter2.getInstance().getAudioSettings().launchReported) {
            ReportQueue.getInstance().postReport(AppReportCode.CODE_APP_LAUNCH_SUCCRSS, "", 0, 0, "", DataCenter2.getInstance().getStreamData().streamId);
            ReportQueue.getInstance().postReport(AppReportCode.CODE_APP_LAUNCH_SUCCESS_SHOW_VIEW, "", 0, 0, "", DataCenter2.getInstance().getStreamData().streamId);
            DataCenter2.getInstance().getAudioSettings().setLaunchReported(true);
        }
        switchTo(GameFlowState.playing);
    }

    /**
     * An SDP prefer error asks for the same stream-type change as LS message 2, and is ignored
     * while streamStatus is null.
     */
    @Subscribe
    public void onEvent(SdpPreferErrorEvent event) {
        VIULogger.water(9, getTag(), "onSdpPreferErrorEvent event");
        if (streamStatus != null) {
            VIULogger.water(9, getTag(), "onSdpPreferErrorEvent event: reqChangeStreamType");
            streamStatus.reqChangeStreamType();
        }
    }
}
