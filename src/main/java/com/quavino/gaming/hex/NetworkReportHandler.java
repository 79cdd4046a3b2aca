/*
 * Reports network test results for a game launch and decides whether the launch may continue.
 * reportNetwork fails at once with 9020 when region or speed results are missing; otherwise it
 * picks a recommended server, posts the test details to /api/v2/network-tests and, after a
 * successful post, checks bandwidth and latency. The returned QueueHandle is completed later by
 * the request callbacks with next or fail, and each fail first records a code and message on
 * param.result and moves param.state to FAIL.
 */
package com.quavino.gaming.hex;

import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.data.LaunchSpeedNotPassData;

import java.util.List;
import java.util.Map;

public class NetworkReportHandler extends BaseLauncherHandler {

    public QueueHandle reportNetwork(LaunchSpeedTestState state, GameStartRequest param) {
        // Skipped launches go straight to the base class skip, with no report sent.
        if (param.shouldSkip()) {
            return skip(param);
        }
        final QueueHandle queueHandle = new QueueHandle();
        final PingTarget recommendServer;
        final NetworkQualityChecker recommendSpeed = state.getResultForGameType(param);
        Logger.infoTagged("Launcher", "report network, server isNullOrEmpty:" + (state.regionResults == null || state.regionResults.isEmpty()) + " speed isNull:" + (recommendSpeed == null));
        // This check also guarantees recommendSpeed is non-null when the success callback reads
        // its Mbps.
        if (null == state.regionResults || state.regionResults.isEmpty() || null == recommendSpeed) {
            param.result.code = 9020;
            param.result.message = "很抱歉，因遇游戏发生异常，您已退出游戏";
            param.state.onStateChanged(param, QueueState.FAIL);
            Logger.errorTagged("Launcher", "no media server,please contact us");
            queueHandle.fail(param);
            return queueHandle;
        }
        // mediaServers and state.regionResults are the same list object, so any reordering
        // sortByMode does applies to the loop below.
        List<PingTarget> mediaServers = state.regionResults;
        PingUtilsKt.sortByMode(mediaServers);
        PingTarget selected = null;
        // Picks the first passing server, but when a recommended mobile result exists or the
        // minimum latency limit is on, the first server is taken even if it fails. For [A fails, B
        // passes] this selects B with both flags off and A with either on; if none pass, the first
        // is used either way.
        for (PingTarget server : state.regionResults) {
            if (server.pass()) {
                selected = server;
                break;
            } else if (state.hasRecommendedMobileResult() || MiniConfig.INSTANCE.isMinLatencyLimitOn()) {
                selected = server;
                break;
            }
        }
        if (null == selected) {
            selected = mediaServers.get(0);
        }
        recommendServer = selected;
        new PostRequest<SerializableModel>(NApi.getIns().getConfig().getApi() + "/api/v2/network-tests") {
            {
                // The report carries the game code, user agent, test method, every region's
                // details and, for the chosen server, its delay, region and ping URL; speed fields
                // are added only when a speed result exists.
                this.params.put("gamecode", param.getGameCode());
                this.params.put("ua", CpuInfo.getUserAgent());
                this.params.put("network_test_method", state.testMethod);
                List<Map<String, Object>> serverList = state.getRegionMaps();
                this.params.put("details", serverList);
                if (recommendServer != null) {
                    this.params.put("latency", recommendServer.delay);
                    this.params.put("region", recommendServer.region);
                    this.params.put("ping_url", recommendServer.url);
                }
                NetworkQualityChecker speed = state.getResultForGameType(param);
                if (speed != null) {
                    this.params.put("bandwidth", speed.getBytePreSeconds());
                    this.params.put("quality", speed.getQuality720());
                    this.params.put("quality1080", speed.getQuality1080());
                    this.params.put("quality1081", speed.getQuality1081());
                    this.params.put("quality_required", MiniConfig.INSTANCE.getQualityRequired());
                    this.params.put("speed_url", speed.speedUrl);
                }
            }
        }.setSuccessCallback((ApiCallback<SerializableModel>) (resp) -> {
            // A successful post does not mean the network passed: bandwidth and latency are judged
            // only now.
            boolean bandwidthNotSupport = BandwidthChecker.needsTest(state, param);
            boolean latencyNotSupport = LaunchProcessor.isLaunchBlocked(state);

            if (bandwidthNotSupport || latencyNotSupport) {
                final LaunchSpeedNotPassData data = state.buildSpeedNotPassData();
                if (data != null) {
                    // The reported real bandwidth is the measured Mbps, or the recommended value
                    // itself when useRecommendValue is set.
                    if (data.getBandwidthValue() != null) {
                        data.getBandwidthValue().setRealValue(recommendSpeed.getMbps());
                        if (recommendSpeed.useRecommendValue) {
                            data.getBandwidthValue().setRealValue(data.getBandwidthValue().getRecommendValue());
                        }
                    }
                    param.result.data = JsonParser.toJson(data);
                }
            }

            // Bandwidth failure (9021) wins when both checks fail; the serialized not-pass data
            // stays in result.data in either case.
            if (bandwidthNotSupport) {
                Logger.errorTagged("Launcher", "isBandwidthNotSupport");
                param.result.code = 9021;
                param.result.message = "带宽不满足要求，请切换网络后重试";
                param.state.onStateChanged(param, QueueState.FAIL);
                queueHandle.fail(param);
            } else if (latencyNotSupport) {
                Logger.errorTagged("Launcher", "isLatencyNotSupport");
                param.result.code = 9022;
                param.result.message = "延迟不满足要求，请切换网络后重试";
                param.state.onStateChanged(param, QueueState.FAIL);
                queueHandle.fail(param);
            } else {
                queueHandle.next(param);
            }
        }).setErrorCallback((errCode, message, error) -> {
            // A failed request fails the launch with the server's own code and message.
            param.result.code = errCode;
            param.result.message = message;
            param.state.onStateChanged(param, QueueState.FAIL);
            queueHandle.fail(param);
        }).enqueue();
        // Returned before the request completes; callers learn the outcome through the handle.
        return queueHandle;
    }
}
