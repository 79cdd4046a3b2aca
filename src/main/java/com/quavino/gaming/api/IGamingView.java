package com.quavino.gaming.api;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.quavino.gaming.api.handler.IAudioHandler;
import com.quavino.gaming.api.handler.IBusinessHandler;
import com.quavino.gaming.api.handler.ICloudDeviceHandler;
import com.quavino.gaming.api.handler.IDeviceHandler;
import com.quavino.gaming.api.handler.IIdleHandler;
import com.quavino.gaming.api.handler.IInputHandler;
import com.quavino.gaming.api.handler.IVideoHandler;
import com.quavino.gaming.core.GameTicket;
import com.quavino.gaming.hex.GameSession3;
import com.quavino.gaming.hex.RuntimeFactory;
import com.quavino.gaming.hex.WebRtcClient;

/**
 * A running game, handed to IStartGameCallback.onStart. The app forwards its lifecycle here.
 */
public interface IGamingView extends RuntimeFactory.RuntimeProvider {

    interface OnStatsCallback {
        @UiThread
        void onState(@NonNull NStateData stats);
    }

    View getView();

    String getUserId();

    String getPlayId();

    String getGameCode();

    IAudioHandler getAudio();

    IVideoHandler getVideo();

    IInputHandler getInput();

    IIdleHandler getIdle();

    IDeviceHandler getDevice();

    ICloudDeviceHandler getCloudDevice();

    @Nullable
    IBusinessHandler getBusiness();

    @Nullable
    IGamingDelegate getDelegate();

    @Nullable
    WebRtcClient getRTCClient();

    void setGameDelegate(IGamingDelegate delegate);

    void setStateCallback(@Nullable OnStatsCallback callback);

    /** Starts (or with reset, restarts) the session of this game info. */
    void onRequest(GameSession3 gameInfo, boolean reset);

    /** The answer of the ticket request: code 0 starts the session. */
    void onTicket(int code, @Nullable GameTicket ticket);

    void quitGame(@Nullable Runnable quit);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
