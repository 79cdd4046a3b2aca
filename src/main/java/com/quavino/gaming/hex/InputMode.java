/*
 * Lists two input modes, MOUSE and KEY_MAPPING.
 */
package com.quavino.gaming.hex;

public enum InputMode {
    MOUSE, KEY_MAPPING
}
