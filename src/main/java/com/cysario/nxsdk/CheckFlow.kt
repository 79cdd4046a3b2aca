package com.cysario.nxsdk

import com.cysario.nxsdk.api.service.NxRepository
import com.cysario.nxsdk.data.model.CommonRequest
import kotlinx.coroutines.flow.FlowCollector

class CheckFlow(
    private val repository: NxRepository,
    private val userId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // Only userId is set; the other CommonRequest fields keep their defaults.
        val request = CommonRequest(userid = userId)
        repository.emitOrThrow(collector, repository.api.check(request))
    }
}
