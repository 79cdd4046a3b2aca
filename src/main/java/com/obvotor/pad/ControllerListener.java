package com.obvotor.pad;

/**
 * Receives the pad service's events through PadServiceBinder.
 */
public interface ControllerListener {
    void onKeyDown(int keyCode, PadKeyEvent event);

    void onKeyUp(int keyCode, PadKeyEvent event);

    void onKeyPressure(int keyCode, float pressure, PadKeyEvent event);

    void onLeftStick(float x, float y, PadMotionEvent event);

    void onRightStick(float x, float y, PadMotionEvent event);

    void onStateEvent(PadStateEvent event);
}
