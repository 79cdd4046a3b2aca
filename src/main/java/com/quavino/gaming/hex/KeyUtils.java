/*
 * Maps Android key codes to button names and button names to short labels, classifies keys used
 * for navigation, and sends platform, payment and cloud IME settings to a game session.
 */
package com.quavino.gaming.hex;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_BUTTON_A;
import static android.view.KeyEvent.KEYCODE_BUTTON_B;
import static android.view.KeyEvent.KEYCODE_BUTTON_L1;
import static android.view.KeyEvent.KEYCODE_BUTTON_L2;
import static android.view.KeyEvent.KEYCODE_BUTTON_R1;
import static android.view.KeyEvent.KEYCODE_BUTTON_R2;
import static android.view.KeyEvent.KEYCODE_BUTTON_THUMBL;
import static android.view.KeyEvent.KEYCODE_BUTTON_X;
import static android.view.KeyEvent.KEYCODE_BUTTON_Y;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;

import android.text.TextUtils;

import com.quavino.gaming.api.NApi;

public final class KeyUtils {

    /**
     * Unmapped codes, such as ENTER, return an empty string; BUTTON_L2 gives "button_lt".
     */
    public static String keyCodeToButtonName(int keyCode) {
        switch (keyCode) {
            case KEYCODE_DPAD_UP:
                return "button_up";
            case KEYCODE_DPAD_DOWN:
                return "button_down";
            case KEYCODE_DPAD_LEFT:
                return "button_left";
            case KEYCODE_DPAD_RIGHT:
                return "button_right";
            case KEYCODE_DPAD_CENTER:
                return "button_ok";
            case KEYCODE_BUTTON_A:
                return "button_a";
            case KEYCODE_BUTTON_B:
                return "button_b";
            case KEYCODE_BUTTON_THUMBL:
                return "button_axis_left";
            case KEYCODE_BUTTON_X:
                return "button_x";
            case KEYCODE_BUTTON_Y:
                return "button_y";
            case KEYCODE_BUTTON_L1:
                return "button_lb";
            case KEYCODE_BUTTON_R1:
                return "button_rb";
            case KEYCODE_BUTTON_L2:
                return "button_lt";
            case KEYCODE_BUTTON_R2:
                return "button_rt";
            case KEYCODE_BACK:
                return "button_back";
            default:
                break;
        }
        return "";
    }

    public static String buttonNameToLabel(String keyName) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(keyName)) {
            return keyName;
        }
        switch (keyName) {
            case "button_down":
                return "↓";
            case "button_up":
                return "↑";
            case "button_left":
                return "←";
            case "button_right":
                return "→";
            case "button_axis_left":
                return "ls";
            // Handled explicitly because the default branch would give "ok_in_mouse".
            case "button_ok_in_mouse":
                return "ok";
            default:
                // Every "button_" occurrence is removed, so "button_lb" gives "lb" and "button_ok"
                // gives "ok".
                return keyName.replace("button_", "");
        }

    }


    public static void sendInputConfig(final GameSession session) {
        // input types: 10 platform, 19 pay methods, 14 cloud IME
        if (NApi.getIns().getConfig().isTVPlatform()) {
            session.sendInput(10, "tv");
            session.sendInput(19, "");
        } else {
            session.sendInput(10, "android");
            if (AppUtils3.isAlipayInstalled()) {
                session.sendInput(19, "alipay,wxpay,echo,alih5pay");
            } else {
                session.sendInput(19, "alipay,wxpay,echo");
            }
        }
        // Sent only when the config value is set: TRUE sends 1, FALSE sends 0, and null sends
        // nothing.
        if (NApi.getIns().getConfig().ENABLE_MOBILE_CLOUD_IME != null) {
            session.sendInput(14, Boolean.TRUE.equals(NApi.getIns().getConfig().ENABLE_MOBILE_CLOUD_IME) ? 1 : 0);
        }

    }

    /**
     * Whether the key is a confirm or d-pad key, or button A when {@code canGoBack} is set.
     */
    public static boolean isNavigationKey(int keyCode, boolean canGoBack) {
        // ENTER and the d-pad keys are always true. BUTTON_A is true only with canGoBack, so
        // BUTTON_A with canGoBack false gives false.
        boolean is = isConfirmKey(keyCode) || isDpadKey(keyCode);
        if (canGoBack) {
            is |= KEYCODE_BUTTON_A == keyCode;
        }
        return is;
    }

    /**
     * is confirm key
     */
    public static boolean isConfirmKey(int keyCode) {
        return KEYCODE_DPAD_CENTER == keyCode || KEYCODE_ENTER == keyCode;
    }

    public static boolean isDpadKey(int keyCode) {
        return KEYCODE_DPAD_DOWN == keyCode
                || KEYCODE_DPAD_UP == keyCode
                || KEYCODE_DPAD_LEFT == keyCode
                || KEYCODE_DPAD_RIGHT == keyCode;
    }
}
