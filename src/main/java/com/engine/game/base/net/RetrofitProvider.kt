/*
 * Builds one shared Retrofit instance on first use, pointed at the base URL of the environment
 * saved in SPUtils. The environment is stored as JSON under KEY_ENV. Each request goes through
 * HttpInterceptor and then a body-level logger, with 30-second timeouts. Setting env does not
 * rebuild an existing instance.
 */
package com.engine.game.base.net

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.engine.game.base.constants.Constants.ENV
import com.engine.game.base.ext.toJson
import com.engine.game.base.net.interceptor.HttpInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {

    /**
     * 当前选的环境
     */
    var env: ENV
        get() {
            // Parses the stored JSON and falls back to ENV.PRODUCT when the parse yields null.
            return (GsonUtils.fromJson(
                SPUtils.getInstance().getString(KEY_ENV),
                ENV::class.java
            ) ?: ENV.PRODUCT)
        }
        set(value) {
            // The setting is only read while retrofit is built, so it reaches requests only once
            // retrofit is set back to null.
            SPUtils.getInstance().put(KEY_ENV, value.toJson())
        }

    const val KEY_ENV = "key_env_v1"


    @JvmField
    var retrofit: Retrofit? = null

    /**
     * A getter, so each access builds a new client; only getRetrofit reads it.
     */
    private val okHttpClient: OkHttpClient
        get() {
            val logger = HttpLoggingInterceptor.Logger { message ->
                LogUtils.d("RetrofitProvider okhttp.engine.game -> $message")
            }
            val loggingInterceptor: HttpLoggingInterceptor =
                HttpLoggingInterceptor(logger)
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            // OkHttp runs these interceptors in the order they are added, so the logger sees
            // requests after HttpInterceptor has changed them.
            return OkHttpClient.Builder()
                .addInterceptor(HttpInterceptor())
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()

        }

    fun getRetrofit(): Retrofit {
        // The second null check inside the lock stops two threads from both building.
        if (retrofit == null) {
            synchronized(RetrofitProvider::class.java) {
                if (retrofit == null) {
                    retrofit = Retrofit.Builder()
                        .baseUrl(env.baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                }
            }
        }
        return retrofit!!
    }
}
