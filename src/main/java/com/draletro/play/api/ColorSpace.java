package com.draletro.play.api;

/** The stream's color space. */
public enum ColorSpace {
    VIDEO_CS_DEFAULT, VIDEO_CS_BT709, VIDEO_CS_BT2020
}
