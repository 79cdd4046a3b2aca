/*
 * Login result event with a JSON-like toString.
 */
package com.rennerel.base.event

/**
 * 云试玩登录模式事件
 * @param isSuccess 是否成功
 */
data class NGameLoginEvent @JvmOverloads constructor(var isSuccess: Boolean = false, var msg: String? = "") {
    override fun toString(): String {
        // Both values are quoted, e.g. "isSuccess":"true", and a null msg prints as "null".
        return "{\"isSuccess\":\"${isSuccess}\",\"msg\":\"${msg}\"}"
    }
}
