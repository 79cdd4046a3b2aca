package com.privilin.hmcp.volley;

import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：请求在后台线程上执行，结果在主线程上回调；被取消的请求不回调
 */
public class RequestQueue {
    private static final int TIMEOUT_MS = 10000;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> mCurrent = ConcurrentHashMap.newKeySet();

    public <T> Request<T> add(final Request<T> request) {
        mCurrent.add(request);
        mExecutor.execute(() -> perform(request));
        return request;
    }

    public void cancelAll(Object tag) {
        Iterator<Request<?>> it = mCurrent.iterator();
        while (it.hasNext()) {
            Request<?> request = it.next();
            if (Objects.equals(tag, request.getTag())) {
                request.cancel();
                it.remove();
            }
        }
    }

    private <T> void perform(final Request<T> request) {
        T result = null;
        VolleyError error = null;
        try {
            result = request.parseResponse(execute(request));
        } catch (VolleyError e) {
            error = e;
        } catch (Exception e) {
            error = new VolleyError(e);
        }
        final T finalResult = result;
        final VolleyError finalError = error;
        mMainHandler.post(() -> {
            mCurrent.remove(request);
            if (request.isCanceled()) {
                return;
            }
            if (finalError != null) {
                request.deliverError(finalError);
            } else {
                request.deliverResponse(finalResult);
            }
        });
    }

    private static String execute(Request<?> request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            byte[] body = request.getBody();
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = read(in);
            if (code < 200 || code >= 300) {
                throw new VolleyError("HTTP " + code + " " + text, code);
            }
            return text;
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
