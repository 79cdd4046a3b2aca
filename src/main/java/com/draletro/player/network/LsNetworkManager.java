/*
 * Runs the network link for one streaming session, from address resolution through connect,
 * reconnect and teardown. startSession sets the playing flag, creates listeners and, outside
 * direct mode, a StreamLogic, then resolves the LS domain on a worker thread and enables or
 * disables ipv6 and domain address entries before calling startConnect. startConnect either waits
 * for StreamLogic's asynchronous callback or connects at once; connect goes through doMoonlightOp,
 * which tears down any live adapter connection and starts a new one from DataCenter2 values. The
 * overridden single-letter callbacks feed results back into onConnected, onConnectFailed and
 * onDisconnected, which move linkState and notify the StreamCallback, the listeners and the report
 * queue. linkState belongs to each instance, while moonlightState is static, shared by all
 * instances and guarded by stateLock.
 */
package com.draletro.player.network;

import com.draletro.play.binding.input.GamepadController;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;

import com.draletro.core.common.log.LsLogger;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.timeout.TimeoutCallback;
import com.draletro.core.common.timeout.TimeoutManager;
import com.draletro.core.controlstreamer.ControlStreamerHub;
import com.draletro.core.datacenter.AppData;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.StreamConfig2;
import com.draletro.core.datacenter.entity.AddressUseStatus;
import com.draletro.core.datacenter.entity.DomainParseEntity;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.datareport.qualityReport.QualityReportManager;
import com.draletro.core.eventsystem.ConnectionEvent;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.StreamStatusEvent;
import com.draletro.core.gameFlow.GameFlowManager;
import com.draletro.core.gameFlow.GameFlowState;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.core.utils.TimeUtils2;
import com.draletro.adapter.contract.AdapterContract;
import com.draletro.adapter.contract.AdapterManager;
import com.draletro.adapter.contract.CodecSwitchListener;
import com.draletro.adapter.xrtc.net_checker.ReachableChecker;
import com.draletro.play.api.BaseCallBack;
import com.draletro.play.api.OnChangeResolutionCallBack;
import com.draletro.play.api.OnFileDataCallBack;
import com.draletro.play.api.OnRestartGameCallBack;
import com.draletro.play.api.OnResultCallBack;
import com.draletro.play.api.OnScreenshotCallBack;
import com.draletro.play.binding.monitor.MonitorHub;
import com.draletro.play.binding.monitor.MonitorManager;
import com.draletro.play.binding.video.VideoFrameListener;
import com.draletro.play.config.ErrorCode;
import com.draletro.play.config.NetApi;
import com.draletro.play.utils.NetWorkUtils;
import com.draletro.play.utils.PlayTimer;
import com.draletro.player.network.logic.ConnectListener;
import com.draletro.player.network.logic.StreamLogic;
import com.draletro.player.network.logic.StreamTimeoutListener;

import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;

public class LsNetworkManager implements VideoFrameListener, com.limelight.lightstream.a {

    private static String logTag = "LsNetwork";
    /**
     * Set by startSession and read through getStartTime, so the PlayTimer entry in startConnect
     * can measure the time from session start to StreamLogic success.
     */
    private long startTime;
    /**
     * True only between startSession and stopSession. Almost every on* handler returns at once
     * when it is false, so callbacks that arrive after a stop change no state and report nothing.
     */
    private boolean playing = false;
    /**
     * Set only by a manual reconnect. It is cleared with a resume-display report by the first
     * rendered frame, or with a resume-failed report by a failure. While it is set, further manual
     * reconnects are refused.
     */
    boolean resuming = false;
    StreamCallback gameCallback;
    /**
     * One-shot guards so that onFrameStateChanged forwards only the first received and first
     * rendered frame of each connection. startSession, resetFirstFrameFlags and the teardown in
     * doMoonlightOp set both back to true.
     */
    boolean waitingRenderFrame = true;
    boolean waitingFirstFrame = true;
    /**
     * Stamped in connect() and passed to the success reports in onConnected as the attempt's start
     * time.
     */
    long connectStartTime = 0;
    private ConnectListener connectListener;
    private StreamTimeoutListener timeoutListener = null;
    private StreamLogic streamLogic;
    /**
     * IDLE moves to CONNECTING in onStartConnect, then to CONNECTED in onConnected, and back to
     * IDLE on failure, disconnect or stopSession. reconnect and the retry and event paths use it
     * to avoid starting a second attempt.
     */
    private LinkState linkState = LinkState.IDLE;

    /**
     * The lock is static because moonlightState is static. Holding it for the whole of
     * doMoonlightOp keeps a teardown and a new start from interleaving, even across instances.
     */
    private static final Object stateLock = new Object();
    private static MoonlightState moonlightState = MoonlightState.IDLE;

