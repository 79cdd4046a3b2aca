package com.draletro.play.api;

/** Session errors: the app code, the report code and a message. */
public interface OnPlayErrorListener {
    void onPlayError(int errCode, int reportCode, String message);
}
