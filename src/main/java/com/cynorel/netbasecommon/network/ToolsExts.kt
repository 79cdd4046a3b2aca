/*
 * Normalizes any Throwable into a code, message and body triple, with code 0 where no HTTP status
 * is known.
 */
package com.cynorel.netbasecommon.network

/**
 * Throwable 扩展
 */
fun Throwable.parseException(): Triple<Int, String?, String?> = when (this) {
    is HttpException -> {
        Triple(code, errorMsg, body)// 处理置换的异常 code error 返回的Body内容
    }
    is retrofit2.HttpException -> Triple(code(), message(), null)
    else -> Triple(0, message, null)
}
