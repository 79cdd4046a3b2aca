/*
 * Generic response envelope: a numeric code and msg, a typed data payload, and tid.
 */
package com.cysario.nxsdk.data.model

data class BaseResponse<T>(
    val code: Int,
    val msg: String,
    val data: T,
    val tid: String
)
