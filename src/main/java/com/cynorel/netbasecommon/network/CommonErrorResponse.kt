package com.cynorel.netbasecommon.network

/**
 * Error body of the platform API: message is shown as is; error is a key of ResponseInterceptor.ERROR_MAP.
 */
data class CommonErrorResponse(
    val message: String? = null,
    val error: String? = null
)
