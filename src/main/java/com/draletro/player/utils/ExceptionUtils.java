package com.draletro.player.utils;

public class ExceptionUtils {
}
