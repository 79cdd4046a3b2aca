/*
 * Invoking it calls repository.api.autoRelease, discards the result and emits nothing.
 */
package com.cysario.nxsdk

import com.cysario.nxsdk.api.service.NxRepository

class AutoReleaseFlow(
    private val repository: NxRepository,
) {
    suspend operator fun invoke() {
        repository.api.autoRelease()
    }
}
