/*
 * Measures round-trip time to one websocket endpoint. Each ping sends the current wall-clock
 * millis as text, and onMessage parses the reply as that number, so now minus the reply gives the
 * RTT. start creates a private HandlerThread for the ping timer and a ReconnectTask for retries,
 * then queues the connect on a background executor; the first onOpen starts the repeating MSG_PING
 * loop. stop cancels pings, posts MSG_STOP to end the thread and close the client, and releases
 * the reconnect task. Sends and closes take lock so they do not interleave.
 */
package com.draletro.play.areaping_socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.network.api.NetworkConfig;
import com.draletro.play.areaping.IpNode;
import com.draletro.play.utils.BackgroundExecutors;
import com.draletro.play.utils.NetWorkUtils;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

public class IpRttSocketPinger implements Handler.Callback {

    private static final int MSG_INIT = 0x01;
    private static final int MSG_PING = 0x02;
    private static final int MSG_STOP = 0x03;

    IpNode ipNode;
    /**
     * Ensures that only the first onOpen after start begins the ping loop; reconnects reuse the
     * loop already running, and stop resets the flag.
     */
    private boolean opened;
    private int pingInterval = 100; // 发送 ping 的间隔，毫秒

    private Handler handler;
    private WebSocketClient client;
    private String url;
    private volatile boolean connected;
    /**
     * Replies slower than this many milliseconds are reported as timeouts, not successes.
     */
    private int pingTimeout = 200;
    private PingListener listener;
    private String tag; // for log

    private final Object lock = new Object();

    private ReconnectTask reconnectTask;

    public IpRttSocketPinger(IpNode ipNode, String tag) {
        this.ipNode = ipNode;
        this.tag = tag;
    }

