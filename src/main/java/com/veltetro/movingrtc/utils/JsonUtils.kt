/*
 * Wraps org.json parsing and holds one optional Gson instance that callers can read, replace or
 * have created on demand.
 */
package com.veltetro.movingrtc.utils

import com.google.gson.Gson
import org.json.JSONObject

class JsonUtils {

    private var gson: Gson? = null

    companion object {
        private val jsonUtilsUtilsSingleton: Singleton<JsonUtils> =
            object : Singleton<JsonUtils>() {
                override fun create(): JsonUtils {
                    return JsonUtils()
                }
            }

        val service: JsonUtils?
            get() = jsonUtilsUtilsSingleton.get()
    }

    fun ParseJsonObjectFromString(jsonString: String?): JSONObject? {
        return try {
            JSONObject(jsonString)
        } catch (e: Exception) {
            // Any parse failure yields null rather than an exception.
            null
        }
    }

    fun getGson(): Gson? = gson

    fun setGson(gson: Gson?) {
        this.gson = gson
    }

    fun generateGson(): Gson? {
        // Creates a default Gson only when none is set, then reuses it; setGson(null) makes the
        // next call build a fresh one.
        if (gson == null) {
            gson = Gson()
        }
        return gson
    }
}
