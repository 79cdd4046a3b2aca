/*
 * Fetches game details from /api/v2/games/<gameCode> for the session's current config, at most
 * once per loader after a success. Calls are skipped when there is no config or game code, and for
 * the ZY API type. A successful response is posted to the global main-thread scope and its audio
 * and video flags go to the input handler.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.NConfig;

public class GameDetailsLoader {
    /**
     * Set only by the success callback, so errors, which are just logged, leave it false and a
     * later call retries; volatile makes the write visible to other threads.
     */
    volatile boolean loaded = false;

    public void loadGameDetails(final FrameLayout inputView, final GameSession session, final MobileServerInputHandler inputHandler) {
        if (loaded) {
            return;
        }
        if (session.getCurrentConfig() == null || TextUtils.isEmpty(session.getCurrentConfig().gameCode)) {
            return;
        }

        if (NApi.getIns().getConfig().API_TYPE == NConfig.ApiType.ZY) {
            return;
        }
        new ApiRequest<GameInfo3>(NApi.getIns().getConfig().api("/api/v2/games/%s", session.getCurrentConfig().gameCode)) {
            {
                successCallback = gameInfoResponse -> {
                    GameDetailsLoader.this.loaded = true;
                    MainThreadScopes.globalScope.post(gameInfoResponse);
                    inputHandler.setMediaEnabled(gameInfoResponse.getEnableGameAudio(), gameInfoResponse.getEnableGameVideo());
                };
                errorCallback = (code, message, error) -> Logger.error("HandleLogicGameDetails", code, message);
            }
        }.enqueue();
    }
}
