/*
 * Reports a failed IDC list fetch to the listener only while the scope is active; the error itself
 * is neither logged nor rethrown.
 */
package com.cysario.nxsdk

import com.cysario.nxsdk.api.auth.NxAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class IdcListErrorHandler(
    private val scope: CoroutineScope,
    private val auth: NxAuth
) {
    fun handle(error: Throwable) {
        if (scope.isActive) {
            auth.listener?.onAuthFail("Get idc list failed")
        }
    }
}
