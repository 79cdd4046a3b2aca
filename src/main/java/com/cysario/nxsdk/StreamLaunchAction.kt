/*
 * Runs StreamStartAction on the main dispatcher and suspends until it returns.
 */
package com.cysario.nxsdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StreamLaunchAction(private val cysario: NxCysario) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            StreamStartAction(cysario).invoke()
        }
    }
}
