package com.draletro.core.gameFlow;

import android.os.Handler;
import android.os.Looper;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.KeyFilter;
import com.draletro.core.gameFlow.status.PlayStartStatus;
import com.draletro.core.gameFlow.status.StartGsmAndLsStatus;

/**
 * The play session's state machine. start() enters playStart; each switch destroys the status of
 * the old state, creates and starts the new one (playStart and startGsmAndLs have one), and posts
 * KeyFilter with the new state. While running, the current status is updated every 100 ms on the
 * main thread. One session ends with at most one exit report.
 */
public class GameFlowManager {
    private static final String TAG = "GameFlowManager";
    private static final long TICK_MS = 100;
    private static volatile GameFlowManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile GameFlowState state;
    private GameFlowStatus status;
    private long frameCount;
    private boolean exitReported;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            GameFlowStatus s = status;
            if (s != null) {
                s.onUpdate(++frameCount);
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public static GameFlowManager getInstance() {
        if (instance == null) {
            synchronized (GameFlowManager.class) {
                if (instance == null) {
                    instance = new GameFlowManager();
                }
            }
        }
        return instance;
    }

    /** A new session, waiting in playStart for the start request. */
    public synchronized void start() {
        exitReported = false;
        switchTo(GameFlowState.playStart);
    }

    private static GameFlowStatus statusOf(GameFlowState state) {
        switch (state) {
            case playStart:
                return new PlayStartStatus();
            case startGsmAndLs:
                return new StartGsmAndLsStatus();
            default:
                return null;
        }
    }

    public synchronized void switchTo(GameFlowState next) {
        VIULogger.water(VIULogger.LEVEL_API, TAG, "switch " + state + " -> " + next);
        handler.removeCallbacks(tick);
        if (status != null) {
            status.onDestroy();
        }
        state = next;
        frameCount = 0;
        status = statusOf(next);
        if (status != null) {
            status.onCreate();
            status.onStart();
            handler.postDelayed(tick, TICK_MS);
        }
        EventBusHelper.getInstance().post(new KeyFilter(next));
    }

    /** Ends the session: the current status is destroyed and no state remains. */
    public synchronized void stop() {
        handler.removeCallbacks(tick);
        if (status != null) {
            status.onDestroy();
            status = null;
        }
        state = null;
    }

    public GameFlowState getState() {
        return state;
    }

    public boolean isInState(GameFlowState s) {
        return state == s;
    }

    public boolean isPlaying() {
        return state == GameFlowState.playing;
    }

    /**
     * Whether an exit report may go out: only while a session runs, and only the first one of it,
     * so the app hears of the session's end once.
     */
    public synchronized boolean allowExitReport(AppReportCode code) {
        if (state == null || exitReported) {
            return false;
        }
        exitReported = true;
        return true;
    }
}
