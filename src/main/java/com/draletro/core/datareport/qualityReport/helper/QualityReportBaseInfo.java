/*
 * Builds the common envelope for quality reports. It adds fixed settings and the current input,
 * device and app state to the caller's data JSON. It then passes that JSON, as a string, to
 * ReportManager2 to fill a new report object, and adds the timestamp and the client location
 * fields. getProtocolName turns the adapter's protocol code into the name stored in the data.
 */
package com.draletro.core.datareport.qualityReport.helper;

import com.draletro.adapter.contract.AdapterContract;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.AppData;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.appreport.ReportManager2;
import com.draletro.core.datareport.qualityReport.ForegroundPolicy;
import com.draletro.core.datareport.qualityReport.ReportConfigUrls;

import org.json.JSONObject;

public class QualityReportBaseInfo {

    public static String getProtocolName() {
        int adapterType = AdapterContract.getProtocol();
        // Codes 1 and 4 both map to "webrtc" and 2 maps to "common-c"; every other code gives
        // "unknown".
        switch (adapterType) {
            case 1:
            case 4:
                return "webrtc";
            case 2:
                return "common-c";
            default:
                return "unknown";
        }
    }

    /**
     * dataJson is changed in place as well as copied into the report as a string. A null dataJson
     * returns null. Any exception, including a null foregroundPolicy, is logged and also returns
     * null.
     */
    public static JSONObject buildBaseInfoJson(int operateOrganize, JSONObject dataJson, int period, long timestamp, ForegroundPolicy foregroundPolicy, int periodOnFore) {
        if (dataJson == null) {
            return null;
        }

        try {
            // Zero or a negative value is raised to 1.
            if (periodOnFore <= 1) {
                periodOnFore = 1;
            }
            dataJson.put("period", period);
            dataJson.put("colorid", 0);
            // The enum ordinal is stored, so reordering the ForegroundPolicy constants changes the
            // values sent.
            dataJson.put("on_background", foregroundPolicy.ordinal());

            dataJson.put("fps_setting", DataCenter2.getInstance().getInputData().fpsSetting);
            dataJson.put("bitrate_level", DataCenter2.getInstance().getInputData().bitRateLevel);

            dataJson.put("protocal", QualityReportBaseInfo.getProtocolName());
            dataJson.put("gameType", DataCenter2.getInstance().getAppData().getGameType());
            dataJson.put("period_on_fore", periodOnFore);
            dataJson.put("hevc", DataCenter2.getInstance().getDeviceData().h265Enabled ? "h265" : "h264");
            dataJson.put("is_dirty_data", 0);
            dataJson.put("config_version", "0.1");

            JSONObject reportJson = new JSONObject();

            // dataJson is turned into a string here, so every data field must be put before this
            // call; anything put later does not reach the report.
            ReportManager2.getInstance().fillReportJson(reportJson, operateOrganize, dataJson.toString(), 0, "");
            reportJson.put("timestamp", timestamp);

            AppData appData = DataCenter2.getInstance().getAppData();
            reportJson.put("client_isp", appData.clientIsp);// 网络服务提供商
            reportJson.put("client_country", appData.clientCountry);// 国家
            reportJson.put("client_province", appData.clientProvince);// 省
            reportJson.put("client_city", appData.clientCity);// 市
            return reportJson;
        } catch (Exception e) {
            VIULogger.water(6, "QualityReportBaseInfo", "addJson exception:" + e.toString());
        }
        return null;
    }

}
