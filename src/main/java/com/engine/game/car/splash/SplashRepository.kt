package com.engine.game.car.splash

/**
 * Contract for fetching a DeviceBean remotely or locally; both calls suspend and may return null.
 */
interface SplashRepository {
  suspend fun getDeviceFormRemote():DeviceBean?
  suspend fun getDeviceFormLocal():DeviceBean?
}
