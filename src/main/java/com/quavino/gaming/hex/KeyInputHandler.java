package com.quavino.gaming.hex;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * Game pad input of the session: buttons (input 112 down / 114 up, by button index) and the two
 * sticks (input 113, side 1 left / 2 right, x and y in -1..1). Held buttons are released on reset.
 */
final class KeyInputHandler {
    private static final int BUTTON_DOWN = 112;
    private static final int BUTTON_UP = 114;
    private static final int STICK = 113;
    private final Set<Integer> held = new HashSet<>();
    @Nullable
    private MouseCursorController cursor;
    private boolean locked;

    void setCursorController(@Nullable MouseCursorController cursor) {
        this.cursor = cursor;
    }

    /** The pointer is locked to the view: the local cursor hides meanwhile. */
    void setCapture(@Nullable GameSession session, boolean lock) {
        locked = lock;
        if (lock && cursor != null) {
            cursor.hide();
        }
    }

    boolean isLocked() {
        return locked;
    }

    /** A game pad button; keys that are not buttons are left to others. */
    boolean onGamepadKey(@Nullable GameSession session, KeyEvent event) {
        int button = KeyMapper.toGamepadCode(event.getKeyCode());
        if (session == null || button == event.getKeyCode()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getRepeatCount() == 0 && held.add(button)) {
                session.sendInput(BUTTON_DOWN, 0, 0, button);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            held.remove(button);
            session.sendInput(BUTTON_UP, 0, 0, button);
        }
        return true;
    }

    /** The arrows and OK of a remote work as the pad's d-pad and A button. */
    boolean onDpadKey(@Nullable GameSession session, KeyEvent event) {
        int code = event.getKeyCode();
        if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
            code = KeyEvent.KEYCODE_BUTTON_A;
        } else if (code < KeyEvent.KEYCODE_DPAD_UP || code > KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        }
        return onGamepadKey(session, new KeyEvent(event.getDownTime(), event.getEventTime(), event.getAction(),
                code, event.getRepeatCount(), event.getMetaState(), event.getDeviceId(), event.getScanCode()));
    }

    boolean onJoystickMotion(@Nullable GameSession session, View view, MotionEvent event) {
        if (session == null || event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        InputDevice device = event.getDevice();
        session.sendInput(STICK, 0, 1, axis(event, device, MotionEvent.AXIS_X), axis(event, device, MotionEvent.AXIS_Y));
        session.sendInput(STICK, 0, 2, axis(event, device, MotionEvent.AXIS_Z), axis(event, device, MotionEvent.AXIS_RZ));
        return true;
    }

    /** The axis value, zero inside the device's dead zone. */
    private static float axis(MotionEvent event, @Nullable InputDevice device, int axis) {
        float value = event.getAxisValue(axis);
        InputDevice.MotionRange range = device == null ? null : device.getMotionRange(axis, event.getSource());
        float flat = range == null ? 0f : range.getFlat();
        return Math.abs(value) > flat ? value : 0f;
    }

    void releaseKeys(@Nullable GameSession session) {
        if (session != null) {
            for (int button : held) {
                session.sendInput(BUTTON_UP, 0, 0, button);
            }
        }
        held.clear();
    }
}
