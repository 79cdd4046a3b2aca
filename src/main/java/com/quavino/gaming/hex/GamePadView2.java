package com.quavino.gaming.hex;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The virtual game pad over the game: a hardware pad's keys become touches at the mapping's
 * places (VirtualGamePadHandler), the pad's own layout takes the screen touches. State 0 turns it
 * off; paused, nothing is sent and held keys are let go.
 */
final class GamePadView2 {
    private final FrameLayout layout;
    @Nullable
    private final VirtualGamePadHandler handler;
    private int state = 1;
    private boolean paused;

    GamePadView2(Point screenSize, FrameLayout layout) {
        this.layout = layout;
        GameSession session;
        try {
            session = RuntimeFactory.getRuntime(layout.getContext());
        } catch (IllegalArgumentException e) {
            session = null;
        }
        handler = session == null ? null : new VirtualGamePadHandler(screenSize, new VirtualCmdSender(session));
    }

    void setMapping(@Nullable InputProfileConfig mapping) {
        if (handler != null) {
            handler.setProfile(mapping);
        }
    }

    void setState(int state) {
        this.state = state;
        if (state == 0) {
            release();
        }
    }

    /** The positions are fractions of the screen, so a turn only lets go of the held keys. */
    void setOrientation(OrientationHandler.OrientationEvent event) {
        release();
    }

    private boolean enabled() {
        return handler != null && !paused && state != 0;
    }

    boolean dispatchKeyEvent(KeyEvent event) {
        return enabled() && handler.onKeyEvent(event);
    }

    boolean dispatchTouchEvent(MotionEvent event) {
        if (!enabled()) {
            return false;
        }
        return handler.onMotionEvent(event) || layout.dispatchTouchEvent(event);
    }

    void pause() {
        paused = true;
        release();
    }

    void resume() {
        paused = false;
    }

    void release() {
        if (handler != null) {
            handler.releaseAll();
        }
    }
}
