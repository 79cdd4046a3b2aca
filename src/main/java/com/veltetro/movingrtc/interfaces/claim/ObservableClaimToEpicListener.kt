package com.veltetro.movingrtc.interfaces.claim

/** 内部向外的接口，业务可以覆盖相关函数，
 * 接口向外与PaaS对外基本统一，但函数名也可以不一致 */
interface ObservableClaimToEpicListener<T> {
    /** 排队成功
     * function: 排队成功可以使用的函数
     * @param message:String 解释内容
     * @param data 附加数据
     * */
    fun onClaimSuccess(message: T, data: Any?)

    /** 排队错误
     * function：排队出现错误时候使用的函数
     * @param message:String 解释内容
     * @param data 附加数据
     * */
    fun onClaimError(message: T, data: Any?)
}
