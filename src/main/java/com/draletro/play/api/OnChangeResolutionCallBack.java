package com.draletro.play.api;

/** Result of a resolution change request: whether it was sent, and the size and frame rate asked for. */
public interface OnChangeResolutionCallBack {
    void onChangeResolution(boolean success, int width, int height, int fps);
}
