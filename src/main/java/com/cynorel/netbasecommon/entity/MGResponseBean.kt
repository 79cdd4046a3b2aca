package com.cynorel.netbasecommon.entity

import java.io.Serializable

import org.json.JSONObject

class MGResponseBean : Serializable {
    var tenantId = ""
    var tenantSecret = ""
    var plain = ""
    var gameId = ""
    var cloudChannel = ""
    var gameChannel = ""
    var showAgreement = ""
    var siteFlag = ""
    var userId = ""
    var mate = ""
    var authCode = ""

    companion object {
        /**
         * Every field starts empty, and optString gives an empty string for a missing key, so
         * absent fields stay empty rather than null. Malformed data throws from the JSONObject
         * constructor, outside the try.
         */
        fun onParse(data: String): MGResponseBean {
            val jsonObject = JSONObject(data)
            val t = MGResponseBean()
            try {
                t.tenantId = jsonObject.optString("tenantId")
                t.tenantSecret = jsonObject.optString("tenantSecret")
                t.plain = jsonObject.optString("plain")
                t.gameId = jsonObject.optString("gameId")
                t.cloudChannel = jsonObject.optString("cloudChannel")
                t.gameChannel = jsonObject.optString("gameChannel")
                t.showAgreement = jsonObject.optString("showAgreement")
                t.siteFlag = jsonObject.optString("siteFlag")
                t.userId = jsonObject.optString("userId")
                t.mate = jsonObject.optString("mate")
                t.authCode = jsonObject.optString("authCode")
            } catch (ignored: Exception) {
            }

            return t
        }
    }
}
