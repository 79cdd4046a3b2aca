/*
 * Holds the debug state of one stream session: switches, counters, a running log of the last 20
 * lines and the stream it shows. sendDebugOptions turns five input-debug options on or off on the
 * stream host by posting JSON to an https URL from buildSetOptionsUrl. It reports the outcome as a
 * toast only when enabling. addLog and getLogs share logLines under the instance lock, and reset
 * clears only the run state, not the log or the switches.
 */
package com.draletro.core.datacenter;

import android.widget.Toast;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.dns.DnsResolver;
import com.draletro.play.utils.AppExecutors;
import com.draletro.play.utils.HttpCallback;
import com.draletro.play.utils.HttpResponseData;
import com.draletro.play.utils.RetryHttpClient;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LsDebugger {
    /**
     * Cap on the number of entries addLog keeps in logLines.
     */
    private int maxLogLines = 20;

    public boolean active;
    public boolean ready;
    public int testConfig;
    public boolean inputLogEnable;
    public boolean debugOn = false;
    public int state;
    public boolean paused = false;
    public List<String> logLines = new ArrayList<>();
    public int errorCount;
    public boolean sent = false;
    public long lastTime = 0;
    public boolean reported = false;
    public int retryCount;
    public boolean controlLogEnable;
    public long startTime = 0;
    public boolean inited = false;
    // Debug switches set through the debug bridge.
    public boolean debugFlag;
    public boolean fullscreen;
    public boolean lowLatency;
    public boolean overlayEnabled;
    public boolean streamEnabled = true;
    public int quality;
    // Report environment: 1 sends the quality reports to the debug addresses.
    public int env;
    // The stream this session shows and its index among the session's streams.
    public long streamId;
    public int streamIndex;

    /**
     * Builds a fresh client with three retries on every call. All five options get the same 1 or
     * 0, so enabled true sends every option as 1.
     */
    public void sendDebugOptions(final boolean enabled) {
        RetryHttpClient client = new RetryHttpClient.RetryHttpClientBuilder()
                .setRetries(3)
                .setDns(new DnsResolver())
                .build2();
        //{"flowId":"xxx","options":{"debugControlInput":1,"debugMouseButton":1,"debugMouseCursorInfo":1,"debugMouseMoveSmooth":1,"debugTouchEvnet":1}}
        JSONObject json = new JSONObject();
        try {
            json.put("flowId", DataCenter2.getInstance().getDeviceData().flowId);
            JSONObject options = new JSONObject();
            options.put("debugMouseButton", enabled ? 1 : 0);
            options.put("debugMouseCursorInfo", enabled ? 1 : 0);
            options.put("debugMouseMoveSmooth", enabled ? 1 : 0);
            options.put("debugTouchEvnet", enabled ? 1 : 0);
            options.put("debugControlInput", enabled ? 1 : 0);
            json.put("options", options);
        } catch (JSONException e) {
            // Only printed: the request still goes out with whatever was put before the failure.
            e.printStackTrace();
        }
        try {
            // Host IP and input port come from the shared device data. An IOException here is
            // caught at the end, so nothing is sent and no toast appears.
            String debugUrl = buildSetOptionsUrl(
                    DataCenter2.getInstance().getDeviceData().getLsHostIp(),
                    DataCenter2.getInstance().getDeviceData().getInputPort());

            VIULogger.water(9, "DebugData", "address:" + debugUrl + ",content:" + json.toString());
            client.postAsync(debugUrl, json.toString(), new HttpCallback() {
                @Override
                public HttpResponseData getResponseData() {
                    return null;
                }

                @Override
                public void onError(int retCode, String msg) {
                    // Turning debug off is silent: neither failure nor success shows a toast.
                    if (!enabled) {
                        return;
                    }
                    // A Toast must be shown on the main thread, so each toast is posted there from
                    // the callback.
                    AppExecutors.mainThread().execute(
                            new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(GlobalData.getAppContext(), "开启LS日志失败,retCode" + retCode + ",msg:" + msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                    );
                }

                @Override
                public void onSuccess(String response, long duration) {
                    VIULogger.water(9, "DebugData", "onSuccess: rsp" + response);
                    if (!enabled) {
                        return;
                    }
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(response);
                        // optInt yields 0 when the key is missing, so a JSON reply without a code
                        // field counts as success. A reply that is not JSON lands in the catch
                        // below with no toast.
                        int code = obj.optInt("code");
                        if (code == 0) {
                            AppExecutors.mainThread().execute(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(GlobalData.getAppContext(), "开启LS日志成功", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                            );
                        } else {
                            AppExecutors.mainThread().execute(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(GlobalData.getAppContext(), "开启LS日志失败,code" + code, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                            );
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * Leaves logLines, the debug switches, timestamps, counters other than errorCount and the
     * stream fields untouched.
     */
    public void reset() {
        debugOn = false;
        errorCount = 0;
        paused = false;
        testConfig = 0;
        state = 0;
        reported=false;
    }

    public void setState(int state) {
        this.state = state;
    }

    public synchronized void addLog(String log) {
        logLines.add(log);
        // Drops the oldest entry so the list never passes maxLogLines; the 21st add removes index
        // 0 and keeps 20.
        if (logLines.size() > maxLogLines) {
            logLines.remove(0);
        }
    }

    public String buildSetOptionsUrl(String serverAddress, int port) throws IOException {
        URI uri;
        try {
            uri = new URI("https", null,
                    serverAddress, port, "/lsSetoptions", null, null);
        } catch (URISyntaxException mue) {
            throw new IOException(mue);
        }
        return uri.toString();

    }

    public int getState() {
        return state;
    }

    public void setTestConfig(int config) {
        VIULogger.water(9, "DataCenter", "API-> setTestConfig=" + config);
        testConfig = config;
    }

    public void setControlLogEnable(boolean isControlLogEnable) {
        VIULogger.water(9, "DataCenter", "API-> setControlLogEnable=" + isControlLogEnable);
        controlLogEnable = isControlLogEnable;
    }

    public synchronized String getLogs() {
        String result = "";
        for (int i = 0; i < logLines.size(); i++) {
            // Each line is prefixed by a newline, so lines a and b give a newline, a, a newline,
            // b. An empty list gives an empty string.
            result = result + "\n" + logLines.get(i);
        }
        return result;
    }

    public void setInputLogEnable(boolean isInputLogEnable) {
        VIULogger.water(9, "DataCenter", "API-> setInputLogEnable=" + isInputLogEnable);
        inputLogEnable = isInputLogEnable;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    /** 1 while the debug test configuration is on, else 0. */
    public int getDebugMode() {
        return testConfig == 1 ? 1 : 0;
    }
}
