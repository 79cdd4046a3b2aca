package com.draletro.play.mobile.input;

public class KeyInput {
}
