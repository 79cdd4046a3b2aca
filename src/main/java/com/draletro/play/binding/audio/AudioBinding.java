package com.draletro.play.binding.audio;

public class AudioBinding {
}
