package com.veltetro.movingrtc.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * 权限相关工具类
 */
object PermissionUtil {

    /**
     * 判断是否有某项权限
     * @param permission String 权限名称
     * @return Boolean true 有此权限 false 无此权限
     */
    fun checkPermission(context: Context, permission: String?): Boolean {
        val pm = context.packageManager
        // A null permission name throws NullPointerException.
        return pm.checkPermission(permission!!, context.packageName) == PackageManager.PERMISSION_GRANTED
    }


}
