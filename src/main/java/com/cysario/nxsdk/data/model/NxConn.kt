/*
 * Connection details: status, nullable msg, instid, connid and connpass, connip, ports as one
 * string, and aeskey.
 */
package com.cysario.nxsdk.data.model

data class NxConn(
    val status: String,
    val msg: String?,
    val instid: String,
    val connid: String,
    val connpass: String,
    val connip: String,
    val ports: String,
    val aeskey: String
)
