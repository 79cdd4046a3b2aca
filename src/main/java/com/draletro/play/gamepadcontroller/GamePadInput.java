package com.draletro.play.gamepadcontroller;

import com.draletro.player.PlayerControl;

/**
 * Input from the on-screen gamepad and keyboard (com.controller), handed to the player's input
 * sender. The virtual pad is controller 0 and the only active one (mask 1).
 */
public class GamePadInput {
    private static final short CONTROLLER_NUMBER = 0;
    private static final short ACTIVE_GAMEPAD_MASK = 1;
    private static final short WHEEL_DELTA = 120;

    private PlayerControl.GameInputSender sender() {
        return PlayerControl.getInstance().getInputSender();
    }

    public void sendControllerInput(short buttonFlags, byte leftTrigger, byte rightTrigger, short leftStickX,
                                    short leftStickY, short rightStickX, short rightStickY) {
        sender().sendGamepad(CONTROLLER_NUMBER, ACTIVE_GAMEPAD_MASK, buttonFlags, leftTrigger, rightTrigger,
                leftStickX, leftStickY, rightStickX, rightStickY);
    }

    /** keyDirection 3 presses, 4 releases the PC key code. */
    public void sendKeyboardInput(short keyCode, byte keyDirection, byte modifiers) {
        sender().sendKeyboard(keyCode, keyDirection, modifiers);
    }

    public void sendMouseButtonDown(byte button) {
        sender().sendMouseButton(button);
    }

    /** The release goes out as mouse event 8, the counterpart of sendMouseButton's event 7. */
    public void sendMouseButtonUp(byte button) {
        sender().sendMouseWheel(button);
    }

    /** 1 scrolls up one notch, any other value down one. */
    public void sendMouseScroll(byte direction) {
        sender().sendMouseScroll((short) 0, direction == 1 ? WHEEL_DELTA : (short) -WHEEL_DELTA);
    }
}
