package com.draletro.play.gamepadcontroller;

public class GamePadInput {
}
