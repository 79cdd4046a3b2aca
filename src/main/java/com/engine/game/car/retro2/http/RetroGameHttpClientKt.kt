/*
 * Helpers that create Retrofit service proxies from the shared client and run a string-returning
 * suspend call inside a Result. Thrown exceptions are converted with convertApiException.
 */
@file:JvmName("RetroGameHttpClientKt")

package com.engine.game.car.retro2.http

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.convertApiException

/**
 * Every call asks retrofit for a new proxy of the given interface.
 */
fun <T> getService(service: Class<T>): T {
    return RetroGameHttpClient.retrofit.create(service)
}

suspend fun exeHttpRequest(function: suspend () -> String): Result<String> {
    return try {
        Result.success(function())
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("exeHttpRequest -> ${Unit}")
        Result.failure(e.convertApiException())
    }
}
