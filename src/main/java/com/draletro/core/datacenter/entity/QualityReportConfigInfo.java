package com.draletro.core.datacenter.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Random;

/**
 * The quality-report configuration the report server sends (JSON with these field names). ENABLE is a
 * bit mask of the reports that are on (1 system, 2 detail, 4 frame, 8 platform, 16 rtt/loss);
 * PERMIT_PERCENT is the share of sessions that report, decided once per session by checkPermit.
 * Until a configuration arrives nothing is reported.
 */
public class QualityReportConfigInfo {
    private static final Random RANDOM = new Random();

    public int ENABLE = 0;
    public int PERMIT_PERCENT = 100;
    public int DETAIL_VERSION = 1;
    public int DETAIL_REPORT_FREQ_SEC = 60;
    public int PLATFORM_REPORT_FREQ_SEC = 60;
    public int DETAIL_SENDER_FAIL_MAXCOUNT = 3;
    public int PLATFORM_SENDER_FAIL_MAXCOUNT = 3;
    public int RTT_MIN_MS = 100;
    public int RTT_PING_INTERVAL_MS = 1000;
    public int RTT_PING_TIMOUT_MS = 1000;
    public int VIDEO_KA_MIN_MS = 200;
    public int FPS_DROP_MIN_PERCENT = 50;
    public int FPS_LOW_MIN_PERCENT = 20;
    public String DETAIL_REPORT_URL = "";
    public String DETAIL_REPORT_URL_DEBUG = "";
    public String FPS_REPORT_SSL_URL = "";
    public String FPS_REPORT_URL_DEBUG = "";
    public String PLATFORM_REPORT_URL = "";
    public String PLATFORM_REPORT_URL_DEBUG = "";
    private transient boolean permitted;

    /** The configuration in json, or the defaults (all reports off) when it cannot be read. */
    public static QualityReportConfigInfo ComposeFromJson(String json) {
        try {
            QualityReportConfigInfo info = new Gson().fromJson(json, QualityReportConfigInfo.class);
            return info != null ? info : new QualityReportConfigInfo();
        } catch (JsonSyntaxException e) {
            return new QualityReportConfigInfo();
        }
    }

    /** Draws whether this session reports: PERMIT_PERCENT in 100. */
    public void checkPermit() {
        permitted = RANDOM.nextInt(100) < PERMIT_PERCENT;
    }

    private boolean on(int bit) {
        return permitted && (ENABLE & 1) != 0 && (ENABLE & bit) != 0;
    }

    public boolean isEnabledSystem() {
        return on(1);
    }

    public boolean isDetailEnabledSystem() {
        return on(2);
    }

    public boolean isFrameEnabledSystem() {
        return on(4);
    }

    public boolean isPlatformEnabledSystem() {
        return on(8);
    }

    public boolean isRTTLOSSRATEEnabledSystem() {
        return on(16);
    }
}
