package com.draletro.play.api;

/** Which network the stream should prefer. */
public enum NetworkPriority {
    DEFAULT, WIFI, CELLULAR;
}