    /**
     * One checker per instance with a 3500 ms timeout. It is used only when StreamLogic reports a
     * failed start, to probe the LS host IP and input port.
     */
    private ReachableChecker netChecker = ReachableChecker.Builder
            .newBuilder()
            .setTag("ls launch")
            .setReporter(AppReportCode.CODE_LS_LAUNCH_NET_CHECK)
            .setTimeout(3500L)
            .build();

    /**
     * With no domain configured, this connects straight away on the caller's thread. Otherwise a
     * worker thread resolves the domain, waiting up to 5000 ms, adjusts the address entries and
     * then connects. Both paths check isIdle while holding this instance's monitor, the same one
     * reconnect uses, so a reconnect that has already begun is not started a second time.
     */
    private void parseLsAddress() {
        String domain = NetApi.getInstance().getLsDomain();
        if (TextUtils.isEmpty(domain)) {
            VIULogger.water(9, logTag, "no domain address");
            synchronized (this) {
                if (isIdle()) {
                    startConnect();
                }
            }
            return;
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                VIULogger.water(4, logTag, "start ls address parse");
                String domain = NetApi.getInstance().getLsDomain();
                String address[] = TimeUtils2.resolveHost(domain, 5000);
                // A failed or empty resolution marks every LS entry's domain status and ipv6
                // status as disabled before the connect attempt.
                if (address == null || address.length == 0) {
                    disableDomainsOf(LsNetworkManager.this);
                    setIpv6Disabled(true);
                } else {
                    boolean hasIpv6 = true;
                    boolean hasIpv4 = false;
                    for (int i = 0; i < address.length; i++) {
                        VIULogger.water(9, logTag, "parse ls address :" + address[i]);
                        if (TextUtils.isEmpty(address[i]) || "null".equalsIgnoreCase(address[i])) {
                            continue;
                        }
                        VIULogger.water(9, logTag, "parse address: " + address[i]);
                        // An address counts as IPv4 only when splitting on dots yields exactly
                        // four parts. "::1" yields one part and so clears hasIpv6.
                        if (address[i].split("\\.").length == 4) {
                            hasIpv4 = true;
                        } else {
                            hasIpv6 = false;
                        }
                    }

                    if (hasIpv6) {
                        setIpv6Disabled(true);
                    }

                    if (!hasIpv4) {
                        //ipv4地址不存在，启用ipv6地址
                        ReportQueue.getInstance().postReport(AppReportCode.CODE_STREAM_IPV4_NOT_EXISTS);
                        setIpv6Disabled(false);
                    }
                }

                // This uses the same monitor as the synchronized reconnect, so the isIdle check
                // and startConnect form one step against a concurrent reconnect.
                synchronized (LsNetworkManager.this) {
                    if (isIdle()) {
                        startConnect();
                    }
                }
            }
        });
        t.start();
    }


    /**
     * The order matters. Unregistering first stops ConnectionEvent from triggering reconnects.
     * Clearing playing makes late callbacks return early. Releasing the listeners stops their
     * watch and retry. disconnect still tears down the adapter because the teardown branch of
     * doMoonlightOp does not check playing.
     */
    public void stopSession() {
        VIULogger.water(4, logTag, "API-> stop");
        EventBusHelper.getInstance().unregister(ConnectionEvent.class, this);
        playing = false;
        linkState = LinkState.IDLE;
        releaseTimeoutListener();
        releaseConnectListener();
        disconnect();
    }

    /**
     * Arms the 20 s ACK timeout only while the game flow reports playing; otherwise the call does
     * nothing.
     */
    @Override
    public void a() {
        if (GameFlowManager.getInstance().isPlaying()) {
            startAckTimeout();
        }
    }

    /**
     * Passes the value unchanged to the monitor recorder as the connection status.
     */
    @Override
    public void a(int type) {
        MonitorHub.getInstance().getRecorder().setConnectionStatus(type);
    }

    /**
     * Dispatches on type, and any other type is ignored. For type 2, first is RTT and second is
     * packet loss; for example a(2, 35, 1, 0) records an RTT of 35 and a loss of 1, posts a
     * StreamStatusEvent carrying 35, -1 and the heartbeat interval, and adds an RTT sample only
     * while recording. Type 4 stores the reconnect interval and max retry, type 5 stores the
     * cutout width from third, and types 6 and 7 write first into indicator slots 4 and 5.
     */
    @Override
    public void a(int type, int first, int second, int third) {
        if (type == 2) {
            MonitorHub.getInstance().getRecorder().setRtt(first);
            MonitorHub.getInstance().getRecorder().setPacketLoss(second);
            EventBusHelper.getInstance().post(
                    new StreamStatusEvent(first, -1, DataCenter2.getInstance().getInputData().heartbeatInterval));
            QualityReportManager.getInstance().getCollector().setPacketLoss(second);
            if(MonitorManager.getInstance().isRecording()){
                MonitorManager.getInstance().addRttSample(first);
            }

        } else if (type == 4) {
            DataCenter2.getInstance().getInputData().setReconnectInterval(first);
            DataCenter2.getInstance().getInputData().setMaxRetry(second);
        } else if (type == 5) {
            DataCenter2.getInstance().getInputData().setCutoutWidth(third);
        } else if (type == 6) {
            QualityReportManager.getInstance().getCollector().setIndicator(first, 4);
        } else if (type == 7) {
            QualityReportManager.getInstance().getCollector().setIndicator(first, 5);
        }
    }

    /**
     * Does nothing when streamLogic is null, which is the case before the first startSession and
     * when that first session ran in direct mode.
     */
    public void changeResolution(int width, int height, int fps, OnChangeResolutionCallBack callBack) {
        if (streamLogic != null) {
            streamLogic.changeResolution(width, height, fps, callBack);
        }
    }

    /**
     * The argument is not used. Any call is treated as the connection ending and goes through
     * onDisconnected.
     */
    @Override
    public void a(long ctrlRecvTime) {
        VIULogger.water(9, logTag, "CB-> connectionTerminated");
        onDisconnected();
    }

    /**
     * This and the other callback setters only take effect once startSession has created a
     * StreamLogic.
     */
    public void setBaseCallBack(BaseCallBack baseCallBack) {
        if (streamLogic != null) {
            streamLogic.setBaseCallBack(baseCallBack);
        }
    }

    public void setRestartGameCallBack(OnRestartGameCallBack restartGameCallBack) {
        if (streamLogic != null) {
            streamLogic.setRestartGameCallBack(restartGameCallBack);
        }
    }

    public void setScreenshotCallBack(OnScreenshotCallBack screenshotCallBack) {
        if (streamLogic != null) {
            streamLogic.setScreenshotCallBack(screenshotCallBack);
        }
    }


    @Override
    public void onFrameStateChanged(VideoFrameListener.FrameState state) {
        // Each start-of-video event passes through only while its guard is true, so repeated
        // notifications within one connection are dropped.
        switch (state) {
            case FIRST_VIDEO_FRAME_RECEIVED:
                if (waitingFirstFrame) {
                    waitingFirstFrame = false;
                    LsLogger.log("LS: receive first frame:" + AppReportCode.CODE_RENDER_SUCC.reportCode());
                    onFirstFrameReceived();
                }
                break;
            case FIRST_VIDEO_FRAME_RENDERED:
                if (waitingRenderFrame) {
                    waitingRenderFrame = false;
                    onFirstFrameRendered();
                }
                break;
            // Only the render guard is reset here. The next rendered frame therefore fires
            // onFirstFrameRendered again, which also ends a pending resume, while the received
            // guard stays cleared until the next teardown.
            case FIRST_VIDEO_FRAME_STOPPED:
                waitingRenderFrame = true;
                break;
            default:
                break;
        }
    }

    public void setStreamCallback(StreamCallback streamCallback) {
        this.gameCallback = streamCallback;
    }

    /**
     * Both operations begin by tearing down a CONNECTED or CONNECTING link, so CONNECT always
     * restarts the connection. If no adapter is available the whole call does nothing and the
     * state is unchanged. MoonlightOp.NONE takes the same path as DISCONNECT.
     */
    public void doMoonlightOp(MoonlightOp op) {
        synchronized (stateLock) {
            VIULogger.water(9, logTag, "start do moonlight op:" + op + ",cur state:" + moonlightState);
            CodecSwitchListener inputCallbacks = AdapterManager.getAdapter();
            if (inputCallbacks != null) {
                if (moonlightState == MoonlightState.CONNECTED || moonlightState == MoonlightState.CONNECTING) {
                    VIULogger.water(9, logTag, "do disconnect");
                    // Teardown runs in the order interrupt, stop, release before the state is
                    // marked DISCONNECTED.
                    inputCallbacks.interruptConnection();
                    inputCallbacks.stopConnection();
                    inputCallbacks.release();
                    // Resetting the guards lets the next connection report its own first received
                    // and rendered frames.
                    waitingRenderFrame = true;
                    waitingFirstFrame = true;
                    moonlightState = MoonlightState.DISCONNECTED;
                }

                if (op == MoonlightOp.CONNECT) {
                    // The refusal comes after the teardown, so the link is left down and
                    // moonlightState keeps its post-teardown value. Returning here releases
                    // stateLock.
                    if (!playing) {
                        VIULogger.water(5, logTag, "do connect fail, is not playing,cur state:" + moonlightState);
                        return;
                    }
                    VIULogger.water(9, logTag, "do connect");
                    // The session id is written big-endian into the first four bytes of a
                    // zero-filled 16-byte buffer. For example, sessionId 258 gives 00 00 01 02
                    // followed by twelve zero bytes.
                    int mAppVersion = DataCenter2.getInstance().getInputData().sessionId;
                    ByteBuffer sesSionIDBuffer = ByteBuffer.allocate(16);
                    sesSionIDBuffer.putInt(mAppVersion);

                    LsLogger.log("LS: connect AVC start");
                    // The listener is registered before startConnection, so callbacks raised while
                    // the connection starts reach this instance.
                    inputCallbacks.setConnectionListener(this);
                    inputCallbacks.startConnection(
                            DataCenter2.getInstance().getDeviceData().getLsHostIp(),
                            DataCenter2.getInstance().getDeviceData().getPlayerIndex(),
                            DataCenter2.getInstance().getInputData().engineVersion,
                            DataCenter2.getInstance().getInputData().protocolVersion,
                            DataCenter2.getInstance().getInputData().width,
                            DataCenter2.getInstance().getInputData().height,
                            DataCenter2.getInstance().getInputData().fpsSetting,
                            DataCenter2.getInstance().getInputData().bitRateLevel,
                            DataCenter2.getInstance().getInputData().audioConfig.getSampleRate(),
                            DataCenter2.getInstance().getInputData().audioConfig.getChannelCount(),
                            DataCenter2.getInstance().getInputData().audioConfig.getChannelMask(),
                            DataCenter2.getInstance().getDeviceData().h265Enabled,
                            DataCenter2.getInstance().getInputData().enableStreamHdr,
                            DataCenter2.getInstance().getInputData().audioConfig.getPacketDuration(),
                            DataCenter2.getInstance().getInputData().audioConfig.getBitrate(),
                            DataCenter2.getInstance().getInputData().aesKey.getEncoded(),
                            sesSionIDBuffer.array(),
                            DataCenter2.getInstance().getInputData().maxBitrate,
                            1,
                            DataCenter2.getInstance().getInputData().getStartTimeMillis(),
                            DataCenter2.getInstance().getKeyData().keyId,
                            DataCenter2.getInstance().getDeviceData().h265Enabled,
                            0,
                            DataCenter2.getInstance().getDeviceData().getConfigAddress(),
                            DataCenter2.getInstance().getDeviceData().getConfigToken(),
                            DataCenter2.getInstance().getDeviceData().getServerAddress(),
                            1);
                    // Set once startConnection returns. c(0) later moves it to CONNECTED, but only
                    // while playing.
                    moonlightState = MoonlightState.CONNECTING;
                }

                VIULogger.water(9, logTag, "end do moonlight op:" + op + ",cur state:" + moonlightState);
            }
        }
    }

    @Override
    public void a(short controller, short lowFreq, short highFreq) {
        // A rumble request on the LS connection: the same handling as the control message's
        // rumble (0x010b): tell the app, then rumble a connected physical pad.
        JSONObject vibrateJson = new JSONObject();
        // A JSONException is ignored, so the app listener still receives whatever fields were
        // added, and the pad rumble below runs in either case.
        try {
            vibrateJson.put("controllerNumber", controller);
            vibrateJson.put("lowFreqMotor", lowFreq);
            vibrateJson.put("highFreqMotor", highFreq);
        } catch (JSONException ignored) {
        }
        APPListenerHelper.getInstance().dispatchOnVibrateDataListener(vibrateJson.toString());
        GamepadController.getInstance().rumble(controller, lowFreq, highFreq);
    }

    @Override
    public void a(String msg) {
        // Only logs the stage message.
        VIULogger.water(3, logTag, "CB-> stageComplete:" + msg);
    }

    @Override
    public void a(String stageName, long startTime) {
        // Forwards the stage name and its start time to the shared stage recorder.
        com.draletro.player.utils.StageRecorder.getInstance().recordStage(stageName, startTime);
    }

    @Override
    public void a(byte[] data, int offset) {
        // Passes the received bytes and offset unchanged to the control-stream dispatcher for
        // parsing.
        ControlStreamerHub.getInstance().getDispatcher().parse(data, offset);
    }

    public void setFileDataCallBack(String mapName, String tag, OnFileDataCallBack fileDataCallBack) {
        if (streamLogic != null) {
            streamLogic.setFileDataCallBack(mapName, tag, fileDataCallBack);
        }
    }

    public void setResultCallBack(String mapName, String tag, OnResultCallBack resultCallBack) {
        if (streamLogic != null) {
            streamLogic.setResultCallBack(mapName, tag, resultCallBack);
        }
    }

    /**
     * The guards run in order: not playing, already connecting, a manual request during a resume,
     * then no network. Each returns false without side effects. It returns true only once
     * startConnect has been called, and the method holds this instance's monitor throughout.
     */
    public synchronized boolean reconnect(boolean manumal) {
        if (!playing) {
            VIULogger.water(9, logTag, "reconnect return! mPlaying = false, bManumal = " + manumal);
            return false;
        }

        if (isConnecting()) {
            VIULogger.water(9, logTag, "reconnect return! isConnecting = true, bManumal = " + manumal);
            return false;
        }

        if (resuming && manumal) {
            VIULogger.water(4, logTag, "current is in resuming,return");
            return false;
        }

        boolean isPhoneNetAvaliable = NetWorkUtils.isNetworkAvailable();

        VIULogger.water(9, logTag, "reconnect，network state:" + isPhoneNetAvaliable +
                ",isOnBack:" + DataCenter2.getInstance().getKeyData().isOnBack());
        if (!isPhoneNetAvaliable) {
            VIULogger.water(9, logTag, "reconnect return! isNetworkAvailable = false, bManumal = " + manumal);
            return false;
        }

        // resuming is set before the attempt so that this attempt's failure or first rendered
        // frame can clear it and report the outcome.
        if (manumal) {
            resuming = true;
        }

        // Stopping here does not change moonlightState, so the teardown in the later doMoonlightOp
        // still runs its full sequence.
        if (AdapterContract.isStopBeforeResume()) {
            CodecSwitchListener inputCallbacks = AdapterManager.getAdapter();
            if (inputCallbacks != null) {
                inputCallbacks.stopConnection();
            }
        }

        ReportQueue.getInstance().postReport(AppReportCode.CODE_APP_TRY_RESUME_STREAM,
                "bManumal:" + manumal +
                        ", network avaliable:" + isPhoneNetAvaliable +
                        ", app on back:" + DataCenter2.getInstance().getKeyData().isOnBack());
        startConnect();
        return true;
    }

    @Override
    public void b() {
        // Tells the app listeners about an input-method status, with zero for all numeric
        // arguments.
        APPListenerHelper.getInstance().dispatchOnPlayStatusListener(ErrorCode.STATUS_INPUT_METHOD, 0, 0, 0, "input callback");
    }

    @Override
    public void b(int state) {
        // Only logs the state value.
        VIULogger.water(3, logTag, "CB-> connectionStatusUpdate : " + state);
    }

    @Override
    public void b(String msg) {
        // Only logs the stage message.
        VIULogger.water(3, logTag, "CB-> stageStarting:" + msg);
    }

    @Override
    public void c() {
        // Only logs.
        VIULogger.water(4, logTag, "CB-> connectionStarted");
    }

    @Override
    public void c(int state) {
        // 0 means success. The shared state becomes CONNECTED only while playing, and both
        // handlers below also return early when not playing.
        synchronized (stateLock) {
            if (state == 0 && playing) {
                moonlightState = MoonlightState.CONNECTED;
            }
        }
        if (state != 0) {
            onConnectFailed();
        } else {
            onConnected();
        }
    }


    /**
     * stopSession does not call this, so quitting the StreamLogic is a separate step for the
     * caller.
     */
    public void stopLogic() {
        if (streamLogic != null) {
            streamLogic.stop();
        }
    }

    /**
     * The watch is stopped before the reference is dropped, so no timeout report fires for a
     * released listener.
     */
    public void releaseConnectListener() {
        if (connectListener != null) {
            connectListener.stopWatch();
            connectListener = null;
        }
    }

    /**
     * After release, onRetry can no longer trigger reconnects, because startSession recreates the
     * listener only when the field is null.
     */
    public void releaseTimeoutListener() {
        if (timeoutListener != null) {
            timeoutListener.release();
            timeoutListener = null;
        }
    }

    /**
     * For each non-null LS entry, sets the disable flag on its ipv6 address status. A null or
     * empty list makes this a no-op.
     */
    public void setIpv6Disabled(boolean disabled) {
        CopyOnWriteArrayList<DomainParseEntity> lsDomainEntities = DataCenter2.getInstance().getDeviceData().getLsDomainEntities();
        if (lsDomainEntities == null || lsDomainEntities.size() == 0) {
            return;
        }

        for (int index = 0; index < lsDomainEntities.size(); index++) {
            DomainParseEntity entity = lsDomainEntities.get(index);

            if (entity == null) {
                continue;
            }

            AddressUseStatus.ConnectType connectType = AddressUseStatus.ConnectType.ipv6;
            AddressUseStatus addressUseStatus = DataCenter2.getInstance().getDeviceData()
                    .getAddressStatusByType(entity.mAddressUseStatuses, connectType);
            addressUseStatus.setDisable(disabled);
        }
    }

    /**
     * Static entry point used from the resolver thread to mark every LS entry's domain address
     * status as disabled.
     */
    public static void disableDomainsOf(LsNetworkManager lsNet) {
        lsNet.disableAllDomains();
    }

    private void disableAllDomains() {
        CopyOnWriteArrayList<DomainParseEntity> lsDomainEntities = DataCenter2.getInstance().getDeviceData().getLsDomainEntities();
        if (lsDomainEntities == null || lsDomainEntities.size() == 0) {
            return;
        }

        for (int index = 0; index < lsDomainEntities.size(); index++) {
            DomainParseEntity entity = lsDomainEntities.get(index);

            if (entity == null) {
                continue;
            }

            DataCenter2.getInstance().getDeviceData()
                    .getAddressStatusByType(entity.mAddressUseStatuses, AddressUseStatus.ConnectType.domain)
                    .setDisable(true);
        }
    }

    /**
     * Static accessors used by the anonymous StreamLogic callback in startConnect.
     */
    public static long getStartTime(LsNetworkManager lsNet) {
        return lsNet.startTime;
    }

    public static boolean isPlaying2(LsNetworkManager lsNet) {
        return lsNet.playing;
    }

    public static ReachableChecker getNetChecker(LsNetworkManager lsNet) {
        return lsNet.netChecker;
    }

    public static String getLogTag() {
        return logTag;
    }


    /**
     * Records the attempt start for the success report, then runs a full teardown-and-connect. It
     * does nothing when not playing.
     */
    public void connect() {
        if (!playing) {
            return;
        }
        connectStartTime = System.currentTimeMillis();
        doMoonlightOp(MoonlightOp.CONNECT);
    }

    /**
     * Created once per instance and kept until releaseConnectListener. It is watched from a
     * failure or disconnect until onConnected, and a timeout posts the connect-failed report.
     */
    public void initConnectListener() {
        if (connectListener == null) {
            connectListener = new ConnectListener() {
                @Override
                public void onWatchTimeout() {
                    ReportQueue.getInstance().postReport(AppReportCode.CODE_STREAM_TERMINATE_CONNECT_FAILED);
                }
            };
        }
    }

    /**
     * The listener is told about lost and restored connections. On retry it issues a non-manual
     * reconnect, but only while the link is idle.
     */
    public void initTimeoutListener() {
        if (timeoutListener == null) {
            timeoutListener = new StreamTimeoutListener() {
                @Override
                public void onRetry() {
                    if (isIdle()) {
                        reconnect(false);
                    }
                }
            };
        }
    }

    public void disconnect() {
        doMoonlightOp(MoonlightOp.DISCONNECT);
    }

    public boolean isConnected() {
        return linkState == LinkState.CONNECTED;
    }

    public boolean isConnecting() {
        return linkState == LinkState.CONNECTING;
    }

    public boolean isIdle() {
        return linkState == LinkState.IDLE;
    }

    /**
     * Returns the link to IDLE so that retries and events can reconnect. It ends any pending
     * resume with a failure report, then starts the connect watch, signals the loss to the timeout
     * listener and notifies the game callback.
     */
    public void onConnectFailed() {
        if (!playing) {
            return;
        }
        VIULogger.water(9, logTag, "onConnectFailed");
        linkState = LinkState.IDLE;
        if (resuming) {
            resuming = false;
            ReportQueue.getInstance().postReport(AppReportCode.CODE_STREAM_TERMINATE_RESUME_FAILED);
        }

        if (connectListener != null) {
            connectListener.startWatch();
        }

        if (timeoutListener != null) {
            timeoutListener.onConnectionLost();
        }

        if (gameCallback != null) {
            gameCallback.onConnectFailed();
        }
    }

    /**
     * Registered in startSession and unregistered in stopSession. Each event triggers a non-manual
     * reconnect, but only while idle.
     */
    @Subscribe
    public void onEvent(ConnectionEvent event) {
        if (isIdle()) {
            reconnect(false);
        }
    }

    /**
     * Marks the link CONNECTED and the quality collector connected, and moves the connect stage to
     * waiting for the first frame. It then posts a success report timed from connectStartTime,
     * stops the connect watch and signals restoration.
     */
    public void onConnected() {
        if (!playing) {
            return;
        }

        VIULogger.water(9, logTag, "onConnected");
        linkState = LinkState.CONNECTED;
        QualityReportManager.getInstance().getCollector().setConnected(true);
        AppReportCode reportCode = AppReportCode.CODE_START_STREAM_SUCC;

        LsLogger.log("LS: connect AVC success:" + reportCode.reportCode());

        DataCenter2.getInstance().getInputData().setConnectStage(StreamConfig2.ConnectStage.ready_first_frame);

        // A re-entered game gets the relaunch success code. Otherwise the generic code is posted,
        // with the stream protocol appended when app data exists.
        if (GameFlowManager.getInstance().isInState(GameFlowState.reEnterGame)) {
            ReportQueue.getInstance().postReport(AppReportCode.CODE_START_STREAM_RELAUNCH_SUCC, "", 0, 0, "", connectStartTime);
        } else {
            AppData appData = DataCenter2.getInstance().getAppData();
            ReportQueue.getInstance().postReport(reportCode, appData == null ? "" : " streamType: " + appData.getStreamProtocol(), 0, 0, "", connectStartTime);
        }

        if (connectListener != null) {
            connectListener.stopWatch();
        }

        if (timeoutListener != null) {
            timeoutListener.onConnectionRestored();
        }

        if (gameCallback != null) {
            gameCallback.onConnected();
        }

    }

    /**
     * Returns the link to IDLE and tears down the adapter so the next connect starts fresh. The
     * resume-failed report is posted here only for protocol 2; for other protocols resuming stays
     * set. The no-network report is added only when the device has no network, while the
     * terminate-all report is always posted.
     */
    public void onDisconnected() {
        if (!playing) {
            return;
        }
        VIULogger.water(9, logTag, "onDisconnect");
        linkState = LinkState.IDLE;
        QualityReportManager.getInstance().getCollector().setConnected(false);
        if (resuming && AdapterContract.getProtocol() == 2) {
            resuming = false;
            ReportQueue.getInstance().postReport(AppReportCode.CODE_STREAM_TERMINATE_RESUME_FAILED);
        }

        if (!NetWorkUtils.isNetworkAvailable()) {
            ReportQueue.getInstance().postReport(AppReportCode.CODE_STREAM_TERMINATE_NO_NETWORK);
        }

        ReportQueue.getInstance().postReport(AppReportCode.CODE_STREAM_TERMINATE_ALL);
        disconnect();

        if (connectListener != null) {
            connectListener.startWatch();
        }

        if (timeoutListener != null) {
            timeoutListener.onConnectionLost();
        }

        if (gameCallback != null) {
            gameCallback.onDisconnected();
        }
    }

    /**
     * Reached only through the one-shot received guard. It posts the first-frame report and
     * notifies the callback.
     */
    public void onFirstFrameReceived() {
        if (!playing) {
            return;
        }
        VIULogger.water(9, logTag, "onRecFrameSuccessed");
        ReportQueue.getInstance().postReport(AppReportCode.CODE_IPUT_FIRST_FRAME);

        if (gameCallback != null) {
            gameCallback.onFirstFrameReceived();
        }
    }

    /**
     * Reached once per connection, or once after each stop event. It ends any pending resume with
     * a display report and posts a relocate or normal render success depending on the game flow
     * state.
     */
    public void onFirstFrameRendered() {
        if (!playing) {
            return;
        }
        VIULogger.water(9, logTag, "onRecRenderSuccessed");
        if (resuming) {
            resuming = false;
            ReportQueue.getInstance().postReport(AppReportCode.CODE_RESUME_FRAME_DISPLAY);
        }

        if (GameFlowManager.getInstance().isInState(GameFlowState.reEnterGame)) {
            ReportQueue.getInstance().postReport(AppReportCode.CODE_RELOCATE_RENDER_SUCC);
        } else {
            ReportQueue.getInstance().postReport(AppReportCode.CODE_RENDER_SUCC);
        }

        // A pending codec change is confirmed by this rendered frame, so the flag is cleared and
        // the success is reported only once.
        if (DataCenter2.getInstance().getDeviceData().isStartChangeCodec()) {
            //如果发现切换编解码器并且渲染有图像
            DataCenter2.getInstance().getDeviceData().setStartChangeCodec(false);
            ReportQueue.getInstance().postReport(AppReportCode.CODE_CHANGE_CODEC_SUCCESS);
        }

        if (gameCallback != null) {
            gameCallback.onFirstFrameRendered();
        }
    }

    /**
     * Marks the link CONNECTING so reconnect and the idle checks do not start another attempt. It
     * does nothing when not playing.
     */
    public void onStartConnect() {
        if (!playing) {
            return;
        }
        VIULogger.water(9, logTag, "onStartConnect");
        linkState = LinkState.CONNECTING;
    }

    public void quitLsGame() {
        VIULogger.water(4, logTag, "API-> quitLsGame");
        if (streamLogic != null) {
            streamLogic.quitLsGame();
        }
    }

    /**
     * Lets the next received and rendered frames be reported again without tearing the link down.
     */
    public void resetFirstFrameFlags() {
        waitingRenderFrame = true;
        waitingFirstFrame = true;
    }

    /**
     * playing is set before parseLsAddress so that the connect path and its callbacks are not
     * dropped. The StreamLogic is created only outside direct mode.
     */
    public void startSession() {
        startTime = System.currentTimeMillis();
        VIULogger.water(4, logTag, "API-> start");
        EventBusHelper.getInstance().register(ConnectionEvent.class, this);

        playing = true;
        linkState = LinkState.IDLE;
        waitingRenderFrame = true;
        waitingFirstFrame = true;
        initTimeoutListener();
        initConnectListener();

        if (!DataCenter2.getInstance().getDeviceData().isDirectMode()) {
            streamLogic = new StreamLogic();
        }

        parseLsAddress();
    }

    /**
     * When the 20000 ms timeout expires, a non-manual reconnect is tried and the LS connected flag
     * is cleared. The flag is cleared even when reconnect refuses.
     */
    public void startAckTimeout() {
        TimeoutManager.getInstance().addTimeout("ACK", 20000L, new TimeoutCallback() {
            @Override
            public void onTimeout(String token, long offsetSinceAdded) {
                VIULogger.water(4, logTag, "ack timeout");
                reconnect(false);
                DataCenter2.getInstance().getDeviceData().setLsConnected(false);
            }
        });
    }

    /**
     * Spare domains are connected and the link is marked CONNECTING before anything else. With a
     * StreamLogic the adapter connect waits for its asynchronous result; without one the callback
     * gets a cost of 0 and the connect runs at once.
     */
    public void startConnect() {
        DataCenter2.getInstance().getDeviceData().connectSpareDomains();
        //开始连接时
        onStartConnect();
        if (streamLogic != null) {
            final long callStart = System.currentTimeMillis();
            streamLogic.startConnect(new StreamLogic.StartConnectCallback() {
                @Override
                public void onSuccess(long cost) {
                    // These entries record elapsed times. For example, a session started at 1000
                    // ms, this call at 1500 ms and success at 1800 ms give
                    // "LsNetwork(startConnect:800" and "post:300)".
                    PlayTimer.getInstance().append("LsNetwork(startConnect:" +
                            (System.currentTimeMillis() - LsNetworkManager.getStartTime(LsNetworkManager.this)));
                    PlayTimer.getInstance().append("post:" + (System.currentTimeMillis() - callStart) + ")");
                    if (!LsNetworkManager.isPlaying2(LsNetworkManager.this)) {
                        return;
                    }

                    if (gameCallback != null) {
                        gameCallback.onStartConnect(cost);
                    }

                    connect();
                }

                @Override
                public void onFailed() {
                    if (!LsNetworkManager.isPlaying2(LsNetworkManager.this)) {
                        return;
                    }

                    // Before the failure is handled, the host IP and input port are probed so the
                    // reachability result is reported.
                    if (LsNetworkManager.getNetChecker(LsNetworkManager.this) != null) {
                        DataCenter dataCenter = DataCenter2.getInstance().getDeviceData();
                        if (dataCenter != null) {
                            LsNetworkManager.getNetChecker(LsNetworkManager.this).check(dataCenter.getLsHostIp(), dataCenter.getInputPort());
                        }
                    }

                    //获取gse连接失败时，也要调用onConnectFailed方法，上报码
                    onConnectFailed();
                }
            });
        } else {
            if (gameCallback != null) {
                gameCallback.onStartConnect(0L);
            }

            connect();
        }
    }


    /**
     * Receives the link events raised by the matching on* methods of this class. A single instance
     * is set through setStreamCallback, and null means no notifications are sent.
     */
    public interface StreamCallback {

        void onStartConnect(long cost);

        void onConnectFailed();

        void onConnected();

        void onFirstFrameRendered();

        void onDisconnected();

        void onFirstFrameReceived();
    }

    /**
     * The per-instance view of the link used by the guards in reconnect and the retry paths.
     */
    public static enum LinkState {
        IDLE,
        CONNECTING,
        CONNECTED
    }

    /**
     * The shared adapter state. IDLE is only the starting value, and DISCONNECTED is set by each
     * teardown in doMoonlightOp.
     */
    public static enum MoonlightState {
        IDLE,
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    /**
     * doMoonlightOp acts specially only on CONNECT. Every other value performs teardown alone.
     */
    public static enum MoonlightOp {
        NONE,
        CONNECT,
        DISCONNECT
    }
}
