/*
 * Intercepts OkHttp responses and turns unsuccessful API replies into HttpException, with a
 * user-facing message chosen from the JSON error body. Requests whose Retrofit method carries
 * NoResponseInterceptor, or that look like media downloads, pass straight through. Otherwise
 * intercept peeks at the body and handleErrorResponse checks it and may throw. An IOException
 * raised along the way is turned into a synthetic plain-text response built from parseException.
 */
package com.cynorel.netbasecommon.network

import android.util.Log
import com.cynorel.netbasecommon.utils.JsonUtils
import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Invocation

//全局响应 统一错误处理
class ResponseInterceptor : Interceptor {

    companion object {
        const val Error_UNCERTIFIED = "user.identity.uncertified"
        const val TAG = "ResponseInterceptor"

        /**
         * Maps server error keys from the body's error field to display text. getErrorMessage uses
         * it only when message is blank, and keys not listed here get a generic text with the key
         * appended.
         */
        val ERROR_MAP = hashMapOf(
            "user.identity.verified-failed" to "实名验证失败，请重新验证",
            "user.sign-in.verified-failed" to "登录验证失败，请重新登录",
            "account.insufficient-balance" to "账户余额不足，请充值后再次启动",
            "user.auth.expired" to "登录过期",
            "user.auth.illegal" to "登录非法",
            "user.auth.unauthorized" to "请登录后启动游戏",
            "user.auth.replaced" to "您的账号已登录至其他设备，请重新登录",
            "user.auth.not-signed-in" to "登录异常，请重试",
            "user.sms-verification-code.verified-failed" to "验证码错误，请重新输入",
            "game-session.no-length-provider" to "账户余额不足，请充值后再次启动",
            "anti-addiction.in-controlled-period" to "根据国家防沉迷通知的相关要求，由于您是未成年人，当前时间段内不能进入游戏",
            Error_UNCERTIFIED to "根据国家防沉迷通知的相关要求，请完成实名后启动游戏",
            "game.unbound-channel" to "渠道错误",
            "game.unavailable" to "游戏未启用",
        )

        /**
         * Error keys that handleCommonErrorResponse treats as token problems; membership is an
         * exact, case-sensitive match.
         */
        val ErrorArray_TokenError: List<String> = mutableListOf(
            "user.auth.expired",//登录过期
            "user.auth.illegal",//登录非法
            "user.auth.replaced",//您的账号已登录至其他设备，请重新登录
            "user.auth.unauthorized",//请登录后启动游戏
            "user.auth.not-signed-in",//登录异常，请重试
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val originalRequest = chain.request()
            // Retrofit tags each request it builds with an Invocation, so the method is null for
            // requests made outside Retrofit, and those never take this bypass.
            val method = originalRequest.tag(
                Invocation::class.java
            )?.method()

            // Check if @NoResponseInterceptor is present on the method
            if (method != null && method.isAnnotationPresent(NoResponseInterceptor::class.java)) {
                // Skip interceptor logic and proceed with the request
                Log.d(TAG, "Bypassing interceptor for: ${originalRequest.url}")
                return chain.proceed(originalRequest)
            }


            // 判断是否是下载请求（根据 Range 请求头或文件扩展名）
            val url = originalRequest.url.toString().lowercase(Locale.ROOT)
            // Any Range header counts as a download, whatever the URL.
            val isDownloadByHeader = originalRequest.header("Range") != null
            // Matches only the end of the whole lowercased URL, so an upper-case extension such as
            // .PNG still matches.
            val isDownloadByUrl = url.endsWith(".jpg") || url.endsWith(".jpeg") ||
                    url.endsWith(".png") || url.endsWith(".gif") || url.endsWith(".webp") ||
                    url.endsWith(".mp4")
            Log.d(TAG, "url: $url")
            if (isDownloadByHeader || isDownloadByUrl) {
                // 如果是文件下载请求，直接跳过拦截器逻辑，返回原始响应
                Log.d(TAG, "File download detected (by header), skipping interceptor logic.")
                return chain.proceed(originalRequest)
            }

            val response = chain.proceed(originalRequest)

            // 仅读取响应体内容（避免重复读取流）
            val responseBody =
                response.peekBody(Long.MAX_VALUE)
            val responseBodyStr: String = responseBody.string()
            Log.d(TAG, "intercept: code:${response.code}")

            // 检查是否错误响应
            try {
                // Throws for an empty body or a non-2xx status. The response is closed before
                // rethrowing because the caller never receives it.
                handleErrorResponse(response, responseBodyStr)
            } catch (t: Throwable) {
                response.close()
                throw t
            }
            Log.d(TAG, "intercept: success")
            return response
        } catch (e: IOException) {
            // 统一处理异常，构造错误响应（响应码无效时为500）
            val (code, message, body) = e.parseException()
            Log.e(TAG, "IOException occurred: ${e.message}")
            val errorResponseBody =
                (if (body.isNullOrEmpty()) "Network error occurred" else body)
                    .toResponseBody("text/plain".toMediaTypeOrNull())
            // The synthetic response reuses the current request with a fixed HTTP/1.1 protocol, so
            // the caller sees an ordinary error response instead of an exception.
            return Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(if (code > 0) code else 500).message(message ?: e.message.orEmpty())
                .body(errorResponseBody).addHeader("Content-Type", "text/plain").build()

        }
    }

