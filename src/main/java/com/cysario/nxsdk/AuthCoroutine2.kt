/*
 * Starts authentication for one user and game. It calls onAuthStart, then collects the
 * repository's IDC list flow and hands each response to IdcListCollector, which tests latency and
 * requests an assignment. Upstream flow errors go to IdcListErrorHandler, and collection then ends
 * without rethrowing.
 */
package com.cysario.nxsdk

import android.util.Log
import com.cysario.nxsdk.api.auth.NxAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

class AuthCoroutine2(
    private val auth: NxAuth,
    private val userId: String,
    private val gameId: String,
    private val steamId: String,
    private val steamPass: String
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        if (!coroutineScope.isActive) {
            Log.d("NxAuth", "Auth coroutine cancelled before start")
            return
        }
        auth.listener?.onAuthStart()

        if (!coroutineScope.isActive) {
            Log.d("NxAuth", "Auth cancelled after onAuthStart")
            return
        }

        val errorHandler = IdcListErrorHandler(coroutineScope, auth)
        val listCollector = IdcListCollector(
            scope = coroutineScope,
            auth = auth,
            steamId = steamId,
            gameId = gameId,
            steamPass = steamPass,
            userId = userId
        )

        // catch only sees errors from getIdcList upstream; exceptions thrown inside
        // listCollector.collect are not handled here.
        val flow = auth.repository.getIdcList().catch { e ->
            errorHandler.handle(e)
        }

        // collectLatest cancels work on a previous response when a new one arrives, so only the
        // latest list is carried through to assignment.
        flow.collectLatest { baseResponse ->
            listCollector.collect(baseResponse)
        }
    }
}
