package com.cysario.nxsdk

import com.cysario.nxsdk.api.auth.NxAuth
import com.cysario.nxsdk.data.model.AssignRequest
import kotlinx.coroutines.coroutineScope

/** NxAuth.auth's work: IDC list, latency test, then assign (see AuthCoroutine2). */
internal suspend fun NxAuth.authCoroutine(userId: String, gameId: String, steamId: String, steamPass: String) =
    coroutineScope { AuthCoroutine2(this@authCoroutine, userId, gameId, steamId, steamPass).run(this) }

internal suspend fun NxAuth.assignCoroutine(request: AssignRequest) =
    coroutineScope { AssignCoroutine(this@assignCoroutine, request).run(this) }

internal suspend fun NxAuth.releaseCoroutine() = ReleaseCoroutine(this).run()
