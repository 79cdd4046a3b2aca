/*
 * Builds and runs one HTTPS request on a background thread, then turns the reply into either a
 * typed success callback on the main thread or an error notification. Callers configure the
 * request with the fluent setters and addParam, then call enqueue, which hands this Runnable to a
 * background executor. run builds the URL, headers and body, reads the response, and routes
 * 2xx/3xx bodies to parseResponse and other codes to handleJsonResponse. Failure paths end in
 * notifyError, which consults the global settings handler, then a failureHandler if present, else
 * posts errorCallback to the main thread. When the host cannot be resolved, the request picks an
 * IP from the configured resolver and re-enqueues itself, reusing the same instance state.
 */
package com.quavino.gaming.hex;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import com.quavino.gaming.core.HostResolver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单的http请求
 *
 */
public abstract class SimpleHttpRequest<T> implements Runnable {
    /**
     * The URL as given; run rewrites a local copy with query parameters or a resolved IP, but this
     * field stays unchanged, so retries and log lines keep the host name.
     */
    private final String url;
    private final String method;
    /**
     * Target type handed to the settings' fromJson in parseResponse; the result is cast unchecked
     * to T before reaching successCallback.
     */
    private final Type responseType;
    /**
     * Used only when non-null and the URL contains "/api/v2": revert is applied to the outgoing
     * body and convert to the incoming text, for both success and error bodies.
     */
    protected final StringConverter encryptor;
    protected final String cookie;
    @Nullable
    protected Map<String, String> headers;
    protected Map<String, String> extraHeaders;
    /**
     * For GET these become query parameters; for any method with a non-empty map they are also
     * serialized to JSON into requestBody, overwriting a body set directly.
     */
    protected final Map<String, Object> params;
    /**
     * Recomputed on every run from the final URL, so any value set beforehand is discarded.
     */
    protected boolean isV2Api;
    protected int connectTimeout;
    protected int readTimeout;
    /**
     * Written by run when params is non-empty; sent only for non-GET methods and only when its
     * possibly converted text is not empty.
     */
    protected String requestBody;
    @Nullable
    protected ApiCallback<T> successCallback;
    @Nullable
    protected ResultCallback4 errorCallback;
    /**
     * External cancellation source; unlike the cancelled flag it is checked before delivering
     * results and errors, not before connecting.
     */
    protected volatile CancelSignal cancelSignal;
    /**
     * 自定义处理返回值.<br/>
     * 注意: 该接口运行在子线程中, 需要自己切到主线程进行后续操作
     */

    @Nullable
    protected ResultCallback rawHandler;
    /**
     * 自定义处理错误.
     */

    @Nullable
    protected FailureHandler failureHandler;
    /**
     * When true a newline is appended after every line of a success body; error bodies are always
     * joined without line breaks.
     */
    protected boolean keepLineBreaks;
    /**
     * Set by cancel from any thread and checked at the start of run and again after the body is
     * read; a cancelled run still reports through failWithException.
     */
    private volatile boolean cancelled = false;
    /**
     * connection
     */
    private HttpsURLConnection connection;
    /**
     * Captured at construction, so elapsed times in the logs include queue wait and any DNS retry.
     */
    private final long startTime = System.currentTimeMillis();

    /**
     * dns resolver
     */
    @Nullable
    protected final HostResolver dnsResolver;

    /**
     * Set only by retryWithResolvedIp; once present, run connects to this IP instead of the host
     * name and no further retry is attempted.
     */
    private String resolvedIp;

    /**
     * Copies connection settings, cookie, headers and the resolver from the global settings at
     * construction time, so later changes to settings do not affect this request.
     */
    public SimpleHttpRequest(String url, String method, Type responseType) {
        this.encryptor = AppHub.getSettings().getSslConfig();
        cookie = AppHub.getSettings().getCookie();
        headers = AppHub.getSettings().getHeaders();
        extraHeaders = null;
        params = new HashMap<>();
        isV2Api = false;
        connectTimeout = AppHub.getSettings().getConnectTimeout();
        readTimeout = AppHub.getSettings().getReadTimeout();
        requestBody = null;
        rawHandler = null;
        failureHandler = null;
        keepLineBreaks = false;
        dnsResolver = AppHub.getSettings().getHostResolver();
        this.url = url;
        this.method = method;
        this.responseType = responseType;
    }

