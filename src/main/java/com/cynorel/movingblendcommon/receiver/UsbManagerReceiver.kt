/*
 * Broadcast receiver that tells a single registered handler whenever a USB device is attached or
 * detached. Both actions lead to the same notifyUSBManagerSetChanged call, and neither the device
 * nor the action is passed on. The handler therefore has to re-read the device set itself.
 */
package com.cynorel.movingblendcommon.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

import com.cynorel.movingblendcommon.utils.LogUtil

open class UsbManagerReceiver : BroadcastReceiver() {
    /**
     * Only one handler is held, and registerListener replaces any earlier one. Until one is
     * registered, events are logged but go nowhere.
     */
    private var usbManagerEventHandle: UsbManagerEventHandle? = null

    interface UsbManagerEventHandle {
        fun notifyUSBManagerSetChanged()
    }

    private val TAG = UsbManagerReceiver::class.java.name
    public fun registerListener(eventHandle: UsbManagerEventHandle) {
        usbManagerEventHandle = eventHandle
    }

    /**
     * Actions other than attach and detach are ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = manager.deviceList
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
            val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
            // A broadcast without a device extra notifies nobody.
            if (device != null) {
                LogUtil.d(TAG, "PeripheralInputPaaS USB Device Attached: " + device.deviceName)

                if(usbManagerEventHandle != null && usbManagerEventHandle != null) {
                    usbManagerEventHandle!!.notifyUSBManagerSetChanged()
                }
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
            val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
            if (device != null) {
                LogUtil.d(TAG, "PeripheralInputPaaS USB Device disconnect: " + device.deviceName)
                if(usbManagerEventHandle != null && usbManagerEventHandle != null) {
                    usbManagerEventHandle!!.notifyUSBManagerSetChanged()
                }
            }
        }
    }
}
