/*
 * Logs a release-flow error at debug level with only its message and no stack trace.
 */
package com.cysario.nxsdk

import android.util.Log

class ReleaseErrorHandler {
    fun handle(error: Throwable) {
        Log.d("NxAuth", "Network error during release: ${error.message}")
    }
}