    /**
     * Returns false only when there is no node or the URL is empty. Otherwise it returns true once
     * the connect task is queued, even though the socket opens later on another thread.
     */
    private synchronized boolean connect() {
        try {
            if (this.ipNode == null) {
                log("mIPNode null ,return");
                return false;
            }
            url = PingUrlHelper.urlOf(ipNode);
            if (TextUtils.isEmpty(url)) {
                log("socket url null ,return");
                return false;
            }
            VIULogger.water(9, getTag(), "start connect");
            BackgroundExecutors.executor().execute(connectTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private synchronized void closeClient() {
        synchronized (lock) {
            if (client != null) {
                // Code 1013 is the marker onClose checks to skip reconnecting, so closes made here
                // do not trigger a retry.
                client.close(1013, "close by code");
                client = null;
            }
        }
    }


    /**
     * 主动清理连接,需要和断开连接逻辑互斥
     */
    public synchronized void clearConnection() {
        if (client == null) {
            return;
        }

        VIULogger.water(5, getTag(), "API-> clear connection");
        synchronized (lock) {
            if (client != null) {
                client.close(1013, "close by code");
                client = null;
            }
        }
    }

    private Runnable connectTask = new Runnable() {

        @Override
        public void run() {
            // Does nothing while a client exists, so connecting again is a no-op; restart clears
            // the client first for this reason.
            if (client == null) {
                VIULogger.water(9, getTag(),
                        "startConnect mURL" + url + ", flowID = " + DataCenter2.getInstance().getDeviceData().getFlowId());
                try {
                    client = new WebSocketClient(new URI(url), new Draft_6455(), null, NetworkConfig.CONNECT_TIMEOUT) {
                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                            VIULogger.water(9, getTag(),
                                    "---WebSocketClient onClose code = " + code + ", reason = " + reason + ", remote = " + remote + ", flowID = " + DataCenter2.getInstance().getDeviceData().getFlowId());
                            connected = false;

                            // Only closes with other codes reach reconnectTask; closes this class
                            // makes with 1013 return here.
                            if (code == 1013) {
                                VIULogger.water(9, getTag(), "close by code,ignore close event");
                                return;
                            }

                            if (reconnectTask != null) {
                                reconnectTask.onNetworkClosed2(code);
                            }

                        }

                        @Override
                        public void onOpen(ServerHandshake handshakedata) {
                            connected = true;
                            log("---WebSocketClient onOpen status = " + handshakedata.getHttpStatus() + ", message = " + handshakedata.getHttpStatusMessage());
                            VIULogger.water(9, getTag(), "onOpen ping: " + url);
                            if (!opened) {
                                schedulePingMessage();
                                opened = true;
                            }

                            if(reconnectTask!=null){
                                reconnectTask.onNetworkConnected2();
                            }
                        }

                        @Override
                        public void onMessage(String message) {
                            // Example: a ping sent at 1000 whose reply arrives at 1150 gives
                            // timeToken 150, within the 200 ms default, so it counts as a success.
                            // Arriving at 1250, it would give 250 and count as a timeout.
                            long time = Long.parseLong(message);
                            long currentTime = System.currentTimeMillis();
                            long timeToken = currentTime - time;

                            if (timeToken > pingTimeout) {
                                if (listener != null) {
                                    listener.onPingTimeout("IPRTTSocketPing", timeToken, pingTimeout);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onPingSuccess("IPRTTSocketPing", timeToken);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception ex) {
                            VIULogger.water(9, getTag(),
                                    "---WebSocketClient onOpen onError = " + ex.getMessage());
                            connected = false;

                            if(reconnectTask!=null){
                                reconnectTask.onNetworkConnectFail2();
                            }
                        }
                    };
                    client.connect();
                } catch (Exception e) {
                    VIULogger.water(6, getTag(), "connect Exception， " + e.toString());
                    e.printStackTrace();
                }
            }
        }
    };

    private synchronized void restart() {

        // Without a network, nothing is cleared or reconnected; no retry follows until
        // ReconnectTask is triggered again.
        if (!NetWorkUtils.isNetworkAvailable()) {
            VIULogger.water(9, getTag(), "start reconnect fail, network not avaliable");
            return;
        }

        // Clearing first is needed because connectTask only builds a client when client is null.
        clearConnection();
        connect();
    }

    public void setPingInterval(int interval) {
        this.pingInterval = interval;
    }

    /**
     * Sends one ping right away, then queues the first MSG_PING; handleMessage keeps the loop
     * going from there.
     */
    private void schedulePingMessage() {
        sendPingMessage();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_PING, pingInterval);
        }
    }

    private void sendPingMessage() {

        // Holding lock keeps the send from racing with the close and nulling of client in
        // closeClient or clearConnection.
        synchronized (lock) {
            long time = System.currentTimeMillis();
            try {
                if (client != null) {
                    client.send(String.valueOf(time));
                }
            } catch (WebsocketNotConnectedException e) {
                VIULogger.water(3, "IPRTTSocketPingFactory", "IPRTTSocketPing WebsocketNotConnectedException: " + e);
            }
        }

    }

    private void log(String message) {
        VIULogger.water(3, getTag(), message);
    }

    private void initHandler() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread(this.toString());
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), this);
        }
    }

    private void releaseHandler() {
        if (handler != null) {
            handler.getLooper().quitSafely();
            handler = null;
        }
    }

    public void setListener(PingListener listener) {
        this.listener = listener;
    }

    public String getTag() {
        return "IPRTTSocketPing_" + tag;
    }

    public IpNode getIpNode() {
        return ipNode;
    }

    /**
     * Order matters: the handler exists before connect, so the onOpen that calls
     * schedulePingMessage has somewhere to queue MSG_PING.
     */
    public void start() {
        log("onStart..");
        initHandler();
        if (handler != null) {
            handler.sendEmptyMessage(MSG_INIT);
        }
        // Every start makes a new ReconnectTask with its own thread; stop releases it by calling
        // register.
        reconnectTask = new ReconnectTask(tag) {
            @Override
            public void onReconnect() {
                restart();
            }

            @Override
            public void onNetworkChanged2() {
                // A network change while the socket is open is ignored. Otherwise any pending
                // retry is replaced by a fresh delayed one.
                if (client != null && client.isOpen()) {
                    //如果当前网络变化，但是socket仍是打开状态，忽略此次网络切换
                    VIULogger.water(9, getTag(), "current opening , no need reconnect");
                    return;
                }
                VIULogger.water(9, getTag(), "start reconnect FromNetWorkChange");
                if (reconnectTask != null) {
                    reconnectTask.restartReconnect();
                }
            }
        };
        connect();

    }


    public synchronized void stop() {
        log("onStop..");
        opened = false;
        if (handler != null) {
            handler.removeMessages(MSG_PING);
            handler.sendEmptyMessage(MSG_STOP);
        }
        if (reconnectTask != null) {
            // register tears down the task's thread and unsubscribes it from network events, so no
            // reconnect fires after stop.
            reconnectTask.register();
        }
        // The client is closed here right away. The later MSG_STOP also calls closeClient, in case
        // a client exists by then.
        clearConnection();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT:
                log("handleMessage init");
                break;

            case MSG_PING:
                log("start send ping message");
                // The time spent on this round is taken off the next delay to keep rounds about
                // pingInterval apart. Example: with an interval of 100 and 3 ms spent, the next
                // MSG_PING is queued after 97 ms.
                long startTime = SystemClock.elapsedRealtime();
                // While disconnected, no ping is sent and each round reports an error, which both
                // managers record as RTT 999.
                if (!connected) {
                    if (listener != null) {
                        listener.onPingError(getTag(), "socket close , ping failed");
                    }
                } else {
                    sendPingMessage();
                }
                long endTime = SystemClock.elapsedRealtime();
                long costTime = endTime - startTime;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_PING, pingInterval - costTime);
                }
                break;

            case MSG_STOP:
                // The looper quits first and the client is closed after. releaseHandler nulls
                // handler, so no further MSG_PING is queued.
                releaseHandler();
                closeClient();
                break;
        }
        return true;
    }

    public interface PingListener {
        void onPingSuccess(String tag, long timeToken);

        void onPingTimeout(String tag, long timeToken, long timeOut);

        void onPingError(String tag, String msg);
    }
}
