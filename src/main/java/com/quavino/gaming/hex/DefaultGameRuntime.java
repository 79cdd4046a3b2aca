package com.quavino.gaming.hex;

/** The runtime of the PC gaming view: the same session as the mobile one. */
public class DefaultGameRuntime extends MobileRunningContextImpl {
}
