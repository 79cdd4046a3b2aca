package com.cynorel.netbasecommon.network

import java.io.IOException

/**
 * An error answer, raised inside ResponseInterceptor (an IOException, so OkHttp carries it) with the
 * HTTP code, the message to show and the raw body.
 */
class HttpException(val code: Int, val errorMsg: String?, val body: String?) : IOException(errorMsg)
