package com.draletro.play.utils;

public class ZipUtils {
}
