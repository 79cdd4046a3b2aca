package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.quavino.gaming.api.handler.IShadowClientHandler;

import java.util.List;

public interface GameSession {

    @UiThread
    @NonNull KeyMappingManager newSession();

    @UiThread
    void scheduleDisconnect(int seconds);

    @UiThread
    void setRtcSession(@NonNull WebRtcClient s);

    @UiThread
    void releaseSession(@Nullable Runnable reason);
    @UiThread
    void sendMessage(@NonNull String message, @Nullable CallbackHolder.ResultCallback callback);

    void setDisableCodecs(List<String> disabled);

    @UiThread
    void onFlagChanged(boolean lowConnectivity);

    @UiThread
    void sendLogMessage(Object... args);

    @UiThread
    boolean start(@NonNull GameSession3 gameInfo);

    @UiThread
    @NonNull GamingStats getStatsCollector();

    @NonNull DeviceInputHub getDevice();

    @UiThread
    void onPause();

    @UiThread
    void pause();

    @UiThread
    void resume();

    @UiThread
    void destroy();

    @NonNull ResolutionHandler getResolutionTracker();

    @Nullable
    IShadowClientHandler getShadowClientHandler();

    /**
     * May be null; InputRouter.bind treats null as not gamepad-only.
     */
    @Nullable GameSession3 getCurrentConfig();

    @UiThread
    void sendInput(Object... params);

    interface RtcClientProvider {
        WebRtcClient getRTCClient();
    }
}
