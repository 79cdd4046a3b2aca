package com.engine.game.base.utils

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPUtils

/**
 * The device's serial number, sent to the server as deviceCode/devicesId. Read once from the
 * system (ro.serialno, else a stable device id) and kept until clearSn().
 */
object GameDeviceUtils {
    private const val KEY_SN = "key_device_sn"

    @JvmStatic
    fun getSN(): String {
        var sn = SPUtils.getInstance().getString(KEY_SN)
        if (sn.isNullOrEmpty()) {
            sn = SystemProperties.getProductValue("ro.serialno").ifEmpty { DeviceUtils.getUniqueDeviceId() }
            SPUtils.getInstance().put(KEY_SN, sn)
        }
        return sn
    }

    @JvmStatic
    fun clearSn() {
        SPUtils.getInstance().remove(KEY_SN)
    }
}
