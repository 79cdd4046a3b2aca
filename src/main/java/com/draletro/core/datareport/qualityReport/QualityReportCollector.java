/*
 * Fans stream and network events out to a set of per-kind quality collectors, and most forwards
 * feed a collector only while it reports itself running or started. startAll arms the collectors
 * according to the config flags held by QualityReportDataCenter and starts the shared RttSender,
 * whose callbacks feed ping results back into the platform and detail collectors. pauseAll stops
 * RttSender first and then the collectors, while stopAll halts some collectors, resumes others and
 * ends by ticking RttSender. Per-stream timestamps live in ReportSample entries inside a 300-entry
 * LRU cache: the set*Start/End and setLastTime calls fill them, and computeStats turns each
 * start/end pair into a stage delay for the detail collector. The sample setters, computeStats and
 * the lifecycle methods are synchronized on the instance, so they do not interleave with one
 * another.
 */
package com.draletro.core.datareport.qualityReport;

import android.util.LruCache;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.controlstreamer.ControlStreamPacket;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.qualityReport.collection.CollectionConfig;
import com.draletro.core.datareport.qualityReport.collection.FpsReporter;
import com.draletro.core.datareport.qualityReport.collection.LossCollector;
import com.draletro.core.datareport.qualityReport.collection.MultiAreaPingReporter;
import com.draletro.core.datareport.qualityReport.collection.PlatformQualityCollector;
import com.draletro.core.datareport.qualityReport.collection.QualityReportCollection;
import com.draletro.core.datareport.qualityReport.collection.RttLossDelayCollector;
import com.draletro.core.datareport.qualityReport.collection.StreamQualityCollector;
import com.draletro.core.datareport.qualityReport.entity.FrameGapStats;
import com.draletro.core.datareport.qualityReport.helper.RttSender;
import com.draletro.core.utils.TimeUtils2;
import com.draletro.play.config.NetApi;

import java.util.List;

public class QualityReportCollector {
    /**
     * There is one collector per kind of statistic. Most methods below forward only to the
     * collectors an event concerns, after checking each one's running or started flag, so events
     * that arrive outside a session are dropped.
     */
    PlatformQualityCollector platformCollector = new PlatformQualityCollector();
    QualityReportCollection detailCollector = new QualityReportCollection();
    FpsReporter frameCollector = new FpsReporter();
    StreamQualityCollector streamCollector = new StreamQualityCollector();
    LossCollector lossCollector = new LossCollector();
    CollectionConfig videoCollector = new CollectionConfig();
    RttLossDelayCollector rttCollector = new RttLossDelayCollector();
    MultiAreaPingReporter transportCollector = new MultiAreaPingReporter();
    /**
     * Holds per-stream timing samples keyed by stream id. Once 300 ids are held, the least
     * recently used entry is evicted, and a later call for that id starts a fresh sample whose
     * timestamps are all zero.
     */
    LruCache<Integer, ReportSample> reportCache;

    public QualityReportCollector() {
        reportCache = new LruCache<>(300);
    }

    public synchronized void setFrameEnd(int streamId, long time) {
        // Like the other set*Start/End setters and setLastTime, this records a timestamp only
        // while the detail collector runs. Stream id 0 yields no sample, so such a call is
        // ignored.
        if (detailCollector.isRunning()) {
            ReportSample sample = getSample(streamId);
            if (sample == null) return;
            sample.frameEnd = time;
        }
    }

    // Returns end - start, or -1 when either timestamp is unset or end precedes start.
    public long elapsed(long start, long end) {
        // A zero timestamp counts as unset, so a stage whose start was never recorded gives -1 and
        // computeStats skips it. For example, start 1000 and end 1040 give 40, while start 1040
        // and end 1000 give -1.
        if (start == 0 || end == 0 || end < start) {
            return -1;
        }
        return end - start;
    }

    public FrameGapStats getStreamStats(){
        return streamCollector.getLastStat();
    }

    public void setStreamId(int streamId){
        streamCollector.addDelay(streamId);
    }

