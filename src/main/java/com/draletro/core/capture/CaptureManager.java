package com.draletro.core.capture;

public class CaptureManager {
}
