/*
 * Maps AudioDeviceInfo type constants to Chinese display labels for input devices, filled once
 * when the object is first used.
 */
package com.veltetro.movingrtc.auido

import android.media.AudioDeviceInfo
import java.util.HashMap

public object DeviceTypeString {
    //输入设备
    var  deviceTypeMap : MutableMap<Int, String> =  HashMap<Int, String>()
    init {
        //输入设备
        deviceTypeMap[AudioDeviceInfo.TYPE_WIRED_HEADSET]="有线耳机麦克风"
        deviceTypeMap[AudioDeviceInfo.TYPE_BLUETOOTH_SCO]="蓝牙麦克风"
        deviceTypeMap[AudioDeviceInfo.TYPE_TELEPHONY]="通话麦克风音频输入"
        deviceTypeMap[AudioDeviceInfo.TYPE_BUILTIN_MIC]="内置麦克风"
        deviceTypeMap[AudioDeviceInfo.TYPE_FM_TUNER]="FM收音机设备"
        deviceTypeMap[AudioDeviceInfo.TYPE_REMOTE_SUBMIX]="虚拟混音设备"
    }
    fun getDeviceTypeString(device: Int): String {
        // Any type with no entry, including types never added to this public mutable map, returns
        // the fallback label.
        return if (deviceTypeMap[device]!=null) deviceTypeMap[device].toString() else "未知麦克风"
    }


}