    public void onRttLoss(int total, int lost){
        // The same packet counts go to both the RTT collector and the video config collector, with
        // no running check here.
        if(rttCollector!=null){
            rttCollector.recordPackets(total, lost);
        }
        if(videoCollector!=null){
            videoCollector.recordPacketCount(total, lost);
        }
    }


    /**
     * 帧渲染   deviceRenderTime是设备实际渲染时间(即渲染时间戳)
     */
    public synchronized void recordFrame(int frame, int ping, long deviceRenderTime) {
        // One clock reading is shared by the platform, detail and video collectors, so all three
        // stamp the frame identically. The FPS collector gets the device render time instead.
        long now = TimeUtils2.currentTimeMillis();

        if (platformCollector.isStarted()){
            platformCollector.recordTransmission(frame, ping, now);
        }
        if (detailCollector.isRunning()){
            detailCollector.recordFrame(frame, ping, now);
        }
        if (frameCollector.isStarted()) {
            frameCollector.recordDecodeFrame(deviceRenderTime);
        }
        if (videoCollector.isEnabled()) {
            videoCollector.recordPacketTiming(frame, ping, now);
        }
    }

    public synchronized void setBitrateEnd(int streamId, long time) {
        // Sets the end of the decode stage; computeStats pairs it with bitrateStart to give the
        // decode delay.
        if (detailCollector.isRunning()){
            ReportSample sample = getSample(streamId);
            if (sample == null) return;
            sample.bitrateEnd = time;
        }
    }

    /**
     * 丢包记录
     */
    public synchronized void onLossReport(long time){
        // Loss times are recorded only while the loss collector runs; events that arrive while it
        // is paused or stopped are dropped.
        if (lossCollector.isRunning()){
            lossCollector.recordLoss(time);
        }
    }

    public void setControlStreamer(ControlStreamPacket controlStreamPacket){
        // Packets are handed on only while the stream collector runs.
        if (streamCollector.isRunning()) {
            streamCollector.addPacket(controlStreamPacket);
        }
    }

    public void setVideoIds(List<Integer> videoIds){
        if (videoCollector != null){
            videoCollector.setVideoIds(videoIds);
        }
    }

    public synchronized void setEnabled(boolean needClear){
        // Passes the same flag to every collector that reports running, each through its own
        // setter. The transport collector gets the flag with only a null check.
        if (platformCollector.isStarted()){
            platformCollector.clearWindow(needClear);
        }
        if (detailCollector.isRunning()){
            detailCollector.resetIntervals(needClear);
        }
        if (frameCollector.isStarted()) {
            frameCollector.setForeground(needClear);
        }
        if (videoCollector.isEnabled()) {
            videoCollector.setEnabled(needClear);
        }
        if (rttCollector.isRunning()) {
            rttCollector.setUseWebrtc(needClear);
        }
        if (transportCollector!=null) {
            transportCollector.setStatsEnabled(needClear);
        }
        if (streamCollector.isRunning()){
            streamCollector.setPaused(needClear);
        }
        if (lossCollector.isRunning()){
            lossCollector.setPaused(needClear);
        }
    }

