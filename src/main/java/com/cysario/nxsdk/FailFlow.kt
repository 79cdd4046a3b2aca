/*
 * Sends a CommonRequest carrying only failReason to repository.api.fail, discarding the result and
 * emitting nothing.
 */
package com.cysario.nxsdk

import com.cysario.nxsdk.api.service.NxRepository
import com.cysario.nxsdk.data.model.CommonRequest

class FailFlow(
    private val repository: NxRepository,
    private val failReason: String,
) {
    suspend operator fun invoke() {
        val request = CommonRequest(failReason = failReason)
        repository.api.fail(request)
    }
}
