package com.draletro.core.datareport.qualityReport.collection;

import com.google.gson.Gson;
import com.draletro.adapter.contract.AdapterConfig;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.controlstreamer.ControlStreamMessage;
import com.draletro.core.controlstreamer.ControlStreamPacket;
import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.datareport.qualityReport.entity.FrameGapStats;
import com.draletro.core.datareport.qualityReport.helper.FrameGapParser;
import com.draletro.core.datareport.qualityReport.helper.PeriodTrigger;
import com.draletro.core.datareport.qualityReport.helper.TimerCallback;
import com.draletro.core.datareport.qualityReport.math.Statistics;
import com.draletro.play.binding.monitor.handle.MonitorKeys;
import com.draletro.play.binding.monitor.handle.MonitorUtils;
import com.draletro.play.utils.AppExecutors;
import com.draletro.player.PlayerControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 串流测量数据统计器
 */
public class StreamQualityCollector {
    // 定时器
    private PeriodTrigger secondTimer;
    private PeriodTrigger minuteTimer;

    // 基准时间戳
    private long baseTimestamp = 0;

    // 等待上报的 帧间隔、延时、丢包 数据
    public List<FrameGapStats> pendingStats = Collections.synchronizedList(new ArrayList<>());
    public List<Integer> pendingDelays = Collections.synchronizedList(new ArrayList<>());
    public List<Integer> pendingLosses = Collections.synchronizedList(new ArrayList<>());
    // 最近尾帧间隔记录
    private FrameGapStats lastStat = new FrameGapStats();
    /** {@link #start()} 后保持运行中 为true */
    private boolean running = false;
    /** 由 {@link #setPaused(boolean)} 设置 */
    private boolean paused = false;
    /** 为 true 时 {@link #setResetOnEnable(boolean)} 会重置基准时间戳 */
    private boolean resetOnEnable = true;

    /**
     * 设置是否 启用时重置基准时间戳
     * @param enable true 时立即重置基准时间戳
     */
    public void setResetOnEnable(boolean enable) {
        resetOnEnable = enable;
        // Enabling clears the base timestamp right away; disabling leaves it as it is.
        if (enable) resetBaseTimestamp();
    }

    /** 获取“启动 还未停止”状态 */
    public boolean isRunning() { return running; }
    /** 重置基准时间戳 */
    public void resetBaseTimestamp() { baseTimestamp = 0L; }

    /**
     * 启动统计
     */
    public void start() {
        VIULogger.water(3, "QualityReportCollection_lsStat", "start");
        running = true;

        // 每分钟触发 上报待上报数据
        minuteTimer = new PeriodTrigger(1, TimeUnit.MINUTES, true);
        minuteTimer.setTag("QualityReportCollection_lsStat");
        // Until the first packet arrives, or after resetBaseTimestamp, each per-second packet
        // carries a base timestamp of 0.
        secondTimer = new PeriodTrigger(1, TimeUnit.SECONDS, true);
        // 每秒触发 发送 PTS 入流
        secondTimer.start(new TimerCallback() {
            @Override
            public void onPeriod(long elapsedMs) {
                ControlStreamMessage ptsPacket = new ControlStreamMessage();
                ptsPacket.type = (byte) 1;
                ptsPacket.id = (short) 4;
                ptsPacket.startTime = Statistics.getCurrentSecond();
                ptsPacket.endTime = StreamQualityCollector.this.baseTimestamp;
                ptsPacket.elementSize = (byte) 2;
                ptsPacket.elementCount = (short) 0;
                PlayerControl.getInstance().getInputSender().sendRawData(PacketCreator.createArrayPacket(ptsPacket));
                VIULogger.water(3, "QualityReportCollection_lsStat", "StaticsTrigger onTrigger ptsPacket = "+new Gson().toJson(ptsPacket));
            }

            @Override
            public void onStop(long elapsedMs) { }
        });
        // 分钟触发器 触发及结束时均上报
        minuteTimer.start(new TimerCallback() {
            @Override
            public void onPeriod(long elapsedMs) {
                uploadPending();
            }

            @Override
            public void onStop(long elapsedMs) {
                // Uploading when the timer ends also flushes samples gathered since the last full
                // minute.
                uploadPending();
            }
        });
    }
    public void stop() {
        VIULogger.water(3, "QualityReportCollection_lsStat", "stop");
        // The timers exist only after start(), so stop() before start() must not touch them.
        if (running) {// 停止时 以统计器状态为准
            // 定时触发统计器 停止
            secondTimer.stop();
            minuteTimer.stop();
        }
        running = false;
    }

    /** 运行中时让两个定时器各检查触发一次 */
    public void pause() {
        // This check keeps pause() before start() from touching null timers.
        if (running) {
            secondTimer.checkAndFire();
            minuteTimer.checkAndFire();
        }
    }