    /**
     * 开始统计所有参数
     */
    public synchronized void startAll(){
        //开始统计码率
        if (QualityReportDataCenter.getInstance().getConfigInfo().isPlatformEnabledSystem()) {
            platformCollector.start();
        }
        //开始统计质量
        if (QualityReportDataCenter.getInstance().getConfigInfo().isDetailEnabledSystem()) {
            detailCollector.start2();

        }
        //开始统计FPS
        if (QualityReportDataCenter.getInstance().getConfigInfo().isFrameEnabledSystem()) {
            frameCollector.start();
        }
        videoCollector.stop();
        // The stream and loss collectors start unconditionally, without consulting any config
        // flag.
        streamCollector.start();
        lossCollector.start();
        //开始统计ping数据
        if (QualityReportDataCenter.getInstance().getConfigInfo().isRTTLOSSRATEEnabledSystem()) {
            rttCollector.start();
        }

        // When NetApi reports an operator app, the transport collector is not started.
        if(!NetApi.getInstance().isOperatorApp()) {
            //开始统计网络数据
            if (transportCollector != null) {
                transportCollector.start();
            }
        }
        // RttSender is a shared singleton, started with the configured ping interval and timeout.
        // The checks inside its callbacks drop any result that arrives once a collector is no
        // longer started or running.
        RttSender.getInstance().start(QualityReportDataCenter.getInstance().getConfigInfo().RTT_PING_INTERVAL_MS,
                QualityReportDataCenter.getInstance().getConfigInfo().RTT_PING_TIMOUT_MS, new RttSender.RttCallback() {
                    @Override
                    public void onTimeout() {
                        // A ping timeout is reported to both collectors as an RTT of -1.
                        if (platformCollector.isStarted()) {
                            platformCollector.recordRtt(-1);
                        }
                        if (detailCollector.isRunning()){
                            detailCollector.setRtt(-1);
                        }
                    }

                    @Override
                    public void onSend(long sendTime) {
                        // Only the platform collector tracks the time each ping was sent.
                        if (platformCollector.isStarted()) {
                            platformCollector.onRttSent(sendTime);
                        }
                    }
                    @Override
                    public void onRtt(long sendTime, int rtt) {
                        if (platformCollector.isStarted()) {
                            platformCollector.recordRtt(rtt);
                        }
                        if (detailCollector.isRunning()){
                            detailCollector.setRtt(rtt);
                        }
                    }
                });
    }

    public void clearStream(int streamId){
        streamCollector.addLoss(streamId);
    }

    public synchronized void setRttAndLoss(int nowRtt, int videoRTLossRate) {
        // Logs the pair, then hands both values to the RTT collector without checking whether it
        // is running.
        VIULogger.water(3, "QualityReportCollection_rtt_loss_op_delay4", "setWebrtcRtt: nowRtt = " + nowRtt + ", videoRTLossRate = " + videoRTLossRate);
        if (rttCollector != null) {
            rttCollector.addWebrtcRtt(nowRtt);
            rttCollector.addWebrtcLoss(videoRTLossRate);
        }
    }

    public synchronized void setBitrateStart(int streamId, long time) {
        if (detailCollector.isRunning()) {
            ReportSample sample = getSample(streamId);
            if (sample == null) return;
            sample.bitrateStart = time;
        }
    }

    public synchronized void onFrameTime(long controlStreamerOpDelay)  {
        // The same operation delay can reach up to four collectors, each one gated on its own
        // flag.
        if (detailCollector.isRunning()){
            detailCollector.recordOpDelay(controlStreamerOpDelay);
        }
        if (platformCollector.isStarted()) {
            platformCollector.recordOpDelay(controlStreamerOpDelay);
        }
        if (videoCollector.isEnabled()) {
            videoCollector.recordFrameTime(controlStreamerOpDelay);
        }
        if (rttCollector.isRunning()) {
            rttCollector.recordOpDelay(controlStreamerOpDelay);
        }
    }

    public void removeVideoIds(List<Integer> uid){
        if (videoCollector != null){
            videoCollector.removeVideoIds(uid);
        }
    }

    public void updateVideoIds(List<Integer> videoIds){
        if (videoCollector != null){
            videoCollector.updateVideoIds(videoIds);
        }
    }

    public synchronized void updateEnabled(boolean enabled){
        // setConnected calls this with the connection state. Each collector that reports running
        // receives the flag through its own setter.
        if (platformCollector.isStarted()){
            platformCollector.clearAllStats(enabled);
        }
        if (detailCollector.isRunning()){
            detailCollector.resetRenderInterval(enabled);
        }
        if(frameCollector.isStarted()){
            frameCollector.setEnabled(enabled);
        }
        if(videoCollector.isEnabled()){

            videoCollector.updateEnabled(enabled);
        }
        if (rttCollector.isRunning()) {
            rttCollector.setSampleEnabled(enabled);
        }
        if(streamCollector.isRunning()){
            streamCollector.setResetOnEnable(enabled);
        }
        if (lossCollector.isRunning()){
            lossCollector.setResetOnEnable(enabled);
        }
    }

