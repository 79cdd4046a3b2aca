// Stand-in for the vendor streaming library com.btstream: turns game-pad keys and sticks into controller
// input on the stream connection.
package com.btstream.binding.input;

import android.app.Activity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.btstream.nvstream.NvConnection;

public class ControllerHandler {
    private final NvConnection conn;
    private int buttons;
    private short lx, ly, rx, ry;
    private boolean stopped;

    public ControllerHandler(Activity activity, NvConnection conn, Object gestures, Object prefConfig) {
        this.conn = conn;
    }

    public boolean handleButtonDown(KeyEvent event) {
        return handleButton(event, true);
    }

    public boolean handleButtonUp(KeyEvent event) {
        return handleButton(event, false);
    }

    private boolean handleButton(KeyEvent event, boolean down) {
        if (event == null || stopped) return false;
        int flag = buttonFlag(event.getKeyCode());
        if (flag == 0) return false;
        buttons = down ? buttons | flag : buttons & ~flag;
        return send();
    }

    public boolean handleMotionEvent(MotionEvent event) {
        if (event == null || stopped || (event.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
            return false;
        }
        lx = axis(event, MotionEvent.AXIS_X);
        ly = axis(event, MotionEvent.AXIS_Y);
        rx = axis(event, MotionEvent.AXIS_Z);
        ry = axis(event, MotionEvent.AXIS_RZ);
        return send();
    }

    public void stop() {
        stopped = true;
    }

    private boolean send() {
        return conn != null && conn.sendControllerInput(buttons, lx, ly, rx, ry);
    }

    private static short axis(MotionEvent e, int axis) {
        return (short) (e.getAxisValue(axis) * Short.MAX_VALUE);
    }

    private static int buttonFlag(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: return 0x0001;
            case KeyEvent.KEYCODE_DPAD_DOWN: return 0x0002;
            case KeyEvent.KEYCODE_DPAD_LEFT: return 0x0004;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return 0x0008;
            case KeyEvent.KEYCODE_BUTTON_START: return 0x0010;
            case KeyEvent.KEYCODE_BUTTON_SELECT: return 0x0020;
            case KeyEvent.KEYCODE_BUTTON_THUMBL: return 0x0040;
            case KeyEvent.KEYCODE_BUTTON_THUMBR: return 0x0080;
            case KeyEvent.KEYCODE_BUTTON_L1: return 0x0100;
            case KeyEvent.KEYCODE_BUTTON_R1: return 0x0200;
            case KeyEvent.KEYCODE_BUTTON_A: return 0x1000;
            case KeyEvent.KEYCODE_BUTTON_B: return 0x2000;
            case KeyEvent.KEYCODE_BUTTON_X: return 0x4000;
            case KeyEvent.KEYCODE_BUTTON_Y: return 0x8000;
            default: return 0;
        }
    }
}
