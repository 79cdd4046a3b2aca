package com.draletro.adapter.contract;

import android.view.SurfaceView;

import com.draletro.play.binding.video.VideoCallbacks;
import com.draletro.play.binding.video.VideoInterface;
import com.draletro.play.preferences.PlayPreferences;
import com.draletro.player.network.LsNetworkManager;

/** The player under PlayerControl: set up with the stream settings, it renders into a view. */
public interface PlayerAdapter {
    void init(PlayPreferences preferences, VideoCallbacks callbacks, LsNetworkManager network, VideoInterface video);

    void setSurfaceView(SurfaceView surfaceView);

    void start();

    void pause();

    void startRender();

    void stopRender();

    void release();
}
