package com.draletro.core.controlstreamer;

public class ControlStreamMessage {
}
