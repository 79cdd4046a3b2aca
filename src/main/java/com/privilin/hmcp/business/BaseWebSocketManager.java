/*
 * Manages the WebSocket links of one session: an access socket, an input socket, a screen socket,
 * upload and download sockets, and a TransferHelper link. Each socket is held in its own field and
 * reused across connect calls until a disconnect sets it to null. Each connect method builds
 * WebSocketOptions from the timeouts set by setConfig and forwards open, close and text events to
 * the caller's handler. Along the way it drops JSON payloads that carry a "countly" key and
 * records them as analytics events instead. On the input socket, a self-reposting PingTask sends
 * ping or ping2 frames, and the matching pong replies drive round-trip reports, clock-offset
 * calculation and ping2 interval tuning. Disconnect methods set per-socket stop flags before
 * closing; these flags, and for most sockets the instance captured at connect time, decide whether
 * a close is reported, and most closes run on a shared "web-socket" handler thread.
 */
package com.privilin.hmcp.business;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.ReportPingPong;
import com.privilin.hmcp.beans.WebSocketConfig;
import com.privilin.hmcp.listeners.WebSocketObserver;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.FrameNetDelayInfo;
import com.privilin.hmcp.utils.HandlerThreadManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.websocket.WebSocketConnection;
import com.privilin.hmcp.websocket.WebSocketConnectionHandler;
import com.privilin.hmcp.websocket.exceptions.WebSocketException;
import com.privilin.hmcp.websocket.interfaces.IWebSocketConnectionHandler;
import com.privilin.hmcp.websocket.types.WebSocketOptions;
import com.privilin.hmcp.widgets.external.BaseVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebSocketManager extends BaseManager implements IWebSocket {
    private static final String TAG = "BaseWebSocketManager";
    /**
     * Used as the auto-ping interval and timeout for the input and screen sockets, and as the
     * access heartbeat interval until setConfig replaces it.
     */
    public static final int PING_INTERVAL = 10;
    /**
     * Missed-ping count passed to WebSocketOptions for the input and screen sockets; the access
     * socket uses mWebSocketHeartBeatTimeOutCountMax instead.
     */
    public static final int PING_TIME_OUT_COUNT_MAX = 3;
    /**
     * Default delay between PingTask runs, in milliseconds because mPingInterval is passed to
     * Handler.postDelayed; 60 * 1000 gives one minute.
     */
    private static final int PING_DEFAULT_INTERVAL = 60 * 1000;
    /**
     * Default round-trip threshold above which a pong is also recorded as a slow-ping event;
     * non-positive configured values fall back to it.
     */
    private static final int PING_DEFAULT_DELAY = 100;
    /**
     * Fallback for mTraceDelay when a non-positive trace threshold is configured.
     */
    private static final int TRACE_DEFAULT_DELAY = 300;
    /**
     * Connect timeout in milliseconds for the access, input, screen and transfer links until
     * setConfig supplies positive second values, which are multiplied by 1000.
     */
    public static final int DEFAULT_WS_CONNECT_TIME_OUT = 6000;
    /**
     * ping间隔时间
     */
    private int mPingInterval = PING_DEFAULT_INTERVAL;
    /**
     * Delay in milliseconds between PingTask runs whenever intervalUtils is non-null;
     * changeSendPingIntervalByPingpongTime replaces it with the value IntervalUtils picks for the
     * latest round trip.
     */
    private int mPing2Interval = PING_DEFAULT_INTERVAL;

    /**
     * ping延迟警告阈值
     */
    private int mPingDelay = PING_DEFAULT_DELAY;
    /**
     * trace延迟警告阈值
     */
    private int mTraceDelay = TRACE_DEFAULT_DELAY;
    /**
     * Access-socket auto-ping interval and timeout; setConfig copies the configured value as
     * given, and only connect2Access reads it.
     */
    private int mWebSocketHeartBeatInterval = PING_INTERVAL;
    /**
     * Passed to setAutoPingTimeoutCountMax for the access socket only.
     */
    private int mWebSocketHeartBeatTimeOutCountMax = PING_TIME_OUT_COUNT_MAX;
    /**
     * Access connect timeout in milliseconds, read only by connect2Access.
     */
    private int mSaasLinkTimeOut = DEFAULT_WS_CONNECT_TIME_OUT;
    /**
     * Connect timeout in milliseconds for the input and screen sockets and the TransferHelper; the
     * upload and download sockets set none.
     */
    private int mWsLinkTimeOut = DEFAULT_WS_CONNECT_TIME_OUT;
    /**
     * Socket fields are created by their connect method when null, reused while non-null, and set
     * to null by the matching disconnect method, so most close callbacks can compare them with the
     * instance captured at connect time.
     */
    private WebSocketConnection mAccessSocket;
    private WebSocketConnection mInstanceSocket; //input
    private WebSocketConnection mInstanceSocketWsServer; //screen
    private WebSocketConnection mUploadSocket;
    private WebSocketConnection mDownloadSocket;
    /**
     * Link used for TYPE_TRANSFER, supplied by connect2Transfer; disconnect2Transfer closes it but
     * keeps the reference.
     */
    private TransferHelper mTransferHelper;
    /**
     * The currently scheduled ping runnable; it is replaced on each start or interval change so
     * removeCallbacks targets the live instance.
     */
    private PingTask mPingTask;
    /**
     * Set when the access socket reports a failed ping send and passed to onConnect on the next
     * access open; cleared when an access close reaches a non-null handler.
     */
    private boolean isReconnect;
    //按 ping-pong 耗时决定 ping2 间隔的策略
    private IntervalUtils intervalUtils;
    /**
     * Offset last computed from a pong2 reply in the non-RTC path, in the units of the reply's
     * timestamps; sendPing2 resets it to 0.
     */
    private long clockDiffTime = 0;
    /**
     * Timestamp embedded in the last plain ping; a pong counts only if it echoes exactly this
     * value.
     */
    private long sendPingTime = -1;
    /**
     * Makes onFirstDiffClockSuccess fire once per measurement series; sendPing2 clears it to start
     * a new series.
     */
    private boolean isClockDiffSuccess = false;

    /**
     * Observers per socket type; in this class only the screen socket's callbacks notify them.
     */
    private Map<WebSocketType, List<WebSocketObserver>> mObservers;
    /**
     * Each stop flag is set by the matching disconnect method before the close, so the resulting
     * onClose is not reported as an unexpected drop; the next connect call clears it.
     */
    private boolean isAccessStopByUser;
    private boolean isInputStopByUser;
    private boolean isUploadStopByUser;
    private boolean isDownloadStopByUser;
    private boolean isInputStopByUserWsServer;
    /**
     * Tracks screen-socket ping sends and pong receipts; recreated on each fresh screen connect
     * and read by isHearBeatNormal.
     */
    private WebSocketHeartBeatRecorder wsServerHeartBeat;

    /**
     * Handler thread named "web-socket" that closeOnThread posts socket closes to; closeOnThread
     * recreates it if it has stopped working.
     */
    private HandlerThreadManager.HandlerThreadWrapper mHanlerWrapper;

    /**
     * Creates the observer map and starts the close thread. The fixed ping2 interval table is
     * installed only when frame-delay debugging is on; otherwise ping2 stays off until
     * setPing2Interval.
     */
    public BaseWebSocketManager(Context context) {
        super(context);
        if (BaseConstants.isDebugFrameDelay) {
            intervalUtils = new IntervalUtils("20,10;10,20;0,60");
        }
        mObservers = new HashMap<>();
        mHanlerWrapper = HandlerThreadManager.getInstance().create("web-socket");
        if (mHanlerWrapper != null) {
            mHanlerWrapper.start();
        }
    }

    /**
     * Sends one ping on the input socket and reposts itself on mHandler, acting as a repeating
     * timer until stopSendPing or an interval change removes it. A ping2 frame carries no
     * timestamp, since the pong2 branch reads ping and pong times from the reply itself. A plain
     * ping embeds sendPingTime so the pong handler can match the echo and compute the lag.
     */
    public class PingTask implements Runnable {

        private PingTask() {
        }

        @Override
        public void run() {
            if (intervalUtils != null && intervalUtils.isInitSuccess()) {
                // Passing false keeps automatic pings from updating the last-user-operation
                // timestamp.
                sendTextMessage(WebSocketType.TYPE_INSTANCE, "ping2:", false);
            } else {
                // Stored before sending so the matching pong can be recognised; a late reply to an
                // earlier ping is then ignored.
                sendPingTime = System.currentTimeMillis();
                sendTextMessage(WebSocketType.TYPE_INSTANCE, "ping:" + sendPingTime, false);
            }
            // 递归调用本runnable对象，相当于一个定时器的作用
            if (mHandler != null) {
                // The delay follows mPing2Interval whenever intervalUtils exists, even if its
                // table failed to initialise and plain pings are being sent.
                mHandler.postDelayed(this, intervalUtils != null ?
                        mPing2Interval : mPingInterval);
            }
        }
    }

    /**
     * Created without an explicit Looper during construction, so it binds to the constructing
     * thread's Looper, and PingTask runs on that thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * Opens or reopens the access socket with the heartbeat settings and connect timeout taken
     * from setConfig. A socket object created by an earlier call is reused, and its tag is reset
     * to the current time so analytics events can tell connection attempts apart. Exceptions
     * thrown while starting the connect are logged and recorded, not rethrown, and the handler
     * then gets no callback.
     */
    @Override
    public void connect2Access(String accessUrl, final SimpleAccessConnectionHandler connectionHandler) {
        LogUtils.i(TAG, "========connect2Access========" + accessUrl);
        WebSocketOptions mOptions = new WebSocketOptions();
        mOptions.setAutoPingInterval(mWebSocketHeartBeatInterval);
        mOptions.setAutoPingTimeout(mWebSocketHeartBeatInterval);
        mOptions.setAutoPingTimeoutCountMax(mWebSocketHeartBeatTimeOutCountMax);
        mOptions.setSocketConnectTimeout(mSaasLinkTimeOut);

        setTLSEnabledProtocols(mOptions);

        if (mAccessSocket == null) {
            mAccessSocket = new WebSocketConnection("access", mContext);
        }
        mAccessSocket.setTag(Long.toString(System.currentTimeMillis()));
        mAccessSocket.setReconnected(true);
        if (BaseConstants.ENABLE_PING_DEBUG) {
            mAccessSocket.setPingerDebug(true);
        }

        // Resets the video view's ping and pong counters so they count from this connection.
        BaseVideoView.setPingPong(0, 0);

        // Cleared before connecting so a close of this connection is reported with a reconnect
        // request unless disconnect2Access runs first.
        isAccessStopByUser = false;
        // Captured so onClose can tell whether mAccessSocket has since been replaced or cleared by
        // disconnect2Access.
        final WebSocketConnection accessSocket = mAccessSocket;
        try {
            mAccessSocket.connect(accessUrl, new WebSocketConnectionHandler() {
                @Override
                public void onOpen() {
                    LogUtils.d(TAG, "Ping-Debug mAccessSocket onOpen  current thread==" + Thread.currentThread().getName());
                    LogUtils.i(TAG, "==onOpen  current thread==" + Thread.currentThread().getName());
                    if (connectionHandler != null) {
                        // isReconnect is true only if a ping send failed since the last handled
                        // close.
                        connectionHandler.onConnect(isReconnect);
                    }
                    isAccessStopByUser = false;

                    if (BaseConstants.ENABLE_PING_DEBUG) {
                        Toast.makeText(mContext, "Access长连接成功", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onClose(int code, String reason) {
                    LogUtils.i(TAG, "connectToAccessService=>onClose=" +
                            "code=>" + code + "=reason=>" + reason);
                    LogUtils.i(TAG, " == onClose current thread==" + Thread.currentThread().getName());
                    if (connectionHandler != null) {
                        // The third argument asks the caller to reconnect unless disconnect2Access
                        // set the stop flag first or this socket was replaced.
                        connectionHandler.onDisconnect(code, reason, !isAccessStopByUser && accessSocket == mAccessSocket);
                        // Reset only when a handler is present.
                        isReconnect = false;
                    }
                }

                @Override
                public void onMessage(String payload) {
                    LogUtils.i(TAG, "==onTextMessage  current thread==" + Thread.currentThread().getName());
                    // Payloads with a countly key are consumed here and never reach the handler.
                    if (countlyMessage(WebSocketInstanceType.ACCESS, payload)) {
                        return;
                    }
                    if (connectionHandler != null) {
                        connectionHandler.onTextMessage(payload);
                    }
                }

                @Override
                public void onHeartBeat(IWebSocketConnectionHandler.HeartBeatState state, String message) {
                    if (IWebSocketConnectionHandler.HeartBeatState.SEND_PING_FAIL.equals(state)) {
                        LogUtils.d(TAG, "Ping-Debug mAccessSocket onHeartBeat SEND_PING_FAIL !");
                        if (mAccessSocket != null) {
                            if (BaseConstants.ENABLE_PING_DEBUG) {
                                Toast.makeText(mContext, "乒乓心跳超时", Toast.LENGTH_SHORT).show();
                            }
                            boolean connected = mAccessSocket.isConnected();
                            // Records the socket's tag and live connection state when a ping send
                            // fails.
                            CountlyUtil.recordEvent("13503", "tag:" + mAccessSocket.getTag() + ";mAccessSocket connected:" + connected);

                            //意外的发送ping失败被触发  设置为true 走重连逻辑
                            isReconnect = true;

                        } else {
                            CountlyUtil.recordEvent("13503", "mAccessSocket is null");
                        }

                    } else if (IWebSocketConnectionHandler.HeartBeatState.SEND_PING_SUCCESS.equals(state)) {
                        // Each successful ping send is recorded with the socket tag and increments
                        // the view's ping counter.
                        CountlyUtil.recordEvent("14004", "tag:" + (mAccessSocket == null ? "null" : mAccessSocket.getTag()) + ";SEND_PING_SUCCESS");
                        BaseVideoView.pingCountPlus1();

                    } else if (IWebSocketConnectionHandler.HeartBeatState.RECEIVE_PANG_SUCCESS.equals(state)) {

                        // Stays -1 and "null" when the socket field was cleared before this
                        // callback ran.
                        long cost_time = -1;
                        String tag = "null";
                        if (mAccessSocket != null) {
                            cost_time = mAccessSocket.getPingPongCostTime();
                            tag = mAccessSocket.getTag();
                        }
                        // The incoming message text is replaced by the round-trip cost read from
                        // the socket.
                        message = "use time : " + cost_time;
                        CountlyUtil.recordEvent("14004", "tag:" + tag + ";RECEIVE_PANG_SUCCESS " + message);
                        BaseVideoView.pongCountPlus1();

                        if (connectionHandler != null) {
                            // Tells the caller the access link is alive after each received pong.
                            connectionHandler.onHeartBeatSuccess();
                        }
                    }

                }

            }, mOptions);
        } catch (Exception e) {
            // Connect failures are printed and recorded with their stack trace; no handler
            // callback follows.
            e.printStackTrace();
            CountlyUtil.recordErrorEvent("WebSocketManager::connect2Access::" + Log.getStackTraceString(e));
            LogUtils.e(TAG, "connect2Access Exception" + e.getMessage() + ", accessUrl=" + accessUrl);
        }
    }

    /**
     * Opens the input socket, which carries text commands and the application-level ping/pong used
     * for latency and clock-offset measurement. Auto-ping uses the fixed class constants rather
     * than setConfig values. If the socket is already connected, the call returns after refreshing
     * its tag, and the new handler is not attached.
     */
    @Override
    public void connect2Instance(String instanceUrl, final SimpleInstanceConnectionHandler connectionHandler) {
        LogUtils.i(TAG, "timeframe--" + "========connectToInstance========" + instanceUrl);
        // Cleared before the early return below, so even a call that finds the socket connected
        // re-enables close reporting.
        isInputStopByUser = false;
        WebSocketOptions mOptions = new WebSocketOptions();
        mOptions.setAutoPingInterval(PING_INTERVAL);
        mOptions.setAutoPingTimeout(PING_INTERVAL);
        mOptions.setAutoPingTimeoutCountMax(PING_TIME_OUT_COUNT_MAX);
        mOptions.setSocketConnectTimeout(mWsLinkTimeOut);

        setTLSEnabledProtocols(mOptions);

        if (mInstanceSocket == null) {
            mInstanceSocket = new WebSocketConnection("input", mContext);
        }
        mInstanceSocket.setTag(Long.toString(System.currentTimeMillis()));
        mInstanceSocket.setReconnected(true);
        if (BaseConstants.ENABLE_PING_DEBUG) {
            mInstanceSocket.setPingerDebug(true);
        }
        if (mInstanceSocket.isConnected()) {
            return;
        }

        try {
            LogUtils.e(WebSocketConnection.TAG, "start connect2Instance, Url=" + instanceUrl);
            mInstanceSocket.connect(instanceUrl, new String[]{"privilin-cloud-protocol"},
                    new WebSocketConnectionHandler() {
                        @Override
                        public void onOpen() {

                            LogUtils.i(TAG, "timeframe--" + "connectToInstance=>onOpen");
                            // Starts a new PingTask on every open; onClose stops it again.
                            startSendPing();
                            if (connectionHandler != null) {
                                connectionHandler.onConnect(false);
                            }
                        }

                        @Override
                        public void onClose(int code, String reason) {
                            LogUtils.i(TAG, "timeframe--" + "connectToInstance=>onClose" +
                                    "=code=>" + code + "=reason=>" + reason);
                            stopSendPing();
                            // Only the stop flag suppresses the report here; disconnect2Instance
                            // sets it and also stops the ping task.
                            if (connectionHandler != null && !isInputStopByUser) {
                                // The input socket always passes false as the reconnect request.
                                connectionHandler.onDisconnect(code, reason, false);
                            }

                        }

                        @Override
                        public void onMessage(String payload) {
                            LogUtils.i(TAG, "timeframe--" + "connectToInstance=>onTextMessage==>" + payload);
                            // Empty payloads are dropped before the countly filter or the handler
                            // see them.
                            if (!TextUtils.isEmpty(payload)) {
                                // A pong2 reply has at least four comma-separated fields after the
                                // colon: ping time, pong time, stream start time (may be empty)
                                // and a second pong time. With fewer fields, nothing is measured
                                // or reported.
                                if (payload.startsWith("pong2:")) {
                                    String split[] = payload.split(":");
                                    if (split != null && split.length > 1) {
                                        String fields[] = split[1].split(",");
                                        if (fields != null && fields.length > 3) {
                                            long pingTime = Long.valueOf(fields[0]);
                                            long pongTime = Long.valueOf(fields[1]);
                                            String startTime = fields[2];
                                            long screenStreamStartTime = !TextUtils.isEmpty(startTime) ? Long.valueOf(startTime) : -1;
                                            long pongTime2 = Long.valueOf(fields[3]);
                                            // Round trip is field 3 minus field 0; fields of 1000
                                            // and 1040 give 40.
                                            long pingPongTime = pongTime2 - pingTime;

                                            // In RTC mode no offset is computed: the handler
                                            // always receives 0 as the clock difference and only
                                            // the round trip varies.
                                            if (HmcpManager.getInstance().isRtcStream()) {
                                                if (!isClockDiffSuccess) {
                                                    LogUtils.d(TAG, "==clockDiffTime first time connectionHandler is null?" + (connectionHandler == null));
                                                    isClockDiffSuccess = true;
                                                    if (connectionHandler != null) {
                                                        connectionHandler.onFirstDiffClockSuccess(0L);
                                                    } else {
                                                        LogUtils.e(TAG, "connectionHandler is null");
                                                    }
                                                }

                                                // Adjusts the ping2 schedule on every RTC pong2.
                                                changeSendPingIntervalByPingpongTime(pingPongTime);

                                                if (connectionHandler != null) {
                                                    connectionHandler.onClockDiffChange(0L, (int) pingPongTime);
                                                } else {
                                                    LogUtils.e(TAG, "connectionHandler is null");
                                                }

                                                LogUtils.e("RTC:", ">:clockDiffTime " + clockDiffTime);

                                            } else if (pingPongTime > 0 && pingPongTime < 10000 && screenStreamStartTime > 0) {
                                                // The stored offset is replaced only by a sample
                                                // with a shorter round trip, when none is stored
                                                // yet, when the stream start changed, or when a
                                                // reset was requested, so a slower later sample
                                                // never overwrites it.
                                                if (pingPongTime < FrameNetDelayInfo.getInstance().getPingPongTime() || FrameNetDelayInfo.getInstance().getPingPongTime() == 0 || FrameNetDelayInfo.getInstance().getScreenStreamStartTime() != screenStreamStartTime || FrameNetDelayInfo.getInstance().isResetDiffTime()) {
                                                    // Offset is the pong time relative to stream start
                                                    // minus the midpoint of fields 0 and 3. Example:
                                                    // ping 1000, second pong 1040, pong 5050, start 4000
                                                    // gives 5050 - 4000 - 1020 = 30; odd sums are halved
                                                    // with truncation.
                                                    clockDiffTime = pongTime - screenStreamStartTime - (pingTime + pongTime2) / 2;
                                                    FrameNetDelayInfo.getInstance().setDiffTime(clockDiffTime, (int) pingPongTime, screenStreamStartTime);
                                                    // In this path the ping2 schedule changes only when
                                                    // a new offset is accepted.
                                                    changeSendPingIntervalByPingpongTime(pingPongTime);
                                                    LogUtils.e("IJKMEDIA:", ">:clockDiffTime " + clockDiffTime);
                                                }

                                                // The first pong2 of a series reports the offset
                                                // stored in FrameNetDelayInfo, which may come from
                                                // an earlier sample if this one was not accepted.
                                                if (!isClockDiffSuccess) {
                                                    isClockDiffSuccess = true;
                                                    if (connectionHandler != null) {
                                                        connectionHandler.onFirstDiffClockSuccess(FrameNetDelayInfo.getInstance().getClockDiffTime());
                                                    }
                                                }
                                            } else {
                                                LogUtils.e(TAG, "clock diff error pingTime" + pingTime + " pongTime :" + pongTime2);
                                            }
                                            // Every parsed pong2, valid or not, is reported with
                                            // its round trip.
                                            CountlyUtil.recordEvent("10050", JsonUtil.toJsonString(new ReportPingPong(pingPongTime + "")));

                                            // Flagged only when strictly above mPingDelay; with
                                            // the default 100, a round trip of 101 is flagged and
                                            // 100 is not.
                                            if (pingPongTime > mPingDelay) {
                                                CountlyUtil.recordEvent("10033", pingPongTime + "");
                                            }
                                        }
                                    }
                                } else if (payload.startsWith("pong:")) {
                                    // Taken before parsing so parsing time does not count toward
                                    // the lag.
                                    long pongTime = System.currentTimeMillis();
                                    String split[] = payload.split(":");
                                    if (split != null && split.length > 1) {
                                        long timeLag = 0;
                                        // This local name shadows the field, hence the qualified
                                        // access on the next line.
                                        long sendPingTime = Long.valueOf(split[1]);
                                        // Only a reply to the most recent ping counts; an older
                                        // echo is logged and dropped. Example: sent at 1000 and
                                        // received at 1080 gives a lag of 80.
                                        if (sendPingTime == BaseWebSocketManager.this.sendPingTime) {
                                            timeLag = pongTime - sendPingTime;
                                        } else {
                                            LogUtils.e(TAG, "sendPingTime = " + BaseWebSocketManager.this.sendPingTime + " Pong contain sendPingTime : " + sendPingTime);
                                            return;
                                        }

                                        LogUtils.i(TAG, "connectToInstance=>onTextMessage==lagTime===>" + timeLag);
                                        CountlyUtil.recordEvent("10050", timeLag + "");

                                        // Inclusive comparison: with the default 100, a lag of
                                        // exactly 100 is flagged.
                                        if (timeLag >= mPingDelay) {
                                            CountlyUtil.recordEvent("10033", timeLag + "");
                                        }
                                    }

                                } else {
                                    // Any other text goes through the countly filter before
                                    // reaching the handler.
                                    if (countlyMessage(WebSocketInstanceType.INPUT, payload)) {
                                        return;
                                    }
                                    if (connectionHandler != null) {
                                        connectionHandler.onTextMessage(payload);
                                    }
                                }
                            }
                        }
                    }, mOptions, null);
        } catch (Exception e) {
            e.printStackTrace();
            CountlyUtil.recordErrorEvent("timeframe--" + "WebSocketManager::connect2Instance::" + Log.getStackTraceString(e));
        }
    }

    /**
     * Opens the screen socket. Besides the handler, registered TYPE_INSTANCE_WS_SERVER observers
     * get state 1 on open, state 2 on close, and every non-countly text message. The heartbeat
     * recorder is recreated only after the already-connected check, so a repeated call on a live
     * socket keeps the existing record and the original handler.
     */
    @Override
    public void connect2InstanceWsServer(String instanceUrl, final SimpleInstanceConnectionHandler connectionHandler) {
        LogUtils.i(TAG, "timeframe--" + "========connect2InstanceWsServer========" + instanceUrl);
        isInputStopByUserWsServer = false;
        WebSocketOptions mOptions = new WebSocketOptions();
        mOptions.setAutoPingInterval(PING_INTERVAL);
        mOptions.setAutoPingTimeout(PING_INTERVAL);
        mOptions.setAutoPingTimeoutCountMax(PING_TIME_OUT_COUNT_MAX);
        mOptions.setSocketConnectTimeout(mWsLinkTimeOut);

        setTLSEnabledProtocols(mOptions);

        if (mInstanceSocketWsServer == null) {
            mInstanceSocketWsServer = new WebSocketConnection("screen", mContext);
        }
        mInstanceSocketWsServer.setTag(Long.toString(System.currentTimeMillis()));
        mInstanceSocketWsServer.setReconnected(true);
        if (BaseConstants.ENABLE_PING_DEBUG) {
            mInstanceSocketWsServer.setPingerDebug(true);
        }
        if (mInstanceSocketWsServer.isConnected()) {
            Log.e(TAG, "connect2InstanceWsServer already connect：" + instanceUrl);
            return;
        }

        // A fresh recorder per new connection means isHearBeatNormal reflects only this
        // connection's pings and pongs.
        wsServerHeartBeat = new WebSocketHeartBeatRecorder();

        try {
            // Captured so a close from a socket that disconnect2InstanceWsServer has already
            // released does not reach the handler.
            final WebSocketConnection socket = mInstanceSocketWsServer;
            mInstanceSocketWsServer.connect(instanceUrl, new String[]{"privilin-cloud-protocol"},
                    new WebSocketConnectionHandler() {

                        @Override
                        public void onOpen() {
                            LogUtils.i(TAG, "timeframe--" + "connect2InstanceWsServer=>onOpen");
                            if (connectionHandler != null) {
                                connectionHandler.onConnect(false);
                            }
                            // Observers are notified after the handler; if none are registered for
                            // this type, the callback simply ends.
                            List<WebSocketObserver> webSocketObservers = mObservers.get(WebSocketType.TYPE_INSTANCE_WS_SERVER);
                            if (webSocketObservers == null) {
                                return;
                            }
                            for (WebSocketObserver observer : webSocketObservers) {
                                observer.onObserver(WebSocketType.TYPE_INSTANCE_WS_SERVER, 1);
                            }
                        }

                        @Override
                        public void onClose(int code, String reason) {

                            LogUtils.i(TAG, " timeframe--" +
                                    "connectWsServer" + " connect2InstanceWsServer=>onClose" +
                                    "=code=>" + code + "=reason=>" + reason + " isInputStopByUserWsServer = " + isInputStopByUserWsServer);
                            if (connectionHandler != null && !isInputStopByUserWsServer && socket == mInstanceSocketWsServer) {
                                connectionHandler.onDisconnect(code, reason, false);
                            }

                            // Observers hear about every close, including user-initiated ones that
                            // the handler is not told about.
                            List<WebSocketObserver> webSocketObservers = mObservers.get(WebSocketType.TYPE_INSTANCE_WS_SERVER);
                            if (webSocketObservers == null) {
                                return;
                            }
                            for (WebSocketObserver observer : webSocketObservers) {
                                observer.onObserver(WebSocketType.TYPE_INSTANCE_WS_SERVER, 2);
                            }
                        }

                        @Override
                        public void onMessage(String payload) {
                            LogUtils.i(TAG, " timeframe--" + "connectWsServer" + " connect2InstanceWsServer=>onMessage=" + payload);
                            if (countlyMessage(WebSocketInstanceType.SCREEN, payload)) {
                                return;
                            }
                            if (connectionHandler != null) {
                                connectionHandler.onTextMessage(payload);
                            }
                            List<WebSocketObserver> webSocketObservers = mObservers.get(WebSocketType.TYPE_INSTANCE_WS_SERVER);
                            if (webSocketObservers == null) {
                                return;
                            }
                            for (WebSocketObserver observer : webSocketObservers) {
                                observer.onMessage(WebSocketType.TYPE_INSTANCE_WS_SERVER, payload);
                            }
                        }

                        @Override
                        public void onHeartBeat(HeartBeatState state, String message) {
                            // Only successful ping sends are counted; other heartbeat states are
                            // ignored for this socket.
                            if (state == HeartBeatState.SEND_PING_SUCCESS) {
                                LogUtils.i(TAG, "ws-server send ping");
                                wsServerHeartBeat.ping();
                            }
                        }

                        @Override
                        public void onPing() {
                            LogUtils.i(TAG, "ws-server onPing");
                        }

                        @Override
                        public void onPing(byte[] payload) {
                            LogUtils.i(TAG, "ws-server onPing::payload");
                        }

                        @Override
                        public void onPong() {
                            LogUtils.i(TAG, "ws-server onPong");
                            // Only the payload-less pong is recorded; onPong with a payload just
                            // logs.
                            wsServerHeartBeat.pong();
                        }

                        @Override
                        public void onPong(byte[] payload) {
                            LogUtils.i(TAG, "ws-server onPong::payload");
                        }
                    }, mOptions, null);
        } catch (WebSocketException e) {
            // Only WebSocketException is caught here, so other runtime exceptions from connect
            // propagate to the caller.
            e.printStackTrace();
            CountlyUtil.recordErrorEvent("timeframe--" +
                    "WebSocketManager::connect2InstanceWsServer::" + Log.getStackTraceString(e));
        }
    }

    /**
     * Opens the upload socket with default WebSocketOptions, so no auto-ping or connect timeout is
     * configured. Unlike the access, input and screen sockets, setReconnected is not called on it.
     */
    @Override
    public void connect2Upload(final String uploadUrl, final SimpleTransmissionConnectionHandler uploadHandler) {
        LogUtils.i(TAG, "========connect2Upload========" + uploadUrl);
        // Cleared before the early return, so if the socket is already open, its existing handler
        // resumes receiving messages.
        isUploadStopByUser = false;
        WebSocketOptions mOptions = new WebSocketOptions();

        setTLSEnabledProtocols(mOptions);

        if (mUploadSocket == null) {
            mUploadSocket = new WebSocketConnection("upload", mContext);
        }
        mUploadSocket.setTag(Long.toString(System.currentTimeMillis()));
        if (BaseConstants.ENABLE_PING_DEBUG) {
            mUploadSocket.setPingerDebug(true);
        }
        // An already-open socket keeps the handler from its first connect; the uploadHandler
        // passed now is not attached.
        if (mUploadSocket.isConnected()) {
            return;
        }

        try {

            // Captured so a close from a socket released by disconnect2Upload stays silent.
            final WebSocketConnection socket = mUploadSocket;
            mUploadSocket.connect(uploadUrl, new String[]{"privilin-cloud-protocol"},
                    new WebSocketConnectionHandler() {

                        @Override
                        public void onOpen() {
                            LogUtils.i(TAG, "connect2Upload=>onOpen");
                            if (uploadHandler != null) {
                                uploadHandler.onConnect(false);
                            }

                        }

                        @Override
                        public void onClose(int code, String reason) {

                            LogUtils.i(TAG, " " +
                                    "connect2Upload" + " onClose" +
                                    "=code=>" + code + "=reason=>" + reason + " isInputStopByUserWsServer = " + isInputStopByUserWsServer);
                            // Close suppression here follows the upload socket's own stop flag.
                            // isUploadStopByUser also gates message delivery below.
                            if (uploadHandler != null && !isUploadStopByUser && socket == mUploadSocket) {
                                uploadHandler.onDisconnect(code, reason, false);
                            }
                        }


                        @Override
                        public void onMessage(String payload) {

                            if (uploadHandler != null && !isUploadStopByUser) {
                                uploadHandler.onMessage(payload);
                            }
                        }

                        @Override
                        public void onMessage(byte[] payload, boolean isBinary) {

                            if (uploadHandler != null && !isUploadStopByUser) {
                                uploadHandler.onMessage(payload, isBinary);
                            }
                        }
                    }, mOptions, null);
        } catch (WebSocketException e) {
            e.printStackTrace();
            CountlyUtil.recordErrorEvent("WebSocketManager::connect2Upload::" + Log.getStackTraceString(e));
        }
    }

    /**
     * Same flow as connect2Upload but for the download socket, with its own stop flag and the same
     * early return when already connected.
     */
    @Override
    public void connect2Download(final String downloadUrl, final SimpleTransmissionConnectionHandler downloadHandler) {
        LogUtils.i(TAG, "========connect2Download========" + downloadUrl);
        isDownloadStopByUser = false;
        WebSocketOptions mOptions = new WebSocketOptions();

        setTLSEnabledProtocols(mOptions);

        // Reused while non-null, so only disconnect2Download makes the next call create a new
        // connection object.
        if (mDownloadSocket == null) {
            mDownloadSocket = new WebSocketConnection("download", mContext);
        }
        mDownloadSocket.setTag(Long.toString(System.currentTimeMillis()));
        if (BaseConstants.ENABLE_PING_DEBUG) {
            mDownloadSocket.setPingerDebug(true);
        }
        if (mDownloadSocket.isConnected()) {
            return;
        }
        try {
            final WebSocketConnection socket = mDownloadSocket;
            mDownloadSocket.connect(downloadUrl, new String[]{"privilin-cloud-protocol"},
                    new WebSocketConnectionHandler() {

                        @Override
                        public void onOpen() {
                            LogUtils.i(TAG, "connect2Download=>onOpen");
                            if (downloadHandler != null) {
                                downloadHandler.onConnect(false);
                            }
                        }

                        @Override
                        public void onClose(int code, String reason) {

                            LogUtils.i(TAG, " " +
                                    "connect2Download" + " onClose" +
                                    "=code=>" + code + "=reason=>" + reason + " isInputStopByUserWsServer = " + isInputStopByUserWsServer);

                            // As with upload, the close is gated by its own stop flag,
                            // isDownloadStopByUser.
                            if (downloadHandler != null && !isDownloadStopByUser && socket == mDownloadSocket) {
                                downloadHandler.onDisconnect(code, reason, false);
                            }
                        }

                        @Override
                        public void onMessage(String payload) {
                            if (downloadHandler != null && !isDownloadStopByUser) {
                                downloadHandler.onMessage(payload);
                            }
                        }

                        @Override
                        public void onMessage(byte[] payload, boolean isBinary) {
                            if (downloadHandler != null && !isDownloadStopByUser) {
                                downloadHandler.onMessage(payload, isBinary);
                            }
                        }
                    }, mOptions, null);
        } catch (WebSocketException e) {
            e.printStackTrace();
            CountlyUtil.recordErrorEvent("WebSocketManager::connect2Download::" + Log.getStackTraceString(e));
        }
    }

    /**
     * Starts a new clock-offset series: clearing isClockDiffSuccess makes the next pong2 call
     * onFirstDiffClockSuccess again. Does nothing unless a ping2 interval table initialised.
     * FrameNetDelayInfo is not reset here, so in the non-RTC path its stored offset changes only
     * when a sample meets the usual replacement conditions.
     */
    public void sendPing2() {
        // 重置时钟差并重新发起 ping2 校时
        if (intervalUtils != null && intervalUtils.isInitSuccess()) {
            isClockDiffSuccess = false;
            clockDiffTime = 0;
            sendTextMessage(WebSocketType.TYPE_INSTANCE, "ping2:", false);
        }
    }

    /**
     * Posts a fresh PingTask with no delay, so the first ping goes out on mHandler's next loop
     * right after the input socket opens.
     */
    private void startSendPing() {
        LogUtils.i(TAG, "===startSendPing===");
        if (mHandler != null) {
            mPingTask = new PingTask();
            mHandler.postDelayed(mPingTask, 0);
        }
    }

    /**
     * Calling it with no task scheduled does nothing.
     */
    private void stopSendPing() {
        LogUtils.i(TAG, "===stopSendPing===");
        if (mHandler != null && mPingTask != null) {
            mHandler.removeCallbacks(mPingTask);
            mPingTask = null;
        }
    }

    /**
     * Asks IntervalUtils for the ping2 delay that matches the measured round trip. If it differs
     * from the current one, the pending PingTask is cancelled and a new one is posted after the
     * new delay, so the change takes effect at once rather than after the old interval ends. An
     * unchanged interval leaves the schedule alone.
     */
    private void changeSendPingIntervalByPingpongTime(long pingpongTime) {
        if (intervalUtils != null) {
            int interval = intervalUtils.getIntervalTimeByUseTime(pingpongTime);
            if (interval != mPing2Interval) {
                mPing2Interval = interval;
                LogUtils.d(TAG, "pingpongTime : " + pingpongTime + " changeSendPingIntervalByPingpongTime : " + mPing2Interval);
                if (mHandler != null) {
                    // Removal targets the current mPingTask reference because each PingTask
                    // reposts itself.
                    mHandler.removeCallbacks(mPingTask);
                    mPingTask = new PingTask();
                    mHandler.postDelayed(mPingTask, mPing2Interval);
                }
            }
        }
    }

    /**
     * The default overload counts the send as user activity on the input socket.
     */
    @Override
    public void sendTextMessage(WebSocketType socketType, String message) {
        sendTextMessage(socketType, message, true);
    }

    /**
     * Routes the text to the link selected by socketType. The target must be connected; otherwise
     * the message is logged and discarded, with no queue or retry. Only TYPE_INSTANCE touches the
     * last-user-operation timestamp, and only when resetLastUserOperationTimestamp is true.
     */
    @Override
    public void sendTextMessage(WebSocketType socketType, String message, boolean resetLastUserOperationTimestamp) {
        LogUtils.i(TAG, "===sendTextMessage===" + socketType + "==message==" + message);
        // The checks are separate ifs, but an enum value matches at most one of them.
        if (socketType == WebSocketType.TYPE_TRANSFER) {
            if (mTransferHelper != null && mTransferHelper.isConnected()) {
                mTransferHelper.enviarMessage(message);
            } else {
                LogUtils.i(TAG, "mTransferHelper==send failed");
            }
        }

        if (socketType == WebSocketType.TYPE_ACCESS) {
            if (mAccessSocket != null && mAccessSocket.isConnected()) {
                mAccessSocket.sendMessage(message);
            } else {
                LogUtils.i(TAG, "mAccessSocket==send failed");
            }
        }

        if (socketType == WebSocketType.TYPE_INSTANCE) {
            if (mInstanceSocket != null && mInstanceSocket.isConnected()) {
                if (resetLastUserOperationTimestamp) {
                    // The timestamp is updated before the send, and only if the socket is
                    // connected.
                    setLastUserOperationTimestamp(System.currentTimeMillis());
                }
                mInstanceSocket.sendMessage(message);
            } else {
                LogUtils.i(TAG, "mInstanceSocket==send failed");
            }
        }

        if (socketType == WebSocketType.TYPE_INSTANCE_WS_SERVER) {
            if (mInstanceSocketWsServer != null && mInstanceSocketWsServer.isConnected()) {
                mInstanceSocketWsServer.sendMessage(message);
            } else {
                LogUtils.i(TAG, "mInstanceSocketWsServer==send failed");
            }
        }

        if (socketType == WebSocketType.TYPE_UPLOAD) {
            if (mUploadSocket != null && mUploadSocket.isConnected()) {
                mUploadSocket.sendMessage(message);
            } else {
                LogUtils.i(TAG, "mUploadSocket==send failed");
            }
        }

        if (socketType == WebSocketType.TYPE_DOWNLOAD) {
            if (mDownloadSocket != null && mDownloadSocket.isConnected()) {
                mDownloadSocket.sendMessage(message);
            } else {
                LogUtils.i(TAG, "mDownloadSocket==send failed");
            }
        }
    }


    /**
     * Binary frames go only to the screen, upload and download sockets, always sent with the
     * binary flag; any other type is ignored without a log.
     */
    @Override
    public void sendBinaryMessage(WebSocketType socketType, byte[] message) {

        if (socketType == WebSocketType.TYPE_INSTANCE_WS_SERVER) {
            if (mInstanceSocketWsServer != null && mInstanceSocketWsServer.isConnected()) {
                LogUtils.i(TAG, "sendBinaryMessage==send success:  " + message.length);
                mInstanceSocketWsServer.sendMessage(message, true);
            } else {
                LogUtils.i(TAG, "mInstanceSocketWsServer==send failed");
            }
        }

        if (socketType == WebSocketType.TYPE_UPLOAD) {
            if (mUploadSocket != null && mUploadSocket.isConnected()) {
                mUploadSocket.sendMessage(message, true);
            } else {
                LogUtils.i(TAG, "mUploadSocket==send failed");
            }
        }

        if (socketType == WebSocketType.TYPE_DOWNLOAD) {
            if (mDownloadSocket != null && mDownloadSocket.isConnected()) {
                mDownloadSocket.sendMessage(message, true);
            } else {
                LogUtils.i(TAG, "mDownloadSocket==send failed");
            }
        }
    }

    /**
     * Tears down every link in a fixed order. Each step sets its stop flag first, so the access
     * handler is told not to reconnect, and the input, screen, upload and download handlers are
     * not told of the close.
     */
    @Override
    public void disconnect() {
        LogUtils.i(TAG, "=== connectWsServer disconnect() ===");
        disconnect2Access();
        disconnect2Instance();
        disconnect2InstanceWsServer();
        disconnect2Upload();
        disconnect2Download();
        disconnect2Transfer();
    }

    /**
     * Closes the input socket on the caller's thread rather than the web-socket thread and always
     * drops the reference; the ping task is stopped even when no socket exists.
     */
    @Override
    public void disconnect2Instance() {
        LogUtils.i(TAG, "===disconnect2Instance===");
        // Set before cutOff so the resulting onClose does not report a drop.
        isInputStopByUser = true;
        stopSendPing();
        if (mInstanceSocket == null) {
            return;
        }
        if (mInstanceSocket != null) {
            mInstanceSocket.cutOff();
        }
        LogUtils.i(TAG, "===mInstanceSocket  disconnect===");
        mInstanceSocket = null;
    }

    /**
     * A socket that is not connected is dropped without cutOff; a connected one is closed on the
     * web-socket thread, or inline if that thread cannot be used.
     */
    @Override
    public void disconnect2InstanceWsServer() {
        LogUtils.i(TAG, "===disconnect2InstanceWsServer=== " + mInstanceSocketWsServer);
        // Set first so the screen onClose stays silent.
        isInputStopByUserWsServer = true;
        if (mInstanceSocketWsServer == null) {
            return;
        }
        if (!mInstanceSocketWsServer.isConnected()) {
            this.mInstanceSocketWsServer = null;
            return;
        }

        // The field is nulled before the close is posted, so a connect right after this gets a
        // new socket.
        final WebSocketConnection socket = mInstanceSocketWsServer;
        mInstanceSocketWsServer = null;
        if (closeOnThread(() -> {
            socket.cutOff();
            LogUtils.i(TAG, "===mInstanceSocketWsServer  disconnect===");
        })) {
            LogUtils.i(TAG, "mInstanceSocketWsServer  disconnect on thread");
            return;
        }

        socket.cutOff();
        LogUtils.i(TAG, "===mInstanceSocketWsServer  disconnect===");
    }

    /**
     * Same release pattern as the screen socket. The stop flag makes the access onClose pass false
     * as the reconnect request, and clearing the field makes its identity check fail as well.
     */
    @Override
    public void disconnect2Access() {
        LogUtils.i(TAG, "===disconnect2Access===");
        BaseVideoView.setPingPong(0, 0);//断开 ws 时 清空 ping 次数 和 pong 次数
        isAccessStopByUser = true;
        if (mAccessSocket == null) {
            return;
        }
        if (!mAccessSocket.isConnected()) {
            this.mAccessSocket = null;
            return;
        }
        final WebSocketConnection accessSocket = mAccessSocket;
        mAccessSocket = null;
        if (closeOnThread(() -> {
            accessSocket.cutOff();
            LogUtils.i(TAG, "===mAccessSocket  disconnect===");

        })) {
            LogUtils.i(TAG, "mAccessSocket  disconnect on thread");
            return;
        }

        accessSocket.cutOff();
        LogUtils.i(TAG, "===mAccessSocket  disconnect===");
    }

    /**
     * The flag is set before the null checks, so it stays set until the next connect2Upload even
     * when there was nothing to close.
     */
    @Override
    public void disconnect2Upload() {
        isUploadStopByUser = true;
        if (mUploadSocket == null) {
            return;
        }
        if (!mUploadSocket.isConnected()) {
            mUploadSocket = null;
            return;
        }

        final WebSocketConnection socket = mUploadSocket;
        mUploadSocket = null;
        if (closeOnThread(() -> {
            socket.cutOff();
            LogUtils.i(TAG, "===mUploadSocket  disconnect===");
        })) {
            LogUtils.i(TAG, "mUploadSocket  disconnect on thread");
            return;
        }

        socket.cutOff();
        LogUtils.i(TAG, "===mUploadSocket  disconnect===");
    }

    /**
     * Mirrors disconnect2Upload for the download socket and its flag.
     */
    @Override
    public void disconnect2Download() {
        isDownloadStopByUser = true;
        if (mDownloadSocket == null) {
            return;
        }
        if (!mDownloadSocket.isConnected()) {
            mDownloadSocket = null;
            return;
        }
        final WebSocketConnection socket = mDownloadSocket;
        mDownloadSocket = null;
        if (closeOnThread(() -> {
            socket.cutOff();
            LogUtils.i(TAG, "===mDownloadSocket  disconnect===");
        })) {
            LogUtils.i(TAG, "mDownloadSocket  disconnect on thread");
            return;
        }

        socket.cutOff();
        LogUtils.i(TAG, "===mDownloadSocket  disconnect===");
    }

    /**
     * Replaces the stored TransferHelper, even with null, then gives it the URL and the shared ws
     * connect timeout and starts its connection.
     */
    @Override
    public void connect2Transfer(String transferUrl, TransferHelper transferHelper) {
        LogUtils.d(TAG, " Transfer connect2Transfer  url =" + transferUrl);
        this.mTransferHelper = transferHelper;
        if (mTransferHelper != null) {
            mTransferHelper.setWsUri(transferUrl);
            mTransferHelper.setConnectTimeOut(mWsLinkTimeOut);
            mTransferHelper.connectInternal();
        }

    }

    /**
     * Runs innerDisconnect on the web-socket thread when possible, inline otherwise. The helper
     * reference is kept, so isConnect and sendTextMessage keep asking it for its state afterward.
     * The posted lambda reads mTransferHelper when it runs, not when it is posted.
     */
    @Override
    public void disconnect2Transfer() {
        if (mTransferHelper == null) {
            LogUtils.d(TAG, "mTransferHelper is null");
            return;
        }

        if (closeOnThread(() -> {
            if (mTransferHelper != null) {
                mTransferHelper.innerDisconnect();
            }
        })) {
            LogUtils.i(TAG, "mTransferHelper  disconnect on thread");
            return;
        }

        if (mTransferHelper != null) {
            mTransferHelper.innerDisconnect();
        }
    }

    /**
     * Returns false for a null socket or helper; a socket already released by a disconnect counts
     * as not connected even if its close is still pending on the web-socket thread.
     */
    @Override
    public boolean isConnect(WebSocketType socketType) {
        boolean isConnect = false;
        if (socketType == WebSocketType.TYPE_ACCESS) {
            if (mAccessSocket != null) {
                isConnect = mAccessSocket.isConnected();
            }
        } else if (socketType == WebSocketType.TYPE_INSTANCE) {
            if (mInstanceSocket != null) {
                isConnect = mInstanceSocket.isConnected();
            }
        } else if (socketType == WebSocketType.TYPE_UPLOAD) {
            if (mUploadSocket != null) {
                isConnect = mUploadSocket.isConnected();
            }
        } else if (socketType == WebSocketType.TYPE_DOWNLOAD) {
            if (mDownloadSocket != null) {
                isConnect = mDownloadSocket.isConnected();
            }
        } else if (socketType == WebSocketType.TYPE_INSTANCE_WS_SERVER) {
            if (mInstanceSocketWsServer != null) {
                isConnect = mInstanceSocketWsServer.isConnected();
            }
        } else if (socketType == WebSocketType.TYPE_TRANSFER) {
            if (mTransferHelper != null) {
                isConnect = mTransferHelper.isConnected();
            }
        }
        return isConnect;
    }


    private void setTLSEnabledProtocols(WebSocketOptions mOptions) {
    }

    /**
     * Non-positive values fall back to the defaults; for example (0, 150, -1) yields 60000, 150
     * and 300. The new interval takes effect at PingTask's next repost.
     */
    @Override
    public void setPingIntervalAndDelayTime(int interval, int pingDelay, int traceDelay) {
        LogUtils.i(TAG, "===setPingIntervalAndDelayTime===" + "interval==" + interval + "==delay==" + pingDelay + "==trace==" + traceDelay);
        mPingInterval = interval > 0 ? interval : PING_DEFAULT_INTERVAL;
        mPingDelay = pingDelay > 0 ? pingDelay : PING_DEFAULT_DELAY;
        mTraceDelay = traceDelay > 0 ? traceDelay : TRACE_DEFAULT_DELAY;
    }

    /**
     * Applies a full config; a null config is replaced by a default-constructed WebSocketConfig.
     * Link timeouts arrive in seconds and are stored in milliseconds, so 8 becomes 8000, while 0
     * or less keeps 6000. Heartbeat and timeout values are read only by later connect calls,
     * whereas mPingInterval applies at the next ping.
     */
    @Override
    public void setConfig(WebSocketConfig config) {
        config = config == null ? new WebSocketConfig() : config;
        int interval = config.getInterval();
        int pingDelay = config.getDelay();
        int traceDelay = config.getTrace();
        int WebSocketHeartBeatInterval = config.getPingInterval();
        int WebSocketHeartBeatTimeOutCountMax = config.getPingTimeOutCountMax();
        int saasLinkTimeOutSec = config.getSaasLinkTimeOutSec();
        int wsLinkTimeOutSec = config.getWsLinkTimeOutSec();

        LogUtils.i(TAG, "===setConfig===" + "interval==" + interval +
                "==delay==" + pingDelay +
                "==trace==" + traceDelay +
                "==WebSocketHeartBeatInterval==" + WebSocketHeartBeatInterval +
                "==WebSocketHeartBeatTimeOutCountMax==" + WebSocketHeartBeatTimeOutCountMax +
                "==saasLinkTimeOutSec==" + saasLinkTimeOutSec +
                "==wsLinkTimeOutSec==" + wsLinkTimeOutSec);

        mPingInterval = interval > 0 ? interval : PING_DEFAULT_INTERVAL;
        mPingDelay = pingDelay > 0 ? pingDelay : PING_DEFAULT_DELAY;
        mTraceDelay = traceDelay > 0 ? traceDelay : TRACE_DEFAULT_DELAY;
        mWebSocketHeartBeatInterval = WebSocketHeartBeatInterval;
        mWebSocketHeartBeatTimeOutCountMax = WebSocketHeartBeatTimeOutCountMax;
        mSaasLinkTimeOut = saasLinkTimeOutSec > 0 ? saasLinkTimeOutSec * 1000 : DEFAULT_WS_CONNECT_TIME_OUT;
        mWsLinkTimeOut = wsLinkTimeOutSec > 0 ? wsLinkTimeOutSec * 1000 : DEFAULT_WS_CONNECT_TIME_OUT;
    }

    /**
     * A non-empty config installs a new IntervalUtils, which switches PingTask's delay to
     * mPing2Interval and, if the table initialises, its frames to ping2; a null or empty string
     * keeps the current one.
     */
    @Override
    public void setPing2Interval(String intervalConfig) {
        if (!TextUtils.isEmpty(intervalConfig)) {
            intervalUtils = new IntervalUtils(intervalConfig);
        }
    }

    @Deprecated
    private long mLastUserOperationTimestamp;

    @Override
    public long getLastUserOperationTimestamp() {
        return mLastUserOperationTimestamp;
    }

    @Override
    public void setLastUserOperationTimestamp(long lastUserOperationTimestamp) {
        this.mLastUserOperationTimestamp = lastUserOperationTimestamp;
    }

    /**
     * Appends to the list for the type; adding the same observer twice makes it notified twice,
     * because the lists allow duplicates.
     */
    @Override
    public void addObserver(WebSocketType type, WebSocketObserver observer) {
        if (mObservers == null) {
            mObservers = new HashMap<>();
        }
        if (mObservers.containsKey(type)) {
            List<WebSocketObserver> webSocketObservers = mObservers.get(type);
            if (webSocketObservers == null) {
                webSocketObservers = new ArrayList<>();
            }
            webSocketObservers.add(observer);
        } else {
            List<WebSocketObserver> webSocketObservers = new ArrayList<>();
            webSocketObservers.add(observer);
            mObservers.put(type, webSocketObservers);
        }
    }

    /**
     * Removes only the first equal entry; an emptied list stays in the map.
     */
    @Override
    public void removeObserver(WebSocketType type, WebSocketObserver observer) {
        if (mObservers == null || mObservers.size() == 0) {
            return;
        }
        if (!mObservers.containsKey(type)) {
            return;
        }
        List<WebSocketObserver> webSocketObservers = mObservers.get(type);
        if (webSocketObservers == null || webSocketObservers.size() == 0) {
            return;
        }
        webSocketObservers.remove(observer);
    }

    /**
     * Removes the observers of every type at once.
     */
    @Override
    public void cleanObserver() {
        if (mObservers == null || mObservers.size() == 0) {
            return;
        }
        mObservers.clear();
    }

    /**
     * Only the screen socket is tracked; other types, or a screen socket never connected, give
     * false. Whether the heartbeat is normal is decided by WebSocketHeartBeatRecorder from ping
     * sends and payload-less pongs.
     */
    @Override
    public boolean isHearBeatNormal(WebSocketType socketType){
        boolean isHearBeatNormal = false;
        if (socketType == WebSocketType.TYPE_INSTANCE_WS_SERVER) {
            if(wsServerHeartBeat != null){
                isHearBeatNormal =  wsServerHeartBeat.isNormal();
            }
        }
        return isHearBeatNormal;
    }

    /**
     * Returns true, telling the caller to drop the payload, whenever it is a JSON object with a
     * countly key, whether or not an event gets recorded. The countly value is read as a string
     * (org.json turns a nested object into its JSON text) and parsed again. If event_id is
     * present, the event is recorded with data prefixed by the socket type and a semicolon. Parse
     * errors after the key was found still return true; non-JSON payloads return false.
     */
    private boolean countlyMessage(WebSocketInstanceType type, String payload) {
        if (TextUtils.isEmpty(payload)) {
            return false;
        }
        boolean flag = false;
        try {
            boolean jsonObject = JsonUtil.isJsonObject(payload);
            if (jsonObject) {
                JSONObject jsonObject1 = new JSONObject(payload);
                if (jsonObject1.has("countly")) {
                    flag = true;
                    String countly = jsonObject1.getString("countly");
                    if (!TextUtils.isEmpty(countly)) {
                        jsonObject = JsonUtil.isJsonObject(payload);
                        if (!jsonObject) {
                            return true;
                        }
                        JSONObject countlyJson = new JSONObject(countly);
                        String event_id = countlyJson.optString("event_id", "");
                        String data = countlyJson.optString("data", "");

                        if (!TextUtils.isEmpty(event_id)) {
                            CountlyUtil.recordEvent(event_id, type.getType() + ";" + data);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        } catch (Throwable e) {

        }

        return flag;
    }

    /**
     * Posts closeOperation to the web-socket handler thread, first creating and starting a new one
     * if the current wrapper is missing or no longer working. It returns true once posted, and
     * callers then return without closing themselves. It returns false for a null operation or
     * when no wrapper exists, and callers then close inline.
     */
    private boolean closeOnThread(final Runnable closeOperation) {
        if (closeOperation == null) {
            return false;
        }

        if (mHanlerWrapper == null || !mHanlerWrapper.isWorking()) {
            mHanlerWrapper = HandlerThreadManager.getInstance().create("web-socket");
            mHanlerWrapper.start();
        }

        if (mHanlerWrapper != null) {
            mHanlerWrapper.post(closeOperation);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Selects the link for send, connect-state and observer calls: TYPE_INSTANCE is the input
     * socket, TYPE_INSTANCE_WS_SERVER the screen socket, and TYPE_TRANSFER the TransferHelper.
     */
    public enum WebSocketType {
        TYPE_INSTANCE, //指令
        TYPE_ACCESS, //鉴权
        TYPE_INSTANCE_WS_SERVER, //视频
        TYPE_UPLOAD, //传文件
        TYPE_DOWNLOAD, //下载文件
        TYPE_TRANSFER // 云端连接websocket TransferHelper
    }

    /**
     * Callbacks shared by the handlers of every socket link; onConnect receives a reconnect flag
     * only from the access socket, and every other socket passes false.
     */
    public interface SimpleConnectionHandler {

        /**
         * 长连接建立成功
         */
        void onConnect(boolean isReconnect);

        /**
         * 接收到心跳包，表示长连接仍然连接中
         */
        void onHeartBeatSuccess();


        /**
         * The last argument asks for a reconnect; the input, screen, upload and download sockets
         * always pass false.
         */
        void onDisconnect(int code, String reason, boolean isReconnect);
    }

    public interface SimpleInstanceConnectionHandler extends SimpleConnectionHandler {
        /**
         * Called once per measurement series, with 0 in RTC mode and otherwise with the offset
         * stored in FrameNetDelayInfo.
         */
        void onFirstDiffClockSuccess(long clockDiff);

        /**
         * Called for each RTC pong2 with a clock difference of 0 and the round trip cast to int.
         */
        void onClockDiffChange(long clockDiff, int pingpong);

        /**
         * Receives input-socket text that is not empty and is not a pong, pong2 or countly
         * payload.
         */
        void onTextMessage(String payload);

    }

    public interface SimpleAccessConnectionHandler extends SimpleConnectionHandler {
        /**
         * Receives access-socket text that is not a countly payload.
         */
        void onTextMessage(String payload);

    }

    /**
     * Upload and download handlers; both message methods are called only while that socket's stop
     * flag is clear.
     */
    public interface SimpleTransmissionConnectionHandler extends SimpleConnectionHandler {
        void onMessage(String payload);

        void onMessage(byte[] payload, boolean isBinary);
    }
}
