/*
 * Mutable press record for one key code (82 by default) with a press flag, a count and a
 * timestamp. reset clears all but the key code, and the controller argument is ignored.
 */
package com.quavino.gaming.hex;

class InputState {
    public int keyCode;
    public boolean pressed;
    public int count;
    public long timestamp;

    private InputState() {
        this.keyCode = 82;
        this.pressed = false;
        this.count = 0;
        this.timestamp = 0L;
    }

    public InputState(InputController controller) {
        this();
    }

    public void reset() {
        this.count = 0;
        this.timestamp = 0L;
        this.pressed = false;
    }
}
