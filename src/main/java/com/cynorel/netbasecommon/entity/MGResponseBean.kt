/*
 * Maps a flat JSON object onto eleven string fields through onParse, and each field starts as an
 * empty string. Every key matches its property name, so a new field needs both a property and its
 * own optString line.
 */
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
         * Malformed JSON throws from the JSONObject constructor, outside the try. Inside it,
         * optString gives "" for an absent key and the text form of other values, so {"gameId":42}
         * sets gameId to "42".
         */
        fun onParse(data: String): MGResponseBean {
            val jsonObject = JSONObject(data)
            val bean = MGResponseBean()
            try {
                bean.tenantId = jsonObject.optString("tenantId")
                bean.tenantSecret = jsonObject.optString("tenantSecret")
                bean.plain = jsonObject.optString("plain")
                bean.gameId = jsonObject.optString("gameId")
                bean.cloudChannel = jsonObject.optString("cloudChannel")
                bean.gameChannel = jsonObject.optString("gameChannel")
                bean.showAgreement = jsonObject.optString("showAgreement")
                bean.siteFlag = jsonObject.optString("siteFlag")
                bean.userId = jsonObject.optString("userId")
                bean.mate = jsonObject.optString("mate")
                bean.authCode = jsonObject.optString("authCode")
            } catch (ignored: Exception) {
            }

            return bean
        }
    }
}
