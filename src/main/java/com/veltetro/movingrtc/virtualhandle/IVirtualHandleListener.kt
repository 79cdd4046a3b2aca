package com.veltetro.movingrtc.virtualhandle

import android.view.KeyEvent
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.virtualhandle.constants.Devices
import com.veltetro.movingrtc.virtualhandle.constants.GamePad

/**
 * Overloads without a KeyEvent build one from the key code. Those with a KeyEvent copy the given
 * event and stamp it with the device's id.
 */
interface IVirtualHandleListener {
    /**
     * 获取TYMoving实例
     * @return [TYMoving]
     */
    fun getTYMoving(): TYMoving

    /**
     * 发送手柄按下事件
     * @param devices [Devices]
     * @param keyCode 按键码
     */
    fun sendGamepadButtonDown(devices: Devices, keyCode: Int)

    /**
     * 发送手柄抬起事件
     * @param devices [Devices]
     * @param keyCode 按键码
     */
    fun sendGamepadButtonUp(devices: Devices, keyCode: Int)

    /**
     * 发送真实设备信号（按下事件）
     * @param devices [Devices]
     * @param keyCode 按键码
     */
    fun sendGamepadButtonDown(devices: Devices, keyCode: Int, event: KeyEvent?)

    /**
     * 发送真实设备信号（抬起事件）
     * @param devices [Devices]
     * @param keyCode 按键码
     */
    fun sendGamepadButtonUp(devices: Devices, keyCode: Int, event: KeyEvent?)

    /**
     * 发送摇杆位移
     * @param devices [Devices]
     * @param x x轴位移
     * @param y y轴位移
     * @param gamePad [GamePad]
     */
    fun sendJoyStickPosition(devices: Devices, x: Float, y: Float, gamePad: GamePad)
}
