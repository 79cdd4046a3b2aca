package com.draletro.core.datareport.qualityReport;

public class ForegroundPolicy {
}
