/*
 * Immutable device record that SplashApi.getDevice deserializes and the repository returns.
 */
package com.engine.game.car.splash

data class DeviceBean(
    val id: Int,
    val sn: String,
    val no: String
)
