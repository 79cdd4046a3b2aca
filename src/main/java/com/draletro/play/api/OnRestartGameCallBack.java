package com.draletro.play.api;

/** Result of a game restart request. */
public interface OnRestartGameCallBack {
    void onRestart(boolean success, String msg);
}
