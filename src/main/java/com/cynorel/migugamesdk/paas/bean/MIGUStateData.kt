/*
 * Mutable holder of stream statistics, with numeric fields starting at zero and text fields empty.
 */
package com.cynorel.migugamesdk.paas.bean

class MIGUStateData
{
    var fpsOutput: Int = 0
    var width: Int = 0
    var height: Int = 0
    var jitter: Int = 0
    var delayMs: Double = 0.0
    var rtt: Int = 0
    var lostRate: String = ""
    var bitrate: String = ""
    var regionName: String = ""
    var decoderName: String = ""
}
