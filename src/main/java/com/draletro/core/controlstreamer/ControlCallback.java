package com.draletro.core.controlstreamer;

public class ControlCallback {
}
