package com.draletro.play.compatible;

public class CompatibleManager {
}
