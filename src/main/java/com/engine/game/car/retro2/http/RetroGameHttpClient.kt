/*
 * Builds one shared Retrofit instance on top of a lazily created OkHttpClient that speaks
 * cleartext HTTP/2 and hands back response bodies as plain strings. Building retrofit reads
 * okHttpClient, so the client is created under a lock when the object is first initialized. A
 * logging interceptor routes its output through LogUtils.
 */
package com.engine.game.car.retro2.http

import com.blankj.utilcode.util.LogUtils

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetroGameHttpClient {

    const val BASE_URL = "http://203.0.113.1:18051/"
    private val okHttpClient: OkHttpClient by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        val logger = HttpLoggingInterceptor.Logger {
            LogUtils.d("RetrofitProvider okhttp.engine.game -> $it")
        }
        val interceptor = HttpLoggingInterceptor(logger)
        // With level NONE the interceptor logs nothing, so the LogUtils lambda never receives a
        // message.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        OkHttpClient.Builder().run {
            addInterceptor(interceptor)
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            // OkHttp requires H2_PRIOR_KNOWLEDGE to be the only protocol in the list, so the
            // server at BASE_URL must accept HTTP/2 directly without an upgrade, and an
            // HTTP/1.1-only server will fail.
            protocols(listOf(Protocol.H2_PRIOR_KNOWLEDGE)) // 增加通讯协议，相比于HTTP1，新增二进制协议（实现更高的并发功能）、多路复用（消除应用层的队首堵塞 Head of the line blocking）、Header压缩
            build()
        }
    }

    val retrofit: Retrofit = Retrofit.Builder().client(okHttpClient)
        .baseUrl(BASE_URL)
        .addConverterFactory(ScalarsConverterFactory.create()) // 将传入的类型视为字符串
        .build()
}
