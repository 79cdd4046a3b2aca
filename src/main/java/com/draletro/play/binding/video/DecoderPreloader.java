package com.draletro.play.binding.video;

public class DecoderPreloader {
}
