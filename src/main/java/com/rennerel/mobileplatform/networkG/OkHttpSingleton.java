/*
 * Lazily builds one shared OkHttpClient that uses only HTTP/2 with prior knowledge, meaning it
 * speaks HTTP/2 without negotiation. getInstance is synchronized, so concurrent first calls create
 * only one client.
 */
package com.rennerel.mobileplatform.networkG;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class OkHttpSingleton {
    private static OkHttpClient instance;

    private OkHttpSingleton() {
        // 私有构造函数防止多个实例创建
    }

    public static synchronized OkHttpClient getInstance() {
        if (instance == null) {
            instance = new OkHttpClient.Builder()
                    .protocols(Arrays.asList(Protocol.H2_PRIOR_KNOWLEDGE))
                    .build();
        }
        return instance;
    }
}
