/*
 * Shared request body; every field defaults to null, so each call sets only the fields it needs.
 */
package com.cysario.nxsdk.data.model

data class CommonRequest(
    val userid: String? = null,
    val gameid: String? = null,
    val steamid: String? = null,
    val steampass: String? = null,
    val instid: String? = null,
    val failReason: String? = null
)
