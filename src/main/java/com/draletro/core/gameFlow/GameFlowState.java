package com.draletro.core.gameFlow;

/** The stages of a play session. */
public enum GameFlowState {
    /** Waiting for the app's start-play request. */
    playStart,
    /** Starting the session server (GSM) and the stream (LS) until the first frame is shown. */
    startGsmAndLs,
    /** The game is shown and played. */
    playing,
    /** Coming back to a running game after the stream was lost. */
    reEnterGame
}
