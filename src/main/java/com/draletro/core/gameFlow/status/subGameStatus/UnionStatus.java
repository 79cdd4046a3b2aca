package com.draletro.core.gameFlow.status.subGameStatus;

import android.text.TextUtils;

import com.draletro.core.CursorHost;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.AppData;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.play.config.ErrorCode;
import com.draletro.play.config.NetApi;
import com.draletro.play.utils.AppExecutors;
import com.draletro.play.utils.HttpCallback;
import com.draletro.play.utils.HttpResponseData;
import com.draletro.play.utils.RetryHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The light-play service side of the start: apply asks the service at the union host for a stream
 * server with the app's identity. The server's address becomes the stream's candidate address
 * (addIpEntity, picked by the stream's connect) and the session server's address, and the listener
 * hears on the main thread whether the service granted one or refused, with the service's code.
 * release hands the session's server back.
 */
public class UnionStatus {
    private static final String TAG = "UnionStatus";

    public interface ApplyListener {
        void onApplied();

        void onRefused(int code, String msg);
    }

    /** Set when the start is abandoned: a server granted later is handed straight back. */
    private volatile boolean cancelled;

    public void apply(final ApplyListener listener) {
        AppData app = DataCenter2.getInstance().getAppData();
        JSONObject req = new JSONObject();
        try {
            req.put("app_id", app.appId);
            req.put("biz_id", app.bizId);
            req.put("uuid", app.uuid);
            req.put("game_id", DataCenter2.getInstance().getDeviceData().getGameId());
            req.put("charge_id", CursorHost.getInstance().getChargeId());
        } catch (JSONException ignored) {
            // string and int values always go in
        }
        VIULogger.water(3, TAG, "apply " + req);
        post(NetApi.getInstance().getUnionApplyUrl(), req, new HttpCallback() {
            @Override
            public HttpResponseData getResponseData() {
                return null;
            }

            @Override
            public void onSuccess(final String response, long time) {
                AppExecutors.mainThread().execute(() -> onAnswer(response, listener));
            }

            @Override
            public void onError(final int code, final String message) {
                AppExecutors.mainThread().execute(() -> {
                    if (!cancelled) {
                        listener.onRefused(ErrorCode.ERROR, "apply failed: " + code + " " + message);
                    }
                });
            }
        });
    }

    private void onAnswer(String response, ApplyListener listener) {
        int code;
        String msg;
        JSONObject body;
        try {
            JSONObject answer = new JSONObject(response);
            code = answer.getJSONObject("ret").getInt("code");
            msg = answer.getJSONObject("ret").optString("msg");
            body = answer.optJSONObject("body");
        } catch (JSONException e) {
            code = ErrorCode.ERROR_PB_PROTOCOL;
            msg = "apply answer unreadable: " + response;
            body = null;
        }
        if (code == 0 && body == null) {
            code = ErrorCode.ERROR_PB_PROTOCOL;
        }
        if (code != 0) {
            VIULogger.water(6, TAG, "apply refused " + code + ": " + msg);
            if (!cancelled) {
                listener.onRefused(code, msg);
            }
            return;
        }
        String flowId = body.optString("flow_id");
        if (cancelled) {
            releaseFlow(flowId);
            return;
        }
        DataCenter dev = DataCenter2.getInstance().getDeviceData();
        dev.setFlowId(flowId);
        dev.setServerAddress(body.optString("server_address"));
        dev.setLsDomainEntities(null);
        dev.addIpEntity(body.optString("ip"), body.optInt("port"));
        listener.onApplied();
    }

    public void cancel() {
        cancelled = true;
    }

    /** Hands the session's stream server back to the service; nothing when the session holds none. */
    public static void release() {
        DataCenter dev = DataCenter2.getInstance().getDeviceData();
        if (dev.getLsDomainEntities() == null || TextUtils.isEmpty(dev.flowId)) {
            return;
        }
        releaseFlow(dev.flowId);
        dev.setLsDomainEntities(null);
        dev.setFlowId("");
    }

    private static void releaseFlow(String flowId) {
        VIULogger.water(3, TAG, "release " + flowId);
        JSONObject req = new JSONObject();
        try {
            req.put("flow_id", flowId);
        } catch (JSONException ignored) {
            // a string value always goes in
        }
        post(NetApi.getInstance().getUnionReleaseUrl(), req, null);
    }

    private static void post(String url, JSONObject req, HttpCallback callback) {
        new RetryHttpClient.RetryHttpClientBuilder().build2().postAsync(url, req.toString(), callback);
    }
}
