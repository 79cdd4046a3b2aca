/*
 * Holds the outcome of a network speed test and turns it into launch request data. Measured
 * checkers are kept separately for mobile and PC game types, chosen through GameType.isMobileGame,
 * so a result from setResult is only seen by getResultForGameType for a request of the same type.
 * The per-region ping results in regionResults feed two things: the network_test_info_list sent by
 * buildLaunchParams, and the failure details built by buildSpeedNotPassData. The statistics object
 * is created once and lives as long as this state.
 */
package com.quavino.gaming.hex;

import android.graphics.Point;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.data.LaunchSpeedNotPassData;
import com.quavino.paas.api.request.GameType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchSpeedTestState {

    public boolean speedTested = false;
    /**
     * Sent unchanged as network_test_method in the launch extras.
     */
    public String testMethod = "ping";

    /**
     * Null until a test has produced region results, and getRegionMaps and buildSpeedNotPassData
     * return null while it is.
     */
    @Nullable
    public List<PingTarget> regionResults;
    public boolean resultReady;
    /** The server asked for a new latency test (ticket error 1250). */
    public boolean retestRequired;
    /** The server asked for a new media-server list (ticket error 1250). */
    public boolean refreshRequired;
    @Nullable
    private NetworkQualityChecker mobileResult;
    @Nullable
    private NetworkQualityChecker pcResult;
    @Nullable
    public NetworkListener callback = null;
    public final LaunchStatistics statistics = new LaunchStatistics();

    public LaunchSpeedTestState() {
    }

    @Nullable
    public NetworkQualityChecker getResultForGameType(GameStartRequest request) {
        if (GameType.isMobileGame(request.request.gameType)) {
            return mobileResult;
        } else {
            return pcResult;
        }
    }

    @Nullable
    public List<Map<String, Object>> getRegionMaps() {
        if (regionResults == null) {
            return null;
        }
        List<Map<String, Object>> maps = new ArrayList<>();
        for (PingTarget result : regionResults) {
            // Skipped regions are left out of the report entirely rather than sent with empty
            // values.
            if (result.skipped) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();

            map.put("region", result.region);
            map.put("delay", result.delay);
            map.put("scores", result.getScores());
            map.put("scores_detail", result.getRawData());
            maps.add(map);
        }
        return maps;
    }

    @NonNull
    public JSONObject buildLaunchParams(GameStartRequest request, @Nullable List<String> regions, @Nullable Map<String, Object> extra) {
        Point winSize = new Point(request.request.getLongSide(), request.request.getShortSide());
        final JSONObject jsonObject = new JSONObject();
        try {
            // The regions key is omitted entirely, not sent empty, when no list is given.
            if (regions != null) {
                JSONArray jsonArray = new JSONArray(regions);
                jsonObject.put("regions", jsonArray);
            }
            jsonObject.put("game_code", request.getGameCode());
            jsonObject.put("width", winSize.x);
            jsonObject.put("height", winSize.y);
            jsonObject.put("encoders", CpuInfo.getEncoders(AppContext.get()));
            jsonObject.put("apk_decoder", CpuInfo.getApkDecoder());
            JSONObject extraJson;
            if (extra == null) {
                extraJson = new JSONObject();
            } else {
                // The caller's entries go in first, so the keys put below replace any caller entry
                // of the same name.
                extraJson = new JSONObject(extra);
            }
            extraJson.put("support_1080", Support1080Util.INSTANCE.isSupport1080(AppContext.get()));

            NetworkQualityChecker result = getResultForGameType(request);
            // Bandwidth is only reported when a result was stored for this request's game type.
            if (result != null) {
                extraJson.put("bandwidth", result.getBytePreSeconds());
            }
            extraJson.put("network_test_info_list", getNetworkTestJson());
            extraJson.put("network_test_method", this.testMethod);
            extraJson.put("dpi", CpuInfo.getDpi(AppContext.get()));
            extraJson.put("resolution", CpuInfo.getResolution(AppContext.get()));
            extraJson.put("merchant_ext_data", JsonParser.toJsonValue(request.request.merchantExtData));
            if (ServerEndpoints.isPaasApiType()) {
                extraJson.put("system_id", CpuInfo.getSystemId(AppContext.get()));
            }
            jsonObject.put("extra", extraJson);
        } catch (JSONException e) {
            Logger.errorTrace("Launcher", e);
        }
        return jsonObject;
    }

    /**
     * Overwrites the timestamp on whichever stored results exist, and does nothing when neither
     * has been set.
     */
    public void setTimestamp(long timestamp) {
        if (mobileResult != null) {
            mobileResult.timestamp = timestamp;
        }
        if (pcResult != null) {
            pcResult.timestamp = timestamp;
        }
    }

    public void setResult(GameStartRequest request, NetworkQualityChecker result) {
        // The timestamp is seeded from SpeedTestCache.getCachedBandwidth() and stays so until
        // setTimestamp replaces it. A later call for the same game type replaces the earlier
        // result.
        result.timestamp = SpeedTestCache.getCachedBandwidth();

        if (GameType.isMobileGame(request.request.gameType)) {
            this.mobileResult = result;
        } else {
            this.pcResult = result;
        }
    }

    @Nullable
    public JSONArray getNetworkTestJson() {
        List<Map<String, Object>> networkTest = getRegionMaps();
        return JsonParser.toJsonArray(networkTest);
    }

    /**
     * Reports thresholds for the first region, in list order, whose failReason is non-empty. It
     * returns null when there are no results or no region has a failReason.
     */
    @Nullable
    public LaunchSpeedNotPassData buildSpeedNotPassData() {
        PingTarget notPass = null;
        List<PingTarget> results = regionResults;
        if (results == null) return null;
        for (PingTarget result : results) {
            if (!TextUtils.isEmpty(result.failReason)) {
                notPass = result;
                break;
            }
        }
        if (notPass != null) {
            LaunchSpeedNotPassData data = new LaunchSpeedNotPassData();
            LaunchSpeedNotPassData.LaunchSpeedValue<Float> pckLossValue =
                    new LaunchSpeedNotPassData.LaunchSpeedValue<>();
            pckLossValue.setRealValue(notPass.getPckLossForUser());
            pckLossValue.setMinValue(notPass.minPckLoss);
            pckLossValue.setRecommendValue(notPass.recommendPckLoss);
            data.setPckLossValue(pckLossValue);

            LaunchSpeedNotPassData.LaunchSpeedValue<Integer> bandValue =
                    new LaunchSpeedNotPassData.LaunchSpeedValue<>();
            bandValue.setMinValue(notPass.minBandwidth);
            bandValue.setRecommendValue(notPass.recommendBandwidth);
            // The real bandwidth is only filled in for a skipped region, which reports its
            // recommended value as real; otherwise the real value is left unset.
            if (notPass.skipped) {
                bandValue.setRealValue(notPass.recommendBandwidth);
            }

            data.setBandwidthValue(bandValue);

            LaunchSpeedNotPassData.LaunchSpeedValue<Long> latencyValue =
                    new LaunchSpeedNotPassData.LaunchSpeedValue<>();

            latencyValue.setRealValue(notPass.getLatencyForUser());
            // The thresholds are cast to long to fit the Long-typed value holder.
            latencyValue.setMinValue((long) notPass.minLatency);
            latencyValue.setRecommendValue((long) notPass.recommendLatency);
            data.setLatencyValue(latencyValue);

            return data;
        }

        return null;
    }

    public boolean hasRecommendedMobileResult() {
        // False when no mobile result has been stored.
        return mobileResult != null && mobileResult.recommended;
    }
}
