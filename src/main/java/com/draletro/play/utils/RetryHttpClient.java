/*
 * Wraps OkHttp GET and POST requests with a retry counter and per-instance settings taken from
 * RetryHttpClientBuilder. Every request picks a base client from HttpClientManager, plain or TLS
 * depending on whether the address starts with "https". It then layers on an event listener,
 * timeouts, an optional dispatcher executor and DNS before creating the call. Synchronous methods
 * retry by calling themselves again on IOException, and asynchronous ones reissue the request from
 * the OkHttp callback. All of them share the one retryCount field, which is reset to zero once a
 * request sequence finishes. Asynchronous POSTs are tracked in pendingCalls so their callback can
 * recover the start time.
 */
package com.draletro.play.utils;

import android.text.TextUtils;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.appreport.ReportManager2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RetryHttpClient<T> {

    private static String TAG = "NetWorkRetryUtils";

    public static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Last base client chosen by newPostCall or newGetCall; overwritten on every request.
     */
    private OkHttpClient client;

    /**
     * Used as both connect and read timeout, in seconds; the builder default is 5.
     */
    private int timeoutSeconds;

    /**
     * Retries already made for the request in progress. It is shared by every method on this
     * instance, so overlapping requests count against the same total.
     */
    private int retryCount;

    /**
     * Total attempts allowed, checked as retryCount < maxRetries - 1 (or retryCount + 1 <
     * maxRetries). For example, 3 gives three attempts, and 0 or 1 gives a single attempt.
     */
    private int maxRetries;

    /**
     * When set, each request gets a new Dispatcher over this executor; otherwise the base client's
     * dispatcher is kept.
     */
    private ExecutorService executor;

    /**
     * Replaces the base client's DNS when non-null.
     */
    private Dns dns;

    private Interceptor interceptor;

    private Interceptor networkInterceptor;

    /**
     * Numbers asynchronous POSTs to build tags such as "http_post_1"; plain int, not synchronized.
     */
    private int requestCounter;

    /**
     * Maps each asynchronous POST callback to its CallTag. The entry is removed when the callback
     * fires, and onResponse reads the start time from it first.
     */
    private final ConcurrentHashMap<Callback, RetryHttpClient<T>.CallTag> pendingCalls = new ConcurrentHashMap<>();

    public int defaultRetries = 6;

    /**
     * Copies the builder's settings through its static getters; the builder itself is not kept.
     */
    public RetryHttpClient(RetryHttpClientBuilder builder) {
        maxRetries = RetryHttpClientBuilder.getRetries(builder);
        timeoutSeconds  = RetryHttpClientBuilder.getTimeout(builder);
        executor = RetryHttpClientBuilder.getExecutor(builder);
        this.dns = RetryHttpClientBuilder.getDns(builder);
        this.interceptor = RetryHttpClientBuilder.getInterceptor(builder);
        networkInterceptor = RetryHttpClientBuilder.getNetworkInterceptor(builder);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessors let the anonymous callbacks reach this instance's state through
     * RetryHttpClient.this.
     */
    public static ConcurrentHashMap getPendingCalls(RetryHttpClient httpClient) {
        return httpClient.pendingCalls;
    }

    public static int getRetryCount(RetryHttpClient retryHttpClient) {
        return retryHttpClient.retryCount;
    }

    /**
     * Post-increment that returns the old value: a count of 2 returns 2 and leaves 3.
     */
    public static int incrementRetryCount(RetryHttpClient retryHttpClient) {
        int previousCount = retryHttpClient.retryCount;
        retryHttpClient.retryCount = previousCount + 1;
        return previousCount;
    }

    public static int getMaxRetries(RetryHttpClient retryHttpClient) {
        return retryHttpClient.maxRetries;
    }

    /**
     * get同步请求
     */
    public String getSync(String address, Map<String, String> data) {
        if (TextUtils.isEmpty(address)) {
            VIULogger.water(6, TAG, "address null , request error");
            return "";
        }

        try {
            // Passing null as the listener makes newGetCall attach its default HttpResponseData.
            final Call call = newGetCall(address, data, null);
            Response response = call.execute();

            // Only a 2xx response returns its body. Any other status closes the response and falls
            // through to the empty string without a retry.
            if (response != null && response.isSuccessful()) {
                String body = response.body().string();
                retryCount = 0;
                return body;
            } else {
                if (response != null) {
                    response.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Retries by recursion while retryCount is below maxRetries - 1. With maxRetries 3,
            // counts 0 and 1 retry, giving three attempts; after that the count is reset and the
            // error logged.
            if (retryCount < maxRetries - 1) {
                retryCount++;
                return getSync(address, data);
            }
            retryCount = 0;
            VIULogger.water(8, TAG, "Report onError:" + e.toString());
        }
        return "";
    }

    /**
     * http post 方式
     *
     */
    public Call newPostCall(String address, String jsonData, HttpResponseData httpResponseData) {
        // Returns null for an empty address, so callers that enqueue the result must handle null.
        if (TextUtils.isEmpty(address)) {
            VIULogger.water(6, TAG, "address null , request error");
            return null;
        }
        OkHttpClient baseClient;
        // The scheme is chosen by prefix only; both base clients already carry this instance's
        // interceptor and network interceptor.
        if (address.startsWith("https")) {
            baseClient = HttpClientManager.getInstance().newSslClientWith(this.interceptor, this.networkInterceptor, null);
        } else {
            baseClient = HttpClientManager.getInstance().newClientWith(this.interceptor, this.networkInterceptor, null);
        }
        client = baseClient;

        HttpResponseData responseData = httpResponseData;
        // Without a caller-supplied listener, an anonymous HttpResponseData labelled "default" is
        // used, since eventListener is always set below.
        if (responseData == null) {
            responseData = new HttpResponseData("default", false){};
        }

        // Rebuilding from baseClient keeps its pool and hooks while replacing the listener and
        // setting both timeouts to timeoutSeconds.
        OkHttpClient.Builder requestBuilder = baseClient.newBuilder()
                .eventListener(responseData)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        if (null != executor) {
            // A new Dispatcher per request gives each call its own queue limits over the shared
            // executor.
            requestBuilder.dispatcher(new Dispatcher(executor));
        }

        if (null != dns) {
            requestBuilder.dns(dns);
        }
        OkHttpClient requestClient = requestBuilder.build();

        // The body uses ReportManager2's JSON media type, and jsonData is sent as given.
        RequestBody requestBody = RequestBody.create(ReportManager2.jsonMediaType, jsonData);
        Request request = new Request.Builder()
                .url(address)
                .post(requestBody)
                .build();

        return requestClient.newCall(request);
    }

    /**
     * http get 方式
     *
     */
    public Call newGetCall(String address, Map<String, String> data, HttpResponseData httpResponseData) {
        // Expects a non-empty address; each caller in this class checks that before calling, and a
        // null address would fail at startsWith.
        OkHttpClient baseClient;
        if (address.startsWith("https")) {
            baseClient = HttpClientManager.getInstance().newSslClientWith(this.interceptor, this.networkInterceptor, null);
        } else {
            baseClient = HttpClientManager.getInstance().newClientWith(this.interceptor, this.networkInterceptor, null);
        }
        client = baseClient;

        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Builds the query in the map's iteration order, URL-encoding values as UTF-8 but not
        // keys; for example, {a="x y", b="1"} gives a=x+y&b=1.
        if (data != null) {
            Iterator<String> iterator = data.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (index > 0) {
                    builder.append("&");
                }
                try {
                    builder.append(String.format("%s=%s", key, URLEncoder.encode(data.get(key), "utf-8")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                index++;
            }
        }

        // The "?" is always added, so a null or empty map yields just the address followed by "?".
        String postAddr = String.format("%s?%s", address, builder.toString());
        VIULogger.water(9, TAG, "request url :" + postAddr);

        HttpResponseData responseData = httpResponseData;
        if (responseData == null) {
            responseData = new HttpResponseData("default", false){};
        }

        OkHttpClient.Builder requestBuilder = baseClient.newBuilder()
                .eventListener(responseData)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        if (null != executor) {
            requestBuilder.dispatcher(new Dispatcher(executor));
        }

        if (null != dns) {
            requestBuilder.dns(dns);
        }
        OkHttpClient requestClient = requestBuilder.build();

        // Plain GET on the assembled URL; no body.
        Request request = new Request.Builder().url(postAddr).build();
        return requestClient.newCall(request);
    }

    /**
     * 异步带回调的post请求
     */
    public void postAsync(String address, String jsonData, HttpCallback callback){
        // Retries only on transport failure; non-2xx responses go straight to onError.
        postAsyncWithRetry(address, jsonData, callback, false);
    }

    /**
     * 异步带回调的post请求
     */
    public void postAsyncWithRetry(String address, final String jsonData, HttpCallback callback, boolean shouldRetry) {
        Call call = null;
        final HttpCallback httpCallback = callback;
        try {
            HttpResponseData httpResponseData = null;
            // The callback is created before the call so it can serve as its own key in
            // pendingCalls; inside it, "this" is the callback, which is why removals pass this.
            final Callback callbackRef = new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // On transport failure the tag is dropped and, while retryCount + 1 <
                    // maxRetries, the request is reissued through postAsync. The counter is
                    // incremented after the new request has been enqueued.
                    getPendingCalls(RetryHttpClient.this).remove(this);
                    if (getRetryCount(RetryHttpClient.this) + 1 < getMaxRetries(RetryHttpClient.this)) {
                        postAsync(address,jsonData, httpCallback);
                        incrementRetryCount(RetryHttpClient.this);
                        return;
                    }

                    // Retries are exhausted, so the shared counter is reset and code 0 is reported
                    // with the exception message.
                    retryCount = 0;
                    if (null != httpCallback) {
                        httpCallback.onError(0, e.getMessage());
                    }
                    VIULogger.water(8, getTag(), "Report onError:" + e);
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // The tag is read before it is removed, because its startTime gives the
                    // duration passed to onSuccess.
                    final CallTag callTag = ((CallTag) getPendingCalls(RetryHttpClient.this).get(this));
                    getPendingCalls(RetryHttpClient.this).remove(this);
                    String result = "";
                    try {
                        // The body is read before the status check so error responses can hand
                        // their body text to onError.
                        result = response.body().string();
                    } catch (IOException e) {
                        retryCount = 0;
                        if (null != httpCallback) {
                            httpCallback.onError(0, e.getMessage());
                        }
                        return;
                    }

                    // For a 2xx response, success is reported with the elapsed ms since the tag
                    // was created; for example, a tag at 1000 and now 1350 gives 350.
                    if(response.isSuccessful()){
                        retryCount = 0;
                        if (null != httpCallback) {
                            httpCallback.onSuccess(result, System.currentTimeMillis() - callTag.startTime);
                        }
                    }else{
                        // Non-2xx responses retry only when shouldRetry is true, under the same
                        // count limit as failures; otherwise the status code and body go to
                        // onError.
                        if(shouldRetry && (getRetryCount(RetryHttpClient.this) + 1 < getMaxRetries(RetryHttpClient.this))){
                            postAsyncWithRetry(address, jsonData, httpCallback, shouldRetry);
                            incrementRetryCount(RetryHttpClient.this);
                            return;
                        }
                        retryCount = 0;
                        if (null != httpCallback) {
                            httpCallback.onError(response.code(), result);
                        }
                    }
                }
            };

            // The caller's callback may supply its own event listener; otherwise newPostCall
            // attaches the default one.
            if(null != callback) {
                httpResponseData = callback.getResponseData();
            }

            call = newPostCall(address, jsonData, httpResponseData);
            requestCounter = requestCounter + 1;
            final CallTag callTag = new CallTag("http_post_" + requestCounter, System.currentTimeMillis());
            // The tag is stored before enqueue so that even a fast callback finds it.
            pendingCalls.put(callbackRef, callTag);
            final Callback cb = callbackRef;
            call.enqueue(cb);
        } catch (final Exception e) {
            // Any exception while building or enqueuing, including a null call from an empty
            // address, is reported through AppExecutors.mainThread with 500 as the extra argument.
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (null != httpCallback) {
                        httpCallback.onError(0, e.getMessage());
                    }
                    VIULogger.water(8, getTag(), "Report onError:" + e.toString());
                }
            }, 500);

        }
    }

    /**
     *
     * 异步get请求
     */
    public void getAsync(String address, final Map<String, String> data, final HttpCallback callback) {
        if (TextUtils.isEmpty(address)) {
            VIULogger.water(6, TAG, "address null , request error");
            return;
        }

        // The start time is captured per attempt; a retry calls getAsync again and records its
        // own.
        final long startTime = System.currentTimeMillis();
        HttpResponseData responseData = null;
        if(null != callback) {
            responseData = callback.getResponseData();
        }

        final Call call = newGetCall(address, data, responseData);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reissues the whole request while retryCount < maxRetries -
                // 1, incrementing after the new call is enqueued.
                if (retryCount < maxRetries - 1) {
                    getAsync(address, data, callback);
                    retryCount++;
                    return;
                }
                retryCount = 0;
                if (null != callback) {
                    callback.onError(0, e.getMessage());
                }
                VIULogger.water(8, getTag(), "Report onError:" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any response, whatever its status, ends the retry sequence; a non-2xx status is
                // reported and not retried.
                retryCount = 0;
                String result = "";
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    if (null != callback) {
                        callback.onError(0, e.getMessage());
                    }
                    // The response is closed on both paths once its body has been read or has
                    // failed.
                    response.close();
                    return;
                }
                if(response.isSuccessful()){
                    if (null != callback) {
                        long useTime = System.currentTimeMillis() - startTime;
                        callback.onSuccess(result, useTime);
                    }
                }else {
                    if (null != callback) {
                        callback.onError(response.code(), result);
                    }
                }
                response.close();
            }
        });
    }

    /**
     * 同步带回调的get请求
     */
    public void getWithCallback(String address, Map<String, String> data, HttpCallback callback) {
        if (TextUtils.isEmpty(address)) {
            VIULogger.water(6, TAG, "address null , request error");
            return;
        }
        try {

            // This method is synchronous, so the elapsed time covers both the blocking execute and
            // reading the body.
            long startTime = System.currentTimeMillis();
            HttpResponseData responseData = null;
            if(null != callback) {
                responseData = callback.getResponseData();
            }
            final Call call = newGetCall(address, data, responseData);

            Response response = call.execute();

            // The body is read only when a callback exists to receive it.
            if (response != null && response.isSuccessful()) {
                if (null != callback) {
                    String result = response.body().string();
                    long useTime = System.currentTimeMillis() - startTime;
                    callback.onSuccess(result, useTime);
                }
            }else {
                if (null != callback) {
                    // A non-2xx status reports its code with a fixed message instead of the body
                    // text.
                    callback.onError(response.code(), "rsp code error");
                }
            }
            // Whatever the status, a completed exchange resets the counter and closes the
            // response.
            retryCount = 0;
            if (response != null) {
                response.close();
            }
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException, such as OkHttp raises for an unparseable URL when building
            // the request, is reported once with code 0 and not retried.
            e.printStackTrace();
            if (null != callback) {
                callback.onError(0, e.getMessage());
            }
            retryCount = 0;
            VIULogger.water(8, TAG, "Report onError:" + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            // Transport failures retry by recursion under the same limit as getSync; the return
            // stops this frame from also reporting the error the retry will handle.
            if (retryCount < maxRetries - 1) {
                retryCount++;
                getWithCallback(address, data, callback);
                return;
            }
            if (null != callback) {
                callback.onError(0, e.getMessage());
            }
            retryCount = 0;
            VIULogger.water(8, TAG, "Report onError:" + e.toString());
        }
    }

    /**
     * Collects settings for RetryHttpClient. retries defaults to 0 and timeout to 5 seconds; an
     * unset executor, DNS or interceptor leaves HttpClientManager's defaults in place.
     */
    public static class RetryHttpClientBuilder {

        private int retries = 0;
        private int timeout = 5;
        private ExecutorService executor;
        private Dns dns;
        private Interceptor interceptor = null;
        private Interceptor networkInterceptor = null;

        /**
         * Static getters let RetryHttpClient's constructor read the private fields.
         */
        public static int getRetries(RetryHttpClientBuilder builder){
            return builder.retries;
        }

        public static int getTimeout(RetryHttpClientBuilder builder){
            return builder.timeout;
        }

        public static ExecutorService getExecutor(RetryHttpClientBuilder builder){
            return builder.executor;
        }

        public static Dns getDns(RetryHttpClientBuilder builder){
            return builder.dns;
        }

        public static Interceptor getInterceptor(RetryHttpClientBuilder builder){
            return builder.interceptor;
        }

        public static Interceptor getNetworkInterceptor(RetryHttpClientBuilder builder){
            return builder.networkInterceptor;
        }


        /**
         * Total attempts as used by the retry checks; 0 and 1 both mean a single attempt.
         */
        public RetryHttpClientBuilder setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public RetryHttpClientBuilder setTimeout(int timeOutInSeconds) {
            this.timeout = timeOutInSeconds;
            return this;
        }

        public RetryHttpClientBuilder setExecutor(ExecutorService executor){
            this.executor = executor;
            return this;
        }

        public RetryHttpClientBuilder setDns(Dns dns){
            this.dns = dns;
            return this;
        }

        public RetryHttpClientBuilder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public RetryHttpClientBuilder setNetworkInterceptor(Interceptor networkInterceptor) {
            this.networkInterceptor = networkInterceptor;
            return this;
        }

        /**
         * Returns a RetryHttpClient with an inferred type argument; the builder can be reused to
         * make more.
         */
        public RetryHttpClient build2() {
            return new RetryHttpClient<>(this);
        }
    }

    /**
     * Non-static inner class, so each tag belongs to a RetryHttpClient instance; holds a label
     * such as "http_post_3" and the enqueue time in ms.
     */
    public class CallTag {
        public String tag;
        public long startTime;

        public CallTag(String tag, long startTime) {
            this.tag = tag;
            this.startTime = startTime;
        }
    }
}
