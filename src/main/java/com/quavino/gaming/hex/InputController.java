package com.quavino.gaming.hex;

/** The owner of an InputState: the control whose key presses it counts. */
public interface InputController {
}
