package com.veltetro.movingrtc.bean

/**
 * One virtual screen asked of the desktop host: size, refresh rate, position and scale.
 */
class VirtualScreenDefinition {
    var width: Int = 0
    var height: Int = 0
    var refreshRate: Int = 60
    var left: Int = 0
    var top: Int = 0
    var dpiScale: Int = 1
}
