package com.draletro.play.api;

/** Kind of game whose extra parameters are passed on launch (ILightPlay.setGameParams). */
public enum GameType {
    STEAM, LEGEND, CLOUD_NATIVE_GAME, PASS_THROUGH;
}
