/*
 * Turns each monitor stats callback into a JSON string of stream parameters and passes it to the
 * application-level play-stream-params listener, skipping callbacks while the app is in the
 * background. start registers with the monitor hub and stop unregisters, relying on the reference
 * that start stored. Before building, six stats fields are overwritten with frame-gap figures from
 * the quality-report collector. buildParams then picks one of four field sets by NetApi app type,
 * appends the pass-through fields shared by all, and adds the bandwidth pair only in BWE mode 1.
 * The operator-style branch also pushes delay and loss into the collector and posts an RttEvent.
 */
package com.draletro.play.binding.monitor.handle;

import com.draletro.adapter.contract.AdapterContract;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.StreamConfig2;
import com.draletro.core.datareport.qualityReport.QualityReportManager;
import com.draletro.core.datareport.qualityReport.entity.FrameGapStats;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.RttEvent;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.play.binding.monitor.LatencyUtil;
import com.draletro.play.binding.monitor.MonitorHub;
import com.draletro.play.binding.monitor.MonitorListener;
import com.draletro.play.binding.monitor.MonitorStats;
import com.draletro.play.binding.monitor.StatsListener;
import com.draletro.play.config.NetApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class StreamParamsReporter implements MonitorListener, StatsListener {

    private MonitorHub monitor = null;
    /**
     * Last positive adjusted decode latency, reused by the operator-style branch when the current
     * average is 0 or less; starts at 0.
     */
    private int lastDecodeMs = 0;

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void start() {
        monitor = MonitorHub.getInstance();
        monitor.register(this);
    }

    @Override
    public void stop() {
        monitor.unregister(this);
    }

    @Override
    public void onStats(long nowMs, MonitorStats stats) {
        if (!DataCenter2.getInstance().getKeyData().isOnBack()) {
            FrameGapStats gapStats = QualityReportManager.getInstance().getCollector().getStreamStats();
            // Fields are filled by position, not by name: audioCapture gets the max gap,
            // videoCapture the min gap, audioEncode the sum and videoEncode the average, each as
            // seconds with three decimals (1234 ms gives "1.234"). The bwe and bandwidth fields
            // get the first and last times as plain numbers. The stats object passed in is
            // modified directly.
            stats.audioCapture = formatSeconds(gapStats.getMaxGap());
            stats.videoCapture = formatSeconds(gapStats.getMinGap());
            stats.audioEncode = formatSeconds(gapStats.getSumGap());
            stats.videoEncode = formatSeconds(gapStats.getAvgGap());
            stats.bweBitrate = gapStats.getFirstTime() + "";
            stats.bandwidthUsage = gapStats.getLastTime() + "";

            String params = buildParams(stats);
            //上报应用层
            APPListenerHelper.getInstance().dispatchOnPlayStreamParamsListener(params);
        }
    }

    private String buildParams(MonitorStats stats) {
        JSONObject obj = new JSONObject();
        try {
            if (NetApi.getInstance().isPartnerDeviceApp()) {
                /***************丢帧率等上报*****************/
                StreamConfig2 streamConfig = DataCenter2.getInstance().getInputData();
                obj.put(StreamKeys.lossRate, streamConfig.statusCode);//丢帧率
                obj.put(StreamKeys.recvFps, (int)stats.recvFps);//接收帧率
                obj.put(StreamKeys.decodeFps, (int)stats.decodeFps);//解码帧率
                // The offset applies only when sampleCount is non-zero: 3000 gives 3500, and 0
                // stays 0.
                int streamBitrate = streamConfig.sampleCount + StreamKeys.bitrateOffset * (streamConfig.sampleCount != 0 ? 1 : 0);
                obj.put(StreamKeys.streamBitrate, streamBitrate);//码率，可能是0
                obj.put(StreamKeys.videoResolution, streamConfig.width + "x" + streamConfig.height);//视频流的分辨率
                // Integer half of rtt, e.g. 81 gives 40.
                obj.put(StreamKeys.networkDelay, stats.rtt / 2);//网络时延，rtt的一半
                obj.put(StreamKeys.decodeDelay, (int)LatencyUtil.adjustDecodeLatency((int)stats.decodeLatencyAve));//解码时延
                obj.put(StreamKeys.streamFormat, DataCenter2.getInstance().getDeviceData().h265Enabled? "h265" : "h264");//视频编码
                obj.put(StreamKeys.areaType, DataCenter2.getInstance().getDeviceData().areaType);//区域码
            } else if (NetApi.getInstance().isOperatorApp() || NetApi.getInstance().isLiveStreamingApp() || NetApi.getInstance().isFirstPartyApp()) {
                // Branch shared by the operator, live-streaming and first-party apps.
                StreamConfig2 streamConfig2 = DataCenter2.getInstance().getInputData();

                // Keeps the last positive adjusted value, so a sample with no decode data (0 or
                // below) repeats the previous figure instead of reporting 0.
                int decodeMs = (int) stats.decodeLatencyAve;
                if (decodeMs > 0) {
                    decodeMs = (int) LatencyUtil.adjustDecodeLatency(decodeMs);
                    lastDecodeMs = decodeMs;
                } else {
                    decodeMs = lastDecodeMs;
                }
                int statusCode = DataCenter2.getInstance().getInputData().statusCode;
                // Half RTT, then rescaled by scaleByFactor, e.g. rtt 80 gives 40, then 50 with
                // factor 320; the same figure goes to the JSON, the collector and the RttEvent.
                int mStreamRtt = StreamKeys.scaleByFactor(stats.rtt / 2);
                obj.put(StreamKeys.networkDelay, mStreamRtt);
                obj.put(StreamKeys.lossRate, statusCode);
                obj.put(StreamKeys.decodeDelay, decodeMs);
                obj.put(StreamKeys.streamBitrate, streamConfig2.sampleCount + StreamKeys.bitrateOffset * (streamConfig2.sampleCount == 0 ? 0 : 1));
                // Bitrate divided by 8 with integer division, e.g. 3500 gives 437.
                obj.put(StreamKeys.downloadSpeed, (streamConfig2.sampleCount + StreamKeys.bitrateOffset * (streamConfig2.sampleCount == 0 ? 0 : 1)) / 8);//这个参数和stream_bitrate转换一下就可以了
                obj.put(StreamKeys.recvFps, (int) stats.recvFps);
                obj.put(StreamKeys.realFps, DataCenter2.getInstance().getInputData().fpsSetting);

                obj.put(StreamKeys.videoResolution, streamConfig2.width + "x" + streamConfig2.height);
                // Built from paddingLeft and safeAreaTop of the input data.
                obj.put(StreamKeys.actualStreamResolution, streamConfig2.paddingLeft + "x" + streamConfig2.safeAreaTop);
                obj.put(StreamKeys.streamServerIp, DataCenter2.getInstance().getDeviceData().getLsHostIp());

                // Only the operator app feeds delay and loss into the collector here; decode and
                // response delay are set below for all three app types.
                if (NetApi.getInstance().isOperatorApp()) {
                    QualityReportManager.getInstance().getCollector().setNetworkDelay(Math.round(mStreamRtt));
                    QualityReportManager.getInstance().getCollector().setLossRate(statusCode);
                }
                // Render time is the decode-plus-render figure minus the average decode latency,
                // clamped at 0; the max variant also subtracts the average, not the max.
                int renderAve = (int) (stats.decodeRenderAve - stats.decodeLatencyAve);
                obj.put(StreamKeys.renderLatencyAve,Math.max(renderAve,0)); // 渲染时延
                int renderMax = (int) (stats.decodeRenderMax - stats.decodeLatencyAve);
                obj.put(StreamKeys.renderLatencyMax, Math.max(renderMax,0));
                obj.put(StreamKeys.controlDelay, DataCenter2.getInstance().getAudioSettings().controlDelay);//控制指令时延 均值/单位ms

                int decode = decodeMs;
                int responseDelay = 0;
                if (decode > 0) {
                    // Sum of base, decode and encode latency, capped at 499, e.g. 30+12+8 gives 50
                    // and 480+15+10 gives 499; it stays 0 when no decode latency is known.
                    responseDelay = Math.min((int) (stats.baseLatency + decode + LatencyUtil.getEncodeLatency()), 499);
                }
                obj.put(StreamKeys.responseDelay, responseDelay);

                EventBusHelper.getInstance().post(new RttEvent(mStreamRtt));
                QualityReportManager.getInstance().getCollector().setDecodeDelay(decodeMs);
                QualityReportManager.getInstance().getCollector().setResponseDelay(responseDelay);
            } else if (NetApi.getInstance().isShortVideoApp() || NetApi.getInstance().isGamePublisherApp()) {
                // Short-video and game-publisher branch: the full rtt is sent instead of half,
                // decode latency is unadjusted, and the audio lost rate and audio bitrate are
                // taken from reconnectInterval and maxRetry.
                obj.put(StreamKeys.fps, (int) stats.recvFps);
                obj.put(StreamKeys.rtt, stats.rtt);
                obj.put(StreamKeys.audioLostRate, DataCenter2.getInstance().getInputData().reconnectInterval);
                obj.put(StreamKeys.audioBitrate, DataCenter2.getInstance().getInputData().maxRetry);
                obj.put(StreamKeys.lossRate, DataCenter2.getInstance().getInputData().statusCode);
                obj.put(StreamKeys.lagged, stats.lagged);
                obj.put(StreamKeys.laggedCount, stats.laggedCount);

                /** 云电脑上报采样间隔的采集、编码延迟数据 */
                obj.put(StreamKeys.captureLatencyAve, StreamKeys.defaultCaptureAve);//采集延迟均值:默认1
                obj.put(StreamKeys.captureLatencyMax, StreamKeys.defaultCaptureMax);//采集延迟最大值:默认1
                obj.put(StreamKeys.encodeLatencyAve, StreamKeys.defaultEncodeAve);//编码延迟均值:默认4
                obj.put(StreamKeys.encodeLatencyMax, StreamKeys.defaultEncodeMax);//编码延迟最大值:默认4
                // networkType times 0.95, truncated, e.g. 4000 gives 3800.
                obj.put(StreamKeys.bitrateKbps, (int)(DataCenter2.getInstance().getInputData().networkType * StreamKeys.bitrateFactor));//视频码率的0.95倍
                obj.put(StreamKeys.decodeLatencyAve, (int) stats.decodeLatencyAve);//解码时延
                obj.put(StreamKeys.decodeLatencyMax, (int) stats.decodeLatencyMax);
                int renderAve = (int) (stats.decodeRenderAve - stats.decodeLatencyAve);
                obj.put(StreamKeys.renderLatencyAve,Math.max(renderAve,0)); // 渲染时延
                int renderMax = (int) (stats.decodeRenderMax - stats.decodeLatencyAve);
                obj.put(StreamKeys.renderLatencyMax, Math.max( renderMax,0));
            } else {
                // Fallback for every other app type.
                StreamConfig2 streamConfig2 = DataCenter2.getInstance().getInputData();

                // Adjusted only when positive; 0 or negative values are reported as they are and
                // give a response delay of 0.
                int phoneDecodeMax = (int) stats.decodeLatencyAve;
                if (phoneDecodeMax > 0) {
                    phoneDecodeMax = (int)LatencyUtil.adjustDecodeLatency(phoneDecodeMax);
                }

                obj.put(StreamKeys.networkDelay, stats.rtt / 2);
                obj.put(StreamKeys.rtt, stats.rtt);

                obj.put(StreamKeys.lossRate, DataCenter2.getInstance().getInputData().statusCode);
                obj.put(StreamKeys.decodeDelay, phoneDecodeMax);
                obj.put(StreamKeys.streamBitrate, streamConfig2.sampleCount + StreamKeys.bitrateOffset * (streamConfig2.sampleCount == 0 ? 0 : 1));
                obj.put(StreamKeys.downloadSpeed, (streamConfig2.sampleCount + StreamKeys.bitrateOffset * (streamConfig2.sampleCount == 0 ? 0 : 1)) / 8);//这个参数和stream_bitrate转换一下就可以了
                obj.put(StreamKeys.recvFps, (int) stats.recvFps);
                obj.put(StreamKeys.realFps, DataCenter2.getInstance().getInputData().fpsSetting);
                obj.put(StreamKeys.videoResolution, streamConfig2.width + "x" + streamConfig2.height);
                int phoneResponseDelay = 0;
                if (phoneDecodeMax > 0) {
                    phoneResponseDelay = Math.min((int) (stats.baseLatency + phoneDecodeMax + LatencyUtil.getEncodeLatency()), StreamKeys.maxResponseDelay);
                }
                obj.put(StreamKeys.responseDelay, phoneResponseDelay);
            }
            /** 共同的部分：透传参数上报 */
            obj.put(StreamKeys.lsAudioCapture, stats.audioCapture);
            obj.put(StreamKeys.lsVideoCapture, stats.videoCapture);
            obj.put(StreamKeys.lsAudioEncode, stats.audioEncode);
            obj.put(StreamKeys.lsVideoEncode, stats.videoEncode);
            /** 上报总带宽和带宽利用率 */
            int getBwEst = AdapterContract.getBweMode();
            if(getBwEst == 1){
                obj.put(StreamKeys.lsBweBitrate, stats.bweBitrate);
                obj.put(StreamKeys.lsBandwidthUsage, stats.bandwidthUsage);
            }
        } catch (JSONException e) {

        }
       // A JSONException is swallowed, so the string holds whatever keys were added before it.
       return obj.toString();
    }

    /**
     * Round-trips through formatSeconds, so the result is rounded to milliseconds, e.g. 1500 gives
     * 1.5. If parsing fails, commas are replaced with dots and parsing is retried; a second
     * failure returns 0.
     */
    public static float parseSeconds(long ms) {
        float seconds = 0f;
        String time = formatSeconds(ms);
        try {
            seconds = Float.parseFloat(time);
        } catch (NumberFormatException e) {
            if (time.contains(",")) {
                time =  time.replaceAll(",", ".");
            }
            try {
                seconds = Float.parseFloat(time);
            } catch (NumberFormatException ee) {
            }
        }
        return seconds;
    }

    public static String formatSeconds(long ms) {
        // Locale.US keeps '.' as the decimal separator on any device, e.g. 1234 gives "1.234" and
        // 5 gives "0.005".
        return String.format(Locale.US, "%.3f", ms / 1000.0f);
    }
}
