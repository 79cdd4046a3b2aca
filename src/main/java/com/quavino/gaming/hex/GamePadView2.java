package com.quavino.gaming.hex;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The virtual game pad over the game: a hardware pad's keys become touches at the mapping's
 * places (VirtualGamePadHandler), the pad's own layout takes the screen touches. State 7 is the
 * remote-stick layout, whose keys go to RemoteStickHandler (taps, double taps, area move,
 * scrolling). In mouse mode (held right stick, GamepadModeSwitch) the stick and d-pad move a
 * pointer and the confirm keys click (GamepadMouseHandler). State 0 turns it off; paused, nothing
 * is sent and held keys are let go.
 */
final class GamePadView2 implements MouseModeState {
    private final FrameLayout layout;
    @Nullable
    private final VirtualGamePadHandler handler;
    @Nullable
    private final RemoteStickHandler remoteStick;
    @Nullable
    private final GamepadMouseHandler mouse;
    private final GamepadModeSwitch modeSwitch;
    private int state = 1;
    private boolean paused;
    private boolean mouseMode;
    private boolean mouseConfig;

    GamePadView2(Point screenSize, FrameLayout layout) {
        this.layout = layout;
        GameSession session;
        try {
            session = RuntimeFactory.getRuntime(layout.getContext());
        } catch (IllegalArgumentException e) {
            session = null;
        }
        VirtualCmdSender sender = session == null ? null : new VirtualCmdSender(session);
        handler = sender == null ? null : new VirtualGamePadHandler(screenSize, sender);
        remoteStick = sender == null ? null : new RemoteStickHandler(screenSize, sender);
        mouse = sender == null ? null : new GamepadMouseHandler(layout, new Point(screenSize), sender);
        modeSwitch = new GamepadModeSwitch(layout.getContext(), this);
    }

    void setMapping(@Nullable InputProfileConfig mapping) {
        if (handler != null) {
            handler.setProfile(mapping);
        }
        if (remoteStick != null) {
            remoteStick.applyConfig(mapping);
        }
        if (mouse != null) {
            mouse.applyConfig(mapping);
            mouse.createMouseView();
        }
        // The pad can drive a pointer only where the mapping says how (its mouse settings).
        mouseConfig = mapping != null && mapping.getApkMouseSensitivity() != null;
        modeSwitch.setEnabled(mouseConfig && state != 0);
    }

    void setState(int state) {
        this.state = state;
        modeSwitch.setEnabled(mouseConfig && state != 0);
        if (state == 0) {
            release();
        }
    }

    /** The positions are fractions of the screen, so a turn only lets go of the held keys. */
    void setOrientation(OrientationHandler.OrientationEvent event) {
        release();
        if (remoteStick != null) {
            remoteStick.setMode(event.orientation);
        }
        if (mouse != null) {
            mouse.onLayoutModeChanged(event.orientation);
        }
    }

    private boolean enabled() {
        return handler != null && !paused && state != 0;
    }

    boolean dispatchKeyEvent(KeyEvent event) {
        if (!enabled()) {
            return false;
        }
        modeSwitch.onKeyEvent(event);
        if (mouseMode && mouse != null && mouse.onKeyEvent(event)) {
            return true;
        }
        if (state == 7 && remoteStick != null) {
            return remoteStick.onKeyEvent(event);
        }
        return handler.onKeyEvent(event);
    }

    boolean dispatchTouchEvent(MotionEvent event) {
        if (!enabled()) {
            return false;
        }
        if (mouseMode && mouse != null) {
            return mouse.onMotionEvent(event);
        }
        return handler.onMotionEvent(event) || layout.dispatchTouchEvent(event);
    }

    @Override
    public boolean isMouseMode() {
        return mouseMode;
    }

    @Override
    public void setMouseMode(boolean mouseMode) {
        this.mouseMode = mouseMode;
        release();
        if (mouse != null) {
            if (mouseMode) {
                mouse.show();
            } else {
                mouse.hide();
            }
        }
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
        if (mouse != null) {
            mouse.stop();
        }
        if (remoteStick != null) {
            remoteStick.resetAreaMove();
        }
    }
}