    public synchronized ReportSample getSample(int streamId) {
        ReportSample sample = null;
        // Stream id 0 is reserved and yields null. Every caller in this class treats null as a
        // signal to ignore the event.
        if (streamId == 0) return null;
        // Any exception from the cache lookup is swallowed and treated as a miss, so a new sample
        // is put in place of the entry.
        try {
            sample = reportCache.get(streamId);
        } catch (Exception e){

        }

        if (sample == null) {
            sample = new ReportSample();
            sample.id = streamId;
            reportCache.put(streamId, sample);
        }
        return sample;
    }

    public synchronized void pauseAll(){
        // The shared RttSender is stopped before any collector, and only collectors that report
        // running are stopped.
        RttSender.getInstance().stop();

        if (platformCollector.isStarted()) {
            platformCollector.stop();
        }
        if (detailCollector.isRunning()) {
            detailCollector.stop();
        }
        if (frameCollector.isStarted()) {
            frameCollector.stop();
        }
        if (videoCollector.isEnabled()) {
            videoCollector.pause();
        }
        if (rttCollector.isRunning()) {
            rttCollector.stop();
        }
        if (streamCollector.isRunning()) {
            streamCollector.stop();
        }
        if (lossCollector.isRunning()){
            lossCollector.pause();
        }
        // The transport collector is stopped only while it reports busy.
        if(transportCollector.isBusy()){
            transportCollector.stop();
        }
    }

    public synchronized void onFrameCount(int streamId, int frameCount){

        if (platformCollector.isStarted()){
            // Each collector reads the clock separately, so the two timestamps can differ
            // slightly.
            platformCollector.recordVideoIdr(streamId, frameCount, TimeUtils2.currentTimeMillis());
        }
        if (detailCollector.isRunning()){
            detailCollector.recordFrameType(streamId, frameCount, TimeUtils2.currentTimeMillis());
        }
    }

    public synchronized void stopAll()  {
        // QualityReportManager's timeout callback calls this while a session is started. Unlike
        // pauseAll, it releases the transport collector and ends with RttSender.tick() rather than
        // stop().
        if (platformCollector.isStarted()) {
            platformCollector.stop();
        }
        if (detailCollector.isRunning()) {
            detailCollector.pause();
        }
        if (frameCollector.isStarted()) {
            frameCollector.pause();
        }

        if (videoCollector.isEnabled()) {
            videoCollector.resume();
        }
        if (rttCollector.isRunning()) {
            rttCollector.resume();
        }
        if (streamCollector.isRunning()) {
            streamCollector.stop();
        }

        if (lossCollector.isRunning()){
            lossCollector.stop();
        }
        if(transportCollector.isBusy()){
            transportCollector.release();
        }
        RttSender.getInstance().tick();
    }

    public void clearRtt(int streamId){
        if (rttCollector!=null){
            rttCollector.setRttValue(streamId);
        }
    }

    public synchronized void setFrameStart(int streamId, long time) {
        // Sets the start of the network stage. With frameEnd it gives the receive delay, and with
        // the adjusted render time it gives the sdk delay.
        if (detailCollector.isRunning()) {
            ReportSample sample = getSample(streamId);
            if (sample == null) return;
            sample.frameStart = time;
        }
    }

    public void onPingLoss(int id){
        if (rttCollector != null) {
            rttCollector.addSecondaryRtt(id);
        }
        if (videoCollector != null) {
            videoCollector.recordPingLoss(id);
        }
    }

