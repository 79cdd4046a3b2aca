/*
 * Builds a CommonRequest from the four constructor values and passes api.confirm's result, with
 * the caller's collector, to repository.emitOrThrow.
 */
package com.cysario.nxsdk

import com.cysario.nxsdk.api.service.NxRepository
import com.cysario.nxsdk.data.model.CommonRequest
import kotlinx.coroutines.flow.FlowCollector

class ConfirmFlow(
    private val repository: NxRepository,
    private val userId: String,
    private val gameId: String,
    private val steamId: String,
    private val steamPass: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // The arguments are positional, so they rely on CommonRequest's parameter order.
        val request = CommonRequest(userId, gameId, steamId, steamPass)
        repository.emitOrThrow(collector, repository.api.confirm(request))
    }
}
