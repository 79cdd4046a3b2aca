/*
 * Releases the current user's assignment. If auth.userId is set, it collects the repository's
 * release flow and logs each response through ReleaseResultCollector and any flow error through
 * ReleaseErrorHandler. A null userId makes run do nothing, and all outcomes are only logged, with
 * no listener call.
 */
package com.cysario.nxsdk

import android.util.Log
import com.cysario.nxsdk.api.auth.NxAuth
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

class ReleaseCoroutine(
    private val auth: NxAuth
) {
    suspend fun run() {
        try {
            auth.userId?.let { userId ->
                Log.d("NxAuth", "Calling repository release for userId: $userId")
                val resultCollector = ReleaseResultCollector(userId)
                val errorHandler = ReleaseErrorHandler()
                val releaseFlow = auth.repository.release(userId)
                    .catch { e ->
                        errorHandler.handle(e)
                    }
                // Flow errors are absorbed by catch above, so the outer try only receives other
                // exceptions, including cancellation, which is logged rather than rethrown.
                releaseFlow.collectLatest { baseResponse ->
                    resultCollector.collect(baseResponse)
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                Log.d("NxAuth", "Release operation cancelled")
            } else {
                Log.e("NxAuth", "Unexpected error during NxAuth release: ${e.message}", e)
            }
        }
    }
}
