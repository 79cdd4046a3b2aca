package com.draletro.player;

public class InputEventType {
}
