/*
 * Keeps one overlay gamepad window per Activity in a process-wide singleton. showGamePadWindow
 * creates the window for an activity on first use and then shows it. The single-activity dismiss
 * hides that window and drops it from the map, and the no-argument dismiss does this for every
 * tracked activity.
 */
package com.engine.game.base.gamepad;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class GamePadController {
    public static GamePadController instance;

    /**
     * Keyed by Activity instance; an entry stays until one of the dismiss methods removes it.
     */
    public Map<Activity, GamePadWindow> gamePadWindows = new HashMap<>();

    /**
     * Creates the instance lazily; synchronized so concurrent first calls get the same object.
     */
    public static synchronized GamePadController getInstance() {
        if (instance == null) {
            instance = new GamePadController();
        }
        return instance;
    }

    public void showGamePadWindow(Activity activity) {
        GamePadWindow gamePadWindow = gamePadWindows.get(activity);
        if (gamePadWindow == null) {
            gamePadWindow = new GamePadWindow(activity);
            gamePadWindows.put(activity, gamePadWindow);
        }
        gamePadWindow.show();
    }

    public void dismissGamePadWindow(Activity activity) {
        GamePadWindow gamePadWindow = gamePadWindows.get(activity);
        if (gamePadWindow != null) {
            gamePadWindow.dismiss();
            gamePadWindows.remove(activity);
        }
    }

    public void dismissGamePadWindow() {
        for (Map.Entry<Activity, GamePadWindow> entry : gamePadWindows.entrySet()) {
            GamePadWindow gamePadWindow = entry.getValue();
            gamePadWindow.dismiss();
        }
        gamePadWindows.clear();
    }
}
