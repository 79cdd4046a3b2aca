/*
 * Sends the stored AssignRequest through repository.api.assign and hands its result, with the
 * caller's collector, to repository.emitOrThrow.
 */
package com.cysario.nxsdk

import com.cysario.nxsdk.api.service.NxRepository
import com.cysario.nxsdk.data.model.AssignRequest
import kotlinx.coroutines.flow.FlowCollector

class AssignRequestFlow(
    private val repository: NxRepository,
    private val request: AssignRequest,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        repository.emitOrThrow(collector, repository.api.assign(request))
    }
}
