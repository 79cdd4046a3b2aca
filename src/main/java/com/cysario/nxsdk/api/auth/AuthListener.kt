package com.cysario.nxsdk.api.auth

import com.cysario.nxsdk.data.ServerInfo

/**
 * What NxAuth reports while it assigns a server and waits for it: called on NxAuth's IO threads.
 */
interface AuthListener {
    fun onAuthStart()
    fun onAuthSuccess(serverInfo: ServerInfo)
    fun onAuthFail(msg: String?)
}
