/*
 * Gathers per-frame detail samples (arrival and render gaps, frame size and type, per-stage
 * delays, RTT) into a ReportDetailEntity and tallies counts and bits in a CollectionStats. After
 * start2, a one-second timer turns the tallies into fps and kbps samples on the same entity and
 * replaces the stats, while a report timer on the configured detail period detaches the entity and
 * queues it for sending. Most methods lock the instance, so the swap in reportDetail and the fps
 * tick cannot interleave with a record call; the send itself runs outside the lock.
 */
package com.draletro.core.datareport.qualityReport.collection;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.qualityReport.QualityReportDataCenter;
import com.draletro.core.datareport.qualityReport.QualityReportSender;
import com.draletro.core.datareport.qualityReport.ForegroundPolicy;
import com.draletro.core.datareport.qualityReport.entity.ReportDetailEntity;
import com.draletro.core.datareport.qualityReport.helper.PeriodTrigger;
import com.draletro.core.datareport.qualityReport.helper.QualityReportBaseInfo;
import com.draletro.core.datareport.qualityReport.helper.TimerCallback;
import com.draletro.core.datareport.qualityReport.math.IntervalTimer;
import com.draletro.core.utils.TimeUtils2;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class QualityReportCollection {

    static String TAG = "QualityReportCollection_detail";
    //运行状态
    boolean running = false;
    //当前详细信息
    ReportDetailEntity detailEntity = new ReportDetailEntity();
    //当期统计信息
    CollectionStats frameStats = new CollectionStats();
    //统计数据
    IntervalTimer receiveInterval = new IntervalTimer();
    /**
     * Fed by recordFrameTime; reset by resetRenderInterval, resetIntervals and a pause while
     * isOnBack is true.
     */
    IntervalTimer renderInterval = new IntervalTimer();
    /**
     * Fed by recordFrame to measure the gap between received frames.
     */
    IntervalTimer arrivalInterval = new IntervalTimer();
    //触发器
    //详细数据上报触发器
    PeriodTrigger reportTimer = null;
    //帧率统计触发器
    PeriodTrigger fpsTimer = null;

    public QualityReportCollection() {

    }

    /**
     * Not synchronized itself; reportDetail calls it inside its lock.
     */
    public void resetDetailEntity() {
        detailEntity = new ReportDetailEntity();
    }

    /**
     * Values above the configured ping timeout are logged and clamped to it, e.g. with a timeout
     * of 1000 an rtt of 1500 is stored as rtt_time 1000. Zero or negative adds an rtt_lost sample
     * of 1 instead of a time.
     */
    public synchronized void setRtt(int rtt) {
        if (rtt > QualityReportDataCenter.getInstance().getConfigInfo().RTT_PING_TIMOUT_MS) {
            VIULogger.water(6, TAG, "setRtt error:" + rtt);
            rtt = QualityReportDataCenter.getInstance().getConfigInfo().RTT_PING_TIMOUT_MS;
        }
        if (rtt <= 0) {
            detailEntity.addDetail("rtt_lost", TimeUtils2.currentTimeMillis(), 1);
        } else {
            detailEntity.addDetail("rtt_time", TimeUtils2.currentTimeMillis(), rtt);
        }
    }

    /**
     * len is multiplied by 8 (bytes to bits), so the size sample is in kilobits, e.g. 4096 bytes
     * gives 32768 bits and a size of 32. The arrival gap is capped, so a gap of 5000 is stored as
     * 2000.
     */
    public synchronized void recordFrame(int idx, int len, long time) {
        len = len * 8;
        detailEntity.addDetail(idx, "video_frame_receive_time", time, Math.min(arrivalInterval.record(time), 2000L));
        detailEntity.addDetail(idx, "video_frame_size", time, len / 1024);
        frameStats.bytesTotal += len;
        frameStats.receiveCount++;
    }

    public synchronized void recordFrameTime(int idx, long time) {
        detailEntity.addDetail(idx, "video_frame_time", time, Math.min(renderInterval.record(time), 2000L));
        frameStats.renderCount++;
    }

    public synchronized void recordOpDelay(long time) {
        if (detailEntity != null) {
            detailEntity.addDetail("video_delay_op_time", System.currentTimeMillis(), time);
        }

    }

    public synchronized void recordDecodeDelay(long time, int idx, long tick) {
        detailEntity.addDetail(idx, "video_delay_decode_time", time, tick);
    }

    /**
     * The entity is detached and replaced under the lock, so records made after this go into the
     * next report. With sync true the send runs on a new thread named report detail; with false it
     * runs on the caller's thread.
     */
    public void reportDetail(long time, boolean sync, long tick) {
        final ReportDetailEntity detail;
        synchronized (this) {
            detail = detailEntity;
            resetDetailEntity();
        }
        if (sync) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    sendDetailReport(detail, time, tick);
                }
            }, "report detail");
            t.start();
        } else {
            sendDetailReport(detail, time, tick);
        }
    }

    //发送详细数据
    public void sendDetailReport(ReportDetailEntity detail, long time, long tick) {
        JSONObject reportDetailJson = detail.getDetailJson();

        {
            // Uses report id 4800001 and narrows time to int; the foreground policy comes from
            // isOnBack at send time, not at the time the samples were taken.
            JSONObject reportJson = QualityReportBaseInfo.buildBaseInfoJson(4800001, reportDetailJson, (int) time, tick,
                    DataCenter2.getInstance().getKeyData().isOnBack() ? ForegroundPolicy.BACK_ALWAYS :
                            ForegroundPolicy.FORE_ALWAYS, (int)time);

            VIULogger.water(3, TAG, "reportContent:" + reportDetailJson.toString());
            // Hands the report to the shared sender queue with the configured
            // DETAIL_SENDER_FAIL_MAXCOUNT instead of posting here.
            QualityReportSender.getInstance().enqueueReport(QualityReportDataCenter.getInstance().getDetailUrl(), reportJson, false, QualityReportDataCenter.getInstance().getConfigInfo().DETAIL_SENDER_FAIL_MAXCOUNT);
        }
    }

    public synchronized void resetRenderInterval(boolean sync) {
        renderInterval.reset();
    }

    public synchronized void setNetworkKbps(int kbs) {
        frameStats.networkKbps = kbs;
    }

    public synchronized void recordFrameType(int idx, int frametype, long time) {
        // Negative frame types add no sample.
        if (frametype >= 0) {
            detailEntity.addDetail(idx, "video_frame_type", time, frametype);
        }
    }


    public synchronized void recordEncodeDelay(long time, int idx, long tick) {
        detailEntity.addDetail(idx, "video_delay_encode_time", time, tick);
    }

    public synchronized void resetIntervals(boolean sync) {
        receiveInterval.reset();
        renderInterval.reset();
        arrivalInterval.reset();
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * Replaces the entity and stats, so samples recorded before it are discarded, and creates new
     * timers on every call.
     */
    public synchronized void start2() {
        VIULogger.water(9, TAG, "start");

        running = true;
        detailEntity = new ReportDetailEntity();
        frameStats = new CollectionStats();
        //开始上报触发器
        reportTimer = new PeriodTrigger(QualityReportDataCenter.getInstance().getConfigInfo().DETAIL_REPORT_FREQ_SEC, TimeUnit.SECONDS, true);
        //开始帧率触发器
        fpsTimer = new PeriodTrigger(1, TimeUnit.SECONDS, true);

        reportTimer.start(new TimerCallback() {
            @Override
            public void onPeriod(long time) {
                reportDetail(time, true, System.currentTimeMillis());
            }

            @Override
            public void onStop(long ticks) {
                // On stop, a last report is sent only when ticks exceeds 100, and ticks is passed
                // as the time value.
                if (ticks > 100) {
                    reportDetail(ticks, true, System.currentTimeMillis());
                }
            }
        });

        fpsTimer.start(new TimerCallback() {
            @Override
            public void onPeriod(long time) {
                // Locks the collection so record calls cannot change the stats while they are
                // turned into samples and replaced.
                synchronized (QualityReportCollection.this) {
                try {
                    String label;
                    long ts = TimeUtils2.currentTimeMillis();

                    label = "fps_encode";
                    int valFpsEncode = frameStats.encodeFps;
                    detailEntity.addDetail(label, ts, valFpsEncode);

                    label = "fps_rec";
                    // A zero fps value falls back to the count seen since the last tick, e.g. 30
                    // recordFrame calls give fps_rec 30.
                    if (frameStats.receiveFps == 0) {
                        frameStats.receiveFps = frameStats.receiveCount;
                    }
                    detailEntity.addDetail(label, ts, frameStats.receiveFps);
                    label = "fps_render";
                    if (frameStats.renderFps == 0) {
                        frameStats.renderFps = frameStats.renderCount;
                    }
                    detailEntity.addDetail(label, ts, frameStats.renderFps);

                    label = "network_kbps";
                    // bytesTotal holds bits from recordFrame, so this gives kilobits for the
                    // second, e.g. 61440 bytes become 491520 bits and then 480. A nonzero
                    // networkKbps from setNetworkKbps takes precedence.
                    int kbs = frameStats.bytesTotal / 1024;
                    frameStats.bytesTotal = kbs;
                    if (frameStats.networkKbps == 0) {
                        frameStats.networkKbps = kbs;
                    }
                    detailEntity.addDetail(label, ts, frameStats.networkKbps);

                    //丢帧恢复等级
                    detailEntity.addDetail("video_loss_rank", ts, DataCenter2.getInstance().getInputData().videoLossRank);

                    // A fresh stats object zeroes every tally, so a value from setNetworkKbps only
                    // lasts until the next tick.
                    frameStats = new CollectionStats();
                } catch (Exception e) {
                }
                }

            }

            @Override
            public void onStop(long ticks) {

            }
        });
    }

    public synchronized void recordPackDelay(long time, int idx, long tick) {
        detailEntity.addDetail(idx, "video_delay_pack_time", time, tick);
    }

    /**
     * Timers are stopped only if running; the detail entity is kept, not cleared.
     */
    public synchronized void stop() {
        VIULogger.water(9, TAG , "stop");
        if (running) {
            reportTimer.stop();
            fpsTimer.stop();
        }
        running = false;
    }

    public synchronized void recordReceiveDelay(long time, int idx, long tick) {
        detailEntity.addDetail(idx, "video_delay_receive_time", time, tick);
    }

    /**
     * While isOnBack is true the render interval timer is reset; the timers get checkAndFire only
     * when running, since they are null before start2.
     */
    public synchronized void pause() {
        boolean background = DataCenter2.getInstance().getKeyData().isOnBack();
        if (background) {
            //由前台切换到后台
            renderInterval.reset();
        }
        if (running) {
            reportTimer.checkAndFire();
            fpsTimer.checkAndFire();
        }
    }

    public synchronized void recordRenderDelay(long time, int idx, long tick) {
        detailEntity.addDetail(idx, "video_delay_render_time", time, tick);
    }

    public synchronized void recordSdkDelay(long time, int idx, long tick) {
        detailEntity.addDetail(idx, "video_delay_sdk_time", time, tick);
    }

    public synchronized void recordUnpackDelay(long time, int idx, long tick) {
        detailEntity.addDetail(idx, "video_delay_unpack_time", time, tick);
    }

    /**
     * One tick's tallies, read and replaced by the fps timer; bytesTotal holds bits, not bytes.
     */
    public static class CollectionStats {
        int encodeFps = 0;
        int renderCount = 0;
        int receiveCount = 0;
        int bytesTotal = 0;
        int renderFps = 0;
        int receiveFps = 0;
        int networkKbps = 0;


    }

}
