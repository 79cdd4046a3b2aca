/*
 * Forwards each Player2 call to the supplied PlayerEngine after logging it, so the engine holds
 * all playback state and decides which call orders it accepts. init passes the app session id from
 * DataCenter2 along with the context. setRenderView hands the engine this instance's RtcPlayView
 * together with the caller's SurfaceView.
 */
package com.draletro.adapter.xrtc.base.impl;

import android.view.SurfaceView;

import com.draletro.adapter.xrtc.base.Player2;
import com.draletro.adapter.xrtc.base.PlayerContext;
import com.draletro.adapter.xrtc.base.PlayerEngine;
import com.draletro.adapter.xrtc.base.util.RtcLog;
import com.draletro.core.datacenter.DataCenter2;

/**
 * This class implements the interface Player2, which controls the process of RTC
 * rendering.
 */
public class PlayerImpl implements Player2 {
    private static final String TAG = "VRTCPlayerImpl";

    private PlayerContext context;
    /**
     * Created once in the constructor and never replaced, so every setRenderView call gives the
     * engine the same renderer object.
     */
    private RtcPlayView renderer;
    private PlayerEngine engine;

    public PlayerImpl(PlayerContext context, PlayerEngine engine) {
        this.context = context;
        this.renderer = new RtcPlayView();
        this.engine = engine;

    }

    @Override
    public void init() {
        RtcLog.info(TAG, "init");
        // The session id is read when init runs rather than at construction, so it reflects
        // DataCenter2 at that moment.
        engine.init(DataCenter2.getInstance().getAppData().sessionId, context);
    }

    @Override
    public void setRenderView(SurfaceView surfaceView) {
        RtcLog.info(TAG, "setRenderView");
        engine.setRenderView(renderer, surfaceView);
    }

    @Override
    public void start() {
        RtcLog.info(TAG, "start");
        engine.start();
    }

    @Override
    public void resume() {
        RtcLog.info(TAG, "resume");
        engine.resume();
    }

    @Override
    public void pause() {
        RtcLog.info(TAG, "pause");
        engine.pause();
    }

    @Override
    public void stop() {
        RtcLog.info(TAG, "stop");
        engine.stop();
    }

    @Override
    public void release() {
        RtcLog.info(TAG, "release");
        engine.release();
    }

    @Override
    public void setEncodeFormat(boolean enableHevc) {
        RtcLog.info(TAG, "changeEncodeFormat: isHevc = " + enableHevc);
        engine.setEncodeFormat(enableHevc);
    }

    @Override
    public void rotate(int degrees) {
        RtcLog.info(TAG, "rotate: degrees = " + degrees);
        engine.rotate(degrees);
    }

}
