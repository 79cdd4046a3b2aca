/*
 * Turns gamepad button and joystick calls into key and motion events and feeds them to one
 * TYMoving instance. Button calls without an event build one with
 * KeyConvertUtils.simulateKeyEvent. Calls that carry a real KeyEvent have it copied under the
 * device's id. The shared instance is created lazily on first use.
 */
package com.veltetro.movingrtc.virtualhandle

import android.view.KeyEvent
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.virtualhandle.constants.Devices
import com.veltetro.movingrtc.virtualhandle.constants.GamePad
import com.veltetro.movingrtc.virtualhandle.utils.KeyConvertUtils

internal class VirtualHandleImpl(val moving: TYMoving = TYMoving()): IVirtualHandleListener {

    companion object {
        @JvmStatic
        val instance by lazy { VirtualHandleImpl() }
    }

    override fun getTYMoving(): TYMoving {
        return moving
    }

    override fun sendGamepadButtonDown(devices: Devices, keyCode: Int) {
        // The down path passes 0 as the second argument to simulateKeyEvent, and the up path at
        // sendGamepadButtonUp passes 1.
        moving.onKeyDown(keyCode, KeyConvertUtils.simulateKeyEvent(keyCode.toShort(), 0, devices.deviceId))
    }



    override fun sendGamepadButtonDown(devices: Devices, keyCode: Int, event: KeyEvent?) {
        moving.onKeyDown(keyCode, KeyConvertUtils.copyKeyEvent(event,devices.deviceId))
    }

    override fun sendGamepadButtonUp(devices: Devices, keyCode: Int) {
        moving.onKeyUp(keyCode, KeyConvertUtils.simulateKeyEvent(keyCode.toShort(), 1, devices.deviceId))
    }

    override fun sendGamepadButtonUp(devices: Devices, keyCode: Int, event: KeyEvent?) {
        moving.onKeyUp(keyCode, KeyConvertUtils.copyKeyEvent(event, devices.deviceId))
    }

    override fun sendJoyStickPosition(devices: Devices, x: Float, y: Float, gamePad: GamePad) {
        // The same x and y fill all three coordinate pairs of the simulated motion event.
        moving.onGenericMotionEvent(KeyConvertUtils.simulateMotionEvent(x, y, x, y, x, y, devices.deviceId, gamePad))
    }
}
