/*
 * Builds zone server request URLs and decodes their replies. buildUrl packs a message id and a
 * protobuf body into a URL-safe Base64 path segment, and getZoneUrl prefixes that segment with the
 * gate address and zone server id from HttpTaskG.
 */
package com.engine.game.car.retro2.repository

import android.util.Base64
import com.blankj.utilcode.util.LogUtils
import com.google.protobuf.GeneratedMessage
import com.rennerel.mobileplatform.networkG.HttpTaskG
import com.rennerel.mobileplatform.networkG.NetworkHttpG
import com.rennerel.mobileplatform.utils.CommonUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder

private const val TAG = "RetroGameDataFactory"

private const val zone = "/zone/"
private fun getHttpUrl(): String {
    return "http://${HttpTaskG.m_gateHttpAddr}"
}

private fun getZoneServerId(): String {
    return "${HttpTaskG.m_zoneServerId}/"
}

fun getZoneUrl(data: String): String {
    return getHttpUrl() +
            zone +
            getZoneServerId() +
            data
}

/**
 * The id goes first as two little-endian bytes, so 1024 (0x0400) becomes 00 04, followed by the
 * message bytes. Base64 is unwrapped and URL-safe so it fits a path.
 */
fun buildUrl(
    msgId: Short,
    msg: GeneratedMessage.Builder<*>
): String {
    var data: ByteArray = msg.build().toByteArray()
    val byteBuffer = ByteBuffer.allocate(data.size + 2).order(ByteOrder.LITTLE_ENDIAN)
    byteBuffer.putShort(msgId)
    byteBuffer.put(data)
    data = byteBuffer.array().copyOfRange(0, byteBuffer.position())
    val ret = Base64.encodeToString(data, Base64.URL_SAFE or Base64.NO_WRAP)
    // The encoded path carries the game token, so only its message id is logged
    LogUtils.d("$TAG BuildMsg msgId:$msgId")
    return ret
}

/**
 * A leading '+' marks a compressed payload, which is stripped, Base64-decoded and unzipped; any
 * other input, blank included, is only Base64-decoded.
 */
fun decodeHttpResult(data: String): ByteArray {
    return if (data.isNotBlank() && data[0]=='+') {
        CommonUtils.unZipByte(decodeBase64(data.substring(1)))
    } else {
        decodeBase64(data)
    }
}

fun decodeHttpResult2(data: String): ByteArray {
    return NetworkHttpG.DecodeHttpMsg(data)
}

private fun decodeBase64(data: String): ByteArray {
    return Base64.decode(data, Base64.URL_SAFE or Base64.NO_WRAP)
}
