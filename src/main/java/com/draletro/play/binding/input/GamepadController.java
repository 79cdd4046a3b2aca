package com.draletro.play.binding.input;

import android.view.InputDevice;

import com.draletro.core.common.log.VIULogger;

/** The physical gamepads on the device: whether one is connected, and rumbling it. */
public class GamepadController {
    private static final GamepadController INSTANCE = new GamepadController();

    public static GamepadController getInstance() {
        return INSTANCE;
    }

    /** True when an external gamepad or joystick is connected. */
    public boolean getDeviceState() {
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice d = InputDevice.getDevice(id);
            if (d == null || d.isVirtual()) {
                continue;
            }
            int s = d.getSources();
            if ((s & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                    || (s & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
                return true;
            }
        }
        return false;
    }

    /** Rumbles the device for a strong low-frequency request when a pad is connected. */
    public void rumble(short controllerNumber, short lowFreqMotor, short highFreqMotor) {
        VIULogger.water(3, "GamepadController", "rumble " + controllerNumber + " " + lowFreqMotor + "/" + highFreqMotor);
        if (getDeviceState() && (lowFreqMotor > 128 || highFreqMotor > 128)) {
            VibrationHelper.getInstance().vibrate(200);
        }
    }
}
