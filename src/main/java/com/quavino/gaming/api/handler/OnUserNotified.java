package com.quavino.gaming.api.handler;

/**
 * The user's answer to a permission request.
 */
public interface OnUserNotified {

    void proceed(boolean granted);
}
