package com.draletro.core.utils;

public class ByteUtils {
}
