package com.cysario.nxsdk

import com.cysario.nxsdk.api.service.NxRepository
import com.cysario.nxsdk.data.model.CommonRequest
import kotlinx.coroutines.flow.FlowCollector

class CheckFlow(
    private val repository: NxRepository,
    private val requestKey: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // Only requestKey is set; the other CommonRequest fields keep their defaults.
        val request = CommonRequest(userid = requestKey)
        repository.emitOrThrow(collector, repository.api.check(request))
    }
}
