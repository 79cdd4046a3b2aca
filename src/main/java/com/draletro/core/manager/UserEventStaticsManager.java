/*
 * Counts user input events by kind and reports the totals once a minute, keeping a 10-second
 * running snapshot in preferences so that counts from a session that ends early are sent on the
 * next start. A Timer runs two tasks. The sampling task first sends any snapshot left from the
 * previous run and then enables caching, after which it saves the current totals without resetting
 * them. The report task takes and zeroes the totals, sends them, and stores failed sends in a JSON
 * array of at most 10 items, which is resent when a network event shows connectivity. start must
 * precede recording. stop cancels the timer, sends the last counts and drops the singleton.
 */
package com.draletro.core.manager;

import android.text.TextUtils;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportManager2;
import com.draletro.core.eventsystem.EventBusHelper;
import com.draletro.core.eventsystem.NetworkEvent;
import com.draletro.core.helper.AttributeStore;
import com.draletro.core.network.api.state.NetworkType;
import com.draletro.play.config.NetApi;
import com.draletro.play.utils.AppExecutors;
import com.draletro.player.InputEventType;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEventStaticsManager {

    private final String logTag = "UserEventStaticsManager";

    /**
     * Period of reportTask, whose first run is aligned to the next whole minute.
     */
    private final int flushIntervalMs = 1000 * 60 * 1;//每隔1mins上报一次
    /**
     * Period of sampleTask, which first runs immediately.
     */
    private final int sampleIntervalMs = 1000 * 10;//每隔10s获取并保存一次数据

    private final String keyboardCountKey = "keyboardCount";
    private final String mouseCountKey = "mouseCount";
    private final String touchCountKey = "touchCount";
    private final String gamepadCountKey = "gamepadCount";

    /**
     * Preference holding the latest snapshot JSON; it is emptied after each minute report so the
     * next session does not send those counts again.
     */
    private final String cachedJsonKey = "KEY_USER_EVENT_JSON_STR";
    private final String failedEventsKey = "KEY_USER_EVENT_FAILED_JSON_ARRAY_STR";
    /**
     * The four keys below are extra fields written into the snapshot JSON itself, named by
     * suffixing the snapshot key.
     */
    private final String flowIdKey = cachedJsonKey + "_flow_id";
    private final String timestampKey = cachedJsonKey + "_timestamp";
    private final String flowUserIdKey = cachedJsonKey + "_flow_userId";
    private final String uuidKey = cachedJsonKey + "_uuid";

    private int keyboardEventCount = 0;
    private int mouseEventCount = 0;
    private int touchEventCount = 0;
    private int gamepadEventCount = 0;
    /**
     * Stays false until the first sample run has sent the previous session's snapshot; until then
     * no snapshot is written or cleared, so the old one is not lost before it is reported.
     */
    private volatile boolean cacheEnabled = false;
    private TimerTask sampleTask = null;
    private TimerTask reportTask = null;

    private static UserEventStaticsManager instance = null;
    private final Timer timer = new Timer();

    /**
     * Guards the four counters between recordEvent and snapshotCounts.
     */
    private static byte[] lock = new byte[0];
    /**
     * Serialises read-modify-write of the failed-events preference between cacheFailedEvent and
     * the network resend.
     */
    private static final Object failedEventsLock = new Object();
    /**
     * Set by start and stop; recordEvent and onEvent do nothing while it is false.
     */
    private volatile boolean collecting = false;

    private UserEventStaticsManager() {
        reportTask = new TimerTask() {
            @Override
            public void run() {
                reportCounts();
            }
        };

        sampleTask = new TimerTask() {
            @Override
            public void run() {
                if (!cacheEnabled) {
                    reportSavedEvents();
                    cacheEnabled = true;
                }
                saveSnapshot();
            }
        };
    }

    /**
     * Reads all four counters and optionally zeroes them in one locked block, so no event lands
     * between read and reset. Returns null when the sum is zero; for example keyboard 3, mouse 0,
     * touch 2, gamepad 1 gives controlCount 6.
     */
    private JSONObject snapshotCounts(boolean reset) {
        JSONObject obj = new JSONObject();
        int k, m, to, ga, op;
        synchronized (lock) {
            k = keyboardEventCount;
            m = mouseEventCount;
            to = touchEventCount;
            ga = gamepadEventCount;
            if (reset) resetCounts();
        }
        op = k + m + to + ga;
        if (op == 0) return null;
        try {
            obj.put(keyboardCountKey, k);
            obj.put(mouseCountKey, m);
            obj.put(touchCountKey, to);
            obj.put(gamepadCountKey, ga);
            obj.put("controlCount", op);
        } catch (JSONException e) {
            VIULogger.d(logTag, "noting to report");
        }
        return obj;
    }

    private void reportCounts() {
        // Reset so that each minute's report covers only the events since the previous report.
        JSONObject countsObj = snapshotCounts(true);

        if (countsObj != null) {
            final String operateJson = countsObj.toString();

            String operateCountMsg = AppReportCode.CODE_USER_OPERATE_EVENT_COUNT.safeReportCodeMsg(0, "", operateJson, "");

            cacheFailedEvent(ReportManager2.getInstance().buildReportJson(AppReportCode.CODE_USER_OPERATE_EVENT_COUNT.reportCode(), operateCountMsg, 0, ""));

            // The snapshot's counts are now reported, so it is cleared; the next sample writes
            // totals that have built up since the reset.
            if (cacheEnabled) {
                AttributeStore.putPreference(DataCenter2.getInstance().getAppData().appContext, cachedJsonKey, "");
            }
        }
    }

    /**
     * Sends the message and, only when the send returns false, appends it to the stored failed
     * array. If parsing or loading throws, the array may stay null and nothing is written.
     */
    private void cacheFailedEvent(String batterInfoMessage) {
        if (!TextUtils.isEmpty(batterInfoMessage)) {
            boolean sendResult = ReportManager2.getInstance().sendRawReport(batterInfoMessage);
            if (!sendResult) {
                synchronized (failedEventsLock) {
                    JSONObject jsonObject = null;
                    JSONArray failedJsonArray = null;
                    try {
                        jsonObject = new JSONObject(batterInfoMessage);
                        failedJsonArray = loadFailedEvents();
                        // 已满10条时覆盖第一条
                        if (failedJsonArray.length() >= 10) {
                            // Example: with 10 stored items, the new item replaces index 0 and the
                            // length stays 10.
                            failedJsonArray.put(0, jsonObject);
                        } else {
                            failedJsonArray.put(failedJsonArray.length(), jsonObject);
                        }

                    } catch (JSONException e) {
                        VIULogger.d(logTag, "noting to report");
                    }

                    if (failedJsonArray != null) {
                        AttributeStore.putPreference(DataCenter2.getInstance().getAppData().appContext, failedEventsKey, failedJsonArray.toString());
                    }
                }

            }
        }
    }

    /**
     * A missing or empty preference gives an empty array; malformed text throws JSONException to
     * the caller.
     */
    private JSONArray loadFailedEvents() throws JSONException {
        String failedJsonStr = AttributeStore.getPreference(DataCenter2.getInstance().getAppData().appContext, failedEventsKey);
        JSONArray jsonArray;
        if (!TextUtils.isEmpty(failedJsonStr)) {
            jsonArray = new JSONArray(failedJsonStr);
        } else {
            jsonArray = new JSONArray();
        }
        return jsonArray;
    }

    /**
     * An empty or missing snapshot makes the JSONObject constructor throw, which is logged and
     * skipped. A saved snapshot is sent only when its counts add up to more than zero, using its
     * own timestamp, flow and user fields.
     */
    private void reportSavedEvents() {
        final String operateJson = AttributeStore.getPreference(DataCenter2.getInstance().getAppData().appContext, cachedJsonKey);

        try {
            JSONObject jsonObject = new JSONObject(operateJson);
            int k = jsonObject.optInt(keyboardCountKey, 0);
            int m = jsonObject.optInt(mouseCountKey, 0);
            int to = jsonObject.optInt(touchCountKey, 0);
            int ga = jsonObject.optInt(gamepadCountKey, 0);
            if (k + m + to + ga > 0) {
                String flowId = jsonObject.optString(flowIdKey, "");
                long timestamp = jsonObject.optLong(timestampKey, 0);
                String flowUserId = jsonObject.optString(flowUserIdKey, "");
                String uuid = jsonObject.optString(uuidKey, "");
                // The whole stored JSON, including the extra flow and timestamp fields, becomes
                // the message body.
                String operateCountMsg = AppReportCode.CODE_USER_OPERATE_EVENT_COUNT.safeReportCodeMsg(0, "", operateJson, "");
                cacheFailedEvent(ReportManager2.getInstance().buildReportJsonExtended(AppReportCode.CODE_USER_OPERATE_EVENT_COUNT.reportCode(), operateCountMsg, 0, "",
                        timestamp, flowId, flowUserId, uuid));
            }

        } catch (JSONException e) {
            VIULogger.d(logTag, "no saved userEvent to report");
        }
    }

    private void resetCounts() {
        keyboardEventCount = 0;
        mouseEventCount = 0;
        touchEventCount = 0;
        gamepadEventCount = 0;
    }

    /**
     * Counts are not reset here, so each snapshot is the running total for the current minute. It
     * is tagged with the minute boundary at which the report task would have sent it.
     */
    private void saveSnapshot() {
        JSONObject countsObj = snapshotCounts(false);
        if (countsObj != null) {
            try {
                countsObj.put(flowIdKey, DataCenter2.getInstance().getDeviceData().getFlowId());
                countsObj.put(timestampKey, nextMinuteTimestamp());
                countsObj.put(flowUserIdKey, DataCenter2.getInstance().getDeviceData().uid);
                countsObj.put(uuidKey, DataCenter2.getInstance().getAppData().uuid);
            } catch (JSONException e) {
                VIULogger.d(logTag, "noting to report");
            }

            String toCacheJson = countsObj.toString();
            if (cacheEnabled) {
                AttributeStore.putPreference(DataCenter2.getInstance().getAppData().appContext, cachedJsonKey, toCacheJson);
            }
        }
    }

    /**
     * Start of the next minute. For example 10:15:42.300 gives 10:16:00.000, and at 10:59:30 the
     * minute value 60 rolls over under the lenient Calendar default to 11:00:00.
     */
    private long nextMinuteTimestamp() {
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.MINUTE, minute + 1);
        return calendar.getTimeInMillis();
    }

    /**
     * The report delay is the time in milliseconds until the next minute boundary, so reports fall
     * on whole minutes while sampling starts at once.
     */
    private void scheduleTimers() {
        // 每隔 10s 保存一次数据
        timer.schedule(sampleTask, 0, sampleIntervalMs);

        // 每隔 1 分钟上报一次
        timer.schedule(reportTask, nextMinuteTimestamp() - System.currentTimeMillis(), flushIntervalMs);
    }

    public static synchronized UserEventStaticsManager getInstance() {
        if (instance == null) {
            instance = new UserEventStaticsManager();
        }
        return instance;
    }

    /**
     * Events are counted only while collecting; enum values other than the four handled ones are
     * ignored.
     */
    public void recordEvent(InputEventType event) {
        if (!collecting) return;
        synchronized (lock) {
            switch (event) {
                case EVENT_TYPE_KEYBOARD:
                    keyboardEventCount++;
                    break;
                case EVENT_TYPE_MOUSE:
                    mouseEventCount++;
                    break;
                case EVENT_TYPE_TOUCH:
                    touchEventCount++;
                    break;
                case EVENT_TYPE_GAMEPAD:
                    gamepadEventCount++;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When the server switch disables statistics, nothing is registered or scheduled and
     * recordEvent stays inert.
     */
    public void start() {
        if (NetApi.getInstance().isUserEventStaticsDisabled()) {
            collecting = false;
            return;
        }
        collecting = true;
        EventBusHelper.getInstance().register(NetworkEvent.class, this);
        scheduleTimers();
    }

    public void stop() {
        // 停止统计,上报最后一次用户操作数值
        collecting = false;
        // A cancelled Timer cannot schedule again; nulling the instance below makes the next
        // getInstance build a manager with a fresh Timer.
        timer.cancel();
        if (cacheEnabled) {
            cacheEnabled = false;
            // The final counts are sent directly below, so the snapshot is cleared to stop the
            // next session from reporting them again.
            AttributeStore.putPreference(DataCenter2.getInstance().getAppData().appContext, cachedJsonKey, "");
        }
        instance = null;
        final UserEventStaticsManager inst = this;
        AppExecutors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                inst.reportCounts();
            }
        });

        EventBusHelper.getInstance().unregister(NetworkEvent.class, this);
    }

    @Subscribe
    public void onEvent(NetworkEvent event) {
        if (!collecting) return;
        if (event != null && event.networkType != NetworkType.NETWORK_NONE) {
            final UserEventStaticsManager inst = this;
            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONArray failedArray;
                        synchronized (failedEventsLock) {
                            failedArray = loadFailedEvents();
                            // The preference is emptied inside the lock before resending, so items
                            // that fail again are re-added once rather than duplicated next to
                            // their old copies.
                            AttributeStore.putPreference(DataCenter2.getInstance().getAppData().appContext, failedEventsKey, "");
                        }
                        if (failedArray != null) {
                            for (int i = 0; i < failedArray.length(); i++) {
                                JSONObject failedItem = failedArray.optJSONObject(i);
                                if (failedItem != null) {
                                    inst.cacheFailedEvent(failedItem.toString());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        VIULogger.d(logTag, "noting to report");
                    }
                }
            });
        }

    }
}
