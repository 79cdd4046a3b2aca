/*
 * Holds three nullable strings that onParseFree reads from JSON; toString prints all three.
 */
package com.cynorel.netbasecommon.entity

import java.io.Serializable

import org.json.JSONObject

class StartPlayResponseBean : Serializable {
    var status: String? = null
    var brand: String? = null
    var provider: String? = null

    override fun toString(): String {
        return "StartPlayResponseBean(status=$status, brand=$brand, provider=$provider)"
    }

    companion object {
        /**
         * The properties are nullable, but parsing sets each one from optString, so a missing key
         * gives "" rather than null. For example, {"status":"ok"} leaves brand and provider empty.
         */
        fun onParseFree(data: String): StartPlayResponseBean {
            val jsonObject = JSONObject(data)
            val bean = StartPlayResponseBean()
            try {
                bean.status = jsonObject.optString("status")
                bean.brand = jsonObject.optString("brand")
                bean.provider = jsonObject.optString("provider")
            } catch (ignored: Exception) {
            }

            return bean
        }
    }
}
