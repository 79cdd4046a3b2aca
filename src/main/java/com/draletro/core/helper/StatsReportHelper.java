/*
 * Once per second, sends a received-byte figure to APPListenerHelper as JSON under receiveBytes.
 * The adapter is queried for two byte counters, types 4 and 2, and each reading is passed to its
 * own ByteCounter. The counters get their baselines from the same queries at construction, and the
 * two update results are summed. reset stops the task and drops the singleton, so the next
 * getInstance takes fresh baselines.
 */
package com.draletro.core.helper;

import com.draletro.adapter.contract.AdapterManager;
import com.draletro.adapter.contract.CodecSwitchListener;
import com.draletro.core.common.log.VIULogger;
import com.draletro.play.binding.video.ByteCounter;
import com.draletro.play.utils.Scheduler;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReportHelper {

    private static StatsReportHelper instance;
    private ByteCounter primaryStats;
    private ByteCounter secondaryStats;
    private Scheduler.Task statsTask;

    private StatsReportHelper() {
        primaryStats = new ByteCounter();
        primaryStats.setBaseline(queryBytes(4));
        secondaryStats = new ByteCounter();
        secondaryStats.setBaseline(queryBytes(2));
    }

    private int queryBytes(int type) {
        // With no adapter, 0 is returned, for the baseline and for every later reading alike.
        CodecSwitchListener stats = AdapterManager.getAdapter();
        if (stats != null) {
            return stats.getBytes(type);
        }
        return 0;
    }


    public synchronized static StatsReportHelper getInstance() {
        if (instance == null) {
            instance = new StatsReportHelper();
        }
        return instance;
    }

    /**
     * Calls stop() on the current instance, then clears the reference.
     */
    public static void reset() {
        if (instance != null) {
            instance.stop();
        }
        instance = null;
    }

    public void start() {
        VIULogger.water(3, "StatsReportHelper", "Scheduler RUN StatsReport Start");
        // Cancelling any previous task keeps a repeated start from leaving two schedules running.
        if (statsTask != null) {
            statsTask.cancel();
        }
        statsTask = Scheduler.create();
        // 每秒调度一次状态上报
        statsTask.schedule(1000, new Scheduler.Job() {

            @Override
            public void run() {
                JSONObject readCountJson = new JSONObject();
                try {
                    // If put throws, the stack trace is printed and an empty JSON object is still
                    // dispatched.
                    readCountJson.put("receiveBytes", secondaryStats.update(queryBytes(2)) + primaryStats.update(queryBytes(4)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                APPListenerHelper.getInstance().dispatchStatsReport(readCountJson.toString());
            }
        });
    }

    public void stop() {
        VIULogger.water(3, "StatsReportHelper", "StatsReport Stop");
        if (statsTask != null) {
            statsTask.cancel();
            statsTask = null;
        }
    }
}
