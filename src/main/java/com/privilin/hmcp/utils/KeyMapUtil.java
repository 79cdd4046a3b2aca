package com.privilin.hmcp.utils;

import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/**
 * Android 按键码与云端（PC 虚拟键码）之间的映射，以及按键来源的判断
 */
public class KeyMapUtil {
    /**
     * Android 按键码转 PC 虚拟键码；没有对应时为 0
     */
    public static int androidKeyCode2PASSKey(int keyCode) {
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            return 65 + keyCode - KeyEvent.KEYCODE_A;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return 48 + keyCode - KeyEvent.KEYCODE_0;
        }
        if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            return 96 + keyCode - KeyEvent.KEYCODE_NUMPAD_0;
        }
        if (keyCode >= KeyEvent.KEYCODE_F1 && keyCode <= KeyEvent.KEYCODE_F12) {
            return 112 + keyCode - KeyEvent.KEYCODE_F1;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                return 8;
            case KeyEvent.KEYCODE_TAB:
                return 9;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return 13;
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                return 16;
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                return 17;
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_ALT_RIGHT:
                return 18;
            case KeyEvent.KEYCODE_CAPS_LOCK:
                return 20;
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                return 27;
            case KeyEvent.KEYCODE_SPACE:
                return 32;
            case KeyEvent.KEYCODE_PAGE_UP:
                return 33;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                return 34;
            case KeyEvent.KEYCODE_MOVE_END:
                return 35;
            case KeyEvent.KEYCODE_MOVE_HOME:
                return 36;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return 37;
            case KeyEvent.KEYCODE_DPAD_UP:
                return 38;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return 39;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return 40;
            case KeyEvent.KEYCODE_INSERT:
                return 45;
            case KeyEvent.KEYCODE_FORWARD_DEL:
                return 46;
            case KeyEvent.KEYCODE_SEMICOLON:
                return 186;
            case KeyEvent.KEYCODE_EQUALS:
                return 187;
            case KeyEvent.KEYCODE_COMMA:
                return 188;
            case KeyEvent.KEYCODE_MINUS:
                return 189;
            case KeyEvent.KEYCODE_PERIOD:
                return 190;
            case KeyEvent.KEYCODE_SLASH:
                return 191;
            case KeyEvent.KEYCODE_GRAVE:
                return 192;
            case KeyEvent.KEYCODE_LEFT_BRACKET:
                return 219;
            case KeyEvent.KEYCODE_BACKSLASH:
                return 220;
            case KeyEvent.KEYCODE_RIGHT_BRACKET:
                return 221;
            case KeyEvent.KEYCODE_APOSTROPHE:
                return 222;
            default:
                return 0;
        }
    }

    public static boolean isDirectionKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    /**
     * 键盘上代替摇杆的 W、A、S、D
     */
    public static boolean isJoyPadKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_W || keyCode == KeyEvent.KEYCODE_A
                || keyCode == KeyEvent.KEYCODE_S || keyCode == KeyEvent.KEYCODE_D;
    }

    /**
     * 遥控器或键盘发出的方向、数字、字母与确认键（不是手柄按键）
     */
    public static boolean isDpadNumKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (KeyEvent.isGamepadButton(keyCode)) {
            return false;
        }
        return isDirectionKey(keyCode) || androidKeyCode2PASSKey(keyCode) != 0;
    }

    /**
     * 来自全键盘（字母键盘）的按键
     */
    public static boolean isKeyboardEvent(KeyEvent event) {
        InputDevice device = event.getDevice();
        return device != null && (device.getSources() & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD
                && device.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC;
    }

    /**
     * 遥控器：非全键盘的按键设备发出的方向、确认、数字键
     */
    public static boolean isRemoteControlDevice(int keyCode, KeyEvent event) {
        if (isKeyboardEvent(event) || KeyEvent.isGamepadButton(keyCode)) {
            return false;
        }
        return (isDirectionKey(keyCode) || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9))
                && event.getKeyCharacterMap().getKeyboardType() != KeyCharacterMap.FULL;
    }

    public static boolean isMouseOrKeyboardDevice(int keyCode, KeyEvent event) {
        return isKeyboardEvent(event) || (event.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE;
    }
}
