/*
 * Plain holder for one audio input's name, type label, address, id, sample rates and channel
 * counts.
 */
package com.veltetro.movingrtc.bean

class AudioDevicesBean : BaseBean() {
    var productName: String = ""// 设备产品名称
    var deviceType: String = ""
    var address: String = ""
    var id: Int = 0//产品id
    var sampleRates: IntArray? = null//采样率
    var channelCounts: IntArray? = null// # Channels

    /**
     * Arrays print by content, and a null array prints as null.
     */
    override fun toString(): String {
        return "AudioDevicesBean(productName='$productName', deviceType='$deviceType', address='$address', id=$id, sampleRates=${
            sampleRates?.contentToString()
        }, channelCounts=${channelCounts?.contentToString()})"
    }
}
