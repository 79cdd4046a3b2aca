package com.veltetro.movingrtc.interfaces.claim

/** Internal APi Interface between Epic PaaS and Claim */
interface IClaimLineUp<T> {
    /** Claim排队成功时候的回调函数 */
    fun onTryStart(message: T)
    /**
     * Errors and queue updates use the same message type T as onTryStart.
     */
    fun onClaimError(message: T)
    fun onQueueUpdate(message: T)
}
