/*
 * Names two control modes, VIRTUAL_GAME_PAD and SERVER, with no extra data.
 */
package com.quavino.gaming.hex;

public enum ControlMode {
    VIRTUAL_GAME_PAD,
    SERVER,
}