    /**
     * 网络线程上报数据
     */
    private synchronized void uploadPending() {
        AppExecutors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                List<FrameGapStats> pendingStats = StreamQualityCollector.this.pendingStats;

                List<FrameGapStats> uploadStats = null;
                List<Integer> uploadDelays = null;
                List<Integer> uploadLoss = null;
                synchronized (StreamQualityCollector.this) {
                if (pendingStats != null) {
                    // Each list is copied and then cleared, so the next minute starts empty and
                    // the JSON is built from the copy.
                    uploadStats = new ArrayList<>(StreamQualityCollector.this.pendingStats);
                    StreamQualityCollector.this.pendingStats.clear();
                }
                if (StreamQualityCollector.this.pendingDelays != null) {
                    uploadDelays = new ArrayList<>(StreamQualityCollector.this.pendingDelays);
                    StreamQualityCollector.this.pendingDelays.clear();
                }
                if (StreamQualityCollector.this.pendingLosses != null) {
                    uploadLoss = new ArrayList<>(StreamQualityCollector.this.pendingLosses);
                    StreamQualityCollector.this.pendingLosses.clear();
                }
                }

                if(uploadStats != null){
                    int length = uploadStats.size();
                    // An empty batch writes no frame-gap keys. The six arrays are filled in the
                    // same loop, so index i in each refers to the same stat.
                    if (length > 0) {
                        List<Float> maxs = new ArrayList<>();
                        List<Float> mins = new ArrayList<>();
                        List<Float> sums = new ArrayList<>();
                        List<Float> avgs = new ArrayList<>();
                        List<Long> firsts = new ArrayList<>();
                        List<Long> lasts = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            FrameGapStats stats = uploadStats.get(i);
                            maxs.add(MonitorUtils.toFloat(stats.getMaxGap()));
                            mins.add(MonitorUtils.toFloat(stats.getMinGap()));
                            sums.add(MonitorUtils.toFloat(stats.getSumGap()));
                            avgs.add(MonitorUtils.toFloat(stats.getAvgGap()));
                            firsts.add(stats.getFirstTime());
                            lasts.add(stats.getLastTime());
                        }
                        try {
                            jsonObject.put(MonitorKeys.MAX_OF_FPS_GAP, new JSONArray(maxs));
                            jsonObject.put(MonitorKeys.MIN_OF_FPS_GAP, new JSONArray(mins));
                            jsonObject.put(MonitorKeys.SUM_OF_FPS_GAP, new JSONArray(sums));
                            jsonObject.put(MonitorKeys.AVG_OF_FPS_GAP, new JSONArray(avgs));
                            // First and last frame times are included only in report mode 1.
                            if(AdapterConfig.getReportMode() == 1) {
                                jsonObject.put(MonitorKeys.FPS_GAP_TIME, new JSONArray(firsts));
                                jsonObject.put(MonitorKeys.FPS_GAP_LAST_TIME, new JSONArray(lasts));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (uploadDelays != null && uploadDelays.size() > 0) {
                    try {
                        jsonObject.put(MonitorKeys.DELAY_OF_FPS_GAP, new JSONArray(uploadDelays));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (uploadLoss != null && uploadLoss.size() > 0) {
                    try {
                        jsonObject.put(MonitorKeys.LOST_COUNT_LIST, new JSONArray(uploadLoss));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A report is sent every minute even when all three lists were empty, in which
                // case the body is "{}".
                ReportQueue.getInstance().postReport(AppReportCode.CODE_MIGU_GROUP_DATA_REPORT_2.setErrCodeMsg(jsonObject.toString()));
            }
        });
    }

    /**
     * 添加时延数据样本
     * @see #pendingDelays
     */
    public synchronized void addDelay(int delay) {
        pendingDelays.add(delay);
    }

    /**
     * 添加帧间隔数据样本
     * @see #pendingStats
     */
    public synchronized void addPacket(ControlStreamPacket pkt) {
        if (pkt == null) return;
        List<FrameGapStats> stats = null;
        short length = pkt.valueCount;
        // Only the first array whose size equals pkt.valueCount is parsed, checked in the order bytes,
        // shorts, ints, longs. A length of zero or less, or no matching array, drops the packet.
        if (length > 0
                && pkt.byteValues != null
                && pkt.byteValues.length == length) {
            stats = FrameGapParser.buildFromBytes(length, pkt.byteValues);
        } else if (length > 0
                && pkt.shortValues != null
                && pkt.shortValues.length == length) {
            stats = FrameGapParser.buildFromShorts(length, pkt.shortValues);
        } else if (length > 0
                && pkt.intValues != null
                && pkt.intValues.length == length) {
            stats = FrameGapParser.buildFromInts(length, pkt.intValues);
        } else if (length > 0
                && pkt.longValues != null
                && pkt.longValues.length == length) {
            stats = FrameGapParser.buildFromLongs(length, pkt.longValues);
        }
        // A dropped packet changes nothing, not even baseTimestamp.
        if (stats == null) return;

        int count = stats.size();
        // baseTimestamp moves one second past the packet timestamp for every parsed stat. For
        // example, timestamp 5000 with 3 stats gives 8000, and an empty result gives 5000. The
        // second timer sends this value on every tick.
        baseTimestamp = pkt.msec + count * 1000;
        pendingStats.addAll(stats);
        // lastStat is replaced only when at least one entry was parsed, so an empty result keeps
        // the previous one.
        if (count > 0) lastStat = stats.get(count - 1);
    }

    /**
     * 设置是否为暂停状态
     * @param paused true为暂停状态
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 获取最新的尾帧接受间隔<br>
     * 为空时创建新对象
     * @return 最新的尾帧接受间隔 不为null
     */
    public synchronized FrameGapStats getLastStat() {
        // The value is created lazily so callers never receive null.
        return lastStat != null
                ? lastStat
                : (lastStat = new FrameGapStats());
    }

    /**
     * 添加丢包数据样本
     * @see #pendingLosses
     */
    public synchronized void addLoss(int lost) {
        pendingLosses.add(lost);
    }
}
