package com.draletro.core.datareport.qualityReport;

/** When quality samples are kept: only in the foreground, only in the background, or both. */
public enum ForegroundPolicy {
    FORE_ALWAYS,
    BACK_ALWAYS,
    FORE_AND_BACK
}
