/*
 * A continuation for NxAuth.pollStatus that holds the suspended call's userId, auth, label and
 * result. When resumed, it stores the result and calls pollStatus again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cysario.nxsdk

import com.cysario.nxsdk.api.auth.NxAuth
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AuthContinuation(
    private val outerAuth: NxAuth,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var userId: String? = null
    var auth: NxAuth? = null
    var label: Int = 0
    var result: Result<Any?>? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the highest bit of stateFlags and keeps the other bits unchanged.
        this.stateFlags = this.stateFlags or Int.MIN_VALUE
        // Re-enters the suspending pollStatus with this continuation
        @Suppress("UNCHECKED_CAST")
        return (NxAuth::pollStatus as (NxAuth, Continuation<Any?>) -> Any?)(outerAuth, this)
    }
}
