package com.draletro.core.datareport.qualityReport.helper;

public interface TimerCallback {
}
