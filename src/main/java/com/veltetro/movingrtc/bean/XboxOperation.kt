/*
 * Records a device id, an Xbox-side operation number and a click count, all starting at 0.
 */
package com.veltetro.movingrtc.bean

class XboxOperation : BaseBean() {
    var deviceId: Int = 0
    var xboxId: Int = 0 //Xbox上的操作序号
    //点击次数
    var count: Int = 0

    override fun toString(): String {
        return "XboxOperation(deviceId=$deviceId, xboxId=$xboxId, count=$count)"
    }
}
