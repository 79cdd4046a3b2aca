package com.veltetro.movingrtc.interfaces.glamorgan.service

/** 内部向外的接口，业务可以覆盖相关函数，
 * 接口向外与PaaS对外基本统一，但函数名也可以不一致 */
interface ObservableServiceToGlamorganListener<T> {
    /** 当发现网络错误需要断开WebServer时候 */
    fun onMessagePing20TOErroer(message: String)

    /** 当发现网络错误，网络正常时候需要重新连接WebServer */
    fun onMessagePingContinueToWait()
}
