/*
 * Creates a Retrofit service, runs a suspend call on it and turns its BaseBean into a Result. Code
 * 0 succeeds with data, any other code fails with an ApiException, and thrown exceptions are
 * converted.
 */
@file:JvmName("RetrofitProviderKt")

package com.engine.game.base.net

import com.engine.game.base.ext.convertApiException
import com.engine.game.base.net.bean.BaseBean
import com.engine.game.base.user.UserManager

fun <T> getApi(service: Class<T>): T {
    return RetrofitProvider.getRetrofit().create(service)
}

suspend fun <T, R> requestHttp(
    service: Class<T>,
    function: suspend T.() -> BaseBean<R>
): Result<R> {
    // The outer catch covers failures in creating the service and in the call itself.
    return try {
        val api = getApi(service)
        val bean = function.invoke(api)
        try {
            if (bean.code == 0) {
                return Result.success(bean.data)
            }
            // 607025 清除登录信息
            if (bean.code == 607025) {
                UserManager.clear()
            }
            // Code 607025 still fails here after the user is cleared.
            return Result.failure(ApiException(bean.code, bean.msg))
        } catch (e: Exception) {
            Result.failure(e.convertApiException())
        }
    } catch (e: Exception) {
        Result.failure(e.convertApiException())
    }
}
