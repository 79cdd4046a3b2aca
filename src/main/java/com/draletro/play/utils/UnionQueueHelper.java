/*
 * Polls a queue server for the caller's place in line and tells a listener about rank changes or
 * the assigned flow. configure() builds the request URL and query parameters, start() creates a
 * dedicated handler thread and posts the first poll after 2 s, and each poll response schedules
 * the next one on that thread. Polling ends when a response reports queue_flag 1, which notifies
 * the listener on the main thread and then calls stop(), or when stop() is called directly. Rank
 * and flow notifications are posted to the main thread.
 */
package com.draletro.play.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.entity.UnionQueueInfo;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.helper.APPListenerHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionQueueHelper implements Handler.Callback {

    private String uuid;
    private String queueSessionId;
    private String host;
    private String port;
    private Handler handler;
    private QueueListener listener;
    /**
     * Delay in milliseconds between polls, taken from the server's seg_interval; 0 means none
     * received yet, in which case the error and fall-through paths wait 30 000 ms. Once set, it
     * also applies to later error retries.
     */
    private int retryDelay = 0;
    RetryHttpClient httpClient = new RetryHttpClient.RetryHttpClientBuilder().build2();
    String rankUrl = "";
    HashMap<String, String> queryParams = new HashMap<>();
    private int failCount;

    public interface QueueListener {

        void onRankUpdate(int rank, int total, int ewtime);

        void onFlowAssigned(String flowId, String queueSessionId);

    }

    /**
     * The listener is read when the Runnable runs on the main thread, so a stop() in between
     * suppresses the callback.
     */
    private void notifyRankChanged(int rank, int total, int ewtime) {
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onRankUpdate(rank, total, ewtime);
                }
            }
        });
    }

    /**
     * Delivers the flow id with the session id current at that moment, then calls stop(), ending
     * polling and detaching the listener.
     */
    private void notifyFlow(String flowId) {
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onFlowAssigned(flowId, queueSessionId);
                }
                stop();
            }
        });
    }

    public void start(){
        VIULogger.water(3, "UnionQueueHelper", "start..");
        // The thread is created only while no handler exists, so after stop() a new one is made.
        // Calling start() again while running queues another poll, and since each poll schedules
        // its own successor, that starts a second polling chain.
        if(handler == null){
            HandlerThread handlerThread = new HandlerThread("union-queue");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), this);
        }
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    public void setListener(QueueListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before start(), since rankUrl is empty until then; calling it again overwrites both
     * query keys.
     */
    public void configure(String uuid, String sessionId, String host, String port) {
        this.uuid = uuid;
        this.queueSessionId = sessionId;
        this.host = host;
        this.port = port;
        this.rankUrl = "http://" + this.host + ":" + this.port + "/v1/uqueue/get_rank_info";
        queryParams.put("uuid", this.uuid);
        queryParams.put("queue_session_id", this.queueSessionId);
    }

    public void stop(){
        VIULogger.water(3, "UnionQueueHelper", "stop..");
        if(handler != null){
            Looper looper = handler.getLooper();
            // quit() discards pending delayed polls, and clearing handler makes in-flight HTTP
            // callbacks skip rescheduling.
            looper.quit();
            handler = null;
        }
        this.listener = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == 1) {
            httpClient.getWithCallback(rankUrl, queryParams, new HttpCallback() {
                @Override
                public HttpResponseData getResponseData() {
                    return null;
                }

                @Override
                public void onError(int code, String errMsg) {
                    VIULogger.water(3, "UnionQueueHelper", errMsg);
                    ReportQueue.getInstance().postReport(AppReportCode.CODE_QUEUE_INFO_REQ_FAILED, errMsg);
                    if(getHandler() != null){
                        // Errors are reported and retried after retryDelay, or after 30 s if no
                        // interval has been received yet.
                        getHandler().sendEmptyMessageDelayed(1, getRetryDelay() == 0 ? 30 * 1000 : getRetryDelay());
                    }
                }

                @Override
                public void onSuccess(String json, long reqTime) {
                    VIULogger.water(9, "UnionQueueHelper", "response: " + json);
                    if(!TextUtils.isEmpty(json)){
                        UnionQueueHelper.this.failCount = 0;
                        UnionQueueInfo unionQueueInfo = new Gson().fromJson(json, new TypeToken<UnionQueueInfo>() {
                        }.getType());
                        if(unionQueueInfo.getRet() != null) {
                            // Codes 0 and 4900000 both count as a valid answer; any other code is
                            // reported as a failure and falls through to a retry.
                            if (unionQueueInfo.getRet().getCode() == 0 ||
                                    unionQueueInfo.getRet().getCode() == 4900000) {
                                if (unionQueueInfo.getBody() != null && unionQueueInfo.getBody().getQueue_flag() == 0) {//排队状态
                                    // seg_interval is in seconds, so 5 gives a 5000 ms wait; a
                                    // seg_interval of 0 makes this path reschedule with no delay,
                                    // as it has no 30 s fallback.
                                    setRetryDelay(unionQueueInfo.getBody().getSeg_interval() * 1000);
                                    notifyRankChanged(unionQueueInfo.getBody().getRank(), unionQueueInfo.getBody().getTotal(), unionQueueInfo.getBody().getEwtime());
                                    if(getHandler() != null){
                                        getHandler().sendEmptyMessageDelayed(1, getRetryDelay());
                                    }
                                    return;
                                } else if(unionQueueInfo.getBody() != null && unionQueueInfo.getBody().getQueue_flag() == 1) {
                                    // Returning skips rescheduling, and notifyFlow stops the
                                    // helper.
                                    notifyFlow(unionQueueInfo.getBody().getFlow_id());
                                    return;
                                }
                            }else {
                                //服务器response错误
                                String retMsg = "服务器处理错误：" + "RetCode=" + unionQueueInfo.getRet().getCode();
                                ReportQueue.getInstance().postReport(AppReportCode.CODE_QUEUE_INFO_REQ_FAILED, retMsg);
                            }
                        }
                    }
                    // Reached for an empty body, a null ret, a non-success code, or a body that is
                    // null or has a queue_flag other than 0 or 1.
                    if(getHandler() == null) return;
                    getHandler().sendEmptyMessageDelayed(1, getRetryDelay() == 0 ? 30 * 1000 : getRetryDelay());
                }
            });
        }
        return true;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    /**
     * Static and independent of polling: packs the three numbers into JSON, posts them as a
     * success report and passes rank and total to the play status listeners; a JSONException is
     * only logged and the report is still sent.
     */
    public static void reportRankInfo(int rank, int total, int ewtime) {
        JSONObject object = new JSONObject();
        try {
            object.put("rank", rank);
            object.put("total", total);
            object.put("ewtime", ewtime);

        } catch (JSONException e) {
            VIULogger.water(6, "UnionQueueHelper", "reportRankInfo, Exception: " + e.getMessage());
        }

        AppReportCode codeEnum = AppReportCode.CODE_QUEUE_INFO_SUCC;
        ReportQueue.getInstance().postReport(codeEnum, "请求排队信息成功", object.toString());

        APPListenerHelper.getInstance().dispatchOnPlayStatusListener(codeEnum.errCode(), rank, total, codeEnum.reportCode(), codeEnum.errCodeMsg());
    }
}
