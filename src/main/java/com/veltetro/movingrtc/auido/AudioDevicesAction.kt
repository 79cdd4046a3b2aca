/*
 * Lists the audio inputs currently attached to the device. audioDevicesList asks AudioManager for
 * input devices through getAvailableMicrophones, which keeps only six device types. It then copies
 * each kept AudioDeviceInfo into an AudioDevicesBean, gives it a readable type label from
 * DeviceTypeString and logs its details. Each call rebuilds both cached fields, so the result
 * reflects the devices present at call time.
 */
package com.veltetro.movingrtc.auido

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.util.Log
import com.veltetro.movingrtc.bean.AudioDevicesBean
import java.util.Arrays

class AudioDevicesAction(context: Context) {
    private val TAG = AudioDevicesAction::class.java.name
    var context: Context = context
    /**
     * Holds the last result of audioDevicesList and is replaced on every call.
     */
    private var list: MutableList<AudioDevicesBean>? = null
    private var mediaRecorder: List<AudioDeviceInfo>? = null
    /**
     * Keeps the wired headset and headphone, Bluetooth SCO and A2DP, USB and built-in types. Other
     * inputs, such as telephony, FM tuner and remote submix, are dropped even though
     * DeviceTypeString has labels for them.
     */
    private fun getAvailableMicrophones(context: Context): List<AudioDeviceInfo> {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
        val availableMicrophones = mutableListOf<AudioDeviceInfo>()
        for (device in devices) {
            if (device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET  || device.type ==   AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                ||  device.type ==AudioDeviceInfo.TYPE_USB_DEVICE
                ||  device.type ==AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                ||  device.type ==AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                availableMicrophones.add(device)
            }
        }
        return availableMicrophones
    }


    /**
     * The order follows AudioManager's device order, and an empty filter result gives an empty
     * list.
     */
    fun audioDevicesList(): MutableList<AudioDevicesBean> {
        list = ArrayList()
        val mediaRecorderTemp = getAvailableMicrophones(context)
        mediaRecorder = mediaRecorderTemp
        if (mediaRecorder == null) {
            return list!!
        }
        //遍历系统中所有的音频输入设备
        for (i in mediaRecorderTemp) {
            val bean = AudioDevicesBean()

            bean.productName = i.productName.toString()
            // USB, A2DP and wired-headphone types have no map entry, so they get the fallback
            // label.
            bean.deviceType = DeviceTypeString.getDeviceTypeString(i.type)
            bean.sampleRates = i.sampleRates
            bean.channelCounts = i.channelCounts
            bean.id = i.id
            Log.e(TAG, " 产品名称  " + i.productName)
            Log.e(TAG, " 设备类型  " + DeviceTypeString.getDeviceTypeString(i.type))
            // getAddress exists only from API 28, so on older systems address keeps its empty
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Log.e(TAG, " 产品位置  " + i.address)
                bean.address = i.address
            }

            Log.e(TAG, " 产品id  " + i.id)
            val sampleRatesArr = Arrays.toString(i.sampleRates)
            Log.e(TAG, " 采样率  " + sampleRatesArr)

            val channelCountsArr = Arrays.toString(i.channelCounts)
            Log.e(TAG, " 支持Channel数量  " + channelCountsArr)

            list?.add(bean)
        }
        return list!!
    }

}
