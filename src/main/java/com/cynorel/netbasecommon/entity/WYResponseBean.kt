package com.cynorel.netbasecommon.entity

import java.io.Serializable

import org.json.JSONObject

class WYResponseBean : Serializable {
    var sign = ""
    var remoteUid = ""
    var gameCode = ""
    /**
     * Kept as the raw JSON string; no numeric conversion happens here.
     */
    var signTimestampMS = ""
    var merchantCode = ""
    var domainName = ""
    var gameType = ""

    companion object {
        fun onParse(data: String): WYResponseBean {
            // Malformed data throws here, outside the try; missing keys leave fields empty.
            val jsonObject = JSONObject(data)
            val t = WYResponseBean()
            try {
                t.sign = jsonObject.optString("sign")
                t.remoteUid = jsonObject.optString("remoteUid")
                t.gameCode = jsonObject.optString("gameCode")
                t.signTimestampMS = jsonObject.optString("signTimestampMS")
                t.merchantCode = jsonObject.optString("merchantCode")
                t.domainName = jsonObject.optString("domainName")
                t.gameType = jsonObject.optString("gameType")
            } catch (ignored: Exception) {
            }
            return t
        }
    }
}
