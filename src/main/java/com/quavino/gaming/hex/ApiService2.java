/*
 * Declares the gaming service's HTTP endpoints as annotated interface methods, with one method per
 * call. Each @ApiRequest2 gives a URL template, an HTTP method and, on some methods, a strategy
 * string (cache, none or pending here). A %s in the URL lines up with the method's single
 * @PathParam argument, and @Param arguments carry named request values. @ParamTag passes a Class,
 * and results come back through the ApiCallback and ResultCallback4 arguments marked @ParamMarker.
 * Each method returns a SimpleHttpRequest typed by the caller's T, and the interface itself holds
 * no state.
 */
package com.quavino.gaming.hex;

import java.util.HashMap;
import java.util.Map;

public interface ApiService2 {

    /**
     * 游戏列表, 使用缓存
     * <pre>
     * query: strategy: cache
     * </pre>
     */
    @ApiRequest2(url = "/api/v2/games/%s", strategy = "cache", method = "GET")
    <T> SimpleHttpRequest<T> getGame(
            @PathParam String gameCode,
            @ParamTag Class tag,
            @ParamMarker ApiCallback<T> callback,
            @ParamMarker ResultCallback4 errorCallback);

    /**
     * 获取键鼠映射
     * <pre>
     * query ratio
     * </pre>
     */
    @ApiRequest2(url = "/api/v2/users/@me/games/%s/key_mappings", strategy = "none", method = "GET")
    <T> SimpleHttpRequest<T> getKeyMappings(
            @PathParam String gameName,
            @Param("ratio") String ratio,
            @ParamTag Class tag,
            @ParamMarker ApiCallback<T> callback,
            @ParamMarker ResultCallback4 errorCallback);

    /**
     * <pre>
     * url: /api/v2/media-server-sdp
     * params: sdp
     * params: device_id
     * params: quality
     * </pre>
     */
    @ApiRequest2(url = "/api/v2/media-server-sdp", method = "POST")
    <T> SimpleHttpRequest<T> postMediaServerSdp(
            @Param("sdp") String sdp,
            @Param("device_id") String device_id,
            @Param("quality") String quality,
            @ParamTag Class tag,
            @ParamMarker ApiCallback<T> callback,
            @ParamMarker ResultCallback4 errorCallback);

    /**
     * <pre>
     * query: pending
     * </pre>
     */
    @ApiRequest2(url = "/api/v2/users/@me/status", strategy = "pending", method = "GET")
    <T> SimpleHttpRequest<T> getUserStatus(
            @ParamTag Class tag,
            @ParamMarker ApiCallback<T> callback,
            @ParamMarker ResultCallback4 errorCallback);

    /**
     * <pre>
     * url: /api/v1/micro_sdk_paas_token
     * params: merchant_code
     * params: sign_timestamp
     * params: sign
     * params: remote_uid
     * params: extra
     * params: device_info
     * </pre>
     */
    @ApiRequest2(url = "/api/v1/micro_sdk_paas_token", method = "POST")
    <T> SimpleHttpRequest<T> postMicroSdkPaasToken(
            @Param(value = "merchant_code") String merchant_code,
            @Param(value = "sign_timestamp") long sign_timestamp,
            @Param(value = "sign") String sign,
            @Param(value = "remote_uid") String remote_uid,
            @Param(value = "extra") HashMap extra,
            @Param(value = "device_info") Map device_info,
            @ParamTag Class tag,
            @ParamMarker ApiCallback<T> callback,
            @ParamMarker ResultCallback4 errorCallback);

    /**
     * 删除当前 Token
     *
     * <pre>
     * url: /api/v2/tokens/@current
     * </pre>
     */
    @ApiRequest2(url = "/api/v2/tokens/@current", method = "DELETE")
    <T> SimpleHttpRequest<T> deleteToken(
            @ParamMarker ApiCallback<T> callback,
            @ParamMarker ResultCallback4 errorCallback);

    /**
     * 获取二维码
     *
     * <pre>
     * url: /api/v2/users/@me/games-playing/@current/qrcode
     * query: none
     * </pre>
     */
    @ApiRequest2(url = "/api/v2/users/@me/games-playing/@current/qrcode", strategy = "none", method = "GET")
    <T> SimpleHttpRequest<T> getPlayingQrcode(
            @ParamTag Class tag,
            @ParamMarker ApiCallback<T> callback,
            @ParamMarker ResultCallback4 errorCallback);

    /**
     * Only an error callback is accepted, so no ApiCallback receives a success result here, and
     * the annotation sets no strategy.
     */
    @ApiRequest2(url = "/api/v2/last_app_log", method = "GET")
    <T> SimpleHttpRequest<T> getLastAppLog(
            @ParamMarker ResultCallback4 errorCallback);

    /**
     * POST with no request values of its own and strategy none; only the two callbacks are passed.
     */
    @ApiRequest2(url = "/api/v2/upload_log", method = "POST", strategy = "none")
    <T> SimpleHttpRequest<T> uploadLog(
            @ParamMarker ApiCallback<T> callback, @ParamMarker ResultCallback4 error);
}
