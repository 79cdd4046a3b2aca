/*
 * Calls repository.api.getIdcList with no request and passes its result, with the caller's
 * collector, to repository.emitOrThrow.
 */
package com.cysario.nxsdk

import com.cysario.nxsdk.api.service.NxRepository
import kotlinx.coroutines.flow.FlowCollector

class IdcListFlow(
    private val repository: NxRepository,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        repository.emitOrThrow(collector, repository.api.getIdcList())
    }
}
