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
    void setRtcSession(@NonNull WebRtcClient rtcSession);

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


    /** Routes the keys and pointer of the game's view to this session. */
    @NonNull
    InputRouter getInputBridge();

    /** Clears the previous session before a new one starts. */
    default void reset() {
        releaseSession(null);
    }

    /** Whether the cloud draws the mouse cursor into the video; the local cursor shows otherwise. */
    default void setMouseDraw(boolean serverDraw) {
        MainThreadScopes.globalScope.post(new InputEvents.MouseDrawChange(serverDraw));
    }

    /** Locks the pointer to the game's view (relative mouse) or frees it. */
    default void setPointerCaptured(boolean captured) {
        getInputBridge().setCapture(captured);
    }

    /** Whether touches drive the cloud's mouse rather than touch input. */
    default void setTouchAsMouse(boolean touchAsMouse) {
        MainThreadScopes.globalScope.post(new InputEvents.TouchModeChange(touchAsMouse));
    }

    /** Whether the on-screen virtual pad is in use. */
    default void setVirtualPad(boolean enabled) {
        MainThreadScopes.globalScope.post(new InputEvents.VirtualPadChange(enabled));
    }
}
