/*
 * Accumulates timestamped values grouped by tag. Each addDetail call appends a {time, value}
 * object to the array under its tag, and the constructor first seeds config_version from the
 * QualityReportDataCenter configuration.
 */
package com.draletro.core.datareport.qualityReport.entity;

import com.draletro.core.common.CommonFlags;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.qualityReport.QualityReportDataCenter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportDetailEntity {
    private String TAG = "QualityReportData_details";
    private boolean enableLog;
    private JSONObject detailJson = new JSONObject();

    /**
     * Any exception while reading the config version is logged, and the object then starts without
     * config_version.
     */
    public ReportDetailEntity() {
        enableLog = false;

        try {
            detailJson.put("config_version", QualityReportDataCenter.getInstance().getConfigInfo().DETAIL_VERSION);
        } catch (Exception e) {
            VIULogger.water(6, TAG, "composeJSON exception:" + e.toString());
        }
    }

    /**
     * Returns the live object rather than a copy, so later addDetail calls show up in it.
     */
    public JSONObject getDetailJson() {
        return detailJson;
    }

    /**
     * Example: ("fps",100,30) then ("fps",200,29) give
     * "fps":[{"time":100,"value":30},{"time":200,"value":29}]. A tag that already holds a
     * non-array value is overwritten by a new array. frameIndex is used only in the log line.
     * Failures are swallowed.
     */
    public void addDetail(int frameIndex, String tag, long time, Object value) {
        try {
            JSONArray array = this.detailJson.optJSONArray(tag);
            if (array == null) {
                array = new JSONArray();
                this.detailJson.put(tag, array);
            }

            JSONObject object = (new JSONObject()).put("time", time).put("value", value);
            array.put(object);
            if (CommonFlags.enabled && this.enableLog) {
                VIULogger.water(2, TAG, "frameIndex:" + frameIndex + ", put " + tag + " : " + value);
            }
        } catch (Exception e) {
            if (CommonFlags.enabled && this.enableLog) {
                VIULogger.water(2, TAG, "add exception:" + tag);
            }
        }

    }

    public void addDetail(String tag, long time, Object value) {
        this.addDetail(0, tag, time, value);
    }
}
