package com.draletro.play.api;

/** Input statistics as JSON, reported periodically. */
public interface OnStatsReportListener {
    void onStatsReport(String json);
}
