/*
 * Turns USB attach and detach broadcasts into one parameterless notification to a single
 * registered handler. Both actions call notifyUSBManagerSetChanged the same way, so the handler
 * cannot tell attach from detach and must inspect devices itself. Broadcasts with other actions,
 * or without an EXTRA_DEVICE, produce no notification. The class is open, so subclasses can
 * override onReceive.
 */
package com.veltetro.movingrtc.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.veltetro.movingrtc.utils.LogUtil

open class UsbManagerReceiver : BroadcastReceiver(){


    private val TAG = UsbManagerReceiver::class.java.name

    /**
     * Holds at most one handler: registerListener replaces any previous one, and while none is
     * set, events are only logged.
     */
    private  var usbManagerEventHandle: UsbManagerEventHandle? = null
    fun registerListener(usbManagerEventHandle: UsbManagerEventHandle) {
        this.usbManagerEventHandle = usbManagerEventHandle
    }

    override fun onReceive(context: Context,intent: Intent) {



        val action = intent.action
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

        usbManager.deviceList

        if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
            // 处理USB设备连接事件
            val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
            if (device != null) {
                // 处理连接的USB设备
                LogUtil.d(TAG, "PeripheralInputPaaS USB Device Attached: " + device.deviceName)
                if (this.usbManagerEventHandle != null) {
                    usbManagerEventHandle?.notifyUSBManagerSetChanged()
                }
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
            // 处理USB设备断开连接事件
            val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
            if (device != null) {
                // 处理断开连接的USB设备
                LogUtil.d(TAG, "PeripheralInputPaaS USB Device disconnect: ${device.deviceName}")
                if (this.usbManagerEventHandle != null) {
                    usbManagerEventHandle?.notifyUSBManagerSetChanged()
                }
            }
        }
    }

    interface UsbManagerEventHandle {



        /**
         * usb 遥控器有变化
         */
        fun notifyUSBManagerSetChanged()
    }
}
