/*
 * Inspects the entries under /sys/bus/usb/devices on an IO coroutine and reports each device's
 * settingHandles result through a callback. The directory listing is joined with " ," and split by
 * parseUsbDevices, which drops interface and root-hub entries. checkDeviceUsage then keeps entries
 * that have a product, manufacturer or serial file. For each remaining device, the vendor id,
 * product id, product and manufacturer files are read and passed to settingHandles. The callback
 * can fire zero times, once per device, or once from the exception path.
 */
package com.veltetro.movingrtc.usb

import android.util.Log
import com.veltetro.movingrtc.utils.LogUtil
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UsbConfig {
    private val TAG = "UsbConfig"
    //创建一个协程作用域
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /*
    *   确认驱动权
    * */
    fun confirmTheHandleType(callback: (Boolean) -> Unit) {
        // The callback runs on an IO dispatcher thread. It is never called when the listing is
        // empty or when no device passes checkDeviceUsage.
        coroutineScope.launch {

            try {
                var result = true
                //首先获取设备号，
                val usbDevices = executeAdbCommand("ls /sys/bus/usb/devices/"," ,")
                LogUtil.d(TAG,"usb = $usbDevices")
                if (usbDevices.isEmpty()) return@launch

                val devices = parseUsbDevices(usbDevices)
                LogUtil.d(TAG,"devices = $devices")

                val deviceList = devices.filter{checkDeviceUsage(it)}
                if (deviceList.isEmpty()) {
                    LogUtil.e(TAG,"没有找到正在使用的设备，修复失败")
                    return@launch
                }

                deviceList.forEach {
                    //循环遍历所有设备
                    LogUtil.d(TAG,"it = $it")
                    //读取设备信息
                    val usbVid = executeAdbCommand("cat /sys/bus/usb/devices/${it}/idVendor","")
                    val usbPid = executeAdbCommand("cat /sys/bus/usb/devices/${it}/idProduct","")
                    val product = executeAdbCommand("cat /sys/bus/usb/devices/${it}/product","")
                    val manufacturer = executeAdbCommand("cat /sys/bus/usb/devices/${it}/manufacturer","")
                    val usbPort = getUsbPortFromDevice(it)
                    result = settingHandles(usbVid, usbPid, product,manufacturer,it, usbPort,true)
                    // result is overwritten on each pass, and the callback fires once per device,
                    // so several devices give several callbacks.
                    if (result == false) {
                        //接管失败
                        LogUtil.d(TAG,"手柄设置失败："+it)
                        result = false
                        callback(false)
                    } else {
                        //接管成功
                        callback(true)
                    }

                }
            } catch (e :Exception){
                // Any exception during the scan reports true to the callback.
                callback(true)
            }

        }
    }

    private fun handleException(exception: Exception) {
        exception.printStackTrace()
        Log.e("AdbCommand", "执行命令出错: ${exception.message}")
    }
    /**
     * Runtime.exec(String) splits the command on whitespace and starts it without a shell, so
     * pipes and wildcards are not interpreted. Only stdout is read. On IOException or
     * InterruptedException the error is logged and whatever output was collected so far is
     * returned.
     */
    fun executeAdbCommand(command: String,delimiter: String): String {
        val result = StringBuilder()

        try {
            // 使用 Runtime.exec() 执行命令
            val process = Runtime.getRuntime().exec(command)

            // 获取命令的输出
            val inputStream = process.inputStream
            inputStream.use {
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    reader.forEachLine { line ->
                        println(line)
                        result.append(line).append(delimiter)
                    }
                }
            }

            // 等待进程结束
            process.waitFor()

        } catch (e: IOException) {
            handleException(e)
        } catch (e: InterruptedException) {
            handleException(e)
        }

        // 将结果字符串处理为除去最后一个分隔符的内容
        return result.toString().removeSuffix(delimiter)
    }

    /*
    * 设置手柄 */
    suspend fun settingHandles(usbVid: String, usbPid: String, product: String, manufacturer:String, usbDevice: String,usbPort: String,isUsDriver :Boolean): Boolean {
        LogUtil.e(TAG, "usbVid  $usbVid  usbPid $usbPid product  $product manufacturer $manufacturer usbPort $usbPort " )
        var driverIsOk = true

        // Returns false only when vendor is "045e", product id is "028e", product is exactly
        // "Controller" and manufacturer contains "SHANWAN". Every other combination returns true.
        if (usbVid == "045e" && usbPid == "028e" && product == "Controller"){
            // 厂商为 SHANWAN 的手柄不支持震动
            if (manufacturer.contains("SHANWAN")) {
                driverIsOk = false
                LogUtil.e(TAG, "黑色手柄不支持震动")
            }
        }

        return driverIsOk
    }

    fun getUsbPortFromDevice(device: String): String {
        // 拆分设备字符串为不同的部分
        val parts = device.split("-")

        // 取第一部分作为USB端口，例如 "1-2" -> "usb1"
        return "usb${parts[0]}"
    }

    /*
*   解析设备列表，去掉空项、含 ":" 的项以及 "usb" 开头的项
* */
    fun parseUsbDevices(usbDevices: String): MutableList<String> {
        // Splitting on "," leaves the space from " ," on each item, which trim removes.
        val parts = usbDevices.split(",")
        val deviceNames = parts.map { it.trim() }  // 去掉每个项的空白符
        // 初始化一个空的列表
        val resultList = mutableListOf<String>()

        // 遍历字符串数组
        deviceNames.forEach {
                // 判断字符串的长度是否大于 0，并且是否不包含 ":" 字符以及不是 "usb" 开头
                if (it.length > 0 && !it.contains(":") && !it.startsWith("usb")) {
                    resultList.add(it)
                }

        }
        // 输出结果
        return resultList
    }

    /**
     * Returns true when the directory exists and holds at least one of product, manufacturer or
     * serial. listFiles returns null for a non-directory or an I/O error, and that case counts as
     * false.
     */
    fun checkDeviceUsage(device: String): Boolean {
        val devicePath = "/sys/bus/usb/devices/$device"
        val deviceDir = File(devicePath)

        // 检查设备目录是否存在
        if (deviceDir.exists()) {
            // 获取设备目录下的所有文件
            val files = deviceDir.listFiles()

            // 固定的文件名列表
            val requiredFiles = listOf("product", "manufacturer", "serial")

            // 遍历所有文件，检查是否有符合条件的文件
            val hasValidDeviceFile = files?.any { file ->
                requiredFiles.contains(file.name)
            } ?: false  // 如果 files == null，返回 false 表示该设备非法

            return hasValidDeviceFile  // 如果有符合条件的文件，返回 true，否则返回 false
        } else {
            // 设备目录不存在，返回 false
            return false
        }
    }
    /**
     * For example, "usb1 x usb12" gives ["usb1", "usb12"]. A bare "usb" with no digits is not
     * matched.
     */
    fun extractUsbPorts(data: String): List<String> {
        // 定义正则表达式，匹配 "usb" 后面紧跟一个或多个数字
        val regex = "usb\\d+".toRegex()

        // 查找所有匹配的 "usbX" 字段
        return regex.findAll(data).map { it.value }.toList()
    }
}
