/*
 * Success and error callbacks, each with a typed message and optional extra data.
 */
package com.veltetro.movingrtc.interfaces.glamorgan

/** 内部向外的接口，业务可以覆盖相关函数，
 * 接口向外与PaaS对外基本统一，但函数名也可以不一致 */
interface ObservableGlamorganToEpicListener<T> {
    fun onGlamorganSuccess(message: T, data: Any?)
    fun onGlamorganError(message: T, data: Any?)
}
