package com.cysario.nxsdk.data

/**
 * The assigned streaming host: address, connection id, stream port, connection password and input key.
 */
data class ServerInfo(
    val ip: String,
    val connId: String,
    val port: Int,
    val connPass: String,
    val aesKey: String
)
