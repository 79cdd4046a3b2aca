/*
 * Provides an IDrivingControlV2 implementation that is registered through AutoService. It always
 * reports that the car is not driving and picks JUST_CLOSE_DIALOG as its safe-driving strategy. It
 * reads the vehicle model name from the BYD bodywork device.
 */
package com.engine.game.pal.drivingcontrol

import android.hardware.bydauto.bodywork.BYDAutoBodyworkDevice
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.engine.game.base.pal.drivingcontrol.IDrivingControlV2
import com.engine.game.base.pal.drivingcontrol.SafeDrivingStrategy
import com.engine.game.base.pal.drivingcontrol.listener.OnDrivingControlListener
import com.google.auto.service.AutoService

const val TAG = "BYDDrivingControl"

@AutoService(IDrivingControlV2::class)
class BYDDrivingControl : IDrivingControlV2 {
    override fun getSafeDrivingStrategy(): SafeDrivingStrategy {
        return SafeDrivingStrategy.JUST_CLOSE_DIALOG
    }

    override val isDriving: Boolean
        get() = false

    /**
     * The listener is discarded, so no driving-state callbacks are delivered from this class.
     */
    override fun setOnDrivingControlListener(listener: OnDrivingControlListener?) {

    }

    override fun getAutoModelName(): String {
        // The string template turns a null model name into the text "null", so the result is never
        // null.
        val modeName =
            "${BYDAutoBodyworkDevice.getInstance(Utils.getApp()).autoModelName}"
        LogUtils.d("BYDDrivingControl, getAutoModelName().modeName:$modeName")
        return modeName
    }
}