    public synchronized void computeStats(int streamId, long time)  {
        // All stage delays from one call are stamped with the same report time, and stages whose
        // timestamps are unset or reversed are skipped.
        if (detailCollector.isRunning()) {
            ReportSample sample = getSample(streamId);
            if (sample == null) return;
            // The passed time is kept only if it lies from 0 to 1000 ms after lastTime; otherwise
            // the current clock is used. For example, with lastTime 5000, a time of 5600 is kept
            // and gives a render delay of 600, while 4900 or 7000 is replaced by now.
            if (time < sample.lastTime || time - sample.lastTime > 1000){
                sample.adjustedTime = TimeUtils2.currentTimeMillis();
            } else {
                sample.adjustedTime = time;
            }

            long reportTime = TimeUtils2.currentTimeMillis();

            // Each stage is sent to the detail collector only when elapsed returns something other
            // than -1.
            long encode = elapsed(sample.rttStart, sample.rttEnd);
            if (encode != -1) detailCollector.recordEncodeDelay(reportTime, streamId, encode);

            long pack = elapsed(sample.lossStart, sample.lossEnd);
            if (pack != -1) detailCollector.recordPackDelay(reportTime, streamId, pack);

            long network = elapsed(sample.frameStart, sample.frameEnd);
            if (network != -1) detailCollector.recordReceiveDelay(reportTime, streamId, network);

            long unpack = elapsed(sample.jitterStart, sample.jitterEnd);
            if (unpack != -1) detailCollector.recordUnpackDelay(reportTime, streamId, unpack);

            long decode = elapsed(sample.bitrateStart, sample.bitrateEnd);
            if (decode != -1) detailCollector.recordDecodeDelay(reportTime, streamId, decode);

            // The render and sdk delays both end at the adjusted time, so both depend on the
            // clamping above.
            long render = elapsed(sample.lastTime, sample.adjustedTime);
            if (render != -1)detailCollector.recordRenderDelay(reportTime, streamId, render);

            long sdk = elapsed(sample.frameStart, sample.adjustedTime);
            if (sdk != -1) detailCollector.recordSdkDelay(reportTime, streamId, sdk);

        }
    }

    public void resetTransport(int streamId){
        if(transportCollector!=null){
            transportCollector.addSample(streamId);
        }
    }

    public synchronized void setLastTime(int streamId, long time) {
        // Sets the start of the render stage. computeStats also uses it as the reference when
        // deciding whether to accept the passed time.
        if (detailCollector.isRunning()) {
            ReportSample sample = getSample(streamId);
            if (sample == null) return;
            sample.lastTime = time;
        }
    }

    public void onFrameEvent(int frameId){
        if (frameCollector.isStarted()) {
            frameCollector.setPackets(frameId);
        }
    }

    public synchronized void setJitterEnd(int streamId, long time) {
        // Sets the end of the unpack stage; computeStats pairs it with jitterStart.
        if (detailCollector.isRunning()) {
            ReportSample sample = getSample(streamId);
            if (sample == null) return;
            sample.jitterEnd = time;
        }
    }

    public void removeRtt(int streamId){
        if (rttCollector != null){
            rttCollector.addRtt(streamId);
        }
    }

    public synchronized void setJitterStart(int streamId, long time) {
        // Sets the start of the unpack stage; computeStats pairs it with jitterEnd.
        if (detailCollector.isRunning()) {
            ReportSample sample = getSample(streamId);
            if (sample == null) return;
            sample.jitterStart = time;
        }
    }

    public synchronized void setPriority(int bytes){
        // Negative values are clamped before reaching any collector, so -5 is passed on as 0.
        if (bytes < 0) {
            bytes = 0;
        }
        if (platformCollector.isStarted()) {
            platformCollector.setFrameRate(bytes);
        }
        if (detailCollector.isRunning()) {
            detailCollector.setNetworkKbps(bytes);
        }
        if (videoCollector.isEnabled()) {
            videoCollector.clearSample(bytes);
        }
        if(frameCollector.isStarted()){
            frameCollector.setBytes(bytes);
        }
    }

    public void onFrameRate(int cronType, long delay){
        if(frameCollector.isStarted()){
            frameCollector.recordRenderFrame(delay);
        }
    }

