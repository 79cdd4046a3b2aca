package com.draletro.play.api;

/** The stream's orientation. */
public enum PlayOrientation {
    PORTRAIT, LANDSCAPE;
}
