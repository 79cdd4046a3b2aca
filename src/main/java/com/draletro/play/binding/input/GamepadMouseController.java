package com.draletro.play.binding.input;

/**
 * How the physical gamepad drives the mouse in the current scene: the scene's key mode (the key the
 * server set) or none after reset.
 */
public class GamepadMouseController {
    public static final int MODE_NONE = -1;
    private static final GamepadMouseController INSTANCE = new GamepadMouseController();
    private volatile int mode = MODE_NONE;

    public static GamepadMouseController getInstance() {
        return INSTANCE;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void reset() {
        mode = MODE_NONE;
    }
}
