package com.draletro.core.datareport.qualityReport.helper;

/** Called by PeriodTrigger: once per period with the time since the last one, and when it stops. */
public interface TimerCallback {
    void onPeriod(long elapsedMs);

    void onStop(long elapsedMs);
}
