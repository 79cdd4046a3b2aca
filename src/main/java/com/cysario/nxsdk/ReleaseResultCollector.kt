/*
 * Logs a release result by code: 0 as completed, 1301 as no assigned instance (treated as normal),
 * and any other code together with its msg.
 */
package com.cysario.nxsdk

import android.util.Log
import com.cysario.nxsdk.data.model.BaseResponse

class ReleaseResultCollector(
    private val userId: String
) {
    fun collect(response: BaseResponse<*>) {
        if (response.code == 0) {
            Log.d("NxAuth", "Repository release completed for userId: $userId")
        } else if (response.code == 1301) {
            Log.d("NxAuth", "User $userId has no assigned instance to release. This is normal if user was not successfully assigned.")
        } else {
            Log.d("NxAuth", "Release API error: code=${response.code}, msg=${response.msg}")
        }
    }
}
