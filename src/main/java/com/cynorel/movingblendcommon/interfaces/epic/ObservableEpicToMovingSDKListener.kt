/*
 * Callback pair that receives a code of type T and optional data.
 */
package com.cynorel.movingblendcommon.interfaces.epic

interface ObservableEpicToMovingSDKListener<T> {
    fun onEpicSuccess(code: T, data: Any?)
    fun onEpicError(code: T, data: Any?)
}
