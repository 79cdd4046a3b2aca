package com.draletro.core.datacenter.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One platform quality report window: frame, RTT, loss, bit-rate and stall figures. */
public class QualityReportData_platform {
    public int fps_drop_count;
    public int fps_low_count;
    public int fps_receive_total;
    public int fps_total;
    public int rtp_loss_rank_99;
    public int rtp_loss_rank_arg;
    public int rtt2_99;
    public int rtt2_arg;
    public int rtt_99;
    public int rtt_arg;
    public int rtt_high_count;
    public int rtt_lost_count;
    public int rtt_send_count;
    public int video_idr_receive_count;
    public int video_idr_send_count;
    public int video_ka_count;
    public int video_kbps_99;
    public int video_kbps_arg;
    public long video_ka_time_ms;
    public long video_op_delay_99;
    public long video_op_delay_avg;

    /** The figures as the report's JSON content, keyed by field name. */
    public JSONObject composeJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("fps_drop_count", fps_drop_count);
            json.put("fps_low_count", fps_low_count);
            json.put("fps_receive_total", fps_receive_total);
            json.put("fps_total", fps_total);
            json.put("rtp_loss_rank_99", rtp_loss_rank_99);
            json.put("rtp_loss_rank_arg", rtp_loss_rank_arg);
            json.put("rtt2_99", rtt2_99);
            json.put("rtt2_arg", rtt2_arg);
            json.put("rtt_99", rtt_99);
            json.put("rtt_arg", rtt_arg);
            json.put("rtt_high_count", rtt_high_count);
            json.put("rtt_lost_count", rtt_lost_count);
            json.put("rtt_send_count", rtt_send_count);
            json.put("video_idr_receive_count", video_idr_receive_count);
            json.put("video_idr_send_count", video_idr_send_count);
            json.put("video_ka_count", video_ka_count);
            json.put("video_kbps_99", video_kbps_99);
            json.put("video_kbps_arg", video_kbps_arg);
            json.put("video_ka_time_ms", video_ka_time_ms);
            json.put("video_op_delay_99", video_op_delay_99);
            json.put("video_op_delay_avg", video_op_delay_avg);
        } catch (JSONException e) {
            // put with a plain name and a number does not fail
        }
        return json;
    }
}
