package com.quavino.gaming.hex;

/** Which key mapping is wanted: none yet, the keyboard-and-mouse one or the game-pad one. */
public enum FetchState {
    IDLE,
    KEYBOARD,
    GAME_PAD
}
