package com.draletro.core.utils;

public class TimeUtils2 {
}
