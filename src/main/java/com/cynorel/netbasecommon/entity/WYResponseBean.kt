/*
 * Turns a JSON string into seven string fields through onParse. Each field is read from the key of
 * the same name and defaults to an empty string.
 */
package com.cynorel.netbasecommon.entity

import java.io.Serializable

import org.json.JSONObject

class WYResponseBean : Serializable {
    var sign = ""
    var remoteUid = ""
    var gameCode = ""
    var signTimestampMS = ""
    var merchantCode = ""
    var domainName = ""
    var gameType = ""

    companion object {
        fun onParse(data: String): WYResponseBean {
            val jsonObject = JSONObject(data)
            val bean = WYResponseBean()
            try {
                bean.sign = jsonObject.optString("sign")
                bean.remoteUid = jsonObject.optString("remoteUid")
                bean.gameCode = jsonObject.optString("gameCode")
                // The value is kept as text even when the JSON holds a number, because optString
                // converts it: 1700 becomes "1700".
                bean.signTimestampMS = jsonObject.optString("signTimestampMS")
                bean.merchantCode = jsonObject.optString("merchantCode")
                bean.domainName = jsonObject.optString("domainName")
                bean.gameType = jsonObject.optString("gameType")
            } catch (ignored: Exception) {
            }
            return bean
        }
    }
}
