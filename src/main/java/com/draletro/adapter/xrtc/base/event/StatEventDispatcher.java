/*
 * Spreads each valid StreamStats sample into several places: the DataCenter2 input data, the
 * MonitorHub recorder, the quality report collector and the attached stream object. reportStart
 * and reportStop forward fixed arguments to that stream object. Every call on the stream object is
 * skipped until setStream has supplied a non-null one.
 */
package com.draletro.adapter.xrtc.base.event;

import com.draletro.adapter.xrtc.base.PlayerContext;
import com.draletro.adapter.xrtc.base.stat.StreamStats;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.qualityReport.QualityReportManager;
import com.draletro.play.binding.monitor.MonitorHub;
import com.draletro.play.binding.monitor.MonitorRecorder;

public class StatEventDispatcher implements PlayerContext {
    /**
     * Set by setStream. All calls on it are skipped while it is null.
     */
    private com.limelight.lightstream.a stream;

    @Override
    public void reportStart() {
        com.limelight.lightstream.a streamAdapter = this.stream;
        if (streamAdapter != null) {
            streamAdapter.c(0);
        }
    }

    @Override
    public void reportStop() {
        com.limelight.lightstream.a streamAdapter = this.stream;
        if (streamAdapter != null) {
            streamAdapter.a(0L);
        }
    }

    @Override
    public void reportStats(StreamStats streamStats) {
        // Samples that fail isValid are ignored entirely.
        if (streamStats.isValid()) {
            // An exception stops the remaining steps and is only printed. Fields set before the
            // throw keep the new sample, while later fields keep their old values.
            try {
                DataCenter2.getInstance().getInputData().bandwidth = streamStats.bandwidth;
                MonitorRecorder recorder = MonitorHub.getInstance().getRecorder();
                recorder.setBandwidth(streamStats.bandwidth);
                recorder.setBitrate(streamStats.bitrate);
                // The average bitrate receives the same current bitrate value, not a computed
                // mean.
                recorder.setAvgBitrate(streamStats.bitrate);
                recorder.setBytesReceived(streamStats.bytesReceived);
                recorder.setPacketsReceived(streamStats.packetsReceived);
                recorder.setRtt(streamStats.rtt);
                DataCenter2.getInstance().getInputData().rtt = streamStats.rtt;
                DataCenter2.getInstance().getInputData().jitter = streamStats.jitter;
                DataCenter2.getInstance().getInputData().videoHeight = streamStats.frameHeight;
                DataCenter2.getInstance().getInputData().videoWidth = streamStats.frameWidth;
                DataCenter2.getInstance().getInputData().framesReceived = streamStats.framesReceived;
                DataCenter2.getInstance().getInputData().framesDecoded = streamStats.framesDecoded;
                QualityReportManager.getInstance().getCollector().setPriority(streamStats.bitrate);
                QualityReportManager.getInstance().getCollector().setRttAndLoss(streamStats.rtt, streamStats.packetLoss);
                QualityReportManager.getInstance().getCollector().onFrameEvent(streamStats.framesDecoded);
                // Copied into a local so the null check and both calls below use the same
                // reference.
                com.limelight.lightstream.a streamAdapter = this.stream;
                if (streamAdapter != null) {
                    streamAdapter.a(2, streamStats.packetLoss, streamStats.bitrate, 0);
                    streamAdapter.a(4, streamStats.framesReceived, streamStats.framesDecoded, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setStream(com.limelight.lightstream.a stream) {
        this.stream = stream;
    }
}
