package com.quavino.gaming.hex;

/** Whether the pad currently drives the mouse. */
public interface MouseModeState {
    boolean isMouseMode();

    void setMouseMode(boolean mouseMode);
}
