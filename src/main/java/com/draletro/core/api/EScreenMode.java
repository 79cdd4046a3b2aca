package com.draletro.core.api;

/** How the stream fills the screen: fixed aspect, full screen, or fixed unless the screen is 16:9 or wider. */
public enum EScreenMode {
    FIX, FULL, SOFT_FIX
}
