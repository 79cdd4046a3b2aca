/*
 * Fetches the list of media server regions for a game start and turns the reply into the outcome
 * of a QueueHandle. getMediaServers returns a cached result when the request says so. Otherwise it
 * starts the request and returns a handle that the callbacks later fail or succeed.
 * requestMediaServers builds the API call and drops targets of four region kinds before passing
 * the rest on, so a reply made only of those kinds counts as empty. On success, the regions and
 * the ping type derived from them are stored on the speed-test state.
 */
package com.quavino.gaming.hex;

import com.quavino.gaming.api.NAccount;
import com.quavino.gaming.api.NApi;
import com.quavino.paas.api.ErrorCode;
import com.quavino.paas.api.request.PlayRequest;

import java.util.Map;

public class MediaServerFetcher extends BaseLauncherHandler {
    public QueueHandle getMediaServers(LaunchSpeedTestState data, GameStartRequest request) {
        if (request.isCached()) {
            return getCachedResult(request);
        }
        QueueHandle handle = new QueueHandle();
        Logger.infoTagged("Launcher", "pending get media servers");
        requestMediaServers(request.request, regionList -> {
            // An empty filtered list fails the start with EMPTY_MEDIA_SERVER and a user-facing
            // message.
            if (regionList.isEmpty()) {
                request.result.code = ErrorCode.Start.EMPTY_MEDIA_SERVER;
                request.result.message = "很抱歉，因遇游戏发生异常，您已退出游戏";
                request.state.onStateChanged(request, QueueState.FAIL);
                Logger.errorTagged("Launcher", "no media server,please contact us");
                handle.fail(request);
                return;
            }
            data.regionResults = regionList;
            data.testMethod = PingUtilsKt.getPingType(regionList);
            handle.succeed(request);
        }, (code, message, throwable) -> {
            // Code 1006 also logs the account out before the start is failed.
            if (code == 1006) {
                NAccount.triggerLogoutByServer();
            }
            request.result.code = code;
            request.result.message = message;
            request.state.onStateChanged(request, QueueState.FAIL);
            handle.fail(request);
        });
        return handle;
    }

    private void requestMediaServers(PlayRequest playRequest, ApiCallback<PingTarget.Result> callback, ResultCallback4 errorCallback) {
        // Logged-in accounts use the v2 path; all others use v1.
        String url = NApi.getIns().getConfig().api(NApi.getIns().getAccount().isLogin() ? "/api/v2/media-servers" : "/api/v1/media-servers");
        new ApiRequest<PingTarget.Result>(url) {
            {
                // Merchant extras are put first, so game_code and support_1080 are written after
                // them; null entries are skipped.
                if (playRequest.merchantExtData != null) {
                    for (Map.Entry o : playRequest.merchantExtData.entrySet()) {
                        if (o != null) {
                            params.put((String) o.getKey(), o.getValue());
                        }
                    }
                }
                params.put("game_code", playRequest.gameCode);
                params.put("support_1080", Support1080Util.INSTANCE.isSupport1080(AppContext.getContext()));
                successCallback = (list) -> {
                    PingTarget.Result result = new PingTarget.Result();
                    for (PingTarget target : list) {
                        if (target.isHmyRegion()) {
                            Logger.info("Launcher", "ignore hmy", target.name);
                        } else if (target.isHszRegion()) {
                            Logger.info("Launcher", "ignore hsz", target.name);
                        } else if (target.isAliRegion()) {
                            Logger.info("Launcher", "ignore ali", target.name);
                        } else if (target.isWLRegion()) {
                            Logger.info("Launcher", "ignore wl", target.name);
                        } else {
                            result.add(target);
                        }
                    }
                    // With a null callback the filtered result is dropped.
                    if (callback != null) {
                        callback.onResult(result);
                    }
                };
                this.errorCallback = errorCallback;
            }
        }.enqueue();
    }
}
