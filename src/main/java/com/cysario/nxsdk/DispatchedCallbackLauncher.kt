package com.cysario.nxsdk

import kotlinx.coroutines.withContext

/**
 * Runs [callback] on the dispatcher of [NxCysarioManager].
 */
class DispatchedCallbackLauncher(
    private val callback: () -> Unit
) {
    /**
     * Suspends the caller until callback returns. Exceptions from callback reach the caller.
     */
    suspend operator fun invoke() =
        withContext(NxCysarioManager.dispatcher) {
            callback()
        }
}
