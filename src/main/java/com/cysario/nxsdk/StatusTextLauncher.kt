/*
 * Sets the owner's status text on the main thread, or does nothing if the status view is null.
 */
package com.cysario.nxsdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatusTextLauncher(
    private val owner: NxCysario,
    private val text: String
) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        owner.statusTextView?.text = text
    }
}
