package com.draletro.play.api;

/** The session ended: the app code, the report code, whether it ended by an error, and a message. */
public interface OnPlayReleasedListener {
    void onPlayReleased(int errCode, int reportCode, boolean isError, String message);
}
