/*
 * Wraps the deadline from a renew reply; onParseFree returns null only for a null object and reads
 * a missing deadline key as 0.
 */
package com.veltetro.movingrtc.bean

import org.json.JSONObject

class RenewGameBean : BaseBean() {

    var deadline: Int = 0

    companion object {

        fun onParseFree(jo: JSONObject?): RenewGameBean? {
            if (jo == null)
                return null
            var bean: RenewGameBean? = null
            try {
                bean = RenewGameBean()
                bean.deadline = jo.optInt("deadline")
            } catch (e: Exception) {
            }
            return bean
        }
    }

}
