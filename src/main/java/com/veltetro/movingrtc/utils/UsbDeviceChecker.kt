/*
 * Reports whether a USB device with one fixed vendor and product ID is attached. The constructor
 * fetches the UsbManager system service once. checkConnectedUsbDevices then scans that manager's
 * device map, asks isTargetUsbDevice about each entry, and logs and stops at the first match.
 */
package com.veltetro.movingrtc.utils

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

class UsbDeviceChecker(private val context: Context) {
    private val usbManager: UsbManager

    init {
        // 核心知识点1：获取系统服务
        usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    // 核心知识点2：检查现有设备列表
    fun checkConnectedUsbDevices(): Boolean {
        var targetDeviceFound = false

        // 获取所有连接的USB设备
        val deviceList = usbManager.deviceList
        // A null or empty map leaves the result false without logging.
        if (deviceList != null) {
            for (device in deviceList.values) {
                if (isTargetUsbDevice(device)) {
                    targetDeviceFound = true
                    LogUtil.d("UsbDeviceChecker", "Target USB device connected: " + device.deviceName)
                    break
                }
            }
        }

        return targetDeviceFound
    }

    // 核心知识点3：通过VID/PID精准识别
    private fun isTargetUsbDevice(device: UsbDevice): Boolean {
        // Both IDs must match, so a device with the right vendor ID but another product ID is not
        // counted.
        val vendorId = 0x046D
        val productId = 0x081B

        return device.vendorId == vendorId && device.productId == productId
    }
}
