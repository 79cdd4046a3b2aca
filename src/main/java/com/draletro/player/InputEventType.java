package com.draletro.player;

/** The kinds of player input UserEventStaticsManager counts. */
public enum InputEventType {
    EVENT_TYPE_MOUSE,
    EVENT_TYPE_KEYBOARD,
    EVENT_TYPE_TOUCH,
    EVENT_TYPE_GAMEPAD
}
