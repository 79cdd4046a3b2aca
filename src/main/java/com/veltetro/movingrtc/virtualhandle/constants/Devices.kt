/*
 * Gives each of two entries a fixed input deviceId value.
 */
package com.veltetro.movingrtc.virtualhandle.constants

enum class Devices(val deviceId: Int) {
    D1(9998),
    D2(9999)
}
