/*
 * Adds and removes a GamePadView on an activity's decor view. show does nothing while already
 * showing or when the decor view already holds a GamePadView as a direct child. dismiss removes
 * the view and clears the activity reference.
 */
package com.engine.game.base.gamepad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class GamePadWindow {
    public Activity activity;
    public GamePadView gamePadView;
    public boolean isShowing = false;

    public GamePadWindow(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (isShowing) {
            return;
        }
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // Scanning the decor view's direct children catches a pad added by another GamePadWindow
        // for the same activity; in that case isShowing stays false.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);
            if (child instanceof GamePadView) {
                return;
            }
        }
        gamePadView = new GamePadView(activity);
        rootView.addView(gamePadView);
        isShowing = true;
    }

    public void dismiss() {
        if (gamePadView != null && isShowing) {
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            rootView.removeView(gamePadView);
            gamePadView = null;
            isShowing = false;
        }
        // Cleared even when nothing was shown; the controller removes this window from its map
        // after dismissing and builds a new one on the next show.
        activity = null;
    }

    public boolean isShowing() {
        return isShowing;
    }
}