    public SimpleHttpRequest(String url, String method) {
        this.encryptor = AppHub.getSettings().getSslConfig();
        cookie = AppHub.getSettings().getCookie();
        headers = AppHub.getSettings().getHeaders();
        extraHeaders = null;
        params = new HashMap<>();
        isV2Api = false;
        connectTimeout = AppHub.getSettings().getConnectTimeout();
        readTimeout = AppHub.getSettings().getReadTimeout();
        requestBody = null;
        rawHandler = null;
        failureHandler = null;
        keepLineBreaks = false;
        dnsResolver = AppHub.getSettings().getHostResolver();
        this.url = url;
        this.method = method;
        // response type is the subclass's type argument, or Object when there is none
        Type genericSuperclass = getClass().getGenericSuperclass();
        // Only the direct superclass is inspected: for an anonymous new
        // SimpleHttpRequest<Foo>(...){} this gives Foo, while a subclass of a subclass that passes
        // no type argument itself gets Object.
        responseType = genericSuperclass instanceof ParameterizedType
                ? ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0] : Object.class;
    }

    /**
     * Uses reflection to add "PATCH" to HttpURLConnection's static list of accepted verbs, because
     * setRequestMethod rejects verbs outside that list. Any reflective failure is logged or
     * ignored, leaving the list as it was.
     */
    private static void allowPatchMethod(String... methodsToAdd) {
        try {
            Class<HttpURLConnection> clazz = HttpURLConnection.class;
            Field methodsField = clazz.getDeclaredField("methods");

            try {
                // Clearing FINAL on the field's modifiers lets the static array reference be
                // replaced; platforms without this internal field go straight to setAccessible.
                Field modifiersField = Field.class.getDeclaredField("modifiers");
                modifiersField.setAccessible(true);
                modifiersField.setInt(methodsField, methodsField.getModifiers() & ~Modifier.FINAL);
            }
            catch (NoSuchFieldException ignored) {
                // no "modifiers" field on this platform, the accessible field is set directly
            }

            methodsField.setAccessible(true);

            String[] currentMethods = (String[]) methodsField.get(null);
            if (currentMethods == null) return;

            // The LinkedHashSet keeps the existing order and prevents a duplicate entry when this
            // runs again for a later PATCH request.
            Set<String> newMethodSet = new LinkedHashSet<>(Arrays.asList(currentMethods));
            newMethodSet.addAll(Collections.singletonList("PATCH"));

            // Replaces the whole static array, so the change applies process-wide to every later
            // connection.
            methodsField.set(null, newMethodSet.toArray(new String[0]));
        }
        catch (NoSuchFieldException e) {
            // no field named "methods", ignore
        }
        catch (Throwable e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * The callback runs on the main thread with the parsed value, and only when rawHandler is
     * null.
     */
    @UiThread
    @SuppressWarnings("unused")
    public final SimpleHttpRequest<T> setSuccessCallback(ApiCallback<T> callback) {
        this.successCallback = callback;
        return this;
    }

    @UiThread
    @SuppressWarnings("unused")
    public final SimpleHttpRequest<T> setRawHandler(ResultCallback handler) {
        rawHandler = handler;
        return this;
    }

    @UiThread
    @SuppressWarnings("unused")
    public final SimpleHttpRequest<T> setErrorCallback(ResultCallback4 callback) {
        this.errorCallback = callback;
        return this;
    }

    /**
     * Must be called before enqueue, because the map is read on the worker thread during run.
     */
    @UiThread
    public SimpleHttpRequest<T> addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * 取消请求
     */
    @SuppressWarnings("unused")
    public final void cancel() {
        // The flag alone does not stop delivery that is already posted; disconnecting the live
        // connection makes a blocked read or write fail, which ends in the generic failure path.
        this.cancelled = true;

        try {
            // Read once into a local because run clears the field in its finally block on another
            // thread.
            HttpURLConnection connection = this.connection;
            if (connection != null) {
                connection.disconnect();
            }
        }
        catch (Throwable e) {
            Logger.logThrowable(e);
        }
    }

    @UiThread
    public final SimpleHttpRequest<T> enqueue() {
        // Also called by retryWithResolvedIp, so the same instance can run more than once.
        AppHub.executeBackground(this);
        return this;
    }

    @Override
    @WorkerThread
    public void run() {
        // An early cancel still produces an error notification with empty raw text rather than
        // returning silently.
        if (cancelled) {
            failWithException(9000, null, "");
            return;
        }

        if ("PATCH".equals(method)) {
            allowPatchMethod();
        }


        HttpsURLConnection connection = null;
        BufferedReader br = null;
        try {
            String httpsUrl = url;

            if ("GET".equals(method) && !params.isEmpty()) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                for (String key : params.keySet()) {
                    builder.appendQueryParameter(key, String.valueOf(params.get(key)));
                }
                httpsUrl = builder.build().toString();
            }

            URL u = new URL(httpsUrl);

            String host = u.getHost();
            boolean useDnsResolver = !TextUtils.isEmpty(resolvedIp);
            if (useDnsResolver) {
                String ipUrl = httpsUrl.replaceFirst(host, resolvedIp);
                u = new URL(ipUrl);
                Logger.info("SimpleHttp", "using dns ip", host, resolvedIp);
            }

            connection = (HttpsURLConnection) u.openConnection();
            // lets cancel() disconnect a running request
            this.connection = connection;
            connection.setRequestMethod(method);
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);

            // For GET this also fills requestBody, but the write step below never sends a body for
            // GET.
            if (!params.isEmpty()) {
                requestBody = AppHub.getSettings().toJson(params);
            }

            // Example: a URL containing "/api/v2/user" sets this true, which switches body
            // encoding, Content-Type and response decoding below.
            isV2Api = httpsUrl.contains("/api/v2"); // determine the api version
            Logger.info("SimpleHttp", "__req->" + url, requestBody, method);

            String requestBodyText = requestBody;
            if (isV2Api && encryptor != null) {
                requestBodyText = encryptor.revert(requestBody);
            }
            // A null body becomes the empty string, which the write step treats as nothing to
            // send.
            requestBodyText = (requestBodyText == null) ? "" : requestBodyText;

            // Octet-stream is chosen only when the converter reports ready; a v2 URL with a
            // converter that is not ready still gets converted text but a JSON content type.
            boolean binaryContentType = isV2Api && encryptor != null && encryptor.isReady();
            connection.setRequestProperty("Content-Type", binaryContentType ? "application/octet-stream" : "application/json; charset=UTF-8");

            if (!TextUtils.isEmpty(cookie)) {
                connection.setRequestProperty("Cookie", cookie);
            }
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("X-Channel", AppHub.getSettings().getChannel());

            // Applied after the fixed headers, so an entry named Accept, Cookie or Content-Type
            // replaces the value set above.
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }

            if (extraHeaders != null && !extraHeaders.isEmpty()) {
                for (String key : extraHeaders.keySet()) {
                    connection.setRequestProperty(key, extraHeaders.get(key));
                }
            }

            // With an IP in the URL, the Host header and certificate check must still use the
            // original name: the verifier ignores its hostname argument and checks the session
            // against host.
            if (useDnsResolver) {
                connection.setRequestProperty("Host", host);

                SSLSocketFactory sslSocketFactory = new PinnedSslSocketFactory(connection);
                connection.setSSLSocketFactory(sslSocketFactory);

                connection.setHostnameVerifier((hostname, session) -> {
                    boolean valid = HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                    Logger.info("SimpleHttp", "verify", host, hostname, valid);
                    return valid;
                });
            }

            // GET never sends a body even when requestBody is set; setDoOutput must precede
            // getOutputStream.
            if (!"GET".equals(method) && !TextUtils.isEmpty(requestBodyText)) {
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(requestBodyText.getBytes("UTF-8"));
                outputStream.flush();
                outputStream.close();
            }

            // Sends the request and blocks until the status line arrives; a disconnect from cancel
            // can end this with an IOException.
            int code = connection.getResponseCode();
            Logger.info("SimpleHttp", url, requestBodyText, method, "responseCode:", code);
            // Codes 300 to 399 are read through the input stream like successes.
            if (code >= 200 && code < 400) {
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            }
            else {
                // Non-success bodies are read whole and handed to handleJsonResponse, which
                // extracts the server error code; parseResponse is not reached on this path.
                br = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                StringBuilder err = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    err.append(line);
                }

                Logger.info("SimpleHttp", "__http->" + (System.currentTimeMillis() - startTime) + "ms," + url, requestBodyText, err);
                String errString = err.toString();
                // v2 error bodies are decoded with the same converter as success bodies before
                // JSON parsing.
                if (isV2Api && encryptor != null) {
                    errString = encryptor.convert(errString);
                }
                handleJsonResponse(errString);
                return;
            }

            //noinspection DataFlowIssue
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                if (keepLineBreaks) {
                    sb.append('\n');
                }
            }

            String simpleResult = sb.toString();
            if (isV2Api && encryptor != null) {
                simpleResult = encryptor.convert(simpleResult);
            }

            Logger.info("SimpleHttp", "__http->" + (System.currentTimeMillis() - startTime) + "ms," + url, simpleResult);

            // Checked after the body is read, so a cancel that arrives during the download still
            // produces an error notification instead of parsing.
            if (cancelled) {
                failWithException(9000, null, "");
                return;
            }
            parseResponse(simpleResult);
        }
        catch (UnknownHostException e) {
            Logger.errorTrace("SimpleHttp", e);
            boolean usingDnsIp = !TextUtils.isEmpty(resolvedIp);
            if (usingDnsIp) {
                failWithException(9000, e, "");
            }
            else {
                // On true a new run is queued and this run reports nothing, so the caller sees a
                // single outcome, from the retry.
                boolean retrying = retryWithResolvedIp();
                if (!retrying) {
                    failWithException(9000, e, "");
                }
            }
        }
        catch (Throwable e) {
            Logger.errorTrace("SimpleHttp", e);
            failWithException(9000, e, "");
        }
        finally {
            // Runs on every exit, including the early returns for error codes and cancellation.
            if (br != null) {
                try {
                    br.close();
                }
                catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }

            // Clears the shared field only if it still points at this run's connection, so a retry
            // run that already stored its own connection is not wiped.
            if (this.connection == connection) {
                this.connection = null;
            }
        }
    }

    /**
     * External cancellation drops the body silently; otherwise rawHandler takes precedence over
     * typed parsing, and null or unparsable results become errors with the raw text attached.
     */
    @WorkerThread
    private void parseResponse(@NonNull String simpleResult) throws JsonSyntaxException {
        if (isCancelled()) {
            Logger.debug("SimpleHttp", url, "invalid request, cancel it");
            return;
        }

        // The raw handler is called on this worker thread with the full text and bypasses the
        // success callback.
        if (rawHandler != null) {
            rawHandler.onResult(simpleResult);
            return;
        }

        Object result = null;
        try {
            result = AppHub.getSettings().fromJson(simpleResult, responseType);
        }
        catch (Throwable e) {
            Logger.error("SimpleHttp", url, "INVALID RESPONSE", simpleResult);
            failWithException(9000, e, simpleResult);
            return;
        }

        // A parser result of null is reported as an error instead of calling back with null.
        if (result != null) {
            final Object finalResult = result;

            // The posted task re-checks cancellation, since the signal may fire between parsing
            // and the task's execution.
            AppHub.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.info("SimpleHttp", "__end->" + (System.currentTimeMillis() - startTime) + "ms", url);
                        if (isCancelled()) {
                            Logger.debug("SimpleHttp", url, "skipping");
                        }
                        else {
                            ApiCallback<T> callback = successCallback;
                            if (callback != null) {
                                callback.onResult((T) finalResult);
                            }
                        }
                    }
                    catch (Throwable crash) {
                        // Any throw from the success callback, including a ClassCastException
                        // caused by the unchecked cast to T, becomes an error notification
                        // carrying the raw body.
                        Logger.error(crash, "LogicApi crash in java(Add ResponseClass as param)?");
                        Logger.errorTrace("SimpleHttp", crash);
                        failRequest(SimpleHttpRequest.this, 9000, crash, simpleResult);
                    }
                }

                @NonNull
                @Override
                public String toString() {
                    return url + finalResult.getClass() + successCallback;
                }
            });
        }
        else {
            Logger.error("SimpleHttp", url, "INVALID RESPONSE", simpleResult);
            failWithException(9000, new JSONException("data is null"), simpleResult);
        }
    }

    /**
     * Whether the attached cancel signal has cancelled this request
     */

    private boolean isCancelled() {
        return cancelSignal != null && cancelSignal.isCancelled();
    }

    /**
     * Returns true only when a resolver exists, no IP has been chosen yet, and the resolver
     * returns a non-empty address; then resolvedIp is set and the request is queued to run again.
     */
    private boolean retryWithResolvedIp() {
        if (dnsResolver != null && TextUtils.isEmpty(resolvedIp)) {
            try {
                URL u = new URL(url);
                String host = u.getHost();
                String[] ips = dnsResolver.resolve(host);
                Logger.info("SimpleHttp", "dns resolver ips", ips == null ? "null" : TextUtils.join(",", ips), "for host", u.getHost());
                if (ips != null && ips.length > 0) {
                    // Picks one address at random; with three addresses the index is 0, 1 or 2,
                    // spreading retries across them.
                    int index = new Random().nextInt(ips.length);
                    String ip = ips[index];
                    if (!TextUtils.isEmpty(ip)) {
                        Logger.info("SimpleHttp", "dns resolver select ip", ip, "for host", u.getHost());
                        resolvedIp = ip;
                        // The retried run reuses this instance, so params, headers, callbacks and
                        // the cancelled flag carry over.
                        enqueue();
                        return true;
                    }
                }
            }
            catch (Throwable e) {
                Logger.errorTagged("SimpleHttp", "use dns resolver exception: ");
                Logger.errorTrace("SimpleHttp", e);
            }
        }

        return false;
    }

    /**
     * Static accessors expose private state by instance; the posted error task uses getUrl and
     * isRequestCancelled.
     */
    public static long getStartTime(SimpleHttpRequest request) {
        return request.startTime;
    }

    public static String getUrl(SimpleHttpRequest request) {
        return request.url;
    }

    public static boolean isRequestCancelled(SimpleHttpRequest request) {
        return request.isCancelled();
    }

    /**
     * Routes an outside code, exception and raw text through the same error path as internal
     * failures.
     */
    public static void failRequest(SimpleHttpRequest request, int code, Throwable e, String raw) {
        request.failWithException(code, e, raw);
    }

    /**
     * Returns null when there is no exception, otherwise an object with one "exception" entry
     * formatted by the logger; if filling it throws, the object stays empty.
     */
    private JSONObject buildExceptionJson(@Nullable Throwable e) {
        if (e == null) {
            return null;
        }

        JSONObject data = new JSONObject();
        try {
            data.put("exception", Logger.formatArgs(e));
        }
        catch (Throwable ignored) {
        }

        return data;
    }

    /**
     * The settings handler, which receives this request, sees every non-cancelled error first; its
     * result is only logged, and the error still goes to failureHandler on this thread or, without
     * one, to errorCallback on the main thread.
     */
    private void notifyError(int code, String msg, @Nullable final JSONObject data, final String rawResponse) {
        Logger.error("SimpleHttp", "__end->" + (System.currentTimeMillis() - startTime) + "ms", url, rawResponse);
        if (isCancelled()) {
            Logger.debug("SimpleHttp", url, "invalid request, cancel it", code, msg);
            return;
        }

        final boolean finalHandleCodeError = AppHub.getSettings().handleError(code, msg, data, rawResponse, this);
        if (finalHandleCodeError) {
            // Default handle success
            Logger.debug("SimpleHttp", url, "global error code,handle by default", code, msg);
        }

        // 优先将错误回调回去
        FailureHandler handler = failureHandler;
        if (handler != null) {
            handler.onFailure(rawResponse);
            return;
        }

        // 调用用户回调
        AppHub.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked again on the main thread because it may happen after
                // posting.
                if (SimpleHttpRequest.isRequestCancelled(SimpleHttpRequest.this)) {
                    Logger.info("SimpleHttp", SimpleHttpRequest.getUrl(SimpleHttpRequest.this), "skipping");
                    return;
                }
                ResultCallback4 callback = errorCallback;
                if (callback != null) {
                    callback.onResult(code, msg, data);
                }
                else {
                    // Without an error callback the error is only logged with its code and
                    // message.
                    Logger.error("SimpleHttp", SimpleHttpRequest.getUrl(SimpleHttpRequest.this), String.format(Locale.US, "%s[错误#%s]", code, msg));
                }
            }

            @NonNull
            @Override
            public String toString() {
                return url + code + msg + errorCallback;
            }
        });
    }

    /**
     * Local failures share one fixed message; the raw text passes through unchanged.
     */
    private void failWithException(int code, @Nullable Throwable e, String result) {
        notifyError(code, "网络异常，请稍后重试", buildExceptionJson(e), result);
    }

    /**
     * Reads the server's error from the body, e.g. {"errcode":401,"errmsgcn":"x"} gives code 401
     * and message "x"; an empty body, invalid JSON or a missing errcode leaves code 9000 and the
     * default message.
     */
    @WorkerThread
    private void handleJsonResponse(String errmsg) {
        JSONObject json = null;
        int code = 9000;
        String msg = "网络异常，请稍后重试";
        JSONObject data = null;
        if (!TextUtils.isEmpty(errmsg)) {
            try {
                json = new JSONObject(errmsg);
                // getInt throws when errcode is absent, skipping the assignments below, so msg and
                // data also keep their defaults.
                code = json.getInt("errcode");
                msg = json.optString("errmsgcn", "网络异常，请稍后重试");
                data = json.optJSONObject("data");

            }
            catch (Throwable e) {
                //本地错误
                Logger.errorTrace("SimpleHttp", e);
            }
        }

        notifyError(code, msg, data, errmsg);
    }
}
