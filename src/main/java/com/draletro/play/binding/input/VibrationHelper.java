package com.draletro.play.binding.input;

public class VibrationHelper {
}
