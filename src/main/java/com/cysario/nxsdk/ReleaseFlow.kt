/*
 * Sends a release request for one user and passes api.release's result, with the caller's
 * collector, to repository.emitOrThrow.
 */
package com.cysario.nxsdk

import com.cysario.nxsdk.api.service.NxRepository
import com.cysario.nxsdk.data.model.CommonRequest
import kotlinx.coroutines.flow.FlowCollector

class ReleaseFlow(
    private val repository: NxRepository,
    private val userId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // Same request shape as CheckFlow: only userId is set.
        val request = CommonRequest(userid = userId)
        repository.emitOrThrow(collector, repository.api.release(request))
    }
}
