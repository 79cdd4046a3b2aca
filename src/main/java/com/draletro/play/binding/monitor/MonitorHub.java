package com.draletro.play.binding.monitor;

public class MonitorHub {
}
