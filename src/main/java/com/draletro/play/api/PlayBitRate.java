package com.draletro.play.api;

/** Bit-rate level; StreamConfig2 stores its ordinal. */
public enum PlayBitRate {
    LOW, MEDIUM, HIGH, ULTRA;
}
