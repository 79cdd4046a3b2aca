/*
 * Runs the queue step of a game start for one GameStartRequest. startQueue either skips, rejoins a
 * queue already tracked by the QueueManager singleton, or enqueues in the session's region. Two
 * forever-observers on the manager's status and ticket values then copy queue position into
 * session.state and, once a ticket arrives, fill session.result and report SUCCESS. endQueue
 * records code and message, detaches both observers and cancels the handle. The constructor
 * registers the controller as the launcher handler's firstAbort, so a user abort reaches abort().
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quavino.gaming.core.GameTicket;
import com.quavino.paas.api.ErrorCode;
import com.quavino.paas.api.IStartGameAbort;
import com.quavino.paas.api.QueueInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameQueueController extends BaseLauncherHandler implements IStartGameAbort {

    /**
     * Set by startQueue and read by both observers and endQueue; not assigned on the skip path.
     */
    GameStartRequest session;
    /**
     * Null before the first startQueue and after endQueue; non-null means this controller may
     * still cancel it.
     */
    @Nullable
    QueueHandle queueHandle;

    public GameQueueController(StartGameAbortHandler launcherHandler) {
        launcherHandler.firstAbort = this;
    }

    /**
     * Picks the first entry of "regions" or "queue_out_regions". For example, with
     * {"regions":["r1"],"queue_out_regions":["q1"]}, mode "fastest_queue_out_region" gives q1 and
     * any other mode gives r1; with "regions" absent or empty it gives q1, and with both missing
     * it logs and returns null.
     */
    public static String selectRegion(GameStartRequest session, JSONObject regions) {
        JSONArray fastestRegion = regions.optJSONArray("regions");
        JSONArray queueOutRegion = regions.optJSONArray("queue_out_regions");
        String nodeId = null, queueOutNodeId = null;
        if (fastestRegion != null && fastestRegion.length() > 0) {
            nodeId = fastestRegion.optString(0);
        }
        if (queueOutRegion != null && queueOutRegion.length() > 0) {
            queueOutNodeId = queueOutRegion.optString(0);
        }
        if ("fastest_region".equals(session.request.preferredQueueMode) && !TextUtils.isEmpty(nodeId)) {
            Logger.info("Launcher", "preferredQueueMode FASTEST_REGION, selected:", nodeId);
            return nodeId;
        }
        if ("fastest_queue_out_region".equals(session.request.preferredQueueMode) && !TextUtils.isEmpty(queueOutNodeId)) {
            Logger.info("Launcher", "preferredQueueMode FASTEST_QUEUE_OUT_REGION, selected:", queueOutNodeId);
            return queueOutNodeId;
        }
        if (!TextUtils.isEmpty(nodeId)) {
            Logger.info("Launcher", "selected fastest_region:", nodeId);
            return nodeId;
        }
        if (!TextUtils.isEmpty(queueOutNodeId)) {
            Logger.info("Launcher", "selected fastest_queue_out_region:", queueOutNodeId);
            return queueOutNodeId;
        }
        Logger.error("Launcher", "no region to select, give out...", regions);
        return null;
    }

    /**
     * Removing both observers stops later manager updates from touching this session; nulling the
     * handle keeps a repeat call from cancelling it twice.
     */
    private void endQueue(int code, String message) {
        session.result.code = code;
        session.result.message = message;
        Logger.info("Launcher", "queuing endSession", code, session);
        QueueManager.getInstance().getQueueStatus().removeObserver(statusObserver);
        QueueManager.getInstance().getQueueTicket().removeObserver(ticketObserver);
        if (queueHandle != null) queueHandle.cancel(session);
        queueHandle = null;
    }

    /**
     * Reads the singleton, so it reports a queue in progress whichever controller started it.
     */
    public static boolean isQueuing() {
        return QueueManager.getInstance().getQueueStatus().getValue() != null;
    }

    /**
     * A null status ends the queue with code 9024 and a fixed message; otherwise ranking,
     * rankingTime and regionName go into a new QueueInfo, and the state becomes CLOUD_PC_STARTUP
     * or QUEUING as GameInfo2 reports.
     */
    private final Observer<GameInfo2> statusObserver = new Observer<GameInfo2>() {
        @Override
        public void onChanged(@Nullable GameInfo2 queueStatus) {
            Logger.info("Launcher", "queuing queueStatus", queueStatus);
            if (queueStatus == null) {
                endQueue(9024, "很抱歉，因遇游戏发生异常，您已退出游戏");
            } else {
                session.state.queueInfo = new QueueInfo(queueStatus.ranking, queueStatus.rankingTime, queueStatus.regionName);

                QueueState newState = queueStatus.isCloudOrSharePcStarting() ? QueueState.CLOUD_PC_STARTUP : QueueState.QUEUING;
                session.state.onStateChanged(session, newState);
            }
        }
    };

    /**
     * A null ticket is ignored. A ticket is copied into a new GameTicket with the requested
     * quality and fps, SUCCESS is reported with ranking 0, and only then does endQueue detach the
     * observers.
     */
    private final Observer<QueueTicket> ticketObserver = new Observer<QueueTicket>() {
        @Override
        public void onChanged(@Nullable QueueTicket queueTicket) {
            Logger.info("Launcher", "queuing dataTicket", queueTicket);
            if (queueTicket != null) {
                session.result.ticket = new GameTicket();
                session.result.ticket.copy(queueTicket);
                session.result.ticket.setQuality(session.request.preferredQuality, session.request.maxQuality);
                session.result.ticket.fps = session.request.preferredFps;
                session.result.code = 0;
                session.result.message = "";
                session.state.queueInfo = new QueueInfo(0, 0, queueTicket.regionName);
                session.state.onStateChanged(session, QueueState.SUCCESS);
                endQueue(0, "");
                TimeKeeping.mark("queue_finish");
            }
        }
    };

    /**
     * Publishes the current status, if any, as QUEUING, then attaches both observers; they stay
     * until endQueue removes them.
     */
    private void resumeQueue() {
        GameInfo2 status = QueueManager.getInstance().getQueueStatus().getValue();
        Logger.info("Launcher", "queuing onEnterQueueFinish", status);
        if (status != null) {
            session.state.queueInfo = new QueueInfo(status.ranking, status.rankingTime, status.regionName);
            session.state.onStateChanged(session, QueueState.QUEUING);
        }
        QueueManager.getInstance().getQueueTicket().observeForever(ticketObserver);
        QueueManager.getInstance().getQueueStatus().observeForever(statusObserver);
    }

    public QueueHandle startQueue(LaunchSpeedTestState launchSpeedTestState, GameStartRequest session) {
        // The skip path returns skipQueue's handle and leaves session and queueHandle as they
        // were.
        if (session.shouldSkipQueue()) {
            return skipQueue(session);
        }
        this.session = session;
        queueHandle = new QueueHandle();
        if (isQueuing()) {
            resumeQueue();
        } else {
            String regionId = this.session.state.region;
            if (!TextUtils.isEmpty(regionId)) {
                RegionEnqueueRequest request = new RegionEnqueueRequest(regionId, launchSpeedTestState.buildLaunchParams(session, null, null));
                Logger.info("Launcher", "enqueue", request.toString());
                TimeKeeping.mark("queue_enter");

                // The callback maps a BaseMessage reply to resumeQueue, an ApiResponse to endQueue
                // with its code and message, and anything else to a network error.
                QueueManager.getInstance().sendRequest(request, event -> {
                    if (event instanceof BaseMessage) {
                        resumeQueue();
                    } else if (event instanceof ApiResponse) {
                        ApiResponse response = (ApiResponse) event;
                        endQueue(response.errCode, response.errMsg);
                    } else {
                        endQueue(ErrorCode.Start.NETWORK_ERROR, "网络连接错误，请切换网络后重试");
                    }
                });
            } else {
                // Without a region the session fails at once; the handle is cancelled here but
                // still returned to the caller.
                session.result.code = ErrorCode.Start.EMPTY_MEDIA_SERVER;
                session.result.message = "很抱歉，因遇游戏发生异常，您已退出游戏";
                Logger.errorTagged("Launcher", "QueueHandler: no media server,please contact us");
                session.state.onStateChanged(session, QueueState.FAIL);
                queueHandle.cancel(session);
            }
        }
        return queueHandle;
    }

    @Override
    public void abort() {
        Logger.infoTagged("Launcher", "queuing abort by user");
        // The raw cancel message is not sent when isTvDefaultApi() is true; the local queue ends
        // either way.
        if (!ServerEndpoints.isTvDefaultApi()) {
            String cancelQueue = new StartGameRequest().toString();
            QueueManager.sendRaw(cancelQueue);
        }
        endQueue(ErrorCode.Start.USER_ABORT, "已取消开启");
        TimeKeeping.mark("queue_cancel");
    }
}
