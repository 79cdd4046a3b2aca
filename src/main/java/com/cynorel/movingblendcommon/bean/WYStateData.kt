package com.cynorel.movingblendcommon.bean

class WYStateData {
    var delayMs: Long = 0//	延时
    var bitrate: Double = 0.0//	码率
    var fpsOutput: Int = 0//	帧率,FPS;
    /**
     * A whole-number percentage; a Long cannot hold fractional loss such as 0.5%.
     */
    var lostRate: Long = 0//	丢包率,%
    var regionName: String = ""//  测速结束的机房
    var decoderName: String = ""//  解码器名称
    var width: String = ""//宽度
    var height: String = ""//高度
}
