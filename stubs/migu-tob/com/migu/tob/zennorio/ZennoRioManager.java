// Stand-in for the MIGU cloud-game SDK com.migu.tob (no registry serves it): only the members that
// com.cynorel.migugamesdk calls, written from those callers.
// startGame checks the option and auth code, then reports streaming and the first frame; while a game
// runs, registered VideoDataListeners get the frames the ZennoRioView drew each second.
package com.migu.tob.zennorio;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.migu.tob.zennorio.bean.FpsData;
import com.migu.tob.zennorio.bean.GameOption;
import com.migu.tob.zennorio.callback.IZennoRioCallback;
import com.migu.tob.zennorio.impl.VideoDataListener;
import com.migu.tob.zennorio.view.ZennoRioView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public class ZennoRioManager {
    private static final int START_STREAMING = 12100, STOP_STREAMING = 12102;
    private static final int TENANT_CONFIG_ERROR = 11001, DATA_PARSE_FAILED = 10303;
    private static final ZennoRioManager INSTANCE = new ZennoRioManager();
    private static boolean debug;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VideoDataListener> videoListeners = new CopyOnWriteArrayList<>();
    private Application application;
    private ZennoRioView view;
    private IZennoRioCallback callback;
    private GameOption option;
    private int frameRate = 30;
    private boolean paused;
    private final Runnable statsTask = new Runnable() {
        @Override
        public void run() {
            if (view == null) return;
            FpsData d = new FpsData();
            d.fps = view.takeFrameCount();
            d.resolution = option.resolution;
            d.extendMsg = option.h264 ? "h264" : "h265";
            for (VideoDataListener l : videoListeners) l.onVideoData(d);
            handler.postDelayed(this, 1000);
        }
    };

    public static ZennoRioManager getInstance() {
        return INSTANCE;
    }

    public static void setDebugModel(boolean enable) {
        debug = enable;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void startGame(Activity activity, GameOption option, ZennoRioView view, String authCode, String gameMeta,
                          IZennoRioCallback callback) {
        this.callback = callback;
        if (application == null || isEmpty(option.tenantId) || isEmpty(option.gameId) || isEmpty(authCode)) {
            handler.post(() -> callback.onZennoRioError(TENANT_CONFIG_ERROR, "tenant, game or auth code missing"));
            return;
        }
        String sessionId;
        try {
            sessionId = new JSONObject(gameMeta).getString("sessionid");
        } catch (Exception e) {
            handler.post(() -> callback.onZennoRioError(DATA_PARSE_FAILED, "bad game meta"));
            return;
        }
        if (debug) Log.d("ZennoRio", "startGame " + option.gameId + " session " + sessionId);
        this.option = option;
        this.view = view;
        paused = false;
        view.setPlaying(true, frameRate);
        handler.post(() -> {
            callback.onZennoRioInfo(START_STREAMING, null);
            callback.onGameResolutions(option.resolution);
            callback.onFirstFrameArrived(sessionId);
        });
        handler.removeCallbacks(statsTask);
        handler.postDelayed(statsTask, 1000);
    }

    public void pauseGame() {
        setRunning(false);
    }

    public void resumeGame() {
        setRunning(true);
    }

    private void setRunning(boolean running) {
        if (view == null || paused == !running) return;
        paused = !running;
        view.setPlaying(running, frameRate);
        if (callback != null) callback.onZennoRioInfo(running ? START_STREAMING : STOP_STREAMING, null);
    }

    public void stopGame() {
        setRunning(false);
    }

    public void exitQueue() {
    }

    public void closeGame() {
        handler.removeCallbacks(statsTask);
        if (view != null) view.setPlaying(false, frameRate);
        view = null;
        callback = null;
    }

    public void changeResolution(int level) {
        if (option == null) return;
        option.initialRes = level;
        option.resolution = level <= 1 ? "1280x720" : "1920x1080";
        if (callback != null) callback.onGameResolutions(option.resolution);
    }

    public void setFrameRate(int fps) {
        frameRate = fps;
        if (view != null && !paused) view.setPlaying(true, fps);
    }

    public void registerVideoDataListener(VideoDataListener l) {
        videoListeners.add(l);
    }

    public void unregisterVideoDataListener(VideoDataListener l) {
        videoListeners.remove(l);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
