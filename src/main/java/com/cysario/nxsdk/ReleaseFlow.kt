package com.cysario.nxsdk

import com.cysario.nxsdk.api.service.NxRepository
import com.cysario.nxsdk.data.model.CommonRequest
import kotlinx.coroutines.flow.FlowCollector

class ReleaseFlow(
    private val repository: NxRepository,
    private val requestKey: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // Same request shape as CheckFlow: only requestKey is set.
        val request = CommonRequest(userid = requestKey)
        repository.emitOrThrow(collector, repository.api.release(request))
    }
}
