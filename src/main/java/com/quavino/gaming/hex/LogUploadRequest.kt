/*
 * Holds a request to upload logs for a user over a time range. It is filled from a push message's
 * JSON "data" object or from a PersistableBundle, and it can be written back to a bundle. network
 * is read only from JSON and is not carried through bundles.
 */
package com.quavino.gaming.hex

import android.os.PersistableBundle
import org.json.JSONObject

class LogUploadRequest : PushMessage() {
    var userId: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var network: Int = 0
    var token: String? = null

    /**
     * Each current field value is the default, so keys missing from the bundle leave fields
     * unchanged.
     */
    fun fromBundle(bundle: PersistableBundle): LogUploadRequest {
        userId = bundle.getString("user_id", userId)
        startTime = bundle.getLong("start_time", startTime)
        endTime = bundle.getLong("end_time", endTime)
        token = bundle.getString("token", token)
        return this
    }

    fun parseBundle(): PersistableBundle {
        val bundle = PersistableBundle()
        bundle.putString("user_id", userId)
        bundle.putLong("start_time", startTime)
        bundle.putLong("end_time", endTime)
        bundle.putString("token", token)
        return bundle
    }

    override fun fromJson(json: JSONObject): PushMessage {
        val data = json.optJSONObject("data")
        data?.let {
            // When data is present, absent keys become empty strings or zero rather than keeping
            // earlier values.
            userId = data.optString("user_id", "")
            startTime = data.optLong("start_time", 0)
            endTime = data.optLong("end_time", 0)
            network = data.optInt("network", 0)
            token = data.optString("token", "")
        }
        return this
    }

    fun isValid(): Boolean {
        // Requires a positive start strictly before the end: start 100 with end 100 fails.
        return 0 < startTime && endTime > startTime
    }
}
