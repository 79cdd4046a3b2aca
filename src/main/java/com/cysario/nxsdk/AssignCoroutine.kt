/*
 * Requests a resource assignment for one AssignRequest and acts on the first response from the
 * repository's assign flow. On success it starts status polling in NxAuth's own scope and then
 * passes the returned nxconn to handleConnStatus. Failures become onAuthFail messages chosen by
 * matching "code 1300" or "code 1301" in the exception text, and those two codes also cancel any
 * running pollJob. The caller's scope is checked before each step, and listener callbacks are made
 * only while that scope is still active, so a cancelled caller gets no failure callbacks.
 */
package com.cysario.nxsdk

import android.util.Log
import com.cysario.nxsdk.api.auth.NxAuth
import com.cysario.nxsdk.data.model.AssignRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class AssignCoroutine(
    private val auth: NxAuth,
    private val request: AssignRequest
) {
    /**
     * The coroutineScope argument is used only for isActive checks; all work except polling runs
     * in the calling coroutine.
     */
    suspend fun run(coroutineScope: CoroutineScope) {
        if (!coroutineScope.isActive) {
            Log.d("NxAuth", "Assign coroutine cancelled before start")
            return
        }
        try {
            val baseResponse = try {
                val assignFlow = auth.repository.assign(request)
                // first() takes only the first emission and then stops the flow; an empty flow
                // throws NoSuchElementException, which reaches the generic failure branch below.
                assignFlow.first()
            } catch (e: Exception) {
                if (e is CancellationException) {
                    Log.d("NxAuth", "Assign cancelled due to CancellationException")
                    return
                }

                // Codes are found only by substring in the exception message, so a null message
                // falls through to the generic branch; pollJob is cancelled even when the scope is
                // inactive and the callback is skipped.
                if (e.message?.contains("code 1300") == true) {
                    if (coroutineScope.isActive) {
                        auth.listener?.onAuthFail("无可分配资源")
                    }
                    auth.pollJob?.cancel()
                } else if (e.message?.contains("code 1301") == true) {
                    if (coroutineScope.isActive) {
                        auth.listener?.onAuthFail("可用资源异常")
                    }
                    auth.pollJob?.cancel()
                } else {
                    if (coroutineScope.isActive) {
                        auth.listener?.onAuthFail("Assign api error 未知异常！请重试！")
                    }
                }
                // Every non-cancellation failure of the assign call ends the run here, so the
                // outer catch only sees errors from the later steps.
                return
            }

            if (!coroutineScope.isActive) {
                Log.d("NxAuth", "Assign cancelled after assign API call")
                return
            }

            val nxconnResponse = baseResponse.data
            // A null data and a null nxconn both lead to the "no valid data" failure in the else
            // branch.
            if (nxconnResponse?.nxconn != null) {
                val nxconn = nxconnResponse.nxconn
                if (auth.logEnabled) {
                    Log.d("NxAuth", "Assign successful: $nxconn")
                }

                if (!coroutineScope.isActive) {
                    Log.d("NxAuth", "Assign cancelled before polling")
                    return
                }

                // The poll job is launched in auth.scope, not coroutineScope, so polling outlives
                // this coroutine. It is stored in auth.pollJob so a later 1300 or 1301 failure can
                // cancel it.
                // Started only once stored, so pollStatus sees its own job as active.
                auth.pollJob = auth.scope.launch(start = CoroutineStart.LAZY) {
                    AuthCoroutine(auth)()
                }
                auth.pollJob?.start()

                // Called only after the poll job has been assigned to auth.pollJob and started.
                auth.handleConnStatus(nxconn)
            } else {
                if (coroutineScope.isActive) {
                    auth.listener?.onAuthFail("Assign api error: 未收到有效数据")
                }
            }
        } catch (e: Exception) {
            // Reached by exceptions from the steps after the assign call, such as launching the
            // poll job or handleConnStatus.
            if (e is CancellationException) {
                Log.d("NxAuth", "Assign coroutine cancelled: ${e.message}")
                return
            }

            Log.e("NxAuth", "Assign API 异常: ${e.message}", e)

            if (coroutineScope.isActive) {
                auth.listener?.onAuthFail("Assign api error 未知异常！请重试！")
            }
        }
    }
}