    public synchronized void onDetailData(int uid, long opDelay){
        // While DataCenter2's key data reports isOnBack, the sample is dropped before it reaches
        // any collector.
        if (DataCenter2.getInstance().getKeyData().isOnBack()) {
            return;
        }

        if (platformCollector.isStarted()) {
            platformCollector.recordFrameDelay(uid, opDelay);
        }

        if (detailCollector.isRunning()){
            detailCollector.recordFrameTime(uid, opDelay);
        }

        if (frameCollector.isStarted()) {
            frameCollector.recordReceiveFrame(opDelay);
        }

        if (videoCollector.isEnabled()) {
            videoCollector.recordSample(uid, opDelay);
        }
    }

    /**
     * Holds mutable per-stream timestamps, where zero means unset to elapsed. As an inner class,
     * each instance keeps a reference to the collector that created it.
     */
    public class ReportSample {
        int id;
        long rttStart;
        long rttEnd;
        long lossStart;
        long lossEnd;
        long frameStart;
        long frameEnd;
        long jitterStart;
        long jitterEnd;
        long bitrateStart;
        long bitrateEnd;
        long lastTime;
        long adjustedTime;
    }

    // Figures the stream reports, handed on to the collector that keeps each kind.

    public void setNetworkDelay(int delayMs) {
        streamCollector.addDelay(delayMs);
    }

    public void setLossRate(int lossRate) {
        streamCollector.addLoss(lossRate);
    }

    public void setPacketLoss(int lossRate) {
        if (rttCollector.isRunning()) {
            rttCollector.addWebrtcLoss(lossRate);
        }
    }

    public void setDecodeDelay(int decodeMs) {
        if (detailCollector.isRunning()) {
            // The delay is recorded under stream id 0 instead of a real stream id.
            detailCollector.recordDecodeDelay(TimeUtils2.currentTimeMillis(), 0, decodeMs);
        }
    }

    public void setResponseDelay(int responseMs) {
        // Both collectors receive the value with no running or started check.
        rttCollector.recordOpDelay(responseMs);
        platformCollector.recordOpDelay(responseMs);
    }

    public void setAreaRtt(int rtt) {
        if (rttCollector.isRunning()) {
            rttCollector.addRtt(rtt);
        }
    }

    public void setMultiAreaRtt(int rtt) {
        transportCollector.addSample(rtt);
    }

    /** One ping of the area: lost 1 when it got no answer. */
    public void recordPingResult(int sent, int lost) {
        rttCollector.recordPackets(sent, lost);
    }

    /** Samples are taken only while the stream is connected. */
    public void setConnected(boolean connected) {
        updateEnabled(connected);
    }

    /** Stream indicators: 4 the network rate (kbps), 5 the frame rate. */
    public void setIndicator(int value, int type) {
        // Type 4 goes to the detail collector and type 5 to the platform collector. Any other
        // type, or a collector that is not running, drops the value.
        if (type == 4 && detailCollector.isRunning()) {
            detailCollector.setNetworkKbps(value);
        } else if (type == 5 && platformCollector.isStarted()) {
            platformCollector.setFrameRate(value);
        }
    }

    /** The server's per-second render fps, send fps and send bit-rate of the last report. */
    private volatile List<Integer> serverRenderFps;
    private volatile List<Integer> serverSendFps;
    private volatile List<Integer> serverSendBitrate;

    public void setRenderFps(List<Integer> fps) {
        // Each setter replaces the whole list reference with the list as passed and logs it.
        serverRenderFps = fps;
        VIULogger.water(3, "QualityReportCollector", "server render fps " + fps);
    }

    public void setSendFps(List<Integer> fps) {
        serverSendFps = fps;
        VIULogger.water(3, "QualityReportCollector", "server send fps " + fps);
    }

    public void setSendBitrate(List<Integer> bitrate) {
        serverSendBitrate = bitrate;
        VIULogger.water(3, "QualityReportCollector", "server send bitrate " + bitrate);
    }
}
