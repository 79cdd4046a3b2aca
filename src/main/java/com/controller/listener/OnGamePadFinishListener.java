package com.controller.listener;

/** Called once the controller layout has been loaded (or has failed to load) and is displayed. */
public interface OnGamePadFinishListener {
    void onFinish();
}
