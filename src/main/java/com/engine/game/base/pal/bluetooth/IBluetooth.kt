/*
 * Contract for a pluggable component that starts Bluetooth with an Android Context.
 */
package com.engine.game.base.pal.bluetooth

import android.content.Context

/**
 * 车机蓝牙配置接口
 */
interface IBluetooth {
    fun startBluetooth(context: Context)
}
