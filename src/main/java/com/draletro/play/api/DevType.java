package com.draletro.play.api;

/** The kind of device the SDK runs on. */
public enum DevType {
    PHONE, PAD, TV, BOX;
}
