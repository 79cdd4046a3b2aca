package com.draletro.core.datareport.qualityReport.math;

public class IntervalTimer {
}
