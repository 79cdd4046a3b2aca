/*
 * Runs the latency-detection step of a game launch. It marks the request as detecting latency,
 * fails it at once when there are no region results, and otherwise asks the statistics object to
 * measure latency, proceeding the returned QueueHandle when that finishes. isLaunchBlocked reports
 * true only when neither anyPassing nor the recommended mobile result lets the launch skip.
 */
package com.quavino.gaming.hex;

import com.quavino.paas.api.ErrorCode;

import java.util.List;

public class LaunchProcessor extends BaseLauncherHandler {

    private static boolean shouldSkip(boolean everyResultIsLowDelay, LaunchSpeedTestState result) {
        return everyResultIsLowDelay || result.hasRecommendedMobileResult();
    }

    public static boolean isLaunchBlocked(LaunchSpeedTestState result) {
        boolean everyResultIsLowDelay = PingUtilsKt.anyPassing(result.regionResults);
        return !shouldSkip(everyResultIsLowDelay, result);
    }

    public QueueHandle launch(final LaunchSpeedTestState initialSpeedTestResultWrapper, final
    GameStartRequest request) {
        // An aborted request gets a cancelled handle without any state change.
        if (request.isAborted()) {
            return canceledHandle(request);
        }
        long startTime = System.currentTimeMillis();
        request.state.onStateChanged(request, QueueState.LATENCY_DETECTING);
        final QueueHandle queueHandle = new QueueHandle();
        final List regionResults = initialSpeedTestResultWrapper.regionResults;
        // With no region results, the request is marked FAIL with EMPTY_MEDIA_SERVER and a
        // user-facing message. The handle is failed before it is returned.
        if (PingUtilsKt.isListEmpty(regionResults)) {
            GameStartRequest.SessionResult sessionResult = request.result;
            sessionResult.code = ErrorCode.Start.EMPTY_MEDIA_SERVER;
            sessionResult.message = "很抱歉，因遇游戏发生异常，您已退出游戏";
            request.state.onStateChanged(request, QueueState.FAIL);
            Logger.error("Launcher", "no media server,please contact us");
            queueHandle.fail(request);
            return queueHandle;
        }
        PingUtilsKt.applyGamingSupport(regionResults, initialSpeedTestResultWrapper.getResultForGameType(request));
        initialSpeedTestResultWrapper.statistics.detectLatency(regionResults, (results, everyResultIsLowDelay) -> {
            // startTime was taken before applyGamingSupport, so the logged time covers that call
            // as well as detection.
            long costTime = System.currentTimeMillis() - startTime;
            Logger.infoTagged("Launcher", "latency take " + costTime + "ms");
            // The measured list replaces regionResults, so later readers of the wrapper see the
            // new results; it is sorted only when non-empty.
            initialSpeedTestResultWrapper.regionResults = results;
            if (!results.isEmpty()) {
                PingUtilsKt.sortByMode(results);
            }
            // Either outcome of shouldSkip proceeds the request to the next stage.
            if (shouldSkip(everyResultIsLowDelay, initialSpeedTestResultWrapper)) {
                queueHandle.proceed(request);
            } else {
                queueHandle.proceed(request);
            }
        });
        return queueHandle;
    }
}
