/*
 * Requests a game launch ticket after the latency and speed tests have run. Each outcome either
 * finishes the QueueHandle, with the outcome written into req.result, or puts the request into the
 * queue. The in-flight request is kept in a field so that abort() can cancel it. On success,
 * quality, bandwidth and the region index are filled into the ticket. Certain error codes lead to
 * a cloud PC wait, to queue entry or to retest flags.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.data.LaunchSpeedNotPassData;
import com.quavino.gaming.core.GameTicket;
import com.quavino.paas.api.IStartGameAbort;
import com.quavino.paas.api.request.GameType;

import java.util.List;

import org.json.JSONObject;

//申请ticket
public class LaunchTicketTask extends BaseLauncherHandler implements IStartGameAbort {

    public LaunchTicketTask(StartGameAbortHandler handler) {
        handler.secondAbort = this;
    }

    /**
     * Set only while a ticket request is in flight. Both callbacks and abort() set it back to
     * null.
     */
    private SimpleHttpRequest<GameTicket> request;

    public QueueHandle requestTicket(LaunchSpeedTestState ctx, GameStartRequest req) {

        if (req.isAborted()) {
            return abortedHandle(req);
        }

        TimeKeeping.mark("ticket_request");
        final QueueHandle handle = new QueueHandle();

        // With global push on and a queue already active, the request joins that queue instead of
        // asking for a ticket.
        if (NApi.getIns().getConfig().ENABLE_GLOBAL_PUSH && GameQueueController.isQueuing()) {
            Logger.infoTagged("Launcher", "isQueueing, ignore ticket task");

            handle.enterQueue(req);
            return handle;
        }

        req.state.onStateChanged(req, QueueState.PENDING_TICKET);

        final List<PingTarget> results = ctx.regionResults;
        // No region results means latency detection has produced no data, so the start fails with
        // 9010.
        if (results == null || results.isEmpty()) {
            Logger.infoTagged("Launcher", "nothing to report,did you latencyDetect?");
            GameStartRequest.SessionResult r = req.result;
            r.code = 9010;
            r.message = "很抱歉，因遇游戏发生异常，您已退出游戏";
            Logger.errorTagged("Launcher", "inner error, did you latencyDetect");

            req.state.onStateChanged(req, QueueState.FAIL);
            handle.finish(req);
            return handle;
        }

        // These are the regions that passed the test. If none passed, the start fails with 9022
        // and, when available, a JSON report of the failed speed check is put in result.data.
        final List<String> regions = PingTarget.getRegion(ctx.hasRecommendedMobileResult(), ctx.regionResults);

        if (regions.isEmpty()) {
            Logger.infoTagged("Launcher", "no region pass the test..");

            GameStartRequest.SessionResult r = req.result;
            r.code = 9022;
            r.message = "延迟不满足要求，请切换网络后重试";

            LaunchSpeedNotPassData data = ctx.buildSpeedNotPassData();
            if (data != null) {
                if (data.getBandwidthValue() != null) {
                    NetworkQualityChecker result = ctx.getResultForGameType(req);
                    if (result != null) {
                        data.getBandwidthValue().setRealValue(result.getMbps());
                    }

                    //带宽是跳测的情况
                    if (result != null && result.bandwidthSkipped) {
                        // A skipped bandwidth test replaces the measured value set just above with
                        // the recommended one.
                        data.getBandwidthValue().setRealValue(data.getBandwidthValue().getRecommendValue());
                    }
                }
                r.data = JsonParser.toJson(data);
            }

            req.state.onStateChanged(req, QueueState.FAIL);
            handle.finish(req);
            return handle;
        }

        //request ticket
        final JSONObject body = ctx.buildLaunchParams(req, regions, null);
        request = new PostRequest<GameTicket>(ServerEndpoints.getTicketUrl()) {
            {
                requestBody = body.toString();
                readTimeout = 60000;
            }
        }
                .setSuccessCallback(rsp -> {
                    request = null;

                    // Abort is checked again when the reply arrives, because it can happen while
                    // the request is in flight. An aborted start goes to onAborted instead of
                    // writing results.
                    if (req.isAborted()) {
                        onAborted(req, handle);
                        return;
                    }

                    handleTicketSuccess(ctx, req, rsp, handle);
                })
                .setErrorCallback((httpCode, errorMsg, errorResponse) -> {
                    request = null;
                    if (req.isAborted()) {
                        onAborted(req, handle);
                        return;
                    }

                    handleTicketError(ctx, req, httpCode, errorMsg, errorResponse, handle);
                });

        request.enqueue();
        return handle;
    }

    //等待云电脑启动中
    private void waitForCloudPc(GameStartRequest req, QueueHandle handle, String msg) {
        // Reached on error 1234 for cloud PC games. If the queue already shows a cloud or shared
        // PC starting, the request enters the queue. Otherwise the global push is asked for the
        // playing games and the status is checked again. The start fails with code 1234 and the
        // server's message if the PC is still not starting or if that check fails.
        TimeKeeping.mark("ticket_cloud_pc_starting");
        //需要进行云电脑检查
        if (rejectIfQueuing(req, handle)) return;

        Runnable start = () -> {
            GameStartRequest.SessionResult r = req.result;
            r.code = 1234;
            r.message = msg;

            req.state.onStateChanged(req, QueueState.FAIL);
            handle.finish(req);
        };

        Logger.infoTagged("Launcher", "[cloud_pc]double check game status");
        QueueManager.getGlobalPush().requestPlayingGames(
                () -> {
                    if (!rejectIfQueuing(req, handle)) {
                        Logger.infoTagged("Launcher", "[cloud_pc]not in queuing status,abort it");
                        start.run();
                    }
                },
                (code, message, errorResponse) -> {
                    Logger.errorTagged("Launcher", "[cloud_pc]fail to check the game status, abort it");
                    start.run();
                }
        );
    }

    /**
     * Returns true when the queue status is a GameInfo2 whose cloud or shared PC is starting, and
     * then moves the request to CLOUD_PC_STARTUP and into the queue. The status value must be a
     * GameInfo2 or null, otherwise the cast throws.
     */
    private boolean rejectIfQueuing(GameStartRequest req, QueueHandle handle) {
        GameInfo2 gameInfo = (GameInfo2) QueueManager.getInstance().getQueueStatus().getValue();
        if (gameInfo != null && gameInfo.isCloudOrSharePcStarting()) {
            Logger.infoTagged("Launcher", "[cloud_pc]is starting, enter queue");

            req.state.onStateChanged(req, QueueState.CLOUD_PC_STARTUP);
            handle.enterQueue(req);
            return true;
        }
        return false;
    }

    /**
     * Uses the user's preferred quality when bandwidth testing is off or this game type has no
     * test result. Otherwise it uses the tester's quality for the resolution type of the ticket's
     * region. Bandwidth falls back to the cached value, and preferOperator is the index of the
     * ticket's region among the test results.
     */
    private void handleTicketSuccess(LaunchSpeedTestState ctx, GameStartRequest req, GameTicket rsp, QueueHandle handle) {
        TimeKeeping.mark("ticket_got");

        final NetworkQualityChecker checker = ctx.getResultForGameType(req);

        //设置恢复的分辨率
        if (ClientFeatures.isBandwidthTestDisabled(req.request) ||
                checker == null) {
            //没有测速结果，未开启测速，使用用户选择的preferredQuality
            rsp.setQuality(req.request.preferredQuality, req.request.maxQuality);
        } else {
            rsp.setQuality(checker.getQuality(PingTarget.getResolutionType(ctx.regionResults, rsp.region)), req.request.maxQuality);
        }
        //设置带宽
        rsp.bandwidth = (checker != null) ? checker.getBytePreSeconds() : SpeedTestCache.getBandwidth();
        rsp.preferOperator = PingUtilsKt.findRegionIndex(ctx.regionResults, rsp.region);

        GameStartRequest.SessionResult result = req.result;
        result.ticket = rsp;
        rsp.fps = req.request.preferredFps;
        result.code = 0;
        result.message = "";

        req.state.onStateChanged(req, QueueState.SUCCESS);
        handle.finish(req);
    }

    /**
     * A 1234 on a cloud PC game waits for the PC and skips the ticket_error mark. A 1209 with a
     * response body under global push enters the queue if a region can be selected. A 1250 flags
     * the test state for retest and refresh. Every other case fails with the code and message.
     */
    private void handleTicketError(LaunchSpeedTestState ctx, GameStartRequest req, int httpCode, String errorMsg, @Nullable JSONObject errorResponse, QueueHandle handle) {
        //错误码处理
        if (httpCode == 1234 && GameType.isCloudPc(req.getGameType())) {
            waitForCloudPc(req, handle, errorMsg);
            return;
        }
        TimeKeeping.mark("ticket_error");
        if (errorResponse != null && NApi.getIns().getConfig().ENABLE_GLOBAL_PUSH && httpCode == 1209) {
            req.state.region = GameQueueController.selectRegion(req, errorResponse);
            if (!TextUtils.isEmpty(req.state.region)) {
                handle.enterQueue(req);
                return;
            }
        }

        if (httpCode == 1250) {
            ctx.retestRequired = true;
            ctx.refreshRequired = true;
        }

        GameStartRequest.SessionResult result = req.result;
        result.code = httpCode;
        result.message = errorMsg;

        req.state.onStateChanged(req, QueueState.FAIL);
        handle.finish(req);
    }

    /**
     * Cancels the in-flight request, if there is one, and drops it. After a callback has cleared
     * the field, this does nothing.
     */
    @Override
    public void abort() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

}
