package com.controller.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a text (the controller layouts) over HTTP, trying again up to maxRetryTime more times;
 * the result is delivered on the main thread.
 */
public class NetWorkUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final int maxRetryTime;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetWorkUtils(Builder builder) {
        this.maxRetryTime = builder.maxRetryTime;
    }

    public static class Builder {
        private int maxRetryTime;

        public Builder setMaxReTryTime(int maxRetryTime) {
            this.maxRetryTime = maxRetryTime;
            return this;
        }

        public NetWorkUtils build() {
            return new NetWorkUtils(this);
        }
    }

    public void httpGetAysnc(String url, OnNetCallBack callBack) {
        get(url, callBack, 0);
    }

    private void get(String url, OnNetCallBack callBack, int attempt) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            mainHandler.post(() -> callBack.onRetryError("bad url: " + url));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                retryOrFail(url, callBack, attempt, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        mainHandler.post(() -> callBack.onSuccess(body));
                    } else {
                        retryOrFail(url, callBack, attempt, "http " + response.code() + " " + body);
                    }
                } catch (IOException e) {
                    retryOrFail(url, callBack, attempt, e.toString());
                } finally {
                    response.close();
                }
            }
        });
    }

    private void retryOrFail(String url, OnNetCallBack callBack, int attempt, String error) {
        if (attempt < maxRetryTime) {
            get(url, callBack, attempt + 1);
        } else {
            mainHandler.post(() -> callBack.onRetryError(error));
        }
    }
}
