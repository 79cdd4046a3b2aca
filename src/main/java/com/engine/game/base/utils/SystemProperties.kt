/*
 * Reads an Android system property through reflection on the hidden
 * android.os.SystemProperties.get(key, default) method, falling back to an empty string.
 */
package com.engine.game.base.utils

import android.annotation.SuppressLint

object SystemProperties {
    private const val TAG: String = "SystemProperties"

    @SuppressLint("PrivateApi")
    fun getProductValue(key: String = "ro.product.name"): String {
        var result = ""
        try {
            // 调用 SystemProperties.get获取对应的属性值
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val method = systemPropertiesClass.getDeclaredMethod("get", String::class.java, String::class.java)
            // get is static, so the receiver passed to invoke is ignored; an unset key returns the
            // supplied empty default, and any reflection failure leaves result empty.
            result = method.invoke(systemPropertiesClass, key, "") as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
