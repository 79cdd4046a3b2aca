/*
 * Invoking it suspends on the wrapped NxAuth's pollStatus and returns nothing.
 */
package com.cysario.nxsdk

import com.cysario.nxsdk.api.auth.NxAuth

class AuthCoroutine(private val auth: NxAuth) {

    suspend operator fun invoke() {
        auth.pollStatus()
    }

}
