package com.draletro.play.binding.monitor.handle;

public class MonitorUtils {
}