    /**
     * Checks run in order: an empty body throws code 400 even when the status is 2xx. Otherwise
     * only statuses outside 200..299 throw, carrying the original code, the chosen message and the
     * raw body.
     */
    private fun handleErrorResponse(response: Response, bodyString: String) {
        if (bodyString.isEmpty()) {
            throw HttpException(400, "接口数据为空", bodyString)
        }
        val code = response.code
        if (!response.isSuccessful) {
            val errorMsg = getErrorMessage(bodyString)
            // The body is parsed a second time here only to log token or identity errors; this
            // does not change the exception thrown below.
            handleCommonErrorResponse(JsonUtils.`object`(bodyString, CommonErrorResponse::class.java))// 检查Token异常
            Log.e(
                TAG,
                "throw HttpException: code -> $code, message -> $errorMsg responseBody -> $bodyString"
            )
            throw HttpException(code, errorMsg, bodyString)
        }
    }


    /**
     * 错误信息优先级：1。message 2.error 3。接口错误
     */
    private fun getErrorMessage(bodyString: String): String {
        val commonErrorResponse = JsonUtils.`object`(bodyString, CommonErrorResponse::class.java)
        // When the parser returns null, the parse-failure text is used.
        if (commonErrorResponse == null) {
            return "系统繁忙，请稍后重试...(解析失败)"
        }

        if (!commonErrorResponse.message.isNullOrBlank()) {
            return commonErrorResponse.message
        }

        // Example: {"error":"game.unavailable"} with no message returns the mapped text, while
        // {"error":"x.y"} returns the generic text ending in (x.y).
        val errMsg = ERROR_MAP[commonErrorResponse.error]
        if (errMsg != null) {
            return errMsg
        }
        return "系统繁忙，请稍后重试...\n(${commonErrorResponse.error})"
    }


    /**
     * Only logs, using the error key as the log tag. Token keys are checked first, then
     * Error_UNCERTIFIED case-insensitively, and everything else, including a null error, falls to
     * the last branch.
     */
    private fun handleCommonErrorResponse(commonErrorResponse: CommonErrorResponse?) {
        if (commonErrorResponse == null) return
        when {
            ErrorArray_TokenError.contains(
                commonErrorResponse.error
            ) -> {
                Log.e(commonErrorResponse.error, "Token异常，重新登录")
            }
            // 实名认证
            Error_UNCERTIFIED.equals(commonErrorResponse.error, true) -> {
                Log.e(commonErrorResponse.error, "需要实名认证")
                val errMsg = ERROR_MAP[Error_UNCERTIFIED]
            }
            else -> {
                Log.e(commonErrorResponse.error, "异常错误")
                val errMsg = ERROR_MAP[commonErrorResponse.error]
            }
        }
    }
}
