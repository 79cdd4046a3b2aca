/*
 * Decides whether a game launch may go ahead, based on network bandwidth. startDetect returns a
 * PermissionTask that finishes at once in three cases: the stored quality result already allows
 * gaming, the server asks to skip the test, or client features turn the test off. Otherwise it
 * finishes after a real download test, and it fails when the server request errors. Results live
 * in the shared LaunchSpeedTestState. A network listener, registered once per state, resets that
 * state when connectivity changes, and isGamingNetwork and needsTest read the stored result.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import com.quavino.gaming.api.NApi;
import com.quavino.gaming.core.HostResolver;

public class BandwidthChecker extends BaseLauncherHandler {

    /**
     * Resets the speed test state when the network changes.
     */
    public final static class CancelDetection implements NetworkListener {

        /**
         * State whose tested flag and statistics are reset on every network change.
         */
        final LaunchSpeedTestState owner;

        public CancelDetection(LaunchSpeedTestState owner) {
            this.owner = owner;
        }

        @Override
        public void onNetworkChanged() {
            this.owner.speedTested = false;
            this.owner.statistics.reset();
        }
    }

    /**
     * A null result counts as not suitable for gaming.
     */
    public static boolean isGamingNetwork(NetworkQualityChecker res) {
        if (!supportsGaming(res)) {
            return false;
        }
        return true;
    }

    /**
     * Whether the result supports gaming or has the min bandwidth limit switch on.
     */
    private static boolean supportsGaming(NetworkQualityChecker res) {
        // True when the quality supports gaming or the min bandwidth switch is on; null gives
        // false.
        return res != null
            && (res.isNetworkQualitySupportGaming() || res.minBandwidthLimitSwitch);
    }

    /**
     * Starts bandwidth detection for the pending launch.
     *
     * @return the task that finishes or fails with the detection
     */
    public PermissionTask startDetect(final LaunchSpeedTestState state, final GameStartRequest pending) {
        // An aborted launch gets its task from createTask, with no state change and no server
        // request.
        if (pending.isAborted()) {
            return createTask(pending);
        }

        // Used only to log how long the real download test took.
        final long startTime = System.currentTimeMillis();
        pending.state.onStateChanged(pending, QueueState.BANDWIDTH_DETECTING);
        // The state's callback field keeps the listener from being registered more than once for
        // the same state.
        if (state.callback == null) {
            final CancelDetection detection = new CancelDetection(state);
            state.callback = detection;
            NetworkHelper.INSTANCE.addListener(detection);
        }

        final NetworkQualityChecker constraints = state.getResultForGameType(pending);
        Logger.info("Launcher", "pending start bandwidth detect", constraints);

        final PermissionTask permission = new PermissionTask();
        // Cache shortcut: when the stored result already supports gaming and speedTested is false,
        // the task finishes without any server call.
        if (constraints != null
            && constraints.isNetworkQualitySupportGaming()
            && !state.speedTested
        ) {
            permission.finish(pending);
            Logger.infoTagged("Launcher", "using cache bandwidth");
            return permission;
        }
        // fetch the speed test constraints from the server.
        new ApiRequest<NetworkQualityChecker>(ServerEndpoints.getSpeedUrl()) {
            {
                // game_type is always sent; merchant_code is sent for the PaaS API type, and
                // game_code otherwise.
                params.put("game_type", pending.request.gameType);
                if (ServerEndpoints.isPaasApiType()) {
                    params.put(
                        "merchant_code",
                        NApi.getIns().getConfig().MERCHANT_CODE
                    );
                } else {
                    params.put("game_code", pending.request.gameCode);
                }
                successCallback =
                    (res) -> {
                        // The launch may be aborted while the request is in flight, so the task is
                        // cancelled rather than finished.
                        if (pending.isAborted()) {
                            BandwidthChecker.this.cancelTask(pending, permission);
                            return;
                        }
                        // The result is stored before any skip branch, so later needsTest and
                        // getResultForGameType calls see it. Checks run in order: noSpeedTest,
                        // client feature, quality already enough, then the real test.
                        state.setResult(pending, res);
                        if (res.noSpeedTest) {
                            Logger.infoTagged(
                                "Launcher",
                                "noSpeedTest is on,skipping real test"
                            );
                            permission.finish(pending);
                            return;
                        }
                        if (ClientFeatures.isBandwidthTestDisabled(pending.request)) {
                            Logger.infoTagged("Launcher", "clientFeature:isDisableBandWidthTest is open");
                            // disable bandwidth test by long max.
                            state.setTimestamp(Long.MAX_VALUE);
                            permission.finish(pending);
                            return;
                        }
                        if (res.isNetworkQualitySupportGaming()) {
                            Logger.infoTagged("Launcher",
                                "bps:" + res.bps + ",minBandwidthLimitSwitch: " + res.minBandwidthLimitSwitch +
                                    ",noSpeedTest:" + res.noSpeedTest + ",skipping real test");

                            permission.finish(pending);
                            return;
                        }
                        Logger.infoTagged("Launcher", "real start bandwidth detect");
                        // Real test: the server's hosts are resolved and requested, and the
                        // callback receives the url, the measured bps and any error.
                        AppUtils2.requestUrl(
                            HostResolver.getInstance().resolve(res.hosts),
                            (url, bps, error) -> {
                                if (pending.isAborted()) {
                                    BandwidthChecker.this.cancelTask(pending, permission);
                                    return;
                                }
                                Logger.infoTagged("Launcher",
                                    "bandwidth take " + (System.currentTimeMillis() - startTime) + "ms");
                                // Both flags are cleared whether or not the measurement succeeded.
                                state.speedTested = false;
                                state.resultReady = false;
                                // bps is stored and saved only for a nonempty url with no error. A
                                // failed measurement still finishes the task below, so the launch
                                // is not blocked.
                                if (!TextUtils.isEmpty(url) && error == null) {
                                    Logger.infoTagged("Launcher", "detectBandWidth, url: " + url + ", bps: " + bps);
                                    state.setTimestamp(bps);
                                    SpeedTestCache.saveBandwidth(bps);
                                }

                                isGamingNetwork(state.getResultForGameType(pending));
                                permission.finish(pending);
                            }
                        );
                    };
                // A server error copies code and message into the launch result, moves the launch
                // to FAIL and fails the task.
                this.errorCallback = (code, msg, p) -> {
                    pending.result.code = code;
                    pending.result.message = msg;
                    pending.state.onStateChanged(pending, QueueState.FAIL);
                    permission.fail(pending);
                };
            }
        }.enqueue();
        return permission;
    }

    /**
     * Whether the cached result for the pending launch does not support gaming yet.
     */
    public static boolean needsTest(LaunchSpeedTestState state, GameStartRequest pending) {
        // Reads the stored result for the launch's game type; a null result means a test is
        // needed.
        return !BandwidthChecker.supportsGaming(state.getResultForGameType(pending));
    }
}
